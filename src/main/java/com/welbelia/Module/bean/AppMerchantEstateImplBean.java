/*
 * Holds a merchant id together with a snapshot of an estate's fields, taken in the default locale
 * when the estate is set. The names for a language are stored once and returned for any locale.
 * The object is written to and read from a Parcel field by field, and CREATOR rebuilds it.
 */
package com.welbelia.Module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A plain app merchant estate: the merchant id and a copy of an estate's fields. The stored
 * merchant estate is read back into this class, so its fields keep the names the estate beans use.
 */
public class AppMerchantEstateImplBean implements AppMerchantEstateInterface {

    /**
     * The field names match the estate beans' names, so a stored merchant estate can be read back
     * into this class.
     */
    private String AppMerchantId;
    private String AppEstateId;
    private long AppCityId;
    private String EstateCode;
    private String EstateName;
    private String CityName;
    private String EstateCss;

    public AppMerchantEstateImplBean(String appMerchantId, EstateInterface estate) {
        AppMerchantId = appMerchantId;
        setEstateInterface(estate);
    }

    @Override
    public void setEstateInterface(EstateInterface estate) {
        // The default locale is read once here, so the stored names follow the language in force
        // when the estate was set.
        Locale language = Locale.getDefault();
        AppEstateId = estate.getAppEstateId();
        AppCityId = estate.getAppCityId();
        EstateCode = estate.getEstateCode();
        // Only one name is kept, and later getters return it whatever language they are given.
        EstateName = estate.getEstateName8LanguageMode(language);
        CityName = estate.getCityName8LanguageMode(language);
        EstateCss = estate.getEstateCss();
    }

    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public void setAppMerchantId(String appMerchantId) {
        AppMerchantId = appMerchantId;
    }

    @Override
    public String getAppEstateId() {
        return AppEstateId;
    }

    @Override
    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    @Override
    public long getAppCityId() {
        return AppCityId;
    }

    @Override
    public void setAppCityId(long appCityId) {
        AppCityId = appCityId;
    }

    @Override
    public String getEstateName8LanguageMode(Locale language) {
        // The language argument is ignored; the snapshot name is returned.
        return EstateName;
    }

    @Override
    public void setEstateName8LanguageMode(Locale language, String estateName) {
        EstateName = estateName;
    }

    @Override
    public String getCityName8LanguageMode(Locale language) {
        return CityName;
    }

    @Override
    public void setCityName8LanguageMode(Locale language, String cityName) {
        CityName = cityName;
    }

    @Override
    public String getEstateCode() {
        return EstateCode;
    }

    @Override
    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    @Override
    public String getEstateCss() {
        return EstateCss;
    }

    @Override
    public int describeContents() {
        // Zero, since the object writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; adding a
        // field means adding it to both at the same position.
        dest.writeString(AppMerchantId);
        dest.writeString(AppEstateId);
        dest.writeLong(AppCityId);
        dest.writeString(EstateCode);
        dest.writeString(EstateName);
        dest.writeString(CityName);
        dest.writeString(EstateCss);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected AppMerchantEstateImplBean(Parcel in) {
        AppMerchantId = in.readString();
        AppEstateId = in.readString();
        AppCityId = in.readLong();
        EstateCode = in.readString();
        EstateName = in.readString();
        CityName = in.readString();
        EstateCss = in.readString();
    }

    /**
     * Used by the framework to rebuild objects and arrays from a Parcel; newArray gives an array
     * of nulls of the given size.
     */
    public static final Parcelable.Creator<AppMerchantEstateImplBean> CREATOR = new Parcelable.Creator<AppMerchantEstateImplBean>() {
        @Override
        public AppMerchantEstateImplBean createFromParcel(Parcel source) {
            return new AppMerchantEstateImplBean(source);
        }

        @Override
        public AppMerchantEstateImplBean[] newArray(int size) {
            return new AppMerchantEstateImplBean[size];
        }
    };
}
