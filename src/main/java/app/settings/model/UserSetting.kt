/*
 * Holds a user's viewer, download and auto-delete preferences; startupScreen and version are fixed
 * at construction, while every other field can be changed in place.
 */
package app.settings.model

import app.domain.AutoDeletePeriod
import app.domain.ShelfRegion
import app.domain.TextSize
import app.domain.ViewerTab

data class UserSetting(
    val startupScreen: ViewerTab,
    var textSize: TextSize,
    var viewerLocale: ShelfRegion,
    var recommendArticleEnabled: Boolean,
    var mainTitlesEnabled: Boolean,
    var viewerBlinkEnabled: Boolean,
    var viewerLongTapEnabled: Boolean,
    var autoDownloadEnabled: Boolean,
    val version: Int,
    var autoDelete: AutoDeletePeriod
)
