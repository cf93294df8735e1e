/*
 * Read-only holder of a user's door-opening details: server time, role and validity end time. It
 * has no setters or constructor arguments, so values can only arrive through reflection, for
 * example from a JSON mapper.
 */
package com.welbelia.access.fun.accessControl.model.bean;

public class AppUserOpenDoorInfoBean {

    public static final int USER_ROLE_NORMAL = 1; //普通用户
    public static final int USER_ROLE_WORKER = 2;
    public static final int USER_ROLE_ADMIN = 3; //管理员用户

    private String CurrentServerTime;
    /**
     * Expected to hold USER_ROLE_NORMAL, USER_ROLE_WORKER or USER_ROLE_ADMIN (1, 2 or 3); nothing
     * here rejects other numbers, and an unset field reads as 0.
     */
    private int UserRole;
    private String ValidEndDataTime;

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public int getUserRole() {
        return UserRole;
    }

    public String getValidEndDataTime() {
        return ValidEndDataTime;
    }
}
