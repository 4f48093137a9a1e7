/*
 * Receives a task's outcome: onResult with the value (and it may throw), or onError with the
 * failure.
 */
package app.download2;

public interface Callback2 {

  public void onResult(Object result) throws Exception;
  public void onError(Exception e);
}
