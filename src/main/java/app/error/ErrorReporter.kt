package app.error

/** Receives the viewer's error codes (ERR_xxx) for an edition. */
fun interface ErrorReporter {
    fun report(magazineId: String?, code: String)
}
