package handler

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.PersistableBundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelnetia.shimbun.download.BackgroundJobService
import com.pelnetia.shimbun.download.BackgroundService

/**
 * Push handler that MultiplePushService runs with itself as base context. A message's "x" (type, "DL" =
 * auto download) and "y" (content id) go to BackgroundJobService as job [jobId] (API 26+, where background
 * services may not be started) or to BackgroundService.
 */
class PushHandler(private val jobId: Int) : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val x = remoteMessage.data["x"]
        val y = remoteMessage.data["y"]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val extras = PersistableBundle().apply {
                putString("x", x)
                putString("y", y)
            }
            val job = JobInfo.Builder(jobId, ComponentName(this, BackgroundJobService::class.java))
                .setExtras(extras)
                .build()
            (getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        } else {
            startService(Intent(this, BackgroundService::class.java).putExtra("x", x).putExtra("y", y))
        }
    }
}
