/*
 * Runs one of several unrelated actions, picked by the integer selector, on an untyped receiver
 * and payload. Each branch casts them to the types it needs, so a receiver or payload of the wrong
 * type fails with a ClassCastException when run. Any selector outside 0 to 8 falls to the last
 * branch, which passes the payload as an Intent to l_2.a.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Intent
import android.database.SQLException
import android.graphics.Typeface
import android.util.Log

import androidx.fragment.app.c_2
import androidx.fragment.app.i_2
import androidx.fragment.app.n_2
import androidx.room.e_2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.l_2

import execution.TaskFuture
import futures.BaseFuture
import listeners.StateListener
import reporting.ReportQueue
import tags.LogTags
import trackers.StateTracker
import transport.Priority
import transportruntime.DefaultTransport
import transportruntime.TransportRuntime
import work.WorkQueue

import java.util.Arrays
import java.util.concurrent.CountDownLatch

class MultiTaskRunnable(
    val receiver: Any?,
    val selector: Int,
    val payload: Any?
) : Runnable {

    override fun run() {
        when(selector) {
            0 -> {
                (receiver as ThemeResources.FontCallback).onFontLoaded(payload as Typeface?)
            }
            1 -> {
                val transitionInfo: c_2.b_2 = receiver as c_2.c_3
                val operation = payload as n_2.b_2
                transitionInfo.a()
                if (i_2.J(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed")
                }
            }
            2 -> {
                (receiver as n_2).b.remove(payload as n_2.a_2)
                (receiver as n_2).c.remove(payload as n_2.a_2)
            }
            3 -> {
                val client = receiver as e_2
                val tables = payload as Array<String>
                val tracker = client.b
                // The names are copied into a new array before the lock is taken, so observers get
                // an array separate from the caller's.
                val tableNames = Arrays.copyOf(tables, tables.size)
                // The loop runs while holding the monitor of tracker.j, so other code that
                // synchronizes on that map cannot change it mid-iteration.
                synchronized(tracker.j) {
                    // notify every registered observer except the client's own
                    for ((observer, wrapper) in tracker.j) {
                        if (observer !is e_2.a) {
                            wrapper.b(tableNames)
                        }
                    }
                }
            }
            4 -> {
                val listeners = receiver as List<StateListener>
                val tracker = payload as StateTracker
                listeners.forEach {
                    // The state is read again for each listener, so if it changes during the loop,
                    // later listeners see the new value.
                    it.onStateChanged(tracker.currentState)
                }
            }
            // Tells the job scheduler the job is done, with reschedule set to false so the system
            // does not retry it.
            5 -> {
                (receiver as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            }
            6 -> {
                (receiver as Runnable)
                val callback = (payload as TaskFuture.Callback?)
                try {
                    // An Exception thrown by the receiver's run is caught below and passed to the
                    // callback's onFailure instead of propagating.
                    receiver.run()
                    val future = (callback as TaskFuture.CompletionCallback).owner
                    // completes the future with a null result if it is still pending
                    if (BaseFuture.ATOMIC_HELPER.casValue(future, null, BaseFuture.NULL_RESULT)) {
                        // Only the thread whose compare-and-set succeeded reaches complete, so a
                        // future that was already finished elsewhere is left unchanged.
                        BaseFuture.complete(future)
                    }
                } catch (e: Exception) {
                    (callback as TaskFuture.CompletionCallback).onFailure(e)
                }
            }
            7 -> {
                val queue = receiver as ReportQueue
                val latch = payload as CountDownLatch?
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    if (transport is DefaultTransport) {
                        val context = transport.context.withPriority(priority)
                        // The upload uses the transport's own context, copied with its priority
                        // raised to HIGHEST.
                        TransportRuntime.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = LogTags.tag("ForcedSender")
                        // Level 5 is Log.WARN, which matches the Log.w call it guards.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: SQLException) {
                    // upload failures are ignored; the latch is released regardless
                }
                // The latch is released after an upload or after a caught SQLException. Any other
                // exception leaves run before this line, and a null latch throws here.
                latch!!.countDown()
            }
            8 -> {
                (receiver as WorkQueue.Entry)
                throw NullPointerException()
            }
            else -> {
                (receiver as l_2)
                l_2.a(payload as Intent?)
            }
        }

    }
}
