// Stand-in for Android-skin-support 3.1.x SkinMaterialViewInflater: the library's skin-aware material design (design) widgets
// are not rebuilt, so it builds no view and those tags stay with AppCompat's inflation.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // The library builds skin-aware design widgets for their tags, but here every tag gives
        // null.
        return null;
    }
}
