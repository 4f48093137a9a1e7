/*
 * Runs after a download completes and looks up the download id saved in the local status store. It
 * queries DownloadManager for that entry and, when the status is successful, passes the entry's
 * local URI to AutoDownloadProcess for unzipping. Each lookup failure reports a SILENT_PUSH_RESULT
 * event with a label and time "-1", then logs the same label. Every path returns success, so
 * WorkManager never retries this work.
 */
package com.pelnetia.shimbun.download

import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventLabels
import android.app.DownloadManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import app.data.local.LocalDataStore
import download.UnitAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class UnZipDownloadedFileWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    /**
     * Dependencies are resolved from Koin lazily, on first use inside doWork.
     */
    val pushLogger: AnalyticsEventLabels by lazy { get() }

    private val autoDownloadStatusStore: LocalDataStore by lazy { get() }

    private val autoDownloadProcess: AutoDownloadProcess by lazy { get() }

    private val analytics: CompositeAnalytics by lazy { get() }

    /**
     * ZIP解凍を開始するワーカー
     *
     * ### 備考
     * 処理結果は常にSuccessを返す。
     */
    override fun doWork(): Result {
        val downloadManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        if (downloadManager == null) {
            // AnalyticsEventLabels.ERR_NOT_DOWNLOAD_MANAGERを記録
            val label =
                pushLogger.toLabel(AnalyticsEvent.ERR_NOT_DOWNLOAD_MANAGER)

            analytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to label,
                    AdobeProperty.PUSH_TIME to "-1"
                )
            )
            pushLogger.log(AnalyticsEvent.ERR_NOT_DOWNLOAD_MANAGER)
            // This returns before any query, so the unzip call is skipped.
            return Result.success()
        }
        // With no saved status the id falls back to 0, and the query then filters on that id.
        val downloadId = autoDownloadStatusStore.getAutoDownloadStatus()?.downloadId ?: 0L
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)

        // use closes the cursor on every exit, including the early return inside the lambda, which
        // leaves doWork directly.
        val file = downloadManager.query(query).use { cursor ->
            if (!cursor.moveToFirst()) {
                // AnalyticsEventLabels.ERR_NOT_FOUND_DOWNLOAD_IDを記録
                val label =
                    pushLogger.toLabel(AnalyticsEvent.ERR_NOT_FOUND_DOWNLOAD_ID)

                analytics.trackEvent(
                    AnalyticsEvent.SILENT_PUSH_RESULT,
                    mapOf(
                        AdobeProperty.PUSH_RESULT to label,
                        AdobeProperty.PUSH_TIME to "-1"
                    )
                )
                pushLogger.log(AnalyticsEvent.ERR_NOT_FOUND_DOWNLOAD_ID)

                return Result.success()
            }

            val statusId = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            // Any status other than successful, such as pending, running, paused or failed, takes
            // the error branch. For example, a running download logs ERR_DOWNLOAD_STATUS_FAILED.
            if (statusId == DownloadManager.STATUS_SUCCESSFUL) {
                val file = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                file
            } else {
                // AnalyticsEventLabels.ERR_DOWNLOAD_STATUS_FAILEDを記録
                val label =
                    pushLogger.toLabel(AnalyticsEvent.ERR_DOWNLOAD_STATUS_FAILED)

                analytics.trackEvent(
                    AnalyticsEvent.SILENT_PUSH_RESULT,
                    mapOf(
                        AdobeProperty.PUSH_RESULT to label,
                        AdobeProperty.PUSH_TIME to "-1"
                    )
                )
                pushLogger.log(AnalyticsEvent.ERR_DOWNLOAD_STATUS_FAILED)
                // Unlike the other failures, this branch does not return, so the unzip call below
                // still runs with a null file.
                null
            }
        }

        autoDownloadProcess.unzipTalbetixImage(
            file,
            UnitAction,
        )

        return Result.success()
    }
}
