package app.util.function;

/**
 * This interface is designed for value mapping.
 */
public interface ValueMapper<T, R> {

  /**
   * Maps the input value of type {@code T} and outputs object R
   *
   * @param value the input value
   * @return the output value
   */
  R apply(T value);
}
