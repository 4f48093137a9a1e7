/*
 * Contract for an array pool: get, put, pop, trim and clear.
 */
package app.pool;

public interface ArrayPool {
    void clear();

    <T> T get(int i, Class<T> cls);

    Object pop();

    <T> void put(T t);

    void trimToSize(int i);
}
