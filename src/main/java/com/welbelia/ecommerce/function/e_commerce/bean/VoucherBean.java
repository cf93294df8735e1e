/*
 * Serializable record of one voucher, used as a single type whether or not a voucher has been
 * handed to a user. The first group of fields describes the voucher itself: its ids, use range,
 * name, logo, threshold and value amounts, expiry, integral cost, shop and server time. The second
 * group holds the voucher number, obtain and use times and a relation id. Every field has a plain
 * getter and setter, with no validation or conversion.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class VoucherBean implements Serializable{

    private long VoucherId;
    private long PointId;
    private int UseRange;
    private String VoucherName;
    private String VoucherLogo;
    /**
     * The threshold and the voucher value are binary doubles. Values such as 0.1 are not exact, so
     * a direct equality test between two amounts can fail.
     */
    private double AmountCondition;
    private double VoucherPrice;
    /**
     * Every time in this class is kept as the server's string, and nothing here parses or compares
     * it.
     */
    private String ExpirationDate;
    private long Integral;
    private String ShopName;
    private String CurrentServerTime;

    /**
     * This group starts at zero or null and is only set by its setters. It does not depend on the
     * fields above.
     */
    private String VoucherNo;
    private String ObtainTime;
    private String UseTime;
    private long VoucherUserRelationId;

    public long getVoucherId() {
        return VoucherId;
    }

    public void setVoucherId(long voucherId) {
        VoucherId = voucherId;
    }

    public long getPointId() {
        return PointId;
    }

    public void setPointId(long pointId) {
        PointId = pointId;
    }

    public int getUseRange() {
        return UseRange;
    }

    public void setUseRange(int useRange) {
        UseRange = useRange;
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

    public double getAmountCondition() {
        return AmountCondition;
    }

    public void setAmountCondition(double amountCondition) {
        AmountCondition = amountCondition;
    }

    public double getVoucherPrice() {
        return VoucherPrice;
    }

    public void setVoucherPrice(double voucherPrice) {
        VoucherPrice = voucherPrice;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public long getIntegral() {
        return Integral;
    }

    public void setIntegral(long integral) {
        Integral = integral;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        VoucherNo = voucherNo;
    }

    public String getObtainTime() {
        return ObtainTime;
    }

    public void setObtainTime(String obtainTime) {
        ObtainTime = obtainTime;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    public long getVoucherUserRelationId() {
        return VoucherUserRelationId;
    }

    public void setVoucherUserRelationId(long voucherUserRelationId) {
        VoucherUserRelationId = voucherUserRelationId;
    }
}
