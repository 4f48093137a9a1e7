/*
 * Helpers that pick the software allocator for an ImageDecoder and let a window's content lay out
 * into display cutouts on the short screen edges.
 */
package app.compat.api;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public final class ImageDecoderWindowCompat {
    public static void setSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void applyShortEdgeCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
