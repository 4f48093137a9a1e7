package app.analytics

import app.data.local.LocalDataStore
import app.nav.putSingleAttribute
import com.pelnetia.shimbun.ui.MainActivity

/** Puts the signed-in user's member type and mode on the AWS Pinpoint endpoint (MainActivity's manager, when made). */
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
}
