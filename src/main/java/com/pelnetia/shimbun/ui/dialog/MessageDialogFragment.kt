/*
 * Builds an alert dialog from navigation arguments and reports button clicks, cancel and dismiss
 * to its target fragment through ResultListener, tagged with the target request code. If the
 * target does not implement the interface, events are dropped and the dialog simply closes.
 */
package com.pelnetia.shimbun.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.args.MessageDialogFragmentArgs
import com.pelnetia.shimbun.android.R

/**
 * 文字列で指定可能なDialogFragment
 */
class MessageDialogFragment : DialogFragment() {

    /**
     * Implemented by the target fragment; the requestCode lets one fragment tell several of these
     * dialogs apart.
     */
    interface ResultListener {
        fun onPositiveButtonClicked(requestCode: Int)
        fun onNegativeButtonClicked(requestCode: Int)
        fun onCancelled(requestCode: Int)
        fun onDismissed(requestCode: Int)
    }

    private val viewModel by navArgs<MessageDialogFragmentArgs>()

    /**
     * Sets cancelability from the request code. Codes 10003 to 10005 and 10010 ignore back press
     * and outside taps, so the user has to press a button.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 特定のリクエストコードではダイアログをキャンセル不可にする。
        isCancelable = when (targetRequestCode) {
            10003,
            10004,
            10005 -> false
            10010 -> false
            else -> true
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(
            requireActivity(),
            R.style.Theme_Custom_Material_Alert_Dialog_Light
        )

        dialogBuilder.apply {
            // 通常のタイトルとメッセージ
            setTitle(viewModel.title)
            setMessage(viewModel.message)
            // 右側位置のボタン
            val positiveButton = viewModel.positiveMessage ?: getString(android.R.string.ok)
            setPositiveButton(positiveButton) { _, _ ->
                (targetFragment as? ResultListener)
                    ?.onPositiveButtonClicked(targetRequestCode)
            }
            // 左側位置のボタン（存在しない場合もある）
            setNegativeButton(viewModel.negativeMessage) { _, _ ->
                (targetFragment as? ResultListener)
                    ?.onNegativeButtonClicked(targetRequestCode)
            }
        }

        return dialogBuilder.create()
    }

    /**
     * A cancel is followed by a dismiss, so the target gets onCancelled and then onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        (targetFragment as? ResultListener)
            ?.onCancelled(targetRequestCode)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (targetFragment as? ResultListener)
            ?.onDismissed(targetRequestCode)
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
