package app.repository

import app.download.DownloadManager2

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

}
