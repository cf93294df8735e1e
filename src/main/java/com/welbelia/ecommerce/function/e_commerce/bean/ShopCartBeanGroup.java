/*
 * Wraps one ShopCartBean with extra per-group state (pickup and delivery choices, voucher amount
 * and id, message, stock and shelf flags) and computes its payable total through a
 * PriceCalculationHelper. getHelper builds that helper once from the shop's fees and the cart
 * lines and caches it. getActualpayment then refreshes pickup, voucher and product list on the
 * cached helper before asking it for the total. Fee settings read from the ShopCartBean are fixed
 * at the first getHelper call.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import com.welbelia.mainland.e_commerce.publibs.helper.PriceCalculationHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ShopCartBeanGroup implements Serializable{

    /**
     * CanSelf and IsDelivery are settable choices, and IsSupportCanself and IsSupportDelivery are
     * separate flags; of the four, only CanSelf reaches the price helper.
     */
    private boolean CanSelf,IsDelivery;
    private boolean IsSupportCanself,IsSupportDelivery;
    /**
     * RealPay is only stored through its setter; getActualpayment computes a fresh total and does
     * not write it here.
     */
    private java.math.BigDecimal RealPay;
    private ShopCartBean mShopCartBean;
    /**
     * Lazily created by getHelper and then reused for the life of this object, including after
     * setShopCartBean replaces the wrapped cart.
     */
    private PriceCalculationHelper mPriceCalculationHelper;
    //使用的代金券的金额
    private float VouchersMoney;
    //使用的代金券Id
    private int VouchersId;
    //注释
    private String Message;
    private boolean IsOutOfStock;
    private boolean IsOffTheShelf;

    public ShopCartBeanGroup(ShopCartBean shopCartBean, boolean canSelf, boolean isDelivery, boolean isSupportCanself, boolean isSupportDelivery) {
        mShopCartBean = shopCartBean;
        CanSelf = canSelf;
        IsDelivery = isDelivery;
        IsSupportCanself = isSupportCanself;
        IsSupportDelivery = isSupportDelivery;
    }

    /**
     * Boolean wrapper accessors over primitive fields: passing null to the setter throws
     * NullPointerException on unboxing.
     */
    public Boolean getIsDelivery() {
        return IsDelivery;
    }

    public void setIsDelivery(Boolean isDelivery) {
        IsDelivery = isDelivery;
    }

    public Boolean getCanSelf() {

        return CanSelf;
    }

    public void setCanSelf(Boolean canSelf) {
        CanSelf = canSelf;
    }


    public boolean isSupportDelivery() {
        return IsSupportDelivery;
    }

    public void setIsSupportDelivery(boolean isSupportDelivery) {
        IsSupportDelivery = isSupportDelivery;
    }

    public boolean isSupportCanself() {
        return IsSupportCanself;
    }

    public void setIsSupportCanself(boolean isSupportCanself) {
        IsSupportCanself = isSupportCanself;
    }

    public BigDecimal getRealPay(){
        return RealPay;
    }
    public void setRealPay(BigDecimal realPay){
        RealPay=realPay;
    }

    public ShopCartBean getShopCartBean() {
        return mShopCartBean;
    }

    public void setShopCartBean(ShopCartBean shopCartBean) {
        mShopCartBean = shopCartBean;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public float getVouchersMoney() {
        return VouchersMoney;
    }

    public int getVouchersId() {
        return VouchersId;
    }

    public void setVouchersId(int vouchersId) {
        VouchersId = vouchersId;
    }

    public void setVouchersMoney(float vouchersMoney) {
        VouchersMoney = vouchersMoney;
    }

    public boolean isOutOfStock() {
        return IsOutOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        IsOutOfStock = outOfStock;
    }

    public boolean isOffTheShelf() {
        return IsOffTheShelf;
    }

    public void setOffTheShelf(boolean offTheShelf) {
        IsOffTheShelf = offTheShelf;
    }

    public PriceCalculationHelper getHelper(){
        // Built only on the first call; afterwards the cached helper is returned even if the
        // wrapped cart's fees or VouchersMoney have changed.
        if (mPriceCalculationHelper==null) {
            ArrayList<PriceCalculationHelper.CalculatableProduct> list = new ArrayList<>();
            for (ShopCartProductBean bean : mShopCartBean.getShopCartProduct()) {
                list.add(bean);
            }
            // Most float amounts go through their decimal text, so 2.5f becomes "2.5". The
            // delivery subtraction and the voucher money instead use the BigDecimal(double)
            // constructor and keep the float's full binary value.
            mPriceCalculationHelper= new PriceCalculationHelper(
                                    /*自提是否可用*/CanSelf,
                                    /*自提是否使用门票策略*/mShopCartBean.isSelfSub(),
                                    /*门票金额*/new BigDecimal(""+mShopCartBean.getSelfSubtracting()),
                                    /*是否免单*/mShopCartBean.isFreeShipping(),
                                    /*配送费*/new BigDecimal(""+ mShopCartBean.getDeliveryFee()),/*配送费是否应用*/
                                    mShopCartBean.isDeliverySub(),
                                    /*配送策略满多少元*/new BigDecimal(""+ mShopCartBean.getSatisfiedValue()),
                                    /*配送策略减免金额*/new BigDecimal(mShopCartBean.getDeliverySubtracting()),
                                    false, /*代金券金额*/new BigDecimal(getVouchersMoney()),list);
        }
        return mPriceCalculationHelper;
    }

    public BigDecimal getActualpayment() {
        getHelper().setCanSelf(this.CanSelf);
        // Voucher use is on exactly when VouchersMoney is above zero. For example, 5.0f sets the
        // flag and the amount 5.0, while 0 or a negative value clears the flag but still passes
        // the amount.
        if (this.getVouchersMoney()>0) {
            getHelper().setUseVouchers(true);
            getHelper().setVouchersMoney(new BigDecimal(""+this.getVouchersMoney()));
        }else {
            getHelper().setUseVouchers(false);
            getHelper().setVouchersMoney(new BigDecimal(""+this.getVouchersMoney()));
        }
        // The product list is rebuilt on every call so that quantity or line changes in the
        // wrapped cart reach the cached helper, which otherwise keeps the list from its creation.
        ArrayList<PriceCalculationHelper.CalculatableProduct>list=new ArrayList<>();
        for (ShopCartProductBean spb:mShopCartBean.getShopCartProduct()
                ) {
            list.add(spb);
        }
        getHelper().setProductList(list);

        return getHelper().getActualpayment();
    }
    /**
     * Delegates to the cached helper without refreshing its pickup, voucher or product settings,
     * so it reflects the state from creation or from the latest getActualpayment call.
     */
    public BigDecimal getProductPriceSum(){
        return getHelper().getProductPriceSum();
    }

    /**
     * Runs the full getActualpayment refresh and formats the result with BigDecimal.toString.
     */
    public  String getRealPaymentPriceString() {
        return getActualpayment().toString();
    }
}
