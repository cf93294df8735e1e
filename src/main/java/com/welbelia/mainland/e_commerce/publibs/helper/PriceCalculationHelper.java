/*
 * Works out the amount to pay for an order from a list of products. It adds up each product's own
 * total, then either subtracts a pickup discount or adds a delivery fee. The fee is zero under
 * free shipping, or when the threshold waiver is on and the sum reaches SatisfiedValue. An enabled
 * voucher is then subtracted. The constructor and each setter rerun the calculation and store it
 * in mActualpayment, which getActualpayment returns.
 */
package com.welbelia.mainland.e_commerce.publibs.helper;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PriceCalculationHelper {
    //是否支持自提
    private boolean IsSelf;
    //是否自提减免
    private boolean IsSelfSub;
    //自提直减免的金额
    private BigDecimal SelfSubtracting;
    //是否支持商家配送
    private boolean IsShopDelivery;
    //是否免运费
    private boolean IsFreeShipping;
    //运费金额
    private BigDecimal DeliveryFee;
    //是否是在满足金额上运费免
    private boolean IsDeliverySub;
    //免运费需满足的金额
    private BigDecimal SatisfiedValue;
    //在满足金额上免运费的减免金额
    private BigDecimal DeliverySubtracting;
    //是否使用代金券
    private boolean IsUseVouchers;
    //使用代金券的金额
    private BigDecimal VouchersMoney;
    //商品列表
    private ArrayList<CalculatableProduct> ProductList;
    //商品累计
    private BigDecimal mProductPriceSum;
    //实际付款
    private BigDecimal mActualpayment;

    public PriceCalculationHelper(boolean isSelf, boolean isSelfSub, BigDecimal selfSubtracting, boolean isFreeShipping, BigDecimal deliveryFee, boolean isDeliverySub, BigDecimal satisfiedValue, BigDecimal deliverySubtracting, boolean isUseVouchers, BigDecimal vouchersMoney, ArrayList<CalculatableProduct> productList) {
        IsSelf = isSelf;
        IsSelfSub = isSelfSub;
        SelfSubtracting = selfSubtracting;
        IsShopDelivery = !isSelf;
        IsFreeShipping = isFreeShipping;
        DeliveryFee = deliveryFee;
        IsDeliverySub = isDeliverySub;
        SatisfiedValue = satisfiedValue;
        DeliverySubtracting = deliverySubtracting;
        IsUseVouchers = isUseVouchers;
        VouchersMoney = vouchersMoney;
        this.ProductList = productList;
        // Running the calculation here means getActualpayment returns a value right after
        // construction, with no setter call needed first.
        calRealPaymentPrice();
    }

    /**
     * 设置自提
     */
    public void setCanSelf(boolean canSelf) {
        IsSelf = canSelf;
        calRealPaymentPrice();
    }


    /**
     * 是否使用代金券
     */
    public void setUseVouchers(boolean useVouchers) {
        // This recalculates, so getActualpayment reflects the new setting.
        IsUseVouchers = useVouchers;
        calRealPaymentPrice();
    }

    /**
     * 设置代金券面额
     */
    public void setVouchersMoney(BigDecimal vouchersMoney) {
        VouchersMoney = vouchersMoney;
        calRealPaymentPrice();
    }

    /**
     * 商品列表
     */
    public void setProductList(ArrayList<CalculatableProduct> productList) {
        this.ProductList = productList;
        calRealPaymentPrice();
    }

    //计算实际支付的金额
    private BigDecimal calRealPaymentPrice() {
        // mActualpayment starts from the product sum; getDeliveryFee below compares the
        // free-shipping threshold against the plain product sum.
        mActualpayment = getProductPriceSum();
        BigDecimal productPriceSum = getProductPriceSum();
        if (IsSelf) {
            // Pickup branch: with a sum of 100.00, IsSelfSub on and SelfSubtracting 5.00, payment
            // becomes 95.00. With IsSelfSub off, 0.00 is subtracted.
            BigDecimal SelfSubtracting = new BigDecimal("" + getSelfSubtracting());
            mActualpayment = mActualpayment.subtract(SelfSubtracting);
        } else {
            // Delivery branch: with a sum of 50.00, a DeliveryFee of 8.00 and a threshold of 99.00
            // not reached, payment becomes 58.00.
            BigDecimal fee = new BigDecimal("" + getDeliveryFee());
            mActualpayment = mActualpayment.add(new BigDecimal("" + getDeliveryFee()));
            Log.i("实付款", "" + mActualpayment);
        }
        Log.i("实付款", "" + mActualpayment);
        // The voucher comes off last, after either branch, and no lower bound is applied. For
        // example, 58.00 minus a 10.00 voucher gives 48.00, and a voucher larger than the subtotal
        // gives a negative amount.
        mActualpayment = mActualpayment.subtract(getVouchersMoney());

        return mActualpayment;
    }

    //获取实际支付的金额
    public BigDecimal getActualpayment() {
        return mActualpayment;
    }

    public BigDecimal getDeliveryFee() {
        // This compares against the plain product sum, without fees or vouchers.
        return calDelivery(getProductPriceSum());
    }

    /**
     * 商品累计金额
     */
    public BigDecimal getProductPriceSum() {
        // The sum is rebuilt from zero on each call, so it follows changes in product totals. An
        // empty list yields 0.00, and ProductList must not be null because the loop walks it
        // directly.
        mProductPriceSum = new BigDecimal("0.00");
        for (CalculatableProduct product : ProductList) {
            BigDecimal productPriceSum = product.getProductPriceSum();
            mProductPriceSum = mProductPriceSum.add(productPriceSum);
        }
        return mProductPriceSum;
    }

    //计算运费
    private BigDecimal calDelivery(BigDecimal actualPayment) {
        if (IsFreeShipping) {
            //免运费金额
            return new BigDecimal("0.00");
        } else {
            boolean satisfied = false;
            // BigDecimal.compareTo ignores scale, so a sum of 99 and a threshold of 99.00 count as
            // equal and meet the threshold.
            int result = actualPayment.compareTo(SatisfiedValue);
            if (result == 0 || result == 1)//大于和等于都为true
            {
                satisfied = true;
            }
            // The fee is waived only when IsDeliverySub is set and the sum reaches SatisfiedValue.
            // A sum of 100.00 against 99.00 returns 0.00, while 98.00 returns DeliveryFee.
            if (!IsDeliverySub || !satisfied) {
                return DeliveryFee;
            } else {
                return new BigDecimal("0.00");
            }
        }

    }

    /**
     * 获取自提减免金额
     */
    public BigDecimal getSelfSubtracting() {
        // The discount is returned only when pickup is chosen and the pickup discount is enabled,
        // so the caller can subtract the result without checking flags.
        if (IsSelf && IsSelfSub) {
            return SelfSubtracting;
        } else {
            return new BigDecimal("0.00");
        }
    }

    /**
     * 获取代金券面额
     */
    public BigDecimal getVouchersMoney() {
        // Returns zero while vouchers are off, but keeps VouchersMoney stored so turning vouchers
        // back on restores it.
        if (IsUseVouchers) {
            return VouchersMoney;
        } else {
            return new BigDecimal("0.00");
        }

    }

    /**
     * Each product supplies its own total, and the helper only adds these totals together.
     */
    public interface CalculatableProduct {
        public BigDecimal getProductPriceSum();
    }
}
