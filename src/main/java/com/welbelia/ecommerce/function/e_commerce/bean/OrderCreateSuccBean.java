/*
 * Serializable result of a created order, holding a trading number, the server-side create time,
 * the paid amount, a description, a pay-way limit flag and the server's current time. It records
 * the device time when constructed, so getLocalCreateTime can move the server create time onto the
 * device clock and cache the result.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.DateTime;

public class OrderCreateSuccBean implements Serializable {
    private  String TradingNumCode;
    private  String CreateTime;
    private BigDecimal ActualPayment;
    private  String TradingDesc;
    private  String CurrentServiceTime;
    /**
     * Captured when the instance is constructed, as an ISO-8601 string, so it can later be set
     * against CurrentServiceTime.
     */
    private String CurrentLocalTime = new DateTime().toString();
    private int IsLimitPayWay;
    private String mLocalTradeCreateTime;


    public String getCreateIime() {
        return CreateTime;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public String getTradingDesc() {
        return TradingDesc;
    }

    public String getTradingNumCode() {
        return TradingNumCode;
    }

    public int getIsLimitPayWay() {
        return IsLimitPayWay;
    }

    /**
     * 获取本地交易创建时间
     */
    @Deprecated
    public String getLocalCreateTime(){
        // Computed once only. Later calls return the cached string even if the time fields change,
        // and the cache is serialized with the object. Example: if the device is 5000 ms ahead of
        // the server and CreateTime is 10:00:00.000, the result is 10:00:05.000.
        if(mLocalTradeCreateTime==null){
            // CurrentLocalTime, CurrentServiceTime and CreateTime must each be in a form Joda's
            // DateTime(Object) constructor accepts, or it throws IllegalArgumentException.
            long jumpDiffMillis = new DateTime(CurrentLocalTime).getMillis() - new DateTime(CurrentServiceTime).getMillis();
            long createTranstionBase = new DateTime(CreateTime).getMillis();
            // This shifts CreateTime by the offset between the device clock and the server clock,
            // giving the creation time as seen on the device clock.
            long localcreateMil = createTranstionBase + jumpDiffMillis;
            mLocalTradeCreateTime = new DateTime(localcreateMil).toString();
        }
        return mLocalTradeCreateTime;
    }
}
