package app.logging

import timber.log.Timber

/** The app's logging facade over Timber. */
object Logger {
    fun log(e: Throwable) = Timber.e(e)

    fun log(message: String) = Timber.d(message)
}
