/*
 * Mutable selection state for one product group. The checked flag is set by the constructor and
 * flipped by toggle. Quantity and inventory start at 0 and change only through their setters,
 * which do not check them against each other.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

public class ProductGroup {
    private boolean IsChecked;
    private long Quantity;
    private int Inventory;

    public int getInventory() {
        return Inventory;
    }

    public void setInventory(int inventory) {
        Inventory = inventory;
    }

    public ProductGroup(boolean isChecked) {
        IsChecked=isChecked;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean checked) {
        IsChecked = checked;
    }

    public void toggle() {
        IsChecked=!IsChecked;
    }

    public long getQuantity() {
        return Quantity;
    }

    public void setQuantity(long quantity) {
        Quantity = quantity;
    }
}
