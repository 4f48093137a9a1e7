package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.work.q_2;

import xi.f1_2;
import xi.g1_2;

/**
 * Wraps the given ExecutorService in q_2 once. Both the dispatcher and getExecutorService use that
 * same wrapper.
 */
public final class DefaultTaskExecutor implements TaskExecutor {
    public final f1_2 dispatcher;
    public final q_2 executorService;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posts every task to the main looper. */
    public final class MainThreadExecutor implements Executor {
        @Override // java.util.concurrent.Executor
        public final void execute(@NonNull Runnable runnable) {
            // post only queues the task, so it runs later on the main thread even when execute is
            // called from there.
            DefaultTaskExecutor.this.mainHandler.post(runnable);
        }
    }

    public DefaultTaskExecutor(@NonNull ExecutorService executorService) {
        this.executorService = new q_2(executorService);
        // Built from the q_2 wrapper rather than the raw service, so dispatched work goes through
        // the object getExecutorService returns.
        this.dispatcher = g1_2.a(this.executorService);
    }

    @Override // app.executor.TaskExecutor
    @NonNull
    public final f1_2 getDispatcher() {
        return this.dispatcher;
    }

    @Override // app.executor.TaskExecutor
    @NonNull
    public final MainThreadExecutor getMainThreadExecutor() {
        return this.mainExecutor;
    }

    @Override // app.executor.TaskExecutor
    @NonNull
    public final q_2 getExecutorService() {
        return this.executorService;
    }
}
