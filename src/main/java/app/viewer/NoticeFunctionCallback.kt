/*
 * Handles a function notice for a ViewerFragment: logs its arguments and, when isPlaying is true,
 * stops playback through the fragment's view model.
 */
package app.viewer

import com.pelnetia.shimbun.ui.viewer.ViewerFragment
import timber.log.Timber

class NoticeFunctionCallback (val viewer: ViewerFragment) {

    fun onNoticeFunction(rawType: Int, dataName: String?, isPlaying: Boolean) {
        with(viewer) {
            Timber.e("noticeFunctionCb , $dataName, $rawType, $isPlaying")
            if (isPlaying) {
                viewModel.stop()
            }
        }
    }
}
