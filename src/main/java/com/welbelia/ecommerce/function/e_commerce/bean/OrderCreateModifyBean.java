/*
 * Read-only serializable result for one inventory-and-price entry, carrying a price, a stock
 * level, a change code, a limit state and a message string. The class has getters only, so none of
 * the shown methods assign the fields.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderCreateModifyBean implements Serializable {
    public final static long UNABLE_TO_BUY=-1;
    public final static long CHANGE_PRICE=1;
    public final static long CHANGE_INVENTORY=2;
    /**
     * CHANGE_BOTH equals CHANGE_PRICE | CHANGE_INVENTORY (1 | 2 = 3).
     */
    public final static long CHANGE_BOTH=3;//价格、库存都变了

    public final static long EXCEED_COUNT=4;//超过限购数量
    /**
     * This group reuses values from the group above: ACTIVITY_END and CHANGE_PRICE are both 1, and
     * HAD_BUY and CHANGE_BOTH are both 3. A number alone therefore does not show which group it
     * belongs to.
     */
    public final static long HAD_BUY=3;
    public final static long NEW_USER=5;//新用户
    public final static long ACTIVITY_END=1;//活动已结束

    private long InventoryAndPriceId;
    private BigDecimal ProductPrice;
    private int Inventory;
    private int ChangeType;
    private String InfoMessage;// 要提示的语句

    private int LimitState; //限购状态

    public String getInfoMessage() {
        return InfoMessage;
    }

    public long getInventoryAndPriceId() {
        return InventoryAndPriceId;
    }

    public int getChangeType() {
        return ChangeType;
    }

    public BigDecimal getProductPrice() {
        return ProductPrice;
    }

    public int getInventory() {
        return Inventory;
    }

    public int getLimitState() {
        return LimitState;
    }
}
