/*
 * Describes one work order and takes part in paging through PageBuzObj. Its data fields have no
 * setters and the class declares no constructor, so here they are only read. Localized name
 * getters pass the simplified, traditional and English variants, in that order, to
 * SysRes.chooseContentAccordingToLanguageMode with the caller's Locale. Time strings are parsed
 * into Joda DateTime anew on each call. getActualWorkTimeStr sums the nested working records into
 * whole minutes. Paging state lives in mRowNumber and mPagination, while CurrentServerTime and
 * MalfunctionId serve as the page start tag and the item id.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * 工单对象
 * <p>
 */

public class MalfunctionBean implements PageBuzObj {

  public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Malfunction";
  private String MalfunctionId;//工单ID
  private String UserId;//租客ID
  private boolean IsManager;
  private int PositionType;
  private String UserChiName;//租客繁体名字
  private String UserSimChiName;//租客简体名字
  private String UserEngName;//租客英文名字

  private int Type;
  /**
   * The codes match the values of the constants in ClerkDoneBean, but here they are held as an
   * int.
   */
  private int ResultType;//1为完成，2没权限，0其他
  private int Score;//工单评分
  private String MalfunctionNo;//工单编号
  private String BuildingName;
  private String RoomNo;//房间号
  private String Contact;//电话
  private String ContactName;//联系人姓名
  private String MType;//工单类型Id

  private String MTypeChiName;//工单类型繁體名字
  private String MTypeSimChiName;//工单类型简体名字
  private String MTypeEngName;//工单类型英文名字

  private String MCategorySimChiName;//工单分类简体中文名称
  private String MCategoryEngName;//工单分类英文名稱
  private String MCategoryChiName;//工单分类繁體中文名稱

  private String MCategory;//工单分类Id
  private boolean ShowBookTime;//显示到访时间
  private String BookTime;//到访时间
  private String URemark;//备注
  private String SpecialNeeds;//特别要求

  //工单分类Id
  private String MClassify;
  //工单分类简体中文名称
  private String MClassifySimChiName;
  //工单分类繁體中文名稱
  private String MClassifyChiName;
  //工单分类英文名稱
  private String MClassifyEngName;


  /**
   * Amounts use BigDecimal, so decimals stay exact; the getters return the stored reference, which
   * may be null.
   */
  private BigDecimal Price;//价格
  private BigDecimal LaborCost;//劳务费
  private BigDecimal MaterialCost;//材料费
  private String SRemark;
  private String DRemark;

  private String ServiceUserId;//客服Id
  private String ServiceUserChiName;//客服繁体名称
  private String ServiceUserSimChiName;//客服简体名称
  private String ServiceUserEngName;//客服英文名称

  private String ServiceToTime;

  private String DirectorUserId;
  private String DirectorUserChiName;//主管繁体名称
  private String DirectorUserSimChiName;//主管简体名称
  private String DirectorUserEngName;//主管英文名称

  private String DirectorToTime;

  private String ClerkUserId;//工人Id
  private String ClerkUserChiName;//工人繁体名称
  private String ClerkUserSimChiName;//工人简体名称
  private String ClerkUserEngName;//工人英文名称

  private String ClerkDoneTime;//工人完成时间
  private String AddTime;//添加时间

  private String ImageList;//工单图片信息
  private String AudioList;//工单音频信息
  private String ClerkImageList;//工人上传的图片信息

  private boolean IsSystemScore;//是否系统评分
  private String CurrentServerTime;//服务器当前时间

  /**
   * This field has the same name as the nested class; Java keeps type names and variable names
   * apart, so ArrayList<MalfunctionOpsLog> still refers to the class.
   */
  private ArrayList<MalfunctionOpsLog> MalfunctionOpsLog;

  /**
   * Static nested class, so an entry can be created without an enclosing MalfunctionBean; all of
   * its fields are strings, and only OperationTime is converted when read.
   */
  public static class MalfunctionOpsLog {

    private String MalfunctionOpsLogId;
    private String MalfunctionId;
    private String OperationTime;
    private String IsCreateBySystem;
    private String OperatorUserId;
    private String OperationType;
    private String Message;
    private String Operation;
    private String OperationUserName;
    private String OperationIcon;

