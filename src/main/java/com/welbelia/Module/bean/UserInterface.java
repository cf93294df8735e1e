/*
 * Serializable contract for a user account record. It has plain accessors for id, passwords,
 * phone, token, type, avatar and last login time. The name, nickname and address accessors are
 * keyed by a Locale. Being Serializable lets BaseAppConfiguration persist the logged-in user
 * inside its own Java-serialized state and in a Parcel.
 */
package com.welbelia.Module.bean;

import java.io.Serializable;
import java.util.Locale;

public interface UserInterface extends Serializable {
    String getPayPassword();

    void setPayPassword(String payPassword);

    /**
     * Callers in BaseAppConfigurationUtil pass the stored language mode from
     * BaseAppConfiguration.getLanguageMode() as the locale.
     */
    String getUserName8LanguageMode(Locale locale);

    void setUserName8LanguageMode(Locale locale, String userName);

    String getNickName8LanguageMode(Locale locale);

    void setNickName8LanguageMode(Locale locale, String nickName);

    String getAddress8LanguageMode(Locale locale);

    void setAddress8LanguageMode(Locale locale, String address);

    String getUserId();

    void setUserId(String userId);

    String getPassword();

    void setPassword(String password);

    String getMobilePhone();

    void setMobilePhone(String mobilePhone);

    String getUserToken();

    void setUserToken(String userToken);

    int getUserType();

    void setUserType(int userType);

    String getAvator();

    void setAvator(String avator);

    String getLastLoginTime();

    void setLastLoginTime(String lastLoginTime);
}
