package app.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.repository.LocalDataStoreHolder
import app.settings.model.UserInfo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The help screen's view model: the stored user, read once on the given dispatcher when observed.
 */
class HelpViewModel(
    private val localDataStoreHolder: LocalDataStoreHolder,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    val userInfo: LiveData<UserInfo> = liveData(dispatcher) {
        emit(localDataStoreHolder.localDataStore.getUserInfo())
    }
}