    public String getMalfunctionOpsLogId() {
      return MalfunctionOpsLogId;
    }

    public String getMalfunctionId() {
      return MalfunctionId;
    }

    /**
     * Parses the stored string with Joda on every call; a null string yields the current time, and
     * text Joda cannot parse throws IllegalArgumentException.
     */
    public DateTime getOperationTime() {
      return new DateTime(OperationTime);
    }

    public String getIsCreateBySystem() {
      return IsCreateBySystem;
    }

    public String getOperatorUserId() {
      return OperatorUserId;
    }

    public String getOperationType() {
      return OperationType;
    }

    public String getMessage() {
      return Message;
    }

    public String getOperation() {
      return Operation;
    }

    public String getOperationUserName() {
      return OperationUserName;
    }

    public String getOperationIcon() {
      return OperationIcon;
    }
  }

  //获取结果
  public int getResultType() {
    return ResultType;
  }

  //工人列表记录
  private ArrayList<WorkingRecordBean> WorkingList;

  public String getMalfunctionId() {
    return MalfunctionId;
  }

  public String getUserId() {
    return UserId;
  }

  public boolean isManager() {
    return IsManager;
  }

  //获取职位类型
  public int getPositionType() {
    return PositionType;
  }

  //获取租客名称
  public String getUserName8LanguageMode(Locale locale) {
    // The arguments are passed in the order simplified, traditional, English; the other
    // 8LanguageMode getters use the same order with their own three fields.
    return SysRes
        .chooseContentAccordingToLanguageMode(locale, UserSimChiName, UserChiName, UserEngName);
  }

  public String getRoomNo() {
    return RoomNo;
  }

  public String getContact() {
    return Contact;
  }

  public String getMalfunctionNo() {
    return MalfunctionNo;
  }

  public String getContactName() {
    return ContactName;
  }

  public String getMTypeName8LanguageMode(Locale locale) {
    return SysRes.chooseContentAccordingToLanguageMode(locale, MTypeSimChiName, MTypeChiName,
        MTypeEngName);
  }

  public String getMCategoryName8LanguageMode(Locale locale) {
    return SysRes
        .chooseContentAccordingToLanguageMode(locale, MCategorySimChiName, MCategoryChiName,
            MCategoryEngName);
  }

  public boolean isShowBookTime() {
    return ShowBookTime;
  }

  public String getURemark() {
    return URemark;
  }

  public String getMClassify() {
    return MClassify;
  }

  public BigDecimal getPrice() {
    return Price;
  }

  public BigDecimal getLaborCost() {
    return LaborCost;
  }

  public BigDecimal getMaterialCost() {
    return MaterialCost;
  }

  /**
   * Parses BookTime on every call; a null BookTime comes back as the current time rather than
   * failing.
   */
  public DateTime getBookTime() {
    return new DateTime(BookTime);
  }

  public String getMClassifyName8LanguageMode(Locale locale) {
    return SysRes
        .chooseContentAccordingToLanguageMode(locale, MClassifySimChiName, MClassifyChiName,
            MClassifyEngName);
  }

  public String getDRemark() {
    return DRemark;
  }

  public String getSRemark() {
    return SRemark;
  }

  public String getServiceUserName8LanguageMode(Locale locale) {
    return SysRes
        .chooseContentAccordingToLanguageMode(locale, ServiceUserSimChiName, ServiceUserChiName,
            ServiceUserEngName);
  }

  public String getServiceToTime() {
    return ServiceToTime;
  }

  public String getDirectorUserName8LanguageMode(Locale locale) {
    return SysRes
        .chooseContentAccordingToLanguageMode(locale, DirectorUserSimChiName, DirectorUserChiName,
            DirectorUserEngName);
  }

  public boolean isShowTimeToTenant() {
    return ShowTimeToTenant;
  }

  /**
   * StartTime and EndTime, declared further down, are parsed the same way, so a null value gives
   * the current time.
   */
  public DateTime getStartTime() {
    return new DateTime(StartTime);
  }

  public DateTime getEndTime() {
    return new DateTime(EndTime);
  }

  public long getExpectedWorking() {
    return ExpectedWorking;
  }

