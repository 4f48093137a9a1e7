package app.settings.model

/**
 * Base for media entries.
 */
abstract class ArticleDetailMediaBase(type: Int = 0) {
}
