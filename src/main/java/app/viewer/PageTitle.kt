/*
 * Page-title labels for either a single page or a left and right spread, compared and hashed on
 * all three fields.
 */
package app.viewer

class PageTitle(
    val single: String?, // * 単ページの場合
    val left: String?,
    val right: String?
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageTitle) return false

        if (single != other.single) return false
        if (left != other.left) return false
        if (right != other.right) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so PageTitle(null, null, null) hashes to 0, and equal nulls
        // compare equal.
        var result = single.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + right.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageTitle(single=$single, left=$left, right=$right)"
    }
}
