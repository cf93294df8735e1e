/*
 * Read-only record of one product specification: a name, a logo, two name parts and an
 * InventoryObj with that item's stock and price details. Nothing in this class assigns the fields,
 * so each stays null unless something outside it fills them.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

/**
 * 规格详情
 *
 */
public class Specification implements Serializable{

    private String Name;
    private String LogoImage;
    private String OneName;
    private String TwoName;
    private InventoryObj InventoryAndPrice;

    public String getName() {
        return Name;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getOneName() {
        return OneName;
    }

    public String getTwoName() {
        return TwoName;
    }

    /*获取商品规格子项详情*/
    public InventoryObj getInventoryAndPrice() {
        return InventoryAndPrice;
    }
}
