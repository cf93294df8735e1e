/*
 * Serializable holder for a user id and user token. Gson fills it in
 * UpdateUserDataManager.getUserToken by matching the JSON keys UserId and UserToken to these field
 * names.
 */
package com.welbelia.ecommerce.function.e_commerce.update_uer.model.bean;

import java.io.Serializable;

public class UpdateUserBean implements Serializable{
    String UserId;
    String UserToken;

    public UpdateUserBean(String userId, String userToken) {
        UserId = userId;
        UserToken = userToken;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }
}
