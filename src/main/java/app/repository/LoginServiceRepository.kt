package app.repository

import app.analytics.LoginRepository
import app.api.RemoteSource
import app.config2.toKey
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.request.LoginServiceReq
import app.request.LogoutServiceReq
import com.pelnetia.shimbun.data.api.v1.response.LoginServiceRes
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import tk.z_2
import wk.a_2

class LoginServiceRepository internal constructor(
    private val apiService: RemoteSource,
    private val localDataStore: LocalDataStore,
    private val deviceStatus: AppEnvironment,
    private val pinpointManager: LoginRepository,
) : VoiceDataSource {

    private val repositoryImpl: RepositoryImpl = RepositoryImpl(deviceStatus)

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

        a_2.a.d("start auto login sequence.")
        if (!userInfo.isSavedPassword || userInfo.loginId.isBlank() || userInfo.password.isBlank()) {
            localDataStore.logout()
            throw SessionInvalidException()
        }
        val loginServiceReq = LoginServiceReq(
            loginId = userInfo.loginId,
            password = userInfo.password,
            action = "auto",
            memberType = userInfo.memberType,
            mode = userInfo.mode,
            deviceType = deviceStatus.appChannel,
        )
        val response = apiService.requestLogin(loginServiceReq.toRequestParams())

        a_2.a.a("auto login result : ${response.b}")
        val loginServiceRes: LoginServiceRes? = response.b
        if (!response.a() || loginServiceRes == null) {
            localDataStore.logout()
            throw SessionInvalidException()
        }
        localDataStore.updateUserInfoMeta(loginServiceRes)
        try {
            checkResponse(response)
        } catch (e: Exception) {
            localDataStore.logout()
            throw e
        }
        a_2.a.d("auto login is success.")
    }

    suspend fun <T> checkNotError(response: z_2<T>, action: suspend () -> Unit) {
        repositoryImpl.checkNotErrorV1(response, action)
    }

    suspend fun login(loginId: String, password: String, isSavedPassword: Boolean) {
        repositoryImpl.checkReadyToRequest()
        val userInfo = localDataStore.getUserInfo()
        val loginServiceReq = LoginServiceReq(
            loginId = loginId,
            password = password,
            action = "normal",
            memberType = userInfo.memberType,
            mode = userInfo.mode,
            deviceType = deviceStatus.appChannel,
        )
        val response = apiService.requestLogin(loginServiceReq.toRequestParams())
        checkResponse(response)

        val userId = loginId.toKey()
        val loginUserInfo = localDataStore.findUserInfo(userId)
        loginUserInfo.isSavedPassword = isSavedPassword
        if (isSavedPassword) {
            loginUserInfo.loginId = loginId
            loginUserInfo.password = password
        } else {
            loginUserInfo.loginId = ""
            loginUserInfo.password = ""
        }
        localDataStore.updateUserInfo(userId, loginUserInfo)
        // failures while saving the login metadata are ignored
        response.b?.let { serviceRes -> runCatching { localDataStore.updateUserInfoMeta(serviceRes) } }
        pinpointManager.track()
        a_2.a.a("login result : ${response.b}, isSavedPassword : $isSavedPassword")
    }

    suspend fun logout() {
        repositoryImpl.checkReadyToRequest()
        val logoutServiceReq =
            localDataStore.getUserInfo().run {
                LogoutServiceReq(
                    memberType = memberType,
                    mode = mode,
                    deviceType = deviceStatus.appChannel,
                )
            }
        val requestMap = logoutServiceReq.toRequestMap().toMutableMap().apply {
            putAll(
                mapOf(
                    "action" to logoutServiceReq.action,
                    "auth_code" to logoutServiceReq.authCode,
                ),
            )
        }
        val response = apiService.requestLogout(requestMap)
        checkResponse(response)

        localDataStore.logout()
        pinpointManager.track()
        a_2.a.a("logout result : ${response.b}")
    }
}
