/*
 * Marks an article as read through the data store on the IO dispatcher, discarding any thrown
 * failure.
 */
package app.articledetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ArticleDetailViewModel.readArticle(articleId: String) {
    launch {
        runCatching {
            withContext(Dispatchers.IO) {
                articleDetailRepository.dataStore.read(articleId)
            }
        }
    }
}
