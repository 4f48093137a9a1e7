/*
 * Receives Firebase real-time config updates for the repository: each update activates the fetched
 * values on the owner's remoteConfig and prints the changed keys, while errors are only printed.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener

class RemoteConfigListener(
    val owner: PromotionConfigRepository
) : ConfigUpdateListener {
    override fun onError(error: FirebaseRemoteConfigException) {
        error.printStackTrace()
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        owner.remoteConfig.activate()
        print(configUpdate.updatedKeys)
    }
}
