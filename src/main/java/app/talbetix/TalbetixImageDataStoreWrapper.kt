package app.talbetix

import app.download.DownloadManager2

/**
 * Exposes the image store and empties it.
 */
class TalbetixImageDataStoreWrapper(val talbetixImageDataStore: DownloadManager2) {
    fun execute() = talbetixImageDataStore.removeAll()
}
