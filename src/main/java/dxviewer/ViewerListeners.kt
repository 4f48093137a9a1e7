package dxviewer

/** Listener types the host hands to the viewer fragment. */
typealias OnCloseListener = () -> Unit

/** Told each page shown: magazine id, page count, single, right and left page numbers. */
typealias OnPageListener = (String?, Int, String?, String?, String?) -> Unit

typealias OnPlayListener = (Boolean, app.viewer.LongTapArticle) -> Unit

fun interface OnReadyListener {
    fun onReady()
}

fun interface OnRestoreListener {
    fun onRestore()
}
