/*
 * Carries one voucher in detail: ids, name and detail image, point cost, price and amount
 * condition as doubles, stock and quantity counts, and an expiry kept both as a day count and as a
 * date string. It also holds usage instructions, use time, a used flag and the use-way code. The
 * two constants name the values UseWay takes, so code comparing UseWay can use ONLINE and OFFLINE
 * instead of bare numbers. Only plain accessors are present, and nothing checks ranges or ties
 * fields to one another.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall.bean;

import java.io.Serializable;

/**
 * Default Java serialization applies with no declared serialVersionUID, so changing the field set
 * breaks reading previously stored instances.
 */
public class VoucherDetailBean implements Serializable {
    //1=在线使用 ; 2=门店使用
    public static final int ONLINE = 1;
    /**
     * Any other UseWay value, including the default 0 of an unset field, matches neither constant.
     */
    public static final int OFFLINE = 2;

    private long VoucherId;
    /**
     * PointId is a string while VoucherId is a long, and PointIdType is an int with no constants
     * defined for it here.
     */
    private String PointId;
    private int PointIdType;
    private String RangeName;
    private String VoucherName;
    private String DetailImage;
    /**
     * Both a day count and a date string are stored, and nothing here derives one from the other,
     * so setting one leaves the other unchanged.
     */
    private int ExpirationDay;
    private String ExpirationDate;
    private int GrantWay;
    private long Point;
    private int QuantityCondition;
    private int BeenQuantity;
    /**
     * Unlike the string price in PointsMallVoucherBean, this price is a binary double. A
     * BigDecimal built with new BigDecimal(double) keeps the full binary expansion, e.g. 0.1
     * becomes 0.1000000000000000055511151231257827021181583404541015625.
     */
    private double VoucherPrice;
    private double AmountCondition;
    private String Instructions;
    private int UseWay;//1=Online;2=offline
    private String UseTime;
    /**
     * Read through isUsed and written through setIsUsed, and a freshly built bean reports false.
     */
    private boolean IsUsed;
    private String VoucherUserRelationNo;
    /**
     * A long, unlike the int quantity fields, so stock above Integer.MAX_VALUE fits here but not
     * in QuantityCondition or BeenQuantity.
     */
    private long VoucherStock;

    public long getVoucherStock() {
        return VoucherStock;
    }

    public void setVoucherStock(long voucherStock) {
        VoucherStock = voucherStock;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    public int getUseWay() {
        return UseWay;
    }

    public void setUseWay(int useWay) {
        UseWay = useWay;
    }

    public String getInstructions() {
        return Instructions;
    }

    public void setInstructions(String instructions) {
        Instructions = instructions;
    }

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

    public String getVoucherName() {
        return VoucherName;
    }

    public void setVoucherName(String voucherName) {
        VoucherName = voucherName;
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

    public int getExpirationDay() {
        return ExpirationDay;
    }

    public void setExpirationDay(int expirationDay) {
        ExpirationDay = expirationDay;
    }

    public long getPoint() {
        return Point;
    }

    public void setPoint(long point) {
        Point = point;
    }

    public String getRangeName() {
        return RangeName;
    }

    public void setRangeName(String rangeName) {
        RangeName = rangeName;
    }

    public int getQuantityCondition() {
        return QuantityCondition;
    }

    public void setQuantityCondition(int quantityCondition) {
        QuantityCondition = quantityCondition;
    }

    public int getBeenQuantity() {
        return BeenQuantity;
    }

    public void setBeenQuantity(int beenQuantity) {
        BeenQuantity = beenQuantity;
    }

    public int getGrantWay() {
        return GrantWay;
    }

    public void setGrantWay(int grantWay) {
        GrantWay = grantWay;
    }

    public boolean isUsed() {
        return IsUsed;
    }

    public void setIsUsed(boolean used) {
        IsUsed = used;
    }

    public String getVoucherUserRelationNo() {
        return VoucherUserRelationNo;
    }

    public void setVoucherUserRelationNo(String voucherUserRelationNo) {
        VoucherUserRelationNo = voucherUserRelationNo;
    }
}
