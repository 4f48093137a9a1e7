package app.download

import app.dto.ArticleDetailDto

/**
 * Most members return nullable values, so callers must handle a null result.
 */
interface DownloadManager2 {
    fun remove(id: String): Unit?
    fun isDownloaded(id: String): Boolean?

    suspend fun loadTalbetixPackage(id: String): ArticleDetailDto?

    suspend fun saveEdition(id: String, savePath: String, password: String): Boolean

    fun clearAll(): Unit?
    fun getDownloads(): MutableMap<String, Any>?
    fun getPendingList(): ArrayList<String>?
}
