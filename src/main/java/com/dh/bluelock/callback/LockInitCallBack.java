/*
 * Single callback that reports a lock-init result code, a flag and zero or more device internal
 * IDs.
 */
package com.dh.bluelock.callback;

public interface LockInitCallBack {
    void initLockCallBack(int code, int flag, String... deviceInternalId);
}
