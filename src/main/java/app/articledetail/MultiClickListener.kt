/*
 * Handles clicks for several unrelated screens: clickKind chooses a branch, and target is cast to
 * that branch's fragment or view holder, so a mismatched pair throws ClassCastException on click.
 * The branches reload an article, dismiss a paywall, open and log the sample issue, reset login
 * state, toggle a settings switch, finish the activity group, or step the web view back.
 */
package app.articledetail

import android.view.View
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.domain.ArticleCategory
import app.domain.RegionCode
import app.library.ActionLibraryFragmentToViewerActivityArgs
import app.nav.navigateIfDestination
import app.settings.viewholder.SwitchViewHolder
import com.pelnetia.shimbun.BuildConfig
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.ui.dialog.ScrapPaywallDialogFragment
import com.pelnetia.shimbun.ui.library.ViewerPaywallDialogFragment
import com.pelnetia.shimbun.ui.login.LoginFragment
import com.pelnetia.shimbun.ui.splash.TermsDialogFragment
import com.pelnetia.shimbun.ui.web.WebViewFragment
import java.util.Date

/** Shared click listener; [clickKind] selects what is done with [target]. */
class MultiClickListener(
    val clickKind: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind outside 0 to 6 falls to the empty else branch and does nothing.
        when (clickKind) {
            0 -> { val f = target as ArticleDetailFragment; f.articleViewModel.loadTextArticleDetail(f.articleIdLazy.value) }
            1 -> { val f = target as ScrapPaywallDialogFragment; f.dismiss() }
            // opens the sample issue in the viewer
            2 -> { val f = target as ViewerPaywallDialogFragment; val samplePackage = TalbetixPackage("", "", BuildConfig.SERVER + "/sampleviewer/SAMPLE/1500/SAMPLE.xml", ArticleCategory.MO, RegionCode.TOKYO, "0", Date(), 0); f.navigateIfDestination(ActionLibraryFragmentToViewerActivityArgs(samplePackage, -1, null), R.id.libraryFragment); f.analytics.trackEvent(AnalyticsEvent.PAYWALL_SAMPLE, mapOf(AdobeProperty.SELECT_AREA to f.viewModel.openSampleViewerEvent.abbrev.orEmpty())) }
            // Stored login data is cleared first, and then the first boot is marked as done.
            3 -> { val f = target as LoginFragment; f.loginRepository.value.clear(); f.markFirstBooted() }
            4 -> { val f = target as SwitchViewHolder; f.binding.switchValue.toggle() }
            // finishAffinity closes this activity and those below it that share its affinity; a
            // fragment with no activity does nothing.
            5 -> { val f = target as TermsDialogFragment; f.activity?.finishAffinity() }
            // The binding is assumed to be non-null here; if it is null, the !! throws.
            6 -> { val f = target as WebViewFragment; f.binding!!.webView.goBack() }
            else -> {} // MaterialDatePicker's header toggle was merged in here: the real picker keeps it private and sets it itself
        }
    }
}
