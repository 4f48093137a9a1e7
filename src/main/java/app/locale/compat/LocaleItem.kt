/*
 * Wraps a platform locale and bases equals, hashCode and toString solely on its language tag. Two
 * items built from different Locale objects are equal whenever their tags match.
 */
package app.locale.compat

class LocaleItem internal constructor(source: PlatformLocale) {

    internal val source: LanguageTagSource = source

    override fun equals(other: Any?): Boolean {
        when {
            other == null -> return false
            other !is LocaleItem -> return false
            this === other -> return true
            else -> return source.languageTag == other.source.languageTag
        }
    }

    override fun hashCode(): Int {
        return source.languageTag.hashCode()
    }

    override fun toString(): String {
        return source.languageTag
    }
}
