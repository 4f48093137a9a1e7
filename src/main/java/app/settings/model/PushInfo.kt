/*
 * Mutable holder for push notification content: text, up to three bitmaps, an open-app flag, a URL
 * and a deep link.
 */
package app.settings.model

import android.graphics.Bitmap

data class PushInfo (
    var title: String = ""
    ,var message: String = ""
    ,val smallBitmap: Bitmap? = null
    ,var largeBitmap: Bitmap? = null
    ,var bigBitmap: Bitmap? = null
    ,var isOpenApp: Boolean = false
    ,var url: String = ""
    ,var deepLink: String = ""
) {
    /**
     * Same shape as the generated form, except that isOpenApp prints as IsOpenApp.
     */
    override fun toString(): String = "PushInfo" +
        "(title=$title" +
        ", message=$message" +
        ", smallBitmap=$smallBitmap" +
        ", largeBitmap=$largeBitmap" +
        ", bigBitmap=$bigBitmap" +
        ", IsOpenApp=$isOpenApp" +
        ", url=$url" +
        ", deepLink=$deepLink" +
        ")"
}
