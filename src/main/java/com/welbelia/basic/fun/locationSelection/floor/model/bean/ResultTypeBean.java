/*
 * Carries the numeric result type of an upload reply; FloorEditorPresenter treats type 1 as
 * success and any other value as failure.
 */
package com.welbelia.basic.fun.locationSelection.floor.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    /**
     * {
     * "type" : 1
     * }
     */

    private int type;

    public int getType() {
        return type;
    }
}
