/*
 * Serializable holder for a single network RespBean reference, with no other fields or logic.
 */
package com.prisalia.lib.api.front.packet;

import com.prisalia.lib.api.front.RespBean;

import java.io.Serializable;

public class FrontRespBean implements Serializable {
    private RespBean respBean;

    public RespBean getRespBean() {
        return respBean;
    }

    public void setRespBean(RespBean respBean) {
        this.respBean = respBean;
    }
}