  public String getClerkUserName8LanguageMode(Locale locale) {
    return SysRes
        .chooseContentAccordingToLanguageMode(locale, ClerkUserSimChiName, ClerkUserChiName,
            ClerkUserEngName);
  }

  public String getClerkUserId() {
    return ClerkUserId;
  }

  public boolean isSystemScore() {
    return IsSystemScore;
  }


  public DateTime getAddTime() {
    return new DateTime(AddTime);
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


  public int getScore() {
    return Score;
  }

  public int getType() {
    return Type;
  }

  /**
   * Returns Type as decimal text; for example, Type 3 gives "3".
   */
  public String getStatus() {
    return String.valueOf(Type);
  }

  public ArrayList<WorkingRecordBean> getWorkingList() {
    return WorkingList;
  }

  public ArrayList<MalfunctionOpsLog> getMalfunctionOpsLog() {
    return MalfunctionOpsLog;
  }

  private boolean ShowTimeToTenant;//显示转租客时间
  private String StartTime;//开始时间
  private String EndTime;//结束时间
  private long ExpectedWorking;


  /**
   * Paging bookkeeping that is set only through the PageBuzObj setters below; both values start at
   * 0.
   */
  private int mRowNumber;
  private int mPagination;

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
   * Uses the server time delivered with the order as the page start tag, so it is null until
   * CurrentServerTime is filled.
   */
  @Override
  public String getStartTag() {
    return CurrentServerTime;
  }

  /**
   * The paging item id is MalfunctionId, which is null for a bean from newAdditionInstance.
   */
  @Override
  public String getIdStr() {
    return MalfunctionId;
  }

  /**
   * Returns a bean with every field at its default: null references, 0 for numbers and false for
   * flags.
   */
  public static MalfunctionBean newAdditionInstance() {
    MalfunctionBean malfunctionBean = new MalfunctionBean();
    return malfunctionBean;
  }


  /**
   * Formats the total from getTotalMinutes, for example as "3min". Any exception while summing,
   * such as a null record or an unparseable time, becomes "Error" instead of propagating.
   */
  public String getActualWorkTimeStr() {
    try {
      int minutes = getTotalMinutes(getWorkingList());
      return minutes + "min";
    } catch (Exception e) {
      return "Error";
    }
  }

  //累计各段工作时长，不足一分钟按一分钟计
  private int getTotalMinutes(ArrayList<WorkingRecordBean> workingList) {
    int totalSeconds = 0;
    // A null list counts as zero seconds, so the result is "0min".
    if (workingList != null) {
      for (int i = 0; i < workingList.size(); i++) {
        WorkingRecordBean workingRecordBean = workingList.get(i);
        DateTime startTime = new DateTime(workingRecordBean.getWorkStartTime());
        DateTime endTime = new DateTime(workingRecordBean.getWorkEndTime());
        // secondsBetween is negative when the end comes before the start, so such a segment lowers
        // the total; a null end time parses as now, so an open segment counts up to the present.
        totalSeconds += Seconds.secondsBetween(startTime, endTime).getSeconds();
      }
    }
    // Rounds up the total, not each segment: 90 s plus 30 s is 120 s and gives 2, while 121 s
    // gives 2 plus 1, which is 3. For a negative total the remainder is zero or negative, so no
    // minute is added.
    int minutes = totalSeconds / 60 + ((totalSeconds % 60) > 0 ? 1 : 0);
    // Clamps a negative result to 0; for example, a total of -90 s first gives -1 and then becomes
    // 0.
    if (minutes < 0) {
      minutes = 0;
    }
    return minutes;
  }


  /**
   * Non-static inner class, so each instance belongs to an enclosing MalfunctionBean and cannot be
   * created without one.
   */
  public class WorkingRecordBean {

    private String WorkingNo;//工作编号
    private String WorkStartTime;//工作开始时间
    private String WorkEndTime;//工作结束时间
    private String WorkRemark;//工作备注
    private boolean IsOver;

    public String getWorkingNo() {
      return WorkingNo;
    }

    public String getWorkStartTime() {
      return WorkStartTime;
    }

    public String getWorkEndTime() {
      return WorkEndTime;
    }

    public String getWorkRemark() {
      return WorkRemark;
    }

    public boolean isOver() {
      return IsOver;
    }
  }


}
