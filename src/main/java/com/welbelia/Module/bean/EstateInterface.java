/*
 * Contract for an estate bean that Android can parcel and Java can serialize. Implementations must
 * supply writeToParcel and a CREATOR as well as these accessors.
 */
package com.welbelia.Module.bean;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * An estate (a property): its id, city, code, style and names per language. It travels in a
 * Parcel and is stored with the serialized configuration.
 */
public interface EstateInterface extends Parcelable, Serializable {

    String getAppEstateId();

    void setAppEstateId(String appEstateId);

    long getAppCityId();

    void setAppCityId(long appCityId);

    String getEstateName8LanguageMode(Locale language);

    void setEstateName8LanguageMode(Locale language, String estateName);

    String getCityName8LanguageMode(Locale language);

    void setCityName8LanguageMode(Locale language, String cityName);

    String getEstateCode();

    void setEstateCode(String estateCode);

    /**
     * Read-only: unlike the other properties it has no setter.
     */
    String getEstateCss();
}
