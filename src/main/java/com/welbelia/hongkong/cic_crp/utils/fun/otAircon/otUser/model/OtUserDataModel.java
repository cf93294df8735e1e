/*
 * Plugs OT user handling into the generic business-object data manager. It takes the context,
 * server option and locale from the OtAirconModule singleton, maps each operation's arg to a
 * request from OtUserServerInterface, and parses responses with Gson. A multi-page cache holding
 * ten users per page serves the paged list. getBuzObjMultiPageCache sets the query arg on that
 * cache just before returning it, and the cache builds its first-page requester from that arg.
 * getOtherOtUserObservable is a separate one-off fetch of a single user through ModelSource.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtUserDataModel extends BaseBuzObjDataManager<OtUserBean, ResultTypeBean, OtUserServerInterface.UploadOtUserArg, OtUserServerInterface.DeleteOtUserArg, OtUserServerInterface.GetOtUserDetailArg, OtUserServerInterface.GetOtUserDetail4EditingArg, OtUserServerInterface.GetOtUserListArg, OtUserServerInterface.GetOtUserMultiListArg, OtUserServerInterface.ModifyOtUserArg> {
    private static final String TAG = OtUserDataModel.class.getSimpleName();
    /**
     * The field is public and is replaced rather than cleared, so a reference taken earlier keeps
     * the old pages.
     */
    public OtUserMultiPageBuzObjCache mOtUserMultiPageCache = new OtUserMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache(){
        super.destroyAllCache();
        // Runs after the base caches are cleared, then swaps in an empty multi-page cache with the
        // same page size.
        mOtUserMultiPageCache = new OtUserMultiPageBuzObjCache(10);
    }
    @Override
    protected Context getContext() {
        return OtAirconModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OtAirconModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return OtAirconModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mOtUserMultiPageCache = new OtUserMultiPageBuzObjCache(10);
    }

    public OtUserMultiPageBuzObjCache getOtUserMultiPageCache() {
        return mOtUserMultiPageCache;
    }

    /**
     * Declared as an inner class so it can call the outer getLanguageMode and the list request
     * factory.
     */
    public class OtUserMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtUserBean> {
        private OtUserServerInterface.GetOtUserMultiListArg mGetBuzObjMultiListArg;

        public OtUserMultiPageBuzObjCache(int dataOfEachPage) {
            super(dataOfEachPage);
        }

        public void setGetBuzObjMultiListArg(OtUserServerInterface.GetOtUserMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageLocale = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageLocale, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageIndex, OtUserServerInterface.GetOtUserMultiListArg getBuzObjMultiListArg) {
        return OtUserServerInterface.GetMultiOtUserList.getInstance(getBuzObjMultiListArg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<OtUserBean> getBuzObjMultiPageCache(OtUserServerInterface.GetOtUserMultiListArg getOtUserMultiListArg) {
        mOtUserMultiPageCache.setGetBuzObjMultiListArg(getOtUserMultiListArg);
        return mOtUserMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, OtUserServerInterface.GetOtUserListArg getOtUserListArg) {
        return OtUserServerInterface.GetOtUserList.newInstance(locale, getOtUserListArg);
    }

    @Override
    protected List<OtUserBean> parseBuzObjListFromResult(String jsonStr) {
        // Expects the response to be a JSON array of users.
        return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<OtUserBean>>() {
        }.getType());
    }

    @Override
    protected OtUserBean createDefaultBuzObjObservable(OtUserServerInterface.GetOtUserDetail4EditingArg getOtUserDetail4EditingArg) {
        return new OtUserBean();
    }

    @Override
    protected String serializationBuzObj(OtUserBean otUserBean) {
        return new Gson().toJson(otUserBean);
    }

    @Override
    protected OtUserBean parseSingleBuzObjFromResult(String jsonStr) {
        return new Gson().fromJson(jsonStr, OtUserBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, OtUserServerInterface.GetOtUserDetailArg getOtUserDetailArg) {
        return OtUserServerInterface.GetOtUserDetail.newInstance(locale, getOtUserDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String jsonStr) {
        return new Gson().fromJson(jsonStr, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, OtUserServerInterface.UploadOtUserArg uploadOtUserArg) {
        // Upload uses the addition form of the request, while modify uses its modification form.
        return OtUserServerInterface.UploadOtUser.newAdditionInstance(locale, uploadOtUserArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, OtUserServerInterface.DeleteOtUserArg deleteOtUserArg) {
        return OtUserServerInterface.DeleteOtUser.newInstance(locale, deleteOtUserArg);
    }

    /**
     * Reuses the upload request in modification form with the user the arg was made with.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, OtUserServerInterface.ModifyOtUserArg modifyOtUserArg) {
        return OtUserServerInterface.UploadOtUser.newModificationInstance(modifyOtUserArg.getUser(), locale, modifyOtUserArg);
    }

    public Observable<OtUserBean> getOtherOtUserObservable(String userOtId) {
        return new ModelSource<>(getContext(), getServerOption()
                , null
                , new Func1<String, OtUserBean>() {
            @Override
            public OtUserBean call(String jsonStr) {
                // Parses the response as a user array and returns the first element. An empty
                // array makes get(0) throw IndexOutOfBoundsException.
                List<OtUserBean> otUserBeens = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<OtUserBean>>() {
                }.getType());
                return otUserBeens.get(0);
            }
        })
                .setIsDataValidFun(new Func1<OtUserBean, Boolean>() {
                    @Override
                    public Boolean call(OtUserBean otUserBean) {
                        // A null user is rejected as invalid data.
                        return otUserBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND).Observable();
    }
}
