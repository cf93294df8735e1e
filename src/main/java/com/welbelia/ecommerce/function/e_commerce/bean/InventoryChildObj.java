/*
 * Immutable pair of a spec name id and its name, both set once in the constructor.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class InventoryChildObj implements Serializable{
    private long SpecNameId;
    private String SpecName;

    public InventoryChildObj(long specNameId, String specName) {
        SpecNameId = specNameId;
        SpecName = specName;
    }

    public long getSpecNameId() {
        return SpecNameId;
    }

    public String getSpecName() {
        return SpecName;
    }
}
