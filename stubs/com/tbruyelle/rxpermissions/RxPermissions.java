// Stand-in for RxPermissions 0.7/0.8 (RxJava 1 line, not served by any registry): asks for
// runtime permissions through Android's permission request, from a headless fragment of the
// caller's activity, and emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RxPermissions {

    private static final String TAG = "rxpermissions";
    private static final int REQUEST_CODE = 42;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new instance, while the library's getInstance hands back one shared
     * instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * Emits true at once when every permission is already granted; otherwise asks the user
     * (on the main thread) and emits whether all were granted. Without an activity to ask from,
     * it emits false.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (allGranted(context, permissions)) {
                    emit(subscriber, true);
                    return;
                }
                Activity activity = findActivity(context);
                if (activity instanceof FragmentActivity) {
                    HolderFragment holder = new HolderFragment();
                    holder.permissions = permissions;
                    holder.subscriber = subscriber;
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(holder, TAG).commitAllowingStateLoss();
                } else if (activity != null) {
                    PlainHolderFragment holder = new PlainHolderFragment();
                    holder.permissions = permissions;
                    holder.subscriber = subscriber;
                    activity.getFragmentManager().beginTransaction().add(holder, TAG).commitAllowingStateLoss();
                } else {
                    // A context with no activity in its wrapper chain gets false here at once,
                    // while the library asks through an activity of its own and needs none.
                    emit(subscriber, false);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Requests the permissions once, emits the answer and removes itself. */
    public static class HolderFragment extends Fragment {
        String[] permissions;
        Subscriber<? super Boolean> subscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (permissions != null && savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            emit(subscriber, allGranted(grantResults));
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** The same holder for an activity that has no support fragment manager. */
    @SuppressWarnings("deprecation")
    public static class PlainHolderFragment extends android.app.Fragment {
        String[] permissions;
        Subscriber<? super Boolean> subscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (permissions != null && savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            emit(subscriber, allGranted(grantResults));
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
