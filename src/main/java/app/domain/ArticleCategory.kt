/*
 * Maps each article category to a short string code held in code.
 */
package app.domain

enum class ArticleCategory(val code: String) {
    MO("M"),
    EV("E"),
    EDUA("A"),
    OTHER("")
}
