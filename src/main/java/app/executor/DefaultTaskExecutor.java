/*
 * Wraps the supplied ExecutorService in a SerialExecutorImpl, so background tasks given to it run
 * one at a time in submission order. It exposes that same serial executor as a coroutine
 * dispatcher, and also offers an executor that posts work to the main thread's looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class DefaultTaskExecutor implements TaskExecutor {
    public final CoroutineDispatcher dispatcher;
    public final SerialExecutorImpl executorService;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    /**
     * Bound to the main looper at construction, so posted runnables run on the main thread
     * whichever thread creates this object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posts every task to the main looper. */
    public final class MainThreadExecutor implements Executor {
        @Override // java.util.concurrent.Executor
        public final void execute(@NonNull Runnable runnable) {
            // Posting always queues the runnable, so it runs later even when execute is called
            // from the main thread.
            DefaultTaskExecutor.this.mainHandler.post(runnable);
        }
    }

    public DefaultTaskExecutor(@NonNull ExecutorService executorService) {
        this.executorService = new SerialExecutorImpl(executorService);
        // The dispatcher is built over the serial wrapper rather than the raw service, so
        // coroutine work shares the same one-at-a-time queue as executeOnService.
        this.dispatcher = ExecutorsKt.from(this.executorService);
    }

    @Override // app.executor.TaskExecutor
    @NonNull
    public final CoroutineDispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override // app.executor.TaskExecutor
    @NonNull
    public final MainThreadExecutor getMainThreadExecutor() {
        return this.mainExecutor;
    }

    @Override // app.executor.TaskExecutor
    @NonNull
    public final SerialExecutorImpl getExecutorService() {
        return this.executorService;
    }
}
