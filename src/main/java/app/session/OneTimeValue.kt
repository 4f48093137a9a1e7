/*
 * Wraps a value that take() returns once and then answers null.
 */
package app.session

class OneTimeValue<T>(val value: T) {
    var consumed: Boolean = false
        private set

    fun take(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return this.value
    }
}
