/*
 * Bundles three shop options (delivery, online payment and self pickup) as flags set together
 * through the only constructor and changeable later by setters.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class SettingOptionBean implements Serializable{
    /// <summary>
    /// 支持配送
    /// </summary>
    private boolean IsDelivery;
    /// <summary>
    /// 可在线支付
    /// </summary>
    private boolean CanOnlinePay;
    /// <summary>
    /// 支持自提
    /// </summary>
    private boolean CanSelf;

    /**
     * No no-argument constructor is declared, so every instance starts with all three flags given
     * explicitly.
     */
    public SettingOptionBean(boolean isDelivery, boolean canOnlinePay, boolean canSelf) {

        IsDelivery = isDelivery;
        CanOnlinePay = canOnlinePay;
        CanSelf = canSelf;
    }

    public boolean isDelivery() {
        return IsDelivery;
    }

    /**
     * The delivery flag pairs isDelivery with setIsDelivery rather than setDelivery.
     */
    public void setIsDelivery(boolean isDelivery) {
        IsDelivery = isDelivery;
    }

    public boolean isCanOnlinePay() {
        return CanOnlinePay;
    }

    public void setCanOnlinePay(boolean canOnlinePay) {
        CanOnlinePay = canOnlinePay;
    }

    public boolean isCanSelf() {
        return CanSelf;
    }

    public void setCanSelf(boolean canSelf) {
        CanSelf = canSelf;
    }
}
