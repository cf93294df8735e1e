/*
 * Serializable voucher record: voucher and point ids, a use-range code, name, logo and detail
 * image, the AmountCondition and VoucherPrice amounts, expiry date, an integral value, shop name,
 * the server's current time and a point value. Every field has a plain getter and setter that
 * store and return values unchanged, with no validation or derived values.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class PointsMallVoucherBean implements Serializable {
    private long VoucherId;
    private long PointId;
    /**
     * An int code whose values are not defined in this class.
     */
    private int UseRange;
    private String VoucherName;
    private String VoucherLogo;
    private String DetailImage;
    /**
     * Both amounts are double, so sums and comparisons are subject to binary floating-point
     * rounding (0.1 + 0.2 gives 0.30000000000000004).
     */
    private double AmountCondition;
    private double VoucherPrice;
    /**
     * Dates are kept as strings exactly as received. Nothing here parses them or checks
     * ExpirationDate against CurrentServerTime.
     */
    private String ExpirationDate;
    /**
     * Integral and Point are separate long fields with independent accessors, and nothing here
     * links them.
     */
    private long Integral;
    private String ShopName;
    private String CurrentServerTime;
    private long Point;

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

    public String getDetailImage() {
        return DetailImage;
    }

    public void setDetailImage(String detailImage) {
        DetailImage = detailImage;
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

    public long getPoint() {
        return Point;
    }

    public void setPoint(long point) {
        Point = point;
    }
}
