package app.download

import app.resource.ZipCacheManager
import xi.i_2
import xi.j_2

class BooleanResultCallback(continuation: j_2<Boolean>): ZipCacheManager.ResultListener {
    val continuation: i_2<Boolean> = continuation

    /**
     * Passes each result straight on to the continuation, unchanged.
     */
    override fun onResult(result: Boolean) = continuation.q(result)
}
