package app.talbetix

import app.download.DownloadManager2

/**
 * Holds the download manager as its only state and declares no members.
 */
class TalbetixImageRepository(private val talbetixImageDataStore: DownloadManager2)
