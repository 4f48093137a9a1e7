package app.talbetix

import app.download.DownloadManager2

/**
 * Only exposes the image store; the class body is empty.
 */
class TalbetixImageDataStoreWrapper(val talbetixImageDataStore: DownloadManager2) {
}
