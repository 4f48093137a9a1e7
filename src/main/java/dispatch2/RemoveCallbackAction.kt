package dispatch2

import oi.l_2

/**
 * When invoked with any cause, removes the resume callback from the dispatcher's handler so it
 * does not run.
 */
class RemoveCallbackAction(
    val dispatcher: HandlerDispatcherImpl,
    callback: ResumeRunnable
) : l_2<Unit>(1), Function1<Throwable?, Unit> {
    val callback: Runnable = callback

    override fun invoke(cause: Throwable?) {
        dispatcher.handler.removeCallbacks(callback)
    }
}
