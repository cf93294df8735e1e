/*
 * Carries the single integer result type of a server reply through the ResultType interface. The
 * value is zero when it was never set.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType{

    private int ResultType;

    public int getType() {
        return ResultType;
    }

}
