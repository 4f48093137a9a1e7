package app.settings.model

/**
 * Sealed base for media entries; subclasses must be declared in this package and module.
 */
sealed class ArticleDetailMediaBase {
}
