/*
 * Holds the values the login flow carries (return URL, user token, estate id, access token, client
 * type, language) as a mutable bean that Android can pass between components through a Parcel.
 * writeToParcel writes the six strings in a fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must be changed together. Any
 * field may be null, since the fields are written and read with writeString and readString.
 */
package com.welbelia.fun.appPage.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *@Description : 所有登录相关里面所需要用到的data。
 **/
public class LoginCallBackData implements Parcelable {
    /**
     * Each field starts null after the no-argument constructor and stays null until its setter is
     * called.
     */
    private String returnUrl;
    private String userToken;
    private String appEstateId;
    private String accessToken;
    private String clientType;
    private String language;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAppEstateId() {
        return appEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        this.appEstateId = appEstateId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor below: returnUrl,
        // userToken, appEstateId, accessToken, clientType, language. Reordering one side without
        // the other would put each value into the wrong field.
        dest.writeString(this.returnUrl);
        dest.writeString(this.userToken);
        dest.writeString(this.appEstateId);
        dest.writeString(this.accessToken);
        dest.writeString(this.clientType);
        dest.writeString(this.language);
    }

    public LoginCallBackData() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected LoginCallBackData(Parcel in) {
        this.returnUrl = in.readString();
        this.userToken = in.readString();
        this.appEstateId = in.readString();
        this.accessToken = in.readString();
        this.clientType = in.readString();
        this.language = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must stay public, static and final.
     */
    public static final Parcelable.Creator<LoginCallBackData> CREATOR = new Parcelable.Creator<LoginCallBackData>() {
        @Override
        public LoginCallBackData createFromParcel(Parcel source) {
            return new LoginCallBackData(source);
        }

        @Override
        public LoginCallBackData[] newArray(int size) {
            return new LoginCallBackData[size];
        }
    };
}
