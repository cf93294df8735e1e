/*
 * Base for payment tasks: every subclass parses replies with PayResponseBean, which converts the
 * XML reply, checks its signature and maps resp_code to a result. Subclasses add the endpoint and
 * parameters.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

public abstract class BasePayInterfaceTask extends BaseHttpInterfaceTask {

    /**
     * Payment channel codes as int constants; they are compile-time constants, so they can be read
     * as BasePayInterfaceTask.PayType.QUICK without an instance.
     */
    public class PayType{
        public final static int NONE = 0;
        public final static int QUICK = 1;
        public final static int ALIPAY = 2;
        public final static int WECHART = 3;
        public final static int PREPAY = 4;
    }

    public BasePayInterfaceTask(FormInterface iForm) {
        super(iForm);
    }

    @Override
    public HttpResponseBean getHttpResponseBean() {
        return new PayResponseBean();
    }
}
