package qe;

/**
 * Provider that {@link a_2} can wrap so that its value is created only once.
 */
public interface b_2<T> extends javax.inject.Provider<T> {}
