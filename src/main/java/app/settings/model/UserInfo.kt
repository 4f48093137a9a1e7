/*
 * Holds a user's login credentials, per-feature access rights as ViewerType values, and member
 * details; only loginId, password and isSavedPassword can be reassigned.
 */
package app.settings.model

import app.domain.ViewerType

data class UserInfo(
    var loginId: String,
    var password: String,
    var isSavedPassword: Boolean,
    val accessTalbetixRight: ViewerType,
    val accessScrapRight: ViewerType,
    val accessFullTalbetixRight: ViewerType,
    val accessTextToSpeechRight: ViewerType,
    val accessViewerSettingsRight: ViewerType,
    val accessPushSettingsRight: ViewerType,
    val memberType: String,
    val memberName: String,
    val mode: String,
)
