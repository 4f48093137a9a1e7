package app.talbetix

import app.download.DownloadManager2

/**
 * Unzips a downloaded edition into the download store.
 */
class TalbetixImageRepository(private val talbetixImageDataStore: DownloadManager2) {
    /** Installs the zip [filePath] as edition [contentId] with its entries under [talbetixDirUrl]; true when installed. */
    suspend operator fun invoke(filePath: String, talbetixDirUrl: String, contentId: String): Boolean =
        talbetixImageDataStore.unzip(filePath, talbetixDirUrl, contentId)
}
