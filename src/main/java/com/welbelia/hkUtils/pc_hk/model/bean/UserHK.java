/*
 * Extends the module-level user bean with profile, contact, permission and address fields for this
 * module. All of them live in this class's own private fields with plain getters and setters.
 * Three constructors cover a full profile, an empty bean, and a login-style bean that stores only
 * email and phone locally. The mobile-phone accessors override the parent's, so reads and writes
 * go to this class's copy.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

import java.io.Serializable;

public class UserHK extends com.welbelia.Module.bean.UserInfo implements Serializable{
    private String UserName;
    private String Email;
    private String MobilePhone;
    private String Alias;
    private String TagsList;
    private String Native_User_Id;
    private String NickName;
    private String UserDisplayName;
    private String HomePhone;
    /**
     * Server result code for the request that produced this profile; it is stored as a long and
     * not interpreted here.
     */
    private long ResultType;
    private boolean IsOwner;//是否房屋拥有者或者其亲友
    private boolean CanReport;//是否允许物业报修
    private boolean CanReportProject;//是否允许项目报修
    private String Avatar;

    /**
     * Building, unit and floor are free-form strings; no format or range is checked anywhere in
     * this class.
     */
    private String Building;

    private String Unit;

    private String Floor;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Overrides the parent accessor without calling it, so the value comes only from this class's
     * own MobilePhone field.
     */
    @Override
    public String getMobilePhone() {
        return MobilePhone;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getTagsList() {
        return TagsList;
    }

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    public String getNative_User_Id() {
        return Native_User_Id;
    }

    public void setNative_User_Id(String native_User_Id) {
        Native_User_Id = native_User_Id;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        UserDisplayName = userDisplayName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public long getResultType() {
        return ResultType;
    }

    public void setResultType(long resultType) {
        ResultType = resultType;
    }

    /**
     * The accessors are named isOwner and setOwner while the field is IsOwner, so JavaBeans
     * introspection reports a property called owner.
     */
    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public boolean isCanReport() {
        return CanReport;
    }

    public void setCanReport(boolean canReport) {
        CanReport = canReport;
    }

    public boolean isCanReportProject() {
        return CanReportProject;
    }

    public void setCanReportProject(boolean canReportProject) {
        CanReportProject = canReportProject;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    /**
     * The parent gets userName in all three of its last slots, which the seven-argument
     * constructor fills with account, password and test code value. Every other field is copied
     * one to one from the arguments.
     */
    public UserHK(String userId, String salt, String userName, String email, String mobilePhone, String avatar, String alias, String tagsList, String nativeUserId, String nickName, String userDisplayName, String homePhone, long resultType, boolean isOwner, boolean canReport, boolean canReportProject, String building, String unit, String floor) {
        super(userId, salt, userName, userName, userName);
        UserName = userName;
        Email = email;
        MobilePhone = mobilePhone;
        Avatar = avatar;
        Alias = alias;
        TagsList = tagsList;
        Native_User_Id = nativeUserId;
        NickName = nickName;
        UserDisplayName = userDisplayName;
        HomePhone = homePhone;
        ResultType = resultType;
        IsOwner = isOwner;
        CanReport = canReport;
        CanReportProject = canReportProject;
        Building = building;
        Unit = unit;
        Floor = floor;
    }

    /**
     * Leaves every field null, zero or false.
     */
    public UserHK() {
    }

    /**
     * Only email and phone are stored locally. The other profile fields stay null, ResultType
     * stays 0 and the three permission flags stay false.
     */
    public UserHK(String userId, String salt, String email, String mobilePhone, String account, String password, String testCodeValue) {
        super(userId, salt, account, password, testCodeValue);
        this.Email = email;
        this.MobilePhone = mobilePhone;
    }

}
