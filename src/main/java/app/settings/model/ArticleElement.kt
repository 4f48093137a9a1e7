/*
 * Sealed marker shared by the header, body blocks, related articles and divider.
 */
package app.settings.model

sealed interface ArticleElement {
}
