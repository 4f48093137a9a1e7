/*
 * Holds one download manager reference for the image store.
 */
package app.talbetix

import app.download.DownloadManager2

class TalbetixImageDataStoreHolder(val talbetixImageDataStore: DownloadManager2)
