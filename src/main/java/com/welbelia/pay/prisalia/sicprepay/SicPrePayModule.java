/*
 * Holds the configuration for the SICPAY prepay feature in one lazily created instance. init
 * stores the context, background server option, estate and owner-side flag, then registers the
 * Prisalia SDK with a test or production environment and turns on its logging. The data model
 * reads these values back through the getters each time it builds a request.
 */
package com.welbelia.pay.prisalia.sicprepay;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.utils.serverrequest.ServerOption;
import com.prisalia.sicpaysdk.PrisaliaSDK;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.util.Locale;

public class SicPrePayModule {

    private static SicPrePayModule sSicPrePayModule;

    private boolean mIsOwnerSide;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;

    /**
     * Checks for null before taking the class lock and again inside it, so a thread that waited on
     * the lock does not build a second instance.
     */
    public static SicPrePayModule getInstance(){
        if(sSicPrePayModule == null){
            synchronized (SicPrePayModule.class){
                if(sSicPrePayModule == null){
                    sSicPrePayModule = new SicPrePayModule();
                }
            }
        }
        return sSicPrePayModule;
    }

    /**
     * Call before any data-model request, since getContext and getBgServerOption return null until
     * then. isSandbox true selects PRISALIA_TEST_ENVIRONMENT and false selects the product
     * environment.
     */
    public void init(Context context, ServerOption serverOption, EstateInterface estateInterface,
                     boolean isOwnerSide,
                     boolean isSandbox) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estateInterface;
        mIsOwnerSide = isOwnerSide;

        /**
         PrisaliaRunningInfo主要用于存储运行时信息
         */
        PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PACKET_VERSION", "2.0.0");
        /**
         注册SICPAY支付环境
         */
        PrisaliaSDK.registerRuntimeEnvironment(context, isSandbox ? PrisaliaSDK.PRISALIA_TEST_ENVIRONMENT : PrisaliaSDK.PRISALIA_PRODUCT_ENVIRONMENT);
        /**
         开启Log打印
         */
        PrisaliaSDK.setPrisaliaEnableLog(context, true);
    }

    /**
     * Replaces only the stored server option; the SDK environment registered by init stays as it
     * was.
     */
    public void setBgServerOption(ServerOption serverOption) {
        mBgServerOption = serverOption;
    }

    public void setEstate(EstateInterface estateInterface) {
        mEstate = estateInterface;
    }

    public void destroyAllCache() {
        SicPrePayDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * The language is not stored here but read from BaseAppConfiguration on every call, so a
     * change made there is seen at once.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
