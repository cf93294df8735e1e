/*
 * Configures the generic business-object data manager for time slots. The context, server option
 * and locale come from the OtAirconModule singleton, each kind of request is built by the matching
 * OtTimeSlotModuleServerInterface factory, and Gson turns responses into beans. A ten-entry
 * multi-page cache is owned here and is replaced, not cleared, whenever caches are reset. List
 * responses arrive as an array of date objects, and only the first date's slots are kept. A
 * separate observable fetches one slot through ModelSource, using a null check as its validity
 * rule.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.ResultTypeBean;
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

public class OtTimeSlotModuleDataModel extends BaseBuzObjDataManager<OtTimeSlotModuleBean, ResultTypeBean, OtTimeSlotModuleServerInterface.UploadOtTimeSlotModuleArg, OtTimeSlotModuleServerInterface.DeleteOtTimeSlotModuleArg, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleDetailArg, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleDetail4EditingArg, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleListArg, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleMultiListArg, OtTimeSlotModuleServerInterface.ModifyOtTimeSlotModuleArg> {

    private static final String TAG = OtTimeSlotModuleDataModel.class.getSimpleName();

    /**
     * Public and reassigned on every reset, so a reference taken earlier keeps the old cache; read
     * it through the getter after a reset.
     */
    public OtTimeSlotModuleMultiPageBuzObjCache mOtTimeSlotModuleMultiPageCache;

    public OtTimeSlotModuleDataModel() {
        // The 10 is passed to the cache as its maxCacheSize.
        mOtTimeSlotModuleMultiPageCache = new OtTimeSlotModuleMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The new cache drops the stored multi-list argument as well, so the next multi-page
        // request must pass through getBuzObjMultiPageCache again.
        mOtTimeSlotModuleMultiPageCache = new OtTimeSlotModuleMultiPageBuzObjCache(10);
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

    /**
     * Resets only the multi-page cache and leaves the parent's caches as they are.
     */
    public void destroyBuzObjMultiCache() {
        mOtTimeSlotModuleMultiPageCache = new OtTimeSlotModuleMultiPageBuzObjCache(10);
    }

    public OtTimeSlotModuleMultiPageBuzObjCache getOtTimeSlotModuleMultiPageCache() {
        return mOtTimeSlotModuleMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int order, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleMultiListArg arg) {
        // The order argument is not passed on; the request is built from the argument and the
        // language alone.
        return OtTimeSlotModuleServerInterface.GetMultiOtTimeSlotModuleList.getInstance(arg, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<OtTimeSlotModuleBean> getBuzObjMultiPageCache(OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleMultiListArg getOtTimeSlotModuleMultiListArg) {
        // The argument must be stored before the cache is returned, because
        // createFirstPageRequester reads it; skipping this step would pass a null or stale
        // argument.
        mOtTimeSlotModuleMultiPageCache.setGetBuzObjMultiListArg(getOtTimeSlotModuleMultiListArg);
        return mOtTimeSlotModuleMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleListArg arg) {
        return OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleList.newInstance(language, arg);
    }

    @Override
    protected List<OtTimeSlotModuleBean> parseBuzObjListFromResult(String result) {
        // 参数1是返回的内容，参数2是对这个返回内容的解析，如果是List的话，就必须像下面这样写
        //返回的是一个List<OtTimeSlotModuleBean>
        List<OtDateModuleBean> otDateModuleBeans = new Gson().fromJson(result, new TypeToken<ArrayList<OtDateModuleBean>>() {
        }.getType());
        // A null parse result or an empty array throws inside the try and yields an empty list; a
        // malformed body fails in fromJson above, outside this catch.
        try {
            return otDateModuleBeans.get(0).getOTTimeslot();
        }catch (Exception e){
            return new ArrayList<OtTimeSlotModuleBean>();
        }
    }


    //客户端本地创建默认的时段对象
    @Override
    protected OtTimeSlotModuleBean createDefaultBuzObjObservable(OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleDetail4EditingArg arg) {
        return new OtTimeSlotModuleBean();
    }

    @Override
    protected String serializationBuzObj(OtTimeSlotModuleBean buzObj) {
        // Serializes with Gson's default naming, so the JSON keys match the bean's field names.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected OtTimeSlotModuleBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, OtTimeSlotModuleBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleDetailArg arg) {
        return OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleDetail.newInstance(language, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {

        // Only the type field of the body is read into ResultTypeBean.
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, OtTimeSlotModuleServerInterface.UploadOtTimeSlotModuleArg args) {
        return OtTimeSlotModuleServerInterface.UploadOtTimeSlotModule.newAdditionInstance(language, args);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, OtTimeSlotModuleServerInterface.DeleteOtTimeSlotModuleArg arg) {
        return OtTimeSlotModuleServerInterface.DeleteOtTimeSlotModule.newInstance(language, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, OtTimeSlotModuleServerInterface.ModifyOtTimeSlotModuleArg args) {
        // Modification reuses the upload request with the user the args were made with, and
        // language and args are passed through.
        return OtTimeSlotModuleServerInterface.UploadOtTimeSlotModule.newModificationInstance(args.getUser(), language, args);
    }


    /**
     * An inner, non-static class, so that its first-page requester can use the outer model's
     * locale and request factory.
     */
    public class OtTimeSlotModuleMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtTimeSlotModuleBean> {
        private OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleMultiListArg mGetBuzObjMultiListArg;

        public OtTimeSlotModuleMultiPageBuzObjCache(int maxCacheSize) {
            super(maxCacheSize);
        }

        public void setGetBuzObjMultiListArg(OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale language = OtTimeSlotModuleDataModel.this.getLanguageMode();
            // Always requests page 1, with whatever argument setGetBuzObjMultiListArg stored last.
            return OtTimeSlotModuleDataModel.this.createGetBuzObjMultiListRequestable(language, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Builds a one-slot observable; server error codes go through the shared pre-handler, and the
     * validity function rejects a null bean.
     */
    public Observable<OtTimeSlotModuleBean> getOtherOtTimeSlotModuleObservable(String otTimeSlotModuleBeans) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, OtTimeSlotModuleBean> parseFunction = new Func1<String, OtTimeSlotModuleBean>() {
            @Override
            public OtTimeSlotModuleBean call(String s) {
                ArrayList<OtTimeSlotModuleBean> otTimeSlotModuleBean = (ArrayList<OtTimeSlotModuleBean>) new Gson().fromJson(s, new TypeToken<ArrayList<OtTimeSlotModuleBean>>() {
                }.getType());
                // Emits only the first element of the parsed array; an empty array makes get(0)
                // throw inside the parse function rather than emit null.
                return otTimeSlotModuleBean.get(0);
            }
        };
        return new ModelSource<>(context, serverOption, null, parseFunction)
                .setIsDataValidFun(new Func1<OtTimeSlotModuleBean, Boolean>() {
                    @Override
                    public Boolean call(OtTimeSlotModuleBean otTimeSlotModuleBean) {
                        return otTimeSlotModuleBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }
}
