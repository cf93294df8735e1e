/*
 * Describes one obtained-voucher record: a relation id, the voucher's own id and display data, and
 * its price and amount condition as doubles. The obtain time, expiry and server time are all kept
 * as unparsed strings. It is a mutable Serializable holder with getters and setters only, so any
 * comparison of those times has to parse the strings elsewhere.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall.bean;

import java.io.Serializable;

public class VoucherRecordBean implements Serializable {

    /**
     * Kept separate from VoucherId. The class overrides neither equals nor hashCode, so two beans
     * holding identical ids still compare unequal and hash apart in collections.
     */
    private long VoucherUserRelationId;
    private long VoucherId;
    private String PointId;
    private int PointIdType;
    private String RangeName;
    private String VoucherName;
    private String VoucherLogo;
    private double AmountCondition;
    /**
     * Price and condition are doubles, so arithmetic on them carries binary rounding, e.g. 0.1 +
     * 0.2 yields 0.30000000000000004.
     */
    private double VoucherPrice;
    /**
     * ObtainTime, ExpirationDate and CurrentServerTime are all raw strings, so checking expiry
     * against the server time means parsing both in a common format first.
     */
    private String ObtainTime;
    private String ExpirationDate;
    /**
     * A long, matching PointsMallVoucherBean.getPoint, so a value can be copied between the two
     * beans without narrowing.
     */
    private long Point;
    private String CurrentServerTime;

    public long getVoucherId() {
        return VoucherId;
    }

    public void setVoucherId(long voucherId) {
        VoucherId = voucherId;
    }

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String pointId) {
        PointId = pointId;
    }

    public int getPointIdType() {
        return PointIdType;
    }

    public void setPointIdType(int pointIdType) {
        PointIdType = pointIdType;
    }

    public String getRangeName() {
        return RangeName;
    }

    public void setRangeName(String rangeName) {
        RangeName = rangeName;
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

    public long getVoucherUserRelationId() {
        return VoucherUserRelationId;
    }

    public void setVoucherUserRelationId(long voucherUserRelationId) {
        VoucherUserRelationId = voucherUserRelationId;
    }

    public String getObtainTime() {
        return ObtainTime;
    }

    public void setObtainTime(String obtainTime) {
        ObtainTime = obtainTime;
    }
}
