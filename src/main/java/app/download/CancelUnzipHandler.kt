package app.download

import app.resource.ZipCacheManager

class CancelUnzipHandler(actionUid: String) : Function1<Throwable, Unit> {
    /**
     * Flags the running unzip task as cancelled, and does nothing when there is none.
     */
    override fun invoke(cause: Throwable) {
        wk.a_2.a.a("cancel unzip")
        ZipCacheManager.instance.unzipTask?.cancelled = true
    }
}
