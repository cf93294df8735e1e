/*
 * Holds one message text that callers read through getMsgContent.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

public class PushMsg {
    private String MsgContent;

    public PushMsg() {
    }

    public String getMsgContent() {
        return MsgContent;
    }
}
