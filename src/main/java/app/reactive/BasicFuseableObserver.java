/*
 * Base RxJava observer between an upstream source and a downstream Observer, and it hands itself
 * down as the Disposable and queue. onSubscribe keeps the upstream and, when that upstream is a
 * QueueDisposable, its queue. establishFusion asks that queue for a fusion mode and records it in
 * sourceMode. onComplete and onError reach downstream at most once, guarded by done. clear,
 * isEmpty and dispose forward to the upstream queue or disposable.
 */
package app.reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
    
    /**
     * Set by the first terminal event; any later error goes to RxJavaPlugins.onError instead of
     * downstream.
     */
    public boolean done;
    public final Observer<? super R> downstream;
    /**
     * Stays null unless the upstream disposable is also a QueueDisposable; clear and isEmpty use
     * it without a null check.
     */
    public QueueDisposable<T> queue;
    /**
     * Stays 0 until a fusion request is granted.
     */
    public int sourceMode;
    public Disposable upstream;
    
    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }
    
    @Override
    public final void clear() {
        queue.clear();
    }
    
    @Override
    public final void dispose() {
        upstream.dispose();
    }
    
    public final int establishFusion(int requestedMode) {
        QueueFuseable<T> qs = this.queue;
        // Fusion is only tried when bit 4 of the requested mode is clear.
        if (qs != null && (requestedMode & 4) == 0) {
            int m = qs.requestFusion(requestedMode);
            if (m != 0) {
                this.sourceMode = m;
            }
            
            // Returns the granted mode even when it is 0, which leaves sourceMode unchanged.
            return m;
        }
        return 0;
    }
    
    @Override
    public final boolean isEmpty() {
        return queue.isEmpty();
    }
    
    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        
        done = true;
        downstream.onComplete();
    }
    
    @Override
    public final void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }
    
    @Override
    public final void onSubscribe(Disposable d) {
        // validate accepts d only while no upstream has been set.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
                this.queue = (QueueDisposable<T>)d;
            }
            // Downstream receives this observer rather than d, so its dispose and queue calls pass
            // through here.
            downstream.onSubscribe(this);
        }
    }
    
    @Override
    public final boolean offer(R t) {
        // not supported
        throw new UnsupportedOperationException("Should not be called!");
    }
}
