/*
 * Single-method callback that hands the caller an Exception to handle.
 */
package app.encoding;

public interface ErrorCallback {
    void onError(Exception exc);
}
