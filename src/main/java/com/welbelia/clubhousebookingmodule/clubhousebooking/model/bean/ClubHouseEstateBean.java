/*
 * A minimal estate object for this module that holds an estate code, an app estate id and a
 * merchant id, and is passed between Android components as a Parcelable. Only those three values,
 * plus the legacy id and code getters, are backed by fields. The name, city, legacy app code and
 * CSS getters return null or 0, and their setters do nothing. getEstateInterface returns the
 * object itself.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;

import java.util.Locale;

public class ClubHouseEstateBean implements Parcelable,ClubHouseEstateInterface {
    private String mEstateCode;
    private String mEstateId;
    private String AppMerchantId;

    /**
     * Mind the argument order: the first argument is the id, stored in mEstateId, and the second
     * is the code.
     */
    public ClubHouseEstateBean(String appEstateId, String estateCode,String appMerchantId) {
        mEstateCode = estateCode;
        mEstateId = appEstateId;
        this.AppMerchantId = appMerchantId;
    }

    @Override
    public String getAppEstateId() {
        return mEstateId;
    }
    @Override
    public void setAppEstateId(String appEstateId){
        mEstateId = appEstateId;
    }
    @Override
    public String getEstateCode() {
        return mEstateCode;
    }
    @Override
    public void setEstateCode(String estateCode){
        mEstateCode = estateCode;
    }
    @Override
    public String getEstateName8LanguageMode(Locale Locale) {
        return null;
    }

    @Override
    public void setEstateName8LanguageMode(Locale Locale, String estateName) {

    }

    @Override
    public long getAppCityId() {
        return 0;
    }

    @Override
    public void setAppCityId(long appCityId) {
    }

    @Override
    public String getCityName8LanguageMode(Locale Locale) {
        return null;
    }

    @Override
    public void setCityName8LanguageMode(Locale Locale, String cityName) {

    }

    @Override
    public String getAppCode4Old() {
        return null;
    }

    @Override
    public String getEstateCss() {
        return null;
    }

    /**
     * Returns this object, and setEstateInterface ignores its argument, so the estate interface
     * can't be replaced.
     */
    @Override
    public EstateInterface getEstateInterface() {
        return this;
    }

    @Override
    public void setEstateInterface(EstateInterface estateInterface) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The code, the id and AppMerchantId are written to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEstateCode);
        dest.writeString(this.mEstateId);
        dest.writeString(this.AppMerchantId);
    }

    /**
     * Reads the values in the same order writeToParcel writes them: code, id, then merchant id.
     */
    protected ClubHouseEstateBean(Parcel in) {
        this.mEstateCode = in.readString();
        this.mEstateId = in.readString();
        this.AppMerchantId = in.readString();
    }

    /**
     * Rebuilds beans through the Parcel constructor. newArray only allocates an array of nulls of
     * the given size.
     */
    public static final Creator<ClubHouseEstateBean> CREATOR = new Creator<ClubHouseEstateBean>() {
        @Override
        public ClubHouseEstateBean createFromParcel(Parcel source) {
            return new ClubHouseEstateBean(source);
        }

        @Override
        public ClubHouseEstateBean[] newArray(int size) {
            return new ClubHouseEstateBean[size];
        }
    };

    /**
     * The legacy id and code getters read the same fields as getAppEstateId and getEstateCode, so
     * one setter call updates both views.
     */
    @Override
    public String getEstateId4Old() {
        return mEstateId;
    }
    @Override
    public String getEstateCode4Old() {
        return mEstateCode;
    }


    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public void setAppMerchantId(String appMerchantId) {
        AppMerchantId = appMerchantId;
    }
}
