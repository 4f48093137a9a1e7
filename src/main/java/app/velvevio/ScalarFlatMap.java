package app.velvevio;

import androidx.datastore.preferences.protobuf.h1_2;

import java.util.concurrent.Callable;

/**
 * Handles a flat-map whose source is a Callable by reading its value once, right away. Only the
 * Callable case is handled here.
 */
public final class ScalarFlatMap {
    /**
     * If the source is a {@link Callable}, maps its value to a publisher and subscribes the
     * subscriber to it directly. Errors, a null source value and a null inner value are
     * signalled to the subscriber.
     * @param source the source publisher
     * @param subscriber the subscriber receiving signals
     * @param mapper the function that maps the source value with a publisher
     * @return true if the source was a Callable and has been handled here
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static boolean tryScalarXMap(kg.e_2 source,
            sk.b_2 subscriber, og.c_2 mapper) {
        // Any other source returns false and is left to the caller. Inside this branch every path
        // returns true, even after an error, so the caller never subscribes the source again.
        if (source instanceof Callable) {
            Object t;

            try {
                t = ((Callable) source).call();
            } catch (Throwable ex) {
                h1_2.T(ex);
                bh.d_2.error(ex, subscriber);
                return true;
            }

            // A null source value counts as an empty source: the subscriber completes with no
            // items and the mapper is never called.
            if (t == null) {
                bh.d_2.complete(subscriber);
                return true;
            }

            sk.a_2 p;

            try {
                Object mapped = mapper.apply(t);
                h1_2.R(mapped, "The mapper returned a null Publisher");
                p = (sk.a_2) mapped;
            } catch (Throwable ex) {
                h1_2.T(ex);
                bh.d_2.error(ex, subscriber);
                return true;
            }

            // When the mapped publisher is also a Callable, its single value is read now and
            // handed to the subscriber wrapped with it. The inner publisher is not subscribed.
            if (p instanceof Callable) {
                Object u;

                try {
                    u = ((Callable) p).call();
                } catch (Throwable ex) {
                    h1_2.T(ex);
                    bh.d_2.error(ex, subscriber);
                    return true;
                }

                // A null inner value also ends in plain completion, the same as a null source
                // value.
                if (u == null) {
                    bh.d_2.complete(subscriber);
                    return true;
                }
                subscriber.e(new bh.e_2<>(u, subscriber));
            } else {
                p.a(subscriber);
            }
            
            return true;
        }
        return false;
    }

    /**
     * Flowable over a value fixed at construction. The mapper runs again for every subscriber, so
     * each one gets its own inner publisher.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final class ScalarFlatMapFlowable<T, R> extends kg.e_2<R> {
    
        public final T value;
    
        public final og.c_2<? super T, ? extends sk.a_2<? extends R>> mapper;

        public ScalarFlatMapFlowable(og.c_2 mapper, Object value) {
            this.value = (T)value;
            this.mapper = mapper;
        }
        
        @Override
        public final void e(sk.b_2<? super R> subscriber) {
            sk.a_2 pub;
            
            try {
                Object mapped = mapper.apply(value);
                h1_2.R(mapped, "The mapper returned a null Publisher");
                pub = (sk.a_2) mapped;
            } catch (Throwable e) {
                bh.d_2.error(e, subscriber);
                return;
            }
            
            if (pub instanceof Callable) {
                Object v;
                
                try {
                    v = ((Callable) pub).call();
                } catch (Throwable ex) {
                    h1_2.T(ex);
                    bh.d_2.error(ex, subscriber);
                    return;
                }
                
                // A null from the inner Callable completes the subscriber without any value.
                if (v == null) {
                    bh.d_2.complete(subscriber);
                    return;
                }
                
                subscriber.e(new bh.e_2<>(v, subscriber));
            } else {
                pub.a(subscriber);
            }
        }
    }
}
