/*
 * Defines the notification kinds, each with an id and a channel id, and makes every constant build
 * its own Notification through the abstract createNotification. UNZIP builds a notification for
 * unzipping a downloaded file on its own channel.
 */
package app.domain

import android.app.Notification
import android.content.Context

import com.pelnetia.shimbun.android.R
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

enum class NotificationType(val id: Int, val channelId: String) {

    UNZIP(1, "channel_asahi_1") {
        override fun createNotification(context: Context): Notification {
            val builder = NotificationBuilder(context, channelId).also {
                // notification title
                it.setContentTitle(context.getString(R.string.notification_title_unzipping_downloaded_file))
                // notification text
                it.setContentText(context.getString(R.string.notification_message_unzipping_downloaded_file))
                // Icon
                it.setSmallIcon(R.drawable.ic_logo_notification_statusbar)
                // Marking it ongoing means the user cannot swipe it away.
                it.setOngoing(true)
                it.setChannelId(channelId)
            }
            return builder.build()
        }
    };

    abstract fun createNotification(context: Context): Notification
}
