/*
 * Helpers that set a job's battery-not-low constraint, start a service as a foreground service,
 * write a Configuration's color mode, or clear the preferred decode color space on BitmapFactory
 * options.
 */
package app.compat.platform;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;

public final class ServiceConfigCompat {
    public static void applyRequiresBatteryNotLow(JobInfo.Builder builder, boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }

    /**
     * The platform expects a service started this way to call startForeground soon after it
     * starts.
     */
    public static void startForegroundCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
