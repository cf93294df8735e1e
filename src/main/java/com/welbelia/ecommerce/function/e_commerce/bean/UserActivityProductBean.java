/*
 * Serializable record of one product offered in a user activity. It holds the product id, name and
 * logo, the id of its inventory-and-price entry, the current and original prices, two purchase
 * limits and the server time as a string. There is no logic beyond get/set, and the setters check
 * nothing.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserActivityProductBean implements Serializable {

    private long ProductId;

    private String ProductName;

    private String LogoImage;

    private long InventoryAndPriceId;

    /**
     * BigDecimal keeps amounts exact. Compare prices with compareTo rather than equals, because
     * equals also compares scale, so 2.0 and 2.00 are not equal.
     */
    private BigDecimal Price;

    private BigDecimal OriginalPrice;

    /**
     * Both limits are plain ints. Nothing here checks them against each other or against zero.
     */
    private int LimitInventory;

    private int EachLimitBuy;

    private String CurrentServerTime;

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public void setLogoImage(String logoImage) {
        LogoImage = logoImage;
    }

    public long getInventoryAndPriceId() {
        return InventoryAndPriceId;
    }

    public void setInventoryAndPriceId(long inventoryAndPriceId) {
        InventoryAndPriceId = inventoryAndPriceId;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public BigDecimal getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        OriginalPrice = originalPrice;
    }

    public int getLimitInventory() {
        return LimitInventory;
    }

    public void setLimitInventory(int limitInventory) {
        LimitInventory = limitInventory;
    }

    public int getEachLimitBuy() {
        return EachLimitBuy;
    }

    public void setEachLimitBuy(int eachLimitBuy) {
        EachLimitBuy = eachLimitBuy;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
}
