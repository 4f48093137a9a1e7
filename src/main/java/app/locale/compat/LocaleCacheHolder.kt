/*
 * Holds one shared LocaleListCache, so every caller reuses its cached snapshot.
 */
package app.locale.compat

internal object LocaleCacheHolder {
    val cache = LocaleListCache()
}
