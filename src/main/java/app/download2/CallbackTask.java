/*
 * Base Task that fans its outcome out to registered Callback2 listeners. addCallback queues
 * listeners. onFinish or onError copies them into completedCallbacks, calls each one with result
 * or the exception, and then empties the copy. cancel clears both lists and stops delivery. All
 * list access locks on callbacks.
 */
package app.download2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CallbackTask implements Task {

  public Object result = null;
  public final ArrayList<Callback2> callbacks = new ArrayList<Callback2>();
  public final ArrayList<Callback2> completedCallbacks = new ArrayList<Callback2>();
  /**
   * Once this is set, nextCallback returns null, which halts any delivery loop already running.
   */
  public final AtomicBoolean cancelled = new AtomicBoolean(false);

  @Override
  public void onError(Exception e) {
    transferCallbacks();
    Callback2 callback;
    for (int i=0; (callback = nextCallback(i)) != null; i++) {
      callback.onError(e);
    }
    synchronized (callbacks) {
      completedCallbacks.clear();
    }
  }

  @Override
  public void onFinish() throws Exception {
    transferCallbacks();
    Callback2 callback;
    for (int i=0; (callback = nextCallback(i)) != null; i++) {
      callback.onResult(result);
    }
    synchronized (callbacks) {
      completedCallbacks.clear();
    }
  }

  /**
   * Takes one callback per lock acquisition so the listener itself runs without the lock; null
   * ends the loop when the task is cancelled or the index passes the end.
   */
  private Callback2 nextCallback(int i) {
    synchronized (callbacks) {
      return cancelled.get() || i >= completedCallbacks.size() ? null : completedCallbacks.get(i);
    }
  }
  
  public final void cancel() {
    cancelled.set(true);
    synchronized (callbacks) {
      callbacks.clear();
      completedCallbacks.clear();
    }
  }

  public final void transferCallbacks() {
    synchronized (callbacks) {
      for (int i=0; i<callbacks.size(); i++) {
        completedCallbacks.add(callbacks.get(i));
      }
    }
  }

  public final void addCallback(Callback2 callback) {
    synchronized (callbacks) {
      callbacks.add(callback);
    }
  }
}
