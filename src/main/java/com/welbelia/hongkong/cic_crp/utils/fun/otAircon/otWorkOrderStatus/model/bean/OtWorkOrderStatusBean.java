/*
 * Defines work order status values as shared constants and maps status numbers to caller-supplied
 * objects. Each constant holds an id, a repair state id and a string resource for its group name.
 * The PageBuzObj methods expose pagination, row number and a start tag for paged lists. The staff
 * acknowledge, assign and execute constants use ids 1 to 9, with repair state ids cycling 1, 2, 3.
 * The supervision constants reuse ids 1, 2, 5, 8 and 3, with repair state ids 1 to 5.
 * getObj8StateId picks one of nine values by a number from 1 to 9, in the order of the staff
 * constant ids.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.R;

import java.io.Serializable;

public class OtWorkOrderStatusBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_RepairState";


    /**
     * The only constant with id 0, so getObj8StateId gives the default for its id.
     */
    public static final OtWorkOrderStatusBean STATE_Client_Apply = new OtWorkOrderStatusBean(0, 0, R.string.ot_StatusGroupName_Applied);

    public static final OtWorkOrderStatusBean STATE_Staff_Acknowledge_Applied = new OtWorkOrderStatusBean(1, 1, R.string.ot_StatusGroupName_Applied);
    public static final OtWorkOrderStatusBean STATE_Staff_Acknowledge_Ready_for_Acknowledg = new OtWorkOrderStatusBean(2, 2, R.string.ot_StatusGroupName_Ready_for_Acknowledge);
    public static final OtWorkOrderStatusBean STATE_Staff_Acknowledge_Processed = new OtWorkOrderStatusBean(3, 3, R.string.ot_StatusGroupName_Processed);

    public static final OtWorkOrderStatusBean STATE_Staff_Assign_Applied = new OtWorkOrderStatusBean(4, 1, R.string.ot_StatusGroupName_Applied);
    public static final OtWorkOrderStatusBean STATE_Staff_Assign_Ready_for_Assign = new OtWorkOrderStatusBean(5, 2, R.string.ot_StatusGroupName_Ready_for_Assign);
    public static final OtWorkOrderStatusBean STATE_Staff_Assign_Processed = new OtWorkOrderStatusBean(6, 3, R.string.ot_StatusGroupName_Processed);

    public static final OtWorkOrderStatusBean STATE_Staff_Execute_Applied = new OtWorkOrderStatusBean(7, 1, R.string.ot_StatusGroupName_Applied);
    public static final OtWorkOrderStatusBean STATE_Staff_Execute_Ready_for_Execute = new OtWorkOrderStatusBean(8, 2, R.string.ot_StatusGroupName_Ready_for_Execute);
    public static final OtWorkOrderStatusBean STATE_Staff_Execute_Processed = new OtWorkOrderStatusBean(9, 3, R.string.ot_StatusGroupName_Processed);

    /**
     * Supervision constants share ids with staff constants but number their repair state ids 1 to
     * 5, so getId and getIdStr differ for most of them. For example,
     * STATE_Staff_Supervision_Processed has getId 3 and getIdStr "5".
     */
    public static final OtWorkOrderStatusBean STATE_Staff_Supervision_Applied = new OtWorkOrderStatusBean(1, 1, R.string.ot_StatusGroupName_Applied);
    public static final OtWorkOrderStatusBean STATE_Staff_Supervision_Ready_for_Acknowledg = new OtWorkOrderStatusBean(2, 2, R.string.ot_StatusGroupName_Ready_for_Acknowledge);
    public static final OtWorkOrderStatusBean STATE_Staff_Supervision_Ready_for_Assign = new OtWorkOrderStatusBean(5, 3, R.string.ot_StatusGroupName_Ready_for_Assign);
    public static final OtWorkOrderStatusBean STATE_Staff_Supervision_Ready_for_Execute = new OtWorkOrderStatusBean(8, 4, R.string.ot_StatusGroupName_Ready_for_Execute);
    public static final OtWorkOrderStatusBean STATE_Staff_Supervision_Processed = new OtWorkOrderStatusBean(3, 5, R.string.ot_StatusGroupName_Processed);


    private int mRowNumber;
    private int mPagination;
    private int StateNameResId;
    private int RepairStateId;
    private String CurrentServerTime;
    /**
     * Only mId is final. The other fields can still be changed through the setters, even on the
     * shared constants.
     */
    private final int mId;

    public OtWorkOrderStatusBean(int id, int repairStateId, int stateNameResId){
        this.mId = id;
        StateNameResId = stateNameResId;
        RepairStateId = repairStateId;
    }

    public int getRepairStateId() {
        return RepairStateId;
    }

    public int getStateNameResId() {
        return StateNameResId;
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
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) { this.mRowNumber = rowNumber;  }

    @Override
    public String getStartTag() {
        // The paging start tag is the same CurrentServerTime string that getCurrentServerTime
        // returns, and the constructor leaves it null.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Uses the repair state id, not mId, so constants in different groups give the same
        // string. For example, STATE_Staff_Assign_Applied (id 4) and
        // STATE_Staff_Acknowledge_Applied (id 1) both give "1".
        return String.valueOf(RepairStateId);
    }

    public static OtWorkOrderStatusBean newAdditionInstance() {
        // Returns the shared constant rather than a new object, so calling setPagination or
        // setRowNumber on the result changes that constant everywhere it is used.
        return STATE_Staff_Acknowledge_Ready_for_Acknowledg;
    }

    public int getId() {
        return mId;
    }

    public static <T> T getObj8StateId(int mRepairStateId, T defaultObj,
                                       T otStatusGroupStaffAcknowledgeApplied,
                                       T otStatusGroupStaffAcknowledgeReadyForAcknowledge,
                                       T otStatusGroupStaffAcknowledgeProcessed,
                                       T otStatusGroupStaffAssignApplied,
                                       T otStatusGroupStaffAssignReadyForAssign,
                                       T otStatusGroupStaffAssignProcessed,
                                       T otStatusGroupStaffExecuteApplied,
                                       T otStatusGroupStaffExecuteReadyForExecute,
                                       T otStatusGroupStaffExecuteProcessed
                                       ) {
        // Cases 1 to 3 pick the acknowledge values, 4 to 6 the assign values and 7 to 9 the
        // execute values. For example, 5 returns otStatusGroupStaffAssignReadyForAssign.
        switch (mRepairStateId) {
            case 1:
                return otStatusGroupStaffAcknowledgeApplied;
            case 2:
                return otStatusGroupStaffAcknowledgeReadyForAcknowledge;
            case 3:
                return otStatusGroupStaffAcknowledgeProcessed;
            case 4:
                return otStatusGroupStaffAssignApplied;
            case 5:
                return otStatusGroupStaffAssignReadyForAssign;
            case 6:
                return otStatusGroupStaffAssignProcessed;
            case 7:
                return otStatusGroupStaffExecuteApplied;
            case 8:
                return otStatusGroupStaffExecuteReadyForExecute;
            case 9:
                return otStatusGroupStaffExecuteProcessed;
        }
        // Any number outside 1 to 9, including 0, falls through to here. For example,
        // getObj8StateId(10, d, ...) returns d.
        return defaultObj;
    }
}
