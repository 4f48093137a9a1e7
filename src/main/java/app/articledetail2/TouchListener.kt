/*
 * Touch listener with two modes chosen by listenerCode. Code 0 forwards every event on a
 * BodyTextHolder's title to that holder's root view. Any other code records releases on a
 * TapTracker to detect double taps. Both modes return false, so the touched view still handles the
 * event itself.
 */
package app.articledetail2

import android.view.MotionEvent
import android.view.View
import app.tap.TapTracker

class TouchListener(private val listenerCode: Int, private val watcherObj: Any) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (listenerCode == 0) {
            val holderObj = watcherObj as BodyTextHolder
            holderObj.binding.root.onTouchEvent(event)
        } else {
            val tapTracker = watcherObj as TapTracker
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    // A release more than 300 ms after the previous one starts a new tap sequence
                    if ((System.currentTimeMillis() - tapTracker.lastTouchTime) !in 0L..300L) {
                        tapTracker.isDoubleTabbing = false
                    }
                    tapTracker.onTouchUp()
                    // Set after onTouchUp so that only the next release within 300 ms sees it as
                    // true.
                    tapTracker.isDoubleTabbing = true
                    tapTracker.lastTouchTime = System.currentTimeMillis()
                }
            }
        }
        return false
    }
}
