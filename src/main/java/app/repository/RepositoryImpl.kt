package app.repository

import app.access.model.AccessInfo
import app.data.local.AppEnvironment
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.pelnetia.shimbun.data.repository.exception.AppForceUpdateException
import com.pelnetia.shimbun.data.repository.exception.AutoLoginFailureException
import com.pelnetia.shimbun.data.repository.exception.OfflineException
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import java.io.IOException
import tk.z_2
import wk.a_2

internal class RepositoryImpl(val deviceStatus: AppEnvironment) : VoiceDataSource {

    suspend fun <T> checkNotErrorV1(response: z_2<T>, action: suspend () -> Unit) {
        a_2.a.a("checkV1Error response : $response")
        if (!response.a()) {
            throw IOException("v1 api returned code : ${response.a.s}")
        }
        if ((response.b as? AccessInfo)?.message == "ok") {
            return
        }
        when ((response.b as? AccessInfo)?.errorCode) {
            "E00_00_02" -> {
                // the action runs first, then the session is reported invalid
                action()
                throw SessionInvalidException()
            }
            "E00_00_03" -> throw AppForceUpdateException((response.b as AccessInfo).accountId)
            else -> throw ApiErrorException((response.b as? AccessInfo)?.accountId)
        }
    }

    suspend fun checkReadyToRequest() {
        if (!deviceStatus.isNetworkAvailable()) {
            throw OfflineException()
        }
        autoLoginJob?.let {
            a_2.a.d("[${this@RepositoryImpl}] wait for auto login.")
            it.join()

            if (!autoLoginSucceeded) {
                throw AutoLoginFailureException()
            }
        }
    }
}
