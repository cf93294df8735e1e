/*
 * Process-wide bill payment settings reached through getInstance. It keeps one enable flag per
 * online method and a counter-payment flag, each set through setters that return the same instance
 * for chaining, and derives from them whether the countdown is disabled. Other values are looked
 * up on every call instead of stored: context from the application, locale from the app
 * configuration, and estate, release mode and owner side from the MMKV global settings. The bill
 * payment data model calls back here for its context, server option and locale.
 */
package com.welbelia.pay.billpayment;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.pay.billpayment.model.BillPaymentDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class CommonBillPaymentModule {

    private static CommonBillPaymentModule sCommonBillPaymentModule;

    private boolean mIsOwnerSide;

    /**
     * All online methods start enabled, so isDisableCountDown stays false until every one of them
     * is switched off.
     */
    private boolean isPaypalEnable = true;
    private boolean isSicHKEnable = true;
    private boolean isSicDLEnable = true;
    private boolean isAliPayHKEnable = true;
    private boolean isWXHKEnable = true;

    //仅当启用柜台付款且所有在线支付方式都不启用时返回 true
    public boolean isDisableCountDown() {
        // Example: counter payment on with only WX HK still enabled gives false; switching WX HK
        // off as well gives true.
        return mEnableCounterPayment && ( !isPaypalEnable && !isSicHKEnable && !isSicDLEnable
                && !isAliPayHKEnable && !isWXHKEnable);
    }

    public boolean isPaypalEnable() {
        return isPaypalEnable;
    }

    public CommonBillPaymentModule setPaypalEnable(boolean paypalEnable) {
        isPaypalEnable = paypalEnable;
        return this;
    }

    public boolean isSicHKEnable() {
        return isSicHKEnable;
    }

    public CommonBillPaymentModule setSicHKEnable(boolean sicHKEnable) {
        isSicHKEnable = sicHKEnable;
        return this;
    }

    public boolean isSicDLEnable() {
        return isSicDLEnable;
    }

    public CommonBillPaymentModule setSicDLEnable(boolean sicDLEnable) {
        isSicDLEnable = sicDLEnable;
        return this;
    }

    public boolean isAliPayHKEnable() {
        return isAliPayHKEnable;
    }

    public CommonBillPaymentModule setAliPayHKEnable(boolean aliPayHKEnable) {
        isAliPayHKEnable = aliPayHKEnable;
        return this;
    }

    public boolean isWXHKEnable() {
        return isWXHKEnable;
    }

    public CommonBillPaymentModule setWXHKEnable(boolean WXHKEnable) {
        isWXHKEnable = WXHKEnable;
        return this;
    }

    /**
     * Fetches the estate from the store on each call and returns its merchant id.
     */
    public String getAppMerchantId() {
        return getEstate().getAppMerchantId();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads from both constructing one.
     */
    public static CommonBillPaymentModule getInstance() {
        if (sCommonBillPaymentModule == null) {
            synchronized (CommonBillPaymentModule.class) {
                if (sCommonBillPaymentModule == null) {
                    sCommonBillPaymentModule = new CommonBillPaymentModule();
                }
            }
        }
        return sCommonBillPaymentModule;
    }

    /**
     * Only the owner-side flag is recorded here; context, server option and estate are looked up
     * on demand by the getters below.
     */
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        BillPaymentDataManager.destroyAllCache();
    }

    public Context getContext() {
        return AppBaseApplication.getContext();
    }

    public ServerOption getBgServerOption() {
        // Release mode is read from the global settings on each call, defaulting to "false" when
        // unset, and selects the matching background server option.
        boolean isRelease = MMKVHelper.getObj8Key("MMAPID_GLOBAL_SETTINGS", "KEY_IsRelease", Boolean.class, "false");
        return ServerOptionConstants.GoShopBackground.getGlobalServerOptionHttpsInstance(isRelease);
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        // Read from the global settings on each call, defaulting to "true" when unset.
        return MMKVHelper.getObj8Key("MMAPID_GLOBAL_SETTINGS", "KEY_IsOwnerSide", Boolean.class, "true");
    }

    private boolean mEnableCounterPayment = true;

    /**
     * Older name kept as an alias; it and setCashEnable forward to the counter-payment flag.
     */
    @Deprecated
    public boolean isCashEnable() {
        return isEnableCounterPayment();
    }

    public boolean isEnableCounterPayment() {
        return mEnableCounterPayment;
    }

    @Deprecated
    public CommonBillPaymentModule setCashEnable(boolean cashEnable) {
        return setEnableCounterPayment(cashEnable);
    }

    public CommonBillPaymentModule setEnableCounterPayment(boolean mEnableCounterPayment) {
        this.mEnableCounterPayment = mEnableCounterPayment;
        return this;
    }
}
