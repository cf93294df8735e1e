/*
 * Holds one member's profile and card data behind read-only getters, plus the paging hooks that
 * PageBuzObj requires. The five-argument constructor sets the paging state (row number,
 * pagination) and the server time. The paging setters can change the first two later.
 * getStartTag() and getIdStr() reuse CurrentServerTime and UserId, so those two fields act both as
 * data and as the paging anchor and identity.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * Desc : 功能逻辑层实体bean
 * Buz means Business
 */
public class MemberCardBean implements PageBuzObj, Serializable {

    /**
     * Marker id for a locally added entry; newAdditionInstance() assigns it to UserId.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MemberCard";

    /**
     * This class has no setters for these profile fields, and the constructors fill at most UserId
     * and UserName. The rest stay null, 0 or false in any instance built here.
     */
    private String UserName;
    private String MemberPrivilege;
    private String UserId;
    private int UserType;
    private String UserChiDisplayName;
    private String UserSimChiDisplayName;
    private String UserEngDisplayName;
    private String Gender;
    private String Company;
    private String CompanyTel;
    private String MobilePhone;
    private String Email;
    private String Birthday;
    private String Avatar;
    private String UserToken;
    private String TagsList;
    private String Alias;
    private boolean IsManager;
    private int PositionType;
    private String MemberShipCardNumber;
    private String CurrentServerTime;

    /**
     * Paging state, read and written through the PageBuzObj overrides below. Both start at 0 with
     * the no-argument constructor.
     */
    private int mRowNumber;
    private int mPagination;
    public MemberCardBean() {
    }

    /**
     * The caller supplies the id, name, paging position and the server time that getStartTag()
     * later returns as the paging anchor.
     */
    public MemberCardBean(String userId, String userName, int rowNumber, int mPagination, String CurrentServerTime) {
        UserId = userId;
        UserName = userName;
        this.mRowNumber = rowNumber;
        this.mPagination = mPagination;
        this.CurrentServerTime = CurrentServerTime;
    }

    public String getUserName() {
        return UserName;
    }

    public String getMemberPrivilege() {
        return MemberPrivilege;
    }

    public String getUserId() {
        return UserId;
    }

    public int getUserType() {
        return UserType;
    }

    public String getUserChiDisplayName() {
        return UserChiDisplayName;
    }

    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    public String getGender() {
        return Gender;
    }

    public String getCompany() {
        return Company;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getEmail() {
        return Email;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getUserToken() {
        return UserToken;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getAlias() {
        return Alias;
    }

    public boolean isManager() {
        return IsManager;
    }

    public int getPositionType() {
        return PositionType;
    }

    public String getMemberShipCardNumber() {
        return MemberShipCardNumber;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    ///////////////////////////////////
    // 下面为上下拉加载功能逻辑必须要实现的方法
    ///////////////////////////////////

    @Override
    public int getPagination() {
        return mPagination;
    }

    /**
     * 下一拉的时候设置的数值
     * */
    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    /**
     * 下一拉的时候设置的数值
     * */
    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The start tag is the server time captured when this bean was built, so every page
        // request anchored on this bean uses that same value. It is null for beans made with the
        // no-argument constructor.
        return CurrentServerTime;
    }

    ///////////////////////////////////
    // 非上下拉加载功能也应该实现的方法
    ///////////////////////////////////

    @Override
    public String getIdStr() {
        // Identity comes from UserId. Every entry from newAdditionInstance() returns the same
        // ID_LOCAL_ADDITION string here.
        return UserId;
    }

    /**
     * 返回一个新的空实例
     *
     * @return 新的实例
     */
    public static MemberCardBean newAdditionInstance() {
        // Every field other than UserId is left at its default; UserId holds the local-addition
        // marker, so getIdStr() returns ID_LOCAL_ADDITION for this instance.
        MemberCardBean mMemberCardBean = new MemberCardBean(
        );
        mMemberCardBean.UserId = ID_LOCAL_ADDITION;

        return mMemberCardBean;
    }
}
