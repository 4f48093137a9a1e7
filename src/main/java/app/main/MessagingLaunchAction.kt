/*
 * Decides whether to publish the remote-config messaging launch on the view model. Nothing is
 * published when launched is true. Otherwise the config's original JSON is compared with the copy
 * stored under the preference key, and a missing stored value counts as empty.
 */
package app.main

import app.session.OneTimeValue

fun runMessagingLaunch(messagingViewModel: MessagingViewModel) {
    val messagingLaunch: app.settings.model.MessagingLaunch?
    if (messagingViewModel.launched) {
        messagingLaunch = null
    } else {
        val messagingLaunchUseCase =
            messagingViewModel.getMessagingLaunchUseCase.config.getMessagingLaunchInfo()
        val localDataStore = messagingViewModel.getMessagingLaunchUseCase.localDataStore
        val defaultValue = ""
        val key = "key_remote_config_messaging_launch"
        val string =
            localDataStore.preferences.sharedPreferences.getString(key, defaultValue)
        // Offered only when it differs from the last stored one and has both an image and a title
        messagingLaunch =
            if ((string ?: "") != messagingLaunchUseCase.originalJson && !((messagingLaunchUseCase.imageUrl == null || messagingLaunchUseCase.imageUrl.isEmpty()) || (messagingLaunchUseCase.title == null || messagingLaunchUseCase.title.isEmpty()))) {
                val dataStore = localDataStore
                var value = messagingLaunchUseCase.originalJson
                val preferences = dataStore.preferences
                val edit = preferences.sharedPreferences.edit()
                // The JSON is stored before the config is returned, so a later call with the same
                // config gets null. For example, stored "" and new JSON with an image and a title
                // gives a publish, and the next call with the same JSON gives nothing.
                edit.putString(key, value)
                edit.apply()
                messagingLaunchUseCase
            } else {
                null
            }
    }
    if (messagingLaunch != null) {
        // setValue must run on the main thread, so this function must be called there.
        messagingViewModel.mutableMessagingLaunch.setValue(
            OneTimeValue(
                messagingLaunch
            )
        )
    }
}
