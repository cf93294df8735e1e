/*
 * Sends Google Analytics events for the easy-living module through the inherited sendCicTracker.
 * The estate code from the constructor becomes the first part of the category and "EasyLiving" the
 * second. Each public method fixes the action source, target, operation and detail and passes its
 * labels on. The five detail-item click methods differ only in the detail they send.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class EasyLivingGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    private static final String CATEGORY_MODULE_EasyLiving = "EasyLiving";

    private final String mCategoryEstateCode;

    public EasyLivingGAPresenter(String categoryEstateCode) {
        mCategoryEstateCode = categoryEstateCode;
    }

    private void sendEasyLivingTracker(String actionSource, String actionTarget, String actionOperation, String actionDetail, String label1, String label2) {
        sendCicTracker(mCategoryEstateCode, CATEGORY_MODULE_EasyLiving, actionSource, actionTarget, actionOperation, actionDetail, label1, label2);
    }

    public void sendEasyLivingTracker_Home_Enter()
    {
        // The module name doubles as the action source here, so the action reads
        // "EasyLiving.Home.Enter._" and the label is empty.
        sendEasyLivingTracker(CATEGORY_MODULE_EasyLiving, ACTION_SOURCE_Home, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendEasyLivingTracker_Itemlist_Enter(String label1, String label2)
    {
        // Source and target are the reverse of the home event, giving
        // "Itemlist.EasyLiving.Enter._" with the caller's labels.
        sendEasyLivingTracker(ACTION_SOURCE_Itemlist, CATEGORY_MODULE_EasyLiving, ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendEasyLivingTracker_DetailItemEnter(String label1, String label2)
    {
        sendEasyLivingTracker("Detail", "Item", ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendEasyLivingTracker_DetailItemClickCall(String label1, String label2)
    {
        sendEasyLivingTracker("Detail", "Item", ACTION_OPERATION_Click, "Call", label1, label2);
    }

    public void sendEasyLivingTracker_DetailItemClickMap(String label1, String label2)
    {
        sendEasyLivingTracker("Detail", "Item", ACTION_OPERATION_Click, "Map", label1, label2);
    }

    public void sendEasyLivingTracker_DetailItemClickCollection(String label1, String label2)
    {
        sendEasyLivingTracker("Detail", "Item", ACTION_OPERATION_Click, "Collection", label1, label2);
    }

    public void sendEasyLivingTracker_DetailItemClickWeb(String label1, String label2)
    {
        sendEasyLivingTracker("Detail", "Item", ACTION_OPERATION_Click, "Web", label1, label2);
    }
}
