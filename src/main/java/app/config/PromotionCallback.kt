package app.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.ScheduledFuture

// Shared callback; kind selects which action runs for the given target.
class PromotionCallback(val kind: Int, val target: Any?) :
    OnCompleteListener<Any?> {
    /**
     * Kind 0 runs target as a function. Any other kind cancels target as a scheduled future
     * without interrupting it if it is running.
     */
    override fun onComplete(t: Task<Any?>) {
        when (this.kind) {
            0 -> ((this.target) as Function0<Unit?>).invoke()
            else -> ((this.target) as ScheduledFuture<*>).cancel(false)
        }
    }
}
