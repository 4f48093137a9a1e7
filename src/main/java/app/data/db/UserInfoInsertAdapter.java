package app.data.db;

import androidx.annotation.NonNull;

import entity.UserInfoEntity;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

// DB インサート Query 管理クラス
public final class UserInfoInsertAdapter extends EntityInsertionAdapter {

    // Constructor
    public UserInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // Fourteen columns and fourteen placeholders. e() binds positions 1 to 14 in exactly this
        // order, so any added column needs a matching bind. OR REPLACE overwrites a conflicting
        // row.
        return "INSERT OR REPLACE INTO `user_info` (`digest`,`login_id`,`password`,`is_saved_password`," +
                "`access_talbetix_right`,`access_scrap_right`,`access_full_talbetix_right`,`access_text_to_speech_right`," +
                "`access_viewer_settings_right`,`access_push_settings_right`,`current_member_type`,`current_member_name`," +
                "`current_mode`,`modified_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * isSavedPassword is stored as 1 or 0.
     */
    @Override
    public final void bind(@NonNull SupportSQLiteStatement query, @NonNull Object item) {
        // Convert entity
        UserInfoEntity entity = (UserInfoEntity) item;

        // Bind digest
        query.bindString(1, entity.getDigest());
        // Bind login id
        query.bindString(2, entity.getLoginId());
        // Bind password
        query.bindString(3, entity.getPassword());
        // Bind is saved password
        query.bindLong(4, entity.isSavedPassword() ? 1 : 0);
        // Bind access to talbetix
        query.bindString(5, entity.getAccessTalbetixRight());
        // Bind access to scrap
        query.bindString(6, entity.getAccessScrapRight());
        // Bind access full talbetix
        query.bindString(7, entity.getAccessFullTalbetixRight());
        // Bind access text to speech
        query.bindString(8, entity.getAccessTextToSpeechRight());
        // Bind access viewer settings
        query.bindString(9, entity.getAccessViewerSettingsRight());
        // Bind access push settings
        query.bindString(10, entity.getAccessPushSettingsRight());
        // Bind current member type
        query.bindString(11, entity.getCurrentMemberType());
        // Bind current member name
        query.bindString(12, entity.getCurrentMemberName());
        // Bind current mode
        query.bindString(13, entity.getCurrentMode());
        // Bind modified at
        query.bindLong(14, entity.getModifiedAt());
    }
}
