/*
 * Sends Google Analytics events for the estate-info module. Each public method fixes the action
 * parts and hands them, with its labels, to a helper that adds the constructor's estate code and
 * the "EstateInfo" module. The helper then calls the inherited sendCicTracker.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class EstateInfoGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    private static final String CATEGORY_MODULE_EstateInfo = "EstateInfo";

    public static final String ACTION_SOURCE_Inbox = "Inbox";
    public static final String ACTION_SOURCE_Collection = "Collection";

    private final String mCategoryEstateCode;

    public EstateInfoGAPresenter(String categoryEstateCode) {
        mCategoryEstateCode = categoryEstateCode;
    }

    private void sendEstateInfoTracker(String actionSource, String actionTarget, String actionOperation, String actionDetail, String label1, String label2) {
        sendCicTracker(mCategoryEstateCode, CATEGORY_MODULE_EstateInfo, actionSource, actionTarget, actionOperation, actionDetail, label1, label2);
    }

    public void sendEstateInfoTracker_EstateInfoCategoryHomeEnter()
    {
        sendEstateInfoTracker("EstateInfoCategory", ACTION_SOURCE_Home, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendEstateInfoTracker_Itemlist_Enter(String label1, String label2)
    {
        sendEstateInfoTracker(ACTION_SOURCE_Itemlist, "EstateInfoCategory", ACTION_OPERATION_Enter, "", label1, label2);
    }

    /**
     * The caller picks the target; for example, target "Inbox" with labels "7" and "" gives action
     * "Detail.Inbox.Enter._" and label "7".
     */
    public void sendEstateInfoTracker_Detail_Enter(String actionTarget, String label1, String label2)
    {
        sendEstateInfoTracker("Detail", actionTarget, ACTION_OPERATION_Enter, "", label1, label2);
    }
}
