/*
 * Holds the web address and activity name returned by the get-web-URL request; both getters return
 * an empty string instead of null, so callers need no null checks.
 */
package com.welbelia.fun.takeout.ordermgt.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class GetWebUrlResultBean implements BaseBuzObjDataManager.ResultType{
    private String WebUrl; //webURL
    private String ActivityName; //活动名稱

    public String getWebUrl() {
        return WebUrl == null ? "" : WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getActivityName() {
        return ActivityName == null ? "" : ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }
}
