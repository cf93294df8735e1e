/*
 * Common contract for maintenance staff: a manager flag, a position type to compare with the
 * POSITION_TYPE constants 0 to 3, permission codes matching the APP_STAFF_PERMISSION strings, a
 * labor unit price, and a display name chosen by Locale.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 维修工作人员资料.
 * 基本接口，用于统一维修各个端的一些统一需求（比如维修前端显示的时候）
 * <p>
 */

public interface MalfunctionClerk extends UserInterface {

  String APP_STAFF_PERMISSION_Malfunction = "1";
  String APP_STAFF_PERMISSION_Patrol = "2";
  String APP_STAFF_PERMISSION_PatrolPointSetting = "3";
  String APP_STAFF_PERMISSION_PatrolMonitor = "4";

  //职位类型
  int POSITION_TYPE_none = 0;
  int POSITION_TYPE_CustomerServices = 1;
  int POSITION_TYPE_Manager = 2;
  int POSITION_TYPE_Worker = 3;


  //是否经理
  boolean isManager();

  //获取职位类型
  int getPositionType();

  //维修工在用的应用权限
  String[] getAppStaffPermission();

  //人工单价
  BigDecimal getLaborUnitPrice();

  String getDisplayNameByLanguageMode(Locale language);


}
