/*
 * Serializable city record holding an id, a name and an English name. Each field has a getter and
 * setter except the English name, which is read-only here.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;

public class AppCityBean implements Serializable {

    long AppCityId;


    String AppCityName;

    String AppCityEngName;
    /**
     * toString shows only the id and the name.
     */
    @Override
    public String toString() {
        return "AppCityBean{" +
                "AppCityId=" + AppCityId +
                ", AppCityName='" + AppCityName + '\'' +
                '}';
    }

    public long getAppCityId() {
        return AppCityId;
    }

    public void setAppCityId(long appCityId) {
        AppCityId = appCityId;
    }

    public String getAppCityName() {
        return AppCityName;
    }

    public void setAppCityName(String appCityName) {
        AppCityName = appCityName;
    }

    public String getAppCityEngName() {
        return AppCityEngName;
    }
}
