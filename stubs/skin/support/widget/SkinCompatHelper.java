// Stand-in for Android-skin-support 3.1.x SkinCompatHelper: base of the helpers that re-apply
// one attribute of a view from the skin.
package skin.support.widget;

public abstract class SkinCompatHelper {

    /** Ids of the app's own resources (package 0x7f) can be skinned; any other id gives 0. */
    public static int checkResourceId(int resId) {
        // The library passes every id except framework ids, whose hex form starts with 1, but this
        // stub keeps only package 0x7f.
        return (resId >>> 24) == 0x7f ? resId : 0;
    }

    public abstract void applySkin();
}
