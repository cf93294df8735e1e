/*
 * Serializable reward result holding an amount, a value type, a Surplus count and a text Words.
 * The VALUE_TYPE_ constants give the value-type codes: 0 for no prize, 1 for integral and 2 for
 * cash.
 */
package com.welbelia.access.fun.accessControl.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public  class RewardBean implements Serializable{
    public static final long VALUE_TYPE_CASH = 2L; //现金
    public static final long VALUE_TYPE_INTEGRAL = 1L; //物业公共积分
    public static final long VALUE_TYPE_NO_PRIZE = 0L; //无奖励

    BigDecimal Value;
    /**
     * A long that defaults to 0, so a reward whose type was never set or mapped reads as
     * VALUE_TYPE_NO_PRIZE.
     */
    long ValueType;
    long Surplus;
    String Words;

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

    public long getSurplus() {
        return Surplus;
    }

    public void setSurplus(long surplus) {
        Surplus = surplus;
    }

    public String getWords() {
        return Words;
    }

    public void setWords(String words) {
        Words = words;
    }

}
