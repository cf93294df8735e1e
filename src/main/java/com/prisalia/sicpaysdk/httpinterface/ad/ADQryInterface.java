/*
 * Queries ad placement data from comm/QueryAdPut.do; the ad base task supplies the reply parser
 * and subclasses handle the results.
 */
package com.prisalia.sicpaysdk.httpinterface.ad;

import com.prisalia.base.FormInterface;

public abstract class ADQryInterface extends BaseADInterfaceTask {

    public ADQryInterface(FormInterface form) {
        super(form);
    }

    @Override
    public String InterfaceName() {
        return "comm/QueryAdPut.do";
    }
}
