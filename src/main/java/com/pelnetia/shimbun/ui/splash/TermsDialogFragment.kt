/*
 * Shows a terms dialog that cannot be cancelled, whose text links open in the app's web view and
 * whose buttons get click handlers. onCreateView subscribes to the view model's dismissed and
 * agreed events, and onCreateDialog builds the dialog, its binding and the link spans. Closing
 * goes through the view model: an agreement or a link tap asks it to dismiss, and the dismissed
 * event then calls dismiss.
 */
package com.pelnetia.shimbun.ui.splash

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.articledetail.MultiClickListener
import app.main.ClickDispatcher
import app.nav.UrlClickSpan
import app.nav.navigate
import app.splash.SplashStarter
import app.splash.TermsDialogViewModel
import com.pelnetia.shimbun.android.R
import app.databinding.ThreeViewBindingBase as FragmentDialogTermsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    val viewModel by viewModel<TermsDialogViewModel>()

    private lateinit var binding: FragmentDialogTermsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside taps do not close the dialog, so in this code it closes through
        // the dismissed event below.
        isCancelable = false

        with(viewModel) {
            dismissed.observe(this@TermsDialogFragment) {
                it?.take()?.let { dismiss() }
            }
            agreed.observe(this@TermsDialogFragment) {
                // On agreement, the target fragment starts loading only if it implements
                // SplashStarter, and the dialog is then dismissed with 0L.
                it?.take()?.let {
                    (targetFragment as? SplashStarter)?.startLoading()
                    viewModel.dismissDialog(0L)
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(this@TermsDialogFragment.layoutInflater, R.layout.fragment_dialog_terms, null, false)
        setContentView(binding.root)
        with(binding) {
            val text = getString(
                R.string.label_login_terms_desc,
                "https://digital.news.example/info/guide/index09_02.html",
                "https://www.news.example/policy/?ref=app_main"
            )
            // A tapped link opens on the web view screen, and the view model is then asked to
            // dismiss the dialog with 200L, where agreement passes 0L.
            val onUrlClick: (String) -> Unit = { url ->
                this@TermsDialogFragment.navigate(TermsDialogFragmentDirections.actionGlobalWebViewFragment(url))
                viewModel.dismissDialog(200L)
            }
            // Replaces the HTML links with spans that open them in the app instead of a browser
            val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            // The builder holds only the plain text, so the original URLSpans are dropped, yet the
            // offsets read from spanned still match because the characters are the same.
            val builder = SpannableStringBuilder(spanned.toString())
            for (span in spans) {
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                builder.setSpan(UrlClickSpan(onUrlClick, span), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            termsText.text = builder
            termsText.movementMethod = LinkMovementMethod.getInstance()
            startButton.setOnClickListener(ClickDispatcher(4, this@TermsDialogFragment))
            closeText.setOnClickListener(MultiClickListener(5, this@TermsDialogFragment))
        }
    }
}
