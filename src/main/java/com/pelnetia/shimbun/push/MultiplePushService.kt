/*
 * Fans each Firebase Messaging callback out to a fixed list of push handlers, which holds one
 * handler built with 0. Before every forwarded call, the service uses reflection to write itself
 * into that handler's mBase field. This injection is repeated on every callback rather than done
 * once.
 */
package com.pelnetia.shimbun.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import handler.PushHandler
import java.lang.reflect.Field

class MultiplePushService : FirebaseMessagingService() {
    private val services: List<PushHandler> = listOf(PushHandler(0))

    // 各ハンドラの mBase フィールドにこのサービスを設定する
    private fun injectServiceBase(service: PushHandler) {
        var mBaseFiled: Field? = null
        try {
            mBaseFiled = service.javaClass.getDeclaredField("mBase")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        var clazz: Class<*>? = service.javaClass.superclass
        while (mBaseFiled == null && clazz != null) {
            try {
                mBaseFiled = clazz!!.getDeclaredField("mBase")
            } catch (e: NoSuchFieldException) {
                clazz = clazz!!.superclass
            }
        }
        if (mBaseFiled != null) {
            mBaseFiled.isAccessible = true
            try {
                mBaseFiled[service] = this
            } catch (e: IllegalAccessException) {
                //ignore & do nothing.
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        for (service in services) {
            injectServiceBase(service)
            service.onMessageReceived(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        for (service in services) {
            injectServiceBase(service)
            service.onNewToken(token)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
