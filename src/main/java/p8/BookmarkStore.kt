package p8

import app.download2.Preferences
import app.resource.ZipCacheManager

/** Download progress per edition id: 100 for each edition whose zip ZipCacheManager has installed. */
class BookmarkStore(private val zip: ZipCacheManager) {
    /** The store the use cases read the progress from. */
    val dataStore get() = this

    fun getDownloadProgress(): Map<String, Int> {
        zip.parseDownloadList(Preferences.readString("ContentDownloadList", ""))
        return zip.downloadList.orEmpty().associateWith { 100 }
    }
}
