/*
 * A fixed MalfunctionClerk for the tests. Only the user id, position type and labor unit price
 * vary per instance. Every other getter returns a constant or null, and every setter ignores its
 * value, so what a test constructs is what the module sees throughout.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The logged-in user of the repair tests: a tenant (position 0) or a staff member.
 */
public class TestClerk implements MalfunctionClerk {
    private final String mUserId;
    private final int mPositionType;
    /**
     * May be null. ClerkDoneTest uses null to get a labor cost of 0.0.
     */
    private final BigDecimal mLaborUnitPrice;

    public TestClerk(String userId, int positionType, BigDecimal laborUnitPrice) {
        mUserId = userId;
        mPositionType = positionType;
        mLaborUnitPrice = laborUnitPrice;
    }

    /**
     * True only when the position type equals POSITION_TYPE_Manager. Tenants (position 0) and
     * other staff types answer false.
     */
    @Override public boolean isManager() { return mPositionType == POSITION_TYPE_Manager; }
    @Override public int getPositionType() { return mPositionType; }
    /**
     * A new empty array each call, so the clerk holds no staff permissions.
     */
    @Override public String[] getAppStaffPermission() { return new String[0]; }
    @Override public BigDecimal getLaborUnitPrice() { return mLaborUnitPrice; }
    @Override public String getDisplayNameByLanguageMode(Locale language) { return "Chan"; }
    @Override public String getPayPassword() { return null; }
    @Override public void setPayPassword(String payPassword) { }
    @Override public String getUserName8LanguageMode(Locale locale) { return "Chan"; }
    @Override public void setUserName8LanguageMode(Locale locale, String userName) { }
    @Override public String getNickName8LanguageMode(Locale locale) { return "Chan"; }
    @Override public void setNickName8LanguageMode(Locale locale, String nickName) { }
    @Override public String getAddress8LanguageMode(Locale locale) { return null; }
    @Override public void setAddress8LanguageMode(Locale locale, String address) { }
    @Override public String getUserId() { return mUserId; }
    @Override public void setUserId(String userId) { }
    @Override public String getPassword() { return null; }
    @Override public void setPassword(String password) { }
    @Override public String getMobilePhone() { return "91234567"; }
    @Override public void setMobilePhone(String mobilePhone) { }
    /**
     * Derived from the id so users differ; for example, W1 gets token-W1.
     */
    @Override public String getUserToken() { return "token-" + mUserId; }
    @Override public void setUserToken(String userToken) { }
    /**
     * Every TestClerk reports user type 1, tenant or staff alike.
     */
    @Override public int getUserType() { return 1; }
    @Override public void setUserType(int userType) { }
    @Override public String getAvator() { return null; }
    @Override public void setAvator(String avator) { }
    @Override public String getLastLoginTime() { return null; }
    @Override public void setLastLoginTime(String lastLoginTime) { }
}
