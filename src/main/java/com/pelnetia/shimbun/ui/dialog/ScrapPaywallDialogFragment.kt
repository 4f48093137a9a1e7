/*
 * Shows a one-button paywall notice for scrapping, where the button only closes it. A
 * PAYWALL_SCRAP analytics event is logged whenever the dialog is built.
 */
package com.pelnetia.shimbun.ui.dialog

import app.analytics.AnalyticsEvent
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import app.databinding.SingleButtonBindingBase
import org.koin.android.ext.android.inject

class ScrapPaywallDialogFragment : DialogFragment() {

    private val analyticsTracker: CompositeAnalytics by inject()

    private lateinit var binding: SingleButtonBindingBase

    override fun onStart() {
        super.onStart()
        // Runs on every start, after the dialog window exists; it removes the default window
        // background, sets the width from a dimension resource and lets the height follow the
        // content.
        dialog?.window?.setBackgroundDrawable(null)
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.dialog_scrap_paywall_size_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_dialog_scrap_paywall, null, false)

        dialog.setContentView(binding.root)
        binding.run {

            button.setOnClickListener { dismiss() }
        }

        // onCreateDialog runs again when the fragment is recreated, so one notice can log this
        // event more than once.
        analyticsTracker.trackEvent(AnalyticsEvent.PAYWALL_SCRAP, emptyMap())

        return dialog
    }
}
