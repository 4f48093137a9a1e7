/*
 * Shows the settings list and turns taps on its rows into navigation, confirmation dialogs, or
 * writes to the user setting held by the view model. SettingsAdapter passes each tapped row to
 * onClickSettingItem, which dispatches on its itemType. Turning on a notification-backed toggle
 * first goes through requestNotificationPermission, which parks the save in onPermissionGranted so
 * the permission launcher callback can run it later. Confirmation dialogs carry a request code,
 * and onPositiveButtonClicked maps that code back to logout, data deletion or the system
 * notification page. View model LiveData drives the list rows, error and progress dialogs, and the
 * move to the library.
 */
package com.pelnetia.shimbun.ui.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import com.pelnetia.shimbun.analytics.CompositeAnalytics as Analytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.android.R
import app.settings.model.SettingItem
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.dialog.ProgressDialogFragment
import app.session.Failure
import app.databinding.RecyclerViewBaseBinding
import app.domain.PreferenceKey as ItemType
import app.nav.showDialogOnce as handleMenuItem
import app.nav.navigateToSettings as navigateTo
import app.nav.openLibrary
import app.navargs.ActionGlobalMessageDialogArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.LoginRepository as PushSettingsResolver
import app.settings.DividerDecoration
import app.settings.SettingsAdapter
import app.settings.SettingsViewModel
import timber.log.Timber
import app.analytics.AnalyticsEvent

class SettingsFragment : Fragment(), MessageDialogFragment.ResultListener {

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecyclerViewBaseBinding
    /**
     * Keeps the progress dialog opened for a maintenance failure, so a later non-maintenance
     * message can dismiss it. It is null while no such dialog is tracked.
     */
    private var progressDialogFragment: DialogFragment? = null

    /**
     * Created with the fragment rather than the view, so it outlives view recreation. Its items
     * are replaced on every settingItemsLiveData emission.
     */
    private val adapter: SettingsAdapter = SettingsAdapter { onClickSettingItem(it) }

    private val viewModel: SettingsViewModel by viewModel()
    private val analytics: Analytics by inject()
    private val pushSettings: PushSettingsResolver by inject()

