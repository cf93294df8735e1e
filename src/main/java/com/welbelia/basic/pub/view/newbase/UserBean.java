/*
 * Holds the signed-in user's profile, token, permissions and per-language display names, and keeps
 * one process-wide copy that is stored as a Gson JSON string under KEY_UserBean through
 * Helper_SpV2. getInstance serves the cached static copy and reads and parses the stored string
 * only while that copy is null. save2SpStr(Context, UserBean) replaces the cached copy and then
 * writes its JSON, so both stay in step. The same object also serves the user, paging and
 * basic-function interfaces it implements, mapping their accessors onto its own fields.
 */
package com.welbelia.basic.pub.view.newbase;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.resource.LanguageHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Description：用户数据
 */
public class UserBean implements Serializable, UserInterface, PageBuzObj, CICCoinUserInterface, BasicFunUserInterface {
    public static final String ID_LOCAL_ADDITION = "0";
    private static final String KEY_UserBean = "KEY_UserBean";
    /**
     * Shared by getInstance and save2SpStr(Context, UserBean); once non-null it is returned as is
     * and storage is not read again.
     */
    private static UserBean sUserBean;
    public static UserBean getInstance(Context context){
        if (sUserBean != null){
            return sUserBean;
        }else {
            // Reached only while the cache is null; when nothing was stored, the empty default
            // parses to null, the cache stays null, the next call reads storage again, and callers
            // get null back.
            sUserBean = getFromSpStr(context);
            return sUserBean;
        }
    }

    public static UserBean save2SpStr(Context context, UserBean userBean){
        // The cache is replaced before the write, so getInstance returns this same object at once,
        // even when it is null.
        sUserBean = userBean;
        // Default Gson writes every non-static, non-transient field, private or package-private,
        // including the paging counters, with the field names as the JSON keys.
        String userBeanStr = new Gson().toJson(userBean);
        save2SpStr(context, userBeanStr);
        return sUserBean;
    }

    public static void save2SpStr(Context context, String userBeanStr){
        // Writes only the stored string and leaves sUserBean as it is, so getInstance keeps
        // returning the earlier cached object for as long as that cache is non-null.
        Helper_SpV2.put(context, KEY_UserBean, userBeanStr);
    }

    private static UserBean getFromSpStr(Context context){
        // The cast expects Helper_SpV2 to hand back a String for this key, with "" as the default
        // when nothing is stored.
        String userBeanStr = (String) Helper_SpV2.get(context, KEY_UserBean, "");
        UserBean bean = new Gson().fromJson(userBeanStr, UserBean.class);
        return bean;
    }

    private String CICMemberImage;
    private String CICMemberQRCode;
    private long QRCodeEffectiveDuration;
    private String CICMemberInfo;
    public String getCICMemberImage() {
        return CICMemberImage;
    }

    public void setCICMemberImage(String CICMemberImage) {
        this.CICMemberImage = CICMemberImage;
    }

    public String getCICMemberQRCode() {
        return CICMemberQRCode;
    }

    public void setCICMemberQRCode(String CICMemberQRCode) {
        this.CICMemberQRCode = CICMemberQRCode;
    }

