/*
 * Reports an ad click to the server endpoint comm/ClickAdPut.do without the automatic loading
 * dialog, then routes the parsed reply to the success hook or the failure hook.
 */
package com.prisalia.sicpaysdk.httpinterface.ad;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpResponseBean;

import org.json.JSONObject;

public abstract class ADClickInterface extends BaseADInterfaceTask {

    public ADClickInterface(FormInterface form) {
        super(form);
        // Turns off the base task's automatic loading dialog for click reports.
        AutoStartLoadingDialog(false);
    }

    @Override
    public String InterfaceName() {
        return "comm/ClickAdPut.do";
    }

    @Override
    public void response(HttpResponseBean responseBean) {
        mBaseForm.hideLoadingDialog_mt();
        JSONObject responseData = responseBean.getResponseData();
        if (responseBean.isSuccess()) {
            SuccCallBack(responseData);
        } else {
            // A failure carrying response code 100026 ends here silently, so neither FailRequest
            // nor any other hook runs.
            if ("100026".equals(responseBean.getResponseCode())) {
                return;
            }
            FailRequest();
        }
    }
}
