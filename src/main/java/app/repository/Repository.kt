package app.repository

import com.pelnetia.shimbun.data.api.voice.response.ConvertArticleToVoiceResponse
import kotlinx.coroutines.Job

/** Marker of the classes that call the web API. */
interface Repository

/** Read aloud: the audio of a text. */
interface VoiceDataSource {
    suspend fun getVoiceData(text: String): ConvertArticleToVoiceResponse
}

/** The running auto login, if any: API calls wait for it (RepositoryImpl.checkReadyToRequest). */
var autoLoginJob: Job? = null

/** Whether the last auto login succeeded. */
var autoLoginSucceeded: Boolean = false
