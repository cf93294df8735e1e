/*
 * Holds one points-mall voucher as read by the two adapters above: its name, logo source and point
 * cost, plus a price and an expiry that are both kept as strings. It also carries an id, a server
 * time and a use-way code that those adapters do not read, and it is a mutable Serializable holder
 * with plain accessors and no validation.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field stops previously serialized instances from being read back.
 */
@Deprecated
public class PointsMallVoucherBean implements Serializable {
    private long VoucherId;
    private String VoucherName;
    /**
     * PointsMallGVAV2 parses this with Joda's ISO parser and shows only its day.
     */
    private String ExpirationDate;
    /**
     * Stored as text and turned into a BigDecimal by PointsMallGVAV2, so it must be a valid
     * decimal string such as "9.90" whenever that adapter shows this bean.
     */
    private String VoucherPrice;
    private String VoucherLogo;
    private long Point;
    private String CurrentServerTime;
    private int UseWay;

    public String getVoucherPrice() {
        return VoucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        VoucherPrice = voucherPrice;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public long getVoucherId() {
        return VoucherId;
    }

    public void setVoucherId(long voucherId) {
        VoucherId = voucherId;
    }

    public String getVoucherName() {
        return VoucherName;
    }

    public void setVoucherName(String voucherName) {
        VoucherName = voucherName;
    }

    public String getVoucherLogo() {
        return VoucherLogo;
    }

    public void setVoucherLogo(String voucherLogo) {
        VoucherLogo = voucherLogo;
    }

    public long getPoint() {
        return Point;
    }

    public void setPoint(long point) {
        Point = point;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public int getUseWay() {
        return UseWay;
    }

    public void setUseWay(int useWay) {
        UseWay = useWay;
    }
}
