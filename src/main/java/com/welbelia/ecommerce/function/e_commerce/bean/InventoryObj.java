/*
 * Read-only stock and price entry for one combination of two spec ids and names, with its spec
 * number, stock count and purchase limit. Only getters exist.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class InventoryObj implements Serializable {
    private long InventoryAndPriceId;
    private long OneSpecNameId;
    private long TwoSpecNameId;
    private String OneName;
    private String TwoName;
    /**
     * The price is BigDecimal, so it keeps exact decimal digits, and it is null if not filled.
     */
    private BigDecimal Price;
    /**
     * Stock and purchase limit are separate ints, and no relation between them is enforced here.
     */
    private int Inventory;
    private int LimitBuyNum;
    private String SpecNo;


    public long getInventoryAndPriceId() {
        return InventoryAndPriceId;
    }

    public long getOneSpecNameId() {
        return OneSpecNameId;
    }

    public long getTwoSpecNameId() {
        return TwoSpecNameId;
    }

    public String getOneName() {
        return OneName;
    }

    public String getTwoName() {
        return TwoName;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public int getInventory() {
        return Inventory;
    }

    public String getSpecNo() {
        return SpecNo;
    }

    public int getLimitBuyNum() {
        return LimitBuyNum;
    }
}
