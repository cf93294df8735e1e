/*
 * Carries an upload reply as a numeric result type and a message; the creator presenter treats
 * only type 1 as success.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
