/*
 * Request body for the key exchange, carrying the merchant public key text that SyncKeyTask loads
 * and sends to the server.
 */
package com.prisalia.lib.api.front.comm.synckey;

import java.io.Serializable;

public class SyncKeyReqParam implements Serializable {
    /**
     * 证书信息
     */
    private String certInfo;

    public String getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }

}
