/*
 * Describes one priced item with a material id, a labour-cost id, a name, a BigDecimal price and a
 * second price flagged by IsSupportSecondPrice; unassigned fields read as null, and the flag reads
 * as false.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MaterialListBean implements Serializable{
    String MaterialId;
    String LaborCostId;
    String Name;
    BigDecimal Price;
    BigDecimal SecondPrice;
    boolean IsSupportSecondPrice;

    public String getMaterialId() {
        return MaterialId;
    }

    public String getLaborCostId() {
        return LaborCostId;
    }

    public String getName() {
        return Name;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public boolean isSupportSecondPrice() {
        return IsSupportSecondPrice;
    }

    public BigDecimal getSecondPrice() {
        return SecondPrice;
    }
}
