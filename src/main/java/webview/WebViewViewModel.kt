/*
 * Runs the logout call and reports its outcome through two LiveData streams of one-shot values.
 * The coroutine context it exposes is cancelled when the ViewModel is cleared.
 */
package webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.LoginServiceRepository
import app.session.CoroutineScopeHolder
import app.session.Failure
import app.session.OneTimeValue
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** The web view's native logout: logoutEvent once the API logout is done, else failureEvent. */
class WebViewViewModel(
    private val loginRepository: LoginServiceRepository,
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines launched on this ViewModel use this holder's context, which is what onCleared
     * cancels.
     */
    private val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    val mutableFailureEvent = MutableLiveData<OneTimeValue<Failure>>()
    val failureEvent: LiveData<OneTimeValue<Failure>> = mutableFailureEvent

    private val mutableLogoutEvent = MutableLiveData<OneTimeValue<Unit>>()
    val logoutEvent: LiveData<OneTimeValue<Unit>> = mutableLogoutEvent

    override fun onCleared() {
        coroutineContext.cancel()
    }

    /**
     * Suspends until the repository call returns. postValue lets either event be set from any
     * thread. Any Exception becomes a Failure built with the label_error message, so callers of
     * logout see no exception.
     */
    suspend fun logout() {
        try {
            loginRepository.logout()
            mutableLogoutEvent.postValue(OneTimeValue(Unit))
        } catch (e: Exception) {
            mutableFailureEvent.postValue(OneTimeValue(Failure.FailureFactory.fromThrowable(e, true, R.string.label_error)))
        }
    }
}
