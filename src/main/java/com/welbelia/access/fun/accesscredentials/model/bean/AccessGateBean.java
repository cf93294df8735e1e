/*
 * Gate entry point built from a pair of controllers, one for each direction, with the direction
 * fixed at construction. Every request for its controller resolves through that direction flag.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * 闸机 (绑定了进、出的门禁控制器)
 */
public class AccessGateBean implements AccessEntranceObj {

    private final AccessControlBean mInAccessControlBean;
    private final AccessControlBean mOutAccessControlBean;
    private final boolean mIoState;
    private String mName;

    /**
     * @param inAccessControlBean  进门禁控制器
     * @param outAccessControlBean 出门禁控制器
     * @param ioState              true:进;false:出
     * @param name                 UI上的名称
     */
    public AccessGateBean(AccessControlBean inAccessControlBean, AccessControlBean outAccessControlBean, boolean ioState, String name) {
        mInAccessControlBean = inAccessControlBean;
        mOutAccessControlBean = outAccessControlBean;
        mIoState = ioState;
        mName = name;
    }

    @Override
    public int getAccessEntranceType() {
        // Always INT_AccessGate, that is 2, whatever controllers were passed in.
        return INT_AccessGate;
    }

    @Override
    public AccessControlBean getAccessControlBean() {
        // The flag never changes after construction, so a gate built with true always gives its in
        // controller and one built with false always its out controller; a null controller for
        // that side is returned as is.
        return mIoState ? mInAccessControlBean : mOutAccessControlBean;
    }

    @Override
    public String getName() {
        return mName;
    }

    public boolean isIoState() {
        return mIoState;
    }
}
