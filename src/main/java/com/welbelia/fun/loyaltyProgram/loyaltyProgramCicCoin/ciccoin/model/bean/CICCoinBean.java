/*
 * Holds one coin record. Gson fills its fields from JSON keys with the same names, and getters
 * expose them, some under different names: Stamps comes out as getCICCoin and UserStampRecordId as
 * the ID. Paging counters are set through the PageBuzObj setters, and the server time serves as
 * the page start tag. getShowReason picks the text that explains the record from its Type code.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

/**
 * 积分记录
 * <p/>
 */
public class CICCoinBean implements PageBuzObj {

    /**
     * 本地新增对象的ID
     * */
    public static final String ID_LOCAL_ADDITION = "0";

    /**
     * 总记录条数
     */
    private int mRowNumber;
    /**
     * 总页数
     */
    private int mPagination;

    /**
     * Gson matches JSON keys to these exact field names, so renaming a field stops it being filled
     * even if its getter keeps the old name.
     */
    private String UserStampRecordId;
    private int Type;
    private String CICCoinRuleId;
    private long UseQuantity;
    private int SourceType;
    private String PointName;
    private String RuleName;
    private String GiftId;
    private String GiftName;
    private String RechargeRemarks;
    private long Stamps;
    private String SurplusStamps;
    private String AddTime;
    private String CurrentServerTime;

    /**
     * Returns a bean with every field at its default, so UserStampRecordId is null.
     */
    public static CICCoinBean newAdditionInstance() {

        CICCoinBean bean = new CICCoinBean();
        return bean;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getUserCICCoinRecordId() {
        return UserStampRecordId;
    }

    public int getType() {
        return Type;
    }

    public String getCICCoinRuleId() {
        return CICCoinRuleId;
    }

    public long getUseQuantity() {
        return UseQuantity;
    }

    public int getSourceType() {
        return SourceType;
    }

    public String getPointName() {
        return PointName;
    }

    public String getRuleName() {
        return RuleName;
    }

    public String getGiftId() {
        return GiftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public String getRechargeRemarks() {
        return RechargeRemarks;
    }

    public long getCICCoin() {
        return Stamps;
    }

    public String getSurplusCICCoin() {
        return SurplusStamps;
    }

    /**
     * Joda parses the stored string. A null AddTime gives the current time, and an unparseable one
     * throws IllegalArgumentException.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * Returns the same value as getIdStr and getUserCICCoinRecordId.
     */
    public String getCICCoinId() {
        return UserStampRecordId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int PageIndex) {
        mPagination = PageIndex;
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
        /**
         * 以服务器时间作为分页起始标记
         * */
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return UserStampRecordId;
    }
    
    public String getShowReason(){

        // Type 1 shows RuleName and type 2 shows GiftName. Every other type, including 3, 4 and
        // unknown codes, shows RechargeRemarks, because the last three slots all receive it.
        return CICCoinBean.this.getObj8Type(RuleName,GiftName,RechargeRemarks,RechargeRemarks,RechargeRemarks);
    }

    /**
     * get obj because of Type
     * */
    public <T> T getObj8Type(T o_t1, T o_t2, T o_t3, T o_t4, T o_t5) {

        return getObj8Type(Type, o_t1, o_t2, o_t3, o_t4, o_t5);
    }

    /**
     * get obj because of Type
     * */
    public static <T> T getObj8Type(int type, T o_t1, T o_t2, T o_t3, T o_t4, T o_t5) {

        // The slots do not follow the case order. Type 4 returns the fifth argument, and any
        // unmatched type, such as 0 or 7, returns the fourth.
        switch (type) {
            case 1:
                return o_t1;
            case 2:
                return o_t2;
            case 3:
                return o_t3;
            case 4:
                return o_t5;
            default:
                return o_t4;
        }
    }
}
