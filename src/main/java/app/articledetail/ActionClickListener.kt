/*
 * Routes a click to one of several screen actions: clickKind picks a branch, and target is cast to
 * the type that branch needs, so a listener must be built with a matching pair or the click throws
 * ClassCastException. The branches move the article pager forward, flip a ViewSwitcher, report a
 * dialog button press, retry a failed action, clear the email field, advance the coach marks, log
 * and post a highlight transition, or log an event and open a link in a new activity.
 */
package app.articledetail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ViewSwitcher
import app.analytics.AnalyticsEvent
import app.library.TalbetixActionListener
import app.session.OneTimeValue
import app.viewer.ViewerCoachMarkDialogFragment
import app.viewer.ViewerCoachMarkPage
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.articledetail.ArticleDetailPagerFragment
import com.pelnetia.shimbun.ui.dialog.CommonMessageWithImageDialogFragment
import com.pelnetia.shimbun.ui.dialog.ShareBottomSheetDialogFragment
import com.pelnetia.shimbun.ui.login.LoginFragment
import com.pelnetia.shimbun.ui.viewer.ViewerFragment
import com.pelnetia.shimbun.ui.walkthrough.WalkThroughTutorialFragment
import app.compat.bundleOf

class ActionClickListener(
    val clickKind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickKind) {
            0 -> { val f = target as ArticleDetailPagerFragment; f.binding.articleDetailPager.setCurrentItem(f.binding.articleDetailPager.currentItem + 1) }
            1 -> { val s = target as ViewSwitcher; s.showNext() }
            // The result is set on the parent manager before the dialog is dismissed, so a
            // listener registered there receives CLICK_BUTTON true.
            2 -> { val f = target as CommonMessageWithImageDialogFragment; f.parentFragmentManager.setFragmentResult("COMMON_MESSAGE_WITH_IMAGE_DIALOG_REQUEST_CODE", bundleOf("CLICK_BUTTON" to true)); f.dismiss() }
            3 -> { val f = target as ShareBottomSheetDialogFragment; f.runAfterMessage(R.string.message_error_open_browser_failed, ShareBottomSheetDialogFragment.LinkOpenAction(f)); f.dismiss() }
            4 -> { val l = target as TalbetixActionListener; l.onRetry() }
            5 -> { val f = target as LoginFragment; f.binding.emailField.editableText.clear() }
            // The target is clamped to the last coach mark page: with three pages and pagePosition
            // 2, min(3, 2) keeps the scroll target at 2.
            6 -> with(target as ViewerCoachMarkDialogFragment) { binding.recyclerView.smoothScrollToPosition(kotlin.math.min(pagePosition + 1, ViewerCoachMarkPage.values().size - 1)) }
            // Nothing happens unless there is a highlight source with a non-null topicId; the
            // event is logged before the one-shot transition value is posted.
            7 -> with(target as ViewerFragment) { viewModel.highlightSource.value?.topicId?.let { viewModel.logEvent(AnalyticsEvent.VIEWER_HIGHLIGHT_TEXT, it); viewModel.transitionSource.value = OneTimeValue(it to TransitionFrom(TransitionFrom.TransitionSource.HIGHLIGHT)) } }
            // flags: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_MULTIPLE_TASK
            else -> with(target as WalkThroughTutorialFragment) { analyticsTracker.value.trackEvent(AnalyticsEvent.NEWS_APP_LINK, emptyMap()); startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/appLP/launch")).addFlags(402653184)) }
        }
    }
}
