package dxviewerstate

/** The viewer state the host clears before it builds a new viewer. */
object DxViewerState {
    @JvmStatic
    var current: Any? = null
}
