// Stand-in for Android-skin-support 3.1.x SkinPrefixBuildInLoader: skin "x" takes resource
// "x_name" of the app in place of "name", where the app has one.
package skin.support.load;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;

import skin.support.SkinCompatManager;

public class SkinPrefixBuildInLoader implements SkinCompatManager.SkinLoaderStrategy {

    @Override
    public int getType() {
        return SkinCompatManager.SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN;
    }

    /** The id of the skin's resource of the same type, named with the skin as prefix; 0 if none. */
    protected int getTargetResId(Context context, String skinName, int resId) {
        Resources res = context.getResources();
        String target = skinName + "_" + res.getResourceEntryName(resId);
        return res.getIdentifier(target, res.getResourceTypeName(resId), res.getResourcePackageName(resId));
    }

    @Override
    public ColorStateList getColor(Context context, String skinName, int resId) {
        int target = getTargetResId(context, skinName, resId);
        return target == 0 ? null : ContextCompat.getColorStateList(context, target);
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resId) {
        int target = getTargetResId(context, skinName, resId);
        return target == 0 ? null : AppCompatResources.getDrawable(context, target);
    }
}
