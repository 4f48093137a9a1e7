package qe;

/**
 * A provider decorator that caches the instance created by another provider.
 *
 * Must only be used for objects implementing {@link b_2}.
 */
public final class a_2<T> implements javax.inject.Provider<T> {
    /**
     * Sentinel for "no value yet"; being distinct from any delegate result, it lets null be cached
     * too.
     */
    public static final Object c = new Object();

    public volatile javax.inject.Provider<T> a;
    public volatile Object b = c;

    public a_2(b_2<T> delegate) {
        this.a = delegate;
    }

    public static <T> javax.inject.Provider<T> a(b_2<T> provider) {
        // A provider that already caches is returned unwrapped so it never gets wrapped twice.
        if ((Object) provider instanceof a_2) {
            return provider;
        }

        return new a_2<>(provider);
    }

    /**
     * Uses double checked locking: the delegate is asked for the value at most once, inside
     * the lock, and is released afterwards. If a recursive call has already stored a
     * different value, the call fails.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object value = this.b;
        if (value == c) {
            synchronized (this) {
                value = this.b;
                if (value == c) {
                    value = a.get();
                    Object current = this.b;
                    // A recursive get() during a.get() may already have stored a value; an equal
                    // one is accepted.
                    if (current != c && current != value) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: " + current + " & " + value
                                        + ". This is likely due to a circular dependency.");
                    }

                    this.b = value;
                    // The delegate is dropped after the one call; later calls never reach it
                    // because b no longer holds c.
                    a = null;
                }
            }
        }

        return (T) value;
    }
}
