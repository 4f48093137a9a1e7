/*
 * Marker interface that adds nothing to Executor's execute method.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {}
