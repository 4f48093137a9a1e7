/*
 * Holds at most one value for fused delivery, keeping its state in the inherited AtomicInteger.
 * poll hands out value only when the state is 16, then clears value and sets the state to 32.
 * clear does the same without returning anything. requestFusion grants mode 2 by setting the state
 * to 8.
 */
package app.reactive;

import reactivex.Observer;

public class SingleItemQueue<T> extends BasicIntQueue<T> {
    
    public final Observer<? super T> downstream;
    
    public T value;
    
    public SingleItemQueue(Observer<? super T> downstream) {
        this.downstream = downstream;
    }
    
    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }
    
    @Override
    public final boolean isEmpty() {
        // Reports empty in every state except 16.
        return get() != 16;
    }
    
    @Override
    public final T poll() {
        if (get() == 16) {
            T v = value;
            value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only the mode with bit 2 set is supported.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }
    
}
