/*
 * Reads an article aloud on request. A toolbox tap first passes a plan check and a first-use
 * alert. Then the article's text paragraphs go to the voice repository, and the returned audio is
 * written to a file and played through the focus helper's player. Results reach the screen only as
 * one-shot LiveData values: a premium prompt, the voice alert, failures, and player visibility
 * states. Each conversion points the helper's state callback at status, so later playback changes
 * flow there too.
 */
package app.articledetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.audio.AudioFocusHelper
import app.audio.Base64AudioFile
import app.data.local.LocalDataStore
import app.domain.ViewerType
import app.repository.LoginServiceRepository
import app.repository.VoiceRepository
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.ArticleBody
import app.settings.model.ArticleDetail
import app.settings.model.UserInfo
import app.viewer.PlayerVisibility
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.data.api.voice.response.ConvertArticleToVoiceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextToSpeechViewModel(
    private val voiceRepository: VoiceRepository,
    private val loginServiceRepository: LoginServiceRepository,
    private val appAnalytics: CompositeAnalytics,
    val localDataStore: LocalDataStore,
    val mediaPlaybackService: AudioFocusHelper,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val mutableShowAlert = MutableLiveData<OneTimeValue<Unit>>()
    val showAlert: LiveData<OneTimeValue<Unit>> = mutableShowAlert

    internal val mutableStatus = MutableLiveData<OneTimeValue<PlayerVisibility>>()
    val status: LiveData<OneTimeValue<PlayerVisibility>> = mutableStatus

    private val mutablePremiumRequired = MutableLiveData<OneTimeValue<Unit>>()
    val premiumRequired: LiveData<OneTimeValue<Unit>> = mutablePremiumRequired

    private val mutableVoiceAlert = MutableLiveData<OneTimeValue<Unit>>()
    val voiceAlert: LiveData<OneTimeValue<Unit>> = mutableVoiceAlert

    private val mutableError = MutableLiveData<OneTimeValue<Failure>>()
    val error: LiveData<OneTimeValue<Failure>> = mutableError

    /**
     * When null, the plan check is skipped and playback proceeds; only a non-null plan whose
     * text-to-speech right isn't FULL is blocked.
     */
    var currentPlan: UserInfo? = null

    /** Set by an article page once its detail shows (the activity-wide screen event). */
    val articleShownEvent = MutableLiveData<OneTimeValue<Unit>>()

    /** The article the pager opened on; the pagers of one activity share this view model. */
    var articleId: String? = null
        private set

    fun init(articleId: String) {
        this.articleId = articleId
    }

    /**
     * Gates run in order: plan, then the one-time voice alert. The first allowed tap only shows
     * the alert and records it, so conversion starts on the next tap.
     */
    fun onClickToolboxTextToSpeech(fileDirPath: String, article: ArticleDetail) {
        currentPlan?.let { plan ->
            if (plan.accessTextToSpeechRight != ViewerType.FULL) {
                mutablePremiumRequired.value = OneTimeValue(Unit)
                return
            }
        }
        if (!localDataStore.isVoiceAlertShown) {
            mutableVoiceAlert.value = OneTimeValue(Unit)
            localDataStore.isVoiceAlertShown = true
            val editor = localDataStore.preferences.sharedPreferences.edit()
            editor.putBoolean("key_voice_alert_has_shown", true)
            editor.apply()
            return
        }
        // The repository call and audio-file handling run on the IO dispatcher, off the caller's
        // thread.
        viewModelScope.launch(dispatcher) {
            withContext(Dispatchers.IO) {
                convertAndPlayArticle(article, fileDirPath)
            }
        }
    }

    private suspend fun convertAndPlayArticle(article: ArticleDetail, fileDirPath: String) {
        val event = AnalyticsEvent.ARTICLE_TEXT_TO_SPEECH
        val id = article.articleId
        val title = article.main.title
        val memmei = article.main.memmei
        logEvent(event, id, title, memmei)
        // postValue is used because this runs off the main thread. Each conversion replaces the
        // callback, so the latest one wins.
        mediaPlaybackService.onStateChange = {
            mutableStatus.postValue(OneTimeValue(it))
        }
        // Releases any focus held by a previous playback before LOADING is shown.
        mediaPlaybackService.abandonFocus()
        mutableStatus.postValue(OneTimeValue(PlayerVisibility.LOADING))
        val voiceData: ConvertArticleToVoiceResponse
        try {
            // Only ArticleBodyText bodies are read and joined with newlines; for example,
            // paragraphs "A" and "B" become "A\nB". With no text bodies, an empty string is still
            // sent.
            voiceData = voiceRepository.getVoiceData(article.bodies.filterIsInstance<ArticleBody.ArticleBodyText>().joinToString("\n") { it.text })
        } catch (th: Throwable) {
            val failure = Failure.FailureFactory.fromThrowable(
                th,
                true,
                R.string.message_error_request_failed
            )
            mutableError.postValue(OneTimeValue(failure))
            mutableStatus.postValue(OneTimeValue(PlayerVisibility.STOP))
            return
        }
        val voiceFile = Base64AudioFile(voiceData.voiceData, fileDirPath)
        val voiceFilePath = voiceFile.getPlayFile().absolutePath
        mediaPlaybackService.requestFocus(mediaPlaybackService.audioManager)
        // Both callbacks delete the audio file and post STOP, so the file is removed whichever way
        // playback ends.
        mediaPlaybackService.player.play(
            voiceFilePath,
            {
                voiceFile.deleteFile()
                mutableStatus.postValue(OneTimeValue(PlayerVisibility.STOP))
                return@play
            },
            {
                voiceFile.deleteFile()
                mutableStatus.postValue(OneTimeValue(PlayerVisibility.STOP))
                return@play
            }
        )
        // Posted right after play() returns; later states arrive through onStateChange or the
        // callbacks.
        mutableStatus.postValue(OneTimeValue(PlayerVisibility.PAUSE))
    }

    /**
     * Releases focus and posts STOP directly, without waiting for the player's callbacks.
     */
    fun stop() {
        mediaPlaybackService.abandonFocus()
        mutableStatus.postValue(OneTimeValue(PlayerVisibility.STOP))
    }

    /**
     * Runs in its own coroutine, so conversion doesn't wait on analytics.
     */
    fun logEvent(event: AnalyticsEvent, articleId: String, title: String, memmei: String?) {
        viewModelScope.launch(dispatcher) {
            appAnalytics.logArticleEvent(event, articleId, title, memmei)
        }
    }
}
