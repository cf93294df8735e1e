/*
 * Pairs a FeedbackCount with a list of FeedbackBean entries. The count is stored on its own and
 * never derived from the list's size, so the two may differ.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackListItemBean implements Serializable {
    private int FeedbackCount;
    public int getFeedbackCount() {
        return this.FeedbackCount;
    }

    public void setFeedbackCount(int FeedbackCount) {
        this.FeedbackCount = FeedbackCount;
    }

    public ArrayList<FeedbackBean> getFeedbacklt() {
        return this.Feedbacklt;
    }

    public void setFeedbacklt(ArrayList<FeedbackBean> Feedbacklt) {
        this.Feedbacklt = Feedbacklt;
    }

    private ArrayList<FeedbackBean> Feedbacklt;


}
