/*
 * Carries the integer result type of an upload; BuildingEditorPresenter treats type 1 as success.
 */
package com.welbelia.basic.fun.locationSelection.building.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{

    private int type;

    public int getType() {
        return type;
    }
}
