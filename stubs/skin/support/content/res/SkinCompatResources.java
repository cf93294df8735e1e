// Stand-in for Android-skin-support 3.1.x SkinCompatResources: colours and drawables of the
// current skin, falling back to the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;

import skin.support.SkinCompatManager.SkinLoaderStrategy;

/**
 * A shared instance holds the skin and strategy; getters ask the strategy, using the app's
 * resource when it is unset or gives null; getColor keeps just the default colour.
 */
public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();

    private volatile String mSkinName;
    private volatile SkinLoaderStrategy mStrategy;

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public void setSkin(String skinName, SkinLoaderStrategy strategy) {
        mSkinName = skinName;
        mStrategy = strategy;
    }

    public void reset() {
        mStrategy = null;
        mSkinName = null;
    }

    public String getSkinName() {
        return mSkinName;
    }

    public static int getColor(Context context, int resId) {
        SkinLoaderStrategy strategy = sInstance.mStrategy;
        if (strategy != null) {
            ColorStateList skinned = strategy.getColor(context, sInstance.mSkinName, resId);
            if (skinned != null) {
                return skinned.getDefaultColor();
            }
        }
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        SkinLoaderStrategy strategy = sInstance.mStrategy;
        if (strategy != null) {
            Drawable skinned = strategy.getDrawable(context, sInstance.mSkinName, resId);
            if (skinned != null) {
                return skinned;
            }
        }
        return AppCompatResources.getDrawable(context, resId);
    }
}
