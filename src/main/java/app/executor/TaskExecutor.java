/*
 * Gives access to a serial background executor and a main-thread executor, with default helpers
 * built on the serial one.
 */
package app.executor;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public interface TaskExecutor {
    @NonNull
    SerialExecutorImpl getExecutorService();

    @NonNull
    DefaultTaskExecutor.MainThreadExecutor getMainThreadExecutor();

    @NonNull
    default CoroutineDispatcher getDispatcher() {
        // Creates a new dispatcher on each call; DefaultTaskExecutor overrides this to return the
        // one it cached.
        return ExecutorsKt.from(getExecutorService());
    }

    default void executeOnService(@NonNull Runnable runnable) {
        getExecutorService().execute(runnable);
    }
}
