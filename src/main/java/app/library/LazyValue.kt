package app.library

/** Java-style read of a Lazy, as LibraryFragment writes it (`lazy.getValue()`). */
internal fun <T> Lazy<T>.getValue(): T = value
