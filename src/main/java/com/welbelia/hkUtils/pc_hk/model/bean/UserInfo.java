/*
 * Exposes a user id, salt and test code value through getters only; this class declares no setters
 * or constructor.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String UserId;
    private String Salt;
    private String TestCodeValue;

    public String getUserId() {
        return UserId;
    }

    public String getSalt() {
        return Salt;
    }

    public String getTestCodeValue(){
        return TestCodeValue;
    }
}
