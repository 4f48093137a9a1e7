/*
 * Shows a fixed paywall dialog with a close button and records one analytics event each time the
 * dialog is built. onCreateDialog creates a title-less Dialog, inflates the data-bound layout into
 * it and keeps the binding. onStart, which runs once the dialog exists, then removes the window
 * background and sets a resource-defined width while the height wraps the content.
 */
package com.pelnetia.shimbun.ui.library

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsEvent
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import app.databinding.CloseButtonBaseBinding
import org.koin.android.ext.android.inject

class FullTalbetixPaywallDialogFragment : DialogFragment() {

    companion object {
        private const val FLAG_NONE = 0
    }

    /**
     * Resolved lazily from Koin on first access, which happens in onCreateDialog.
     */
    private val analytics: CompositeAnalytics by inject()

    /**
     * Assigned in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CloseButtonBaseBinding

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A null background drops the default dialog frame so only the layout's own drawing
            // shows.
            setBackgroundDrawable(null)
            setLayout(
                resources.getDimensionPixelSize(R.dimen.dialog_full_talbetix_paywall_size_width),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            // Must come before setContentView below, because a window feature requested after
            // content is added throws.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            // Inflate with the fragment's inflater, not the dialog's
            binding = DataBindingUtil.inflate(
                this@FullTalbetixPaywallDialogFragment.layoutInflater,
                R.layout.fragment_dialog_full_talbetix_paywall,
                null,
                false,
                null
            )
            setContentView(binding.root)
            binding.closeButton.setOnClickListener { dismiss() }
            // Runs on every onCreateDialog call, so a recreated fragment logs the event again.
            analytics.trackEvent(AnalyticsEvent.PAYWALL_FULL_TALBETIX, emptyMap())
        }
    }
}
