/*
 * Each e call wraps the observer in a DoOnSuccessObserver passed to upstream.b. Values go through
 * the onSuccess consumer before downstream, while b and onError calls pass straight through.
 */
package app.rx.operators;

import androidx.datastore.preferences.protobuf.h1_2;

import kg.q_2;
import kg.r_2;
import kg.s;

/**
 * Calls a consumer with the value of the Single before passing it
 * to downstream.
 */
public final class SingleDoOnSuccess<T> extends q_2<T> {

    public final s<T> upstream;

    public final og.b_2<? super T> onSuccess;

    public SingleDoOnSuccess(s<T> source, final og.b_2<? super T> onSuccess) {
        this.upstream = source;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void e(final r_2<? super T> observer) {

        DoOnSuccessObserver parent = new DoOnSuccessObserver(observer);
        upstream.b(parent);
    }

    public final class DoOnSuccessObserver implements r_2<T> {

        public final r_2<? super T> downstream;

        public DoOnSuccessObserver(r_2<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void b(mg.b_2 d) {
            downstream.b(d);
        }

        @Override
        public void c(T value) {

            r_2<? super T> observer = downstream;

            try {
                onSuccess.accept(value);
            } catch (Throwable e) {
                h1_2.T(e);
                // A throwing consumer turns the success into an error: downstream gets the
                // consumer's Throwable, and the return skips delivering the value.
                observer.onError(e);
                return;
            }

            // Reached only when the consumer returned normally.
            observer.c(value);
        }

        @Override
        public void onError(Throwable e) {
            // Upstream errors do not reach the consumer.
            downstream.onError(e);
        }
    }
}
