/*
 * Serializable row of the points scale list, holding a content text and a score text shown side by
 * side plus a numeric type.
 */
package com.welbelia.ecommerce.function.ecIntegral.model.bean;

import java.io.Serializable;

public class IntegralScaleBean implements Serializable {
    /**
     * Left at 0 on the extra row that the scale presenter appends, because that presenter sets
     * only content and score.
     */
    long IntergralType;


    String Content;
    String Score;


    public long getIntergralType() {
        return IntergralType;
    }

    public void setIntergralType(long intergralType) {
        IntergralType = intergralType;
    }


    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }
}
