/*
 * Runs the newspaper page viewer. It keeps the current page titles, the highlighted article and
 * the user's settings, and sends results to the view through LiveData, many of them wrapped in
 * OneTimeValue. updateTitle and the public currentEdition field fill the page state that
 * updatePageInfo turns into a page name, and logEvent tracks nothing until that name exists.
 * loadPages should run first, because long-tap handling reads the settings it posts and
 * text-to-speech reads the user rights it stores. Text-to-speech fetches voice data off the main
 * thread, plays it through AudioFocusHelper and posts player states back.
 */
package com.pelnetia.shimbun.ui.viewer

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.download.TextArticleDetail as ArticleDetailDto
import app.audio.AudioFocusHelper
import app.audio.Base64AudioFile
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.analytics.Screen
import com.pelnetia.shimbun.analytics.TransitionFrom
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.TalbetixPackage
import app.domain.ViewerType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.repository.LocalDataStoreHolder
import app.repository.LoginServiceRepository
import app.repository.ScrapRepository
import app.repository.TextArticleRepository
import app.repository.VoiceRepository
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.UserInfo
import app.settings.model.UserSetting
import app.analytics.AdobeProperty
import app.analytics.AnalyticsEvent
import app.nav.DateParsing.parseDate
import app.viewer.LongTapArticle
import app.viewer.PageNumber
import app.viewer.PageTitle
import app.viewer.PlayerVisibility
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Only logEvent and text-to-speech launch on dispatcher; the scrap, share and settings-save
 * coroutines run on viewModelScope's default dispatcher.
 */
