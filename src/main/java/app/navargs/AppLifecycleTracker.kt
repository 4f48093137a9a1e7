package app.navargs

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Tells AppLifecycleViewModel when the app's process comes to the foreground or goes to the background. */
class AppLifecycleTracker(application: Application) : DefaultLifecycleObserver, KoinComponent {

    private val viewModel: AppLifecycleViewModel by inject()

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) = viewModel.onForeground()

    override fun onStop(owner: LifecycleOwner) = viewModel.onBackground()
}
