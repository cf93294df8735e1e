package com.welbelia.mainland.publibs.widget.area_wheel_widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called whenever the wheel starts
 * scrolling
 * <li>The onScrollingFinished() method is called whenever the wheel stops scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
