/*
 * Holds the image modal's text size and acts as a coroutine scope backed by CoroutineScopeHolder.
 * LoadTextSizeCoroutine posts into mutableTextSize while observers read textSize, which drops
 * repeated equal values. onCleared cancels the scope's context, so coroutines launched in it stop
 * with the view model.
 */
package app.imagemodal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.data.local.LocalDataStore
import app.domain.TextSize
import app.session.CoroutineScopeHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ImageModalViewModel(val localDataStore: LocalDataStore) :
    ViewModel(), CoroutineScope {

    val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val mutableTextSize = MutableLiveData<TextSize?>()
    val textSize: LiveData<TextSize?> = mutableTextSize.distinctUntilChanged()

    override fun onCleared() {
        coroutineContext.cancel()
    }
}
