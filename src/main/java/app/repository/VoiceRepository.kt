/*
 * Sends article text to voiceService's voice conversion call with an HTTP Basic Authorization
 * value built from config, and returns the parsed body. getVoiceData checks device readiness
 * first, then makes the call, then runs checkError, which throws on failure before any body is
 * read.
 */
package app.repository

import android.util.Base64
import app.data.cache.CacheSource
import app.config.PromotionConfig
import app.data.local.AppEnvironment
import app.nav.ConfigHolder
import com.pelnetia.shimbun.data.api.voice.response.ConvertArticleToVoiceResponse
import com.pelnetia.shimbun.data.api.voice.response.EvaErrorRes
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.pelnetia.shimbun.data.repository.exception.AppForceUpdateException
import retrofit2.Response
import timber.log.Timber

class VoiceRepository(
    private val voiceService: CacheSource,
    deviceStatus: AppEnvironment,
    private val config: PromotionConfig
): VoiceDataSource {

    private val deviceStatusGateway = RepositoryImpl(
        deviceStatus
    )
    override suspend fun getVoiceData(text: String): ConvertArticleToVoiceResponse {
        deviceStatusGateway.checkReadyToRequest()
        val voiceAuthInfo = config.getVoiceAuthInfo()
        // Without auth info the request is sent with an empty Authorization value
        val auth = voiceAuthInfo?.let {
            // Joins id and password as "id:password". NO_WRAP keeps the Base64 output free of line
            // breaks so the header stays one line: "a" and "b" give "Basic YTpi".
            val credentials = "${it.authId}:${it.authPassword}".toByteArray()
            "Basic ${Base64.encodeToString(credentials, Base64.NO_WRAP)}"
        } ?: ""
        val response = voiceService.convertArticleToVoice(
            auth,
            text
        )
        response.checkError("checkError")
        // A successful response with no body still ends in ApiErrorException, with no message.
        return response.body() ?: throw ApiErrorException(null)
    }

    private fun Response<ConvertArticleToVoiceResponse>.checkError(
        tag: String? = null
    ): Response<ConvertArticleToVoiceResponse> {
        val message = tag + " response : " + this
        Timber.d(message)
        // Error-body JSON that fails to parse is logged and treated as absent.
        val errorBody = this.errorBody()?.string()?.let {
            try {
                ConfigHolder.config.adapter(EvaErrorRes::class.java).fromJson(it)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
        when {
            this.isSuccessful -> {}
            // Success returns even when an error body exists. Only this one error code means a
            // forced update; any other failure carries the parsed message, or null.
            errorBody?.error == "E00_00_03" -> throw AppForceUpdateException(errorBody.message)
            else -> throw ApiErrorException(errorBody?.message)
        }
        return this
    }

}
