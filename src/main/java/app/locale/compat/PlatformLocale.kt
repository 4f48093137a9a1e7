/*
 * Adapts a java.util.Locale to LanguageTagSource and derives the tag on every read.
 */
package app.locale.compat

import java.util.Locale

internal class PlatformLocale(val locale: Locale) : LanguageTagSource {
    override val languageTag: String
        get() = locale.toLanguageTag()
}
