/*
 * Shows the remote-config messaging dialog once when a MessagingLaunch value arrives. It then acts
 * on the dialog's result, opening the link in the in-app WebView or an external viewer, or doing
 * nothing on close.
 */
package app.nav

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import app.navargs.ActionGlobalWebViewArgs
import app.session.OneTimeValue
import app.settings.model.MessagingLaunch
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.dialog.DialogResult
import com.pelnetia.shimbun.ui.dialog.RemoteConfigMessagingDialogFragment
import androidx.navigation.ActionOnlyNavDirections as a_2

class RemoteConfigDialogHandler(private val fragment: Fragment) :
    (OneTimeValue<*>?) -> Unit, FragmentResultListener {
    override fun invoke(oneTimeValue: OneTimeValue<*>?) {
        // A null holder or a null take() result returns before any dialog is created.
        oneTimeValue?.take() as MessagingLaunch? ?: return
        val dialog = RemoteConfigMessagingDialogFragment()
        val navDirections = a_2(R.id.action_global_remoteConfigMessagingDialogFragment)
        showDialogOnce(dialog, fragment, navDirections, 10012)
    }

    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // A Bundle without a result is treated as CloseResult, which does nothing.
        val result = bundle.getParcelable<DialogResult>("BUNDLE_KEY_RESULT") ?: DialogResult.CloseResult
        when (result) {
            is DialogResult.OpenLinkResult -> {
                val method = result.openMethod
                val url = result.url
                // Ordinal 1 navigates to the WebView destination with the url, ordinal 0 hands it
                // to openUrl, and any other ordinal is ignored.
                when (method.ordinal) {
                    1 -> {
                        val action = ActionGlobalWebViewArgs(url)
                        fragment.navigate(action)
                    }

                    0 -> openUrl(fragment, url)

                    else -> {}
                }
            }

            is DialogResult.CloseResult -> {}
        }
    }
}
