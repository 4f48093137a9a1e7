/*
 * Declares per-array-type size, element size, tag and allocation operations.
 */
package app.pool;

public interface ArrayAdapter<T> {
    int getSize(T t);

    int getElementSize();

    String getTag();

    T newArray(int i);
}
