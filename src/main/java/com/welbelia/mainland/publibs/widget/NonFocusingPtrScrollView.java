/*
 * A pull-to-refresh scroll view that stops focus from being handed to its children. A focusable
 * child inside the scroll view therefore cannot make it jump to that child when the content loads,
 * and the start position stays where it was.
 */
package com.welbelia.mainland.publibs.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 该类主要的作用？
 * 1.解决ScrollView自动去寻找焦点的问题.一般地方ScrollView内嵌套了一些控件，当ScrollView被加载的时候就会去自动寻找
 * 有没有可以获取焦点的View，如果有，那ScrollView就会自动定位到可以获取焦点的View的位置！所以会产生滑动的BUG无法解决！
 * 也就是无法正确初始化位置
 */
public class NonFocusingPtrScrollView extends PullToRefreshScrollView {
    public NonFocusingPtrScrollView(Context context) {
        super(context);
    }

    public NonFocusingPtrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingPtrScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public NonFocusingPtrScrollView(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports the focus request as handled without asking any descendant, so no
        // child receives focus this way.
        return true;
    }

}
