package app.data.local

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** App-wide state: the offline error already shown, and whether the app is in the foreground. */
class AppStatus {
    var offline: Boolean = false

    val isInitialized: Boolean
        get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
