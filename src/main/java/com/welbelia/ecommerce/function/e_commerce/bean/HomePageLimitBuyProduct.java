/*
 * Read-only record of one product for a home-page limited-time purchase: its id, name, logo, start
 * time, a NextOver int, the server time, the original and current prices and a no-limit flag. Only
 * getters exist, so the values come from whatever fills the fields.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class HomePageLimitBuyProduct implements Serializable{
    private long ProductId;
    private String ProductName;
    private String LogoImage;
    private String StartTime;
    private int NextOver;
    String CurrentServerTime;
    /**
     * Both prices are BigDecimal, so decimal amounts keep their exact digits.
     */
    BigDecimal OriginalPrice;
    BigDecimal Price;
    boolean IsNoLimitBuy;
    public long getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getNextOver() {
        return NextOver;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public BigDecimal getOriginalPrice() {
        return OriginalPrice;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    /**
     * Reads the IsNoLimitBuy field, which stays false unless it is filled.
     */
    public boolean isNoLimitBuy() {
        return IsNoLimitBuy;
    }
}
