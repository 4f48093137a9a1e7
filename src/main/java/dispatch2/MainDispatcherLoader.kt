/*
 * Builds the main-thread dispatcher once, around a Handler on the main Looper. If that throws,
 * mainDispatcher is null and no exception escapes. createHandler returns an asynchronous Handler
 * where it can, so its messages are not held back by sync barriers.
 */
@file:JvmName("MainDispatcherLoader")

package dispatch2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

private val mainDispatcher: HandlerDispatcher? = try {
    HandlerDispatcherImpl(createHandler(Looper.getMainLooper()))
} catch (e: Throwable) {
    null
}

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper): Handler {
    // Below API 28, Handler.createAsync does not exist, so the hidden (Looper, Callback, Boolean)
    // constructor is tried with async true. If it is missing, a plain synchronous Handler is
    // returned.
    if (Build.VERSION.SDK_INT < 28) {
        try {
            return Handler::class.java
                .getDeclaredConstructor(
                    *arrayOf<Class<out Any>>(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    )
                )
                .newInstance(*arrayOf(looper, null, true))
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
    }
    val createAsync = Handler::class.java
        .getDeclaredMethod(
            "createAsync",
            *arrayOf(
                Looper::class.java
            )
        )

    return createAsync.invoke(null, *arrayOf(looper)) as Handler
}
