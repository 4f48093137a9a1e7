package app.session

import androidx.lifecycle.Observer

/** Hands each one-time value to [onEvent] once; a value already taken is skipped. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<OneTimeValue<T>> {
    override fun onChanged(value: OneTimeValue<T>) {
        value.take()?.let(onEvent)
    }
}
