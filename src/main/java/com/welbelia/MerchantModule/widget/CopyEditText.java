/*
 * Edit text that runs an optional callback when the user picks Copy from the text context menu,
 * then performs the normal menu action.
 */
package com.welbelia.MerchantModule.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CopyEditText extends AppCompatEditText {
    private OnCopyCallback mOnCopyCallback;

    public CopyEditText(Context context) {
        super(context);
    }

    public CopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback runs before super, so it fires before the copy is done; returning super's
     * result keeps all default menu behaviour, including for other ids.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {

        switch (id) {
            case android.R.id.copy:
                // With no callback set, Copy acts as in a plain edit text.
                if (mOnCopyCallback != null) {
                    mOnCopyCallback.onCopy();
                }
                break;
            default:
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnCopyCallback(OnCopyCallback onCopyCallback) {
        mOnCopyCallback = onCopyCallback;
    }

    public interface OnCopyCallback {
        void onCopy();
    }
}
