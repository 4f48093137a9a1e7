/*
 * Holds one cached API response as text with its id and modification time. Equality and hashing
 * both use all three fields, so two entries match only when id, response and timestamp all agree.
 */
package entity

class ApiCacheEntity(
    val modifiedAt: Long,
    val id: String,
    val response: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiCacheEntity) return false

        if (id != other.id) return false
        if (response != other.response) return false
        if (modifiedAt != other.modifiedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + response.hashCode()
        result = 31 * result + modifiedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiCacheEntity(id=$id, response=$response, modifiedAt=$modifiedAt)"
    }


}
