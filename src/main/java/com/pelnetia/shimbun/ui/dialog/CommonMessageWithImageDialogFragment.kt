/*
 * Shows a titleless dialog built from navigation arguments, with a message, an optional title, an
 * optional header image and a closing button. Closing is reported to the parent fragment manager
 * as fragment results under one request key, carrying either a cancel flag or a dismiss flag.
 * Launcher.show first registers a result handler on the calling fragment. It then shows the dialog
 * with a fixed image and an OK label, so the handler is in place before any result is set.
 */
package com.pelnetia.shimbun.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import app.args.CommonMessageWithImageDialogFragmentArgs
import app.databinding.DialogBaseBinding
import app.navargs.ActionGlobalCommonMessageWithImageDialogArgs
import app.nav.ImageBindingAdapter
import app.nav.showDialogOnce
import com.pelnetia.shimbun.android.R

class CommonMessageWithImageDialogFragment : DialogFragment() {

    private lateinit var binding: DialogBaseBinding
    private val viewModel by navArgs<CommonMessageWithImageDialogFragmentArgs>()
    private val args get() = viewModel
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        // This must run before setContentView, because window features cannot be requested once
        // content has been added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding =
            DataBindingUtil.inflate<DialogBaseBinding>(
                layoutInflater,
                R.layout.fragment_dialog_message_with_image,
                null,
                false
            )
        dialog.setContentView(binding.root)
        val message = args.message
        binding.apply {
            // メッセージ
            binding.description.text = message
            title.let {
                val vis = if (args.title != null) View.VISIBLE else View.GONE
                it.visibility = vis
                it.text = args.title
            }
            headerImage.let {
                val bindingImage = args.imageResourceId
                // A resource id of -1 means no resource. A resource takes priority over imageUrl,
                // and with neither one the header is hidden.
                if (bindingImage != -1) {
                    it.visibility = View.VISIBLE
                    it.setImageDrawable(
                        ContextCompat.getDrawable(
                            it.context,
                            args.imageResourceId
                        )
                    )
                } else if (args.imageUrl != null) {
                    it.visibility = View.VISIBLE
                    ImageBindingAdapter.bindImageUrl(it, args.imageUrl, false)
                } else {
                    it.visibility = View.GONE
                }
            }

            val buttonMessage = args.buttonMessage
            binding.button.run {
                // Without a custom label, the layout's own button text stays. Any click dismisses
                // the dialog, which produces the dismiss result.
                if (buttonMessage != null) {
                    setText(buttonMessage)
                }
                setOnClickListener {
                    dismiss()
                }
            }

        }

        return dialog
    }


    /**
     * Android also dismisses a cancelled dialog, so a cancel is followed by onDismiss and both
     * results are set under the same key. A listener that has not started yet receives only the
     * last one.
     */
    override fun onCancel(dialog: DialogInterface) {
        parentFragmentManager.setFragmentResult(
            "COMMON_MESSAGE_WITH_IMAGE_DIALOG_REQUEST_CODE",
            bundleOf("CANCEL_DIALOG" to true)
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager.setFragmentResult(
            "COMMON_MESSAGE_WITH_IMAGE_DIALOG_REQUEST_CODE",
            bundleOf("DISMISS_DIALOG" to true)
        )
    }

    object Launcher {
        fun show(
            fragment: Fragment,
            message: String,
            imageTitle: String?
        ) = with(fragment) {
            val flag: Int = DEFAULT_FLAG
            val buttonMessage = fragment.getString(R.string.label_coach_mark_button_ok)

            // Registered before showing, so results set by the dialog reach this fragment; the
            // handler is built with all-null arguments.
            fragment.setFragmentResultListener(
                "COMMON_MESSAGE_WITH_IMAGE_DIALOG_REQUEST_CODE",
                CommonMessageResultHandler(null, null, null)
            )

            CommonMessageWithImageDialogFragment().showDialogOnce(
                fragment,
                ActionGlobalCommonMessageWithImageDialogArgs(
                    message,
                    R.drawable.img_sound
                )
                    .apply {
                        // Adds the button label, a null image URL and the caller's title to the
                        // arguments, alongside the message and the img_sound image.
                        arguments.apply {
                            put("buttonMessage", buttonMessage)
                            put("imageUrl", null)
                            put("title", imageTitle)
                        }
                    },
                flag
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
