/*
 * Holds the single field parsed from a visit record reply, read through its getter.
 */
package com.welbelia.MerchantModule.bean;

/**
 * The result of a visit record request: its result type, 0 when nothing was done.
 */
public class ServerResultTypeBean {

    private int ResultType;

    public int getResultType() {
        return ResultType;
    }
}
