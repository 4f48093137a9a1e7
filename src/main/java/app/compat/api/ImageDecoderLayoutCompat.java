/*
 * Static one-line helpers, each forwarding a single platform call: choosing the hardware allocator
 * for an ImageDecoder, setting fallback-font line spacing on a StaticLayout builder, or clearing a
 * view's autofill id.
 */
package app.compat.api;

import android.graphics.ImageDecoder;
import android.text.StaticLayout;
import android.view.View;

public final class ImageDecoderLayoutCompat {
    public static void setHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void applyLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }

    public static void clearAutofillId(View view) {
        view.setAutofillId(null);
    }
}
