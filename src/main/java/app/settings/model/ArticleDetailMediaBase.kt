package app.settings.model

/**
 * Base for media entries (the image entry lives in com.pelnetia.shimbun.model).
 */
abstract class ArticleDetailMediaBase {
}
