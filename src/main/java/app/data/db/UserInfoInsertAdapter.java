package app.data.db;

import androidx.annotation.NonNull;

import entity.UserInfoEntity;
import v4.q_2;
import z4.f_2;

// DB インサート Query 管理クラス
public final class UserInfoInsertAdapter extends v4.h {

    // Constructor
    public UserInfoInsertAdapter(q_2 database) {
        super(database, 1);
    }

    @NonNull
    @Override
    public final String c() {
        // Fourteen columns and fourteen placeholders. e() binds positions 1 to 14 in exactly this
        // order, so any added column needs a matching bind. OR REPLACE overwrites a conflicting
        // row.
        return "INSERT OR REPLACE INTO `user_info` (`digest`,`login_id`,`password`,`is_saved_password`," +
                "`access_talbetix_right`,`access_scrap_right`,`access_full_talbetix_right`,`access_text_to_speech_right`," +
                "`access_viewer_settings_right`,`access_push_settings_right`,`current_member_type`,`current_member_name`," +
                "`current_mode`,`modified_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * isSavedPassword is stored as 1 or 0. z takes the value before the position; p takes the
     * position before the value.
     */
    @Override
    public final void e(@NonNull f_2 query, @NonNull Object item) {
        // Convert entity
        UserInfoEntity entity = (UserInfoEntity) item;

        // Bind digest
        query.p(1, entity.digest);
        // Bind login id
        query.p(2, entity.loginId);
        // Bind password
        query.p(3, entity.password);
        // Bind is saved password
        query.z(entity.isSavedPassword ? 1 : 0, 4);
        // Bind access to talbetix
        query.p(5, entity.accessTalbetixRight);
        // Bind access to scrap
        query.p(6, entity.accessScrapRight);
        // Bind access full talbetix
        query.p(7, entity.accessFullTalbetixRight);
        // Bind access text to speech
        query.p(8, entity.accessTextToSpeechRight);
        // Bind access viewer settings
        query.p(9, entity.accessViewerSettingsRight);
        // Bind access push settings
        query.p(10, entity.accessPushSettingsRight);
        // Bind current member type
        query.p(11, entity.currentMemberType);
        // Bind current member name
        query.p(12, entity.currentMemberName);
        // Bind current mode
        query.p(13, entity.currentMode);
        // Bind modified at
        query.z(entity.modifiedAt, 14);
    }
}
