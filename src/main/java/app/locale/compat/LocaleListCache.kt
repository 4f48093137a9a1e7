/*
 * Turns the platform default LocaleList into a LocaleSnapshot of LocaleItems, one item per entry
 * in list order. It keeps the last list and the snapshot built from it.
 */
package app.locale.compat

import android.os.LocaleList
import app.config.AppConfig

/**
 * Try to only publish a new [LocaleSnapshot] anytime
 * the incoming [LocaleList] is different from the most recently published one.
 */
internal class LocaleListCache {
    private var lastPlatformLocales: LocaleList? = null
    private var lastLocales: LocaleSnapshot? = null
    private val lock = AppConfig()

    fun getLocales(): LocaleSnapshot {
        val platformLocales = LocaleList.getDefault()
        synchronized(lock) {
            val cached = lastLocales
            // The list is compared by reference. An equal LocaleList that is a different object
            // still triggers a rebuild.
            if (cached != null && platformLocales === lastPlatformLocales) {
                return cached
            }
            val size = platformLocales.size()
            val items = ArrayList<LocaleItem>(size)
            for (i in 0 until size) {
                items.add(LocaleItem(PlatformLocale(platformLocales.get(i))))
            }
            val snapshot = LocaleSnapshot(items)
            // Both fields are set together under the lock, so a later call never pairs one list
            // with a snapshot built from another.
            lastPlatformLocales = platformLocales
            lastLocales = snapshot
            return snapshot
        }
    }
}
