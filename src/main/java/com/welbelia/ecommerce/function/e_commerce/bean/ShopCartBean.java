/*
 * Describes one shop's part of a shopping cart: shop identity and contact, buyer name and ID
 * number, which payment, pickup and delivery modes apply, the fee and discount amounts as floats,
 * a voucher relation id and the list of cart lines. ShopCartBeanGroup wraps an instance and turns
 * its flags and float amounts into BigDecimal inputs for PriceCalculationHelper, iterating
 * getShopCartProduct each time it prices the cart. The class itself only stores and returns
 * values, with no validation or derived fields.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCartBean implements Serializable {
    /**
     * Numeric id of the shop; zero when built with the no-argument constructor and never set
     * afterwards.
     */
    private long ShopId;
    /// <summary>
    /// 店铺的名
    /// </summary>
    private String ShopName;
    /// <summary>
    /// 用户名
    /// </summary>
    private String FullName;
    /// <summary>
    /// 用户身份证
    /// </summary>
    private String IDNumber;
    /// <summary>
    /// 可在线支付
    /// </summary>
    private boolean CanOnlinePay;
    /// <summary>
    /// 可到店支付
    /// </summary>
    private boolean CanCOD;
    /// <summary>
    /// 可自提
    /// </summary>
    private boolean CanSelf;
    /// <summary>
    /// 自提是否应用门票策略
    /// </summary>
    private boolean IsSelfSub;
    /// <summary>
    /// 门票减免
    /// </summary>
    private float SelfSubtracting;
    /// <summary>
    /// 是否配送
    /// </summary>
    private boolean IsDeliverying;
    /// <summary>
    /// 配送费
    /// </summary>
    private float DeliveryFee;
    /// <summary>
    /// 满减是否应用
    /// </summary>
    private boolean IsDeliverySub;
    /// <summary>
    /// 满多少
    /// </summary>
    private float SatisfiedValue;
    /// <summary>
    /// 减免多少
    /// </summary>
    private float DeliverySubtracting;
    /// <summary>
    /// 店LOGO
    /// </summary>
    private String ShopLogoImage;
    /**
     * Free-text remark for the order; it is only stored and returned here.
     */
    private String MessageRemark;
    /// <summary>
    /// 商铺联系电话
    /// </summary>
    private String ShopTel;
    /// <summary>
    /// 是否免单
    /// </summary>
    private boolean IsFreeShipping;
    /**
     * Cart lines for this shop. ShopCartBeanGroup iterates this list, so it must be non-null
     * before any price is computed there, or the for-each throws NullPointerException.
     */
    private ArrayList<ShopCartProductBean> ShopCartProduct;
    /**
     * Long id linking the chosen voucher to the user; left at zero unless set.
     */
    private long VoucherUserRelationId;

    /**
     * Takes all twenty values positionally and stores each one as given, keeping the caller's list
     * object itself rather than a copy, so later edits to that list are seen here. Several
     * neighbours share a type (the shopName, fullName and IDNumber strings, and the runs of
     * booleans and floats), so swapped arguments compile without error and callers must keep this
     * exact order.
     */
    public ShopCartBean(long shopId, String shopName, String fullName, String IDNumber, boolean canOnlinePay, boolean canCOD, boolean canSelf, boolean isSelfSub, float selfSubtracting, boolean isDeliverying, float deliveryFee, boolean isDeliverySub, float satisfiedValue, float deliverySubtracting, String shopLogoImage, String messageRemark, String shopTel,boolean isFreeShipping, ArrayList<ShopCartProductBean> ShopCartProduct,long voucherUserRelationId) {
        ShopId = shopId;
        ShopName = shopName;
        FullName = fullName;
        this.IDNumber = IDNumber;
        CanOnlinePay = canOnlinePay;
        CanCOD = canCOD;
        CanSelf = canSelf;
        IsSelfSub = isSelfSub;
        SelfSubtracting = selfSubtracting;
        IsDeliverying = isDeliverying;
        DeliveryFee = deliveryFee;
        IsDeliverySub = isDeliverySub;
        SatisfiedValue = satisfiedValue;
        DeliverySubtracting = deliverySubtracting;
        ShopLogoImage = shopLogoImage;
        MessageRemark=messageRemark;
        ShopTel=shopTel;
        IsFreeShipping=isFreeShipping;
        this.ShopCartProduct = ShopCartProduct;
        VoucherUserRelationId=voucherUserRelationId;
    }

    /**
     * Leaves every field at its default: false flags, zero amounts and ids, null strings and a
     * null product list.
     */
    public ShopCartBean() {
    }

    public long getShopId() {
        return ShopId;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public boolean isCanOnlinePay() {
        return CanOnlinePay;
    }

    public void setCanOnlinePay(boolean canOnlinePay) {
        CanOnlinePay = canOnlinePay;
    }

    public boolean isCanCOD() {
        return CanCOD;
    }

    public void setCanCOD(boolean canCOD) {
        CanCOD = canCOD;
    }

    public boolean isCanSelf() {
        return CanSelf;
    }

    public void setCanSelf(boolean canSelf) {
        CanSelf = canSelf;
    }

    public boolean isSelfSub() {
        return IsSelfSub;
    }

    /**
     * Flag setters keep the Is prefix while their getters drop it, e.g. isSelfSub pairs with
     * setIsSelfSub.
     */
    public void setIsSelfSub(boolean isSelfSub) {
        IsSelfSub = isSelfSub;
    }

    public float getSelfSubtracting() {
        return SelfSubtracting;
    }

    /**
     * The four amounts (SelfSubtracting, DeliveryFee, SatisfiedValue, DeliverySubtracting) are
     * float; ShopCartBeanGroup converts the first three through their decimal text and the last
     * through the BigDecimal(double) constructor.
     */
    public void setSelfSubtracting(float selfSubtracting) {
        SelfSubtracting = selfSubtracting;
    }

    public boolean isDeliverying() {
        return IsDeliverying;
    }

    public void setIsDeliverying(boolean isDeliverying) {
        IsDeliverying = isDeliverying;
    }

    public float getDeliveryFee() {
        return DeliveryFee;
    }

    public void setDeliveryFee(float deliveryFee) {
        DeliveryFee = deliveryFee;
    }

    public boolean isDeliverySub() {
        return IsDeliverySub;
    }

    public void setIsDeliverySub(boolean isDeliverySub) {
        IsDeliverySub = isDeliverySub;
    }

    public float getSatisfiedValue() {
        return SatisfiedValue;
    }

    public void setSatisfiedValue(float satisfiedValue) {
        SatisfiedValue = satisfiedValue;
    }

    public float getDeliverySubtracting() {
        return DeliverySubtracting;
    }

    public String getMessageRemark() {
        return MessageRemark;
    }

    public void setMessageRemark(String messageRemark) {
        MessageRemark = messageRemark;
    }

    public void setDeliverySubtracting(float deliverySubtracting) {
        DeliverySubtracting = deliverySubtracting;
    }

    public String getShopLogoImage() {
        return ShopLogoImage;
    }

    public void setShopLogoImage(String shopLogoImage) {
        ShopLogoImage = shopLogoImage;
    }

    public long getVoucherUserRelationId() {
        return VoucherUserRelationId;
    }

    public void setVoucherUserRelationId(long voucherUserRelationId) {
        VoucherUserRelationId = voucherUserRelationId;
    }

    public String getShopTel() {
        return ShopTel;
    }

    public void setShopTel(String shopTel) {
        ShopTel = shopTel;
    }

    /**
     * Returns the stored list itself, so callers that add or remove lines change this bean's cart
     * directly.
     */
    public ArrayList<ShopCartProductBean> getShopCartProduct() {
        return ShopCartProduct;
    }

    public void setShopCartProduct(ArrayList<ShopCartProductBean> shopCartProduct) {
        ShopCartProduct = shopCartProduct;
    }

    public boolean isFreeShipping() {
        return IsFreeShipping;
    }

    public void setIsFreeShipping(boolean isFreeShipping) {
        IsFreeShipping = isFreeShipping;
    }

}
