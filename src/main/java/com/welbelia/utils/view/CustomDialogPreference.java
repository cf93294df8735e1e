/*
 * Gives a concrete subclass of the abstract DialogPreference that can be declared in preference
 * XML; it adds no behaviour, and both constructors pass straight through.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class CustomDialogPreference extends DialogPreference {
    public CustomDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
