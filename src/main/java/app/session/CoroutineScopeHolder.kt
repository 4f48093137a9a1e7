/*
 * Provides a coroutine scope on the main dispatcher, tied to one Job, so cancelling job stops
 * every coroutine launched from this scope.
 */
package app.session

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CoroutineScopeHolder : CoroutineScope {

    val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() {
            // 参照のみで値は使用しない
            val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
            // Each read builds a new context, but all of them share the same job.
            return Dispatchers.Main.plus(job)
        }
}
