/*
 * Reads the stored user info on the IO dispatcher and publishes it with postValue, which can be
 * called from a background thread.
 */
package app.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUserInfoAction(messagingViewModel: MessagingViewModel) {
    withContext(
        Dispatchers.IO
    ) {
        val mutableState = messagingViewModel.mutableState
        val localDataStore = messagingViewModel.settingsRepository.localDataStore
        mutableState.postValue(
            localDataStore.getUserInfo()
        )
    }
}
