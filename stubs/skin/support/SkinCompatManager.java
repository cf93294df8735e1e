// Stand-in for Android-skin-support 3.1.x SkinCompatManager (skin.support): keeps the loader
// strategies and view inflaters, loads a skin by name and tells the registered observers.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.res.ColorStateList;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.load.SkinPrefixBuildInLoader;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    /** The built-in prefix loader: skin "x" replaces resource "name" by "x_name" of the app. */
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 3;

    /** How a skin finds its resources: a colour or drawable of the skin, or null for the app's own. */
    public interface SkinLoaderStrategy {
        int getType();

        ColorStateList getColor(Context context, String skinName, int resId);

        Drawable getDrawable(Context context, String skinName, int resId);
    }

    private static volatile SkinCompatManager sInstance;

    private final Context mAppContext;
    private final SparseArray<SkinLoaderStrategy> mStrategies = new SparseArray<>();
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private final List<SkinCompatSupportable> mObservers = new ArrayList<>();
    private boolean mSkinStatusBarColorEnable = true;
    private boolean mSkinWindowBackgroundEnable = true;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
        addStrategy(new SkinPrefixBuildInLoader());
    }

    /** Sets the library up for the application; activities join through SkinAppCompatDelegateImpl. */
    public static SkinCompatManager withoutActivity(Application application) {
        // This only builds the manager, unlike the library's withoutActivity, which also registers
        // activity lifecycle callbacks that hook each activity's view inflation.
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(application);
                }
            }
        }
        return sInstance;
    }

    /** The manager set up by withoutActivity, or null before it. */
    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategies.put(strategy.getType(), strategy);
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return mInflaters;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return mSkinStatusBarColorEnable;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        mSkinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return mSkinWindowBackgroundEnable;
    }

    /**
     * Makes the named skin current through the strategy of that type and re-applies it to every
     * observer. An unknown strategy leaves the current skin as it is; an empty name goes back to
     * the app's own resources.
     */
    public void loadSkin(String skinName, int strategy) {
        // The load runs at once on the calling thread and stores nothing, unlike the library,
        // which loads in a background task and saves the skin name and strategy in its preferences
        // before notifying observers.
        SkinLoaderStrategy loader = mStrategies.get(strategy);
        if (loader == null) {
            return;
        }
        if (skinName == null || skinName.isEmpty()) {
            SkinCompatResources.getInstance().reset();
        } else {
            SkinCompatResources.getInstance().setSkin(skinName, loader);
        }
        notifyUpdateSkin();
    }

    public void addObserver(SkinCompatSupportable observer) {
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void deleteObserver(SkinCompatSupportable observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    private void notifyUpdateSkin() {
        List<SkinCompatSupportable> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (SkinCompatSupportable observer : observers) {
            observer.applySkin();
        }
    }

    public Context getContext() {
        return mAppContext;
    }
}
