/*
 * Splash screen that inflates a data-bound layout, starts the SplashViewModel sequence, and routes
 * on each state the sequence emits. A main state opens the root graph with the deep-link reference
 * from the nav arguments. First boot opens the walkthrough, and terms agreement shows the terms
 * dialog. A splash state hands the child fragment manager to the injected ServiceConfigurer. On
 * Android 12 and later, drawing is held until the sequence has a state.
 */
package com.pelnetia.shimbun.ui.splash

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.databinding.EmptyBaseBinding2 as FragmentSplashBinding
import app.nav.navigateIfDestination
import app.nav.showDialogOnce
import app.session.ServiceConfigurer
import app.splash.SplashFragmentArgs
import app.splash.SplashStarter
import com.pelnetia.shimbun.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : Fragment(), SplashStarter {

    /**
     * Nullable holder for the inflated binding; set in onCreateView and read with non-null
     * assertions afterwards.
     */
    private var binding: FragmentSplashBinding? = null

    private val splashViewModel: SplashViewModel by viewModel()
    private val navigator: ServiceConfigurer by inject()
    private val navArgs: SplashFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        return binding!!.root
    }

    /**
     * SplashStarter entry point; it starts the same sequence that onViewCreated starts.
     */
    override fun startLoading() {
        splashViewModel.startSequence()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Keeps the root hidden on Android 12 and later while the pre-draw listener below
            // decides when frames may be drawn.
            binding!!.root.visibility = View.GONE
            binding!!.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Returning false cancels each pending draw while the state is still null; once a
                // state exists, the listener removes itself and lets drawing continue.
                override fun onPreDraw() =
                    // シーケンスの状態が決まるまで描画を待たせる
                    if (splashViewModel.state.value != null) {
                        binding!!.root.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        false
                    }
            })
        }

        splashViewModel.state.observe(viewLifecycleOwner) { uiState ->
            val consumedUiState = uiState?.take() ?: return@observe
            when (consumedUiState) {
                is SplashViewModel.UiState.Main -> {
                    val deepLinkRef = navArgs.deepLinkRef
                    val action = SplashFragmentDirections.actionSplashFragmentToNavGraphRoot(deepLinkRef)
                    navigateIfDestination(action, R.id.splashFragment)
                }
                is SplashViewModel.UiState.FirstBoot -> {
                    // 初回起動導線: チュートリアル表示へ
                    val action = SplashFragmentDirections.actionSplashFragmentToWalkThroughPagerFragment()
                    navigateIfDestination(action, R.id.splashFragment)
                }
                is SplashViewModel.UiState.TermsAgreement -> {
                    // 同意ダイアログへ
                    val termsDialogFragment = TermsDialogFragment()
                    val action = SplashFragmentDirections.actionSplashFragmentToTermsDialogFragment()
                    // The terms dialog is shown through showDialogOnce with this fragment as host,
                    // rather than by navigating directly.
                    showDialogOnce(termsDialogFragment, this, action, 0)
                }
                is SplashViewModel.UiState.Splash -> {
                    navigator.bindFragmentManager(childFragmentManager)
                }
            }
        }

        // Called after the observer is registered, so the observer receives the states the
        // sequence produces.
        splashViewModel.startSequence()
    }
}
