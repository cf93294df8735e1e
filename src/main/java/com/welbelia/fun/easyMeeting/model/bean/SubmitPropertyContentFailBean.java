/*
 * Serializable bean for one price rule whose item changed at submission time, holding the rule id,
 * a change-type code, the price and the remaining stock, all exposed through getters only.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubmitPropertyContentFailBean implements Serializable{

    long TicketId;//（票价规则ID）
    int ChangeType;//（商品改变的情况）
    BigDecimal Price;
    long SurplusInventory;//（剩余库存）

    public long getTicketId() {
        return TicketId;
    }

    public int getChangeType() {
        return ChangeType;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public long getSurplusInventory() {
        return SurplusInventory;
    }
}
