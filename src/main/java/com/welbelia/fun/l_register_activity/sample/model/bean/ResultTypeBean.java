package com.welbelia.fun.l_register_activity.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * result type returned by an upload request
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    /**
     * Raw result code of an upload; SampleEditorPresenter treats only 1 as success and anything
     * else as a failed edit.
     */
    public int getType() {
        return type;
    }
}
