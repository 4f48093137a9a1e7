/*
 * Stops an auto download when this broadcast arrives. It cancels the process's coroutine job,
 * records an analytics stop event, and uses any stored download status to remove the download from
 * the system download manager and delete its image. It then clears the stored status and the job
 * reference.
 */
package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnetia.shimbun.analytics.Analytics
import com.pelnetia.shimbun.download.AutoDownloadProcess
import com.pelnetia.shimbun.download.AutoDownloadStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.logging.Logger

internal class DownloadCancelReceiver(private val autoDownloadProcess: AutoDownloadProcess) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("onReceive intent : $intent")
        with(autoDownloadProcess) {
            job?.cancel(CancellationException("Auto download was canceled."))
            appAnalytics.trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_STOP)
            // Removal runs only when a status was saved. With none stored, only the cancel,
            // analytics and clearing steps run.
            localDataStore.getAutoDownloadStatus()?.let {
                cancelDownload(
                    it
                )
            }
            // The status is cleared after cancelDownload has read it, so the removal still gets
            // its download id.
            localDataStore.setAutoDownloadStatus(null)
            job = null
        }
    }

    // Uses the process's own context, not the one handed to the receiver.
    private fun AutoDownloadProcess.cancelDownload(autoDownloadStatus: AutoDownloadStatus) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.remove(autoDownloadStatus.downloadId)

        // The image deletion is launched in the process's own coroutine scope, so onReceive
        // returns without waiting for it.
        launch {
            deleteTalbetixImageUseCase.deleteImage(autoDownloadStatus.contentId)
        }
    }
}
