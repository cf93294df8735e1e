/*
 * Runs tasks on a bounded pool of 5 core and 10 maximum threads with a queue of 5. Once 10 tasks
 * are running and 5 are waiting, a further task gets the pool's default
 * RejectedExecutionException.
 */
package com.prisalia.lib.request.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskExecutor implements TaskExecutor {

    ThreadPoolExecutor pool;

    public ThreadPoolTaskExecutor() {
        super();
        pool = new ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));
        // Replaces the 30-second keep-alive with 2 seconds for idle threads above the core five.
        pool.setKeepAliveTime(2, TimeUnit.SECONDS);
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
