/*
 * Plain serializable holder for one node of the service-info config list, with one getter and one
 * setter per field and no logic. A node can hold nested nodes in subService, which forms a tree.
 * ServerBeanConverter reads only a top-level node's agencyId, terminalNo, childMerchantNo,
 * isOversea, wgUrl, frontUrl, environment and envName. appid, serviceUrl, subService and version
 * are carried here but not converted.
 */
package com.prisalia.lib.api.front.comm.serviceinfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * /appServiceInfo/getServiceInfo 返回参数中confInfo的一个节点信息
 *
 */
public class ServiceConfBean implements Serializable {

    private String agencyId;                        //机构号
    private String appid;                          //应用ID
    private String childMerchantNo;                //子商户编号
    private String wgUrl;                          //网关的URL
    private String envName;                        //环境名称
    private String frontUrl;                       //前台服务的URL
    /**
     * These two are primitive ints, so they cannot be null; a newly constructed bean starts them
     * at 0, and during conversion their values go through EnvironmentFlags.
     */
    private int environment;                    	//环境编号
    private int isOversea;                        //海外环境标识
    private String serviceUrl;                     //服务的URL
    private String terminalNo;                     //商户终端号
    /**
     * Holds nodes of this same type, but converting a node does not descend into them.
     */
    private List<ServiceConfBean> subService;      //子服务节点
    private String version;                        //版本

    public String getAgencyId() {
        return agencyId;
    }

    public String getAppid() {
        return appid;
    }

    public String getChildMerchantNo() {
        return childMerchantNo;
    }

    public String getEnvName() {
        return envName;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public int getIsOversea() {
        return isOversea;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this bean.
     */
    public List<ServiceConfBean> getSubService() {
        return subService;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getVersion() {
        return version;
    }

    public String getWgUrl() {
        return wgUrl;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChildMerchantNo(String childMerchantNo) {
        this.childMerchantNo = childMerchantNo;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setSubService(List<ServiceConfBean> subService) {
        this.subService = subService;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWgUrl(String wgUrl) {
        this.wgUrl = wgUrl;
    }
}
