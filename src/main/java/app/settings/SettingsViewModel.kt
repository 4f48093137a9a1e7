/*
 * Loads the user's stored setting and account info, gates some options on the account's access
 * rights, and publishes both the setting and a fixed list of screen rows through LiveData.
 * loadUserSetting has to post a setting before refreshSettingItems does anything, because that
 * method reads the last posted value to mark which auto-delete period is selected in a StateFlow.
 * Changes are written back to the local data store. Logout and data deletion both run through one
 * helper that sets a message event before the work and another after it. All work is launched in
 * the view model's own delegated scope, which is cancelled in onCleared.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.domain.AutoDeletePeriod
import app.domain.PreferenceKey
import app.domain.ViewerType
import app.repository.LocalDataStoreHolder
import app.repository.LoginServiceRepository
import app.session.CoroutineScopeHolder
import app.session.Failure
import app.session.OneTimeValue
import app.settings.autodelete.AutoDeleteState
import app.settings.autodelete.SettingsUiState
import app.settings.model.SettingItem
import app.settings.model.UserSetting
import app.talbetix.TalbetixImageDataStoreWrapper
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * launch in this class uses the context supplied by the CoroutineScopeHolder delegate, not
 * viewModelScope, so that context is what onCleared cancels.
 */
class SettingsViewModel(
    val deleteTalbetixImageAllUseCase: TalbetixImageDataStoreWrapper,
    private val settingsRepository: LocalDataStoreHolder,
    private val loginServiceRepository: LoginServiceRepository
) : ViewModel(), CoroutineScope by CoroutineScopeHolder() {

    /**
     * Cancelling the delegated context stops loads, writes and progress jobs still running when
     * the view model is cleared.
     */
    override fun onCleared() = coroutineContext.cancel()

    private val userSettingState = MutableLiveData<UserSetting>()
    val userSetting: LiveData<UserSetting> get() = userSettingState
    /**
     * Re-emits only when the posted setting is not equal to the previous one, while userSetting
     * passes every post through.
     */
    val userSettingLiveData = userSettingState.distinctUntilChanged()

    /**
     * This is public and mutable, so code outside the class can post rows as well.
     */
    val settingItemsState = MutableLiveData<List<SettingItem>>()
    val settingItemsLiveData = settingItemsState.distinctUntilChanged()

    /**
     * Each post is a new wrapper and nothing filters these events, so two equal failures in a row
     * are both delivered.
     */
    private val messageEvents = MutableLiveData<OneTimeValue<Failure>>()
    val messageEventsLiveData: LiveData<OneTimeValue<Failure>> = messageEvents

    private val closeEvents = MutableLiveData<OneTimeValue<Unit>>()
    val closeEventsLiveData: LiveData<OneTimeValue<Unit>> = closeEvents

    /**
     * uiState can be written from outside; uiStateFlow is the read-only view of the same flow.
     */
    val uiState = MutableStateFlow(SettingsUiState())
    val uiStateFlow: StateFlow<SettingsUiState> = uiState.asStateFlow()


    fun loadUserSetting() {
        launch {
            withContext(Dispatchers.IO) {
                // Both reads are children of this scope, so if one throws, the other is cancelled
                // and the exception leaves the launch.
                coroutineScope {
                    val userInfoDeferred = async { settingsRepository.localDataStore.getUserInfo() }
                    val userSettingDeferred = async { settingsRepository.localDataStore.getUserSetting() }

                    val userInfo = userInfoDeferred.await()
                    // The loaded setting is changed in place: a push switch stays on only if it
                    // was stored as true and the push right is FULL. For example, a stored
                    // mainTitlesEnabled of true with a push right other than FULL becomes false,
                    // both in the posted setting and in the row's checked state.
                    val userSetting = userSettingDeferred.await().also { setting ->
                        setting.mainTitlesEnabled = setting.mainTitlesEnabled && userInfo.accessPushSettingsRight == ViewerType.FULL
                        setting.recommendArticleEnabled = setting.recommendArticleEnabled && userInfo.accessPushSettingsRight == ViewerType.FULL
                    }
                    // postValue is used because this runs on the IO dispatcher. The value is
                    // applied later, so reading userSettingState.value right after a load may
                    // still return the old value or null.
                    userSettingState.postValue(userSetting)

                    // Row order is fixed, with category headers in between. Viewer rows and the
                    // auto-delete row depend on the viewer right, and push rows depend on the push
                    // right. Logout is disabled only when memberType is "non_member". Text size
                    // and delete-data rows are never gated.
                    val settingItems = arrayOf(
                        SettingItem.Category(R.string.label_setting_category_display),

                        SettingItem.TextItem(
                            key = PreferenceKey.TEXT_SIZE,
                            label = R.string.label_setting_summary_text_size
                        ),

                        SettingItem.Category(R.string.label_setting_category_viewer),

                        SettingItem.TextItem(
                            key = PreferenceKey.VIEWER_LOCALE,
                            label = R.string.label_setting_summary_viewer_locale,
                            value = userSetting.viewerLocale.labelRes,
                            enabled = userInfo.accessViewerSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.SwitchItem(
                            key = PreferenceKey.VIEWER_BLINK_ENABLED,
                            label = R.string.label_setting_summary_viewer_blink,
                            checked = userSetting.viewerBlinkEnabled,
                            enabled = userInfo.accessViewerSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.SwitchItem(
                            key = PreferenceKey.VIEWER_LONG_TAP_ENABLED,
                            label = R.string.label_setting_summary_viewer_long_tap,
                            checked = userSetting.viewerLongTapEnabled,
                            enabled = userInfo.accessViewerSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.SwitchItem(
                            key = PreferenceKey.VIEWER_AUTO_DOWNLOAD_ENABLED,
                            label = R.string.label_setting_summary_auto_download,
                            description = R.string.label_setting_description_auto_download,
                            checked = userSetting.autoDownloadEnabled,
                            enabled = userInfo.accessViewerSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.Category(R.string.label_setting_category_notification),

                        SettingItem.SwitchItem(
                            key = PreferenceKey.MAIN_TITLES_ENABLED,
                            label = R.string.label_setting_summary_main_titles,
                            description = R.string.label_setting_description_main_titles,
                            checked = userSetting.mainTitlesEnabled,
                            enabled = userInfo.accessPushSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.SwitchItem(
                            key = PreferenceKey.RECOMMEND_ARTICLE_ENABLED,
                            label = R.string.label_setting_summary_recommend_article,
                            description = R.string.label_setting_description_recommend_article,
                            checked = userSetting.recommendArticleEnabled,
                            enabled = userInfo.accessPushSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.Category(R.string.label_setting_talbetix_data_section_header),

                        SettingItem.TextItem(
                            key = PreferenceKey.AUTO_DELETE,
                            label = R.string.label_setting_auto_delete_title,
                            description = R.string.label_setting_auto_delete_body,
                            value = userSetting.autoDelete.labelRes,
                            enabled = userInfo.accessViewerSettingsRight == ViewerType.FULL
                        ),

                        SettingItem.Category(R.string.label_setting_category_etc),

                        SettingItem.TextItem(PreferenceKey.DELETE_DATA, R.string.label_setting_summary_delete_data),

                        SettingItem.TextItem(
                            key = PreferenceKey.LOGOUT,
                            label = R.string.label_setting_summary_logout,
                            enabled = userInfo.memberType != "non_member"
                        )
                    )
                    // As a List, the rows are compared element by element by distinctUntilChanged,
                    // so a reload with identical rows is not re-emitted.
                    settingItemsState.postValue(settingItems.toList())
                }
            }
        }
    }

    fun refreshSettingItems() {
        // Returns without touching uiState if no setting has been posted yet.
        val current = userSettingState.value ?: return
        // Builds one entry per AutoDeletePeriod in declaration order. Only the one equal to the
        // current period is marked; if the current period is the second constant, only the second
        // entry has selected set to true.
        val list = AutoDeletePeriod.values().map {
            AutoDeleteState(autoDelete = it, selected = it == current.autoDelete)
        }

        // update replaces only items in a copy of the state, so other fields are kept.
        uiState.update { it.copy(items = list) }
    }

    /**
     * Only the data store is written; userSettingState keeps its old value until the next
     * loadUserSetting.
     */
    fun updateUserSetting(userSetting: UserSetting) {
        launch {
            withContext(Dispatchers.IO) {
                settingsRepository.localDataStore.updateUserSetting(userSetting, true)
            }
        }
    }

    /**
     * Same behaviour as updateUserSetting.
     */
    fun saveUserSetting(userSetting: UserSetting) = updateUserSetting(userSetting)

    /** Logs out at the server and locally, with the progress shown meanwhile; then the screen closes. */
    fun logout() = runShowingProgress {
        // If logout throws, the close event below is skipped, and the catch in runShowingProgress
        // turns the exception into the message.
        withContext(Dispatchers.IO) { loginServiceRepository.logout() }
        // This runs back in the launching context once withContext returns.
        closeEvents.value = OneTimeValue(Unit)
    }

    /** Deletes every downloaded edition, with the progress shown meanwhile. */
    fun deleteData() = runShowingProgress { DeleteDataCoroutine(this@SettingsViewModel).invoke() }

    /** MaintenanceFailure while [block] runs, then AutoLoginFailure, or the failure it threw. */
    private fun runShowingProgress(block: suspend () -> Unit) {
        launch {
            // This is set before block starts, so observers see it first.
            messageEvents.value = OneTimeValue(Failure.MaintenanceFailure)
            // The try is an expression: it gives AutoLoginFailure when block returns normally, or
            // a failure built from the exception, and that result replaces the earlier value.
            messageEvents.value = OneTimeValue(
                try {
                    block()
                    Failure.AutoLoginFailure
                } catch (e: Exception) {
                    // The caught exception, true, and the request-failed string resource are
                    // passed to the factory.
                    Failure.FailureFactory.fromThrowable(e, true, R.string.message_error_request_failed)
                }
            )
        }
    }
}
