package app.repository

import app.download.DownloadManager2
import app.model.TextPage

class TextArticleRepository(
    private val talbetixImageDataStore: DownloadManager2
) {
    val imageDataStore get() = talbetixImageDataStore

    // 紙面ごとの記事IDをまとめて返す
    suspend fun getExternalArticleIds(): List<String> {
        // Pages are flattened in list order and duplicates are kept.
        return talbetixImageDataStore.getPendingList().flatMap { pageDto ->
            pageDto.items.map { it.id }
        }
    }

    /** Each page of the pending list with its articles' details; the page name is the label. */
    suspend fun getTextPages(): List<TextPage> = talbetixImageDataStore.getPendingList().map { page ->
        val articles = page.items.mapNotNull { talbetixImageDataStore.getTextArticleDetail(it.id) }
        TextPage(articles.firstOrNull()?.memmei.orEmpty(), articles)
    }
}
