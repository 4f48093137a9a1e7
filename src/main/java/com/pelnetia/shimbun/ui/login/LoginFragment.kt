/*
 * Runs the login screen: it inflates the form, limits what can be typed, checks the entered ID and
 * password, and passes valid input to LoginCoroutine through the view model. Progress and results
 * come back as one-shot Failure values on loginStatus. onViewCreated observes these values to show
 * or dismiss a progress dialog, record a success and show dialogs. The walkthrough navigation
 * argument chooses the label and the analytics screen, and decides whether the privacy and error
 * texts appear. A successful login, or dismissing the dialog with request code 2, stores the
 * first-boot flag and opens the library.
 */
package com.pelnetia.shimbun.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvent
import app.articledetail.ActionClickListener
import app.articledetail.MultiClickListener
import app.data.local.AppStatus
import app.data.local.SharedPrefsHolder
import app.databinding.LoginFormBaseBinding
import androidx.fragment.app.DialogFragment
import app.directions.NavigationDirections
import app.logging.Logger
import app.login.CheckedChangeListener
import app.login.LoadSavedCredentialsCoroutine
import app.login.LoginCoroutine
import d8.LoginViewModel
import app.login.PrintableInputFilter
import app.login.WalkthroughFlag
import app.main.ClickDispatcher
import app.nav.handleMenuItem
import app.nav.hideKeyboard
import app.nav.navigate
import app.nav.openLibrary
import app.nav.setOnClickAction as setClickAction
import app.nav.showDialogOnce
import app.analytics.LoginRepository
import app.session.Failure
import app.session.showFailureDialog
import com.pelnetia.shimbun.ui.viewer.FunctionObserver
import app.session.OneTimeValue
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.dialog.ProgressDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog results arrive here by request code; only positive clicks and the dismissal of code 2 do
 * anything.
 */
class LoginFragment : Fragment(), MessageDialogFragment.ResultListener {

    companion object {
        /**
         * A raw string cannot escape a dollar sign, so ${'$'} inserts a literal one as the end
         * anchor; the class runs from '!' to '~', the visible ASCII range, which leaves out the
         * space.
         */
        val PRINTABLE_ONLY_PATTERN = """[!-~]*${'$'}""".toRegex()
        /**
         * One filter instance in the companion is shared by both input fields of every fragment
         * instance.
         */
        val printableInputFilter = PrintableInputFilter()
    }

    private val appConfig: AppStatus by inject()
    private val analyticsTracker: CompositeAnalytics by inject()
    private val preferenceStore: SharedPrefsHolder by inject()
    private val viewModel: LoginViewModel by viewModel()
    private val walkthroughState: WalkthroughFlag by navArgs()
    val loginRepository = inject<LoginRepository>()

