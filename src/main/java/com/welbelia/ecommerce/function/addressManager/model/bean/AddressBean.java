/*
 * Holds one shopping address as string fields, with two sets of accessors over the same fields:
 * plain getters such as getProvince and getShoppingAddressId turn null into an empty string, while
 * interface getters such as getProvinceName and getUserShoppingAddressId return the stored value,
 * null included. Display text is derived on demand: getFullAddress concatenates names and detail,
 * and getProvinceText passes the region fields to RegionUtils, so it follows the configured
 * language mode. An instance counts as empty while it has no address id.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.ecommerce.function.addressManager.model.RegionUtils;

public class AddressBean implements AddressInterface {

    /**
     * Read by both getShoppingAddressId and getUserShoppingAddressId, written by both matching
     * setters, and tested by isEmpty.
     */
    String ShoppingAddressId;

    String Province; // 省
    String City;  // 市
    String Area;    // 区 or 香港地区（增)
    String Street; // 街
    String Building; // 楼(例如：XXX商厦）
    String Floor;    // 楼层（例如：3楼）

    String Unit; // 单元号 （例如: B12）

    String AddressDetail;    // 地址（例如：苹果茶几12）

    String Receiver;        // 收货人


    String ReceiverPhone;       // 收货人电话

    boolean IsDefault;

    String ZipCode; // 邮编

    String ProvinceId;  // 省id
    String CityId; //  市id
    String AreaId;   // 区id

    String FullAddress;     // 详细地址

    /**
     * Stored text returned by getmProvinceText; getProvinceText does not read it and recomputes
     * from Area, City and Province.
     */
    private String mProvinceText;   // 省市区 拼接

    private String CurrentServerTime;

    /**
     * Every field starts null, so the result reports isEmpty() as true until an id is set.
     */
    public static AddressBean emptyInstance(){
        return new AddressBean();
    }

    @Override
    public String toString() {
        return "AddressBean{" +
                "ShoppingAddressId='" + ShoppingAddressId + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", Area='" + Area + '\'' +
                ", Street='" + Street + '\'' +
                ", Building='" + Building + '\'' +
                ", Floor='" + Floor + '\'' +
                ", Unit='" + Unit + '\'' +
                ", AddressDetail='" + AddressDetail + '\'' +
                ", Receiver='" + Receiver + '\'' +
                ", ReceiverPhone='" + ReceiverPhone + '\'' +
                ", IsDefault=" + IsDefault +
                ", ZipCode='" + ZipCode + '\'' +
                ", ProvinceId='" + ProvinceId + '\'' +
                ", CityId='" + CityId + '\'' +
                ", AreaId='" + AreaId + '\'' +
                ", FullAddress='" + FullAddress + '\'' +
                ", mProvinceText='" + mProvinceText + '\'' +
                ", CurrentServerTime='" + CurrentServerTime + '\'' +
                '}';
    }

    /**
     * Null comes back as "", so string building never prints null; getFloor, getUnit, getStreet,
     * getProvince, getCity, getArea and getShoppingAddressId do the same.
     */
    public String getBuilding() {
        return Building==null?"":Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFloor() {
        return Floor==null?"":Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getUnit() {
        return Unit==null?"":Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getShoppingAddressId() {
        return ShoppingAddressId==null?"":ShoppingAddressId;
    }

    public void setShoppingAddressId(String shoppingAddressId) {
        ShoppingAddressId = shoppingAddressId;
    }

    public String getProvince() {
        return Province==null?"":Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City==null?"":City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area==null?"":Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getStreet() {
        return Street==null?"":Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    /**
     * Writes the same IsDefault flag as setIsDefault.
     */
    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public String getmProvinceText() {
        return mProvinceText==null?"":mProvinceText;
    }

    public void setmProvinceText(String mProvinceText) {
        this.mProvinceText = mProvinceText;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    /**
     * Built on each call, with no separators, from province, city, area and detail: P, C, A, D
     * give "PCAD"; these getters pass nulls through, so a missing part prints as null.
     */
    @Override
    public String getFullAddress() {
        return getProvinceName() + getCityName() + getAreaName() + getAddressDetail();
    }

    @Override
    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    /**
     * Returns the raw id, possibly null, unlike getShoppingAddressId on the same field.
     */
    @Override
    public String getUserShoppingAddressId() {
        return ShoppingAddressId;
    }

    @Override
    public void setUserShoppingAddressId(String userShoppingAddressId) {
        this.ShoppingAddressId = userShoppingAddressId;
    }

    @Override
    public String getReceiver() {
        return Receiver;
    }

    @Override
    public void setReceiver(String receiver) {
        this.Receiver = receiver;
    }

    @Override
    public String getReceiverPhone() {
        return ReceiverPhone;
    }

    @Override
    public void setReceiverPhone(String receiverPhone) {
        ReceiverPhone = receiverPhone;
    }

    @Override
    public String getAddressDetail() {
        return AddressDetail;
    }

    @Override
    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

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
     * The area, province and city name accessors share the Area, Province and City fields with
     * getArea, getProvince and getCity, but return null as stored.
     */
    @Override
    public String getAreaName() {
        return Area;
    }

    @Override
    public void setAreaName(String areaName) {
        this.Area = areaName;
    }

    @Override
    public String getProvinceName() {
        return Province;
    }

    @Override
    public void setProvinceName(String provinceName) {
        this.Province = provinceName;
    }

    @Override
    public String getCityName() {
        return City;
    }

    @Override
    public void setCityName(String cityName) {
        this.City = cityName;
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

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Region-only text in the configured language, e.g. "A,C,P" in English or "P C A" otherwise,
     * with empty parts skipped.
     */
    public String getProvinceText(){
        String str = RegionUtils.getSelectedRegionText(Area, City, Province);
        return str;
    }

    /**
     * True when the id is null or empty, whatever the other fields hold.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(ShoppingAddressId);
    }
}
