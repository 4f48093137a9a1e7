/*
 * Visual styles for an article list entry row.
 */
package app.settings.model

enum class ArticleItemStyle {
    BLACK_LINE,
    GRAY_BLOCK
}
