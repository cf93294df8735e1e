/*
 * Carries a result code as a BaseBuzObjDataManager.ResultType; the constructor sets only the code,
 * so getMalfunctionId returns null unless the field is assigned elsewhere.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String MalfunctionId;

    public ResultTypeBean(int resultType) {
        ResultType = resultType;
    }

    public int getType() {
        return ResultType;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }
}
