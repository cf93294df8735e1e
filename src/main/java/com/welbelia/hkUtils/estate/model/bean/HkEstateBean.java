package com.welbelia.hkUtils.estate.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.hkUtils.estate.model.Estate4HkOldInterface;

import java.util.Locale;

/**
 * An estate of the Hong Kong services: city, id, code and one name each for the estate and its
 * city. The old-service id and code are the same id and code.
 */
public class HkEstateBean implements EstateInterface, Estate4HkOldInterface {

    /**
     * The value Java gave this class before CREATOR was added, so an estate stored with the
     * serialized configuration still reads back.
     */
    private static final long serialVersionUID = 8566804508376855581L;

    private long AppCityId;
    private String AppEstateId;
    private String EstateCode;
    private String CityName;
    private String EstateName;
    private String EstateCss;

    public HkEstateBean(String appCityId, String appEstateId, String estateCode, String cityName, String estateName) {
        AppCityId = TextUtils.isEmpty(appCityId) ? 0L : Long.parseLong(appCityId);
        AppEstateId = appEstateId;
        EstateCode = estateCode;
        CityName = cityName;
        EstateName = estateName;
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
    public String getEstateId4Old() {
        return AppEstateId;
    }

    @Override
    public String getEstateCode4Old() {
        return EstateCode;
    }

    @Override
    public String getAppCode4Old() {
        return EstateCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(AppCityId);
        dest.writeString(AppEstateId);
        dest.writeString(EstateCode);
        dest.writeString(CityName);
        dest.writeString(EstateName);
        dest.writeString(EstateCss);
    }

    protected HkEstateBean(Parcel in) {
        AppCityId = in.readLong();
        AppEstateId = in.readString();
        EstateCode = in.readString();
        CityName = in.readString();
        EstateName = in.readString();
        EstateCss = in.readString();
    }

    public static final Parcelable.Creator<HkEstateBean> CREATOR = new Parcelable.Creator<HkEstateBean>() {
        @Override
        public HkEstateBean createFromParcel(Parcel in) {
            return new HkEstateBean(in);
        }

        @Override
        public HkEstateBean[] newArray(int size) {
            return new HkEstateBean[size];
        }
    };
}
