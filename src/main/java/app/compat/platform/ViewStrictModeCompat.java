/*
 * Helpers that clear the decoded bitmap config on BitmapFactory options, add unbuffered I/O
 * detection to a StrictMode thread policy, or mark a view as important for autofill.
 */
package app.compat.platform;

import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.view.View;

public final class ViewStrictModeCompat {
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void applyUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void markImportantForAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
