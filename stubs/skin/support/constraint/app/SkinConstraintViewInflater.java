// Stand-in for Android-skin-support 3.1.x SkinConstraintViewInflater: the library's skin-aware ConstraintLayout
// are not rebuilt, so it builds no view and those tags stay with AppCompat's inflation.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // The library returns its skin-aware ConstraintLayout for that tag, but here every tag
        // gives null.
        return null;
    }
}
