/*
 * Represents one city as a node between a province and its districts: it keeps its own id and
 * name, the parent province id as a string, and a child list of DistrictBean filled through
 * addDistrict.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

import com.welbelia.Module.bean.addressManager.CityInterface;

import java.util.ArrayList;

public class CityBean implements CityInterface<DistrictBean> {

    String CityId;  // id
    String ChiName; // 名字
    String ProvinceId; //  父ID

    /**
     * Starts empty; addDistrict appends without checking for duplicates or the district's CityId.
     */
    ArrayList<DistrictBean> mDistrictBeen = new ArrayList<>();

    @Override
    public String toString() {
        return "CityBean{" +
                "CityId=" + CityId +
                ", ChiName='" + ChiName + '\'' +
                ", ProvinceId=" + ProvinceId +
                '}';
    }

    @Override
    public String getCityId() {
        return CityId;
    }

    @Override
    public void setCityId(String cityId) {
        this.CityId = cityId;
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
    public String getProvinceId() {
        return ProvinceId;
    }

    @Override
    public void setProvinceId(String provinceId) {
        this.ProvinceId = provinceId;
    }

    @Override
    public void addDistrict(DistrictBean districtBean) {
        mDistrictBeen.add(districtBean);
    }


    /**
     * Returns the live list, so changes made by callers alter this city.
     */
    @Override
    public ArrayList<DistrictBean> getDistrictBeen() {
        return mDistrictBeen;
    }
}
