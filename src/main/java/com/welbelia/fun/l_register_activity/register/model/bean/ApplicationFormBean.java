/*
 * Holds one membership application form as a serializable data holder: applicant identity,
 * contact, residency, work, study, referrer, audit and signature details, each behind a plain
 * getter and setter. Most coded choices come in pairs of a numeric code and a display text (type,
 * residency, degree, status). The bean never keeps each pair in step, so a caller that changes a
 * code must also set the matching text. The public constants name the codes these fields are
 * compared against, and chooseObj8UsersType turns a user type code into one of three
 * caller-supplied values. No setter checks its input, so any number or null string is stored as
 * given.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;

public class ApplicationFormBean implements Serializable{
    /**
     * Codes for StudentIdentity; only 1 and 2 are named, and a fresh bean holds 0, which matches
     * neither.
     */
    public static final int STUDENT_IDENTITY_1_IN_SCHOOL = 1;
    public static final int STUDENT_IDENTITY_2_GRADUATE = 2;

    /**
     * Codes for Degree, from 1 to 3; the text shown for them lives separately in DeGreeDesc.
     */
    public static final int DEGREE_1_BACHELOR = 1;
    public static final int DEGREE_2_MASTER = 2;
    public static final int DEGREE_3_DOCTOR = 3;

    /**
     * Codes for UsersType start at 5, so 0 (the default of a new bean) and 1 to 4 fall outside
     * these names and count as "other" in chooseObj8UsersType.
     */
    public static final int USERS_TYPE_5_ALL_LIFE_MEMBER = 5;
    public static final int USERS_TYPE_6_NORMAL_MEMBER = 6;
    public static final int USERS_TYPE_7_STUDENT_MEMBER = 7;

    /**
     * Codes for HKResidentType, paired with the display text kept in HKResidentTypeDesc.
     */
    public static final int HK_RESIDENT_TYPE_1_PERMANATANT = 1;
    public static final int HK_RESIDENT_TYPE_2_TEMPORARY = 2;

    /**
     * Codes for ApplicationStatus are declared long to match that field, unlike the int codes
     * above; a new bean holds 0, which is none of these steps.
     */
    public static final long APPLY_STATUS_1_FILL_MATERIAL = 1;
    public static final long APPLY_STATUS_2_WAITING_PAY = 2;
    public static final long APPLY_STATUS_3_REVIEWING = 3;
    public static final long APPLY_STATUS_4_APPLY_SUCC = 4;
    public static final long APPLY_STATUS_5_APPLY_FAIL = 5;

    /**
     * Sex codes are strings rather than ints, so comparisons with UsersSex need equals; "0" is the
     * explicit unknown value, while a field that was never set is null.
     */
    public static final String USER_SEX_1_MALE = "1";
    public static final String USER_SEX_2_FEMALE = "2";
    public static final String USER_SEX_0_UNKNOWN = "0";

    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without going through the setters.
     */
    long ApplicationFormId;

    String AppUserId;
    String IDName;

    String UsersSex;

    String Addr;
    String Telphone;

    String WebChat;
    String Email;
    long PrefecturesId;
    String PrefecturesNameTra;

    /**
     * Numeric user type, compared against the USERS_TYPE constants; when it changes, UsersTypeDesc
     * has to be updated separately.
     */
    int UsersType;
    String UsersTypeDesc;

    /**
     * HKID and PassNumber are separate free-text fields; nothing here requires one or the other to
     * be filled.
     */
    String HKID;
    String PassNumber;

    int HKResidentType;
    String HKResidentTypeDesc;
    String TimeToHK;

    String CompanyName;
    String Position;
    String Industry;

    String School;
    /**
     * Degree code from the DEGREE constants; the matching text field is spelled DeGreeDesc, and
     * its getter and setter keep that spelling.
     */
    int Degree;
    String DeGreeDesc;
    String StudentIDCard;
    int StudentIdentity;
    String Specialities;

    int AttendedLife;

    String RecommWebChat;
    String RecommUser;
    String RecommUserTel;

    /**
     * Status code from the APPLY_STATUS constants, with its display text and commit time kept as
     * strings beside it.
     */
    long ApplicationStatus;
    String ApplicationStatusDesc;
    String CommitTime;

    long AuditAppUserId;
    String AuditNo;
    String AuditRemark;

    String ApplicationUserName;
    String ElectronicSignature;

    /**
     * False for a new bean until the setter is called.
     */
    boolean WillingToVolunteer;

    public long getApplicationStatus() {
        return ApplicationStatus;
    }

    /**
     * Stores any long without checking it against the APPLY_STATUS codes, and leaves
     * ApplicationStatusDesc as it was.
     */
    public void setApplicationStatus(long applicationStatus) {
        ApplicationStatus = applicationStatus;
    }

    public String getApplicationStatusDesc() {
        return ApplicationStatusDesc;
    }

    public void setApplicationStatusDesc(String applicationStatusDesc) {
        ApplicationStatusDesc = applicationStatusDesc;
    }

    public String getCommitTime() {
        return CommitTime;
    }

    public void setCommitTime(String commitTime) {
        CommitTime = commitTime;
    }

    public long getAuditAppUserId() {
        return AuditAppUserId;
    }

    public void setAuditAppUserId(long auditAppUserId) {
        AuditAppUserId = auditAppUserId;
    }

    public String getAuditNo() {
        return AuditNo;
    }

    public void setAuditNo(String auditNo) {
        AuditNo = auditNo;
    }

    public String getAuditRemark() {
        return AuditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        AuditRemark = auditRemark;
    }

    public long getApplicationFormId() {
        return ApplicationFormId;
    }

    public void setApplicationFormId(long applicationFormId) {
        ApplicationFormId = applicationFormId;
    }

    public String getAppUserId() {
        return AppUserId;
    }

    public void setAppUserId(String appUserId) {
        AppUserId = appUserId;
    }

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String IDName) {
        this.IDName = IDName;
    }

    public String getUsersSex() {
        return UsersSex;
    }

    public void setUsersSex(String usersSex) {
        UsersSex = usersSex;
    }

    public String getHKID() {
        return HKID;
    }

    public void setHKID(String HKID) {
        this.HKID = HKID;
    }

    public String getPassNumber() {
        return PassNumber;
    }

    public void setPassNumber(String passNumber) {
        PassNumber = passNumber;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public long getPrefecturesId() {
        return PrefecturesId;
    }

    public void setPrefecturesId(long prefecturesId) {
        PrefecturesId = prefecturesId;
    }

    public String getPrefecturesNameTra() {
        return PrefecturesNameTra;
    }

    public void setPrefecturesNameTra(String prefecturesNameTra) {
        PrefecturesNameTra = prefecturesNameTra;
    }

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public String getWebChat() {
        return WebChat;
    }

    public void setWebChat(String webChat) {
        WebChat = webChat;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getUsersType() {
        return UsersType;
    }

    /**
     * Stores the code as given; a value outside 5 to 7 is kept and later treated as "other" by
     * chooseObj8UsersType.
     */
    public void setUsersType(int usersType) {
        UsersType = usersType;
    }

    public String getUsersTypeDesc() {
        return UsersTypeDesc;
    }

    public void setUsersTypeDesc(String usersTypeDesc) {
        UsersTypeDesc = usersTypeDesc;
    }

    public int getHKResidentType() {
        return HKResidentType;
    }

    public void setHKResidentType(int HKResidentType) {
        this.HKResidentType = HKResidentType;
    }

    public String getHKResidentTypeDesc() {
        return HKResidentTypeDesc;
    }

    public void setHKResidentTypeDesc(String HKResidentTypeDesc) {
        this.HKResidentTypeDesc = HKResidentTypeDesc;
    }

    public String getTimeToHK() {
        return TimeToHK;
    }

    public void setTimeToHK(String timeToHK) {
        TimeToHK = timeToHK;
    }

    public boolean isWillingToVolunteer() {
        return WillingToVolunteer;
    }

    public void setWillingToVolunteer(boolean willingToVolunteer) {
        WillingToVolunteer = willingToVolunteer;
    }

    public String getRecommWebChat() {
        return RecommWebChat;
    }

    public void setRecommWebChat(String recommWebChat) {
        RecommWebChat = recommWebChat;
    }

    public String getRecommUser() {
        return RecommUser;
    }

    public void setRecommUser(String recommUser) {
        RecommUser = recommUser;
    }

    public String getRecommUserTel() {
        return RecommUserTel;
    }

    public void setRecommUserTel(String recommUserTel) {
        RecommUserTel = recommUserTel;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public int getDegree() {
        return Degree;
    }

    public void setDegree(int degree) {
        Degree = degree;
    }

    public String getDeGreeDesc() {
        return DeGreeDesc;
    }

    public void setDeGreeDesc(String DeGreeDesc) {
        this.DeGreeDesc = DeGreeDesc;
    }

    public String getStudentIDCard() {
        return StudentIDCard;
    }

    public void setStudentIDCard(String studentIDCard) {
        StudentIDCard = studentIDCard;
    }

    public int getStudentIdentity() {
        return StudentIdentity;
    }

    public void setStudentIdentity(int studentIdentity) {
        StudentIdentity = studentIdentity;
    }

    public String getSpecialities() {
        return Specialities;
    }

    public void setSpecialities(String specialities) {
        Specialities = specialities;
    }

    public int getAttendedLife() {
        return AttendedLife;
    }

    public void setAttendedLife(int attendedLife) {
        AttendedLife = attendedLife;
    }

    public String getApplicationUserName() {
        return ApplicationUserName;
    }

    public void setApplicationUserName(String applicationUserName) {
        ApplicationUserName = applicationUserName;
    }

    public String getElectronicSignature() {
        return ElectronicSignature;
    }

    public void setElectronicSignature(String electronicSignature) {
        ElectronicSignature = electronicSignature;
    }

    /**
     * Picks one of three caller-supplied values by user type. Code 6 gives objForNormalMember and
     * 7 gives objForStudent. Every other code, including 5 for the all-life member and 0 for an
     * unset type, gives objForOther. For example, chooseObj8UsersType(7, "a", "b", "c") returns
     * "c", while chooseObj8UsersType(5, "a", "b", "c") returns "a". Arguments come back unchanged,
     * so a null argument is returned as null.
     */
    public static <T> T chooseObj8UsersType(int usersType
                                , T objForOther
                                , T objForNormalMember
                                , T objForStudent
                                ) {
        // Starting from the "other" value makes it the fallback, so the switch needs no default
        // branch.
        T res = objForOther;

        switch (usersType) {
            case USERS_TYPE_6_NORMAL_MEMBER:
                res = objForNormalMember;
                break;
            case USERS_TYPE_7_STUDENT_MEMBER:
                res = objForStudent;
                break;
        }

        return res;
    }
}
