/*
 * Concrete DialogPreference that only forwards the XML inflation constructors, so a plain dialog
 * preference can be declared in preference XML.
 */
package torsavia.project.cic_cr.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class CustomDialogPreference extends DialogPreference {
    public CustomDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
