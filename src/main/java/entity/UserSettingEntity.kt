/*
 * Holds one user's viewer settings keyed by digest, with defaults drawn from enum codes. Equality
 * and hashing cover every field, modifiedAt and version among them.
 */
package entity

import app.domain.AutoDeletePeriod
import app.domain.ShelfRegion
import app.domain.TextSize
import app.domain.ViewerTab

/**
 * The defaults come from ViewerTab.VIEWER, TextSize.SEVENTH, ShelfRegion.TOKYO and
 * AutoDeletePeriod.THREE_MONTH codes, with version 1 and the shared default digest. The fields are
 * stored as Int codes, so turning them back into enum values is left to callers.
 */
class UserSettingEntity(
    val digest: String = UserInfoEntity.DEFAULT_DIGEST,
    val startupScreen: Int = ViewerTab.VIEWER.code,
    val textSize: Int = TextSize.SEVENTH.code,
    val viewerLocale: Int = ShelfRegion.TOKYO.code,
    val recommendArticleEnabled: Boolean = true,
    val mainTitlesEnabled: Boolean = true,
    val viewerBlinkEnabled: Boolean = true,
    val viewerLongTapEnabled: Boolean = true,
    val viewerAutoDownloadEnabled: Boolean = false,
    val modifiedAt: Long = System.currentTimeMillis(),
    val version: Int = 1,
    val autoDelete: Int = AutoDeletePeriod.THREE_MONTH.code
) {
    /**
     * Checks all twelve fields, so a copy that differs only in modifiedAt or version counts as a
     * different setting.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettingEntity) return false

        if (digest != other.digest) return false
        if (startupScreen != other.startupScreen) return false
        if (textSize != other.textSize) return false
        if (viewerLocale != other.viewerLocale) return false
        if (recommendArticleEnabled != other.recommendArticleEnabled) return false
        if (mainTitlesEnabled != other.mainTitlesEnabled) return false
        if (viewerBlinkEnabled != other.viewerBlinkEnabled) return false
        if (viewerLongTapEnabled != other.viewerLongTapEnabled) return false
        if (viewerAutoDownloadEnabled != other.viewerAutoDownloadEnabled) return false
        if (modifiedAt != other.modifiedAt) return false
        if (version != other.version) return false
        if (autoDelete != other.autoDelete) return false

        return true
    }

    /**
     * Int fields are added directly, since an Int's hash is its own value, and Booleans become 1
     * or 0. With the 31 multiplier the result depends on field order and may overflow, which Int
     * arithmetic wraps silently.
     */
    override fun hashCode(): Int {
        var result = digest.hashCode()
        result = 31 * result + startupScreen
        result = 31 * result + textSize
        result = 31 * result + viewerLocale
        result = 31 * result + (if (recommendArticleEnabled) 1 else 0)
        result = 31 * result + (if (mainTitlesEnabled) 1 else 0)
        result = 31 * result + (if (viewerBlinkEnabled) 1 else 0)
        result = 31 * result + (if (viewerLongTapEnabled) 1 else 0)
        result = 31 * result + (if (viewerAutoDownloadEnabled) 1 else 0)
        result = 31 * result + modifiedAt.hashCode()
        result = 31 * result + version
        result = 31 * result + autoDelete.hashCode()
        return result
    }

    /**
     * Prints every field as its raw numeric code, not as the enum name.
     */
    override fun toString(): String {
        return "UserSettingEntity(digest=$digest, startupScreen=$startupScreen, textSize=$textSize, viewerLocale=$viewerLocale, recommendArticleEnabled=$recommendArticleEnabled, mainTitlesEnabled=$mainTitlesEnabled, viewerBlinkEnabled=$viewerBlinkEnabled, viewerLongTapEnabled=$viewerLongTapEnabled, viewerAutoDownloadEnabled=$viewerAutoDownloadEnabled, modifiedAt=$modifiedAt, version=$version, autoDelete=$autoDelete)"
    }


}
