// Stand-in for Android-skin-support 3.1.x SkinAppCompatDelegateImpl: an activity's AppCompat
// delegate that asks the skin inflaters first and re-applies the skin to the activity's window
// and its SkinCompatSupportable views whenever a skin is loaded.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.WeakHashMap;

import skin.support.SkinCompatManager;
import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatThemeUtils;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl implements SkinCompatSupportable {
    private static final WeakHashMap<Activity, SkinAppCompatDelegateImpl> sDelegates = new WeakHashMap<>();

    private final Activity mActivity;

    private SkinAppCompatDelegateImpl(Activity activity, Window window, AppCompatCallback callback) {
        super(activity, window, callback);
        mActivity = activity;
    }

    /** The one delegate of this activity (made on the first call). */
    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (sDelegates) {
            SkinAppCompatDelegateImpl delegate = sDelegates.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, activity.getWindow(), callback);
                sDelegates.put(activity, delegate);
            }
            return delegate;
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            for (SkinLayoutInflater inflater : manager.getInflaters()) {
                View view = inflater.createView(context, name, attrs);
                if (view != null) {
                    return view;
                }
            }
        }
        return super.createView(parent, name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            manager.addObserver(this);
        }
        applyWindowSkin();
    }

    @Override
    public void onDestroy() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager != null) {
            manager.deleteObserver(this);
        }
        synchronized (sDelegates) {
            sDelegates.remove(mActivity);
        }
        super.onDestroy();
    }

    @Override
    public void applySkin() {
        applyWindowSkin();
        View decor = mActivity.getWindow().peekDecorView();
        if (decor != null) {
            applySkin(decor);
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    /** The status bar colour and window background from the skin, as the manager allows. */
    private void applyWindowSkin() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (manager.isSkinStatusBarColorEnable()) {
            int resId = SkinCompatHelper.checkResourceId(SkinCompatThemeUtils.getColorPrimaryDarkResId(mActivity));
            if (resId != 0) {
                window.setStatusBarColor(SkinCompatResources.getColor(mActivity, resId));
            }
        }
        if (manager.isSkinWindowBackgroundEnable()) {
            int resId = SkinCompatHelper.checkResourceId(SkinCompatThemeUtils.getWindowBackgroundResId(mActivity));
            if (resId != 0) {
                window.setBackgroundDrawable(SkinCompatResources.getDrawableCompat(mActivity, resId));
            }
        }
    }
}
