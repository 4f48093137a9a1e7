package qe;

/**
 * A provider that always returns the provided instance.
 */
public final class c_2<T> implements b_2<T> {

    public final T a;

    public c_2(T instance) {
        this.a = instance;
    }

    /**
     * Returns a provider that always returns the given non-null {@code instance}.
     *
     * @throws NullPointerException if the given {@code instance} is null
     */
    @SuppressWarnings("unchecked")
    public static <T> c_2<T> a(Object instance) {
        // Null is rejected here only; the constructor stores whatever it is given.
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new c_2<>((T) instance);
    }

    @Override
    public final T get() {
        return a;
    }
}
