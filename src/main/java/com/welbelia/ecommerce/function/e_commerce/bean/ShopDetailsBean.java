/*
 * Holds a shop's profile for display and ordering: name and text descriptions, hours and service
 * range, address, phone and coordinates, payment, pickup and delivery flags with their fee and
 * discount amounts as doubles, and a type code. All members are direct field accessors with no
 * checks or derived values.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class ShopDetailsBean implements Serializable{
    /**
     * Type codes 2 and 1 are declared beside the int field ShopType, but this class never compares
     * them, and a ShopType left unset reads 0, matching neither.
     */
    public  final static int AS_MERCHANT=2;//推广商家
    public final static int SELL_MERCHANT=1;//经营商家
   private String Name;        //店铺名
    /**
     * ShopDescription and ShopDetails have no private modifier, so other classes in this package
     * can read and write them without the accessors.
     */
    String ShopDescription;//动态
   private String Describe;    //详情
   String ShopDetails;         //店铺具体介绍
   private String BusinessHours;
   private String OperationRange;
   private boolean CanCOD;
   private boolean IsDeliverying;
   private boolean CanSelf;
   private String Addr;
   private String Tel;
   /**
    * Coordinates are plain doubles with no range check, and zero cannot be told apart from unset.
    */
   private double Lng;
   private double Lat;
   /**
    * Fee and discount amounts are doubles here, whereas ShopCartBean holds the same-named amounts
    * as floats, so copying between them narrows the values.
    */
   private double DeliveryFee;
   private boolean IsDeliverySub;
   private double SatisfiedValue;
   private double DeliverySubtracting;
   private boolean IsFreeShipping;
   private double SelfSubtracting;
   private boolean IsSelfSub;
   private boolean SelfBusiness;
   private boolean CanOnlinePay;

    public boolean isSelfSub() {
        return IsSelfSub;
    }

    public void setIsSelfSub(boolean isSelfSub) {
        IsSelfSub = isSelfSub;
    }

    public double getSelfSubtracting() {
        return SelfSubtracting;
    }

    public void setSelfSubtracting(double selfSubtracting) {
        SelfSubtracting = selfSubtracting;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getShopDescription() {
        return ShopDescription;
    }

    public void setShopDescription(String shopDescription) {
        ShopDescription = shopDescription;
    }

    public String getShopDetails() {
        return ShopDetails;
    }

    public void setShopDetails(String shopDetails) {
        ShopDetails = shopDetails;
    }

    public String getBusinessHours() {
        return BusinessHours;
    }

    public void setBusinessHours(String businessHours) {
        BusinessHours = businessHours;
    }

    public String getOperationRange() {
        return OperationRange;
    }

    public void setOperationRange(String operationRange) {
        OperationRange = operationRange;
    }

    public boolean isCanCOD() {
        return CanCOD;
    }

    public void setCanCOD(boolean canCOD) {
        CanCOD = canCOD;
    }

    public boolean isDeliverying() {
        return IsDeliverying;
    }

    public void setIsDeliverying(boolean isDeliverying) {
        IsDeliverying = isDeliverying;
    }

    public boolean isCanSelf() {
        return CanSelf;
    }

    public void setCanSelf(boolean canSelf) {
        CanSelf = canSelf;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getDeliveryFee() {
        return DeliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        DeliveryFee = deliveryFee;
    }

    public boolean isDeliverySub() {
        return IsDeliverySub;
    }

    public void setIsDeliverySub(boolean isDeliverySub) {
        IsDeliverySub = isDeliverySub;
    }

    public double getSatisfiedValue() {
        return SatisfiedValue;
    }

    public void setSatisfiedValue(double satisfiedValue) {
        SatisfiedValue = satisfiedValue;
    }

    public double getDeliverySubtracting() {
        return DeliverySubtracting;
    }

    public void setDeliverySubtracting(double deliverySubtracting) {
        DeliverySubtracting = deliverySubtracting;
    }

    public boolean isFreeShipping() {
        return IsFreeShipping;
    }

    public void setIsFreeShipping(boolean isFreeShipping) {
        IsFreeShipping = isFreeShipping;
    }

    public boolean isSelfBusiness() {
        return SelfBusiness;
    }

    public void setSelfBusiness(boolean selfBusiness) {
        SelfBusiness = selfBusiness;
    }

    /**
     * CanOnlinePay has a getter but no setter, so it stays false unless filled by reflection or
     * deserialization.
     */
    public boolean isCanOnlinePay() {
        return CanOnlinePay;
    }

    /**
     * ShopType is declared at the end of the class; Java lets methods refer to a field before its
     * declaration.
     */
    public int getShopType() {
        return ShopType;
    }

    public void setShopType(int shopType) {
        ShopType = shopType;
    }

    private int ShopType;


}
