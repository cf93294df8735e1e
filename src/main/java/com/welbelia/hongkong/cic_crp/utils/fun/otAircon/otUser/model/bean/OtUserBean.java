/*
 * Represents one OT user in a paged list. It serves as a UserInterface for the user fields and as
 * a PageBuzObj for page number, row position, start tag and id. Only the user name and mobile
 * phone can be changed through the UserInterface setters; the other setters do nothing, and
 * several getters return null or 0. newAdditionInstance produces a bean whose id is the
 * ID_LOCAL_ADDITION marker, and an mSelected flag is kept alongside the data.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.Locale;

public class OtUserBean implements PageBuzObj, UserInterface {
    /**
     * The id given to beans made by newAdditionInstance, and returned by getIdStr for them.
     */
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_OtUser";

    private String UserId;
    private String UserToken;

    private String ResidentCard;
    private String ContactPhone;
    private String UserName;
    private String Phone;
    private String CurrentServerTime;
    private int PropertyQty;

    /**
     * Page number and row position, set through the PageBuzObj setters.
     */
    private int mPagination;

    private int mRowNumber;

    private boolean mSelected;

    public OtUserBean() {
        super();
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    /**
     * Does nothing. Within this class, only newAdditionInstance assigns UserId.
     */
    @Override
    public void setUserId(String userId) {

    }

    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public void setUserToken(String userToken) {

    }

    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public void setUserType(int userType) {

    }

    @Override
    public String getNickName8LanguageMode(Locale languageMode) {
        return null;
    }

    @Override
    public void setNickName8LanguageMode(Locale languageMode, String nickName) {

    }

    /**
     * Returns the same value for every locale, since languageMode is not used; the setter below
     * likewise ignores it.
     */
    @Override
    public String getUserName8LanguageMode(Locale languageMode) {
        return UserName;
    }

    @Override
    public void setUserName8LanguageMode(Locale languageMode, String userName) {
        UserName = userName;
    }

    @Override
    public String getAddress8LanguageMode(Locale languageMode) {
        return null;
    }

    @Override
    public void setAddress8LanguageMode(Locale languageMode, String address) {

    }

    /**
     * The mobile phone is backed by the ContactPhone field, not by Phone.
     */
    @Override
    public String getMobilePhone() {
        return ContactPhone;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {
        ContactPhone = mobilePhone;
    }

    @Override
    public String getAvator() {
        return null;
    }

    @Override
    public void setAvator(String avator) {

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
    public void setPayPassword(String payPassword) {

    }

    @Override
    public String getLastLoginTime() {
        return null;
    }

    @Override
    public void setLastLoginTime(String lastLoginTime) {

    }

    public String getUserName() {
        return UserName;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }


    /**
     * The paging start tag is the CurrentServerTime value, which is also exposed through
     * getCurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The local addition marker for a new addition instance.
     */
    @Override
    public String getIdStr() {
        return UserId;
    }

    /**
     * Returns an empty bean whose id is the local addition marker.
     */
    public static OtUserBean newAdditionInstance() {
        OtUserBean otUser = new OtUserBean();
        // The private field is assigned directly, because setUserId does nothing.
        otUser.UserId = ID_LOCAL_ADDITION;
        return otUser;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public int getPropertyQty() {
        return PropertyQty;
    }
}
