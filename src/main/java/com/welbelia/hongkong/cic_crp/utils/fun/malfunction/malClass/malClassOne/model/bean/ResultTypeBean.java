/*
 * Carries an integer result type for BaseBuzObjDataManager.ResultType through a read-only getter,
 * 0 unless set.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{

    private int type;

    public int getType() {
        return type;
    }

}
