package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.UserInfoEntity;
import v4.v_2;

/**
 * Serves getAllUsers, yet returns a single entity: the first row of a query sorted by modified_at
 * DESC.
 */
public final class UserInfoAllQuery implements Callable {

    // Data access object
    public final UserInfoDao2 dao;
    // Query container
    public final v_2 query;

    // Constructor
    public UserInfoAllQuery(UserInfoDao2 dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Select data
        Cursor cursor = x4.b_2.b(dao.database, query);

        // The finally closes the cursor and calls j() on every return path and on exceptions.
        try {
            // Parse columns
            int colDigest = x4.a_2.a(cursor, "digest");
            int colLoginId = x4.a_2.a(cursor, "login_id");
            int colPassword = x4.a_2.a(cursor, "password");
            int colIsSavedPassword = x4.a_2.a(cursor, "is_saved_password");
            int colAccessTalbetixRight = x4.a_2.a(cursor, "access_talbetix_right");
            int colAccessScrapRight = x4.a_2.a(cursor, "access_scrap_right");
            int colAccessFullTalbetixRight = x4.a_2.a(cursor, "access_full_talbetix_right");
            int colAccessTextToSpeechRight = x4.a_2.a(cursor, "access_text_to_speech_right");
            int colAccessViewerSettingsRight = x4.a_2.a(cursor, "access_viewer_settings_right");
            int colAccessPushSettingsRight = x4.a_2.a(cursor, "access_push_settings_right");
            int colCurrentMemberType = x4.a_2.a(cursor, "current_member_type");
            int colCurrentMemberName = x4.a_2.a(cursor, "current_member_name");
            int colCurrentMode = x4.a_2.a(cursor, "current_mode");
            int colModifiedAt = x4.a_2.a(cursor, "modified_at");

            // An empty table gives null. Otherwise the newest row by modified_at is returned, with
            // ties in no fixed order.
            if (!cursor.moveToFirst()) return null;

            // The field order is the same as in UserInfoByDigestQuery. A non-zero
            // is_saved_password becomes true.
            return new UserInfoEntity(
                    cursor.getString(colDigest),
                    cursor.getString(colLoginId),
                    cursor.getString(colPassword),
                    cursor.getInt(colIsSavedPassword) != 0,
                    cursor.getString(colAccessTalbetixRight),
                    cursor.getString(colAccessScrapRight),
                    cursor.getString(colAccessFullTalbetixRight),
                    cursor.getString(colAccessTextToSpeechRight),
                    cursor.getString(colAccessViewerSettingsRight),
                    cursor.getString(colAccessPushSettingsRight),
                    cursor.getString(colCurrentMemberType),
                    cursor.getString(colCurrentMemberName),
                    cursor.getString(colCurrentMode),
                    cursor.getLong(colModifiedAt)
            );
        } finally {
            // Close cursor
            cursor.close();
            // Release query container
            query.j();

        }
    }
}
