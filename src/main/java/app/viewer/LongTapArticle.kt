/*
 * Value holder for an edition id and an article id, with equality, hashing and text form written
 * out by hand.
 */
package app.viewer

class LongTapArticle (val editionId: String?, val articleId: String?) {
    /**
     * Set to the same constant for every instance, so equality and hash effectively depend only on
     * editionId and articleId.
     */
    val mediaId: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongTapArticle) return false

        if (mediaId != other.mediaId) return false
        if (editionId != other.editionId) return false
        if (articleId != other.articleId) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for null, so null ids hash consistently and compare
        // equal.
        var result = mediaId.hashCode()
        result = 31 * result + editionId.hashCode()
        result = 31 * result + articleId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LongTapArticle(mediaId=$mediaId, editionId=$editionId, articleId=$articleId)"
    }
}
