/*
 * CompletableObserver that keeps its upstream Disposable in itself as an AtomicReference: setOnce
 * stores it on subscribe, and dispose disposes it. Either terminal event just marks the reference
 * DISPOSED. Errors are wrapped in OnErrorNotImplementedException and sent to
 * RxJavaPlugins.onError, since no error handler is held.
 */
package app.reactive;

import disposables.Disposable;
import internal.DisposableHelper;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import plugins.RxJavaPlugins;
import reactivex.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
    
    @Override
    public final void onComplete() {
        // lazySet swaps in DISPOSED without disposing the upstream, which has already finished.
        lazySet(DisposableHelper.DISPOSED);
    }
    
    @Override
    public final void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }
    
    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }
    
    @Override
    public final void onError(Throwable t) {
        lazySet(DisposableHelper.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(t));
    }
}
