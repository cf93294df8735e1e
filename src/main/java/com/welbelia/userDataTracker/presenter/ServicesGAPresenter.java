/*
 * Sends Google Analytics events for the services module. Each public method fixes the action parts
 * and hands them, with its labels, to a helper that adds the constructor's estate code and the
 * "Services" module, then calls the inherited sendCicTracker. The detail click methods leave the
 * target empty, so it is sent as "_". The detail enter event takes its target from the caller.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class ServicesGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    private static final String CATEGORY_MODULE_Services = "Services";

    public static final String ACTION_SOURCE_Merchantlist = "Merchantlist";

    private final String mCategoryEstateCode;

    public ServicesGAPresenter(String categoryEstateCode) {
        mCategoryEstateCode = categoryEstateCode;
    }

    private void sendServicesTracker(String actionSource, String actionTarget, String actionOperation, String actionDetail, String label1, String label2) {
        sendCicTracker(mCategoryEstateCode, CATEGORY_MODULE_Services, actionSource, actionTarget, actionOperation, actionDetail, label1, label2);
    }

    public void sendServicesTracker_Home_Enter()
    {
        // The module name is reused as the action source, giving "Services.Home.Enter._" under a
        // category made of the estate code plus ".Services".
        sendServicesTracker(CATEGORY_MODULE_Services, ACTION_SOURCE_Home, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendServicesTracker_PromotionLink_Enter(String label1, String label2) {
        // Source and target are fixed and only the labels vary: "X" and "Y" give label "X_Y" with
        // action "PromotionLink.Banner.Enter._".
        sendServicesTracker("PromotionLink", "Banner", ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendServicesTracker_PromotionLink_ClickDownload(String label1, String label2) {
        sendServicesTracker("PromotionLink", "Banner", ACTION_OPERATION_Click, "Download", label1, label2);
    }

    public void sendServicesTracker_Detail_Enter(String actionTarget, String label1, String label2)
    {
        sendServicesTracker("Detail", actionTarget, ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendServicesTracker_Detail_ClickCall(String label1, String label2)
    {
        // Example: labels "S1" and "" give action "Detail._.Click.Call" and label "S1"; the click
        // methods below differ only in the detail.
        sendServicesTracker("Detail", "", ACTION_OPERATION_Click, "Call", label1, label2);
    }

    public void sendServicesTracker_Detail_ClickCoupon(String label1, String label2)
    {
        sendServicesTracker("Detail", "", ACTION_OPERATION_Click, "Coupon", label1, label2);
    }

    public void sendServicesTracker_Detail_ClickCollection(String label1, String label2)
    {
        sendServicesTracker("Detail", "", ACTION_OPERATION_Click, "Collection", label1, label2);
    }

    public void sendServicesTracker_Detail_ClickShare(String label1, String label2)
    {
        sendServicesTracker("Detail", "", ACTION_OPERATION_Click, "Share", label1, label2);
    }

    public void sendServicesTracker_Detail_ClickMap(String label1, String label2)
    {
        sendServicesTracker("Detail", "", ACTION_OPERATION_Click, "Map", label1, label2);
    }

    public void sendServicesTracker_Detail_ClickOrder(String label1, String label2)
    {
        sendServicesTracker("Detail", "", ACTION_OPERATION_Click, "Order", label1, label2);
    }

}
