/*
 * Reads user_info rows for UserInfoDao2.getAllUsers and turns only the first row of the cursor
 * into a UserInfoEntity. Because getAllUsers orders by modified_at descending, that row is the
 * most recently modified user, and an empty table yields null. The cursor and the pooled query are
 * both released in finally, so each instance serves exactly one call.
 */
package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.UserInfoEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * A raw Callable, so call returns the UserInfoEntity or null typed as Object.
 */
public final class UserInfoAllQuery implements Callable {

    // Data access object
    public final UserInfoDao2 dao;
    // Query container
    public final RoomSQLiteQuery query;

    // Constructor
    public UserInfoAllQuery(UserInfoDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Select data
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        // All fourteen indexes are resolved before moveToFirst, so a table lacking any of these
        // columns throws even when it holds no rows.
        try {
            // Parse columns
            int colDigest = CursorUtil.getColumnIndexOrThrow(cursor, "digest");
            int colLoginId = CursorUtil.getColumnIndexOrThrow(cursor, "login_id");
            int colPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            // Read back with getInt below; 0 maps to false and any other value to true, so a
            // stored 2 still reads as true.
            int colIsSavedPassword = CursorUtil.getColumnIndexOrThrow(cursor, "is_saved_password");
            int colAccessTalbetixRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_talbetix_right");
            int colAccessScrapRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_scrap_right");
            int colAccessFullTalbetixRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_full_talbetix_right");
            int colAccessTextToSpeechRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_text_to_speech_right");
            int colAccessViewerSettingsRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_viewer_settings_right");
            int colAccessPushSettingsRight = CursorUtil.getColumnIndexOrThrow(cursor, "access_push_settings_right");
            int colCurrentMemberType = CursorUtil.getColumnIndexOrThrow(cursor, "current_member_type");
            int colCurrentMemberName = CursorUtil.getColumnIndexOrThrow(cursor, "current_member_name");
            int colCurrentMode = CursorUtil.getColumnIndexOrThrow(cursor, "current_mode");
            int colModifiedAt = CursorUtil.getColumnIndexOrThrow(cursor, "modified_at");

            // Later rows are never read. When two users share the top modified_at, SQL leaves
            // which of them comes first undefined.
            if (!cursor.moveToFirst()) return null;

            // The arguments follow the insert column order of UserInfoInsertAdapter, from digest
            // first to modified_at last, and is_saved_password turns the 1 or 0 the adapter writes
            // back into a boolean.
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
            query.release();

        }
    }
}
