/*
 * Holds one row of the user's exchange-ratio table, with a type, content text and score kept as
 * text.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 類別：個人纍 兌換比例表
 */
public class UserIntergralScaleBean implements BaseBuzObjDataManager.ResultType{

    /**
     * These two fields back the ResultType interface, but no constructor or setter here assigns
     * them, so they keep their defaults unless set from outside the class.
     */
    private int ResultType;
    private String ResultMessage;

    private int IntergralType;
    private String Content;
    private String Score;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public int getIntergralType() {
        return IntergralType;
    }

    public void setIntergralType(int intergralType) {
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
