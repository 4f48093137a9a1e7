/*
 * ViewModel for the terms dialog that records agreement and schedules dismissal, emitting each
 * outcome as a OneTimeValue through LiveData. agreeTerms stores a terms version string in shared
 * preferences and clears local settings on the IO dispatcher before signalling agreed.
 * dismissDialog waits the given delay and then signals dismissed. Both run in the scope delegated
 * to CoroutineScopeHolder, which onCleared cancels.
 */
package app.splash

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.local.LocalDataStore
import app.session.CoroutineScopeHolder
import app.session.OneTimeValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TermsDialogViewModel(

    private val localDataStore: LocalDataStore,
) : ViewModel(), CoroutineScope by CoroutineScopeHolder() {

    val dismissed: LiveData<OneTimeValue<Boolean>>
        get() = mutableDismissed
    val agreed: LiveData<OneTimeValue<Unit>>
        get() = mutableAgreed

    private val mutableDismissed = MutableLiveData<OneTimeValue<Boolean>>()
    private val mutableAgreed = MutableLiveData<OneTimeValue<Unit>>()

    fun agreeTerms() {
        launch {
            withContext(Dispatchers.IO) {
                localDataStore.preferences.sharedPreferences.edit { putString("key_terms_version", "1.0") }
                localDataStore.clearLocalSettings()
                // Runs on the IO dispatcher, so the value is posted to the main thread
                mutableAgreed.postValue(OneTimeValue(Unit))
            }
        }
    }

    fun dismissDialog(delayMs: Long) {
        launch {
            delay(delayMs)
            mutableDismissed.value = OneTimeValue(true)
        }
    }

    override fun onCleared() {
        // This also cancels any pending delay, so a dismissal scheduled before clearing is never
        // emitted.
        coroutineContext.cancel()
    }
}
