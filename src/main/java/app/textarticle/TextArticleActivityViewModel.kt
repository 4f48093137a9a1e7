/*
 * Exposes a title and the external article ids as LiveData. loadExternalArticleIds fetches the ids
 * on the IO dispatcher and publishes them with postValue, because that block runs off the main
 * thread. Nothing in this class writes the title; only the internal mutable field can set it.
 * onCleared cancels the delegated scope's context.
 */
package app.textarticle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.TextArticleRepository
import app.session.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextArticleActivityViewModel(
    val textArticleRepository: TextArticleRepository
) : ViewModel(), CoroutineScope by CoroutineScopeHolder() {

    internal val mutableTitle: MutableLiveData<String> = MutableLiveData()
    val title: LiveData<String> = mutableTitle

    internal val mutableExternalArticleIds: MutableLiveData<List<String>> = MutableLiveData()
    val externalArticleIds: LiveData<List<String>> = mutableExternalArticleIds

    fun loadExternalArticleIds() {

        launch {

            withContext(Dispatchers.IO) {

                mutableExternalArticleIds.postValue(
                    textArticleRepository.getExternalArticleIds()
                )
            }
        }
    }

    override fun onCleared() {
        coroutineContext.cancel()
    }
}
