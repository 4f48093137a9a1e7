package app.analytics

import android.app.Application
import com.adobe.marketing.mobile.AdobeCallback
import com.pelnetia.shimbun.analytics.AdobeLifecycleCallbacks

/**
 * Registers [AdobeLifecycleCallbacks] on the application when the callback is invoked.
 */
class LifecycleCallbackRegistrar(val application: Application) :
    AdobeCallback<Any?> {
    /**
     * Each call registers a new AdobeLifecycleCallbacks instance, so repeated calls add duplicate
     * callbacks.
     */
    override fun call(o: Any?) {
        application.registerActivityLifecycleCallbacks(AdobeLifecycleCallbacks())
    }
}
