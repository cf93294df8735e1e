/*
 * Maps work-order and time-slot status codes to display values, mostly R.string ids, and decides
 * which operate buttons a role sees. Most mappings rest on the two generic selectors at the end of
 * the file. getObj8OrderStatus picks one of seven values by order status and getObj8TimeSlotState
 * picks one of four by slot state, so each caller only supplies values in a fixed argument order.
 * The remaining methods read a work order's time-slot list to format its service period and to
 * count slots per state.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtAirconRoleHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OTAirServiceLogBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.PropertyOtTimeSlotBean;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class OtWorkOrderBeanHelper {

    //time slot state start
    public static Integer getPropertyOtTimeSlotStatusNameResId(PropertyOtTimeSlotBean propertyOtTimeSlotBean) {
        // Slot state 1 gives Completed, 2 gives Delay, 3 gives Cancelled, and any other value
        // gives In Progress.
        return getObj8TimeSlotState(propertyOtTimeSlotBean.getStatus(),
                R.string.ot_TimeSlot_StatusName_In_Progress,
                R.string.ot_TimeSlot_StatusName_Completed,
                R.string.ot_TimeSlot_StatusName_Delay,
                R.string.ot_TimeSlot_StatusName_Cancelled
        );
    }
    //time slot state end


    //ticket status start
    public static Integer getOtWorkOrderStatusName8Role(OtWorkOrderBean otWorkOrderBean, String roleType) {
        // roleType must be non-null, because a String switch throws on null. An unlisted role
        // returns null, which throws if the caller unboxes it.
        switch (roleType) {
            case "2":
            case "6":
            case "11"://staff
                return getStaffStatusName_Acknowledge(otWorkOrderBean);
            case "-1"://client
                return getClientStatusName(otWorkOrderBean);
            case "7"://staff,assign
                return getStaffStatusName_Assign(otWorkOrderBean);
            case "8"://staff,execute
                return getStaffStatusName_Execute(otWorkOrderBean);
            default:
                return null;
        }
    }

    public static Integer getClientStatusName(OtWorkOrderBean otWorkOrderBean) {
        // For clients, statuses 3 and 4 both read Processing and status 5 reads Waiting for
        // confirmation. Status 6 depends on whether the system closed the order.
        int systemCloseNameResId = otWorkOrderBean.getIsSystemClose()
                ? R.string.ot_StatusName_SystemClosed
                : R.string.ot_StatusName_UserClosed;
        Integer resId = getObj8OrderStatus(otWorkOrderBean.getStatus(),
                R.string.ot_StatusName_Applied,
                R.string.ot_StatusName_Cancelled,
                R.string.ot_StatusName_Processing,
                R.string.ot_StatusName_Rejected,
                R.string.ot_StatusName_Processing,
                R.string.ot_StatusName_Waiting_for_confirmation,
                systemCloseNameResId
        );
        return resId;
    }

    private static Integer getStaffStatusName_Acknowledge(OtWorkOrderBean otWorkOrderBean) {
        // A rolled-back order at status 3 reads Assign Roll Back instead of Acknowledged. Any
        // status outside 1 to 6 reads Ready for Acknowledge.
        int oprStateNameResId = otWorkOrderBean.isRollBack()
                ? R.string.ot_StatusName_AssignRollBack
                : R.string.ot_StatusName_Ackownledged;
        int systemCloseNameResId = otWorkOrderBean.getIsSystemClose()
                ? R.string.ot_StatusName_SystemClosed
                : R.string.ot_StatusName_UserClosed;
        Integer resId = getObj8OrderStatus(otWorkOrderBean.getStatus(),
                R.string.ot_StatusGroupName_Ready_for_Acknowledge,
                R.string.ot_StatusName_Cancelled,
                oprStateNameResId,
                R.string.ot_StatusName_Rejected,
                R.string.ot_StatusName_Assigned,
                R.string.ot_StatusName_Completed,
                systemCloseNameResId
        );
        return resId;
    }

    private static Integer getStaffStatusName_Assign(OtWorkOrderBean otWorkOrderBean) {
        // Differs from the acknowledge wording in two places: status 3 reads Ready for Assign
        // unless the order was rolled back, and the default status reads Applied.
        int assignRollBackNameResId = otWorkOrderBean.isRollBack()
                ? R.string.ot_StatusName_AssignRollBack
                : R.string.ot_StatusGroupName_Ready_for_Assign;
        int systemCloseNameResId = otWorkOrderBean.getIsSystemClose()
                ? R.string.ot_StatusName_SystemClosed
                : R.string.ot_StatusName_UserClosed;
        Integer resId = getObj8OrderStatus(otWorkOrderBean.getStatus(),
                R.string.ot_StatusName_Applied,
                R.string.ot_StatusName_Cancelled,
                assignRollBackNameResId,
                R.string.ot_StatusName_Rejected,
                R.string.ot_StatusName_Assigned,
                R.string.ot_StatusName_Completed,
                systemCloseNameResId
        );
        return resId;
    }

    private static Integer getStaffStatusName_Execute(OtWorkOrderBean otWorkOrderBean) {
        // Matches the assign wording except that status 3 uses the acknowledge text and status 4
        // reads Ready for Execute. For example, a rolled-back order at status 3 shows Assign Roll
        // Back.
        int oprStateNameResId = otWorkOrderBean.isRollBack()
                ? R.string.ot_StatusName_AssignRollBack
                : R.string.ot_StatusName_Ackownledged;
        int systemCloseNameResId = otWorkOrderBean.getIsSystemClose()
                ? R.string.ot_StatusName_SystemClosed
                : R.string.ot_StatusName_UserClosed;
        Integer resId = getObj8OrderStatus(otWorkOrderBean.getStatus(),
                R.string.ot_StatusName_Applied,
                R.string.ot_StatusName_Cancelled,
                oprStateNameResId,
                R.string.ot_StatusName_Rejected,
                R.string.ot_StatusGroupName_Ready_for_Execute,
                R.string.ot_StatusName_Completed,
                systemCloseNameResId
        );
        return resId;
    }

    /**
     * Chooses by roll-back only: staffOprStateNameObj for a rolled-back order,
     * defaultProcessWaitingNameObj otherwise.
     */
    public static <T> T getObj8ProcessWaitingStatus(OtWorkOrderBean otWorkOrderBean, T defaultProcessWaitingNameObj, T processingOprStateNameObj, T staffOprStateNameObj) {
        return otWorkOrderBean.isRollBack() ? staffOprStateNameObj : defaultProcessWaitingNameObj;
    }
    //ticket status end

    //show btn start
    public static boolean isShowClientOperateBtn(int status, String roleType) {
        // Only role -1 can see the client button. It then shows for statuses 3, 4 and 5 and any
        // status outside 1 to 6, and is hidden for 1, 2 and 6.
        if (!"-1".equals(roleType)) {
            return false;
        }
        return getObj8OrderStatus(status,
                true,
                false,
                true,
                false,
                true,
                true,
                false
        );
    }

    public static boolean isShowStaffOperateBtn(int status, String roleType) {
        // Role 6 sees the staff button only at the default status (outside 1 to 6), and role 7
        // only at status 3. Every other role or status gives false; for example, role 7 at status
        // 4 gives false.
        boolean isDefault = "6".equals(roleType);
        boolean isMiddleMan = "7".equals(roleType);
        return getObj8OrderStatus(status,
                isDefault,
                false,
                isMiddleMan,
                false,
                false,
                false,
                false
        );
    }
    //show btn end


    public static String getServicePeriod(OtWorkOrderBean otWorkOrderBean) {
        // Takes the start of the first slot and the end of the last slot in list order and joins
        // them across a line break. A null or empty slot list, or any other exception, yields an
        // empty string.
        try {
            ArrayList<PropertyOtTimeSlotBean> propertyOtTimeSlotBeanArrayList = otWorkOrderBean.getOTAirTimeslot();
            DateTime startDateTime = propertyOtTimeSlotBeanArrayList.get(0).getStartTime();
            DateTime endDateTime = propertyOtTimeSlotBeanArrayList.get(propertyOtTimeSlotBeanArrayList.size() - 1).getEndTime();
            String startTimeStr = OtFormatHelper.getDateTimeText(startDateTime);
            String endTimeStr = OtFormatHelper.getDateTimeText(endDateTime);
            return startTimeStr + " - \n" + endTimeStr;
        } catch (Exception e) {
            return "";
        }
    }

    private static String getDateTimeFormatStr(DateTime dateTime) {
        return dateTime.toString("yyyy/MM/dd HH:mm");
    }

    public static int getTotalNum(OtWorkOrderBean otWorkOrderBean) {
        // Throws if the order has no slot list, unlike getServicePeriod.
        return otWorkOrderBean.getOTAirTimeslot().size();
    }

    public static int getCompletedNum(OtWorkOrderBean otWorkOrderBean) {
        int completedNum = 0;
        for (PropertyOtTimeSlotBean propertyOtTimeSlotBean : otWorkOrderBean.getOTAirTimeslot()) {
            // Slot states follow getObj8TimeSlotState: 1 completed, 2 delay, 3 cancelled, 0
            // incomplete. The four counts add up to getTotalNum only when every slot state is 0 to
            // 3.
            if (propertyOtTimeSlotBean.getStatus() == 1) {
                completedNum++;
            }
        }
        return completedNum;
    }

    public static int getDelayNum(OtWorkOrderBean otWorkOrderBean) {
        int delayNum = 0;
        for (PropertyOtTimeSlotBean propertyOtTimeSlotBean : otWorkOrderBean.getOTAirTimeslot()) {
            if (propertyOtTimeSlotBean.getStatus() == 2) {
                delayNum++;
            }
        }
        return delayNum;
    }

    public static int getIncompleteNum(OtWorkOrderBean otWorkOrderBean) {
        int incompleteNum = 0;
        for (PropertyOtTimeSlotBean propertyOtTimeSlotBean : otWorkOrderBean.getOTAirTimeslot()) {
            if (propertyOtTimeSlotBean.getStatus() == 0) {
                incompleteNum++;
            }
        }
        return incompleteNum;
    }

    public static int getCancelNum(OtWorkOrderBean otWorkOrderBean) {
        int cancelNum = 0;
        for (PropertyOtTimeSlotBean propertyOtTimeSlotBean : otWorkOrderBean.getOTAirTimeslot()) {
            if (propertyOtTimeSlotBean.getStatus() == 3) {
                cancelNum++;
            }
        }
        return cancelNum;
    }

    //detail view start
    public static int getOpsTitleTextResId(OTAirServiceLogBean otAirServiceLogBean, String roleType) {
        // The same id goes to all six role options, here and for completeByResId below.
        final int DefaultResId = R.string.ot_detail_Assigned_by;
        int assignedByResId = OtAirconRoleHelper.getObj8RoleType(roleType,
                DefaultResId,
                DefaultResId,
                DefaultResId,
                DefaultResId,
                DefaultResId,
                DefaultResId).intValue();
        int completeByResId = OtAirconRoleHelper.getObj8RoleType(roleType,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by,
                R.string.ot_detail_Complete_by).intValue();
        // Status 6 reads Closed by when the system closed the order and Confirmed by otherwise.
        // The default status reads Recalled by after a roll-back and Applied by otherwise.
        int systemClose = otAirServiceLogBean.getIsSystemClose()
                ? R.string.ot_detail_Closed_by
                : R.string.ot_detail_Confirmed_by;
        int rollBackNameResId = otAirServiceLogBean.getIsRollBack()
                ? R.string.ot_detail_Recalled_by
                : R.string.ot_detail_Applied_by;
        return getObj8OrderStatus(otAirServiceLogBean.getStatus(),
                rollBackNameResId,
                R.string.ot_detail_Cancelled_by,
                R.string.ot_detail_Acknowledged_by,
                R.string.ot_detail_Reject_by,
                assignedByResId,
                completeByResId,
                systemClose
        ).intValue();
    }

    /**
     * Status 1 gives cancel, 2 reject, 3 acknowledge, 4 assign, 5 complete and 6 close; 0 and any
     * other value fall back to defaultObj. The parameter order differs from the status order, so
     * callers pass acknowledgeObj third and rejectObj fourth even though reject is status 2.
     */
    public static <T> T getObj8OrderStatus(int status, T defaultObj, T cancelObj, T acknowledgeObj, T rejectObj, T assignObj, T completeObj, T closeObj) {
        T obj = defaultObj;
        switch (status) {
            case 1:
                obj = cancelObj;
                break;
            case 2:
                obj = rejectObj;
                break;
            case 3:
                obj = acknowledgeObj;
                break;
            case 4:
                obj = assignObj;
                break;
            case 5:
                obj = completeObj;
                break;
            case 6:
                obj = closeObj;
                break;
        }
        return obj;
    }

    /**
     * State 1 gives completeObj, 2 gives incompleteObj and 3 gives cancelObj; 0 and any other
     * value give noCompleteObj. getPropertyOtTimeSlotStatusNameResId passes the Delay text as
     * incompleteObj.
     */
    public static <T> T getObj8TimeSlotState(int state, T noCompleteObj, T completeObj, T incompleteObj, T cancelObj) {
        T obj = noCompleteObj;
        switch (state) {
            case 1:
                obj = completeObj;
                break;
            case 2:
                obj = incompleteObj;
                break;
            case 3:
                obj = cancelObj;
                break;
        }
        return obj;
    }
    //detail view end
}
