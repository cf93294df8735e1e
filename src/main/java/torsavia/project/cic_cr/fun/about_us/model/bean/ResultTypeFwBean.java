/*
 * Exposes an int result type through the ResultType interface; nothing in this class assigns it.
 */
package torsavia.project.cic_cr.fun.about_us.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeFwBean implements BaseBuzObjDataManager.ResultType{
	private int type;

	public int getType() {
		return type;
	}
}
