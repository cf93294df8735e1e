/*
 * Represents one booking record with use date and times, facility, payment, invoice and
 * cancellation state. It implements BookItemInfoInterface, answering all three facility-name
 * getters with the one FacilityName, so records and session slots can be shown as one type. The
 * payment method is read from the ChargeMethod string. Some values can be changed after the bean
 * is filled: cancel charge, invoice link, cancelling flag, group id, result message and latest pay
 * type.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RecordListItem implements Serializable,BookItemInfoInterface {

    private long BookId,FacilityId,BookType;
    private boolean Valid,IsPaid,InvoiceValid,Canceling;
    private int Status,LatestPayType;
    private double CanceledCharge;
    private String UseStartTime,UseEndTime,UseDate,FacilityName,Remarks,AbolishTime,BookTime,CurrentTime,ChargeTime,PayCode,ChargeMethod,ResultMessage,GroupId,CancelingMessage;
    /**
     * ChargeAmount is a BigDecimal, unlike the double CanceledCharge, so getChargeAmount returns
     * null when no amount was filled in.
     */
    private BigDecimal ChargeAmount;
    private String InvoiceUrl;

    public String getInvoiceUrl() {
        // Turns a null URL into an empty string, so callers can test it with isEmpty without a
        // null check.
        return InvoiceUrl==null?"":InvoiceUrl;
    }

    public double getCanceledCharge() {
        return CanceledCharge;
    }

    public void setCanceledCharge(double canceledCharge) {
        CanceledCharge = canceledCharge;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    public  boolean isCanceling(){
        return Canceling;
    }
    public String getCancelingMessage() {
        return CancelingMessage;
    }
    public void setCanceling(boolean canceling){
        Canceling = canceling;
    }
    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.ResultMessage = resultMessage;
    }


    public int getLatestPayType() {
        return LatestPayType;
    }

    public void setLatestPayType(int latestPayType) {
        LatestPayType = latestPayType;
    }

    @Override
    public long getBookId() {
        return BookId;
    }

    @Override
    public String getFacilityEngName() {
        // Returns FacilityName, as getFacilityChiName and getFacilitySimChiName also do, so a
        // record has no separate name per language.
        return FacilityName;
    }

    @Override
    public String getFacilityChiName() {
        return FacilityName;
    }

    @Override
    public String getFacilitySimChiName() {
        return FacilityName;
    }

    public long getFacilityId() {
        return FacilityId;
    }

    public long getBookType() {
        return BookType;
    }

    @Override
    public String getUseStartTime() {
        return UseStartTime;
    }

    @Override
    public String getUseEndTime() {
        return UseEndTime;
    }

    public boolean isValid() {
        return Valid;
    }

    public String getUseDate() {
        return UseDate;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public BigDecimal getChargeAmount() {
        return ChargeAmount;
    }

    public String getChargeTime() {
        return ChargeTime;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public boolean isInvoiceValid() {
        return InvoiceValid;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getAbolishTime() {
        return AbolishTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    @Override
    public int getStatus() {
        return Status;
    }

    @Override
    public String getBookCode() {
        return BookCode;
    }

    /**
     * BookCode is declared after its getter and has no setter.
     */
    private String BookCode;

    public String getChargeMethod() {
        return ChargeMethod;
    }

    public String getPayCode() {
        return PayCode;
    }

    public boolean isOfflinePay(){
        // This is an exact, case-sensitive match on ChargeMethod. A null or any other value makes
        // both isOfflinePay and isOnlinePay false.
        return "OfflinePay".equals(ChargeMethod);
    }

    public boolean isOnlinePay(){
        return "OnlinePay".equals(ChargeMethod);
    }
}
