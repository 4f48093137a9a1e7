package notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelnetia.shimbun.android.R

/** The channel every app notification is posted to. */
const val CHANNEL_ID = "channel_asahi_1"

/** Creates the channel [CHANNEL_ID] (API 26+; a no-op before). */
fun createNotificationChannel(context: Context) {
    NotificationManagerCompat.from(context).createNotificationChannel(
        NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.label_notification)).build()
    )
}

/** Posts notification [id] on [CHANNEL_ID] that opens [intent] when tapped. */
fun sendNotification(context: Context, title: String, message: String, intent: PendingIntent, id: Int) {
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
        .setContentTitle(title)
        .setContentText(message)
        .setContentIntent(intent)
        .setSmallIcon(R.drawable.ic_logo_notification_statusbar)
        .setAutoCancel(true)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .build()
    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
}
