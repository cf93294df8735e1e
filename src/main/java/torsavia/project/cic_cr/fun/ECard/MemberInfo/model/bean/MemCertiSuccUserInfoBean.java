/*
 * Carries a user's profile as returned after certification, and turns the login part of it into a
 * UserLoginBean. Every field has a getter and none has a setter. genUserLoginBean copies twelve
 * fields and sets the success flag. It leaves out Password, Gender, Company, CompanyTel,
 * MobilePhone, Email, Birthday, BuildingId, MemberShipCardNumber and MemberPrivilege.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.io.Serializable;

public class MemCertiSuccUserInfoBean implements Serializable {
    String Avatar;
    String Alias;
    boolean IsManager;
    String UserName;
    long BuildingId;
    /**
     * Readable through getPassword but never copied into the login bean.
     */
    String Password;
    long UserId;

    /**
     * Kept as a long here, although the login bean takes an int.
     */
    long UserType;
    String UserChiDisplayName;
    String UserSimChiDisplayName;
    String UserEngDisplayName;
    String Gender;

    String Company;
    String CompanyTel;
    String MobilePhone;
    String Email;
    String Birthday;

    String MemberShipCardNumber;
    String TagsList;
    String MemberPrivilege;
    long PositionType;

    String UserToken;

    /**
     * Builds a new UserLoginBean marked as a successful login. The id becomes decimal text, so
     * UserId 1024 gives "1024". UserType and PositionType are narrowed from long to int, which
     * keeps only the low 32 bits when a value is outside the int range.
     */
    public UserLoginBean genUserLoginBean() {
        UserLoginBean bean = new UserLoginBean();

        bean.setLoginSuccess(true);

        bean.setUserId(String.valueOf(UserId));
        bean.setUserType((int) UserType);
        bean.setUserChiDisplayName(UserChiDisplayName);
        bean.setUserSimChiDisplayName(UserSimChiDisplayName);
        bean.setUserEngDisplayName(UserEngDisplayName);

        bean.setAvator(Avatar);
        bean.setTagsList(TagsList);
        bean.setAlias(Alias);
        bean.setManager(IsManager);
        bean.setUserToken(UserToken);
        bean.setPositionType((int) PositionType);
        bean.setUserName(UserName);

        return bean;
    }

    public long getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserToken() {
        return UserToken;
    }

    public long getUserType() {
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

    public String getMemberShipCardNumber() {
        return MemberShipCardNumber;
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

    public long getPositionType() {
        return PositionType;
    }

    public String getMemberPrivilege() {
        return MemberPrivilege;
    }

    public long getBuildingId() {
        return BuildingId;
    }
}
