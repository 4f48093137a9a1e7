package storage

import android.content.Context
import app.download2.Preferences
import config.AppConfig

/** Points the viewer's storage (files folder and its preferences) at the app's. */
object StorageInitializer {
    @JvmStatic
    fun initialize(restarted: Boolean, context: Context) {
        AppConfig.baseDir = context.filesDir.path
        Preferences.prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE)
    }
}
