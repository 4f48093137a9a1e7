/*
 * A single helper that sets an ImageDecoder's memory size policy to the low-RAM policy.
 */
package app.compat.api;

import android.graphics.ImageDecoder;

public final class ImageDecoderMemoryCompat {
    public static void setMemoryPolicyLowRam(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
