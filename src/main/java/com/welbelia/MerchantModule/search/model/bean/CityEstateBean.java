/*
 * Holds an int id and a name, exposing the PrefecturesId and Name fields through accessors named
 * for an app city; the name getter never returns null.
 */
package com.welbelia.MerchantModule.search.model.bean;

public class CityEstateBean {

    private int PrefecturesId;
    private String Name;
    public int getAppCityId() {
        return PrefecturesId;
    }

    public void setAppCityId(int appCityId) {
        this.PrefecturesId = appCityId;
    }


    public String getCityChiName() {
        return Name == null ? "" : Name;
    }

    public void setCityChiName(String cityChiName) {
        this.Name = cityChiName;
    }
}
