/*
 * SingleObserver that forwards success and error to downstream unchanged while storing its
 * upstream Disposable in an AtomicReference supplied by the caller. Sharing that reference lets
 * its owner dispose whichever subscription is current.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.SingleObserver;

public final class ReplaceObserver<T> implements SingleObserver<T> {
    
    public final AtomicReference<Disposable> disposable;
    public final SingleObserver<? super T> downstream;
    
    public ReplaceObserver(AtomicReference<Disposable> disposable, SingleObserver<? super T> actual) {
        this.disposable = disposable;
        this.downstream = actual;
    }
    
    @Override
    public final void onSubscribe(Disposable d) {
        // replace installs d without disposing the previous disposable, unlike
        // DisposableHelper.set.
        DisposableHelper.replace(this.disposable, d);
    }
    
    @Override
    public final void onSuccess(T value) {
        downstream.onSuccess(value);
    }
    
    @Override
    public final void onError(Throwable e) {
        downstream.onError(e);
    }
}
