// Stand-in for Android-skin-support 3.1.x SkinCompatThemeUtils: resource ids of the theme's
// colours, which the skin then resolves.
package skin.support.content.res;

import android.content.Context;
import android.content.res.TypedArray;

public class SkinCompatThemeUtils {

    public static int getColorAccentResId(Context context) {
        return getThemeAttrResId(context, android.support.v7.appcompat.R.attr.colorAccent);
    }

    public static int getColorPrimaryDarkResId(Context context) {
        return getThemeAttrResId(context, android.support.v7.appcompat.R.attr.colorPrimaryDark);
    }

    public static int getWindowBackgroundResId(Context context) {
        return getThemeAttrResId(context, android.R.attr.windowBackground);
    }

    /** The resource id the theme names for the attribute; 0 when it is unset or a literal value. */
    private static int getThemeAttrResId(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }
}
