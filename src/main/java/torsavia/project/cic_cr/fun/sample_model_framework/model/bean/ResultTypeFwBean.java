/*
 * Implements BaseBuzObjDataManager.ResultType and exposes a private int list type through getType.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeFwBean implements BaseBuzObjDataManager.ResultType {

    public int getType() {
        return type;
    }


    private int type;//列表类型


}
