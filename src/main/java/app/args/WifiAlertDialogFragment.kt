/*
 * Shows an alert dialog built around a checkbox layout, with an OK button and a back button.
 * Clicks go to ConfirmClickListener and BackClickListener with action 1. Results reach the target
 * fragment only if it implements WifiAlertListener. Confirm carries the request code and the
 * checkbox state, back and cancel carry the request code, and dismissal carries nothing.
 */
package app.args

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.AbstractCheckBoxBinding
import com.pelnetia.shimbun.android.R

class WifiAlertDialogFragment : DialogFragment() {

    /**
     * Callbacks the target fragment implements to receive this dialog's outcome; all of them are
     * skipped when the target does not implement the interface.
     */
    interface WifiAlertListener {
        fun onConfirm(requestCode: Int, isChecked: Boolean)
        fun onCancelled(requestCode: Int)
        fun onDismissed()
        fun onBack(requestCode: Int)
    }

    lateinit var binding: AbstractCheckBoxBinding

    override fun onCancel(dialog: DialogInterface) {
        val callback =
            targetFragment as? WifiAlertListener
        if (callback != null) {
            val requestCode = targetRequestCode
            // the checkbox state is read but not passed on to this callback
            binding.checkBox.isChecked
            callback.onCancelled(requestCode)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base DialogFragment runs its own dismiss handling first, before the listener is
        // told.
        super.onDismiss(dialog)

        val callback =
            targetFragment as? WifiAlertListener
        if (callback != null) {
            // request code and checkbox state are read but not passed on to this callback
            targetRequestCode
            binding.checkBox.isChecked
            callback.onDismissed()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because the AlertDialog attaches it through setView. This
        // assignment sets binding, which the click, cancel and dismiss handlers later read.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.fragment_dialog_wifi_alert, null, false
        )
        return AlertDialog.Builder(
            requireActivity(),
            R.style.Theme_Custom_Material_Alert_Dialog_Light
        ).apply {
            // Dialog内容(レイアウト)の設定
            setView(binding.root)
            // OKボタンの設定
            setPositiveButton(
                getString(android.R.string.ok), ConfirmClickListener(
                    this@WifiAlertDialogFragment, 1
                )
            )
            // キャンセルボタンの設定
            setNegativeButton(
                getString(com.pelnetia.shimbun.android.R.string.label_back),
                BackClickListener(
                    this@WifiAlertDialogFragment, action = 1
                )
            )
        }.create()
    }
}
