/*
 * Records that a user, identified by digest, read one article, and stamps the read time when the
 * object is built.
 */
package entity

class UserReadEntity(
    val digest: String,
    val articleId: String
) {
    /**
     * Not a constructor parameter, so it can't be set from stored data, and equals counts it, so
     * two records of the same read made at different times are unequal.
     */
    val readAt: Long = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserReadEntity) return false

        if (digest != other.digest) return false
        if (articleId != other.articleId) return false
        if (readAt != other.readAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = digest.hashCode()
        result = 31 * result + articleId.hashCode()
        result = 31 * result + readAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserReadEntity(digest=$digest, articleId=$articleId, readAt=$readAt)"
    }

}
