/*
 * Checks v1 API responses and guards requests against being offline or sent before a pending
 * auto-login finishes. checkNotErrorV1 turns a response into either a normal return or one of
 * several exceptions. checkReadyToRequest is meant to run before each request is sent.
 */
package app.repository

import app.access.model.AccessInfo
import app.data.local.AppEnvironment
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.pelnetia.shimbun.data.repository.exception.AppForceUpdateException
import com.pelnetia.shimbun.data.repository.exception.AutoLoginFailureException
import com.pelnetia.shimbun.data.repository.exception.OfflineException
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import java.io.IOException
import retrofit2.Response
import timber.log.Timber

internal class RepositoryImpl(val deviceStatus: AppEnvironment) : Repository {

    /**
     * An HTTP failure throws IOException, and a body whose messageText is "ok" passes. Any other
     * body is mapped by its expiresAt value to an exception, and a body that is not an AccessInfo
     * reaches ApiErrorException with null.
     */
    suspend fun <T> checkNotErrorV1(response: Response<T>, action: suspend () -> Unit) {
        Timber.d("checkV1Error response : $response")
        if (!response.isSuccessful) {
            throw IOException("v1 api returned code : ${response.code()}")
        }
        if ((response.body() as? AccessInfo)?.messageText == "ok") {
            return
        }
        when ((response.body() as? AccessInfo)?.expiresAt) {
            "E00_00_02" -> {
                // the action runs first, then the session is reported invalid
                action()
                throw SessionInvalidException()
            }
            "E00_00_03" -> throw AppForceUpdateException((response.body() as AccessInfo).accountId)
            else -> throw ApiErrorException((response.body() as? AccessInfo)?.accountId)
        }
    }

    suspend fun checkReadyToRequest() {
        if (!deviceStatus.isNetworkAvailable()) {
            throw OfflineException()
        }
        // When an auto-login job is set, the caller suspends until it completes and then gets
        // AutoLoginFailureException unless autoLoginSucceeded is true.
        autoLoginJob?.let {
            Timber.i("[${this@RepositoryImpl}] wait for auto login.")
            it.join()

            if (!autoLoginSucceeded) {
                throw AutoLoginFailureException()
            }
        }
    }
}
