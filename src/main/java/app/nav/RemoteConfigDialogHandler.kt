package app.nav

import androidx.fragment.app.Fragment
import app.session.OneTimeValue
import app.settings.model.MessagingLaunch
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.dialog.RemoteConfigMessagingDialogFragment
import p4.a_2

class RemoteConfigDialogHandler(private val fragment: Fragment) :
    (OneTimeValue<*>?) -> Unit {
    override fun invoke(oneTimeValue: OneTimeValue<*>?) {
        // Returns if oneTimeValue or its taken value is null; a non-null value of another type
        // throws ClassCastException.
        oneTimeValue?.take() as MessagingLaunch? ?: return
        val dialog = RemoteConfigMessagingDialogFragment()
        val navDirections = a_2(R.id.action_global_remoteConfigMessagingDialogFragment)
        showDialogOnce(dialog, fragment, navDirections, 10012)
    }
}
