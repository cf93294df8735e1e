// Stand-in for androidx.work's ExistingWorkPolicy as of WorkManager 1.0 alpha (no served version
// has this API): REPLACE cancels the unfinished work of the same unique name.
package androidx.work;

public enum ExistingWorkPolicy {
    /**
     * Only REPLACE exists in this stub; WorkManager's ExistingWorkPolicy also has KEEP and APPEND.
     */
    REPLACE
}