    lateinit var binding: LoginFormBaseBinding
    private var analyticsSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_login,
            container,
            false,
            null)

        val labelRes = if (walkthroughState.isWalkthrough()) {
            R.string.label_login_guide_walkthrough
        } else {
            R.string.label_login_guide
        }
        binding.labelText.text = getString(labelRes)

        // ログインID・パスワード入力に半角英数記号のみ入力可能
        binding.emailField.filters = arrayOf(printableInputFilter)
        binding.passwordField.filters = arrayOf(printableInputFilter)

        binding.toggleButton.setOnClickListener(ActionClickListener(5, this))

        binding.materialCheckBox.setOnCheckedChangeListener(CheckedChangeListener(0, this))

        binding.helperText.setOnClickListener(ClickDispatcher(3, this))

        // The checks run in order and stop at the first failure, so with both fields blank only
        // the missing-ID message is posted; blank includes text made only of whitespace.
        binding.submitButton.setClickAction {
            it.hideKeyboard() // キーボードを隠す

            val viewModel = viewModel
            val loginId = binding.emailField.text.toString()
            val password = binding.passwordField.text.toString()

            val autoLogin = binding.checkBox.isChecked

            // ログインID必須
            if (loginId.isBlank()) {
                viewModel.mutableLoginStatus.setValue(OneTimeValue(Failure.MessageFailure(messageId = R.string.message_login_empty_login_id)))
                return@setClickAction
            }

            // パスワード必須
            if (password.isBlank()) {
                viewModel.mutableLoginStatus.setValue(OneTimeValue(Failure.MessageFailure(messageId = R.string.message_login_empty_password)))
                return@setClickAction
            }

            // ステータスを設定
            viewModel.mutableLoginStatus.setValue(OneTimeValue(Failure.MaintenanceFailure))

            // 条件が満たされていればログインを実行
            viewModel.launch(block = LoginCoroutine(viewModel, loginId, password, autoLogin, null))
        }

        // プライバシーポリシーへのリンク
        val privacyViewVisible = if (walkthroughState.isWalkthrough()) View.VISIBLE else View.GONE
        // The privacy link and errorText are shown only during the walkthrough and stay GONE
        // otherwise.
        binding.hintText.visibility = privacyViewVisible
        binding.hintText.paint.isUnderlineText = true
        binding.hintText.setClickAction {
            navigate(NavigationDirections.actionGlobalWebViewFragment("https://www.publisher.example/corporate/privacypolicy/app"))
        }

        binding.errorText.visibility = (if (walkthroughState.isWalkthrough()) View.VISIBLE else View.GONE)
        binding.errorText.setOnClickListener(MultiClickListener(3, this))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.root.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // The flag lives on the fragment instance, so the screen is tracked on the first resume
        // only, not again when returning from dialogs or other screens.
        if (analyticsSent) {
            return
        } else {
            val screen = if (walkthroughState.isWalkthrough()) {
                Screen.LOGIN_ON_WALK_THROUGH
            } else {
                Screen.LOGIN
            }
            analyticsTracker.trackScreen(screen, emptyMap())
            analyticsSent = true
        }
    }

    /**
     * Holds the progress dialog shown for MaintenanceFailure so that a later status can dismiss
     * it; null means no dialog is tracked.
     */
    private var progressDialog: DialogFragment? = null

    override fun onPositiveButtonClicked(requestCode: Int) { handleMenuItem(requestCode, this) }

    override fun onNegativeButtonClicked(requestCode: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loginStatus.observe(
            viewLifecycleOwner,
            FunctionObserver { value: OneTimeValue<Failure>? ->
                value?.take()?.also { failure ->
                    Logger.log("login status : $failure")

                    when (failure) {
                        // ログイン処理実行中
                        Failure.MaintenanceFailure -> {
                            val dialog = ProgressDialogFragment()
                            showDialogOnce(dialog,
                                this@LoginFragment,
                                ActionOnlyNavDirections(R.id.actoin_global_progressDialogFragment),
                                0)
                            progressDialog = dialog
                        }
                        else -> {
                            progressDialog?.dismiss()
                            progressDialog = null
                        }
                    }

                    // ログイン成功
                    if (failure == Failure.AutoLoginFailure) {
                        analyticsTracker.trackEvent(AnalyticsEvent.LOGIN_SUCCESS, emptyMap())
                        markFirstBooted()
                    }

                    // ダイアログ表示
                    failure.showFailureDialog(this, appConfig)
                }
            }
        )

        // ユーザを restore 済みの場合ユーザに見えないようにフォームへの代入はしない
        val ignoreInitializing =
            (viewModel.savedCredentials.value != null) || // ViewModel の値がすでにある場合
                (savedInstanceState != null) // 画面回転などの場合

        viewModel.savedCredentials.observe(viewLifecycleOwner) { userInfo ->
            if (!ignoreInitializing) {
                binding.emailField.setText(userInfo.loginId)
                binding.passwordField.setText(userInfo.password)
            }
        }
        // Runs on every view creation; when ignoreInitializing is true the result still reaches
        // the observer but leaves the fields untouched.
        viewModel.launch(block = LoadSavedCredentialsCoroutine(viewModel, null))
    }

    override fun onCancelled(requestCode: Int) {}

    override fun onDismissed(requestCode: Int) {
        when (requestCode) {
            // Any other request code is ignored on dismissal.
            2 -> markFirstBooted()
        }
    }

    /**
     * apply() writes the flag asynchronously, and the edit is made before openLibrary so the flag
     * is set before navigation leaves this screen; calling this again rewrites the same true
     * value.
     */
    fun markFirstBooted() {
        // 初回起動のチェックを行う
        // 実行状態で、一度でも markFirstBooted が呼ばれたら必ずtrueとなる
        preferenceStore.run {
            sharedPreferences.edit().run {
                putBoolean("key_first_booted", true)
                apply()
                openLibrary(this@LoginFragment)
            }
        }
    }
}
