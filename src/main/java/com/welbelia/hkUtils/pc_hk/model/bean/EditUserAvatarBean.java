/*
 * Parses a JSON server reply into a result code and a user-info string, and the avatar and
 * nickname presenters both use it. getInstance returns null when the text is not JSON or has no
 * integer ResultType. A missing user-info key is only logged and leaves that string null.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserAvatarBean  implements Serializable {
    String userInfo;
    int ResultType;
    String UserInfo;

    public int getResultType(){
        return ResultType;
    }

    /**
     * Prefers the UserInfo field when it is non-empty; the constructor fills only userInfo.
     */
    public String getUserInfo(){
        if(!TextUtils.isEmpty(UserInfo))
            return UserInfo;
        return userInfo;
    }

    public EditUserAvatarBean(int ResultType,String userInfo){
        this.ResultType =ResultType;
        this.userInfo = userInfo;
    }

    public static EditUserAvatarBean getInstance(String result) {
        JSONObject ServerData = null;
        String info = null;
        int ResultType = 0;
        try {
            ServerData = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // If the reply was not valid JSON, the method has already returned null above, so
        // ServerData is set here.
        try {
            // Both spellings are read in order, so UserInfo wins when present; if it is absent,
            // the failed second read keeps the first value. Example: userInfo x plus UserInfo y
            // gives y, and userInfo x alone gives x.
            info = ServerData.getString("userInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            info = ServerData.getString("UserInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ResultType = ServerData.getInt("ResultType");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return new EditUserAvatarBean(ResultType,info);
    }
}
