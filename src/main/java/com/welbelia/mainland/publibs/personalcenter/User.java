/*
 * Personal-center view of a user. It extends UserInterface with profile fields, visitor and
 * pay-password flags, and user-type codes 1 to 5. Those codes are what
 * PersonalCenterModule.checkAuthentication and AuthenticationChecker take as the target type.
 * AuthenticationChecker accepts USER_TYPE_NORMAL_USER on login alone and sends every other code to
 * a further identity step.
 */
package com.welbelia.mainland.publibs.personalcenter;

import com.welbelia.Module.bean.UserInterface;

public interface User extends UserInterface {
    /**
     * 物业
     */
    public static final int USER_TYPE_PROPRIETOR = 1;
    /**
     * 租客
     */
    public static final int USER_TYPE_LESSEE = 2;
    /**
     * 普通用户
     */
    public static final int USER_TYPE_NORMAL_USER = 3;
    /**
     * 住户
     */
    public static final int USER_TYPE_RESIDENT = 4;
    /**
     * 已经认证过
     */
    public static final int USER_TYPE_AUTHENTICATION = 5;

    @Override
    String getUserToken();

    @Override
    void setUserToken(String UserToken);

    String getNickName();

    void setNickName(String NickName);

    @Override
    String getMobilePhone();

    @Override
    void setMobilePhone(String MobilePhone);

    String getAppUserChiName();

    void setAppUserChiName(String AppUserChiName);

    String getIdCard();

    void setIdCard(String IdCard);

    /**
     * @return User头像的图片链接
     */
    String getAvator();

    /**
     * @param Avator User头像的图片链接
     */
    void setAvator(String Avator);

    @Override
    String getPassword();

    @Override
    void setPassword(String Password);

    /**
     * The verified estate ids are held as a single String, not a collection.
     */
    String getVerifiedEstateIdList();

    void setVerifiedEstateIdList(String verifiedEstateIdList);

    long getGroupId();

    void setGroupId(long groupId);

    boolean isVisitor();

    void setIsVisitor(boolean isVisitor);

    String getLastLoginTime();

    void setLastLoginTime(String lastLoginTime);

    /**
     * 是否设置过支付密码。
     */
    boolean isHasPayPwd();

    /**
     * Pairs with isHasPayPwd, which only records whether a pay password exists. The password
     * itself is held through getPayPassword and setPayPassword.
     */
    void setHasPayPwd(boolean isHasPayPwd);

    String getPayPassword();

    void setPayPassword(String payPassword);
}
