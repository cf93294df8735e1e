/*
 * Holds the gift feature's settings for the whole process. The instance keeps only the gift
 * activity id, which init sets. Every other getter reads the current value from MMKVHelper or
 * BaseAppConfiguration on each call, so those results follow the stored settings rather than
 * anything passed to init. The id constants name the activity kinds a caller can pass to init.
 */
package com.welbelia.fun.givingGift;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class GivingGiftModule {

    public static final String GIFT_ACTIVITY_ID_1_Hbbip = "1";
    public static final String GIFT_ACTIVITY_ID_2_QA = "2";
    public static final String GIFT_ACTIVITY_ID_3_LoyaltyProgram = "3";
    public static final String GIFT_ACTIVITY_ID_4_CICCoin = "4";


    @Deprecated
    public static final String GIFT_ACTIVITY_ID_Hbbip = "1";

    private String mGiftActivityId;



    private static GivingGiftModule sGiftModule;

    /**
     * Lazy singleton with double-checked locking: the lock is taken only while the instance is
     * still null.
     */
    public static GivingGiftModule getInstance() {
        if (sGiftModule == null) {
            synchronized (GivingGiftModule.class) {
                if (sGiftModule == null) {
                    sGiftModule = new GivingGiftModule();
                }
            }
        }

        return sGiftModule;
    }



    /**
     * Of its six arguments only giftActivityId is kept; the other five are ignored.
     */
    @Deprecated
    public void init(Context application, String appRawContentUrl, EstateInterface estate,
                     boolean isOwnerSide, String giftActivityId, boolean isHttpsRelease) {
        mGiftActivityId = giftActivityId;
    }

    /**
     * Returns this so the id can be set and read in one chain; for example,
     * getInstance().init(GIFT_ACTIVITY_ID_2_QA).getGiftActivityId() yields "2".
     */
    public GivingGiftModule init(String giftActivityId) {
        mGiftActivityId = giftActivityId;
        return this;
    }




    public static ServerOption newServerOptionHttpsInstance(boolean isHttpsRelease) {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(isHttpsRelease);
    }

    public void destroyAllCache() {
        GiftDataManager.destroyAllCache();
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public ServerOption getGoShopBgServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

    public String getGiftActivityId() {
        // Null until one of the init methods has run.
        return mGiftActivityId;
    }

    public String getAppMerchantId() {
        // Takes the merchant id from the stored estate, fetched again on each call.
        return MMKVHelper.getAppMerchantEstate().getAppMerchantId();
    }

    public boolean isRelease() {
        return MMKVHelper.getIsRelease();
    }

    @Deprecated
    public void setEstate(EstateInterface mEstate) {
    }
}
