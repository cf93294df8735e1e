/*
 * Carries an upload's integer result code; MemberCardEditorPresenter treats 1 as success.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;


    public int getType() {
        return type;
    }
}
