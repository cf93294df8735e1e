/*
 * Keeps this feature's shared settings in one lazily created instance. init stores the context,
 * background server option, merchant estate and owner-side flag, and the getters hand them out.
 * OtherDataModel and OtherServerInterface read these through getInstance() each time they build a
 * request, so init must run first; until then each getter returns null or false.
 */
package com.welbelia.ecommerce.function.e_commerce.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {
    private Context mContext;
    private AppMerchantEstateInterface mEstate;
    private ServerOption mBgServerOption;
    private boolean mIsOwnerSide;

    private static OtherModule sOtherModule;

    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    public void init(Context context, ServerOption bgServerOption,
                     AppMerchantEstateInterface appEstate,
                     boolean isOwnerSide) {

        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = appEstate;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * The locale is not stored by init. It is read from BaseAppConfiguration on every call, so a
     * language change there shows up in the next request.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public void destroyAllCache() {
    }
}
