package com.pelnetia.shimbun

import android.app.Application
import android.net.ConnectivityManager
import androidx.work.Configuration
import app.download2.NetworkFetcher
import app.download2.Preferences
import app.navargs.AppLifecycleTracker
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnetia.shimbun.android.R
import config.AppConfig
import app.analytics.LifecycleCallbackRegistrar
import app.config.PromotionConfig
import app.di.analyticsModule
import app.di.coreModule
import app.di.factoryModule
import app.di.readerModule
import app.di.repositoryModule
import app.di.screenModule
import app.di.storeModule
import com.adobe.marketing.mobile.MobileCore
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * The app's start: logging, the viewer's storage and network settings, the Koin container over
 * AppModules' modules, the process lifecycle tracker, analytics and the remote config fetch.
 */
class ShimbunApplication : Application(), Configuration.Provider {
    // WorkManager starts on demand with this configuration (no startup provider in the manifest).
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        AppConfig.baseDir = filesDir.path
        Preferences.prefs = getSharedPreferences("viewer", MODE_PRIVATE)
        NetworkFetcher.instance.connectivityManager = getSystemService(ConnectivityManager::class.java)
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@ShimbunApplication)
            modules(coreModule, readerModule, storeModule, factoryModule, repositoryModule, screenModule, analyticsModule)
        }
        get<AppLifecycleTracker>()
        MobileCore.setApplication(this)
        // The stand-in core registers no extensions, so its registration callback runs here.
        LifecycleCallbackRegistrar(this).call(null)
        get<CompositeAnalytics>().initialize(this)
        // Until a fetch brings others, remote config answers with the bundled defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        get<PromotionConfig>().fetchConfig {}
    }
}
