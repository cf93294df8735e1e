/*
 * Holds one voucher record as a plain serializable value object that also serves as an e-commerce
 * product list item. Each field has a matching getter and setter with no checks or conversion, and
 * dates and times stay as strings exactly as set. The only constructor takes the voucher value, so
 * every other field starts at its Java default until a setter fills it.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher.bean;

import com.welbelia.ecommerce.function.e_commerce.bean.ECProductListItem;

import java.io.Serializable;

/**
 * 功能: 抵用券bean
 */
public class VoucherBean implements Serializable,ECProductListItem {

    private long VoucherUserRelationId;
    private long VoucherId;// 可使用的抵用券
    private String PointId;// 项目id
    private int PointIdType;// pointid 的类型
    private String RangeName;// 项目名字
    private String VoucherName;// 抵用券名字
    private String VoucherLogo;// logo地址
    private double AmountCondition; // 抵用卷最低使用金额
    private double VoucherPrice; // 抵用券价值
    private String ObtainTime; // 获得时间
    private String ExpirationDate;		//过期日期
    private long Point;														//获取抵用券积分
    private boolean IsUsed;														//是否已经使用
    private int UseWay;															//抵用券使用方法 0：通用(既可以在线支付也可以在项目使用)；1：在线使用；2：项目使用
    private String CurrentServerTime;							//服务器当前时间，用于下拉刷新

    public int getUseWay() {
        return UseWay;
    }

    /**
     * Any int is accepted; nothing limits it to the listed 0, 1 and 2.
     */
    public void setUseWay(int useWay) {
        UseWay = useWay;
    }

    /**
     * The getter is named isUsed while the setter is setIsUsed; both work on the same IsUsed
     * field, which starts false.
     */
    public boolean isUsed() {
        return IsUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.IsUsed = isUsed;
    }


    public String getObtainTime() {
        return ObtainTime;
    }

    public void setObtainTime(String obtainTime) {
        ObtainTime = obtainTime;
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

    /**
     * Returned as set; nothing here compares it with VoucherPrice or with any order total.
     */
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
        this.CurrentServerTime = currentServerTime;
    }


    public long getVoucherUserRelationId() {
        return VoucherUserRelationId;
    }

    public void setVoucherUserRelationId(long voucherUserRelationId) {
        VoucherUserRelationId = voucherUserRelationId;
    }

    /**
     * With no no-arg constructor, code that builds a VoucherBean must supply a value: new
     * VoucherBean(5.0) gives VoucherPrice 5.0, AmountCondition 0.0, Point 0, IsUsed false and null
     * for every string.
     */
    public VoucherBean(double voucherPrice) {
        VoucherPrice = voucherPrice;
    }
}
