/*
 * Picks the screen that follows the splash. startSequence launches a coroutine on this view
 * model's own scope that may wait, calls release on the service configurer, then reads preferences
 * and posts one UiState, wrapped in OneTimeValue, to state. onCleared cancels that scope, which
 * stops any sequence still pending.
 */
package com.pelnetia.shimbun.ui.splash

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.local.LocalDataStore
import app.session.CoroutineScopeHolder
import app.session.OneTimeValue
import app.session.ServiceConfigurer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SplashViewModel(
    private val localDataStore: LocalDataStore,
    private val endPointSelector: ServiceConfigurer
) : ViewModel(), CoroutineScope {

    private val coroutineScope: CoroutineScope = CoroutineScopeHolder()
    private val stateLiveData = MutableLiveData<OneTimeValue<UiState>>()
    val state: LiveData<OneTimeValue<UiState>> = stateLiveData

    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    sealed class UiState {
        class Splash : UiState()
        object Main : UiState()
        object FirstBoot : UiState()
        object TermsAgreement : UiState()
    }

    override fun onCleared() {
        coroutineContext.cancel()
    }

    fun startSequence() {
        // The 1500 ms wait applies only on the first run, when no state has been posted yet, and
        // only below API level 31; repeat calls and newer devices proceed at once.
        val delay = if (state.value == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            1500L
        } else {
            0L
        }
        launch {
            delay(delay)
            endPointSelector.release()
            val preferences = localDataStore.preferences.sharedPreferences
            val termsVersion = preferences.getString("key_terms_version", "") ?: ""
            stateLiveData.value = OneTimeValue(
                when {
                    // Any stored terms version other than "1.0", including a missing key, leads to
                    // terms agreement before the first-boot flag is checked.
                    termsVersion != "1.0" -> UiState.TermsAgreement
                    !preferences.getBoolean("key_first_booted", false) -> UiState.FirstBoot
                    else -> UiState.Main
                }
            )
        }
    }
}
