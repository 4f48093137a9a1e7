package app.analytics

import app.data.local.LocalDataStore
import app.domain.ShelfRegion
import app.nav.putSingleAttribute
import com.pelnetia.shimbun.ui.MainActivity

/**
 * Puts the signed-in user's member type and mode, the shelf region and the push choices (settings) on the AWS Pinpoint
 * endpoint (MainActivity's manager, when made), where push targeting reads them.
 */
class LoginRepository(private val localDataStore: LocalDataStore) {

    suspend fun track() {
        val targetingClient = MainActivity.pinpointManager?.targetingClient ?: return
        val userInfo = localDataStore.getUserInfo()
        val profile = targetingClient.currentEndpoint()
        profile.putSingleAttribute("member_type", userInfo.memberType)
        profile.putSingleAttribute("mode", userInfo.mode)
        targetingClient.updateEndpointProfile(profile)
    }

    /** Takes the member type and mode off the endpoint (the user goes on without logging in). */
    fun clear() {
        val targetingClient = MainActivity.pinpointManager?.targetingClient ?: return
        targetingClient.removeAttribute("member_type")
        targetingClient.removeAttribute("mode")
        targetingClient.updateEndpointProfile()
    }

    fun updateShelfRegion(region: ShelfRegion) = updateAttribute("shelf_region", region.id)

    fun updateMainTitles(enabled: Boolean) = updateAttribute("main_titles_enabled", enabled.toString())

    fun updateRecommendArticle(enabled: Boolean) = updateAttribute("recommend_article_enabled", enabled.toString())

    fun updateViewerAutoDownload(enabled: Boolean) = updateAttribute("viewer_auto_download_enabled", enabled.toString())

    private fun updateAttribute(key: String, value: String) {
        val targetingClient = MainActivity.pinpointManager?.targetingClient ?: return
        val profile = targetingClient.currentEndpoint()
        profile.putSingleAttribute(key, value)
        targetingClient.updateEndpointProfile(profile)
    }
}
