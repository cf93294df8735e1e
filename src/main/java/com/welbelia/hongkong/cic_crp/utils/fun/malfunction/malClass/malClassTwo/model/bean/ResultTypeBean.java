/*
 * Carries an integer result type for BaseBuzObjDataManager.ResultType, readable through getType
 * and with no setter.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int type;

    public int getType() {
        return type;
    }
}
