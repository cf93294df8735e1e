/*
 * Serializable list item that implements FlashSaleListBean by wrapping a PanicBuyBean together
 * with its own reminder flag.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleListBean;

import java.io.Serializable;

public class PanicBuyGroupBean implements Serializable,FlashSaleListBean {
    private PanicBuyBean mPanicBuyBean;
    /**
     * Separate from the wrapped bean's IsRemindMe. toggle and setIsRemindMe change only this copy,
     * so the two flags can disagree unless a caller sets both.
     */
    private boolean IsRemindMe;

    public PanicBuyGroupBean(PanicBuyBean panicBuyBean, boolean isRemindMe) {
        mPanicBuyBean=panicBuyBean;
        IsRemindMe=isRemindMe;
    }

    public PanicBuyBean getPanicBuyBean() {
        return mPanicBuyBean;
    }

    public void setPanicBuyBean(PanicBuyBean panicBuyBean) {
        mPanicBuyBean = panicBuyBean;
    }



    public boolean isRemindMe() {
        return IsRemindMe;
    }

    public  void setIsRemindMe(boolean remindMe) {
        IsRemindMe=remindMe;
    }

    public void toggle() {
        IsRemindMe=!IsRemindMe;
    }
}
