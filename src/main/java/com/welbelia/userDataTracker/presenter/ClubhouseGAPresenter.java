/*
 * Builds Google Analytics events for the clubhouse module. Each public method fixes the action
 * source, target, operation and detail, then passes them with its labels to the private helper.
 * The helper adds the estate code given at construction and the "Clubhouse" module before calling
 * the inherited sendCicTracker. That base method joins the parts into dotted category and action
 * strings plus one label, and forwards them to the attached view; nothing is sent while no view is
 * attached. The estate code is the only state the presenter keeps.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class ClubhouseGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    public static final String CATEGORY_MODULE_Clubhouse = "Clubhouse";

    public static final String ACTION_SOURCE_BookPage = "BookPage";

    private final String mCategoryEstateCode;

    public ClubhouseGAPresenter(String categoryEstateCode) {
        mCategoryEstateCode = categoryEstateCode;
    }

    private void sendClubhouseTracker(String actionSource, String actionTarget, String actionOperation, String actionDetail, String label1,
            String label2) {
        sendCicTracker(mCategoryEstateCode, CATEGORY_MODULE_Clubhouse, actionSource, actionTarget, actionOperation, actionDetail,
                label1, label2);
    }

    public void sendClubhouseTracker_ClubhouseHomeEnter() {
        // The empty detail becomes "_", so the action reads "Clubhouse.Home.Enter._" and the label
        // is empty.
        sendClubhouseTracker("Clubhouse", ACTION_SOURCE_Home, ACTION_OPERATION_Enter,
                "", "", "");
    }

    public void sendClubhouseTracker_RuleClasslistEnter() {
        sendClubhouseTracker("Rule", ACTION_SOURCE_Classlist, ACTION_OPERATION_Enter,
                "", "", "");
    }

    public void sendClubhouseTracker_BookPage_Enter(String label1, String label2) {
        sendClubhouseTracker(ACTION_SOURCE_BookPage, ACTION_SOURCE_Classlist, ACTION_OPERATION_Enter,
                "", label1, label2);
    }

    /**
     * Example: labels "A" and "B" give action "BookPage.Classlist.Click.Book" and label "A_B"; an
     * empty estate code makes the category "_.Clubhouse".
     */
    public void sendClubhouseTracker_BookPage_ClickBook(String label1, String label2) {
        sendClubhouseTracker(ACTION_SOURCE_BookPage, ACTION_SOURCE_Classlist, ACTION_OPERATION_Click,
                "Book", label1, label2);
    }

    public void sendClubhouseTracker_BookPage_ClickBooksuccess(String label1, String label2) {
        sendClubhouseTracker(ACTION_SOURCE_BookPage, ACTION_SOURCE_Classlist, ACTION_OPERATION_Click,
                "Booksuccess", label1, label2);
    }

    public void sendClubhouseTracker_Detail_Enter(String actionTarget, String label1, String label2) {
        sendClubhouseTracker("Detail", actionTarget, ACTION_OPERATION_Enter,
                "", label1, label2);
    }

    public void sendClubhouseTracker_BookingRecordEnter(String actionTarget) {
        sendClubhouseTracker("BookingRecord", actionTarget, ACTION_OPERATION_Enter,
                "", "", "");
    }

}
