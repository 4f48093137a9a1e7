/*
 * Shows a failure as a message dialog with its title, an OK button and its error code. The shared
 * AppStatus.offline flag limits repeated offline dialogs.
 */
package app.session

import androidx.fragment.app.Fragment
import app.data.local.AppStatus
import app.nav.showDialogOnce
import app.navargs.ActionGlobalMessageDialogArgs
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment

fun Failure.showFailureDialog(fragment: Fragment, appStatus: AppStatus) {
    if (this is Failure.FailureOffline) {
        // Offline failures not caused by the user are dropped while the flag is set. A
        // user-triggered one still shows, and either way the flag ends up true.
        if (this.byUserOperated.not() && appStatus.offline) {
            return
        } else {
            appStatus.offline = true
        }
    }
    val context = fragment.requireContext()
    this.getMessage(context)?.let { message ->
        showDialogOnce(
            MessageDialogFragment(),
            fragment,
            ActionGlobalMessageDialogArgs(message)
                .also { it.arguments.put("title", this.getTitle(context)) }
                .setPositiveMessage(context.getString(android.R.string.ok)),
            this.getErrorCode()
        )
    }
}
