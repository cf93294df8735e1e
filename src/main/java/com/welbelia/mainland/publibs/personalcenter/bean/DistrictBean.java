/*
 * Serializable district record keyed by PrefecturesId, with a Chinese name and a CityId that
 * matches the key CityBean carries.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;

public class DistrictBean implements Serializable {


    String PrefecturesId;


    String ChiName;

    String CityId;

    /**
     * As in CityBean, ids print without quotes and the name inside single quotes. A null field
     * prints as null.
     */
    @Override
    public String toString() {
        return "DistrictBean{" +
                "PrefecturesId=" + PrefecturesId +
                ", ChiName='" + ChiName + '\'' +
                ", CityId=" + CityId +
                '}';
    }

    public String getPrefecturesId() {
        return PrefecturesId;
    }

    public void setPrefecturesId(String prefecturesId) {
        PrefecturesId = prefecturesId;
    }

    public String getChiName() {
        return ChiName;
    }

    public void setChiName(String chiName) {
        ChiName = chiName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }
}
