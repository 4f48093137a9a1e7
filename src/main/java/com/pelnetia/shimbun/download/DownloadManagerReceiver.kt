/*
 * Reacts to the system's download-complete broadcast by starting the unzip step, with the
 * mechanism chosen by API level: a WorkManager job from Android 12, a foreground-compat service
 * start from Android 8 to 11, and a plain service start below that.
 */
package com.pelnetia.shimbun.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.compat.platform.ServiceConfigCompat
import org.koin.core.component.KoinComponent

class DownloadManagerReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        // Every other action is ignored, and so is a null context, because all three start paths
        // need one.
        if (intent?.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            return
        }
        if (context == null) {
            return
        }
        // Android12以降はWorkManagerから解凍処理を開始する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request is expedited, and if the expedited quota is used up, WorkManager runs it
            // as ordinary work instead of rejecting it.
            val workRequest = OneTimeWorkRequestBuilder<UnZipDownloadedFileWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag("asahi_talbetix_auto_download")
                .build()
            WorkManager.getInstance(context).enqueue(workRequest)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceConfigCompat.startForegroundCompat(context, Intent(context, UnzipDownloadedFileService::class.java))
        } else {
            context.startService(Intent(context, UnzipDownloadedFileService::class.java))
        }
    }
}
