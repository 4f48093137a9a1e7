package app.util

/** A condition checked on demand (true when it holds). */
fun interface ConditionObserver {
    fun invoke(): Boolean
}
