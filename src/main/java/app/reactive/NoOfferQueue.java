/*
 * Base for QueueDisposable types that reject offer with UnsupportedOperationException; every other
 * queue method is left to subclasses.
 */
package app.reactive;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class NoOfferQueue<T> implements QueueDisposable<T> {
    
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
