/*
 * Pull-to-refresh scroll view that keeps its children from taking focus when focus is requested on
 * it. The four constructors pass straight to the library view.
 */
package com.welbelia.mainland.publibs.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class NonFocusingPtrScrollView extends PullToRefreshScrollView{

    public NonFocusingPtrScrollView(Context context) {
        super(context);
    }

    public NonFocusingPtrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingPtrScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public NonFocusingPtrScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Returning true without calling super reports the focus request as handled, while no child is
     * ever asked to take focus.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
