/*
 * Carries a server reply to an upload: a numeric result type and an optional message. The creator
 * presenter treats a type of 1 as success and any other value as failure.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**说明逻辑错误服务返回的结果内容bean
 */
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
