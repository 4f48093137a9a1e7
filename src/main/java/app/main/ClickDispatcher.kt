/*
 * Routes clicks from several screens through one listener: the constructor's position picks a
 * branch, and target is cast to the type that branch expects before its actions run. Each branch
 * works on objects the target owns, such as its nav controller, view model or dialog. So target
 * must be the instance that matches its position, or the cast throws ClassCastException when the
 * click arrives rather than when the listener is built.
 */
package app.main

import android.view.View
import app.analytics.AnalyticsEvent
import app.nav.navigate
import app.navargs.ActionGlobalLoginArgs
import app.navargs.ActionGlobalWebViewArgs
import app.splash.TermsDialogViewModel as AgreeTermsViewModel
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.MainActivity
import com.pelnetia.shimbun.ui.library.TalbetixLibraryFragment
import com.pelnetia.shimbun.ui.library.ViewerPaywallDialogFragment
import com.pelnetia.shimbun.ui.login.LoginFragment
import com.pelnetia.shimbun.ui.splash.TermsDialogFragment
import com.pelnetia.shimbun.ui.viewer.ViewerFragment
import kotlinx.coroutines.launch

// Shared click listener; position selects which screen's handler runs on target.
class ClickDispatcher constructor(val position: Int, val target: Any) :
    View.OnClickListener {

    /**
     * Copies position and target into locals, then dispatches by position; any value outside 0 to
     * 5 falls to the empty else branch and nothing happens.
     */
    override fun onClick(v: View?) {
        val position = position
        val target = target
        when (position) {
            0 -> {
                // Position 0 logs the menu-login event with an empty parameter map, navigates to
                // the login destination, and then closes the drawer.
                val activity = target as MainActivity
                val set = MainActivity.topLevelDestinationIds
                (activity.analytics.trackEvent(
                    AnalyticsEvent.MENU_LOGIN,
                    emptyMap()
                ))
                activity.navController.navigate(R.id.loginFragment, null)
                activity.binding.drawer.closeDrawers()
            }
            1 -> {
                var intValue: Int = TalbetixLibraryFragment.DEFAULT_TAB_INDEX
                val talbetixLibraryFragment = target as TalbetixLibraryFragment
                // Position 1 calls refresh with true on the library view model and does nothing
                // else.
                talbetixLibraryFragment.libraryViewModel.refresh(true)
            }
            2 -> {
                var intValue: Int = ViewerPaywallDialogFragment.FLAG_NONE
                val viewerPaywallDialogFragment = target as ViewerPaywallDialogFragment
                // Position 2 navigates through the global login action first and only then
                // dismisses the paywall dialog.
                viewerPaywallDialogFragment.navigate(ActionGlobalLoginArgs())
                viewerPaywallDialogFragment.dismiss()
            }
            3 -> {
                val loginFragment = target as LoginFragment
                val pattern: Regex =
                    LoginFragment.PRINTABLE_ONLY_PATTERN
                // Position 3 opens a fixed support page in the web view destination.
                loginFragment.navigate(
                    ActionGlobalWebViewArgs(
                        "https://id.publisher.example/support/reset/input_id.html"
                    )
                )
            }
            4 -> {
                var i: Int = TermsDialogFragment.DEFAULT_INT
                val termsDialogFragment = target as TermsDialogFragment
                val agreeTermsViewModel: AgreeTermsViewModel = termsDialogFragment.viewModel
                // Position 4 records agreement through the terms dialog's view model; the dialog
                // is not dismissed here.
                agreeTermsViewModel.agreeTerms()
            }
            5 -> {
                var i: Int = ViewerFragment.ZERO
                val viewerFragment = target as ViewerFragment
                // Position 5 passes the path of the app's private files directory to the viewer's
                // text-to-speech handler; requireContext throws IllegalStateException if the
                // fragment is not attached.
                viewerFragment.viewModel.onClickToolboxTextToSpeech(viewerFragment.requireContext()
                    .filesDir.path)
            }
            else -> {
                // zc.l_2.u(): an unidentified library listener merged in here; nothing in the app constructs this kind
            }
        }
    }
}