    public long getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration;
    }

    public void setQRCodeEffectiveDuration(long QRCodeEffectiveDuration) {
        this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
    }

    public String getCICMemberInfo() {
        return CICMemberInfo;
    }

    public void setCICMemberInfo(String CICMemberInfo) {
        this.CICMemberInfo = CICMemberInfo;
    }

    /**
     * These capitalised field names are the JSON keys Gson reads and writes, so renaming one
     * changes what is parsed, and strings saved before the rename no longer fill it.
     */
    private String UserName;
    private String UserToken;
    private String Alias;           //别名
    private String TagsList;         //tag列表
    private String Native_User_Id;  //原生平台用户id
    private String NickName;        //昵称
    private String Avatar;          //头像地址
    private String UserDisplayName; //用户名
    private String Email;           //邮箱
    private String HomePhone;       //家里电话
    private String MobilePhone;     //手机号码
    private long ResultType;
    private boolean IsOwner;          //是否是业主
    private boolean CanReport;        //能否报事
    private boolean CanReportProject; //能否报事项目
    private String Building;        //楼栋名称
    private String Unit;            //楼幢
    private String Floor;           //楼层范围
    private int ReportProjectStatus;//报事项目是否启用报事
    private int CanHandoverHouseBook;//是否可填写交楼验楼表
    private String CurrentServerTime;//当前服务器时间

    //开门权限
    ArrayList<OpenDoorInfoBean> OpenDoorInfoEntity;
    /**
     * Returns the field's own list, not a copy, so a caller's edits stay on this bean; it is null
     * when the parsed JSON had no OpenDoorInfoEntity, since nothing in this class assigns it.
     */
    public ArrayList<OpenDoorInfoBean> getUserOpenDoorPermission(){
        return OpenDoorInfoEntity;
    }

    /**
     * userToken comes before userName in the parameter list, so positional callers must follow
     * that order. The per-language names, CIC fields, CanHandoverHouseBook, CurrentServerTime,
     * UsersAccount, app keys, IsOpen_ flags and door list keep their Java defaults.
     */
    public UserBean(String userId, String userToken, String userName, String alias, String tagsList,
                    String native_User_Id, String nickName, String avatar, String userDisplayName,
                    String email, String homePhone, String mobilePhone, long resultType, boolean isOwner,
                    boolean canReport, boolean canReportProject, String building, String unit,
                    String floor, int reportProjectStatus) {
        UserId = userId;
        UserName = userName;
        UserToken = userToken;
        Alias = alias;
        TagsList = tagsList;
        Native_User_Id = native_User_Id;
        NickName = nickName;
        Avatar = avatar;
        UserDisplayName = userDisplayName;
        Email = email;
        HomePhone = homePhone;
        MobilePhone = mobilePhone;
        ResultType = resultType;
        IsOwner = isOwner;
        CanReport = canReport;
        CanReportProject = canReportProject;
        Building = building;
        Unit = unit;
        Floor = floor;
        ReportProjectStatus = reportProjectStatus;

    }

    /**
     * AndroidUmengAppKey, iOSUmengAppKey, UsersAccount and the IsOpen_ flags have no setters here,
     * so their values come only from Gson parsing.
     */
    String AndroidUmengAppKey;

    private boolean IsOpen_BorrowAndReturn;          //是否启用借归服务
    private boolean IsOpen_OpenDoor;          //是否启用门禁记录
    /**
     * Gson uses this no-argument constructor when it builds a bean from JSON, so every field
     * starts at its Java default before the parsed keys are applied.
     */
    public UserBean() {
    }

    public String getAndroidUmengAppKey() {
        return AndroidUmengAppKey;
    }

    public boolean isOpen_BorrowAndReturn() {
        return IsOpen_BorrowAndReturn;
    }

    public boolean isOpen_OpenDoor() {
        return IsOpen_OpenDoor;
    }

    String iOSUmengAppKey;
    private String UsersAccount;
    private String UserId;        //用户id

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public String getUserName() {
        return UserName;
    }

    @Override
    public String getUserToken() {
        return UserToken;
    }

    /**
     * 简体用户名
     */
    private String UserSimChiDisplayName;
    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public void setUserSimChiDisplayName(String userSimChiDisplayName) {
        UserSimChiDisplayName = userSimChiDisplayName;
    }

    /**
     * 繁体用户名
     */
    private String UserChiDisplayName;
    public String getUserChiDisplayName() {
        return UserChiDisplayName;
    }

    public void setUserChiDisplayName(String userChiDisplayName) {
        UserChiDisplayName = userChiDisplayName;
    }

    /**
     * 英文用户名
     */
    private String UserEngDisplayName;
    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    public void setUserEngDisplayName(String userEngDisplayName) {
        UserEngDisplayName = userEngDisplayName;
    }


    public String getAlias() {
        return Alias;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getNative_User_Id() {
        return Native_User_Id;
    }

    public String getNickName() {
        return NickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    @Override
    public String getUserDisplayName() {
        return UserDisplayName;
    }

    public String getEmail() {
        return Email;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    @Override
    public String getMobilePhone() {
        return MobilePhone;
    }

    public long getResultType() {
        return ResultType;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public boolean isCanReport() {
        return CanReport;
    }

    public boolean isVisitor(){
        // All three must hold. UserId goes through TextUtils.isEmpty, so a null id and a
        // zero-length id count alike, but UserName and UserToken must be exactly null. A bean with
        // no id and any non-null name is therefore not a visitor.
        if (TextUtils.isEmpty(UserId)
                && UserName == null
                && UserToken == null) return true;
        return false;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public boolean isCanReportProject() {
        return CanReportProject;
    }

    @Override
    public String getBuilding() {
        return Building;
    }

    @Override
    public String getUnit() {
        return Unit;
    }

    @Override
    public String getFloor() {
        return Floor;
    }

    @Override
    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    @Override
    public String getUserName8LanguageMode(Locale languageMode) {
        // The choice is left to LanguageHelper, which gets the simplified-Chinese,
        // traditional-Chinese and English names in that order, with the English name passed in
        // both of the last two slots. UserDisplayName is not consulted here.
        return LanguageHelper.chooseContentAccordingToLanguageMode(
                languageMode,
                UserSimChiDisplayName,
                UserChiDisplayName,
                UserEngDisplayName,
                UserEngDisplayName);
    }

    @Override
    public void setUserName8LanguageMode(Locale languageMode, String userName) {
        // The locale is ignored and the value lands in UserDisplayName, which
        // getUserName8LanguageMode does not read; getNickName8LanguageMode and getUserDisplayName
        // do.
        UserDisplayName = userName;
    }

    @Override
    public String getAddress8LanguageMode(Locale languageMode) {
        return null;
    }

    @Override
    public void setAddress8LanguageMode(Locale languageMode, String address) {

    }

    @Override
    public String getNickName8LanguageMode(Locale languageMode) {
        // Returns UserDisplayName for any locale, not the separate NickName field;
        // setNickName8LanguageMode and setUserName8LanguageMode both write that same field.
        return UserDisplayName;
    }

    @Override
    public void setNickName8LanguageMode(Locale languageMode, String nickName) {
        UserDisplayName = nickName;
    }

    @Override
    public String getAvator() {
        // getAvator/setAvator and getAvatar/setAvatar share the single Avatar field, so either
        // pair sees the other's writes.
        return Avatar;
    }

    @Override
    public void setAvator(String avator) {
        Avatar = avator;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    public void setNative_User_Id(String native_User_Id) {
        Native_User_Id = native_User_Id;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setUserDisplayName(String userDisplayName) {
        UserDisplayName = userDisplayName;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public void setResultType(long resultType) {
        ResultType = resultType;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public void setCanReport(boolean canReport) {
        CanReport = canReport;
    }

    public void setCanReportProject(boolean canReportProject) {
        CanReportProject = canReportProject;
    }

    @Override
    public BasicFunUserInterface setBuilding(String building) {
        Building = building;
        // Returning this lets the building, unit and floor setters be chained on the returned
        // interface.
        return this;
    }

    @Override
    public BasicFunUserInterface setUnit(String unit) {
        Unit = unit;
        return this;
    }

    @Override
    public boolean commitSave() {
        // Saving goes through AppConfiguration rather than save2SpStr; the outcome of its
        // commitSave is not checked, and true is returned every time.
        AppConfiguration.getInstance()
                .setUserLoginBean(this)
                .commitSave();
        return true;
    }

    @Override
    public BasicFunUserInterface setFloor(String floor) {
        Floor = floor;
        return this;
    }

    public int getReportProjectStatus() {
        return ReportProjectStatus;
    }

    public int getCanHandoverHouseBook() {
        return CanHandoverHouseBook;
    }

    /**
     * Paging state for the PageBuzObj side; as ordinary fields they are also written into the JSON
     * by save2SpStr and restored by getInstance.
     */
    private int mPagination;
    private int mRowNumber;
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int indexStart) {
        mPagination = indexStart;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The paging start tag is the CurrentServerTime string taken from the parsed JSON, and
        // getIdStr gives UserId as the paging id.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return UserId;
    }

    //Login
    public String getUserAccount() {
        // UsersAccount has no setter in this class, so this returns only what Gson filled in from
        // the JSON, or null.
        return UsersAccount;
    }


    public boolean isHasPayPwd() {
        return false;
    }

    public void setHasPayPwd(boolean hasPayPwd) {

    }

    public long getGroupId() {
        return 0;
    }

    public void setGroupId(long groupId) {

    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public String getPayPassword() {
        return null;
    }

    @Override
    public void setPayPassword(String Password) {

    }

    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public void setUserType(int userType) {

    }

    @Override
    public String getLastLoginTime() {
        return null;
    }

    @Override
    public void setLastLoginTime(String lastLoginTime) {

    }

    public String getTel() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public String getCompanyName() {
        return null;
    }

    public String getVerifiedEstateIdList() {
        return null;
    }

    public void setIsVisitor(boolean isVisitor) {

    }

    public void setVerifiedEstateIdList(String verifiedEstateIdList) {

    }

    public String getIdCard() {
        return null;
    }

    public void setIdCard(String IdCard) {

    }

    public void setAppUserChiName(String appUserChiName) {
    }

    public String getAppUserChiName() {
        return null;
    }


}
