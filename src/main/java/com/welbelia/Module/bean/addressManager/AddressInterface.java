/*
 * Serializable contract for one shopping address. It holds an address id, then province, city and
 * area, each as an id plus a display name. It also holds a zip code, street detail, receiver name
 * and phone, a default flag and a full address string. The default flag is read with isDefault and
 * written with setIsDefault.
 */
package com.welbelia.Module.bean.addressManager;

import java.io.Serializable;

public interface AddressInterface extends Serializable {
    String getUserShoppingAddressId();

    void setUserShoppingAddressId(String userShoppingAddressId);

    String getProvinceId();

    void setProvinceId(String provinceId);

    String getProvinceName();

    void setProvinceName(String provinceName);

    String getCityId();

    void setCityId(String cityId);

    String getCityName();

    void setCityName(String cityName);

    String getAreaId();

    void setAreaId(String areaId);

    String getAreaName();

    void setAreaName(String areaName);

    String getZipCode();

    void setZipCode(String zipCode);

    String getAddressDetail();

    void setAddressDetail(String addressDetail);

    String getReceiver();

    void setReceiver(String receiver);

    String getReceiverPhone();

    void setReceiverPhone(String receiverPhone);

    boolean isDefault();

    void setIsDefault(boolean isDefault);

    String getFullAddress();

    void setFullAddress(String fullAddress);
}
