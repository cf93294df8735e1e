// Stand-in for Android-skin-support 3.1.x SkinCompatSupportable: a view (or window) that
// re-reads its resources when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
