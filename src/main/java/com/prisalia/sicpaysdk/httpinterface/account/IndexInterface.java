/*
 * Home page task built directly on BaseHttpInterfaceTask rather than the account base; its
 * interface name is null, and everything else is left to subclasses.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import com.prisalia.base.FormInterface;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

/**
 * 首页
 */

public abstract class IndexInterface
        extends BaseHttpInterfaceTask {
    public IndexInterface(FormInterface fi) {
        super(fi);
    }

    @Override
    public String InterfaceName() {
        return null;
    }
}
