/*
 * Reacts to a dialog's back button for one of two dialog kinds, picked by action. The dialog is
 * dismissed first. Then the target fragment is given the target request code, but only if it
 * implements the matching listener.
 */
package app.args

import android.content.DialogInterface
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import androidx.fragment.app.DialogFragment

class BackClickListener(
    val target: DialogFragment,
    val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Action 0 expects a MessageDialogFragment and any other value a WifiAlertDialogFragment;
        // a mismatch throws ClassCastException at the cast.
        when (action) {
            0 -> {
                target as MessageDialogFragment
                target.dismiss()
                val callback =
                    target.targetFragment as? MessageDialogFragment.ResultListener
                callback?.onNegativeButtonClicked(target.targetRequestCode)
            }
            else -> {
                target as WifiAlertDialogFragment
                target.dismiss()
                val callback =
                    target.targetFragment as? WifiAlertDialogFragment.WifiAlertListener
                if (callback != null) {
                    val requestCode = target.targetRequestCode
                    // the checkbox state is read but not passed on to this callback
                    target.binding.checkBox.isChecked
                    callback.onBack(requestCode)
                }
            }
        }
    }
}
