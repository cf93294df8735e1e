/*
 * Holds the user data from a login response and presents it through several module interfaces,
 * such as the user, clerk, activity, air-conditioning and clubhouse views. Many interface methods
 * are fixed answers: those getters return null, 0, false or an empty array, and those setters
 * discard their argument. Display names are picked by language mode from three stored variants.
 * commitSave hands the bean to AppConfiguration for saving. newUserHKInstance copies the fields
 * into a UserHK.
 */
package torsavia.project.cic_cr.pub.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NewsActivityInter;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.resource.SysRes;

import torsavia.project.cic_cr.pub.model.AppConfiguration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * UserLoginBean（用户登陆响应bean）
 *
 */
public class UserLoginBean implements UserInterface, MalfunctionClerk, User, NewsActivityInter, OtAirconUserInterface, ClubHouseUserInterface {
    /**
     * Builds a new empty array on each call, so callers never see a staff permission.
     */
    @Override
    public String[] getAppStaffPermission() {
        return new String[0];
    }

    /**
     * 服务器检测到用户类型为：
     * 1：物业BBS用户
     */
    public static final int USER_TYPE_Property = 1;
    /**
     * 服务器检测到用户类型为：
     * 2：注册用户
     */
    public static final int USER_TYPE_Registration = 2;
    /**
     * 服务器检测到用户类型为：
     * 3：临时用户
     */
    public static final int USER_TYPE_Temp = 3;

    /**
     * 用户ID
     */
    String UserId;

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Stored and returned as is; setUserToken replaces it with no check.
     */
    String UserToken;

    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public void setUserToken(String s) {
        UserToken = s;
    }

    /**
     * 玩社区APP中用户中文名。
     */
    @Override
    public String getAppUserChiName() {
        // The Chinese name and UserName are the same field: this getter and the setter below both
        // go through UserName.
        return getUserName();
    }

    @Override
    public void setAppUserChiName(String value) {
        setUserName(value);
    }

    /**
     * 昵称。亦即中文名
     */
    @Override
    public String getNickName() {
        return NickName;
    }

    String Gender;
    String Birthday;

    String UserName;

    public String getUserName() {
        return UserName;
    }

    /**
     * 根据当前系统语言模式，获取指定的名称。
     */
    @Override
    public String getDisplayNameByLanguageMode(Locale languageMode) {
        // Passes the simplified Chinese, traditional Chinese and English names, in that order, to
        // SysRes.chooseContentAccordingToLanguageMode, which picks one by languageMode.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, UserSimChiDisplayName, UserChiDisplayName, UserEngDisplayName);
    }

    @Override
    public boolean commitSave() {
        // Stores this bean as the current login user in AppConfiguration and commits it. The
        // method returns true no matter how that commit goes.
        AppConfiguration.getInstance().setUserLoginBean(this).commitSave();
        return true;
    }

    @Override
    public String getUserName8LanguageMode(Locale languageMode) {
        // Ignores the locale and returns the single UserName.
        return UserName;
    }

