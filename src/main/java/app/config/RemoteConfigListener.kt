package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import nf.a_2
import nf.c_2

class RemoteConfigListener(
    val owner: PromotionConfigRepository
) : c_2 {
    /**
     * Update errors are only printed. Nothing is retried or passed to the owner.
     */
    override fun a(error: FirebaseRemoteConfigException) {
        error.printStackTrace()
    }

    override fun b(configUpdate: a_2) {
        owner.remoteConfig.a()
        print(configUpdate.a)
    }
}
