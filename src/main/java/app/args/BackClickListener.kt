package app.args

import android.content.DialogInterface
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import g4.f_2

class BackClickListener(
    val target: f_2,
    val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Action 0 expects a MessageDialogFragment and any other value a WifiAlertDialogFragment.
        // A mismatched target throws ClassCastException at the cast.
        when (action) {
            0 -> {
                target as MessageDialogFragment
                target.t0(false, false)
                val callback =
                    target.D(true) as? MessageDialogFragment.ResultListener
                callback?.onNegativeButtonClicked(target.E())
            }
            else -> {
                target as WifiAlertDialogFragment
                target.t0(false, false)
                val callback =
                    target.D(true) as? WifiAlertDialogFragment.WifiAlertListener
                if (callback != null) {
                    val requestCode = target.E()
                    // the checkbox state is read but not passed on to this callback
                    target.binding.checkBox.isChecked
                    // Unlike onConfirm, onBack gets only the request code and never the checkbox
                    // state.
                    callback.onBack(requestCode)
                }
            }
        }
    }
}
