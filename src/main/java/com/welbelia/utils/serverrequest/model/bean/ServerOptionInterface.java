/*
 * Supplies the settings a remote call needs: web service URL, remote interface name and master
 * secret. It is Serializable, so implementations can be passed through Java serialization.
 */
package com.welbelia.utils.serverrequest.model.bean;

import java.io.Serializable;

public interface ServerOptionInterface extends Serializable {

    /**
     * 获取webservice的URL
     */
    public String getWebserviceUrl();

    /**
     * 获取servicename
     */
    public String getRemoteInterface();

    /**
     * 获取masterSecret
     */
    public String getMasterSecret();

}
