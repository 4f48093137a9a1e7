/*
 * Abstract base for a main-thread coroutine dispatcher that also schedules delays. A concrete
 * subclass must supply dispatch and scheduleResumeAfterDelay.
 */
package dispatch2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Forwards invokeOnTimeout unchanged to Delay's default and adds nothing handler-specific.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
