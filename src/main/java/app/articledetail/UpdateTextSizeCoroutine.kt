/*
 * Rereads the stored text size on the IO dispatcher and posts it; the distinct article stream
 * ignores an unchanged size.
 */
package app.articledetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ArticleDetailViewModel.updateTextSize() {
    launch {
        withContext(Dispatchers.IO) {
            val articleDetailState = articleDetailRepository.dataStore.get()
            _article.postValue(articleDetailState.textSize)
        }
    }
}
