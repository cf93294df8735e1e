/*
 * Runs a Runnable; ApiDispatcher sends every request through it.
 */
package com.prisalia.lib.request.executor;

public interface TaskExecutor {

    void execute(Runnable runnable);
}
