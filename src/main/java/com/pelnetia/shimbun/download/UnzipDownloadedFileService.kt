/*
 * Runs as a foreground service that reads the pending auto-download from LocalDataStore, asks
 * DownloadManager for that download's status and local URI, then unzips the file on the IO
 * dispatcher through AutoDownloadProcess. Each failure is sent to CompositeAnalytics as a silent
 * push result. On success it tracks the download, may post a deep-link notification, clears the
 * stored status and runs StopServiceAction. On failure it calls finishByError and also runs that
 * action. A status must be stored before the service starts, since it supplies the download id and
 * the unzip parameters.
 */
package com.pelnetia.shimbun.download

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import app.data.local.LocalDataStore
import download.StopServiceAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.nav.DeepLinkIntents
import app.domain.NotificationType
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventLabels as AutoDownloadMessage
import app.analytics.AnalyticsEvent as Event
import java.io.File
import timber.log.Timber

class UnzipDownloadedFileService : Service(), KoinComponent {

    private val autoDownloadStatusRepository: LocalDataStore by inject()
    private val autoDownloadProcess: AutoDownloadProcess by inject()
    private val analytics: CompositeAnalytics by inject()
    private val pushMessages: AutoDownloadMessage by inject()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Promotes the service to the foreground before any work, so even the early-exit paths
        // below run with the unzip notification shown.
        startForeground(
            NotificationType.UNZIP.id,
            NotificationType.UNZIP.createNotification(this)
        )
        // The safe cast yields null instead of throwing, and START_NOT_STICKY keeps the system
        // from restarting the service after stopSelf.
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as? DownloadManager
        if (downloadManager == null) {
            sendPushResultError(analytics, pushMessages, Event.ERR_NOT_DOWNLOAD_MANAGER)
            stopSelf()
            return START_NOT_STICKY
        }
        // With no stored status the id falls back to 0 and is still queried; if no row matches,
        // the else branch reports ERR_NOT_FOUND_DOWNLOAD_ID and stops.
        val autoDownloadId = autoDownloadStatusRepository.getAutoDownloadStatus()?.downloadId ?: 0L
        // use closes the cursor after the block, and the block's value, a local URI string or
        // null, becomes downloadUri.
        val downloadUri = downloadManager.query(
            DownloadManager.Query().setFilterById(autoDownloadId)
        ).use {
            if (it.moveToFirst()) {
                try {
                    val index = it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                    // Any status other than STATUS_SUCCESSFUL yields null instead of stopping, so
                    // the coroutine's null check later reports ERR_NOT_DOWNLOAD_URI and fails as
                    // well.
                    if (it.getInt(index) == DownloadManager.STATUS_SUCCESSFUL) {
                        it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    } else {
                        sendPushResultError(analytics, pushMessages, Event.ERR_DOWNLOAD_STATUS_FAILED)
                        null
                    }
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                    sendPushResultError(analytics, pushMessages, Event.ERR_DOWNLOAD_STATUS_EXCEPTION)
                    null
                }
            } else {
                sendPushResultError(analytics, pushMessages, Event.ERR_NOT_FOUND_DOWNLOAD_ID)
                stopSelf()
                // This returns from onStartCommand itself; because use is inline, the cursor is
                // still closed.
                return START_NOT_STICKY
            }
        }

