/*
 * Watches the activity's window layout to report the soft keyboard. On each global layout, the
 * visible frame height is compared with the last height stored: a drop of more than 200 px counts
 * as showing and a rise of more than 200 px as hiding. setListener is the only entry point; it
 * builds the watcher and sets the listener.
 */
package com.welbelia.MerchantModule.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height of the window's
 * visible part: a drop of more than 200 px is the keyboard showing, a rise of as much its hiding.
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    /**
     * Zero means no layout has been seen yet; the first layout only stores the height.
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout records the starting height and reports nothing.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Layouts that leave the height unchanged are ignored.
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: with 1800 stored and 1100 visible, the drop is 700, so keyBoardShow
                // gets 700 and 1100 becomes the stored height.
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    // The stored height is only updated on a reported change, so changes of 200 px
                    // or less leave it as it was.
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is set after the constructor has registered the layout callback. The
        // callback checks it for null, so a layout that comes before the listener is set is
        // measured but not reported.
        new SoftKeyBoardListener(activity).mListener = listener;
    }
}
