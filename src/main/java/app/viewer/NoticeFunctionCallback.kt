package app.viewer

import com.pelnetia.shimbun.ui.viewer.ViewerFragment

class NoticeFunctionCallback (val viewer: ViewerFragment) {

    /**
     * rawType and dataName are only logged; only isPlaying changes state.
     */
    fun onNoticeFunction(rawType: Int, dataName: String?, isPlaying: Boolean) {
        with(viewer) {
            wk.a_2.a.e("noticeFunctionCb , $dataName, $rawType, $isPlaying")
            if (isPlaying) {
                viewModel.stop()
            }
        }
    }
}
