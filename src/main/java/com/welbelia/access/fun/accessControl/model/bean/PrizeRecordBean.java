/*
 * Serializable record of one prize: an exact BigDecimal amount, a numeric value type, and the get
 * time and current server time, both kept as unparsed strings. Fields are package-private with
 * capitalized names and plain accessors, so a reflection-based JSON mapper would match them by
 * those exact names.
 */
package com.welbelia.access.fun.accessControl.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PrizeRecordBean implements Serializable {

        String CurrentServerTime;
        long ValueType;
        /**
         * BigDecimal keeps decimal amounts exact, so 0.10 is not rounded the way a double could
         * be; it stays null until set.
         */
        BigDecimal Value;
        String GetTime;

    public BigDecimal getValue() {
        return Value;
    }

    public void setValue(BigDecimal value) {
        Value = value;
    }

    public long getValueType() {
        return ValueType;
    }

    public void setValueType(long valueType) {
        ValueType = valueType;
    }



    public String getGetTime() {
        return GetTime;
    }

    public void setGetTime(String getTime) {
        GetTime = getTime;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }



}
