/*
 * Retrofit declaration of the voice conversion call. The text goes as a form field and the auth
 * value as the Authorization header, and the parsed body comes back inside a Response.
 */
package app.data.cache

import com.pelnetia.shimbun.data.api.voice.response.ConvertArticleToVoiceResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** Voice API (base BuildConfig.API_VOICE_BASE_URL): text to base64 audio. */
interface CacheSource {
    @FormUrlEncoded
    @POST("convert")
    suspend fun convertArticleToVoice(
        @Header("Authorization") auth: String,
        @Field("text") text: String,
    ): Response<ConvertArticleToVoiceResponse>
}
