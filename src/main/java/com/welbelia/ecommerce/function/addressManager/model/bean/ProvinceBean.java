/*
 * Represents a province, the top of the region tree, holding its id, its name and a list of
 * CityBean children filled through addCity; each city refers back only through its own ProvinceId
 * string.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

import com.welbelia.Module.bean.addressManager.ProvinceInterface;

import java.util.ArrayList;

public class ProvinceBean implements ProvinceInterface<CityBean> {

    String ChiName; // 名字
    String ProvinceId; //  id

    /**
     * addCity appends without setting the city's ProvinceId or rejecting duplicates, and
     * getCityBeen returns this same list.
     */
    ArrayList<CityBean> mCityBeen = new ArrayList<>();

    @Override
    public String toString() {
        return "ProvinceBean{" +
                "ChiName='" + ChiName + '\'' +
                ", ProvinceId=" + ProvinceId +
                '}';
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
    public void addCity(CityBean cityBean) {
        mCityBeen.add(cityBean);
    }

    @Override
    public ArrayList<CityBean> getCityBeen() {
        return mCityBeen;
    }
}
