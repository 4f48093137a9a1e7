/*
 * A Runnable that, when run, calls the dispatcher's E with Unit, using the held continuation as
 * receiver.
 */
package dispatch2

import xi.i_2
import xi.j_2

class ResumeRunnable(
    continuation: j_2<Unit>,
    val dispatcher: HandlerDispatcherImpl
) : Runnable {
    val continuation: i_2<Unit> = continuation

    override fun run() {
        with(continuation) { dispatcher.E(Unit) }
    }
}
