package app.compat

import android.os.Build
import android.os.ext.SdkExtensions

internal object SdkCompat {

    init {
        // Query the SDK extension versions once when the object is first used.
        30.extensionVersion()
        31.extensionVersion()
        33.extensionVersion()
        1000000.extensionVersion()
    }

    fun isAtLeastTiramisu(): Boolean = when {
        Build.VERSION.SDK_INT >= 33 -> true
        // On API 32 previews the codename decides by case-insensitive alphabetical comparison with
        // TIRAMISU; release builds report "REL" and stay false.
        Build.VERSION.SDK_INT >= 32 -> Build.VERSION.CODENAME.let {
            when (it) {
                "REL" -> false
                else -> it.uppercase() >= "Tiramisu".uppercase()
            }
        }
        else -> false
    }

    private fun Int.extensionVersion(): Int {
        // SdkExtensions exists only from API 30; below that every extension reports version 0.
        if (Build.VERSION.SDK_INT >= 30) {
            return ExtensionVersionReader.instance.extensionVersion(extension = this@extensionVersion)
        }
        return 0
    }

    /**
     * Helper that keeps the [SdkExtensions] reference out of the outer object.
     */
    private class ExtensionVersionReader {
        /**
         * Only reached on API 30 or later, through the guard in extensionVersion.
         */
        fun extensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)

        companion object {
            val instance: ExtensionVersionReader = ExtensionVersionReader()
        }
    }
}
