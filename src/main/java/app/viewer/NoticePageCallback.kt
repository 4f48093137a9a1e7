/*
 * Receives page-view notices for a ViewerFragment, logs them, stores the page numbers in the
 * fragment's view model, and asks the model to refresh page info for the navigation argument's
 * package.
 */
package app.viewer

import com.pelnetia.shimbun.ui.viewer.ViewerFragment
import timber.log.Timber

class NoticePageCallback (val viewer: ViewerFragment) {

    fun onPageView(dataName: String?, page: Int, singlePageNumber: String?,
                             rightPageNumber: String?, leftPageNumber: String?) {
        with(viewer) {
            Timber.e("noticePageCb , $dataName, $page, $singlePageNumber, $rightPageNumber, $leftPageNumber")
            val model = viewModel
            val navArgs = args
            Timber.e("onNoticePageCb , $dataName, $page, $singlePageNumber, $rightPageNumber, $leftPageNumber")
            Timber.d("面名制御【ページ数】受信：$singlePageNumber,$leftPageNumber,$rightPageNumber")
            // Values are passed as left then right, which matches PageNumber's parameter order,
            // not this method's right-then-left order.
            model.currentEdition = PageNumber(singlePageNumber, leftPageNumber, rightPageNumber)
            model.updatePageInfo(navArgs.talbetixPackage)
        }
    }
}
