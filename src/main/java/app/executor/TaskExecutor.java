package app.executor;

import androidx.annotation.NonNull;

import app.work.q_2;

import xi.f1_2;
import xi.g1_2;

public interface TaskExecutor {
    @NonNull
    q_2 getExecutorService();

    @NonNull
    DefaultTaskExecutor.MainThreadExecutor getMainThreadExecutor();

    @NonNull
    default f1_2 getDispatcher() {
        // Calls g1_2.a on every call. DefaultTaskExecutor overrides this to return the one value
        // it builds in its constructor.
        return g1_2.a(getExecutorService());
    }

    default void executeOnService(@NonNull Runnable runnable) {
        getExecutorService().execute(runnable);
    }
}
