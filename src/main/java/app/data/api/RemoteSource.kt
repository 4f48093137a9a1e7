/*
 * Retrofit declarations of the v1 web API. Each of the four suspending calls POSTs its map as form
 * fields to its path under the client's base URL. Each returns the raw Response, so callers check
 * the HTTP status and body themselves.
 */
package app.data.api

import com.pelnetia.shimbun.data.api.v1.response.LoginServiceRes
import com.pelnetia.shimbun.data.api.v1.response.LogoutServiceRes
import com.pelnetia.shimbun.data.api.v1.response.ScrapRes
import com.pelnetia.shimbun.data.api.v1.response.TalbetixInfoRes
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Web API v1 (base BuildConfig.API_V1_BASE_URL): form-encoded POSTs answered with JSON. */
interface RemoteSource {
    @FormUrlEncoded
    @POST("login")
    suspend fun requestLogin(@FieldMap params: Map<String, String>): Response<LoginServiceRes>

    @FormUrlEncoded
    @POST("logout")
    suspend fun requestLogout(@FieldMap params: Map<String, String>): Response<LogoutServiceRes>

    @FormUrlEncoded
    @POST("scrap")
    suspend fun scrap(@FieldMap params: Map<String, String>): Response<ScrapRes>

    @FormUrlEncoded
    @POST("getSSLSmenInfo")
    suspend fun talbetixInfo(@FieldMap params: Map<String, String>): Response<TalbetixInfoRes>
}
