/*
 * When invoked with any cause, null included, this logs and marks ZipCacheManager's current unzip
 * task as cancelled, if one exists.
 */
package app.download

import app.resource.ZipCacheManager

class CancelUnzipHandler(actionUid: String) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        timber.log.Timber.d("cancel unzip")
        ZipCacheManager.instance.unzipTask?.cancelled2 = true
    }
}
