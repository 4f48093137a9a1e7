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
import com.google.firebase.remoteconfig.internal.b_2
import ea.m_2
import f1.q_2
import j0.f_2
import nf.d_2
import td.j_2
import wk.a_2

class PromotionConfigRepository(
    val remoteConfig: d_2,
    val base64Util: Base64Util
) : PromotionConfig {

    override fun fetchConfig(completed: () -> Unit) {
        // Fetch with the stored minimum fetch interval; completed runs when the task chain finishes.
        val config = remoteConfig
        val fetchHandler = config.g
        val metadataClient = fetchHandler.g
        // Falls back to b_2.i when no interval has been stored.
        val minimumFetchInterval = metadataClient.a.getLong("minimum_fetch_interval_in_seconds", b_2.i)
        // This copy lets the fetch-type header be added without changing fetchHandler.h itself.
        val headers = HashMap(fetchHandler.h)
        headers["X-Firebase-RC-Fetch-Type"] = b_2.b_3.BASE.value + "/1"
        fetchHandler.e.b()
            .g(fetchHandler.c, m_2(fetchHandler, minimumFetchInterval, headers))
            .n(j_2.INSTANCE, f_2(14))
            .n(config.c, q_2(16, config))
            .c(PromotionCallback(0, completed))

        // Realtime registration happens after the fetch chain is started and does not wait for it.
        val listener = RemoteConfigListener(this)
        val realtimeHandler = remoteConfig.k
        synchronized(realtimeHandler) {
            realtimeHandler.a.add(listener)
            // JVM monitors are reentrant, so taking the same lock again inside the outer block
            // cannot deadlock.
            synchronized(realtimeHandler) {
                // Under the same lock the add has just made the collection non-empty, so b.e(0L)
                // always runs here.
                if (!realtimeHandler.a.isEmpty()) {
                    realtimeHandler.b.e(0L)
                }
            }
        }
    }

    override fun getTopPromotionInfo(): TopPromotionInfoList? {
        val configKey = ConfigKey.TOP_PROMOTION_TYPE.key
        val configData = remoteConfig.b(configKey)
        // Parse failures are logged and returned as null rather than thrown.
        return try {
            ConfigHolder.config.a(TopPromotionInfoList::class.java).a(configData)
        } catch (e: Exception) {
            a_2.a.c(e)
            null
        }
    }

    override fun getVoiceAuthInfo(): VoiceAuthInfo? {
        val configKey = ConfigKey.VOICE_SERVICE_AUTHORIZATION.key
        val configData = remoteConfig.b(configKey)
        return try {
            ConfigHolder.config.a(VoiceAuthInfo::class.java).a(configData)
        } catch (e: Exception) {
            a_2.a.c(e)
            null
        }
    }

    override fun getMessagingLaunchInfo(): MessagingLaunch {
        val configKey = ConfigKey.MESSAGING_LAUNCH.key
        val configData = remoteConfig.b(configKey)
        // Unlike the other getters, a parse failure here still yields a MessagingLaunch whose
        // fields are null.
        val configItem = try {
            ConfigHolder.config.a(RemoteMessagingLaunchItem::class.java).a(configData)
        } catch (e: Exception) {
            a_2.a.c(e)
            null
        }

        // The first LINK button wins, and any later LINK buttons are ignored.
        val linkButtonItem: MessagingLaunchButtonItem? = configItem?.buttons?.firstOrNull {
            WebAction.fromName(it.action) == WebAction.LINK
        }

        // The first CLOSE button wins, and any later ones are ignored.
        val closeButtonItem: MessagingLaunchButtonItem? = configItem?.buttons?.firstOrNull {
            WebAction.fromName(it.action) == WebAction.CLOSE
        }

        // configData carries the raw string even when parsing failed, and link is always built,
        // with null fields if no LINK button exists.
        return MessagingLaunch(
            title = configItem?.title,
            message = configItem?.message,
            accountLoggedInUrl = configItem?.accountLoggedInUrl,
            link = MessagingLaunchLinkButton(
                title = linkButtonItem?.title,
                url = linkButtonItem?.url,
                open = OpenMethod.fromOpenMethod(
                    linkButtonItem?.openMethod
                )
            ),
            closeTitle = closeButtonItem?.title,
            configData = configData
        )
    }
}
