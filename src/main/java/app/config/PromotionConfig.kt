/*
 * Contract for fetching remote config and reading three parsed entries from it; only the messaging
 * launch getter never returns null.
 */
package app.config

import app.settings.model.MessagingLaunch
import com.pelnetia.shimbun.model.TopPromotionInfoList
import com.pelnetia.shimbun.model.VoiceAuthInfo

interface PromotionConfig {
    fun fetchConfig(completed: () -> Unit)
    fun getTopPromotionInfo(): TopPromotionInfoList?
    fun getVoiceAuthInfo(): VoiceAuthInfo?
    fun getMessagingLaunchInfo(): MessagingLaunch
}
