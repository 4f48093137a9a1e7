package app.download2;

/**
 * Unit of work for TaskExecutor workers: run, then onFinish if run succeeds, or onError with the
 * failure.
 */
public interface Task {
  
  public void run() throws Exception;
  public void onFinish() throws Exception;
  public void onError(Exception e);
}
