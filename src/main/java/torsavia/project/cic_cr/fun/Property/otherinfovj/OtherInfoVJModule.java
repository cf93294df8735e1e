/*
 * Keeps the settings for the other-info feature in one lazily created instance. init stores the
 * context, background server option, estate and owner-side flag, and the data model reads them
 * back through the getters each time it builds a request. Until init runs, those getters return
 * null or false. The language is read from BaseAppConfiguration on every call, so it follows later
 * changes there.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJDataManager;

import java.util.Locale;

public class OtherInfoVJModule {

    private static OtherInfoVJModule sOtherInfoVJModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static OtherInfoVJModule getInstance() {
        if (sOtherInfoVJModule == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (OtherInfoVJModule.class) {
                if (sOtherInfoVJModule == null) {
                    sOtherInfoVJModule = new OtherInfoVJModule();
                }
            }
        }

        return sOtherInfoVJModule;
    }

    public void init(Context content, ServerOption bgServerOption, EstateInterface estate,boolean isOwnerSide) {
        this.mContext = content;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        OtherInfoVJDataManager.destroyAllCache();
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
}
