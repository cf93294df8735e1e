// Stand-in for Android-skin-support 3.1.x SkinCardViewInflater: the library's skin-aware CardView (cardview-v7)
// are not rebuilt, so it builds no view and those tags stay with AppCompat's inflation.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // The library returns its skin-aware card view for the CardView tag, but here every tag
        // gives null.
        return null;
    }
}
