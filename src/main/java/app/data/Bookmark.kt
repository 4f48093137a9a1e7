package app.data

/** One row of the bookmarkLibs table: a 1-based page of an edition. */
class Bookmark {
    var id = 0
    var editionId: String? = null
    var pageNo = 0
}
