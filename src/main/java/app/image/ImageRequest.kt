package app.image

/** A page image queued by the viewer: its file name and 1-based page number. */
class ImageRequest(val fileName: String?, val pageNo: Int)
