package app.tap

/** What TouchListener's double-tap tracking reads and updates on its target. */
interface TapTracker {
    var lastTouchTime: Long
    var isDoubleTabbing: Boolean

    fun onTouchUp()
}
