/*
 * Carries an integer result type code that the data manager reads through getType; with no setter,
 * it stays 0 unless filled reflectively.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    public int getType() {
        return type;
    }

    private int type;
}
