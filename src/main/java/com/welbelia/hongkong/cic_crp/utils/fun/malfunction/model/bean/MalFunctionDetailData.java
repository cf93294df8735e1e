/*
 * Holds one work order's full detail as a Serializable value object: the constructor copies every
 * argument into its field and the getters hand the values back unchanged. For the requesting user,
 * the work-order type, the classification, the service user, the director and the clerk, three
 * name variants are kept. A matching name method picks one of them by the language id from
 * MalfunctionModule.getLanguageId4Local(). The work record list is stored and returned by
 * reference, so this object and its callers share the same list.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import android.content.Context;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;

import java.io.Serializable;
import java.util.ArrayList;

public class MalFunctionDetailData implements Serializable {

  /**
   * Ids here are long values, while the same-named fields in MalfunctionBean are strings.
   */
  private long MalfunctionId;
  private long UserId;
  private String UserChiName;
  private String UserSimChiName;
  private String UserEngName;
  private long Type;
  private String MalfunctionNo;
  private String RoomNo;
  private String Contact;
  private long MType;
  /**
   * Traditional, simplified and English names of the order type; getMTypeName picks one of these
   * three.
   */
  private String MTypeChiName;
  private String MTypeSimChiName;
  private String MTypeEngName;
  /**
   * Category names have getters but no language picker in this class, unlike the type, the
   * classification and the user names.
   */
  private long MCategory;
  private String MCategoryChiName;
  private String MCategorySimChiName;
  private String MCategoryEngName;
  /**
   * getBookTime returns this value whether or not ShowBookTime is set, so checking the flag is
   * left to the caller.
   */
  private String BookTime;
  private String URemark;
  private String SpecialNeeds;
  private long MClassify;
  private String MClassifyChiName;
  private String MClassifySimChiName;
  private String MClassifyEngName;
  /**
   * Amounts are float, so most decimal fractions such as 0.1 are held only approximately;
   * MalfunctionBean keeps the same three values as BigDecimal.
   */
  private float Price;
  private float LaborCost;
  private float MaterialCost;
  private String SRemark;
  private String DRemark;
  private long ServiceUserId;
  private String ServiceUserChiName;
  private String ServiceUserSimChiName;
  private String ServiceUserEngName;
  private String ServiceToTime;
  private long DirectorUserId;
  private String DirectorUserChiName;
  private String DirectorUserSimChiName;
  private String DirectorUserEngName;
  private String DirectorToTime;
  private long ClerkUserId;
  private String ClerkUserChiName;
  private String ClerkUserSimChiName;
  private String ClerkUserEngName;
  private String ClerkDoneTime;
  private String AddTime;
  /**
   * Image, audio and clerk image lists are kept as single strings; this class neither splits nor
   * parses them.
   */
  private String ImageList;
  private String AudioList;
  private String ClerkImageList;
  private boolean IsSystemScore;
  private long Score;
  /**
   * Server time is kept as a raw string and is passed through unparsed.
   */
  private String CurrentServerTime;

  /**
   * ContactName and BuildingName have package access rather than private, so classes in this
   * package can read or write them directly and bypass the getters.
   */
  String ContactName;
  private boolean ShowBookTime;
  private boolean IsManager;
  String BuildingName;

  /**
   * Returns the list passed to the constructor itself, not a copy, so changes made through it
   * affect this object; it is null if null was passed.
   */
  public ArrayList<WorkRecordData> getWorkingList() {
    return WorkingList;
  }

  //工作记录
  private ArrayList<WorkRecordData> WorkingList;

  /**
   * Positional order differs from field order in places: isManager comes third, buildingName sits
   * between malfunctionNo and roomNo, contactName precedes contact, and showBookTime precedes
   * bookTime. Many neighbouring parameters are Strings, so swapping two of them still compiles.
   * Nothing is validated or copied.
   */
  public MalFunctionDetailData(long malfunctionId, long userId, boolean isManager,
      String userChiName, String userSimChiName, String userEngName, long type,
      String malfunctionNo, String buildingName, String roomNo, String contactName,
      String contact, long mType, String MTypeChiName, String MTypeSimChiName,
      String MTypeEngName, long mCategory, String MCategoryChiName,
      String MCategorySimChiName, String MCategoryEngName, boolean showBookTime, String bookTime,
      String URemark, String specialNeeds, long mClassify, String MClassifyChiName,
      String MClassifySimChiName, String MClassifyEngName, float price, float laborCost,
      float materialCost, String SRemark, String DRemark, long serviceUserId,
      String serviceUserChiName, String serviceUserSimChiName, String serviceUserEngName,
      String serviceToTime, long directorUserId, String directorUserChiName,
      String directorUserSimChiName, String directorUserEngName, String directorToTime,
      long clerkUserId, String clerkUserChiName, String clerkUserSimChiName,
      String clerkUserEngName, String clerkDoneTime, String addTime, String imageList,
      String audioList, String clerkImageList, boolean isSystemScore, long score,
      String currentServerTime, ArrayList<WorkRecordData> workingList) {
    MalfunctionId = malfunctionId;
    UserId = userId;
    IsManager = isManager;

    UserChiName = userChiName;
    UserSimChiName = userSimChiName;
    UserEngName = userEngName;

    Type = type;
    MalfunctionNo = malfunctionNo;
    this.BuildingName = buildingName;
    RoomNo = roomNo;
    this.ContactName = contactName;
    Contact = contact;
    MType = mType;

    // The parameter has the same name as the field, so this. is required; without it the parameter
    // would be assigned to itself and the field would stay null.
    this.MTypeChiName = MTypeChiName;
    this.MTypeSimChiName = MTypeSimChiName;
    this.MTypeEngName = MTypeEngName;

    MCategory = mCategory;
    this.MCategoryChiName = MCategoryChiName;
    this.MCategorySimChiName = MCategorySimChiName;
    this.MCategoryEngName = MCategoryEngName;

    ShowBookTime = showBookTime;

    BookTime = bookTime;
    // The URemark, SRemark and DRemark parameters also shadow their fields, so the same this. rule
    // applies to each of them.
    this.URemark = URemark;
    SpecialNeeds = specialNeeds;
    MClassify = mClassify;

    // The three classification name parameters shadow their fields exactly, so this. is needed
    // here too.
    this.MClassifyChiName = MClassifyChiName;
    this.MClassifySimChiName = MClassifySimChiName;
    this.MClassifyEngName = MClassifyEngName;
    Price = price;
    LaborCost = laborCost;
    MaterialCost = materialCost;
    this.SRemark = SRemark;
    this.DRemark = DRemark;
    ServiceUserId = serviceUserId;

    this.ServiceUserChiName = serviceUserChiName;
    this.ServiceUserSimChiName = serviceUserSimChiName;
    this.ServiceUserEngName = serviceUserEngName;

    ServiceToTime = serviceToTime;
    DirectorUserId = directorUserId;

    this.DirectorUserChiName = directorUserChiName;
    this.DirectorUserSimChiName = directorUserSimChiName;
    this.DirectorUserEngName = directorUserEngName;

    DirectorToTime = directorToTime;
    ClerkUserId = clerkUserId;

    this.ClerkUserChiName = clerkUserChiName;
    this.ClerkUserSimChiName = clerkUserSimChiName;
    this.ClerkUserEngName = clerkUserEngName;

    ClerkDoneTime = clerkDoneTime;
    AddTime = addTime;
    ImageList = imageList;
    AudioList = audioList;
    ClerkImageList = clerkImageList;
    IsSystemScore = isSystemScore;
    Score = score;
    CurrentServerTime = currentServerTime;
    // Keeps the caller's list reference as is, which is why getWorkingList returns a shared list.
    WorkingList = workingList;
  }

  public long getMalfunctionId() {
    return MalfunctionId;
  }

  public long getUserId() {
    return UserId;
  }

  public boolean isManager() {
    return IsManager;
  }

  public String getUserChiName() {
    return UserChiName;
  }

  public String getUserSimChiName() {
    return UserSimChiName;
  }

  public String getUserEngName() {
    return UserEngName;
  }

  /**
   * Chooses the requester's name from the module-wide language id, not from the Context: 0 gives
   * the simplified name, 1 the traditional name and 2 the English name. If the chosen field is
   * null, null is returned.
   */
  public String getUserName(Context context) {
    int languageId4Local = MalfunctionModule.getLanguageId4Local();
    // This is the result when the id matches no case; for example, an id of 3 returns "".
    String userName = "";
    switch (languageId4Local) {
      case 0://简体中文
        userName = getUserSimChiName();
        break;
      case 1://繁体中文
        userName = getUserChiName();
        break;
      case 2://英文
        userName = getUserEngName();
        break;
    }

    return userName;
  }

  public long getType() {
    return Type;
  }

  public String getMalfunctionNo() {
    return MalfunctionNo;
  }

  public String getRoomNo() {
    return RoomNo;
  }

  public String getContact() {
    return Contact;
  }

  public long getMType() {
    return MType;
  }

  /**
   * Uses the same language switch as getUserName, applied to the order type names; for example, id
   * 1 returns MTypeChiName.
   */
  public String getMTypeName(Context context) {
    int languageId4Local = MalfunctionModule.getLanguageId4Local();
    String userName = "";
    switch (languageId4Local) {
      case 0://简体中文
        userName = getMTypeSimChiName();
        break;
      case 1://繁体中文
        userName = getMTypeChiName();
        break;
      case 2://英文
        userName = getMTypeEngName();
        break;
    }

    return userName;
  }

  public String getMTypeChiName() {
    return MTypeChiName;
  }

  public String getMTypeSimChiName() {
    return MTypeSimChiName;
  }

  public String getMTypeEngName() {
    return MTypeEngName;
  }

  public long getMCategory() {
    return MCategory;
  }

  public String getMCategoryChiName() {
    return MCategoryChiName;
  }

  public String getMCategorySimChiName() {
    return MCategorySimChiName;
  }

  public String getMCategoryEngName() {
    return MCategoryEngName;
  }

  public String getBookTime() {
    return BookTime;
  }

  public String getURemark() {
    return URemark;
  }

  public String getSpecialNeeds() {
    return SpecialNeeds;
  }

  public long getMClassify() {
    return MClassify;
  }

  public String getMClassifyChiName() {
    return MClassifyChiName;
  }

  public String getMClassifySimChiName() {
    return MClassifySimChiName;
  }

  public String getMClassifyEngName() {
    return MClassifyEngName;
  }

  /**
   * Uses the same switch for the classification names; id 0 returns MClassifySimChiName, and an
   * unknown id returns "".
   */
  public String getMClassifyName(Context context) {
    int languageId4Local = MalfunctionModule.getLanguageId4Local();
    String userName = "";
    switch (languageId4Local) {
      case 0://简体中文
        userName = getMClassifySimChiName();
        break;
      case 1://繁体中文
        userName = getMClassifyChiName();
        break;
      case 2://英文
        userName = getMClassifyEngName();
        break;
    }

    return userName;
  }

  public float getPrice() {
    return Price;
  }

  public float getLaborCost() {
    return LaborCost;
  }

  public float getMaterialCost() {
    return MaterialCost;
  }

  public String getSRemark() {
    return SRemark;
  }

  public String getDRemark() {
    return DRemark;
  }

  public long getServiceUserId() {
    return ServiceUserId;
  }

  public String getServiceUserChiName() {
    return ServiceUserChiName;
  }

  public String getServiceUserEngName() {
    return ServiceUserEngName;
  }

  public String getServiceUserSimChiName() {
    return ServiceUserSimChiName;
  }

  /**
   * Uses the same switch for the service user's names; id 2 returns ServiceUserEngName.
   */
  public String getServiceUserName(Context context) {
    int languageId4Local = MalfunctionModule.getLanguageId4Local();
    String userName = "";
    switch (languageId4Local) {
      case 0://简体中文
        userName = getServiceUserSimChiName();
        break;
      case 1://繁体中文
        userName = getServiceUserChiName();
        break;
      case 2://英文
        userName = getServiceUserEngName();
        break;
    }

    return userName;
  }

  public String getServiceToTime() {
    return ServiceToTime;
  }

  public long getDirectorUserId() {
    return DirectorUserId;
  }

  public String getDirectorUserChiName() {
    return DirectorUserChiName;
  }

  public String getDirectorUserSimChiName() {
    return DirectorUserSimChiName;
  }

  public String getDirectorUserEngName() {
    return DirectorUserEngName;
  }

  /**
   * Uses the same switch for the director's names; id 1 returns DirectorUserChiName.
   */
  public String getDirectorName(Context context) {
    int languageId4Local = MalfunctionModule.getLanguageId4Local();
    String userName = "";
    switch (languageId4Local) {
      case 0://简体中文
        userName = getDirectorUserSimChiName();
        break;
      case 1://繁体中文
        userName = getDirectorUserChiName();
        break;
      case 2://英文
        userName = getDirectorUserEngName();
        break;
    }

    return userName;
  }

  public String getDirectorToTime() {
    return DirectorToTime;
  }

  public long getClerkUserId() {
    return ClerkUserId;
  }

  public String getClerkUserChiName() {
    return ClerkUserChiName;
  }

  public String getClerkUserSimChiName() {
    return ClerkUserSimChiName;
  }

  public String getClerkUserEngName() {
    return ClerkUserEngName;
  }

  /**
   * Uses the same switch for the clerk's names; id 0 returns ClerkUserSimChiName, and an id
   * outside 0 to 2 returns "".
   */
  public String getClerkUserName(Context context) {
    int languageId4Local = MalfunctionModule.getLanguageId4Local();
    String userName = "";
    switch (languageId4Local) {
      case 0://简体中文
        userName = getClerkUserSimChiName();
        break;
      case 1://繁体中文
        userName = getClerkUserChiName();
        break;
      case 2://英文
        userName = getClerkUserEngName();
        break;
    }

    return userName;
  }

  public String getClerkDoneTime() {
    return ClerkDoneTime;
  }

  public String getAddTime() {
    return AddTime;
  }

  public String getImageList() {
    return ImageList;
  }

  public String getAudioList() {
    return AudioList;
  }

  public String getClerkImageList() {
    return ClerkImageList;
  }

  public boolean isSystemScore() {
    return IsSystemScore;
  }

  public long getScore() {
    return Score;
  }

  public String getCurrentServerTime() {
    return CurrentServerTime;
  }

  public String getBuildingName() {
    return BuildingName;
  }

  public String getContactName() {
    return ContactName;
  }

  public boolean isShowBookTime() {
    return ShowBookTime;
  }
}
