/*
 * A Runnable that bundles many posted actions into one class: the integer kind, fixed at
 * construction, selects which type target is cast to and which call is made on it. Each caller
 * must pair a kind with a target of the matching type, or run() throws ClassCastException. Any
 * kind outside 0 to 9 falls through to the carousel layout manager branch.
 */
package app.backgesture

import androidx.work.impl.background.systemalarm.c_2
import callback.CallbackHolder
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFg1jSDK
import com.google.android.material.carousel.CarouselLayoutManager
import platform.HoverEventHandler
import v4.ViewEventHandler
import v4.ViewEventListener

/** Runs one of several posted actions on [target], chosen by [kind]. */
class DispatchRunnable(
    val kind: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> (this.target as OptionsMenuHost).invalidateOptionsMenu()
            1 -> {
                val lifecycle = target as LifecycleHelper
                LifecycleHelper.runPending(lifecycle)
            }
            2 -> {
                val handler = target as HoverEventHandler
                // The scheduled flag is cleared before the checks, so it stays false even if the
                // !! or the action check below throws.
                handler.hoverExitScheduled = false
                val event = handler.pendingHoverExitEvent!!
                // The pending event must be a hover exit (action 10, ACTION_HOVER_EXIT) before it
                // is sent on.
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString())
                }
                handler.sendMotionEvent(event)
            }
            3 -> (this.target as () -> Unit)()
            4 -> {
                target as ViewEventHandler
                throw NullPointerException()
            }
            5 -> {
                target as ViewEventListener
                throw NullPointerException()
            }
            6 -> {
                val runnable = target as c_2
                c_2.c(runnable)
            }
            7 -> {
                val afSdk = target as AFa1cSDK
                AFa1cSDK.d(afSdk)
            }
            8 -> {
                val jSession = target as AFg1jSDK
                AFg1jSDK.a(jSession)
            }
            9 -> {
                val holder = target as CallbackHolder
                // The callback receives false first, and startTime is reset to 0 only after it
                // returns.
                holder.callback.invoke(false)
                holder.startTime = 0L
            }
            else -> {
                val manager = target as CarouselLayoutManager
                manager.c1()
            }
        }
    }
}
