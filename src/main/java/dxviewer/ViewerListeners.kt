package dxviewer

/** Listener types the host hands to the viewer fragment. */
typealias OnCloseListener = () -> Unit

/** Told each page shown: its page number, the page count, the magazine, page and article ids. */
typealias OnPageListener = (Int, Int, String?, String?, String?) -> Unit

typealias OnPlayListener = (Boolean, app.viewer.LongTapArticle) -> Unit

fun interface OnReadyListener {
    fun onReady()
}

fun interface OnRestoreListener {
    fun onRestore()
}
