// Stand-in for androidx.work's Worker as of WorkManager 1.0 alpha (no served version has this
// API): a unit of background work that WorkManager creates and runs with its input data.
package androidx.work;

import android.content.Context;

public abstract class Worker {

    public enum Result {
        SUCCESS, FAILURE, RETRY
    }

    Context applicationContext;
    Data inputData = new Data.Builder().build();

    public abstract Result doWork();

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Data getInputData() {
        return inputData;
    }
}
