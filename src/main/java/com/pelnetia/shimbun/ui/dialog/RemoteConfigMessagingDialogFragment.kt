/*
 * Shows a launch message whose image, title, body, link button and close label come from remote
 * messaging config held by the view model. Each part whose value is null or blank is hidden.
 * Closing reports a CloseResult to the caller as a fragment result, and building the dialog also
 * records a screen view with the message title. The binding exists from onCreateDialog until
 * onDestroyView clears it.
 */
package com.pelnetia.shimbun.ui.dialog

import app.analytics.AdobeProperty
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.args.InAppConfigViewModel
import app.args.InAppMessageTracker
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import app.databinding.MessagingBaseBinding
import app.nav.loadImage
import app.nav.setClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemoteConfigMessagingDialogFragment : DialogFragment() {

    companion object {
        const val REQUEST_KEY_LAUNCH_MESSAGE = "REMOTE_CONFIG_MESSAGING_DIALOG_FRAGMENT" + "REQUEST_KEY_LAUNCH_MESSAGE"
        const val BUNDLE_KEY_RESULT: String = "BUNDLE_KEY_RESULT"
    }

    private val viewModel by viewModel<InAppConfigViewModel>()

    /**
     * inject is lazy, but reading value here resolves CompositeAnalytics as soon as the fragment
     * is constructed, so Koin must be ready by then.
     */
    private val analyticsTracker = InAppMessageTracker(inject<CompositeAnalytics>().value)
    private var binding: MessagingBaseBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        publishResult(DialogResult.CloseResult)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext())

        // Back presses and outside touches no longer cancel the dialog, which leaves the buttons
        // as the way to close it.
        isCancelable = false

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding = DataBindingUtil.inflate<MessagingBaseBinding>(layoutInflater, R.layout.fragment_dialog_remote_config_messaging, null, false)

        dialog.setContentView(binding!!.root)

        val msgConfig = viewModel.config.getMessagingLaunchInfo()

        binding!!.let { binding ->

            // 1. Image
            msgConfig.imageUrl?.let {
                binding.bannerImage.loadImage(it, R.drawable.news_no_img_large, false)
            }
            binding.bannerImage.isVisible = !msgConfig.imageUrl.isNullOrBlank()

            // 2. Dialog Title
            val dialogTitle = msgConfig.title ?: ""
            binding.titleText.text = dialogTitle
            binding.titleText.isVisible = !msgConfig.title.isNullOrBlank()

            // 3.  Dialog Description / Body
            val dialogDescription = msgConfig.body ?: ""
            binding.descriptionText.text = dialogDescription
            binding.descriptionText.isVisible = !msgConfig.body.isNullOrBlank()

            // 4. Action / link Button
            val dialogLink = msgConfig.linkButton

            // The button needs both a non-blank title and a non-blank URL; for example, a title
            // with an empty URL hides the button and attaches no listener.
            if (dialogLink.title.isNullOrBlank() || dialogLink.url.isNullOrBlank()) {

                binding.linkButton.isVisible = false

            } else {

                binding.linkButton.isVisible = true
                binding.linkButton.text = dialogLink.title

                binding.linkButton.setClickListener(
                        MessagingDialogButtonListener(this, dialogLink)
                )

            }

            // 5. Close Button
            val dialogClose = msgConfig.closeButtonTitle ?: getString(R.string.label_close)
            binding.closeButton.text = dialogClose

            // The result is published before dismiss because dismissing does not go through
            // onCancel, and the caller still receives CloseResult.
            binding.closeButton.setClickListener {
                publishResult(DialogResult.CloseResult)
                dismiss()
            }

        }

        // TRACK INAPP MESSAGE
        val articlePropertyValue = msgConfig.title ?: ""
        // A missing title is sent as an empty string, and this runs each time the dialog is built.
        analyticsTracker.appAnalytics.trackScreen(
                analyticsTracker.eventType,
                mapOf(AdobeProperty.ARTICLE_TITLE to articlePropertyValue)
        )

        return dialog
    }

    /**
     * Wraps the Parcelable result in a bundle, and the listener registered for
     * REQUEST_KEY_LAUNCH_MESSAGE reads it back under BUNDLE_KEY_RESULT.
     */
    fun publishResult(result: DialogResult) {
        setFragmentResult(REQUEST_KEY_LAUNCH_MESSAGE, bundleOf(BUNDLE_KEY_RESULT to result))
    }

}
