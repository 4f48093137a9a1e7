package app.navargs

import androidx.lifecycle.ViewModel
import app.data.local.AppStatus
import app.data.local.LocalDataStore
import app.repository.LoginServiceRepository
import app.repository.autoLoginJob
import app.repository.autoLoginSucceeded
import app.session.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Coming to the foreground runs the auto login that API calls wait for; going to the background stamps the time. */
class AppLifecycleViewModel(
    private val loginRepository: LoginServiceRepository,
    private val localDataStore: LocalDataStore,
    private val appStatus: AppStatus,
) : ViewModel(), CoroutineScope by CoroutineScopeHolder() {

    fun onForeground() {
        autoLoginJob = launch {
            autoLoginSucceeded = runCatching { loginRepository.autoLogin() }.isSuccess
        }
    }

    fun onBackground() {
        localDataStore.setTimestampToBackground(System.currentTimeMillis())
    }
}
