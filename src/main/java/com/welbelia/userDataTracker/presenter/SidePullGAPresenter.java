/*
 * Sends Google Analytics events when a side-pull menu entry is entered. A helper adds the
 * constructor's estate code and the "SidePull" module, then calls the inherited sendCicTracker.
 * Every public method takes no arguments and differs only in the action source, so each event has
 * an empty label and a value of 1.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class SidePullGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    private static final String CATEGORY_MODULE_SidePull = "SidePull";

    private final String mCategoryEstateCode;

    public SidePullGAPresenter(String categoryEstateCode) {
        mCategoryEstateCode = categoryEstateCode;
    }

    private void sendSidePullTracker(String actionSource, String actionTarget, String actionOperation, String actionDetail, String label1, String label2) {
        sendCicTracker(mCategoryEstateCode, CATEGORY_MODULE_SidePull, actionSource, actionTarget, actionOperation, actionDetail, label1, label2);
    }

    public void sendSidePullTracker_InboxSidePullEnter()
    {
        // Example: action "Inbox.SidePull.Enter._" with an empty label; an empty estate code makes
        // the category "_.SidePull".
        sendSidePullTracker("Inbox", ACTION_SOURCE_SidePull, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendSidePullTracker_CollectionSidePullEnter()
    {
        // Uses the inherited "Collection" constant as the source, where the other methods here use
        // literals.
        sendSidePullTracker(ACTION_SOURCE_Collection, ACTION_SOURCE_SidePull, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendSidePullTracker_ContactusSidePullEnter()
    {
        sendSidePullTracker("Contactus", ACTION_SOURCE_SidePull, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendSidePullTracker_FeedbackSidePullEnter()
    {
        sendSidePullTracker("Feedback", ACTION_SOURCE_SidePull, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendSidePullTracker_SettingSidePullEnter()
    {
        sendSidePullTracker("Setting", ACTION_SOURCE_SidePull, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendSidePullTracker_LogoutSidePullEnter()
    {
        sendSidePullTracker("Logout", ACTION_SOURCE_SidePull, ACTION_OPERATION_Enter, "", "", "");
    }

}
