/*
 * Represents a district, the leaf level of the region tree: it holds its id, its name and the id
 * of its parent city, links back only through that id, and keeps no children.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

import com.welbelia.Module.bean.addressManager.DistrictInterface;

public class DistrictBean implements DistrictInterface {

    String PrefecturesId;   // id
    String ChiName; // 名字
    String CityId; //  父ID

    /**
     * Prints the three fields, quoting only ChiName.
     */
    @Override
    public String toString() {
        return "DistrictBean{" +
                "PrefecturesId=" + PrefecturesId +
                ", ChiName='" + ChiName + '\'' +
                ", CityId=" + CityId +
                '}';
    }

    @Override
    public String getPrefecturesId() {
        return PrefecturesId;
    }

    @Override
    public void setPrefecturesId(String prefecturesId) {
        this.PrefecturesId = prefecturesId;
    }

    @Override
    public String getChiName() {
        return ChiName;
    }

    @Override
    public void setChiName(String chiName) {
        this.ChiName = chiName;
    }

    @Override
    public String getCityId() {
        return CityId;
    }

    @Override
    public void setCityId(String cityId) {
        this.CityId = cityId;
    }
}
