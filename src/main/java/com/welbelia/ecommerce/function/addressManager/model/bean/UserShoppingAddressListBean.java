/*
 * Holds one shopping address in the list form, implementing the same interface as AddressBean but
 * with its own field names such as UserShoppingAddressId, Recevier and ProvinceName. Every getter
 * returns the stored value unchanged, null included, with no conversion to an empty string.
 * getFullAddress builds its text from the names and detail on each call.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

import com.welbelia.Module.bean.addressManager.AddressInterface;

public class UserShoppingAddressListBean implements AddressInterface {

    String UserShoppingAddressId;
    /**
     * Receiver name, read and written through getReceiver and setReceiver.
     */
    String Recevier;
    String RecevierPhone;
    String AddressDetail;

    String FullAddress;     // 详细地址
    boolean IsDefault;
    String ZipCode;
    String AreaName;
    String ProvinceName;
    String CityName;

    String ProvinceId;  // 省id
    String CityId; //  市id
    String AreaId;   // 区id

    /**
     * Lists every field except FullAddress; ids are printed without quotes.
     */
    @Override
    public String toString() {
        return "UserShoppingAddressListBean{" +
                "UserShoppingAddressId=" + UserShoppingAddressId +
                ", Recevier='" + Recevier + '\'' +
                ", RecevierPhone='" + RecevierPhone + '\'' +
                ", AddressDetail='" + AddressDetail + '\'' +
                ", IsDefault=" + IsDefault +
                ", ZipCode='" + ZipCode + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", ProvinceName='" + ProvinceName + '\'' +
                ", CityName='" + CityName + '\'' +
                ", ProvinceId=" + ProvinceId +
                ", CityId=" + CityId +
                ", AreaId=" + AreaId +
                '}';
    }

    /**
     * Concatenates province, city, area and detail with no separator: P, C, A, D give "PCAD", and
     * any null part prints as null.
     */
    @Override
    public String getFullAddress() {
        return getProvinceName() + getCityName() + getAreaName() + getAddressDetail();
    }

    @Override
    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    @Override
    public String getUserShoppingAddressId() {
        return UserShoppingAddressId;
    }

    @Override
    public void setUserShoppingAddressId(String userShoppingAddressId) {
        this.UserShoppingAddressId = userShoppingAddressId;
    }

    /**
     * The interface receiver methods map onto the Recevier and RecevierPhone fields.
     */
    @Override
    public String getReceiver() {
        return Recevier;
    }

    @Override
    public void setReceiver(String receiver) {
        Recevier = receiver;
    }

    @Override
    public String getReceiverPhone() {
        return RecevierPhone;
    }

    @Override
    public void setReceiverPhone(String receiverPhone) {
        RecevierPhone = receiverPhone;
    }

    @Override
    public String getAddressDetail() {
        return AddressDetail;
    }

    @Override
    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    /**
     * Default flag as stored; it stays false until setIsDefault is called, since nothing else here
     * writes it.
     */
    @Override
    public boolean isDefault() {
        return IsDefault;
    }

    @Override
    public void setIsDefault(boolean isDefault) {
        this.IsDefault = isDefault;
    }

    @Override
    public String getZipCode() {
        return ZipCode;
    }

    @Override
    public void setZipCode(String zipCode) {
        this.ZipCode = zipCode;
    }

    /**
     * Name getters return null when the field was never set, unlike AddressBean.getArea and the
     * other plain AddressBean getters.
     */
    @Override
    public String getAreaName() {
        return AreaName;
    }

    @Override
    public void setAreaName(String areaName) {
        this.AreaName = areaName;
    }

    @Override
    public String getProvinceName() {
        return ProvinceName;
    }

    @Override
    public void setProvinceName(String provinceName) {
        this.ProvinceName = provinceName;
    }

    @Override
    public String getCityName() {
        return CityName;
    }

    @Override
    public void setCityName(String cityName) {
        this.CityName = cityName;
    }

    /**
     * Ids are plain strings and are not checked against the name fields.
     */
    @Override
    public String getProvinceId() {
        return ProvinceId;
    }

    @Override
    public void setProvinceId(String provinceId) {
        this.ProvinceId = provinceId;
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
    public String getAreaId() {
        return AreaId;
    }

    @Override
    public void setAreaId(String areaId) {
        this.AreaId = areaId;
    }
}
