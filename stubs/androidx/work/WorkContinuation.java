// Stand-in for androidx.work's WorkContinuation as of WorkManager 1.0 alpha (no served version has
// this API): a unique chain of work, started by enqueue().
package androidx.work;

import java.util.ArrayList;
import java.util.List;

public final class WorkContinuation {

    private final WorkManager workManager;
    private final String name;
    private final ExistingWorkPolicy policy;
    private final List<OneTimeWorkRequest> work;

    WorkContinuation(WorkManager workManager, String name, ExistingWorkPolicy policy, List<OneTimeWorkRequest> work) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.work = new ArrayList<>(work);
    }

    public void enqueue() {
        workManager.enqueue(name, policy, work);
    }
}
