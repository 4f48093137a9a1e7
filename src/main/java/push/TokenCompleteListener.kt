package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pelnetia.shimbun.ui.MainActivity

/**
 * Registers the Firebase messaging token with Pinpoint once the token request completes.
 */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        MainActivity.pinpointManager?.notificationClient?.registerDeviceToken(task.result)
    }
}
