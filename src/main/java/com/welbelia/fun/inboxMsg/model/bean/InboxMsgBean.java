package com.welbelia.fun.inboxMsg.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * One inbox message as GetInboxMsgList returns it; Gson fills the fields by their JSON names.
 * ClassID, MsgID and Content are what the push-message handling of the message needs.
 */
public class InboxMsgBean implements PageBuzObj, Serializable {

    private String InboxMsgId;
    private String ClassID;
    private String MsgID;
    private String Content;
    private String MsgModuleType;
    private String AddTime;
    private boolean IsRead;
    /**
     * The server time of the page, the start tag of the next page request.
     */
    private String CurrentServerTime;

    // paging of the list, not sent by the server
    private int mRowNumber;
    private int mPagination;
    /**
     * Checked in the list's edition mode; the list's own state, never sent.
     */
    private transient boolean mCheckInEditionMode;

    public String getInboxMsgId() {
        return InboxMsgId;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getMsgID() {
        return MsgID;
    }

    public String getContent() {
        return Content;
    }

    public String getMsgModuleType() {
        return MsgModuleType;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }

    public boolean isCheckInEditionMode() {
        return mCheckInEditionMode;
    }

    public void setCheckInEditionMode(boolean checkInEditionMode) {
        mCheckInEditionMode = checkInEditionMode;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setPagination(int nowPage) {
        mPagination = nowPage;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getIdStr() {
        return InboxMsgId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }
}
