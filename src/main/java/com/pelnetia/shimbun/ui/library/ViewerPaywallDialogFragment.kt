/*
 * Shows a paywall dialog whose texts, button visibility and analytics event all come from a
 * ViewerPaywallDialogType passed in as navigation arguments. onCreateDialog builds a title-less
 * Dialog, inflates the data-bound layout and fills it from dialogType. It also attaches click
 * listeners that each receive a number and this fragment. onStart later removes the window
 * background and sets a fixed resource width with wrapped height.
 */
package com.pelnetia.shimbun.ui.library

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvent
import app.articledetail.MultiClickListener
import app.articledetail.PagerClickListener
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.common.value.ViewerPaywallDialogType
import app.databinding.FiveViewBindingBase
import app.library.ViewerPaywallDialogFragmentArgs
import app.main.ClickDispatcher
import org.koin.android.ext.android.inject

class ViewerPaywallDialogFragment : DialogFragment() {

    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Holds navigation arguments, not a view model; navArgs reads them lazily, here first inside
     * onCreateDialog.
     */
    val viewModel by navArgs<ViewerPaywallDialogFragmentArgs>()

    val analytics: CompositeAnalytics by inject()

    private lateinit var binding: FiveViewBindingBase

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            // Width comes from a dimension resource, so it is fixed per configuration, while the
            // height follows the content.
            setLayout(
                resources.getDimensionPixelSize(R.dimen.dialog_viewer_paywall_size_width),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            // Must precede setContentView below, since requesting a window feature after content
            // is set throws.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            // Inflate with the fragment's inflater, not the dialog's
            binding = DataBindingUtil.inflate(
                this@ViewerPaywallDialogFragment.layoutInflater,
                R.layout.fragment_dialog_viewer_paywall,
                null,
                false,
                null
            )
            setContentView(binding.root)
            // Dialog has no getString, so these calls use the fragment's; title and message are
            // string resource IDs from the type.
            binding.footerText.text = getString(viewModel.dialogType.title)
            binding.messageText.text = getString(viewModel.dialogType.message)
            // GONE, unlike INVISIBLE, also removes the button from layout, so hidden buttons leave
            // no gap.
            binding.okButton.visibility = if (viewModel.dialogType.isVisibleLoginButton) View.VISIBLE else View.GONE
            // Listeners are attached even when a button is hidden, but a GONE view receives no
            // clicks.
            binding.okButton.setOnClickListener(ClickDispatcher(2, this@ViewerPaywallDialogFragment))
            binding.secondButton.visibility = if (viewModel.dialogType.isVisibleSampleButton) View.VISIBLE else View.GONE
            binding.secondButton.setOnClickListener(MultiClickListener(2, this@ViewerPaywallDialogFragment))
            binding.buttonClose.visibility = if (viewModel.dialogType.isVisibleCloseButton) View.VISIBLE else View.GONE
            binding.buttonClose.setOnClickListener(
                PagerClickListener(3, this@ViewerPaywallDialogFragment)
            )
            // Only three types are tracked: SAMPLE_NOT_LOGIN or SAMPLE_LOGIN log PAYWALL_VIEWER,
            // VIEWER logs PAYWALL_VIEWER_MEMBER, and any other type logs nothing.
            when (viewModel.dialogType) {
                ViewerPaywallDialogType.SAMPLE_NOT_LOGIN,
                ViewerPaywallDialogType.SAMPLE_LOGIN ->
                    analytics.trackEvent(AnalyticsEvent.PAYWALL_VIEWER, emptyMap())
                ViewerPaywallDialogType.VIEWER ->
                    analytics.trackEvent(AnalyticsEvent.PAYWALL_VIEWER_MEMBER, emptyMap())
                else -> { /* do nothing */ }
            }
        }
    }
}
