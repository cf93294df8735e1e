// Stand-in for androidx.work's WorkManager as of WorkManager 1.0 alpha (no served version has this
// API): runs enqueued work on background threads in this process. The requests of one unique
// chain run in parallel, each once its constraints hold (checked again every 15 s); RETRY runs the
// worker again after an exponential back-off (30 s doubling, at most 5 h); REPLACE cancels what is
// left of the previous chain of the same name. Work is not kept across a restart of the process.
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class WorkManager {

    private static final long CONSTRAINT_CHECK_MS = 15_000;
    private static final long BACKOFF_MS = 30_000;
    private static final long MAX_BACKOFF_MS = 5 * 60 * 60 * 1000L;
    private static WorkManager sInstance;

    private final Context context;
    private final Map<String, Chain> uniqueChains = new HashMap<>();
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WorkManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance() {
        if (sInstance == null) {
            sInstance = new WorkManager(ActivityThread.currentApplication());
        }
        return sInstance;
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, List<OneTimeWorkRequest> work) {
        return new WorkContinuation(this, uniqueWorkName, policy, work);
    }

    synchronized void enqueue(String name, ExistingWorkPolicy policy, List<OneTimeWorkRequest> work) {
        Chain chain = new Chain();
        Chain previous = uniqueChains.put(name, chain);
        if (previous != null && policy == ExistingWorkPolicy.REPLACE) {
            previous.cancelled = true;
        }
        for (OneTimeWorkRequest request : work) {
            schedule(chain, request, 0, 0);
        }
    }

    private void schedule(final Chain chain, final OneTimeWorkRequest request, final int attempt, long delayMs) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                runRequest(chain, request, attempt);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void runRequest(Chain chain, OneTimeWorkRequest request, int attempt) {
        // Cancelling here only skips runs not yet started: a doWork already running when REPLACE
        // arrives goes on to the end, whereas WorkManager also signals a running worker to stop.
        if (chain.cancelled) {
            return;
        }
        if (!request.constraints.areMet(context)) {
            schedule(chain, request, attempt, CONSTRAINT_CHECK_MS);
            return;
        }
        Worker.Result result;
        try {
            Worker worker = request.workerClass.getDeclaredConstructor().newInstance();
            worker.applicationContext = context.getApplicationContext();
            worker.inputData = request.inputData;
            result = worker.doWork();
        } catch (Exception e) {
            result = Worker.Result.FAILURE;
        }
        if (result == Worker.Result.RETRY && !chain.cancelled) {
            long delay = Math.min(MAX_BACKOFF_MS, BACKOFF_MS << Math.min(attempt, 20));
            schedule(chain, request, attempt + 1, delay);
        }
    }

    private static final class Chain {
        volatile boolean cancelled;
    }
}