        val action = StopServiceAction(this)
        // Inside this block, launch, job, localDataStore, appAnalytics, autoDownloadMessage,
        // context and the helpers resolve against autoDownloadProcess. onStartCommand returns
        // without waiting for the coroutine.
        with(autoDownloadProcess) {
            launch {
                // runCatching turns every exception thrown below, including AutoDownloadException,
                // into the onFailure branch.
                runCatching {
                    withContext(Dispatchers.IO) {
                        async {
                            if (downloadUri == null) {
                                sendPushResultError(appAnalytics, autoDownloadMessage, Event.ERR_NOT_DOWNLOAD_URI)
                            }
                            if (downloadUri == null) {
                                throw AutoDownloadProcess.AutoDownloadException("Downloaded uri is null.")
                            }
                            val path = Uri.parse(downloadUri).path
                                ?: throw AutoDownloadProcess.AutoDownloadException("Downloaded uri parse failed.")
                            val downloadFile = File(path)
                            // The status is read again here because it supplies talbetixDirUrl and
                            // contentId for the unzip.
                            val autoDownloadStatus = localDataStore.getAutoDownloadStatus()
                            if (autoDownloadStatus == null) {
                                sendPushResultError(appAnalytics, autoDownloadMessage, Event.ERR_NOT_DOWNLOAD_STATUS)
                            }
                            if (autoDownloadStatus == null) {
                                throw AutoDownloadProcess.AutoDownloadException("Can't find auto download status.")
                            }
                            Timber.d("start unzip. $downloadUri")
                            val result = unzipTalbetixImageUseCase(
                                filePath = downloadFile.absolutePath,
                                talbetixDirUrl = autoDownloadStatus.talbetixDirUrl,
                                contentId = autoDownloadStatus.contentId
                            )
                            // Removes the downloaded file's whole parent directory before the
                            // result is checked, so it is deleted on a false result too. It is
                            // skipped only if the unzip call throws.
                            downloadFile.parentFile?.deleteRecursively()
                            if (result) {
                                // This status becomes the async result and is passed to onSuccess.
                                autoDownloadStatus
                            } else {
                                sendPushResultError(appAnalytics, autoDownloadMessage, Event.ERR_UNZIP_FAILED)
                                throw AutoDownloadProcess.AutoDownloadException("Unzip is failed.")
                            }
                        }.also {
                            // The async job is kept in autoDownloadProcess.job while awaited. The
                            // success path resets it to null.
                            job = it
                        }.await()
                    }
                }.onSuccess { autoDownloadStatus ->
                    Timber.d("finishBySuccess.")
                    appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_SUCCEEDED)
                    appAnalytics.trackEvent(
                        AnalyticsEvent.SILENT_PUSH_RESULT,
                        mapOf(
                            Pair(
                                AdobeProperty.PUSH_RESULT,
                                autoDownloadMessage.toLabel(Event.SUCCESS_AUTO_DOWNLOAD)
                            ),
                            Pair(AdobeProperty.PUSH_TIME, appAnalytics.sessionCount.toString())
                        )
                    )
                    // return@run skips only the notification when no deep-link intent exists. The
                    // status is still cleared and the service still stopped.
                    context.run {
                        val intent = DeepLinkIntents.createDeepLinkIntent(
                            applicationContext,
                            autoDownloadStatus.packageId
                        ) ?: return@run
                        showNotification(
                            getString(R.string.notification_title_auto_download_success),
                            getString(
                                R.string.notification_message_auto_download_success,
                                autoDownloadStatus.contentTitle
                            ),
                            autoDownloadStatus.packageId,
                            intent
                        )
                    }
                    // Clearing the status means a later start finds none and queries id 0.
                    localDataStore.setAutoDownloadStatus(null)
                    job = null
                    action()
                }.onFailure { error ->
                    finishByError(error)
                    // Failure uses "-1" as the push time, while success reports the session count.
                    appAnalytics.trackEvent(
                        AnalyticsEvent.SILENT_PUSH_RESULT,
                        mapOf(
                            Pair(
                                AdobeProperty.PUSH_RESULT,
                                autoDownloadMessage.toLabel(Event.ERR_ON_FAILURE_02)
                            ),
                            Pair(AdobeProperty.PUSH_TIME, "-1")
                        )
                    )
                    action()
                }
            }
        }
        return START_NOT_STICKY
    }

    // Reports a failed silent push result; "-1" marks a missing push time.
    private fun sendPushResultError(
        analytics: CompositeAnalytics,
        messages: AutoDownloadMessage,
        event: Event
    ) {
        // The event is mapped to its label through toLabel, giving the same property pair as the
        // success report.
        val result = messages.toLabel(event)
        analytics.trackEvent(
            AnalyticsEvent.SILENT_PUSH_RESULT,
            mapOf(
                Pair(AdobeProperty.PUSH_RESULT, result),
                Pair(AdobeProperty.PUSH_TIME, "-1")
            )
        )
    }
}
