/*
 * Concrete handler that leaves every per-code hook empty and claims no special codes. Each failure
 * therefore falls through to the base class's range checks, and a reply takes effect solely
 * through the listener callbacks.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;

/**
 * 处理一些服务器不在BaseServerResultHandler 范围内的错误代码
 *
 */
public class CommonServerResultHandler extends BaseServerResultHandler {

    /**
     * Adds onDataFail, with an empty default, to the base listener contract.
     */
    public abstract  static class Listener extends BaseServerResultHandler.Listener {

        protected void onDataFail(RequestStatus rs) {}
    }

    private Listener mListener;

    public CommonServerResultHandler(Context context, String result, Listener listener) {
        super(context, result, listener);
        mListener = listener;
    }


    /**
     * Returning false sends every failure code on to the base class's 1xxx and 2xxx checks.
     */
    protected boolean dealSpecialError(RequestStatus rs) {

        return false;
    }

    protected void dealDataError(RequestStatus rs) {

    }

    protected void dealLackOfPermission(RequestStatus rs) {

    }

    protected void dealUserFailure(RequestStatus rs) {

    }

    protected void dealVerifying(RequestStatus rs) {

    }

    protected void dealWithoutVerify(RequestStatus rs) {

    }

    /**
     * This is declared abstract in the base class and must be provided; the base dispatch calls it
     * for 1004.
     */
    @Override
    protected void dealUserOffline(RequestStatus rs) {

    }
}
