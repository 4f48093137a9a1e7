/*
 * Shows a web page in an embedded WebView loaded from the navigation argument's URL, with back and
 * forward controls, a progress bar and routing of special links to other apps or native dialogs.
 * WebViewClient callbacks decide which URLs leave the WebView, while the WebChromeClient turns
 * page alerts and confirms into MessageDialogFragment dialogs. Dialog results come back through
 * the ResultListener callbacks, matched by request code, and a pending confirm result is shared
 * between onJsConfirm and those callbacks until it is confirmed or cancelled. View-model events
 * for failures and logout are observed for as long as the view exists.
 */
package com.pelnetia.shimbun.ui.web

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import app.analytics.AdobeProperty
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.databinding.AbstractWebBinding
import app.nav.navigate
import app.nav.openLibrary
import app.nav.setEnabledState
import app.nav.showDialogOnce
import app.navargs.ActionGlobalLoginArgs
import app.navargs.ActionGlobalMessageDialogArgs
import app.session.Failure
import com.pelnetia.shimbun.ui.viewer.FunctionObserver
import app.session.OneTimeValue
import app.session.WebEndpoints
import app.session.showFailureDialog

import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import webview.WebViewFragmentArgs
import webview.WebViewViewModel

class WebViewFragment : Fragment(), MessageDialogFragment.ResultListener {
    private val args by navArgs<WebViewFragmentArgs>()
    private val viewModel: WebViewViewModel by viewModel()
    private val loginStore: AppStatus by inject()
    private val appInfo: AppEnvironment by inject()
    private var _binding: AbstractWebBinding? = null
    /**
     * Throws if read while _binding is null, between onDestroyView and the next onCreateView, so
     * callbacks that can fire after the view is gone check _binding first.
     */
    val binding get() = _binding!!
    /**
     * Holds the page's JavaScript confirm until the dialog is answered; every path that resolves
     * it also clears it so it is confirmed or cancelled at most once.
     */
    private var pendingJsResult: JsResult? = null
    private val analytics: CompositeAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)
        // The messageText view acts as the back control, and it is enabled or disabled from the
        // WebView history in doUpdateVisitedHistory.
        binding.messageText.setOnClickListener {
            if (binding.messageText.isEnabled) {
                binding.webView.goBack()
            }
        }
        // The titleText view acts as the forward control, driven the same way by canGoForward.
        binding.titleText.setOnClickListener {
            if (binding.titleText.isEnabled) {
                binding.webView.goForward()
            }
        }
        binding.webView.settings.apply {
            builtInZoomControls = true
            javaScriptEnabled = true
            useWideViewPort = true
            // With multiple windows unsupported and script-opened windows blocked, links that
            // target a new window are handled in this same WebView.
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = false
            loadsImagesAutomatically = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            // LOAD_NO_CACHE makes every load come from the network rather than the WebView cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // The app's own agent is appended to the WebView's default string, so servers still
            // see the standard browser identity.
            userAgentString = "$userAgentString ${appInfo.userAgent}"
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // Runs after each history change, including back and forward, so the enabled state of
            // both controls follows the WebView's own back/forward list.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (_binding == null) {
                    return
                }
                setEnabledState(binding.messageText, view?.canGoBack() ?: false)
                setEnabledState(binding.titleText, view?.canGoForward() ?: false)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (_binding == null) {
                    return
                }
                binding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (_binding == null) {
                    return
                }
                // Resets the bar to zero on every new page so onProgressChanged, which only
                // updates a visible bar, starts counting again.
                binding.progressBar.apply {
                    visibility = View.VISIBLE
                    progress = 0
                }
            }

            // Both overloads route through handleUrl, and returning true keeps the WebView from
            // loading the URL itself.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return handleUrl(request?.url?.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrl(url)
            }

            // Hands special schemes and known pages to other apps or native screens.
            private fun handleUrl(url: String?): Boolean {
                when {
                    url == null -> {
                        return false
                    }
                    url.startsWith("intent://") -> {
                        // A malformed intent URI fails inside runCatching and is ignored, but the
                        // branch still returns true so the WebView never tries to load the intent
                        // URL.
                        runCatching {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        }.onSuccess {
                            // Adding BROWSABLE and clearing component and selector means the
                            // intent can only resolve to activities that accept browsable implicit
                            // intents, not a specific component named in the URI.
                            it.addCategory(Intent.CATEGORY_BROWSABLE)
                            it.component = null
                            it.selector = null
                            // Starting only when an activity resolves avoids
                            // ActivityNotFoundException; if nothing matches, the link is silently
                            // dropped.
                            if (requireContext().packageManager.resolveActivity(
                                    it,
                                    PackageManager.MATCH_DEFAULT_ONLY,
                                ) != null
                            ) {
                                startActivity(it)
                            }
                        }
                        return true
                    }
                    url.startsWith("market://") -> {
                        // Failures such as no store app being installed are swallowed, and the URL
                        // is consumed either way.
                        kotlin.runCatching {
                            startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    data = Uri.parse(url)
                                }
                            )
                        }
                        return true
                    }
                    url.startsWith("mailto:") -> {
                        kotlin.runCatching {
                            val mailTo = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_SENDTO, mailTo)
                            startActivity(intent)
                        }
                        return true
                    }
                    url.startsWith("news-viewer://") || url.startsWith("https://digital.example/talbetixAppLP/") -> {
                        // Unlike the branches above, this start is not wrapped in runCatching, so
                        // a missing handler throws.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    // The dialog's positive answer reaches onPositiveButtonClicked with
                    // REQUEST_CODE_OPEN_NATIVE_LOGIN, which navigates to the native login screen.
                    WebEndpoints.loginUrls.any { url.startsWith(prefix = it) } -> {
                        MessageDialogFragment().showDialogOnce(
                            this@WebViewFragment,
                            ActionGlobalMessageDialogArgs(getString(R.string.message_web_view_navigate_to_native_login)).apply {
                                setPositiveMessage(getString(R.string.label_lead_to_login))
                                setNegativeMessage(getString(R.string.label_close))
                            },
                            REQUEST_CODE_OPEN_NATIVE_LOGIN,
                        )
                        return false
                    }
                    // Confirming this dialog runs the logout branch of onPositiveButtonClicked,
                    // while cancelling it leaves the page where it was, since the URL is consumed
                    // here.
                    WebEndpoints.logoutUrls.any { url.startsWith(prefix = it) } -> {
                        MessageDialogFragment().showDialogOnce(
                            this@WebViewFragment,
                            ActionGlobalMessageDialogArgs(getString(R.string.message_web_view_navigate_to_native_logout)).apply {
                                setPositiveMessage(getString(R.string.label_setting_logout))
                                setNegativeMessage(getString(R.string.label_cancel))
                            },
                            REQUEST_CODE_OPEN_NATIVE_LOGOUT,
                        )
                        return true
                    }
                    WebEndpoints.subscribeUrls.any { url.startsWith(prefix = it) } -> {
                        // Request code 0 matches no constant, so whatever button closes this
                        // notice falls into the do-nothing branches.
                        MessageDialogFragment().showDialogOnce(
                            this@WebViewFragment,
                            ActionGlobalMessageDialogArgs(getString(R.string.message_web_view_dialog_no_use_title)),
                            0,
                        )
                        return true
                    }
                    else -> return false
                }
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The page's alert is resolved at once, so its script continues without waiting,
                // and the native dialog that follows is only a notice.
                result?.cancel()
                message?.let {
                    MessageDialogFragment().showDialogOnce(
                        this@WebViewFragment,
                        ActionGlobalMessageDialogArgs(it),
                        0,
                    )
                }
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                message?.let {
                    // The result is stored before the dialog is shown so the button callbacks can
                    // resolve it; the page's script waits until confirm or cancel is called.
                    pendingJsResult = result
                    MessageDialogFragment().showDialogOnce(
                        this@WebViewFragment,
                        ActionGlobalMessageDialogArgs(it).apply {
                            setPositiveMessage(getString(R.string.label_yes))
                            setNegativeMessage(getString(R.string.label_no))
                        },
                        REQUEST_CODE_OPEN_CONFIRM,
                    )
                }
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (_binding == null) {
                    return
                }
                binding.progressBar.apply {
                    // Progress is ignored while the bar is hidden, which happens after
                    // onPageFinished or after it reached its maximum.
                    if (visibility != View.VISIBLE) {
                        return
                    }
                    progress = newProgress
                    // For example, with max 100 a report of 100 hides the bar, while 60 only moves
                    // it.
                    if (max <= newProgress) {
                        visibility = View.GONE
                    }
                }
            }
        }
        binding.webView.loadUrl(args.url)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.failureEvent.observe(
            viewLifecycleOwner,
            FunctionObserver {
                // take() hands out the wrapped value once, so a repeated observation such as after
                // a configuration change shows no second dialog.
                it?.take()?.let {
                    it.showFailureDialog(this, loginStore)
                }
            },
        )
        viewModel.logoutEvent.observe(
            viewLifecycleOwner,
            FunctionObserver {
                // A logout event, produced by the logout started in onPositiveButtonClicked, sends
                // the user to the library screen.
                it?.take()?.let {
                    openLibrary(this)
                }
            },
        )
    }

    override fun onPause() {
        super.onPause()
        // Forwarding the lifecycle lets the WebView pause and resume its own processing along with
        // the fragment.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // The screen is tracked on every resume, so returning to this fragment records another
        // view with the same URL.
        analytics.trackScreen(
            Screen.WEBVIEW,
            mapOf(AdobeProperty.WEB_URL to args.url),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, including the WebView, while the
        // fragment instance may live on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // A confirm still waiting when the fragment is destroyed is cancelled, so the page's
        // script is not left without an answer.
        pendingJsResult?.cancel()
        pendingJsResult = null
    }

    override fun onPositiveButtonClicked(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_OPEN_NATIVE_LOGIN -> {
                navigate(ActionGlobalLoginArgs())
            }
            REQUEST_CODE_OPEN_NATIVE_LOGOUT -> {
                viewModel.run {
                    // The failure event is set before the logout coroutine starts, so its observer
                    // in onViewCreated sees it first.
                    mutableFailureEvent.value = OneTimeValue(Failure.MaintenanceFailure)
                    // launch is called on the view model inside run, so the logout coroutine runs
                    // in the view model's scope rather than the fragment's.
                    launch {
                        logout()
                    }
                }
            }
            REQUEST_CODE_OPEN_CONFIRM -> {
                // Confirming tells the page's script that the user chose yes, and clearing the
                // field stops a later cancel from touching the same result.
                pendingJsResult?.let {
                    it.confirm()
                }
                pendingJsResult = null
            }
            else -> {
                /* do nothing */
            }
        }
    }

    override fun onNegativeButtonClicked(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_OPEN_CONFIRM -> {
                pendingJsResult?.cancel()
                pendingJsResult = null
            }
            else -> {
                /* do nothing */
            }
        }
    }

    /**
     * Dismissal needs no handling here; a confirm dialog is resolved through the button or cancel
     * callbacks, or in onDestroy.
     */
    override fun onDismissed(requestCode: Int) {
        /* do nothing */
    }

    /**
     * Cancelling the confirm dialog, for example with the back key, answers the page's confirm as
     * no, the same as the negative button.
     */
    override fun onCancelled(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_OPEN_CONFIRM -> {
                pendingJsResult?.cancel()
                pendingJsResult = null
            }
            else -> {
                /* do nothing */
            }
        }
    }

    companion object {
        /**
         * These codes tie each dialog to its branch in the result callbacks; 0 is kept for dialogs
         * that need no handling.
         */
        private const val REQUEST_CODE_OPEN_NATIVE_LOGIN = 0x01
        private const val REQUEST_CODE_OPEN_NATIVE_LOGOUT = 0x02
        private const val REQUEST_CODE_OPEN_CONFIRM = 0x03
    }
}