class ViewerViewModel(
        private val settingsRepository: LocalDataStoreHolder,
        val textArticleRepository: TextArticleRepository,
        val scrapRepository: ScrapRepository,
        private val loginServiceRepository: LoginServiceRepository,
        private val voiceRepository: VoiceRepository,
        val localDataStore: LocalDataStore,
        val deviceStatus: AppEnvironment,
        private val appAnalytics: CompositeAnalytics,
        val mediaPlaybackService: AudioFocusHelper,
        val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private var articleDetail: ArticleDetailDto? = null
    /**
     * The article from the last long tap accepted while the setting was on; confirmLongTap replays
     * it after the user answers the prompt.
     */
    private var longTapArticle: LongTapArticle? = null
    /**
     * Set by updateTitle and cleared by updatePageInfo once a page name is built, so a page is
     * logged once per title change.
     */
    private var currentPage: PageTitle? = null
    /**
     * Paired with currentPage to build the page name, and cleared with it; it is set from outside
     * this class.
     */
    var currentEdition: PageNumber? = null
    private var previousPage: PageTitle? = null
    private var nextPage: PageTitle? = null
    /**
     * The last name built by updatePageInfo; while it is null or empty, logEvent drops events.
     */
    var pageName: String? = null
    /**
     * Filled by loadPages; while it is null, text-to-speech skips the rights check.
     */
    private var userInfo: UserInfo? = null

    private val titleSource = MutableLiveData<Title>()
    /**
     * Title is a data class, so posting an equal title does not notify observers again.
     */
    val titleData: LiveData<Title> = titleSource.distinctUntilChanged()

    /**
     * Holds (page number, page count) as posted by updatePage.
     */
    private val pageNumberSource = MutableLiveData<Pair<Int, Int>>()
    val pageNumberData: LiveData<Pair<Int, Int>> = pageNumberSource.distinctUntilChanged()

    private val loadingSource = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loadingSource.distinctUntilChanged()

    val highlightVisibleSource = MutableLiveData<Boolean>()
    val highlightVisibleData: LiveData<Boolean> = highlightVisibleSource.distinctUntilChanged()

    /**
     * The article the user has highlighted; its topicId picks the target for scrap and
     * text-to-speech.
     */
    val highlightSource = MutableLiveData<Highlight>()
    /** Whether the viewer's own menu is shown (the viewer fragment reports it). */
    val menuState = MutableLiveData<Boolean>()
    val highlightData: LiveData<Highlight> = highlightSource.distinctUntilChanged()

    private val settingsSource = MutableLiveData<UserSetting>()
    /**
     * Exposes the same UserSetting instance that confirmLongTap changes in place.
     */
    val settingsData: MutableLiveData<UserSetting> = settingsSource

    val openPageSource = MutableLiveData<OneTimeValue<Pair<String, String>>>()
    val openPageData: MutableLiveData<OneTimeValue<Pair<String, String>>> = openPageSource

    /**
     * Carries an article id and the source of the transition; onLongTapArticle posts here to open
     * the article.
     */
    val transitionSource = MutableLiveData<OneTimeValue<Pair<String, TransitionFrom>>>()
    val transitionData: MutableLiveData<OneTimeValue<Pair<String, TransitionFrom>>> =
            transitionSource

    private val toastSource = MutableLiveData<OneTimeValue<String>>()
    val toastData: MutableLiveData<OneTimeValue<String>> = toastSource

    val errorSource = MutableLiveData<OneTimeValue<Failure>>()
    val errorData: MutableLiveData<OneTimeValue<Failure>> = errorSource

    val alertSource = MutableLiveData<OneTimeValue<AlertEvent>>()
    val alertData: MutableLiveData<OneTimeValue<AlertEvent>> = alertSource

    /**
     * Posted once by loadPages, on the first viewer open after the coach-mark flag was unset.
     */
    private val closeSource = MutableLiveData<OneTimeValue<Unit>>()
    val closeData: MutableLiveData<OneTimeValue<Unit>> = closeSource

    /**
     * Both onLongTapArticle and onWifiAlertResult post their WifiAlertAction here.
     */
    private val dialogSource = MutableLiveData<OneTimeValue<WifiAlertAction>>()
    val dialogData: MutableLiveData<OneTimeValue<WifiAlertAction>> = dialogSource

    /**
     * Fed by the player callback and by the steps of text-to-speech (LOADING, PAUSE, STOP).
     */
    private val playbackStateSource = MutableLiveData<OneTimeValue<PlayerVisibility>>()
    val playbackStateData: MutableLiveData<OneTimeValue<PlayerVisibility>> = playbackStateSource

    private val speechTextSource = MutableLiveData<OneTimeValue<String>>()
    val speechTextData: MutableLiveData<OneTimeValue<String>> = speechTextSource

    /**
     * Fired when the user's text-to-speech right is not FULL.
     */
    private val voiceAlertSource = MutableLiveData<OneTimeValue<Unit>>()
    val voiceAlertData: MutableLiveData<OneTimeValue<Unit>> = voiceAlertSource

    /**
     * Fired on the first text-to-speech tap, which plays nothing.
     */
    private val voiceAlertShownSource = MutableLiveData<OneTimeValue<Unit>>()
    val voiceAlertShownData: MutableLiveData<OneTimeValue<Unit>> = voiceAlertShownSource

    /**
     * Carries failures from the voice data request.
     */
    private val errorMessageSource = MutableLiveData<OneTimeValue<Failure>>()
    val errorMessageData: MutableLiveData<OneTimeValue<Failure>> = errorMessageSource

    /**
     * Looks up the article on dispatcher and tracks the event with its id, its title and a
     * combined page-and-title string.
     */
    fun logEvent(event: AnalyticsEvent, articleId: String) {
        // No event is tracked until updatePageInfo has produced a non-empty page name.
        val pageName = pageName ?: return
        // An empty name counts as no name.
        if (pageName.isEmpty()) return

        viewModelScope.launch(dispatcher) {
            // An article missing from the store drops the event silently.
            val article = textArticleRepository.imageDataStore.getTextArticleDetail(articleId) ?: return@launch
            appAnalytics.trackEvent(
                    event,
                    mapOf(
                            AdobeProperty.ARTICLE_ID to articleId,
                            AdobeProperty.ARTICLE_TITLE to article.title,
                            AdobeProperty.ARTICLE_TITLE_AND_PAGE to
                                    with(StringBuilder()) {
                                        // A page name "A[1]" and title "T" give "A[1]／T", joined
                                        // by a full-width slash.
                                        append(pageName)
                                        append("／")
                                        append(article.title)
                                        toString()
                                    }
                    )
            )
        }
    }

    /**
     * A single page with title "X" and number "3" gives "X[3]". A spread with left "L"/"2" and
     * right "R"/"3" gives "L[2]+R[3]". The single pair wins when both its parts are set. Otherwise
     * all four spread parts must be non-blank. If neither case holds, the name stays empty and the
     * state is kept for a later call.
     */
    fun updatePageInfo(sp: TalbetixPackage) {
        val pageTitle = currentPage
        val pageNumber = currentEdition
        var name = ""

        if (pageTitle != null && pageNumber != null) {
            if (!pageTitle.single.isNullOrEmpty() && !pageNumber.single.isNullOrBlank()) {
                name = "${pageTitle.single}[${pageNumber.single}]"
            } else if (!pageTitle.left.isNullOrBlank() &&
                            !pageTitle.right.isNullOrBlank() &&
                            !pageNumber.left.isNullOrBlank() &&
                            !pageNumber.right.isNullOrBlank()
            ) {
                name = "${pageTitle.left}[${pageNumber.left}]+${pageTitle.right}[${pageNumber.right}]"
            }
        }

        if (name.isNotEmpty()) {
            Timber.d("面名制御【面名】取得１：$name")
            logPageView(sp, name)
            // Clearing both means further calls log nothing until updateTitle and currentEdition
            // are set again, so one page change yields one page view.
            currentPage = null
            currentEdition = null
            pageName = name
        }
    }

    /**
     * Tracks a screen whose name is a fixed prefix, then contentsTitle, then titleDate as
     * yyyy-MM-dd. The regex strips a leading month/day such as "4/12 " from contentsTitle, so
     * "4/12 Morning" becomes "Morning".
     */
    fun logPageView(sp: TalbetixPackage, pageName: String) {
        val screenName =
                StringBuilder("紙面　")
                        .append(sp.contentsTitle.replace("^[0-9]{1,2}\\/[0-9]{1,2}\\s?".toRegex(), ""))
                        .append("　")
                        .append(
                                SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
                                        .format(sp.titleDate)
                        )
                        .toString()

        appAnalytics.trackScreen(
                Screen.TALBETIX_VIEWER,
                mapOf(
                        AdobeProperty.SCREEN_NAME to screenName,
                        AdobeProperty.PAGE_TITLE to pageName,
                        AdobeProperty.PACKAGE_TITLE_AND_PAGE to
                                with(StringBuilder()) {
                                    append(pageName)
                                    append("／")
                                    // Reads the edition name from titleData. That is a
                                    // distinctUntilChanged LiveData, so its value only updates
                                    // while it has an observer.
                                    append(titleData.value?.title)
                                    toString()
                                }
                )
        )
    }

    /**
     * Returns early while settings are not loaded yet or long tap is turned off.
     */
    fun onLongTapArticle(article: LongTapArticle) {
        Timber.e(
                "noticeLongTapArtcileCb $longTapArticle.mediaId, $longTapArticle.editionId, $longTapArticle.articleId"
        )

        val settings = settingsData.value ?: return
        if (!settings.viewerLongTapEnabled) return

        // Saved before the prompt check so confirmLongTap can replay this same article.
        longTapArticle = article

        // After the prompt has been answered, each long tap opens the article by id, and an
        // article without an id does nothing. Before that, Cancel goes to dialogSource so the view
        // can show the prompt.
        if (localDataStore.isViewerLongTapShown) {
            article.articleId?.let {
                transitionSource.value =
                        OneTimeValue(
                                it to TransitionFrom(TransitionFrom.TransitionSource.LONG_TAP)
                        )
            }
        } else
                dialogSource.value =
                        OneTimeValue(WifiAlertAction.Cancel)
    }

    /**
     * Applies the user's answer and replays the pending long tap.
     */
    fun confirmLongTap(longTapEnabled: Boolean) {
        val settings = settingsData.value
        if (settings != null) {
            settings.viewerLongTapEnabled = longTapEnabled
            // The save runs in the background, but the replay below already sees the change
            // because it reads the same settings object.
            viewModelScope.launch { settingsRepository.localDataStore.updateUserSetting(settings, false) }
        }

        // The flag must be set before the replay so the replay takes the transition branch. If
        // longTapEnabled was false, the replay stops at the enabled check instead.
        localDataStore.isViewerLongTapShown = true
        localDataStore.preferences
                .sharedPreferences.edit()
                .putBoolean(KEY1_VIEWER_LONG_TAP_HAS_SHOWN, true)
                .apply()

        // Handle the pending long-tapped article again
        longTapArticle?.let { onLongTapArticle(it) }
    }

    /**
     * Has three outcomes. Missing the FULL right fires voiceAlertSource. The first permitted tap
     * only fires voiceAlertShownSource and records it. Later taps play the highlighted article.
     */
    fun onClickToolboxTextToSpeech(fileDirPath: String) {
        val info = userInfo
        if (info != null && info.accessTextToSpeechRight != ViewerType.FULL) {
            voiceAlertSource.value = OneTimeValue(Unit)
            return
        }

        if (!localDataStore.isVoiceAlertShown) {
            voiceAlertShownSource.value = OneTimeValue(Unit)
            localDataStore.isVoiceAlertShown = true
            localDataStore.preferences.sharedPreferences
                    .edit()
                    .putBoolean(KEY_VOICE_ALERT_HAS_SHOWN, true)
                    .apply()
        } else
                viewModelScope.launch(dispatcher) {
                    // The repository lookup and the voice request run on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        val highlight = highlightSource.value ?: return@withContext
                        val topicId = highlight.topicId ?: return@withContext
                        // logEvent starts its own coroutine, so tracking does not wait for
                        // playback.
                        logEvent(AnalyticsEvent.VIEWER_HIGHLIGHT_TEXT_TO_SPEECH, topicId)

                        val article =
                                textArticleRepository.imageDataStore.getTextArticleDetail(
                                        topicId
                                ) ?: return@withContext

                        // Replaces any earlier callback so that player states reach
                        // playbackStateSource.
                        mediaPlaybackService.onStateChange = {
                            playbackStateSource.postValue(
                                    OneTimeValue(it)
                            )
                        }
                        // Focus is abandoned here and requested again just before play.
                        mediaPlaybackService.abandonFocus()
                        // LOADING and the article title are posted before the voice data arrives.
                        playbackStateSource.postValue(OneTimeValue(PlayerVisibility.LOADING))
                        speechTextSource.postValue(OneTimeValue(article.title))

                        // Any throwable from the request becomes a Failure with the request-failed
                        // message, the state is set to STOP, and playback is abandoned.
                        val data =
                                try {
                                    voiceRepository.getVoiceData(article.body)
                                } catch (ex: Throwable) {
                                    errorMessageSource.postValue(
                                            OneTimeValue(
                                                    Failure.FailureFactory
                                                            .fromThrowable(
                                                                    ex,
                                                                    true,
                                                                    R.string.message_error_request_failed
                                                            )
                                            )
                                    )
                                    playbackStateSource.postValue(OneTimeValue(PlayerVisibility.STOP))
                                    return@withContext
                                }

                        // The base64 voice data and the directory go to Base64AudioFile. Both the
                        // completion and the error callbacks delete its file and post STOP.
                        Base64AudioFile(data.voiceData, fileDirPath).apply {
                            val source: String = getPlayFile().absolutePath

                            // Delete the audio file when playback completes
                            val onComplete = {
                                deleteFile()
                                playbackStateSource.postValue(OneTimeValue(PlayerVisibility.STOP))
                            }

                            // Delete the audio file when playback fails
                            val onError = {
                                deleteFile()
                                playbackStateSource.postValue(OneTimeValue(PlayerVisibility.STOP))
                            }

                            // Request audio focus and start playback
                            mediaPlaybackService.requestFocus(mediaPlaybackService.audioManager)
                            mediaPlaybackService.player.play(
                                    source,
                                    onComplete,
                                    onError
                            )
                        }
                        // PAUSE is posted after play is called; a later completion or error
                        // replaces it with STOP.
                        playbackStateSource.postValue(OneTimeValue(PlayerVisibility.PAUSE))
                    }
                }
    }

    /**
     * With forceClose set, DoNotShowAgain is posted and the checked value is stored, even when
     * false. Otherwise Continue is posted and preferences are left alone.
     */
    fun onWifiAlertResult(forceClose: Boolean, checked: Boolean) {
        if (forceClose) {
            dialogData.value = OneTimeValue(WifiAlertAction.DoNotShowAgain)
            localDataStore.preferences.sharedPreferences.edit()
                    .putBoolean(KEY_DO_NOT_SHOW_AGAIN_WIFI_ALERT, checked)
                    .apply()
        } else {
            dialogData.value = OneTimeValue(WifiAlertAction.Continue)
        }
    }

    /** The page the engine shows and the edition's page count, for the toolbar's progress. */
    fun updatePage(pageNumber: Int, pageCount: Int, magazineId: String?, pageId: String?) {
        // postValue makes this callable from any thread. Posting the same pair twice in a row does
        // not notify the view again.
        pageNumberSource.postValue(pageNumber to pageCount)
    }

    /** The viewer's header titles: the page's (single, or left and right) and the edition's name. */
    fun updateTitle(single: String?, left: String?, right: String?, editionName: String?) {
        // updatePageInfo reads this later to build the page name.
        currentPage = PageTitle(single, left, right)
        titleSource.postValue(Title(editionName, single, left, right))
    }

    /** The article last saved to scraps (the memo link and analytics read it). */
    var scrapedArticle: ArticleDetailDto? = null

    /** Saves the highlighted article to scraps. */
    fun onClickScrap() {
        // With no highlighted article or topicId, nothing happens.
        val topicId = highlightSource.value?.topicId ?: return
        viewModelScope.launch { clickToolboxScrapCoroutine(this@ViewerViewModel, topicId) }
    }

    /** Shares the highlighted article. */
    fun onClickToolbox() {
        viewModelScope.launch { clickToolboxShareCoroutine(this@ViewerViewModel) }
    }

    /** Reads the user's settings and rights; the viewer is built once the settings arrive. */
    suspend fun loadPages() {
        // Runs in the caller's coroutine. Both reads finish before the settings are posted.
        userInfo = localDataStore.getUserInfo()
        settingsSource.postValue(localDataStore.getUserSetting())
        // The coach mark shows over the first paper opened after install, and never again.
        if (!localDataStore.isViewerCoachMarkShown) {
            closeSource.postValue(OneTimeValue(Unit))
            localDataStore.isViewerCoachMarkShown = true
            localDataStore.preferences.sharedPreferences
                    .edit()
                    .putBoolean(KEY_VIEWER_COACH_MARK_SHOWN, true)
                    .apply()
        }
    }

    /** Player state changes reach the view as they happen. */
    fun observePlayback() {
        // Routes player states to the view. The text-to-speech path sets the same callback again
        // before each playback.
        mediaPlaybackService.onStateChange = { playbackStateSource.postValue(OneTimeValue(it)) }
    }

    /**
     * Releases audio focus and tells the view the player is stopped.
     */
    fun stop() {
        mediaPlaybackService.abandonFocus()
        playbackStateSource.postValue(OneTimeValue(PlayerVisibility.STOP))
    }

    /**
     * ShowAlert defaults to the message for a failed scrap.
     */
    sealed class AlertEvent {
        object Dismiss : AlertEvent()
        data class ShowAlert(@StringRes val messageId: Int = R.string.message_error_scrap_failed_by_article) :
                AlertEvent()
    }

    data class Highlight(
            val mediaId: String? = "",
            val editionId: String?,
            val pageNumber: Int,
            val topicId: String?,
            val highlight: Boolean
    )

    /**
     * displayTitle is computed once, at construction, from title alone.
     */
    data class Title(
            val title: String?,
            val subTitle: String?,
            val leftSubTitle: String?,
            val rightSubTitle: String?
    ) {

        // Shows a trailing yyyy-MM-dd part of the title as yyyy/M/d(E)
        private fun getDisplayTitle(title: String?): String {
            // A null or empty title shows as an empty string.
            if (title.isNullOrEmpty()) return ""

            val subTitles = title.split(" ")
            // A one-word title is returned unchanged, even if it is a date.
            if (subTitles.size == 1) return subTitles[0]

            // Only the last word is tried as a yyyy-MM-dd date. If it does not parse, it is kept
            // as it was.
            val dateString = subTitles.getOrNull(subTitles.lastIndex)
            val date =
                    dateString?.let {
                        parseDate(SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN), it)
                    }
            val lastPart =
                    if (date != null) SimpleDateFormat("yyyy/M/d(E)", Locale.JAPAN).format(date)
                    else subTitles.getOrNull(subTitles.lastIndex) ?: ""

            // With limit equal to lastIndex, every word but the last is joined, and lastPart is
            // appended after a space, so ["A","B","x"] gives "A B " plus lastPart.
            return subTitles.joinToString(" ", limit = subTitles.lastIndex, truncated = lastPart)
        }

        val displayTitle: String = getDisplayTitle(title)
    }

    /**
     * The WifiAlertAction values carried by dialogSource.
     */
    sealed class WifiAlertAction {
        object Continue : WifiAlertAction()
        object Cancel : WifiAlertAction()
        object DoNotShowAgain : WifiAlertAction()
        object Confirm : WifiAlertAction()
    }

    /**
     * Keys of the shared-preference flags for the long-tap prompt, voice alert, Wi-Fi alert and
     * coach mark. The Wi-Fi key is only written here and has no LocalDataStore flag.
     */
    companion object {

        private const val KEY1_VIEWER_LONG_TAP_HAS_SHOWN = "key_viewer_long_tap_has_shown"
        private const val KEY_VOICE_ALERT_HAS_SHOWN = "key_voice_alert_has_shown"
        private const val KEY_DO_NOT_SHOW_AGAIN_WIFI_ALERT = "key_do_not_show_again_wifi_alert"
        private const val KEY_VIEWER_COACH_MARK_SHOWN = "key_viewer_coach_mark_shown"
    }
}
