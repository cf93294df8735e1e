// Stand-in for RxActivityResult (RxJava 1 line, not served by any registry): starts an intent for
// a result from an Activity or a support Fragment and emits the started activity's result once it
// finishes. A headless fragment added to the caller's fragment manager starts the activity and
// receives onActivityResult.
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import rx.Observable;
import rx.Observer;
import rx.subjects.AsyncSubject;

public final class RxActivityResult {

    private static final String TAG = "rx_activity_result";
    private static final int REQUEST_CODE = 1;

    private RxActivityResult() {
    }

    /** Nothing to set up: each result comes back through the caller's own fragment manager. */
    public static void register(Application app) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static <T extends Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment);
    }

    public static class Builder<T> {
        private final T target;

        Builder(T target) {
            this.target = target;
        }

        /**
         * Starts the intent at once, whether or not anyone subscribes (callers open pages this way
         * without subscribing), and emits its one Result to every subscriber.
         */
        public Observable<Result<T>> startIntent(final Intent intent) {
            AsyncSubject<Result<T>> result = AsyncSubject.create();
            launch(target, intent, result);
            return result.asObservable();
        }
    }

    interface Callback {
        void onResult(int resultCode, Intent data);
    }

    private static <T> void launch(final T target, Intent intent, final Observer<? super Result<T>> subscriber) {
        Callback callback = new Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // targetUI is always the object that was passed to on(), even if that screen was
                // recreated while the started activity ran. RxActivityResult hands back the
                // current instance of the screen instead.
                subscriber.onNext(new Result<>(target, resultCode, data));
                subscriber.onCompleted();
            }
        };
        FragmentManager supportManager = null;
        if (target instanceof Fragment) {
            supportManager = ((Fragment) target).getFragmentManager();
        } else if (target instanceof FragmentActivity) {
            supportManager = ((FragmentActivity) target).getSupportFragmentManager();
        }
        if (supportManager != null) {
            HolderFragment holder = new HolderFragment();
            holder.intent = intent;
            holder.callback = callback;
            supportManager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
        } else if (target instanceof Activity) {
            PlainHolderFragment holder = new PlainHolderFragment();
            holder.intent = intent;
            holder.callback = callback;
            ((Activity) target).getFragmentManager().beginTransaction().add(holder, TAG).commitAllowingStateLoss();
        } else {
            subscriber.onError(new IllegalStateException("Target is not attached to an activity: " + target));
        }
    }

    /** Starts the intent once and hands the result back, then removes itself. */
    public static class HolderFragment extends Fragment {
        Intent intent;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (intent != null && savedInstanceState == null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (callback != null) {
                callback.onResult(resultCode, data);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** The same holder for an activity that has no support fragment manager. */
    @SuppressWarnings("deprecation")
    public static class PlainHolderFragment extends android.app.Fragment {
        Intent intent;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (intent != null && savedInstanceState == null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (callback != null) {
                callback.onResult(resultCode, data);
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
