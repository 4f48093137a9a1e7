package dispatch2

import kotlin.coroutines.CoroutineContext
import xi.n0_2
import xi.v1_2
import xi.w0_2

abstract class HandlerDispatcher : v1_2(), n0_2 {
    /**
     * Forwards f0 unchanged to n0_2.a_2.a and adds nothing handler-specific.
     */
    override fun f0(timeMillis: Long, block: Runnable, context: CoroutineContext): w0_2 {
        return n0_2.a_2.a(timeMillis, block, context)
    }
}
