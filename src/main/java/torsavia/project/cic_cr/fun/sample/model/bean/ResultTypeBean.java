/*
 * Wraps one integer result type; SampleEditorPresenter treats a type of 1 as a successful upload.
 */
package torsavia.project.cic_cr.fun.sample.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{
    private int type;


    public int getType() {
        return type;
    }

}
