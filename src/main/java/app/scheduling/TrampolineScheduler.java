/*
 * Runs scheduled actions on the thread that submits them rather than on a pool. Direct calls run
 * the action at once. A worker wraps each action in a ScheduledTask inside a priority queue, and
 * the enqueue call that raises the worker's work counter from zero keeps polling and running tasks
 * until the queue is empty and no other call is pending. Callers that arrive during that loop get
 * a handle that marks their task disposed and removes it from the queue.
 */
package app.scheduling;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.Scheduler;
import app.disposables.Disposable;
import app.disposables.RunnableDisposable;
import app.internal.EmptyDisposable;
import app.plugins.Hooks;

/**
 * Runs work on the calling thread. A worker queues its tasks, ordered by
 * execution time and then by submission order, and the caller that finds the
 * queue idle drains it.
 */
public final class TrampolineScheduler extends Scheduler {
  public static final int ZERO;

  static {
    ZERO = 0;
    new TrampolineScheduler();
  }

  @Override
  public Disposable scheduleDirectTimed(Runnable run, TimeUnit unit) {
    try {
      unit.sleep(0);
      Hooks.onSchedule(run);
      run.run();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      Hooks.onError(e);
    }
    return EmptyDisposable.INSTANCE;
  }

  @Override
  public Disposable scheduleDirect(Runnable run) {
    Hooks.onSchedule(run);
    run.run();
    return EmptyDisposable.INSTANCE;
  }

  @Override
  public Worker createWorker() {
    return new TrampolineWorker();
  }

  public static final class TrampolineWorker extends Worker {

    public final PriorityBlockingQueue<ScheduledTask> queue =
        new PriorityBlockingQueue<ScheduledTask>();

    /**
     * Counts enqueue calls that the draining loop has not yet settled; only the call that finds it
     * at zero drains, so at most one thread runs this worker's tasks at a time.
     */
    public final AtomicInteger wip = new AtomicInteger();

    /**
     * Increasing submission number that breaks ties between tasks with the same execution time,
     * keeping them first-in first-out.
     */
    public final AtomicInteger sequence = new AtomicInteger();

    public volatile boolean disposed;

    public TrampolineWorker() {
    }

    @Override
    public Disposable scheduleDelayed(Runnable action, TimeUnit unit) {

      // toMillis(0) adds nothing, so the execution time is the current wall-clock time in
      // milliseconds; SleepingRunnable only waits if that time is still ahead when it runs.
      long execTime =
          unit.toMillis(0) + TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);

      return enqueue(new SleepingRunnable(action, this, execTime), execTime);
    }

    @Override
    public void schedule(Runnable action) {
      enqueue(action, TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS));
    }

    public Disposable enqueue(Runnable action, long execTime) {
      if (disposed) {
        return EmptyDisposable.INSTANCE;
      }

      final ScheduledTask ts = new ScheduledTask(action, execTime, sequence.incrementAndGet());

      queue.add(ts);

      // With wip at 1 this call drains. If another call enqueues meanwhile, wip becomes 2, so when
      // the queue first empties addAndGet(-1) leaves 1 and the loop polls again, runs the new
      // task, then subtracts 1 more to reach 0 and exits.
      if (wip.getAndIncrement() == 0) {
        int missed = 1;
        for (;;) {

          // Disposal is checked before each poll, so a dispose() during the loop drops every
          // remaining task.
          if (disposed) {
            queue.clear();
            return EmptyDisposable.INSTANCE;
          }

          ScheduledTask first = queue.poll();
          if (first == null) {
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
              return EmptyDisposable.INSTANCE;
            }
            continue;
          }
          if (!first.disposed) {
            first.runnable.run();
          }
        }

      }

      // Another call is already draining the queue; the returned handle removes the task.
      return new RunnableDisposable(new QueueRemover(ts));
    }

    @Override
    public void dispose() {
      disposed = true;
    }

    public final class QueueRemover implements Runnable {
      public final ScheduledTask task;

      public QueueRemover(ScheduledTask task) {
        this.task = task;
      }

      @Override
      public void run() {
        // Marking first matters: if the draining loop already polled the task, remove finds
        // nothing, but the disposed flag still stops it from running.
        task.disposed = true;
        queue.remove(task);
      }
    }
  }

  public static final class ScheduledTask implements Comparable {
    public final Runnable runnable;
    public final long execTime;
    public final int sequence;

    public volatile boolean disposed;

    public ScheduledTask(Runnable r, Long execTimeMillis, int sequence) {
      this.runnable = r;
      this.execTime = execTimeMillis;
      this.sequence = sequence;
    }

    @Override
    public int compareTo(Object o) {
      ScheduledTask that = (ScheduledTask)o;


      // Orders by execution time, then by sequence: (1000, 5) sorts before (1000, 7), and (999, 9)
      // sorts before both.
      int cmp = (execTime < that.execTime) ? -1 : ((execTime > that.execTime) ? 1 : 0);


      if (cmp == 0) {
        return (sequence < that.sequence) ? -1 : ((sequence > that.sequence) ? 1 : 0);
      }
      return cmp;
    }
  }

  public static final class SleepingRunnable implements Runnable {
    public final Runnable delegate;
    public final TrampolineWorker worker;
    public final long execTime;

    public SleepingRunnable(Runnable delegate, TrampolineWorker w, long execTime) {
      this.delegate = delegate;
      this.worker = w;
      this.execTime = execTime;
    }

    @Override
    public void run() {
      if (!worker.disposed) {
        long now = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        if (execTime > now) {
          try {
            Thread.sleep(execTime - now);
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Hooks.onError(e);
            return;
          }
        }
        if (!worker.disposed) {
          delegate.run();
        }
      }
    }
  }
}
