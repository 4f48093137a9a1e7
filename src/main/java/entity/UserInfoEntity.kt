/*
 * Holds a user's credentials, viewer access rights, member type, member name and mode as a data
 * class whose equals, hashCode and toString are written by hand over every field. The companion
 * defaults give a fresh instance placeholder credentials, and UserSettingEntity reuses
 * DEFAULT_DIGEST as its own default digest. Each access right starts at ViewerType.NONE's apiType
 * until a caller assigns it.
 */
package entity

import app.domain.ViewerType
import util.base64Encode
import util.digestOf

/**
 * The rights, member type, member name, mode and modifiedAt are var so they can change in place,
 * while digest and credentials stay fixed. Changing a var also changes hashCode, so don't change
 * one while the entity is a key in a hash-based set or map. modifiedAt takes the clock time when
 * the object is built.
 */
data class UserInfoEntity(
    val digest: String = DEFAULT_DIGEST,
    val loginId: String = DEFAULT_LOGIN_ID,
    val password: String = DEFAULT_PASSWORD,
    val isSavedPassword: Boolean = true,
    // アクセス権限
    var accessTalbetixRight: String = ViewerType.NONE.apiType,
    // スクラップ権限
    var accessScrapRight: String = ViewerType.NONE.apiType,
    // フルページ表示権限
    var accessFullTalbetixRight: String = ViewerType.NONE.apiType,
    // 音声読み上げ権限
    var accessTextToSpeechRight: String = ViewerType.NONE.apiType,
    // 閲覧設定権限
    var accessViewerSettingsRight: String = ViewerType.NONE.apiType,
    // プッシュ通知権限
    var accessPushSettingsRight: String = ViewerType.NONE.apiType,
    // 会員種別
    var currentMemberType: String = "non_member",
    // 会員名
    var currentMemberName: String = "",
    // 現在のモード
    var currentMode: String = "normal",
    var modifiedAt: Long = System.currentTimeMillis(),
) {

    companion object {
        /**
         * These are computed once, when the class loads, by running the empty string through the
         * same digest and encode helpers used for real values, so every default-built entity
         * shares them.
         */
        val DEFAULT_DIGEST = digestOf("")
        val DEFAULT_LOGIN_ID = base64Encode("")
        val DEFAULT_PASSWORD = base64Encode("")
    }

    /**
     * A raw string template with only member type and mode, so it carries no credentials; a
     * default instance gives "[ type: non_member, mode: normal ]".
     */
    fun summary(): String {
        return """[ type: $currentMemberType, mode: $currentMode ]"""
    }

    /**
     * Compares all fourteen fields, modifiedAt among them, so two instances with identical data
     * built in different milliseconds are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfoEntity) return false

        if (digest != other.digest) return false
        if (loginId != other.loginId) return false
        if (password != other.password) return false
        if (isSavedPassword != other.isSavedPassword) return false
        if (accessTalbetixRight != other.accessTalbetixRight) return false
        if (accessScrapRight != other.accessScrapRight) return false
        if (accessFullTalbetixRight != other.accessFullTalbetixRight) return false
        if (accessTextToSpeechRight != other.accessTextToSpeechRight) return false
        if (accessViewerSettingsRight != other.accessViewerSettingsRight) return false
        if (accessPushSettingsRight != other.accessPushSettingsRight) return false
        if (currentMemberType != other.currentMemberType) return false
        if (currentMemberName != other.currentMemberName) return false
        if (currentMode != other.currentMode) return false
        if (modifiedAt != other.modifiedAt) return false

        return true
    }

    /**
     * Folds each field into the result with the 31 multiplier, in the same order equals checks
     * them, and maps the Boolean to 1 or 0 so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = digest.hashCode()
        result = 31 * result + loginId.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + (if (isSavedPassword) 1 else 0)
        result = 31 * result + accessTalbetixRight.hashCode()
        result = 31 * result + accessScrapRight.hashCode()
        result = 31 * result + accessFullTalbetixRight.hashCode()
        result = 31 * result + accessTextToSpeechRight.hashCode()
        result = 31 * result + accessViewerSettingsRight.hashCode()
        result = 31 * result + accessPushSettingsRight.hashCode()
        result = 31 * result + currentMemberType.hashCode()
        result = 31 * result + currentMemberName.hashCode()
        result = 31 * result + currentMode.hashCode()
        result = 31 * result + modifiedAt.hashCode()
        return result
    }

    /**
     * Lists every field by name, in a different order from the constructor.
     */
    override fun toString(): String {
        return "UserInfoEntity(digest=$digest, loginId=$loginId, password=$password, isSavedPassword=$isSavedPassword, accessTalbetixRight=$accessTalbetixRight, accessScrapRight=$accessScrapRight, accessFullTalbetixRight=$accessFullTalbetixRight, accessTextToSpeechRight=$accessTextToSpeechRight, accessViewerSettingsRight=$accessViewerSettingsRight, accessPushSettingsRight=$accessPushSettingsRight, currentMemberType=$currentMemberType, currentMemberName=$currentMemberName, currentMode=$currentMode, modifiedAt=$modifiedAt)"
    }


}
