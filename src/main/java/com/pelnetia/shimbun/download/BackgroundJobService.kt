/*
 * Entry point for jobs that JobScheduler runs when a silent push arrives. Each start records
 * receipt analytics and then reads the extra "x": when it equals DL, any running download is told
 * to stop, a background download starts with the extra "y", and the job stays open until the
 * download's callback calls jobFinished without asking for a reschedule. Any other value, or no
 * value, records an error result and ends the job at once. Stopping the job also broadcasts a stop
 * and never asks for a reschedule.
 */
package com.pelnetia.shimbun.download

import android.app.job.JobParameters
import android.app.job.JobService
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import org.koin.core.component.KoinComponent
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventLabels
import timber.log.Timber
import org.koin.android.ext.android.inject

/**
 * Job Schedularで動作するjobのエントリーポイント
 */
class BackgroundJobService : JobService(), KoinComponent {
    companion object {
        private const val DL_PUSH = "DL"
    }

    /**
     * Koin inject resolves lazily, so each dependency is fetched on its first use inside
     * onStartJob.
     */
    private val autoDownloadProcess: AutoDownloadProcess by inject()

    private val analytics: CompositeAnalytics by inject()

    private val pushEventLogger: AnalyticsEventLabels by inject()

    /**
     * Jobの実行を開始する
     * @return true : job実行中、 false : 実行するものなし
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        Timber.d("onStartJob params : $params")

        // Analytics送信(SILENT PUSH受信イベント)
        analytics.trackEvent(AnalyticsEvent.SILENT_PUSH_RECEIVE, emptyMap())
        // Flushed before branching, so the receive event goes out on both the download path and
        // the error path.
        analytics.flush()

        pushEventLogger.log(
            AnalyticsEvent.RECEIVE
        )

        // Jobの実行を要求するPushからのパラメータから取得
        val transType = params?.extras?.getString("x")

        when(transType) {
            DL_PUSH -> {
                // DLパラメータがPushのデータに含まれている場合に自動DLを開始
                analytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_PUSH_RECEIVED)
                // The stop broadcast is sent before the new download starts, so a download already
                // in progress is told to halt first.
                AutoDownloadProcess.StopDownloadSender.sendStopDownloadBroadcast(applicationContext)
                // params and extras are non-null here, since transType was read through them;
                // getString("y") may still be null and is passed on unchanged.
                autoDownloadProcess.startBackgroundDownload(params!!.extras!!.getString("y")) {
                    // false means the job is not rescheduled; this runs only when the download
                    // reports completion.
                    jobFinished(params, false)
                }
                // true tells the system that work continues after return, so the job stays held
                // until jobFinished is called.
                return true
            }

            else -> {
                // DLパラメータがない場合はダウンロードしない
                val error =
                    pushEventLogger.toLabel(AnalyticsEvent.ERR_NOT_X_PARAM_01)
                analytics.trackEvent(
                    AnalyticsEvent.SILENT_PUSH_RESULT,
                    mapOf(
                        Pair(AdobeProperty.PUSH_RESULT, error),
                        Pair(AdobeProperty.PUSH_TIME, "-1")
                    )
                )
            }
        }
        // Returning false ends the job immediately, so no jobFinished call is needed on this path.
        return false
    }

    /**
     * Jobを停止させる
     * @return true : onStartJobから開始したJobをリスケジュールする
     *         false : しない
     */
    override fun onStopJob(parameters: JobParameters?): Boolean {
        Timber.d("onStopJob")
        AutoDownloadProcess.StopDownloadSender.sendStopDownloadBroadcast(applicationContext)
        // The download has already been told to stop, and false means the cancelled job is not
        // rescheduled.
        return false
    }
}
