/*
 * Declares download storage operations over article lists: lookup, removal, listing pending
 * entries, reading text details, and a suspending unzip that reports success.
 */
package app.download

import model.ArticleList

interface DownloadManager2 {
    fun remove(id: String): Unit?

    fun exists(id: String): Boolean

    suspend fun unzip(filePath: String, dirUrl: String, id: String): Boolean

    fun removeAll()

    fun getPendingList(): List<ArticleList>

    fun getTextArticleDetail(id: String): TextArticleDetail?
}
