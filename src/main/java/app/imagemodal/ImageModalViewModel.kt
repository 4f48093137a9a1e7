package app.imagemodal

import androidx.lifecycle.b1_2
import androidx.lifecycle.c1_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.f0_2
import app.data.local.LocalDataStore
import app.domain.TextSize
import app.session.CoroutineScopeHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ImageModalViewModel(val localDataStore: LocalDataStore) :
    c1_2(), CoroutineScope {

    val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    /**
     * This delegates to coroutineScope, so cancelling this context cancels that scope's jobs.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val mutableTextSize = f0_2<TextSize?>()
    val textSize: e0_2<TextSize?> = b1_2.a(mutableTextSize)

    /**
     * Cancels every coroutine launched in this scope once the model is cleared.
     */
    override fun c() {
        coroutineContext.cancel()
    }
}
