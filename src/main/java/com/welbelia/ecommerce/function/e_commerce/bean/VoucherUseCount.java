/*
 * Immutable summary of a voucher count and price for a point and estate pair. The constructor sets
 * all five fields and only getters follow, so a changed count needs a new instance. The price is a
 * float, which holds about seven significant digits.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class VoucherUseCount implements Serializable{

    private String PointId;
    private String EstateId;
    private int PointIdType;
    private long VoucherCount;
    private float Price;

    public VoucherUseCount(String pointId, String estateId, int pointIdType, long voucherCount, float price) {
        PointId = pointId;
        EstateId = estateId;
        PointIdType = pointIdType;
        VoucherCount = voucherCount;
        Price = price;
    }

    public String getPointId() {
        return PointId;
    }

    public String getEstateId() {
        return EstateId;
    }

    public int getPointIdType() {
        return PointIdType;
    }

    public long getVoucherCount() {
        return VoucherCount;
    }

    public float getPrice() {
        return Price;
    }
}
