/*
 * Serializable holder that pairs one FeedbackBean with an int count. Both are set and read through
 * plain accessors with no checks, and nothing here ties the count to the bean.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class OneFeedbackBean implements Serializable {

    private int FeedbackCount;
    private FeedbackBean Feedback;

    public int getFeedbackCount() {
        return FeedbackCount;
    }

    public void setFeedbackCount(int FeedbackCount) {
        this.FeedbackCount = FeedbackCount;
    }

    public FeedbackBean getFeedback() {
        return Feedback;
    }

    public void setFeedback(FeedbackBean Feedback) {
        this.Feedback = Feedback;
    }

}
