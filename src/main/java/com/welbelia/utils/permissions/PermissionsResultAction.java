/*
 * Turns the per-permission outcomes from PermissionsManager into exactly one final call, either
 * onGranted or onDenied. mDone records that this call was made, and any later result is answered
 * with true so that the manager drops the action.
 */
package com.welbelia.utils.permissions;

/**
 * What to do once the permissions asked for are answered: {@link #onGranted()} when all were
 * granted, {@link #onDenied(String)} with the first one refused. Each action is called once.
 */
public abstract class PermissionsResultAction {

    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * A permission that the manifest does not declare counts as granted (true) or refused (false).
     */
    public boolean shouldIgnorePermissionNotFound(String permission) {
        // Asked once for each undeclared permission as it is met, so an override can answer
        // differently per permission.
        return true;
    }

    /**
     * Takes the answer for one permission; returns true once the action has been called.
     */
    final synchronized boolean onResult(String permission, Permissions result) {
        if (mDone) {
            return true;
        }
        if (result == Permissions.DENIED
                || (result == Permissions.NOT_FOUND && !shouldIgnorePermissionNotFound(permission))) {
            mDone = true;
            onDenied(permission);
            return true;
        }
        // GRANTED, or a NOT_FOUND that is ignored, never finishes the action on its own;
        // finishGranted does that once nothing is left to wait for.
        return false;
    }

    /** Called when every permission was answered without a refusal. */
    final synchronized void finishGranted() {
        if (!mDone) {
            mDone = true;
            onGranted();
        }
    }
}
