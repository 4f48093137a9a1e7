/*
 * Runs an automatic download of a content package in the background, then unpacks it once the
 * system download finishes. startBackgroundDownload checks session, storage and WiFi, picks a
 * package from the shelf list, and hands its URL to the Android DownloadManager. The request
 * details go into LocalDataStore as an AutoDownloadStatus, and unzipTalbetixImage later reads that
 * status back to unpack the finished file. Every outcome is reported as a SILENT_PUSH_RESULT
 * analytics event. Failures go through finishByError, which posts a notification and clears the
 * saved status and the shared job field. A local broadcast of STOP_DOWNLOAD_ACTION reaches the
 * receiver registered at construction.
 */
package com.pelnetia.shimbun.download

import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.StatFs
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.LocalDataStore
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import app.nav.DeepLinkIntents
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.DownloadCancelReceiver
import app.session.CoroutineScopeHolder
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventLabels
import app.talbetix.DeleteTalbetixImageWithIdUseCase
import app.talbetix.GetTalbetixInfoAutoUseCase
import app.talbetix.TalbetixImageDataStoreHolder
import app.talbetix.TalbetixImageRepository
import java.io.File
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Owns both halves of one auto download: starting the request and unpacking the result. The link
 * between them is the AutoDownloadStatus saved in LocalDataStore, so only one download is tracked
 * at a time.
 */
