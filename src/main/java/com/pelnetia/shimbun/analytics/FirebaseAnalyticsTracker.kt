/*
 * Sends screen, event and download traces to Firebase Analytics, and also writes download traces
 * to the Crashlytics log. Screens and events are logged by their fireName alone. Download events
 * are mapped to fixed Japanese labels and sent with their arguments as a string array. Both
 * clients are fetched on first use, so initialize and flush have nothing to do.
 */
package com.pelnetia.shimbun.analytics

import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import app.session.CoroutineScopeHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseAnalyticsTracker(val context: Context) : Analytics, CoroutineScope {
    private val coroutineScope: CoroutineScope = CoroutineScopeHolder()

    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
    /**
     * Held as a Lazy rather than delegated, so each use reads .value. The Crashlytics instance is
     * fetched on the first download trace.
     */
    private val timingTracker = lazy { FirebaseCrashlytics.getInstance() }

    override fun trackScreen(
        screen: Screen,
        keyList: Map<AdobeProperty, String>
    ) {
        // Entries whose fireName is null send nothing, and keyList is not forwarded.
        screen.fireName?.let {
            firebaseAnalytics
                .logEvent(it, null)
        }
    }

    override fun trackEvent(
        event: AnalyticsEvent,
        keyList: Map<AdobeProperty, String>
    ) {
        event.fireName?.let {
            firebaseAnalytics
                .logEvent(it, null)
        }
    }

    /**
     * Fixed at -1, and CompositeAnalytics returns this value only when this tracker is last in its
     * list.
     */
    override val sessionCount: Int = -1

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun trackDownload(trace: Analytics.DownloadEvent, vararg args: String?) {
        val traceName = when (trace) {
            Analytics.DownloadEvent.AUTODOWNLOAD_PUSH_RECEIVED -> "自動DLプッシュ通知受信"
            Analytics.DownloadEvent.AUTODOWNLOAD_START_METHOD_START -> "自動DL開始メソッド開始"
            Analytics.DownloadEvent.AUTODOWNLOAD_START_METHOD_END -> "自動DL開始メソッド終了"
            Analytics.DownloadEvent.AUTODOWNLOAD_STOP -> "自動DL停止"
            Analytics.DownloadEvent.AUTODOWNLOAD_RUN_DOWNLOAD_REQUEST -> "Download ManagerにDLリクエスト"
            Analytics.DownloadEvent.AUTODOWNLOAD_SUCCEEDED -> "自動DL成功"
            Analytics.DownloadEvent.AUTODOWNLOAD_FAILED -> "自動DL失敗"
            Analytics.DownloadEvent.GET_DOWNLOAD_PROCESS_TIMEOUT -> "紙面データダウンロード進捗率取得タイムアウト"
        }
        val parameters = args
        // With no arguments, for example trackDownload(AUTODOWNLOAD_FAILED), only the label
        // "自動DL失敗" is logged and the event carries no parameters.
        if (parameters.isNullOrEmpty()) {
            // 経過時間付きでログを記録する
            timingTracker.value.log(traceName)
            firebaseAnalytics.logEvent(traceName, null)
            return
        }
        // Null arguments are skipped here but stay in the bundle: args ("a", null) log "自動DL失敗: a"
        // once and send params ["a", null].
        args.forEach {
            it?.let {
                timingTracker.value.log("$traceName: $it")
            }
        }
        val bundle = Bundle()
        bundle.putStringArray("params", args)
        firebaseAnalytics.logEvent(traceName, bundle)
    }

    override fun initialize(application: Application) {
        // FirebaseAnalyticsはlazyで作成される
    }

    override fun flush() {
        // FirebaseAnalyticsはflushがない
    }
}
