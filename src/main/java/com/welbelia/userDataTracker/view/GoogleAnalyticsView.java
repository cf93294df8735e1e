/*
 * View callback through which a presenter sends one analytics event made of a category, an action,
 * a label and an integer value.
 */
package com.welbelia.userDataTracker.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface GoogleAnalyticsView extends MvpView{
    public void sendTracker(final String category,
                            final String action,
                            final String label,
                            final int value);
}
