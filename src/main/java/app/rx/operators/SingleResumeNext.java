/*
 * Each e call passes a ResumeNextObserver to upstream.b, and values go straight downstream. On an
 * error, the fallback function chooses a new source, which is given an f_2 built from the same
 * observer and downstream. The original error is passed to downstream only if choosing the
 * fallback throws.
 */
package app.rx.operators;

import androidx.datastore.preferences.protobuf.h1_2;

import io.reactivex.exceptions.CompositeException;

import kg.q_2;
import kg.r_2;
import kg.s;

import app.reactive.f_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Resume with a different SingleSource in case of an upstream Throwable signaled
 * in onError.
 *
 * @param <T> the value type
 */
public final class SingleResumeNext<T> extends q_2<T> {
    public final s<? extends T> upstream;

    public final og.c_2<? super Throwable, ? extends s<? extends T>> fallback;

    public SingleResumeNext(s source, qg.a_2.g_2 fallback) {
        this.upstream = source;
        this.fallback = fallback;
    }

    @Override
    public final void e(r_2<? super T> observer) {
        ResumeNextObserver<T> parent = new ResumeNextObserver<>(observer, fallback);
        upstream.b(parent);
    }

    /**
     * As an AtomicReference, the observer holds the mg.b_2 it receives and is itself the handle
     * given downstream.
     */
    public static final class ResumeNextObserver<T> extends AtomicReference<mg.b_2>
            implements r_2<T>,
                    mg.b_2 {
        public final r_2<? super T> downstream;

        public final og.c_2<? super Throwable, ? extends s<? extends T>> fallback;

        public ResumeNextObserver(
                r_2<? super T> observer,
                og.c_2<? super Throwable, ? extends s<? extends T>> fallback) {
            this.downstream = observer;
            this.fallback = fallback;
        }

        @Override
        public void b(mg.b_2 d) {
            if (pg.b_2.setOnce(this, d)) {
                // Downstream gets this observer rather than d, so its dispose calls land in
                // dispose below.
                downstream.b(this);
            }
        }

        @Override
        public void c(T value) {
            downstream.c(value);
        }

        @Override
        public void onError(Throwable e) {
            s<? extends T> source;

            try {
                source = fallback.apply(e);
                h1_2.R(source, "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                h1_2.T(ex);
                // For example, a TimeoutException from upstream and an exception from the fallback
                // reach downstream together as one CompositeException.
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            source.b(new f_2<T>(this, downstream));
        }

        @Override
        public void dispose() {
            pg.b_2.dispose(this);
        }
    }
}
