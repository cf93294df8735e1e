/*
 * Keeps the member-info edit form's last entered values in one LitePal table row so the form can
 * be refilled. MemInfoEditPresenter.getMemInfoEditCache loads the first row, or returns a blank
 * unsaved instance.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

import org.litepal.crud.DataSupport;

public class MemInfoEditPageCache extends DataSupport {

    /**
     * All eight fields are strings, including the birthday, so no date or phone format is checked
     * here. Each field stays null until its setter runs.
     */
    String mChiName;
    String mEngName;
    String mGender;
    String mCompanyName;
    String mCompanyTel;
    String mEmailAddress;
    String mPersonalTel;
    String mBirthDay;

    public String getChiName() {
        return mChiName;
    }

    public void setChiName(String chiName) {
        mChiName = chiName;
    }

    public String getEngName() {
        return mEngName;
    }

    public void setEngName(String engName) {
        mEngName = engName;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getCompanyTel() {
        return mCompanyTel;
    }

    public void setCompanyTel(String companyTel) {
        mCompanyTel = companyTel;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    public String getPersonalTel() {
        return mPersonalTel;
    }

    public void setPersonalTel(String personalTel) {
        mPersonalTel = personalTel;
    }

    public String getBirthDay() {
        return mBirthDay;
    }

    public void setBirthDay(String birthDay) {
        mBirthDay = birthDay;
    }
}