class AutoDownloadProcess(
    internal val context: Context,
    private val getTalbetixInfoAutoUseCase: GetTalbetixInfoAutoUseCase,
    internal val deleteTalbetixImageUseCase: DeleteTalbetixImageWithIdUseCase,
    private val checkTalbetixImageWithIdUseCase: TalbetixImageDataStoreHolder,
    internal val unzipTalbetixImageUseCase: TalbetixImageRepository,
    internal val localDataStore: LocalDataStore,
    private val deviceStatus: AppEnvironment,
    private val appStatus: AppStatus,
    internal val appAnalytics: CompositeAnalytics,
    internal val autoDownloadMessage: AnalyticsEventLabels
) : CoroutineScope {

    /**
     * Coroutines launched through this holder and through the class's own launch share one
     * context, because coroutineContext below delegates to it.
     */
    private val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    /**
     * Holds the Deferred of whichever step is running, so code in the module can cancel it. It is
     * reset to null after success or a non-cancellation failure.
     */
    internal var job: Job? = null

    init {
        // The channel is set up at construction, before any download can reach showNotification.
        notification.createNotificationChannel(context)
        // The receiver gets this instance and listens only on the local broadcast action, which
        // sendStopDownloadBroadcast sends.
        val stopReceiver = DownloadCancelReceiver(this)
        LocalBroadcastManager.getInstance(context).run {
            val filter = IntentFilter().also {
                it.addAction(STOP_DOWNLOAD_ACTION)
            }
            this.registerReceiver(stopReceiver, filter)
        }
    }

    fun startBackgroundDownload(contentId: String?, terminateAction: () -> Unit) {
        // An initialized app status is treated as the app being in the foreground. No download
        // starts, but terminateAction still runs so the caller can finish.
        if (appStatus.isInitialized) {
            val ex = AutoDownloadException("App is foreground.").also {
                Timber.e(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.ERR_FOREGROUND_APP)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            terminateAction()
            return
        }
        Timber.i("startBackgroundDownload")
        appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_START_METHOD_START)
        // runCatching also catches CancellationException, so a cancelled job ends in onFailure.
        // finishByError then only logs it.
        coroutineScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // The work is wrapped in async so the Deferred can be stored in job before
                    // await. That lets it be cancelled while it is in progress.
                    val deferred = async {
                        downloadRequest(contentId)
                    }
                    job = deferred
                    deferred.await()
                }
            }.onSuccess {
                // Success here means the request was enqueued or a cached copy was found, not that
                // the file has arrived. Unpacking happens later in unzipTalbetixImage.
                appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_START_METHOD_END)
                terminateAction()
            }.onFailure { e ->
                finishByError(e)
                val errLabel =
                    autoDownloadMessage.toLabel(AnalyticsEvent.ERR_ON_FAILURE_01)
                appAnalytics.trackEvent(
                    AnalyticsEvent.SILENT_PUSH_RESULT,
                    mapOf(
                        AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
                )
                terminateAction()
            }
        }
    }

    /**
     * Checks run in order: cookie, free storage, WiFi, shelf lookup, package match, cache, then
     * enqueue. Each failed check tracks its own label and then throws, and the exception type
     * decides the notification text in finishByError.
     */
    private suspend fun downloadRequest(contentId: String?) {
        if (!localDataStore.hasSessionCookie()) {
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.ERR_NOT_COOKIE_INVALID)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            throw AutoDownloadException( "Session of Cookie is invalid.")
        }
        //再度サイズの確認
        if(context.applicationContext.cacheDir.absolutePath?.let {
                // Free space is measured on the cache directory's filesystem. For example,
                // 4096-byte blocks with 100000 available give 409600000 / 1024 / 1024 = 390 MB,
                // which is below 500, so the download stops.
                val stat = StatFs(it)
                val avalable = stat.availableBlocksLong
                ((stat.blockSizeLong * avalable) / 1024 / 1024).toInt()
            }?: 0 < 500){
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.ERR_REMAIN_FREE_STORAGE)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            throw AutoDownloadFreeSpaceException()
        }
        // WiFi環境の確認
        if (!deviceStatus.isWifiConnected()) {
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.ERR_NOT_WIFI_01)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            throw AutoDownloadWifiException("Connected network is not WiFi.")
        }

        // 面情報の取得
        val shelfList = getTalbetixInfoAutoUseCase.invoke(contentId)
        // The shelf whose id equals the user's viewer locale is chosen, and only its first package
        // is used. An empty list or no match gives null.
        val talbetixArea = localDataStore.getUserSetting().viewerLocale
        // パッケージ情報の取得
        val talbetixPackage = shelfList.firstOrNull {
            it.id == talbetixArea
        }?.packages?.firstOrNull()
        if (talbetixPackage == null) {
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.ERR_NOT_FOUND_SHELF)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            throw AutoDownloadException(
                "Can't find package in $shelfList searching by $talbetixArea"
            )
        }
        // 今ダウンロードするパッケージIDを取得
        val packageId =
            talbetixPackage.url.substring(0, talbetixPackage.url.lastIndexOf("/"))
                .substring(talbetixPackage.url.substring(0, talbetixPackage.url.lastIndexOf("/"))
                    .lastIndexOf("/") + 1
                )
        // すでにキャッシュ済みか確認
        val isExists = checkTalbetixImageWithIdUseCase.talbetixImageDataStore.exists(packageId)
        if (isExists) {
            // すでにまとめて読み(+キャッシュがある)状態なら終了
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.DONE_CACHE_FOUND_EDITION_ID)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            return
        }
        // WiFi is checked again because the shelf fetch above suspends, and the network can change
        // in the meantime.
        if (deviceStatus.isWifiConnected()) {
            val request1 = DownloadManager.Request(Uri.parse(talbetixPackage.url))
            // Wi-fi接続時のみ転送許可
            request1.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            val dirType = context.cacheDir.toString() + "/BackgroundDownload"
            // The millisecond timestamp gives each request its own file name.
            val title = "asahi_digital_${System.currentTimeMillis()}"
            request1.setDestinationInExternalFilesDir(context, dirType, title)
            Timber.d("request uri : ${talbetixPackage.url} dirType : $dirType, subPath : $title")
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // enqueue returns at once with an id. The transfer continues outside this coroutine.
            val downloadId = downloadManager.enqueue(request1)
            Timber.d("download id : $downloadId")
            appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_RUN_DOWNLOAD_REQUEST, "Download ID: $downloadId")
            // areaId is the URL up to its second-to-last slash, so for "a/b/c/d.zip" it is "a/b".
            val areaId = talbetixPackage.url.substring(0, talbetixPackage.url.lastIndexOf("/"))
                .substring(0, talbetixPackage.url.substring(0, talbetixPackage.url.lastIndexOf("/"))
                    .lastIndexOf("/"))
            // contentId gets the path-derived packageId, while packageId gets the package's own
            // packageId field. The unzip step uses the first, and the success deep link uses the
            // second.
            localDataStore.setAutoDownloadStatus(
                AutoDownloadStatus(
                talbetixDirUrl = areaId, contentId = packageId,
                contentTitle = talbetixPackage.contentsTitle,
                packageId = talbetixPackage.packageId,
                downloadId = downloadId
            )
            )
        } else {
            val errLabel = autoDownloadMessage.toLabel(AnalyticsEvent.ERR_NOT_WIFI_02)
            appAnalytics.trackEvent(
                AnalyticsEvent.SILENT_PUSH_RESULT,
                mapOf(
                    AdobeProperty.PUSH_RESULT to errLabel, AdobeProperty.PUSH_TIME to "-1")
            )
            throw AutoDownloadWifiException( "Can't start DownloadManager since connected network is not WiFi.")
        }
    }

    /**
     * Shared by both flows. A cancellation is only logged, leaving the saved status and job in
     * place. Any other error is recorded, shown to the user and clears both.
     */
    internal fun finishByError(e: Throwable) {
        Timber.d("finishByError.")
        appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_FAILED)
        if (e is CancellationException) {
            Timber.w(e)
        } else {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // The deep link is built with an empty package id. If no intent comes back, no
            // notification is shown, but the status is still cleared.
            DeepLinkIntents.createDeepLinkIntent(context.applicationContext, "")?.run {
                showNotification(
                    context.getString(R.string.notification_title_auto_download_failed),
                    when (e) {
                       is AutoDownloadFreeSpaceException -> context.getString(R.string.message_cache_limit_notification_message, 500)
                        is AutoDownloadWifiException -> context.getString(R.string.notification_message_auto_download_failed_wifi)
                        else -> context.getString(R.string.notification_message_auto_download_failed)

                    },
                    "",
                    this
                )
            }
            localDataStore.setAutoDownloadStatus(null)
            job = null
        }
    }

    /**
     * Unzips the finished download [downloadUri] into the store as the saved status names it, reports the
     * result and posts the success notification (failures go to finishByError), then runs [terminateAction].
     */
    fun unzipTalbetixImage(downloadUri: String?, terminateAction: () -> Unit) {
        // Launched in this class's own context, which is the same scope startBackgroundDownload
        // uses.
        launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    async {
                        // fail returns Nothing, so it can sit after the elvis. It tracks the label
                        // and throws, and runCatching turns that into onFailure.
                        val path = downloadUri?.let { Uri.parse(it).path }
                            ?: fail(AnalyticsEvent.ERR_NOT_DOWNLOAD_URI, "Downloaded uri is null.")
                        val status = localDataStore.getAutoDownloadStatus()
                            ?: fail(AnalyticsEvent.ERR_NOT_DOWNLOAD_STATUS, "Can't find auto download status.")
                        val file = File(path)
                        // The status saved by downloadRequest supplies the destination directory
                        // URL and the content id.
                        val result = unzipTalbetixImageUseCase(file.absolutePath, status.talbetixDirUrl, status.contentId)
                        // The downloaded file's directory is removed whether or not unzip
                        // succeeded. It is removed before the result is checked.
                        file.parentFile?.deleteRecursively()
                        if (!result) fail(AnalyticsEvent.ERR_UNZIP_FAILED, "Unzip is failed.")
                        status
                    }.also { job = it }.await()
                }
            }.onSuccess { status ->
                appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_SUCCEEDED)
                // On success, the time property carries the analytics session count instead of
                // "-1".
                trackPushResult(AnalyticsEvent.SUCCESS_AUTO_DOWNLOAD, appAnalytics.sessionCount.toString())
                DeepLinkIntents.createDeepLinkIntent(context.applicationContext, status.packageId)?.let {
                    showNotification(
                        context.getString(R.string.notification_title_auto_download_success),
                        context.getString(R.string.notification_message_auto_download_success, status.contentTitle),
                        status.packageId, it
                    )
                }
                localDataStore.setAutoDownloadStatus(null)
                job = null
            }.onFailure { e ->
                finishByError(e)
                trackPushResult(AnalyticsEvent.ERR_ON_FAILURE_02)
            }
            // Runs after both success and failure, so the caller is always released.
            terminateAction()
        }
    }

    /** Tracks SILENT_PUSH_RESULT with the label of [event]. */
    private fun trackPushResult(event: AnalyticsEvent, time: String = "-1") = appAnalytics.trackEvent(
        AnalyticsEvent.SILENT_PUSH_RESULT,
        mapOf(AdobeProperty.PUSH_RESULT to autoDownloadMessage.toLabel(event), AdobeProperty.PUSH_TIME to time)
    )

    /**
     * All tracking happens before the throw, so the label is recorded even though the exception is
     * caught higher up.
     */
    private fun fail(event: AnalyticsEvent, message: String): Nothing {
        trackPushResult(event)
        throw AutoDownloadException(message)
    }

    internal fun showNotification(
        title: String, message: String, packageId: String, pendingDeepLinkIntent: PendingIntent
    ) {
        // On API 31 and above the notification is handed to LocalNotificationWorker through
        // WorkManager. Only the title, message and package id strings travel in its input data.
        if (Build.VERSION.SDK_INT >= 31) {
            val workerData = Data.Builder()
                .putString("title", title)
                .putString("message", message)
                .putString("packageId", packageId)
                .build()

            val periodicWorker =
                OneTimeWorkRequest.Builder(LocalNotificationWorker::class.java).apply {
                    // If the expedited quota is used up, the request runs as normal work instead
                    // of failing.
                    setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    addTag("asahi_talbetix_local_notification")
                    setInputData(workerData)
                }.build()
            WorkManager.getInstance(context).enqueue(listOf(periodicWorker))
        } else
            NotificationCompat.Builder(context, "channel_asahi_1").run {
                setContentTitle(title)
                setContentText(message)
                setContentIntent(pendingDeepLinkIntent)
                setSmallIcon(R.drawable.ic_logo_notification_statusbar)
                setAutoCancel(true)
                setChannelId("channel_asahi_1")
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .notify(0, build())
            }
    }

    companion object StopDownloadSender {
        const val STOP_DOWNLOAD_ACTION: String = "com.pelnetia.shimbun.action.STOP_DOWNLOAD"

        // Delivers the stop request synchronously to the receiver registered in init
        fun sendStopDownloadBroadcast(context: Context) {
            // Receivers run before this call returns, so a cancel triggered here has been handled
            // by then.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcastSync(Intent(STOP_DOWNLOAD_ACTION))
        }
    }

    /**
     * finishByError shows the generic failure message for this type.
     */
    class AutoDownloadException(message: String) : Exception(message)
    /**
     * Selects the storage message in finishByError.
     */
    class AutoDownloadFreeSpaceException : Exception("device is not remein free storage.")
    /**
     * Selects the WiFi message in finishByError.
     */
    class AutoDownloadWifiException(message: String) : Exception(message)
}
