/*
 * Fetches Firebase Remote Config and turns three of its string values into app models. fetchConfig
 * starts a fetch-and-activate whose completion runs the caller's callback through
 * PromotionCallback, and it registers a RemoteConfigListener that activates later real-time
 * updates. Each getter reads its key's JSON string from the same remoteConfig, parses it with an
 * adapter from ConfigHolder.config, and logs and swallows parse exceptions. Getters return only
 * activated values, so reads made before the completed callback runs see whatever was activated
 * earlier.
 */
package app.config

import app.domain.OpenMethod
import app.domain.WebAction
import app.nav.ConfigHolder
import app.session.Base64Util
import app.settings.model.MessagingLaunch
import app.settings.model.MessagingLaunchLinkButton
import com.pelnetia.shimbun.model.MessagingLaunchButtonItem
import com.pelnetia.shimbun.model.RemoteMessagingLaunchItem
import com.pelnetia.shimbun.model.TopPromotionInfoList
import com.pelnetia.shimbun.model.VoiceAuthInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

class PromotionConfigRepository(
    val remoteConfig: FirebaseRemoteConfig,
    val base64Util: Base64Util
) : PromotionConfig {

    override fun fetchConfig(completed: () -> Unit) {
        // Fetch with the stored minimum fetch interval; completed runs when the task chain finishes.
        val config = remoteConfig
        (config.fetchAndActivate() as Task<Any?>)
            .addOnCompleteListener(PromotionCallback(0, completed))

        // Real-time updates that reach this listener are activated, so the getters below return
        // them without another fetch.
        val listener = RemoteConfigListener(this)
        remoteConfig.addOnConfigUpdateListener(listener)
    }

    override fun getTopPromotionInfo(): TopPromotionInfoList? {
        val configKey = ConfigKey.TOP_PROMOTION_TYPE.key
        val configData = remoteConfig.getString(configKey)
        // Any exception from the adapter, such as malformed JSON, is logged and turned into null,
        // the same result as a JSON null literal.
        return try {
            ConfigHolder.config.adapter(TopPromotionInfoList::class.java).fromJson(configData)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    override fun getVoiceAuthInfo(): VoiceAuthInfo? {
        val configKey = ConfigKey.VOICE_SERVICE_AUTHORIZATION.key
        val configData = remoteConfig.getString(configKey)
        return try {
            ConfigHolder.config.adapter(VoiceAuthInfo::class.java).fromJson(configData)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    override fun getMessagingLaunchInfo(): MessagingLaunch {
        val configKey = ConfigKey.MESSAGING_LAUNCH.key
        val configData = remoteConfig.getString(configKey)
        val configItem = try {
            ConfigHolder.config.adapter(RemoteMessagingLaunchItem::class.java).fromJson(configData)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

        // If several buttons share a type, only the first one counts; buttons whose type maps to
        // neither LINK nor CLOSE are ignored.
        val linkButtonItem: MessagingLaunchButtonItem? = configItem?.buttons?.firstOrNull {
            WebAction.fromName(it.type) == WebAction.LINK
        }

        val closeButtonItem: MessagingLaunchButtonItem? = configItem?.buttons?.firstOrNull {
            WebAction.fromName(it.type) == WebAction.CLOSE
        }

        // originalJson carries the raw string even when parsing failed, and linkButton is always built,
        // with null fields if no LINK button exists.
        return MessagingLaunch(
            title = configItem?.title,
            body = configItem?.body,
            imageUrl = configItem?.imageUrl,
            linkButton = MessagingLaunchLinkButton(
                title = linkButtonItem?.title,
                url = linkButtonItem?.url,
                openMethod = OpenMethod.fromOpenMethod(
                    linkButtonItem?.openMethod
                )
            ),
            closeButtonTitle = closeButtonItem?.title,
            originalJson = configData
        )
    }
}
