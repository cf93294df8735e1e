/*
 * Process-wide holder for the unit management feature's setup: the context, background server
 * options, the current estate and an owner-side flag. Callers fetch the single instance with
 * getInstance and must call init before using the getters, which otherwise return null or false.
 * Cache clearing is passed to UnitManagementDataManager. The language is read from
 * BaseAppConfiguration rather than stored here.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataManager;

import java.util.Locale;

/**
 * 描述：单元管理模块
 * <p>
 */

public class UnitManagementModule {

    private static UnitManagementModule sUnitManagementModule;
    private Context mContext;

    /**
     * 后台访问服务器的必要参数
     */
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads racing
     * past the first check can't both construct one.
     */
    public static UnitManagementModule getInstance() {
        if (sUnitManagementModule == null) {
            synchronized (UnitManagementModule.class) {
                if (sUnitManagementModule == null) {
                    sUnitManagementModule = new UnitManagementModule();
                }
            }
        }
        return sUnitManagementModule;
    }

    /**
     * Overwrites all four values on each call; destroyAllCache does not reset them.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate,
                     boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        UnitManagementDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read on every call, so a language change in BaseAppConfiguration shows up without calling
     * init again.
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
