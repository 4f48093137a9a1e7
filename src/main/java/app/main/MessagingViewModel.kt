package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.f0_2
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

    /**
     * Coroutines launched on this view model run in this holder's scope.
     */
    val coroutineScope: CoroutineScope = CoroutineScopeHolder()

    val mutableUserInfo = f0_2<Any>()
    /**
     * runMessagingLaunch checks this flag before offering a messaging launch.
     */
    var launched = false
    val getMessagingLaunchUseCase = getMessagingLaunchUseCase

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    val mutableState = f0_2<UserInfo>()
    val settingsRepository = settingsRepository

    /**
     * Same instance as mutableState, exposed under a read-facing name.
     */
    val stateLiveData = mutableState

    val mutableEvent = f0_2<OneTimeValue<Unit>>()
    val event= mutableEvent
    val mutableFlag = f0_2<Any>()


    val mutableLoading = f0_2<Boolean>()
    val loading : f0_2<Boolean> = mutableLoading

    /**
     * Each value is a OneTimeValue, so a launch message is consumed once.
     */
    val mutableMessagingLaunch = f0_2<OneTimeValue<MessagingLaunch>>()
    val messagingLaunch = mutableMessagingLaunch


}
