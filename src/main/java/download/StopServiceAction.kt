/*
 * Wraps a service as a no-argument callback that stops that service.
 */
package download

import com.pelnetia.shimbun.download.UnzipDownloadedFileService

internal class StopServiceAction(val service: UnzipDownloadedFileService) : () -> Unit {
    override fun invoke() {
        service.stopSelf()
    }

}
