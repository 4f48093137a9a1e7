/*
 * Posts a notification under the given id through the foreground service's NotificationManager
 * when run; notify with an id that is already showing replaces that notification. The constructor
 * takes the id before the notification.
 */
package app.foreground;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ShowNotificationRunnable implements Runnable {

    public final SystemForegroundService service;
    public final Notification notification;
    public final int notificationId;

    public ShowNotificationRunnable(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        ((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.notificationId, this.notification);
    }
}
