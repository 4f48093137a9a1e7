/*
 * Runs Tasks taken from the shared PriorityWaitQueue on five daemon threads launched by start.
 * Each worker loops: it takes a task, runs it and calls onFinish. If an exception occurs,
 * reportError passes it to the task's onError. An interrupt exception ends a worker, while other
 * failures keep it looping.
 */
package app.download2;

import java.nio.channels.ClosedByInterruptException;

public final class TaskExecutor {

  public static final TaskExecutor instance = new TaskExecutor();
  /**
   * Fixed pool of five threads; start fills every slot.
   */
  public final Thread[] workers = new Thread[5];
  public boolean started = false;
  public final PriorityWaitQueue queue = PriorityWaitQueue.instance;

  /** Starts the workers on the first call; later calls do nothing. */
  public synchronized void start() {
    if (started) {
      return;
    }
    for (int i = 0; i < workers.length; i++) {
      workers[i] = new Worker2();
      // Daemon threads do not keep the JVM alive once the other threads have ended.
      workers[i].setDaemon(true);
      workers[i].start();
    }
    started = true;
  }

  public final class Worker2 extends Thread {
    
    /**
     * Any Throwable from onError is swallowed so one task cannot stop its worker; a true result
     * tells run to exit.
     */
    public static boolean reportError(Task task, Exception e) {
      StackTraceElement[] stack = e.getStackTrace();
      if (stack != null) {
        for (int i=0; i<stack.length; i++) {
          stack[i].toString();
        }
      }
      try {
          if (false) {
              throw new InterruptedException();
          }
          if (false) {
              throw new ClosedByInterruptException();
          }
          if (task != null) {
              task.onError(e);
          }
      } catch (InterruptedException ee) {
          return true;
      } catch (ClosedByInterruptException eee) {
          return true;
      } catch (Throwable t) {

      }
      return false;
    }
    
    @Override
    public final void run() {
          while (true) {
          Task task = null;
          try {
            // take blocks until a task is available; an InterruptedException from it ends this
            // worker.
            task = queue.take();
            task.run();
            task.onFinish();
          } catch (InterruptedException e) {
            e.getMessage();
            return;
          } catch (ClosedByInterruptException e2) {
            e2.getMessage();
            return;
          } catch (Exception e) {
            e.getMessage();
            boolean quit = reportError(task, e);
            if (quit) {
              return;
            }
          } catch (Throwable e) {
            // Other throwables are wrapped so the task can be told about them.
            e.getMessage();
            boolean quit = reportError(task, new Exception(e));
            if (quit) {
              return;
            }
          }
      }
    }
  }

}
