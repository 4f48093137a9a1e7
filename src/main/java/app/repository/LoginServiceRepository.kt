/*
 * Signs the user in and out against a remote service, keeping saved credentials and session
 * metadata in a local store. autoLogin quietly logs in again with stored credentials, but only
 * when there is no session cookie, the network is up and the user is not a "non_member". login and
 * logout first pass RepositoryImpl.checkReadyToRequest, then send a request map and check the
 * response through checkNotError. autoLogin clears the local login on every failure, while login
 * and logout clear it only through the action that checkNotError runs.
 */
package app.repository

import app.analytics.LoginRepository
import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.request.LoginServiceReq
import app.request.LogoutServiceReq
import app.request.ServiceRequest
import com.pelnetia.shimbun.data.api.v1.response.LoginServiceRes
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import retrofit2.Response
import timber.log.Timber
import util.digestOf

class LoginServiceRepository internal constructor(
    private val apiService: RemoteSource,
    private val localDataStore: LocalDataStore,
    private val deviceStatus: AppEnvironment,
    private val pinpointManager: LoginRepository,
) : Repository {

    /**
     * Helper built on the same AppEnvironment; it runs the readiness check and the v1 response
     * checks for every request here.
     */
    private val repositoryImpl: RepositoryImpl = RepositoryImpl(deviceStatus)

    /**
     * Returns quietly when a session cookie already exists, when offline, or for a "non_member"
     * user; past those checks, any failure clears the local login before the exception leaves.
     */
    suspend fun autoLogin() {
        if (localDataStore.hasSessionCookie()) {
            return
        }
        if (!deviceStatus.isNetworkAvailable()) {
            return
        }
        val userInfo = localDataStore.getUserInfo()
        if (userInfo.memberType == "non_member") {
            return
        }

        Timber.i("start auto login sequence.")
        // Auto-login needs a saved password and non-blank credentials, so without them the stored
        // login is cleared and the session is reported invalid.
        if (!userInfo.isSavedPassword || userInfo.loginId.isBlank() || userInfo.password.isBlank()) {
            localDataStore.logout()
            throw SessionInvalidException()
        }
        val loginServiceReq = LoginServiceReq(
            loginId = userInfo.loginId,
            password = userInfo.password,
            action = "auto",
            currentMember = userInfo.memberType,
            currentMode = userInfo.mode,
            dev = deviceStatus.appChannel,
        )
        val response = apiService.requestLogin(loginServiceReq.toRequestMap())

        Timber.d("auto login result : ${response.body()}")
        val loginServiceRes: LoginServiceRes? = response.body()
        // A failed HTTP status or a missing body is treated as an invalid session here instead of
        // being passed to checkNotError.
        if (!response.isSuccessful || loginServiceRes == null) {
            localDataStore.logout()
            throw SessionInvalidException()
        }
        // Metadata is stored before the error check, so it is written even when checkNotError then
        // throws.
        localDataStore.updateUserInfoMeta(loginServiceRes)
        // checkNotError already logs out through its action for one error code; the catch logs out
        // for every other exception too, so logout can run twice for that code.
        try {
            checkNotError(response) { localDataStore.logout() }
        } catch (e: Exception) {
            localDataStore.logout()
            throw e
        }
        Timber.i("auto login is success.")
    }

    suspend fun <T> checkNotError(response: Response<T>, action: suspend () -> Unit) {
        repositoryImpl.checkNotErrorV1(response, action)
    }

    /**
     * Unlike autoLogin, this throws OfflineException when offline and first waits for any pending
     * auto-login job.
     */
    suspend fun login(loginId: String, password: String, isSavedPassword: Boolean) {
        repositoryImpl.checkReadyToRequest()
        val userInfo = localDataStore.getUserInfo()
        val loginServiceReq = LoginServiceReq(
            loginId = loginId,
            password = password,
            action = "normal",
            currentMember = userInfo.memberType,
            currentMode = userInfo.mode,
            dev = deviceStatus.appChannel,
        )
        val response = apiService.requestLogin(loginServiceReq.toRequestMap())
        // An error response throws here, so none of the stored credentials below are changed.
        checkNotError(response) { localDataStore.logout() }

        // Stored user records are keyed by the digest of the login id, not by the raw id.
        val userId = digestOf(loginId)
        val loginUserInfo = localDataStore.findUserInfo(userId)
        loginUserInfo.isSavedPassword = isSavedPassword
        // When the password is not to be saved, blank credentials are stored; autoLogin then
        // clears the login and throws for this user.
        if (isSavedPassword) {
            loginUserInfo.loginId = loginId
            loginUserInfo.password = password
        } else {
            loginUserInfo.loginId = ""
            loginUserInfo.password = ""
        }
        localDataStore.updateUserInfo(userId, loginUserInfo)
        // failures while saving the login metadata are ignored
        response.body()?.let { serviceRes -> runCatching { localDataStore.updateUserInfoMeta(serviceRes) } }
        pinpointManager.track()
        Timber.d("login result : ${response.body()}, isSavedPassword : $isSavedPassword")
    }

    suspend fun logout() {
        repositoryImpl.checkReadyToRequest()
        val logoutServiceReq =
            localDataStore.getUserInfo().run {
                LogoutServiceReq(
                    currentMember = memberType,
                    currentMode = mode,
                    dev = deviceStatus.appChannel,
                )
            }
        // The common parameters are turned into a map, and action and auth_code are then added,
        // replacing any entries with the same keys.
        val requestMap = ServiceRequest.CommonParams.toMap(logoutServiceReq).toMutableMap().apply {
            putAll(
                mapOf(
                    "action" to logoutServiceReq.action,
                    "auth_code" to logoutServiceReq.authCode,
                ),
            )
        }
        val response = apiService.requestLogout(requestMap)
        checkNotError(response) { localDataStore.logout() }

        // The local logout runs only after the server response passed the check, because a failed
        // check throws first.
        localDataStore.logout()
        pinpointManager.track()
        Timber.d("logout result : ${response.body()}")
    }
}
