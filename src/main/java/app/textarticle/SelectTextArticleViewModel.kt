/*
 * Loads text pages from the repository on the IO dispatcher and flattens them into the single list
 * that SelectTextArticleAdapter shows, publishing it through articles. It also stores the external
 * article ids. Coroutines run in the delegated scope, which onCleared cancels.
 */
package app.textarticle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.TextPage
import app.repository.TextArticleRepository
import app.session.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectTextArticleViewModel(
    val textArticleRepository: TextArticleRepository
) : ViewModel(), CoroutineScope by CoroutineScopeHolder() {

    private val mutableArticles: MutableLiveData<List<Any>> = MutableLiveData()
    val articles: LiveData<List<Any>> = mutableArticles

    var articleIds: List<String>? = null

    fun loadTextArticles() {

        launch {

            withContext(Dispatchers.IO) {

                val textPages: List<TextPage> =
                    textArticleRepository.getTextPages()

                articleIds =
                    textArticleRepository.getExternalArticleIds()

                // Each page header is followed by its articles
                val displayList = mutableListOf<Any>()

                // For page A with articles [a1, a2] and page B with none, the list becomes [A, a1,
                // a2, B], so a page with no articles still gets its header.
                textPages.forEach { page ->

                    displayList.addAll(mutableListOf<Any>(page).apply {
                        addAll(page.articles)
                    })
                }

                // postValue is used because this block runs off the main thread.
                mutableArticles.postValue(displayList)
            }
        }
    }

    override fun onCleared() {
        coroutineContext.cancel()
    }
}
