package dispatch2

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AndroidExceptionHandler : kotlin.coroutines.AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only on API levels in [O; P): hand the exception to the thread's uncaught exception pre-handler.
        // The reflective lookup of that method is done once and cached in _preHandler.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O until Build.VERSION_CODES.P) {
            val preHandler = _preHandler
            val method = if (preHandler !== this) preHandler as Method? else {
                val method = try {
                    val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    val isPublic = Modifier.isPublic(method.modifiers)
                    val isStatic = Modifier.isStatic(method.modifiers)
                    // Only a public static method is accepted, because it is invoked with a null
                    // receiver.
                    if (isPublic && isStatic) method else null
                } catch (t: Throwable) {
                    null
                }.also { _preHandler = it }
                method
            }
            // A null or non-handler result means the exception is simply not forwarded.
            val preHandler2 = method?.invoke(null) as? Thread.UncaughtExceptionHandler
            preHandler2?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
