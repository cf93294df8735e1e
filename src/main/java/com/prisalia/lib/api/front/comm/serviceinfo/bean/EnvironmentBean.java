/*
 * Response bean for the service-info request, holding the config list, the error code and message,
 * and the latest token. Success needs both HTTP-level success from NetRespBean and an error code
 * that is 000000, null or empty.
 */
package com.prisalia.lib.api.front.comm.serviceinfo.bean;

import android.text.TextUtils;

import com.prisalia.lib.api.net.NetRespBean;

import java.io.Serializable;
import java.util.List;

public class EnvironmentBean extends NetRespBean implements Serializable{

    //服务器配置信息，对应 /appServiceInfo/getServiceInfo 返回的confInfo字段
    private List<ServiceConfBean> confInfo;
    private String errCode;
    private String errMsg;
    private String latestToken;
    public List<ServiceConfBean> getConfInfo() {
        return confInfo;
    }
    public String getErrCode() {
        return errCode;
    }
    public String getErrMsg() {
        return errMsg;
    }
    public String getLatestToken() {
        return latestToken;
    }

    public boolean isSuccess() {
        // For example, HTTP success with errCode 999997 is a failure, while HTTP success with no
        // errCode is a success.
        return super.isRespHttpSuccess()&&("000000".equals(errCode)||TextUtils.isEmpty(errCode));
    }
    public void setConfInfo(List<ServiceConfBean> confInfo) {
        this.confInfo = confInfo;
    }
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    public void setLatestToken(String latestToken) {
        this.latestToken = latestToken;
    }
}
