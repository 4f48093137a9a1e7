/*
 * Handles pager, sharing, overlay, paywall, walkthrough and web-view clicks, picking the branch by
 * clickKind and casting target to that branch's type, so the two must be created as a matching
 * pair.
 */
package app.articledetail

import android.view.View
import app.navigation.WalkThroughToLoginAction
import app.nav.navigateIfDestination
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.articledetail.ArticleDetailPagerFragment
import com.pelnetia.shimbun.ui.dialog.ShareBottomSheetDialogFragment
import com.pelnetia.shimbun.ui.imagemodal.ImageModalFragment
import com.pelnetia.shimbun.ui.library.ViewerPaywallDialogFragment
import com.pelnetia.shimbun.ui.walkthrough.WalkThroughTutorialFragment
import com.pelnetia.shimbun.ui.web.WebViewFragment

class PagerClickListener(
    val clickKind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds 0–5 are matched below. Any other kind does nothing (no search screen is in the app).
        when (clickKind) {
            // Steps the article pager back one page; kind 0 of ActionClickListener steps it
            // forward one.
            0 -> { val f = target as ArticleDetailPagerFragment; f.binding.articleDetailPager.setCurrentItem(f.binding.articleDetailPager.currentItem - 1) }
            // This follows the open-browser branch in ActionClickListener, but with the
            // share-failure message and LinkShareAction.
            1 -> { val f = target as ShareBottomSheetDialogFragment; f.runAfterMessage(R.string.message_error_share_failed, ShareBottomSheetDialogFragment.LinkShareAction(f)); f.dismiss() }
            2 -> { val f = target as ImageModalFragment; f.closeOverlay() }
            3 -> { val f = target as ViewerPaywallDialogFragment; f.dismiss() }
            4 -> { val f = target as WalkThroughTutorialFragment; f.navigateIfDestination(WalkThroughToLoginAction(), R.id.walkThroughTutorialFragment) }
            // The web view binding is assumed to be set; a null binding throws
            // NullPointerException.
            5 -> { val f = target as WebViewFragment; f.binding!!.webView.goForward() }
        }
    }
}
