package app.locale.compat

/**
 * Source that provides a BCP 47-compliant language tag string.
 */
internal interface LanguageTagSource {
    /**
     * Returns a language tag for this [LanguageTagSource].
     */
    val languageTag: String
}
