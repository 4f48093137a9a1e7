package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.UserInfoEntity;
import v4.v_2;

/**
 * Serves UserInfoDao2.insertUserInfo: the newest user whose current_member_type is not
 * 'non_member'.
 */
public final class UserInfoNonMemberQuery implements Callable {

    // Data access object
    public final UserInfoDao2 dao;
    // Query container
    public final v_2 query;

    // Constructor
    public UserInfoNonMemberQuery(UserInfoDao2 dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Rows with a NULL current_member_type are excluded too, because != against NULL is never true
     * in SQL. Null is returned when no row qualifies.
     */
    @Override
    public final Object call() {
        // Select data
        Cursor cursor = x4.b_2.b(dao.database, query);

        try {
            // Parse columns
            int columnDigest = x4.a_2.a(cursor, "digest");
            int columnLoginId = x4.a_2.a(cursor, "login_id");
            int columnPassword = x4.a_2.a(cursor, "password");
            int columnIsSavedPassword = x4.a_2.a(cursor, "is_saved_password");
            int columnAccessTalbetixRight = x4.a_2.a(cursor, "access_talbetix_right");
            int columnAccessScrapRight = x4.a_2.a(cursor, "access_scrap_right");
            int columnAccessFullTalbetixRight = x4.a_2.a(cursor, "access_full_talbetix_right");
            int columnAccessTextToSpeechRight = x4.a_2.a(cursor, "access_text_to_speech_right");
            int columnAccessViewerSettingsRight = x4.a_2.a(cursor, "access_viewer_settings_right");
            int columnAccessPushSettingsRight = x4.a_2.a(cursor, "access_push_settings_right");
            int columnCurrentMemberType = x4.a_2.a(cursor, "current_member_type");
            int columnCurrentMemberName = x4.a_2.a(cursor, "current_member_name");
            int columnCurrentMode = x4.a_2.a(cursor, "current_mode");
            int columnModifiedAt = x4.a_2.a(cursor, "modified_at");

            // Select first
            if (!cursor.moveToFirst()) return null;

            // Arguments must follow the order of the UserInfoEntity constructor. Any non-zero
            // is_saved_password reads as true.
            return new UserInfoEntity(
                    // digest
                    cursor.getString(columnDigest),
                    // login_id
                    cursor.getString(columnLoginId),
                    // password
                    cursor.getString(columnPassword),
                    // is_saved_password
                    cursor.getInt(columnIsSavedPassword) != 0,
                    // access_talbetix_right
                    cursor.getString(columnAccessTalbetixRight),
                    // access_scrap_right
                    cursor.getString(columnAccessScrapRight),
                    // access_full_talbetix_right
                    cursor.getString(columnAccessFullTalbetixRight),
                    // access_text_to_speech_right
                    cursor.getString(columnAccessTextToSpeechRight),
                    // access_viewer_settings_right
                    cursor.getString(columnAccessViewerSettingsRight),
                    // access_push_settings_right
                    cursor.getString(columnAccessPushSettingsRight),
                    // current_member_type
                    cursor.getString(columnCurrentMemberType),
                    // current_member_name
                    cursor.getString(columnCurrentMemberName),
                    // current_mode
                    cursor.getString(columnCurrentMode),
                    // modified_at
                    cursor.getLong(columnModifiedAt)
            );
        } finally {
            // Close cursor
            cursor.close();
            // Release query container
            query.j();
        }
    }
}
