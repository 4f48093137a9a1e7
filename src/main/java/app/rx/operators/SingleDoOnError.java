/*
 * Each e call wraps the given observer in a DoOnErrorObserver and passes it to upstream.b. The
 * wrapper forwards b and c calls unchanged and sends errors to the ErrorConsumer before
 * downstream.
 */
package app.rx.operators;

import androidx.datastore.preferences.protobuf.h1_2;

import io.reactivex.exceptions.CompositeException;

import consumers.ErrorConsumer;

import kg.q_2;
import kg.r_2;
import kg.s;

/**
 * Calls a consumer with the error of the Single before passing it
 * to downstream.
 */
public final class SingleDoOnError<T> extends q_2<T> {

    public final s<T> upstream;

    public final og.b_2<? super Throwable> onError;

    public SingleDoOnError(wg.c_2 source, final ErrorConsumer onError) {
        this.upstream = source;
        this.onError = onError;
    }

    @Override
    public final void e(final r_2<? super T> observer) {

        // A new wrapper is made per call, so observers share no state beyond the consumer.
        DoOnErrorObserver parent = new DoOnErrorObserver(observer);
        upstream.b(parent);
    }

    public final class DoOnErrorObserver implements r_2<T> {

        public final r_2<? super T> downstream;

        public DoOnErrorObserver(r_2<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void b(mg.b_2 d) {
            downstream.b(d);
        }

        @Override
        public void c(T value) {
            downstream.c(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                onError.accept(e);
            } catch (Throwable err) {
                h1_2.T(err);
                // If the consumer throws, downstream gets both errors. For example, an IOException
                // from upstream and an IllegalStateException from the consumer arrive as one
                // CompositeException, with upstream's first.
                e = new CompositeException(e, err);
            }

            downstream.onError(e);
        }
    }
}
