/*
 * Base for queue-style disposables that carry an int state through AtomicInteger. offer always
 * throws UnsupportedOperationException, and subclasses supply poll, clear and the other queue
 * methods.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class BasicIntQueue<T> extends AtomicInteger implements QueueDisposable<T> {
    
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
