/*
 * Maps the first row of a user_info lookup by digest into a UserInfoEntity for
 * UserInfoDao2.loadUserInfo, or returns null when no row carries that digest. The query arrives
 * already bound and is released here, together with the cursor, when the call ends.
 */
package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.UserInfoEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * UserInfoDao2 builds a new instance for each lookup, because the query it holds is given back to
 * Room's pool after one use.
 */
public final class UserInfoByDigestQuery implements Callable {

    // Data access object
    public final UserInfoDao2 dao;
    // Query container
    public final RoomSQLiteQuery query;

    // Constructor
    public UserInfoByDigestQuery(UserInfoDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Opens the cursor with no cancellation signal and without copying the result window first.
     */
    @Override
    public final Object call() {
        // Select data
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        // Every column index is checked before the first move, so a missing column fails the call
        // even if the digest matches nothing.
        try {
            // Parse columns
            int columnDigest = CursorUtil.getColumnIndexOrThrow(cursor, "digest");
            int columnLoginId = CursorUtil.getColumnIndexOrThrow(cursor, "login_id");
            int columnPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            // Stored as an integer and converted below, where 0 is false and any other value is
            // true.
            int columnIsSavedPassword = CursorUtil.getColumnIndexOrThrow(cursor, "is_saved_password");
            int columnAccessTalbetixRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_talbetix_right");
            int columnAccessScrapRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_scrap_right");
            int columnAccessFullTalbetixRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_full_talbetix_right");
            int columnAccessTextToSpeechRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_text_to_speech_right");
            int columnAccessViewerSettingsRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_viewer_settings_right");
            int columnAccessPushSettingsRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_push_settings_right");
            int columnCurrentMemberType = CursorUtil.getColumnIndexOrThrow(cursor, "current_member_type");
            int columnCurrentMemberName = CursorUtil.getColumnIndexOrThrow(cursor, "current_member_name");
            int columnCurrentMode = CursorUtil.getColumnIndexOrThrow(cursor, "current_mode");
            int columnModifiedAt = CursorUtil.getColumnIndexOrThrow(cursor, "modified_at");

            // If several rows share the digest, only the first the cursor yields is returned, and
            // with no ORDER BY in the query which one that is is not fixed.
            if (!cursor.moveToFirst()) return null;

            // The argument order mirrors the insert column order, so a value written at position n
            // of UserInfoInsertAdapter is read back into position n here.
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
            query.release();
        }
    }
}