    /**
     * Empty, so the name is not stored for any locale; use setUserName instead.
     */
    @Override
    public void setUserName8LanguageMode(Locale languageMode, String value) {

    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 登入是否成功
     */
    boolean LoginSuccess;

    public void setLoginSuccess(boolean loginSuccess) {
        LoginSuccess = loginSuccess;
    }

    /**
     * 华语繁体用户姓名
     */
    String UserChiDisplayName;

    public void setUserChiDisplayName(String userChiDisplayName) {
        UserChiDisplayName = userChiDisplayName;
    }

    /**
     * 普通话简体用户姓名
     */
    String UserSimChiDisplayName;

    public void setUserSimChiDisplayName(String userSimChiDisplayName) {
        UserSimChiDisplayName = userSimChiDisplayName;
    }

    /**
     * 英文用户姓名
     */
    String UserEngDisplayName;

    public void setUserEngDisplayName(String userEngDisplayName) {
        UserEngDisplayName = userEngDisplayName;
    }

    /**
     * 用户所拥有的标签名称列表,多个标签名称以逗号分隔
     */
    String TagsList;

    public void setTagsList(String tagsList) {
        TagsList = tagsList;
    }

    /**
     * 维修系统对应的用户名
     */
    String Alias;

    public void setAlias(String alias) {
        Alias = alias;
    }

    /**
     * Set by setPositionType and returned by getPositionType as the user's role.
     */
    int PositionType;

    public void setPositionType(int positionType) {
        PositionType = positionType;
    }

    /**
     * No address is kept: the getter returns null and the setter below discards its value.
     */
    @Override
    public String getAddress8LanguageMode(Locale locale) {
        return null;
    }

    @Override
    public void setAddress8LanguageMode(Locale locale, String s) {

    }

    /**
     * UserType is assigned nowhere in this class, and setUserType below is empty. The value
     * returned here, and checked by the isUserType_* methods, is the one left by whatever filled
     * the bean.
     */
    @Override
    public int getUserType() {
        return UserType;
    }

    @Override
    public void setUserType(int userType) {

    }

    /**
     * Reads the Avatar field, the same one getAvatar returns; setAvator below discards its
     * argument.
     */
    @Override
    public String getAvator() {
        return Avatar;
    }

    @Override
    public void setAvator(String s) {

    }

    /**
     * From here to setLastLoginTime, each getter returns a fixed null, 0 or false, and each setter
     * ignores its argument. Values written through these interface methods are therefore lost.
     */
    @Override
    public String getNickName8LanguageMode(Locale locale) {
        return null;
    }

    @Override
    public void setNickName8LanguageMode(Locale locale, String s) {

    }

    /**
     * Empty, so NickName only ever holds what was filled in by other means; getNickName reads that
     * field.
     */
    @Override
    public void setNickName(String s) {

    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String s) {

    }

    @Override
    public String getPayPassword() {
        return null;
    }

    @Override
    public void setPayPassword(String s) {

    }

    @Override
    public String getIdCard() {
        return null;
    }

    @Override
    public void setIdCard(String s) {

    }

    @Override
    public long getGroupId() {
        return 0;
    }

    @Override
    public void setGroupId(long l) {

    }

    @Override
    public boolean isHasPayPwd() {
        return false;
    }

    @Override
    public void setHasPayPwd(boolean b) {

    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public void setIsVisitor(boolean b) {

    }

    @Override
    public String getVerifiedEstateIdList() {
        return null;
    }

    @Override
    public void setVerifiedEstateIdList(String s) {

    }

    @Override
    public String getLastLoginTime() {
        return null;
    }

    @Override
    public void setLastLoginTime(String s) {

    }

    /**
     * 用户在系统中角色
     */
    @Override
    public int getPositionType() {
        return PositionType;
    }

    /**
     * 是否为管理员
     */
    boolean IsManager;

    /**
     * Returns IsManager, which only setManager changes in this class.
     */
    @Override
    public boolean isManager() {
        return IsManager;
    }

    public void setManager(boolean manager) {
        IsManager = manager;
    }

    /**
     * 用户所属通讯录的房间号码
     */
    private String HouseNo;

    public void setHouseNo(String houseNo) {
        HouseNo = houseNo;
    }

    public String getHouseNo() {
        return HouseNo;
    }

    /**
     * 楼座
     */
    private String Building;

    /**
     * Returns this so calls can be chained, as with setUnit and setFloor.
     */
    @Override
    public UserLoginBean setBuilding(String building) {
        Building = building;
        return this;
    }

    @Override
    public String getBuilding() {
        return Building;
    }

    /**
     * 单位
     */
    private String Unit;

    @Override
    public UserLoginBean setUnit(String unit) {
        Unit = unit;
        return this;
    }

    @Override
    public String getUnit() {
        return Unit;
    }

    /**
     * 楼层
     */
    private String Floor;

    @Override
    public UserLoginBean setFloor(String floor) {
        Floor = floor;
        return this;
    }

    @Override
    public String getFloor() {
        return Floor;
    }

    /**
     * 用户所属通讯录的部门,多个值用逗号分隔
     */
    String Company;
    /**
     * 用户所属通讯录的电话分机号码
     */
    String CompanyTel;
    /**
     * Matches one of the USER_TYPE_* constants; no assignment in this class sets it.
     */
    int UserType;

    public String getUserChiDisplayName() {
        return UserChiDisplayName;
    }

    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    /**
     * '头像路径
     */
    String Avatar;

    public String getAvatar() {
        return Avatar;
    }

    String MobilePhone;
    String Email;

    /**
     * 用户显示名称
     */
    private String UserDisplayName;

    public String getUserDisplayName() {
        return UserDisplayName;
    }

    private String NickName;

    public String getMobilePhone() {
        return MobilePhone;
    }

    @Override
    public void setMobilePhone(String value) {
        this.MobilePhone = value;
    }

    public String getEmail() {
        return Email;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getAlias() {
        return Alias;
    }

    /**
     * Copies this bean's fields, in the UserHK constructor's order, into a new UserHK. Some
     * positions get fixed literals ("", 0L, true, false, false) instead of bean data. Only the
     * Building, Unit and Floor location fields are copied; HouseNo is not.
     */
    public static UserHK newUserHKInstance(UserLoginBean bean) {
        UserHK result = new UserHK(bean.getUserId(), bean.getUserToken(), bean.getUserName(), bean.getEmail(), bean.getMobilePhone(), bean.getAvatar(), bean.getAlias(), bean.getTagsList(), "",
                bean.getNickName(), bean.getUserDisplayName(), "", 0L, true, false, false, bean.getBuilding(), bean.getUnit(), bean.getFloor());
        return result;
    }

    /**
     * Fixed version number for Java serialization; changing it makes earlier serialized forms of
     * this class unreadable.
     */
    static final long serialVersionUID = 2364221770833039334L;

    /**
     * No setter exists; isCanJoin returns false unless the bean was filled by other means.
     */
    private boolean CanJoin;

    /**
     * 用户物业管理费单价
     */
    BigDecimal LaborUnit;

    /**
     * Returns the LaborUnit field, which is null until it is filled.
     */
    @Override
    public BigDecimal getLaborUnitPrice() {
        return LaborUnit;
    }

    /**
     * 登入是否成功
     *
     * @return true 如果登入成功 否则 false
     */
    public boolean isLoginSuccess() {
        return LoginSuccess;
    }

    public boolean isCanJoin() {
        return CanJoin;
    }

    /**
     * Each of these three checks compares UserType with one constant, so a value outside 1 to 3
     * makes all of them false.
     */
    public boolean isUserType_Property() {
        return UserType == USER_TYPE_Property;
    }

    public boolean isUserType_Registration() {
        return UserType == USER_TYPE_Registration;
    }

    public boolean isUserType_Temp() {
        return UserType == USER_TYPE_Temp;
    }

    /**
     * 用户开门权限
     */
    ArrayList<OpenDoorInfoBean> OpenDoorInfoEntity;

    /**
     * Returns the list itself, not a copy, so changes made by the caller show in this bean; it is
     * null if never filled.
     */
    public ArrayList<OpenDoorInfoBean> getUserOpenDoorPermission() {
        return OpenDoorInfoEntity;
    }

    /**
     * Leaves every field at its Java default until it is filled by setters or other means.
     */
    public UserLoginBean() {
        super();
    }

}