    /**
     * The action waiting on the notification permission result. It is reset to a no-op on denial,
     * so a later grant cannot run a stale save.
     */
    private var onPermissionGranted: () -> Unit = {}
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. Its callback is fixed here, so the action to run is read from
     * onPermissionGranted at result time. On denial the pending action is dropped, and when the
     * system will no longer show its prompt the settings dialog is shown.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Runs whatever requestNotificationPermission stored before it launched the
                // prompt.
                onPermissionGranted()
            } else {
                onPermissionGranted = {}
                // The version check also guards POST_NOTIFICATIONS, a permission that only exists
                // from API 33.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    showNotificationSettingDialog()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same adapter instance is reattached each time the view is created.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        binding.list.adapter = adapter
        binding.list.addItemDecoration(DividerDecoration(false, requireContext()))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from a sub-screen or the system settings page
        // records another screen view.
        analytics.trackScreen(Screen.SETTINGS, emptyMap())
    }

    /**
     * Codes 1 to 3 come from the confirmation dialogs in this class. Error dialogs pass
     * error.getErrorCode(), and nothing happens unless that code equals one of those three.
     */
    override fun onPositiveButtonClicked(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_LOGOUT -> {
                analytics.trackEvent(AnalyticsEvent.SETTING_LOGOUT, emptyMap())
                viewModel.logout()
            }
            REQUEST_CODE_DELETE_DATA -> {
                analytics.trackEvent(AnalyticsEvent.SETTING_DELETE, emptyMap())
                viewModel.deleteData()
            }
            REQUEST_CODE_OPEN_NOTIFICATION_SETTING -> {
                // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26, so older devices get the
                // app details page instead.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Open notification setting page
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                } else {
                    // Open the app setting page
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${requireContext().packageName}")
                    )
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Negative, dismiss and cancel leave settings untouched, so these callbacks do nothing.
     */
    override fun onNegativeButtonClicked(requestCode: Int) {

    }

    override fun onDismissed(requestCode: Int) {

    }

    override fun onCancelled(requestCode: Int) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This observer only logs. The rows shown come from settingItemsLiveData.
        viewModel.userSettingLiveData.observe(viewLifecycleOwner) {
            Timber.d("observe change : $it")
        }
        viewModel.settingItemsLiveData.observe(viewLifecycleOwner) {
            // The whole list is replaced and every row is rebound, so any item can change between
            // emissions.
            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
        }
        // Only a non-null result of take() is handled.
        viewModel.messageEventsLiveData.observe(viewLifecycleOwner) { event ->
            event?.take()?.let { error ->
                if (error == Failure.MaintenanceFailure) {
                    // A maintenance failure opens a progress dialog with request code 0, which
                    // onPositiveButtonClicked ignores. Either branch then goes on to show the
                    // message dialog.
                    progressDialogFragment = ProgressDialogFragment().apply {
                        handleMenuItem(
                            this@SettingsFragment,
                            ActionOnlyNavDirections(R.id.actoin_global_progressDialogFragment),
                            0
                        )
                    }
                } else {
                    // Any other failure closes a progress dialog left open by an earlier
                    // maintenance failure.
                    progressDialogFragment?.dismiss()
                    progressDialogFragment = null
                }
                val errorMessage = error.getMessage(requireContext())
                if (errorMessage != null) {
                    val args = ActionGlobalMessageDialogArgs(errorMessage)
                    args.setTitle(error.getTitle(requireContext()))
                    args.setPositiveMessage(getString(android.R.string.ok))
                    // The error code doubles as the request code. An error code of 2, for example,
                    // would trigger data deletion when the user presses OK.
                    MessageDialogFragment().handleMenuItem(this@SettingsFragment, args, error.getErrorCode())
                }
            }
        }
        viewModel.closeEventsLiveData.observe(viewLifecycleOwner) { event ->
            event?.take()?.let {
                // Reached when the view model posts a close event.
                openLibrary(this)
            }
        }

        // Loading starts once every observer above is attached.
        viewModel.loadUserSetting()
    }

    /**
     * For toggles, checked already holds the new state the user chose. Rows whose cast to
     * SettingItem.Toggle fails are ignored.
     */
    private fun onClickSettingItem(item: SettingItem) {
        when (item.itemType) {
            ItemType.TEXT_SIZE -> {
                navigateTo(ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingTextSizeFragment))
            }
            ItemType.VIEWER_LOCALE -> {
                navigateTo(ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingViewerLocalFragment))
            }
            ItemType.MAIN_TITLES_ENABLED -> {
                (item as? SettingItem.Toggle)?.let { toggle ->
                    if (toggle.checked) {
                        // Only switching on needs the permission. If it is not granted, the save
                        // waits for the prompt; on denial onMainTitlesChanged never runs and the
                        // setting stays unsaved.
                        requestNotificationPermission { onMainTitlesChanged(toggle) }
                    } else {
                        onMainTitlesChanged(toggle)
                    }
                }
            }
            ItemType.RECOMMEND_ARTICLE_ENABLED -> {
                (item as? SettingItem.Toggle)?.let { toggle ->
                    if (toggle.checked) {
                        requestNotificationPermission { onRecommendArticleChanged(toggle) }
                    } else {
                        onRecommendArticleChanged(toggle)
                    }
                }
            }
            ItemType.VIEWER_BLINK_ENABLED -> {
                (item as? SettingItem.Toggle)?.let { toggle ->
                    viewModel.userSetting.value?.let { userSetting ->
                        userSetting.viewerBlinkEnabled = toggle.checked
                        viewModel.saveUserSetting(userSetting)
                    }
                }
            }
            ItemType.VIEWER_LONG_TAP_ENABLED -> {
                (item as? SettingItem.Toggle)?.let { toggle ->
                    analytics.trackEvent(AnalyticsEvent.SETTING_LONG_TAP, emptyMap())
                    viewModel.userSetting.value?.let { userSetting ->
                        userSetting.viewerLongTapEnabled = toggle.checked
                        viewModel.saveUserSetting(userSetting)
                    }
                }
            }
            ItemType.VIEWER_AUTO_DOWNLOAD_ENABLED -> {
                (item as? SettingItem.Toggle)?.let { toggle ->
                    val value = toggle.checked
                    viewModel.userSetting.value?.let { userSetting ->
                        userSetting.autoDownloadEnabled = value
                        viewModel.saveUserSetting(userSetting)
                    }
                    // Push settings are updated even when userSetting had no value and nothing was
                    // saved locally.
                    pushSettings.updateViewerAutoDownload(value)
                }
            }
            ItemType.AUTO_DELETE -> {
                navigateTo(ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingAutoDeleteFragment))
            }
            ItemType.DELETE_DATA -> {
                // Deletion itself happens only in onPositiveButtonClicked under
                // REQUEST_CODE_DELETE_DATA.
                val args = ActionGlobalMessageDialogArgs(getString(R.string.message_setting_confirm_deletion))
                    .setPositiveMessage(getString(R.string.label_delete))
                    .setNegativeMessage(getString(R.string.label_cancel))
                MessageDialogFragment().handleMenuItem(this, args, REQUEST_CODE_DELETE_DATA)
            }
            ItemType.LOGOUT -> {
                val args = ActionGlobalMessageDialogArgs(getString(R.string.message_setting_confirm_logout))
                    .setPositiveMessage(getString(R.string.label_setting_logout))
                    .setNegativeMessage(getString(R.string.label_cancel))
                // Logout waits for the positive button, which maps REQUEST_CODE_LOGOUT to
                // viewModel.logout().
                MessageDialogFragment().handleMenuItem(this, args, REQUEST_CODE_LOGOUT)
            }
        }
    }

    /**
     * 通知許可を示すプロンプトを表示する
     */
    private fun requestNotificationPermission(onPermissionGranted: () -> Unit) {
        // From API 33 notifications need a runtime permission. Below that they can only be
        // checked, not requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Stored on the field so the permissionLauncher callback can reach it after the prompt
            // closes.
            this.onPermissionGranted = onPermissionGranted
            // Used on the already-granted path: it runs the action, then clears the field.
            val onGranted = {
                onPermissionGranted()
                this.onPermissionGranted = {}
            }
            when {
                ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    onGranted()
                }
                // Every not-granted case launches the system prompt; a denial without a further
                // prompt leads to the settings dialog in the launcher callback.
                else -> {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            // Before API 33 notifications are turned back on only in system settings, so when they
            // are disabled the dialog offering that page is shown.
            val context = requireContext()
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            if (notificationManagerCompat.areNotificationsEnabled()) {
                onPermissionGranted()
            } else {
                showNotificationSettingDialog()
            }
        }
    }

    /**
     * 通知設定ダイアログを表示する
     */
    private fun showNotificationSettingDialog() {
        // Pressing the positive button reaches the REQUEST_CODE_OPEN_NOTIFICATION_SETTING branch
        // of onPositiveButtonClicked.
        val args = ActionGlobalMessageDialogArgs(getString(R.string.message_setting_device_notification_setting_off))
            .setPositiveMessage(getString(R.string.label_open_device_notification_setting))
            .setNegativeMessage(getString(R.string.label_close))
        MessageDialogFragment().handleMenuItem(this, args, REQUEST_CODE_OPEN_NOTIFICATION_SETTING)
    }

    /**
     * Saves the new main titles state locally and always forwards it to pushSettings. It is called
     * directly when switching off, and after the permission when switching on.
     */
    fun onMainTitlesChanged(toggle: SettingItem.Toggle) {
        (toggle as? SettingItem.Toggle)?.let {
            val value = it.checked
            viewModel.userSetting.value?.let { userSetting ->
                userSetting.mainTitlesEnabled = value
                viewModel.saveUserSetting(userSetting)
            }
            pushSettings.updateMainTitles(value)
        }
    }

    /**
     * Works like onMainTitlesChanged, but for the recommended article setting and its push update.
     */
    fun onRecommendArticleChanged(toggle: SettingItem.Toggle) {
        (toggle as? SettingItem.Toggle)?.let {
            val value = it.checked
            viewModel.userSetting.value?.let { userSetting ->
                userSetting.recommendArticleEnabled = value
                viewModel.saveUserSetting(userSetting)
            }
            pushSettings.updateRecommendArticle(value)
        }
    }

    /**
     * The codes are distinct so onPositiveButtonClicked can tell the dialogs apart. The progress
     * dialog uses 0, which is not among them.
     */
    companion object {
        /** ログアウト確認時にリクエストコードとして使用する */
        private const val REQUEST_CODE_LOGOUT = 1
        /** データ削除確認時にリクエストコードとして使用する */
        private const val REQUEST_CODE_DELETE_DATA = 2
        /** 設定画面遷移の確認時にリクエストコードとして使用する */
        private const val REQUEST_CODE_OPEN_NOTIFICATION_SETTING = 3
    }
}
