/*
 * Describes one ticket that failed at submission: its ticket id, a change type code, the price
 * that now applies and the remaining stock. The fields are read only through getters.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubmitPropertyContentFailBean implements Serializable {
    long TicketId;// 票id
    int ChangeType;//		失败原因
    BigDecimal Price;//    网络修改的实际价格
    long SurplusInventory;// 剩余库存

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
