/*
 * Lazily created process-wide holder for clubhouse-booking payment settings. init stores the
 * context, background server option, estate and owner-side flag, and until it runs those getters
 * return null or false. Chainable setters switch the individual payment methods and cash on or
 * off. getLanguageMode reads BaseAppConfiguration each time, and getAppMerchantId reads
 * ClubHouseMvpModule's estate; neither uses a field here. destroyAllCache forwards to
 * BillPaymentDataManager.
 */
package com.welbelia.clubhousebookingmodule.billpayment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ChbPaymentModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    private boolean isPaypalEnable;
    private boolean isSicHKEnable;
    private boolean isSicDLEnable;
    private boolean isAliPayHKEnable;
    /**
     * isWXHKEnable is the only payment flag that starts true; the other flags and cashEnable start
     * false.
     */
    private boolean isWXHKEnable = true;

    private String AppMerchantId;

    public boolean isPaypalEnable() {
        return isPaypalEnable;
    }

    /**
     * Setters return this so flags can be chained, for example
     * getInstance().setPaypalEnable(true).setCashEnable(false).
     */
    public ChbPaymentModule setPaypalEnable(boolean paypalEnable) {
        isPaypalEnable = paypalEnable;
        return this;
    }

    public boolean isSicHKEnable() {
        return isSicHKEnable;
    }

    public ChbPaymentModule setSicHKEnable(boolean sicHKEnable) {
        isSicHKEnable = sicHKEnable;
        return this;
    }

    public boolean isSicDLEnable() {
        return isSicDLEnable;
    }

    public ChbPaymentModule setSicDLEnable(boolean sicDLEnable) {
        isSicDLEnable = sicDLEnable;
        return this;
    }

    public boolean isAliPayHKEnable() {
        return isAliPayHKEnable;
    }

    public ChbPaymentModule setAliPayHKEnable(boolean aliPayHKEnable) {
        isAliPayHKEnable = aliPayHKEnable;
        return this;
    }

    public boolean isWXHKEnable() {
        return isWXHKEnable;
    }

    public ChbPaymentModule setWXHKEnable(boolean WXHKEnable) {
        isWXHKEnable = WXHKEnable;
        return this;
    }

    public String getAppMerchantId() {
        // Does not read the AppMerchantId field written by setAppMerchantId. It asks
        // ClubHouseMvpModule for its current estate, so that module must already hold a non-null
        // estate.
        return ClubHouseMvpModule.getInstance().getEstate().getAppMerchantId();
    }

    public void setAppMerchantId(String appMerchantId) {
        AppMerchantId = appMerchantId;
    }

    private boolean cashEnable;

    private static ChbPaymentModule sChbPaymentModule;
    public static ChbPaymentModule getInstance(){
        if (sChbPaymentModule == null){
            synchronized (ChbPaymentModule.class){
                // Checked again inside the lock so two threads that both passed the first check
                // still create only one instance.
                if (sChbPaymentModule == null){
                    sChbPaymentModule = new ChbPaymentModule();
                }
            }
        }
        return sChbPaymentModule;
    }

    public void init(Context context,
                     ServerOption bgServerOption,
                     EstateInterface estate,
                     boolean isOwnerSide){
        // Every call overwrites all four values without checks, so a second init switches the
        // module to the new context and estate, and nulls are stored as given.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache(){
        // Only BillPaymentDataManager is cleared; the context, estate and flags held here are left
        // unchanged.
        BillPaymentDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public boolean isCashEnable() {
        return cashEnable;
    }

    public ChbPaymentModule setCashEnable(boolean cashEnable) {
        this.cashEnable = cashEnable;
        return this;
    }
}
