/*
 * Posts a local notification from the title, message, packageId and sendId input values. The title
 * is compared with two localized resource strings. The success title opens a deep link built from
 * packageId, and the failure title opens one built without it. Any other title falls back to a
 * plain big-text notification built here.
 */
package com.pelnetia.shimbun.download

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.pelnetia.shimbun.android.R
import app.nav.DeepLinkIntents
import notification.sendNotification
import org.koin.core.component.KoinComponent

class LocalNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    /**
     * ローカル通知をするワーカー
     *
     * ### 備考
     * 処理結果は常にSuccessを返す。
     */
    override fun doWork(): Result {
        // Missing inputs become empty text or id 0 instead of failing the work.
        val title: String = inputData.getString("title") ?: ""
        val description: String = inputData.getString("message") ?: ""
        val packageId: String = inputData.getString("packageId") ?: ""
        val sendId: Int = inputData.getInt("sendId", 0)

        when (title) {
            applicationContext.getString(R.string.notification_title_auto_download_success) -> {
                val intent = DeepLinkIntents.createDeepLinkIntent(applicationContext, packageId)
                // If no deep link intent can be created, this title produces no notification at
                // all.
                if (intent != null) {
                    sendNotification(applicationContext, title, description, intent, sendId)
                }
            }
            applicationContext.getString(R.string.notification_title_auto_download_failed) -> {
                val intent = DeepLinkIntents.createDeepLinkIntent(applicationContext, "")
                if (intent != null) {
                    sendNotification(applicationContext, title, description, intent, sendId)
                }
            }
            else -> {
                // On Android 8 and later, the channel named here must already exist, or the
                // notification is not shown.
                val notification = NotificationCompat.Builder(applicationContext, "channel_asahi_1")
                    .setContentTitle(title)
                    .setContentText(description)
                    .setSmallIcon(R.drawable.ic_logo_notification_statusbar)
                    .setAutoCancel(true)
                    .setChannelId("channel_asahi_1")
                    .setStyle(NotificationCompat.BigTextStyle().bigText(description))
                    .build()
                val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Posting again with the same sendId replaces the earlier notification instead of
                // adding a second one.
                notificationManager.notify(sendId, notification)
            }
        }
        return Result.success()
    }
}
