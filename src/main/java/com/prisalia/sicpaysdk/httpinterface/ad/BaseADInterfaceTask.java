/*
 * Base for ad requests: it makes ad tasks parse their replies with ADResponseBean, and leaves
 * endpoint names and callbacks to subclasses.
 */
package com.prisalia.sicpaysdk.httpinterface.ad;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

public abstract class BaseADInterfaceTask extends BaseHttpInterfaceTask {

    public BaseADInterfaceTask(FormInterface form) {
        super(form);
    }

    @Override
    public HttpResponseBean getHttpResponseBean() {
        return new ADResponseBean();
    }
}
