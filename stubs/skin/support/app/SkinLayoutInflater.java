// Stand-in for Android-skin-support 3.1.x SkinLayoutInflater: builds a skin-aware view for a
// layout tag, or returns null to leave the tag to AppCompat.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
