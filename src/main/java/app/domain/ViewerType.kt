/*
 * Pairs each viewer type with an API string and a status id.
 */
package app.domain

enum class ViewerType(val apiType: String, val statusId: Int) {
    NONE("none", 0), FULL("full", 1), SAMPLE("sample", 2), VIEWER("viewer", 3);

    companion object {
        fun fromStatusId(statusId: Int?): ViewerType {
            // A null or unknown id gives NONE.
            return values().firstOrNull { it.statusId == statusId } ?: NONE
        }

        fun fromApiType(apiType: String): ViewerType {
            // The match is exact and case-sensitive, and anything else gives NONE.
            return values().firstOrNull { it.apiType == apiType } ?: NONE
        }
    }
}
