package app.util.function;

/**
 * Accepts a value of type {@code T}.
 */
public interface ValueConsumer<T> {

  /**
   * Passes a value to this consumer.
   *
   * @param value the input value
   */
  void accept(T value);
}
