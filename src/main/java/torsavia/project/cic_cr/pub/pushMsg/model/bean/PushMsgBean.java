/*
 * Serializable value object for one push message: a class id that picks how the message is
 * handled, a message id and alert text, all set in the constructor. It also carries the row number
 * and pagination that the paging interface reads and writes. getStartTag returns the same current
 * server time as getCurrentServerTime. Being Serializable lets the push page pass it whole through
 * an intent extra.
 */
package torsavia.project.cic_cr.pub.pushMsg.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class PushMsgBean implements PageBuzObj, Serializable{

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_" + "PushMsg";
    private int mClassId;
    private final String mMsgId;
    private int mRowNumber;
    private int mPagination;
    private String mAlertStr;
    private String currentServerTime;

    public PushMsgBean(int classId, String msgId, String alertStr) {
        this.mClassId = classId;
        this.mMsgId = msgId;
        mAlertStr = alertStr;
    }

    public String getAlertStr() {
        return mAlertStr;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public int getClassId() {
        return mClassId;
    }

    public String getCurrentServerTime() {
        return currentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int Pagination) {
        mPagination = Pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return currentServerTime;
    }

    @Override
    public String getIdStr() {
        // The numeric class id serves as the id string, e.g. 10001 gives "10001".
        return String.valueOf(mClassId);
    }

    /**
     * Placeholder with class id 0, which the push presenter treats as a plain alert, and empty id
     * and text.
     */
    public static PushMsgBean newAdditionInstance(){
        return new PushMsgBean(0,"","");
    }
}
