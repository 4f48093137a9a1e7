/*
 * Handles a package tap by opening the viewer externally, with no input file descriptor or offset.
 */
package app.library

import com.pelnetia.shimbun.model.TalbetixPackage

// onClickTalbetixPackage コルーチン
internal suspend fun TalbetixLibraryViewModel.onClickTalbetixPackage(talbetixPackage: TalbetixPackage) {
    openViewer(talbetixPackage = talbetixPackage, shouldOpenExternally = true, inputFd = null, inputOffset = null)
}
