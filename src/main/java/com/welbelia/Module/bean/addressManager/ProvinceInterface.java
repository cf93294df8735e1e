/*
 * Serializable top of the address tree. addCity takes the bound city type T, and getCityBeen
 * returns the cities as a list.
 */
package com.welbelia.Module.bean.addressManager;

import java.io.Serializable;
import java.util.ArrayList;

public interface ProvinceInterface<T extends CityInterface> extends Serializable {

    String getProvinceId();

    void setProvinceId(String provinceId);

    String getChiName();

    void setChiName(String chiName);

    void addCity(T city);

    ArrayList<? extends CityInterface> getCityBeen();
}
