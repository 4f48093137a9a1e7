/*
 * Holds the LiveData that loadUserInfoAction and runMessagingLaunch fill, and the config and local
 * data store those functions read. The view model is itself a CoroutineScope because
 * coroutineContext is delegated to a CoroutineScopeHolder, so coroutines launched on it run in
 * that holder's context.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.LocalDataStoreHolder
import app.session.CoroutineScopeHolder
import app.session.OneTimeValue
import app.settings.model.MessagingLaunch
import app.settings.model.UserInfo
import config.ConfigHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class MessagingViewModel constructor(
    getMessagingLaunchUseCase: ConfigHolder,
    settingsRepository: LocalDataStoreHolder
) : ViewModel(), CoroutineScope {

    val coroutineScope: CoroutineScope = CoroutineScopeHolder()

    val mutableUserInfo = MutableLiveData<String>()
    /**
     * When true, runMessagingLaunch publishes nothing.
     */
    var launched = false
    val getMessagingLaunchUseCase = getMessagingLaunchUseCase

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val mutableState = MutableLiveData<UserInfo>()
    val settingsRepository = settingsRepository

    /**
     * stateLiveData and mutableState are the same object, so observers of either one receive the
     * user info posted by loadUserInfoAction.
     */
    val stateLiveData = mutableState

    val mutableEvent = MutableLiveData<OneTimeValue<Unit>>()
    val event= mutableEvent
    val mutableFlag = MutableLiveData<Any>()


    val mutableLoading = MutableLiveData<Boolean>()
    val loading : MutableLiveData<Boolean> = mutableLoading

    val mutableMessagingLaunch = MutableLiveData<OneTimeValue<MessagingLaunch>>()
    val messagingLaunch = mutableMessagingLaunch


}
