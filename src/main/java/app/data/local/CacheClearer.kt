package app.data.local

import android.content.Context
import app.data.db.ReadHistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Clears the cached API responses and the app's cache folder. */
class CacheClearer(private val context: Context, val cacheEntryDao: ReadHistoryDao) {

    suspend fun clearAllCache() {
        cacheEntryDao.deleteReadHistoryOlderThan(Long.MAX_VALUE)
        withContext(Dispatchers.IO) { context.cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
