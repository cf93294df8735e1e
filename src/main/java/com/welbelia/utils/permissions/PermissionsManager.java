/*
 * Handles runtime permission requests that end in a callback. A request method first answers at
 * once what it can (granted or undeclared permissions), asks the system only for the rest, and
 * parks the action together with the set it still waits for. notifyPermissionsChange later feeds
 * the system's answers to every parked action and drops each action once it has been called. All
 * entry points synchronize on the one shared instance that holds this pending list.
 */
package com.welbelia.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions only when they are missing and calls a
 * {@link PermissionsResultAction} with the outcome. The page that asked passes the answers of its
 * onRequestPermissionsResult to {@link #notifyPermissionsChange}.
 */
public class PermissionsManager {

    /**
     * Every request uses this code; notifyPermissionsChange does not look at request codes.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Created eagerly, so every page shares one pending list.
     */
    private static final PermissionsManager sInstance = new PermissionsManager();

    /** Actions waiting for answers, each with the permissions it still waits for. */
    private final List<Pending> mPending = new ArrayList<>();

    private static class Pending {
        final PermissionsResultAction action;
        /**
         * This set shrinks as answers arrive, and the action is finished once it is empty.
         */
        final Set<String> waiting;

        Pending(PermissionsResultAction action, Set<String> waiting) {
            this.action = action;
            this.waiting = waiting;
        }
    }

    public static PermissionsManager getInstance() {
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                     PermissionsResultAction action) {
        Activity activity = fragment.getActivity();
        // With no activity, the request is dropped and the action is never called.
        if (activity == null) {
            return;
        }
        List<String> missing = check(activity, permissions, action);
        if (missing != null) {
            // Asking through the fragment sends the answer to the fragment's
            // onRequestPermissionsResult rather than to the activity's.
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                     PermissionsResultAction action) {
        List<String> missing = check(activity, permissions, action);
        if (missing != null) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Answers what can be answered now; returns the permissions to ask for, or null when the
     * action has already been called.
     */
    private List<String> check(Context context, String[] permissions, PermissionsResultAction action) {
        Set<String> declared = declaredPermissions(context);
        List<String> missing = new ArrayList<>();
        // For example, if CAMERA is granted and ACCESS_FINE_LOCATION is not, and both are
        // declared, CAMERA is reported as GRANTED, which never ends the action, and only location
        // is asked for.
        for (String permission : permissions) {
            Permissions state;
            if (!declared.contains(permission)) {
                state = Permissions.NOT_FOUND;
            } else if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                state = Permissions.GRANTED;
            } else {
                missing.add(permission);
                continue;
            }
            // A true return means the action has already been called, for example with an
            // undeclared permission it won't ignore; nothing is asked for then.
            if (action != null && action.onResult(permission, state)) {
                return null;
            }
        }
        // Every permission was granted or ignored, so the action finishes now without a system
        // request.
        if (missing.isEmpty()) {
            if (action != null) action.finishGranted();
            return null;
        }
        if (action != null) {
            // The set drops duplicates, so a permission listed twice is waited for only once. With
            // no action, the request is still made, but nothing waits for its answer.
            mPending.add(new Pending(action, new HashSet<>(missing)));
        }
        return missing;
    }

    /**
     * Passes the answers of a permission request on to the actions waiting for them.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Arrays of different lengths are read only as far as both go. Empty arrays, as when a
        // request is interrupted, leave every action waiting.
        int size = Math.min(permissions.length, results.length);
        Iterator<Pending> it = mPending.iterator();
        while (it.hasNext()) {
            Pending pending = it.next();
            boolean done = false;
            for (int i = 0; i < size && !done; i++) {
                // remove both checks and consumes the permission: answers for permissions this
                // action did not ask for are skipped, and each answer is counted only once.
                if (!pending.waiting.remove(permissions[i])) continue;
                Permissions state = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
                // The first refusal calls onDenied and stops reading further answers for this
                // action.
                done = pending.action.onResult(permissions[i], state);
            }
            // An action that still waits for other permissions stays in the list for a later call.
            if (!done && pending.waiting.isEmpty()) {
                pending.action.finishGranted();
                done = true;
            }
            if (done) it.remove();
        }
    }

    private static Set<String> declaredPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions; the empty
            // set then marks every permission NOT_FOUND.
            return info.requestedPermissions == null ? new HashSet<String>()
                    : new HashSet<>(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            return new HashSet<>();
        }
    }
}
