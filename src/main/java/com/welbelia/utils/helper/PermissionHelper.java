/*
 * Offers a way out when a needed permission was refused: a dialog that either closes or opens this
 * app's page in the system settings. showMissingPermissionDialogObservable wraps that dialog in an
 * Observable that emits one Boolean and completes, or ends with an error when no settings screen
 * can be started. showMissingPermissionDialog is the fire-and-forget form: it subscribes, ignores
 * the value and passes any error to L.e. startAppSettings is the shared step that builds and
 * starts the settings intent.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.L;

import rx.Observable;
import rx.Subscriber;

/**
 * The dialog shown when a permission that a function needs was refused: it explains that the
 * permission is missing and offers to open the app's page in the system settings, where the user
 * can allow it.
 */
public class PermissionHelper {

    /**
     * The context the dialog is built with and the settings page is started from, so it must be
     * able to show windows, such as an Activity.
     */
    private final Context mContext;

    private PermissionHelper(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new helper bound to the given context, so no state is shared between
     * callers.
     */
    public static PermissionHelper getInstance(Context context) {
        return new PermissionHelper(context);
    }

    public static void showMissingPermissionDialog(Context context) {
        // The emitted value is ignored here; only a failure to open the settings page gets any
        // handling.
        getInstance(context).showMissingPermissionDialogObservable().subscribe(
                new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean settingsOpened) {
                    }
                },
                new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable);
                    }
                });
    }

    /**
     * Shows the dialog; emits true once the settings page was opened, false when the user left
     * the dialog with the exit button.
     */
    public Observable<Boolean> showMissingPermissionDialogObservable() {
        // Nothing is shown until something subscribes, and each subscription shows its own dialog.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The dialog is built on the subscribing thread, so subscribe on the main thread.
                // It is not cancelable, so back presses and outside taps don't close it, and one
                // of the two buttons always ends the stream.
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.permission_help_title)
                        .setMessage(R.string.permission_help_message_string)
                        .setCancelable(false)
                        .setNegativeButton(R.string.permission_help_exit_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        })
                        .setPositiveButton(R.string.permission_help_set_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Settings is started before anything is emitted, so true is
                                    // sent only once the intent was accepted. If no activity
                                    // handles the intent, onNext is skipped and the stream ends
                                    // with the error instead.
                                    startAppSettings(mContext);
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                } catch (ActivityNotFoundException e) {
                                    subscriber.onError(e);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme makes the details page open for this app rather than the list of all
        // apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that is not an Activity, such as an Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws. An Activity starts the page in
        // its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
