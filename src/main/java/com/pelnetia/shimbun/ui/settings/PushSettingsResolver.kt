package com.pelnetia.shimbun.ui.settings

import app.nav.putSingleAttribute
import com.pelnetia.shimbun.ui.MainActivity

/** Puts the settings' push toggles on the AWS Pinpoint endpoint (MainActivity's manager, when made). */
class PushSettingsResolver {

    fun updateMainTitles(enabled: Boolean) = update("main_titles", enabled)

    fun updateRecommendArticle(enabled: Boolean) = update("recommend_article", enabled)

    fun updateViewerAutoDownload(enabled: Boolean) = update("viewer_auto_download", enabled)

    private fun update(key: String, enabled: Boolean) {
        val targetingClient = MainActivity.pinpointManager?.targetingClient ?: return
        val profile = targetingClient.currentEndpoint()
        profile.putSingleAttribute(key, enabled.toString())
        targetingClient.updateEndpointProfile(profile)
    }
}
