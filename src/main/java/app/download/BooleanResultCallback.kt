/*
 * Adapts ZipCacheManager's result listener to a coroutine by resuming the held continuation with
 * the reported Boolean, so it must be called only once.
 */
package app.download

import app.resource.ZipCacheManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BooleanResultCallback(continuation: CancellableContinuation<Boolean>): ZipCacheManager.ResultListener {
    val continuation: CancellableContinuation<Boolean> = continuation

    override fun onResult(result: Boolean) = continuation.resume(result)
}
