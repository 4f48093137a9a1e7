/*
 * Runs a login through the repository and publishes the outcome. It also offers the last user's
 * credentials when that user's password was saved. Both results go out through postValue, so these
 * suspend functions may finish on any thread. Each login outcome is wrapped in a OneTimeValue.
 */
package d8

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.local.LocalDataStore
import app.repository.LoginServiceRepository
import app.session.CoroutineScopeHolder
import app.session.Failure
import app.session.OneTimeValue
import app.settings.model.UserInfo
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** The login form's state: MaintenanceFailure while a login runs, AutoLoginFailure on success, else the error. */
class LoginViewModel(
    private val loginRepository: LoginServiceRepository,
    private val localDataStore: LocalDataStore,
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines launched on this view model run in the holder's context, which onCleared cancels.
     */
    private val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    val mutableLoginStatus = MutableLiveData<OneTimeValue<Failure>>()
    val loginStatus: LiveData<OneTimeValue<Failure>> = mutableLoginStatus

    private val mutableSavedCredentials = MutableLiveData<UserInfo>()
    val savedCredentials: LiveData<UserInfo> = mutableSavedCredentials

    override fun onCleared() {
        coroutineContext.cancel()
    }

    suspend fun login(loginId: String, password: String, autoLogin: Boolean) {
        // Any Exception from the repository becomes a Failure through FailureFactory, with the
        // login-failed message. Nothing is rethrown to the caller.
        val status = try {
            loginRepository.login(loginId, password, autoLogin)
            Failure.AutoLoginFailure
        } catch (e: Exception) {
            Failure.FailureFactory.fromThrowable(e, true, R.string.message_error_login_failed)
        }
        // Posted rather than set, so the value reaches observers on the main thread, whichever
        // thread login finished on.
        mutableLoginStatus.postValue(OneTimeValue(status))
    }

    suspend fun loadSavedCredentials() {
        // When there is no stored user, or the stored user has no saved password, savedCredentials
        // is left unchanged.
        val userInfo = localDataStore.findLastLoginUserInfo() ?: return
        if (userInfo.isSavedPassword) mutableSavedCredentials.postValue(userInfo)
    }
}
