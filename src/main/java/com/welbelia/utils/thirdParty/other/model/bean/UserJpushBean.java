/*
 * Holds the user token and id read from MMKV for request bodies; both getters turn a null field
 * into an empty string.
 */
package com.welbelia.utils.thirdParty.other.model.bean;

public class UserJpushBean {
    private String UserToken;

    public String getUserId() {
        return UserId == null ? "":UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String UserId;

    public String getUserToken() {
        return UserToken == null ? "" : UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }



}
