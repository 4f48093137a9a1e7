/*
 * Shows a non-cancelable, full-screen progress dialog over a translucent white backdrop. The user
 * cannot dismiss it; it stays until the code dismisses the fragment.
 */
package com.pelnetia.shimbun.ui.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.pelnetia.shimbun.android.R

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps are ignored, so the caller has to dismiss the dialog.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val dialog = Dialog(context)
        with(dialog) {
            setContentView(R.layout.fragment_progress_dialog)
            window?.apply {
                val backColor =
                    ResourcesCompat.getColor(
                        resources,
                        R.color.white_mask_70,
                        null
                    )
                setBackgroundDrawable(ColorDrawable(backColor))
                // Stretches the window to the full screen instead of the default dialog size.
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                // Makes the window responsible for drawing the system bar backgrounds.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        return dialog
    }
}
