package app.rx.operators;

import kg.q_2;
import kg.r_2;

/** Passes the wrapped value to every observer that subscribes. */
public final class SingleJust<T> extends q_2<T> {

    public final T value;

    public SingleJust(Boolean value) {
        this.value = (T) value;
    }

    @Override
    public final void e(r_2<? super T> observer) {
        // Runs synchronously on every subscribe: b first, then the same stored value.
        observer.b(pg.c_2.INSTANCE);
        observer.c(value);
    }
}
