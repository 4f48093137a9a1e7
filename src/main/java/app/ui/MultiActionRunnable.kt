/*
 * Runs one of several actions picked by selector, casting receiver, first and second to whatever
 * that branch expects. Any selector other than 0 to 4 takes the final branch, which passes the
 * forwarder's owner and the second value as a Throwable to the ErrorListener given as first.
 */
package app.ui

import android.graphics.Rect
import android.view.View

import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.a_2
import androidx.emoji2.text.d_2
import androidx.emoji2.text.e_2
import androidx.emoji2.text.g_2
import androidx.fragment.app.c_2
import androidx.fragment.app.n_2

import app.config.remote.ConfigUpdate
import events.ErrorListener
import events.ListenerRegistry
import transition.TransitionImpl
import update.UpdateHandler
import work.WorkQueue

import java.util.concurrent.ThreadPoolExecutor

class MultiActionRunnable(
    val selector: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when(selector) {
            0 -> {
                (receiver as EmojiCompatInitializer.b_2)
                val callback = first as d_2.i_2?
                val executor = second as ThreadPoolExecutor?
                try {
                    // When a_2.a returns null, the RuntimeException thrown here is caught below
                    // and passed to the callback, just like any other failure.
                    val compat = a_2.a(receiver.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = (compat.a as g_2.b_2)
                    // The executor is stored while holding the monitor of loader.d, so code
                    // synchronizing on the same object sees either the old or the new executor.
                    synchronized(loader.d) {
                        loader.f = executor
                    }
                    compat.a.a(e_2(callback, executor))
                } catch (throwable: Throwable) {
                    // On failure the callback gets the throwable first and the executor is shut
                    // down after it. A null callback or executor makes these lines throw instead.
                    callback!!.a(throwable)
                    executor!!.shutdown()
                }
            }
            1 -> {
                (receiver as TransitionImpl)
                TransitionImpl.computeBounds(second as Rect, first as View?)
            }
            2 -> {
                val controller: n_2 = receiver as c_2
                val view = first as View?
                val animationInfo = second as c_2.a_2
                controller.a.endViewTransition(view)
                animationInfo.a()
            }
            3 -> {
                (receiver as WorkQueue.Batch)
                throw NullPointerException()
            }
            4 -> {
                (receiver as UpdateHandler)
                receiver.onUpdate(first as String?, second as ConfigUpdate?)
            }
            else -> {
                val forwarder = receiver as ListenerRegistry.Registration.Forwarder
                (first as ErrorListener).onError(forwarder.owner, second as Throwable?)
            }
        }
    }
}
