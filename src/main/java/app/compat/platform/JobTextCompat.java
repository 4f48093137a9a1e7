/*
 * Each helper changes one setting: whether a job needs storage that is not low, clearing the
 * decoded color space on BitmapFactory options, or a StaticLayout builder's justification mode.
 */
package app.compat.platform;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.text.StaticLayout;

public final class JobTextCompat {
    public static void applyRequiresStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
