/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into read-only
 * properties at construction, so later reads use these stored values rather than the event, and
 * renders them in a brace-delimited string.
 */
package app.backgesture

import android.window.BackEvent
import app.coroutines.FormatUtils

class BackEventCompat(backEvent: BackEvent) {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    init {
        this.touchX = backEvent.touchX
        this.touchY = backEvent.touchY
        this.progress = backEvent.progress
        this.swipeEdge = backEvent.swipeEdge
    }

    override fun toString(): String {
        val sb = StringBuilder("BackEventCompat{touchX=")
        sb.append(touchX)
        sb.append(", touchY=")
        sb.append(touchY)
        sb.append(", progress=")
        sb.append(progress)
        sb.append(", swipeEdge=")
        return FormatUtils.appendAndClose(sb, swipeEdge, '}')
    }
}
