/*
 * Converts a stored user row into the settings model in one expression. Apart from the credentials
 * and the six access rights, the saved-password flag is copied as is, and member type, name and
 * mode come from the entity's current* fields.
 */
package mapper

import app.domain.ViewerType
import app.nav.CryptoUtil
import app.settings.model.UserInfo
import entity.UserInfoEntity

object UserInfoMapper {
    /** Saved credentials are decrypted; rights are stored as [ViewerType.apiType]. */
    fun toUserInfo(entity: UserInfoEntity) = UserInfo(
        loginId = CryptoUtil.decrypt(entity.loginId),
        password = CryptoUtil.decrypt(entity.password),
        isSavedPassword = entity.isSavedPassword,
        accessTalbetixRight = ViewerType.fromApiType(entity.accessTalbetixRight),
        accessScrapRight = ViewerType.fromApiType(entity.accessScrapRight),
        accessFullTalbetixRight = ViewerType.fromApiType(entity.accessFullTalbetixRight),
        accessTextToSpeechRight = ViewerType.fromApiType(entity.accessTextToSpeechRight),
        accessViewerSettingsRight = ViewerType.fromApiType(entity.accessViewerSettingsRight),
        accessPushSettingsRight = ViewerType.fromApiType(entity.accessPushSettingsRight),
        memberType = entity.currentMemberType,
        memberName = entity.currentMemberName,
        mode = entity.currentMode,
    )
}
