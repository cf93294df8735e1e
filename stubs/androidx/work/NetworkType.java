// Stand-in for androidx.work's NetworkType as of WorkManager 1.0 alpha (no served version has this
// API): the network a request waits for.
package androidx.work;

public enum NetworkType {
    /**
     * Only CONNECTED exists in this stub; WorkManager's NetworkType also has NOT_REQUIRED,
     * UNMETERED and others.
     */
    CONNECTED
}
