/*
 * Plain mutable holder for a user's account data that implements UserInterface with one field per
 * property. Instances come from the no-argument constructor, which leaves every field null and
 * UserType 0 so they can be filled one by one, or from the five-argument constructor, which also
 * fills the token. getVisitor builds the not-logged-in form from the device id. Salt, Account and
 * TestCodeValue have getters only, so they can be set only through the constructor.
 */
package com.welbelia.Module.bean;

import android.content.Context;

import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

/**
 * A user as the merchant and Hong Kong modules know it. The stored login user is read back into
 * this class, so its fields keep the names the user beans use; names are the same in every
 * language.
 */
public class UserInfo implements UserInterface {

    private String UserId;
    private String Salt;
    private String Account;
    private String Password;
    private String TestCodeValue;
    private String UserName;
    private String NickName;
    private String Address;
    private String MobilePhone;
    private String UserToken;
    /**
     * Stays 0 until setUserType is called, because neither constructor sets it.
     */
    private int UserType;
    private String Avatar;
    private String LastLoginTime;
    private String PayPassword;

    public UserInfo() {
    }

    /**
     * Sets only the id, salt, token, account, password and test code; names, phone, avatar, login
     * time and pay password stay null.
     */
    public UserInfo(String userId, String salt, String account, String password, String testCodeValue) {
        UserId = userId;
        Salt = salt;
        // the callers (UserHK, from the logged-in user) hand the user's token in this place
        UserToken = salt;
        Account = account;
        Password = password;
        TestCodeValue = testCodeValue;
    }

    /**
     * A visitor: a user not logged in, known by this device's id.
     */
    public static UserInfo getVisitor(Context context) {
        // The id is the device id, and the salt, token, account, password and test code are all
        // empty strings, so a visitor has an empty token rather than null.
        return new UserInfo(SysRes.getDeviceUniqueID(context), "", "", "", "");
    }

    public String getSalt() {
        return Salt;
    }

    public String getAccount() {
        return Account;
    }

    public String getTestCodeValue() {
        return TestCodeValue;
    }

    @Override
    public String getPayPassword() {
        return PayPassword;
    }

    @Override
    public void setPayPassword(String payPassword) {
        PayPassword = payPassword;
    }

    /**
     * The locale argument is never read, so any Locale, including null, returns the same UserName.
     */
    @Override
    public String getUserName8LanguageMode(Locale locale) {
        return UserName;
    }

    @Override
    public void setUserName8LanguageMode(Locale locale, String userName) {
        UserName = userName;
    }

    @Override
    public String getNickName8LanguageMode(Locale locale) {
        return NickName;
    }

    @Override
    public void setNickName8LanguageMode(Locale locale, String nickName) {
        NickName = nickName;
    }

    @Override
    public String getAddress8LanguageMode(Locale locale) {
        return Address;
    }

    @Override
    public void setAddress8LanguageMode(Locale locale, String address) {
        Address = address;
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public String getPassword() {
        return Password;
    }

    @Override
    public void setPassword(String password) {
        Password = password;
    }

    @Override
    public String getMobilePhone() {
        return MobilePhone;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    /**
     * After the five-argument constructor this equals the salt until setUserToken replaces it.
     */
    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    @Override
    public int getUserType() {
        return UserType;
    }

    @Override
    public void setUserType(int userType) {
        UserType = userType;
    }

    @Override
    public String getAvator() {
        return Avatar;
    }

    @Override
    public void setAvator(String avator) {
        Avatar = avator;
    }

    @Override
    public String getLastLoginTime() {
        return LastLoginTime;
    }

    @Override
    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }
}
