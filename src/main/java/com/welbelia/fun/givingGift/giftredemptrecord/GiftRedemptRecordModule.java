/*
 * Keeps one lazily created, process-wide object that supplies the gift redemption record feature
 * with its environment: the app Context, background server options, current language, merchant
 * estate and the owner-side flag. Each getter reads BaseAppConfiguration or MMKVHelper at call
 * time instead of holding values in fields, so callers always get what those helpers return now.
 * destroyAllCache hands cache clearing to GiftRedemptRecordDataManager.
 */
package com.welbelia.fun.givingGift.giftredemptrecord;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class GiftRedemptRecordModule {

    /**
     * Created by the first getInstance call and never reset, so the same object serves the whole
     * process.
     */
    private static GiftRedemptRecordModule sGiftRedemptRecordModule;

    //*****************单例**********************
    public static GiftRedemptRecordModule getInstance(){
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (sGiftRedemptRecordModule == null){
            synchronized (GiftRedemptRecordModule.class){
                if (sGiftRedemptRecordModule == null){
                    sGiftRedemptRecordModule = new GiftRedemptRecordModule();
                }
            }
        }

        return sGiftRedemptRecordModule;
    }

    public void init(Context context, ServerOption bgServerOption, EstateInterface estateInterface, boolean flagUatOrRelease){
    }

    //data
    public void destroyAllCache(){
        // Delegates to a static method, so clearing is not tied to this instance's state.
        GiftRedemptRecordDataManager.destroyAllCache();
    }

    //*****************配置看板环境**********************
    public Context getContext(){
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    /**
     * 指定了https协议版本和服务器地址
     * @return 背景服务器新连接配置对象
     */
    public ServerOption getGoShopBgServerOption() {

        // Builds a new https ServerOption on every call, picking the environment from the release
        // flag stored in MMKVHelper.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    @Deprecated
    public void setEstate(EstateInterface estateInterface){
    }

    public EstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }
}
