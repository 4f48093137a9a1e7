/*
 * Handles a push-triggered start command by recording receipt analytics and stopping at once
 * unless the "x" extra equals "DL". Otherwise it broadcasts a stop request to any running download
 * and asks the injected AutoDownloadProcess to start a background download with the "y" extra. The
 * service only runs through start calls, and it stops itself either on rejection or when the
 * download process invokes its completion callback.
 */
package com.pelnetia.shimbun.download

import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventLabels
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import app.logging.Logger as AppLog
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

/**
 * プッシュ通知を受信した際に自動ダウンロードを開始するService
 */
class BackgroundService : Service(), KoinComponent {

    val pushLogger: AnalyticsEventLabels by inject()

    private val autoDownloadProcess: AutoDownloadProcess by inject()

    private val analytics: CompositeAnalytics by inject()

    /**
     * Returning null means no client can bind.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        AppLog.log("onStartCommand intent : $intent")
        analytics.trackEvent(
            AnalyticsEvent.SILENT_PUSH_RECEIVE, emptyMap()
        )
        // The flush comes before the parameter check, so it runs on both the rejected and the
        // accepted path.
        analytics.flush()

        // AnalyticsEventLabels.RECEIVEを記録
        pushLogger.log(AnalyticsEvent.RECEIVE)

        // パラメータxがDL以外の場合は以降の処理不要なので先に確認する
        val xParam = intent?.getStringExtra("x")
        // A null intent or a missing extra also fails this check, because null never equals "DL".
        if (xParam != "DL") {
            // AnalyticsEventLabels.ERR_NOT_X_PARAM_02を記録
            val label =
                pushLogger.toLabel(AnalyticsEvent.ERR_NOT_X_PARAM_02)

            analytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to label,
                    AdobeProperty.PUSH_TIME to "-1"
                )
            )
            pushLogger.log(AnalyticsEvent.ERR_NOT_X_PARAM_02)

            this.stopSelf()
            return START_NOT_STICKY
        }

        // パラメータy
        val yParam = intent?.getStringExtra("y")

        analytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_PUSH_RECEIVED)

        // This is sent before the new download starts, so a download already in progress is told
        // to stop first.
        AutoDownloadProcess.StopDownloadSender.sendStopDownloadBroadcast(applicationContext)

        // ダウンロード開始
        autoDownloadProcess.startBackgroundDownload(yParam) {
            stopSelf()
        }

        // システムによるService再生成は考慮しない
        return START_NOT_STICKY
    }

}
