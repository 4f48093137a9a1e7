/*
 * Deletes one stored image by removing its id from the download manager.
 */
package app.talbetix

import app.download.DownloadManager2

class DeleteTalbetixImageWithIdUseCase(val talbetixImageDataStore: DownloadManager2) {
    suspend fun deleteImage(imageId: String) {
        talbetixImageDataStore.remove(imageId)
    }
}
