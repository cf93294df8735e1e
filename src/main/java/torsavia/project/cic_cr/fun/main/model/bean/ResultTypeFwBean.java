/*
 * Wraps one integer result type for the module's data manager, read through getType.
 */
package torsavia.project.cic_cr.fun.main.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 结果类型Fw:Fram Work
 * 获取Module的结果类型
 */

public class ResultTypeFwBean implements BaseBuzObjDataManager.ResultType{

    private int type;

    public int getType() {
        return type;
    }
}
