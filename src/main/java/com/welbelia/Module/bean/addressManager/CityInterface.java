/*
 * Serializable city node between province and district. T fixes which district type addDistrict
 * accepts, while getDistrictBeen returns any DistrictInterface list.
 */
package com.welbelia.Module.bean.addressManager;

import java.io.Serializable;
import java.util.ArrayList;

public interface CityInterface<T extends DistrictInterface> extends Serializable {
    String getCityId();

    void setCityId(String cityId);

    String getChiName();

    void setChiName(String chiName);

    String getProvinceId();

    void setProvinceId(String provinceId);

    void addDistrict(T district);

    ArrayList<? extends DistrictInterface> getDistrictBeen();
}
