/*
 * Holds, as a process-wide singleton, the context, background server option, estate and owner-side
 * flag that the building management feature needs. It passes the same values on to the unit
 * management and other-info modules. init must be called first; until then the getters return null
 * or false. The language is not stored but read from BaseAppConfiguration on every call.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager;
import torsavia.project.cic_cr.fun.Property.otherinfovj.OtherInfoVJModule;
import torsavia.project.cic_cr.fun.Property.unitmanagement.UnitManagementModule;

import java.util.Locale;

public class BuildManagentModule {
    private static BuildManagentModule sBuildManagentModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance lazily, re-checking inside a class lock so that concurrent first calls
     * create only one.
     */
    public static BuildManagentModule getInstance() {
        if(sBuildManagentModule == null){
            synchronized (BuildManagentModule.class){
                if(sBuildManagentModule == null){
                    sBuildManagentModule = new BuildManagentModule();
                }
            }
        }
        return sBuildManagentModule;
    }

    /**
     * Calling init again replaces all four values and re-initialises both sub-modules with them.
     */
    public void init(Context context,
                     ServerOption bgServerOption,
                     EstateInterface estate,
                     boolean isOwnerSide){

        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;

        UnitManagementModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        OtherInfoVJModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
    }

    /**
     * Clears caches held statically by BuildManagentDataManager; the values stored by init are
     * kept.
     */
    public void destroyAllCache() {
        BuildManagentDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
