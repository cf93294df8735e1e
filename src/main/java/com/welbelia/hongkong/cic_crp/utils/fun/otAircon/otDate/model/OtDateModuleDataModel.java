/*
 * Supplies the module's date records to the generic BaseBuzObjDataManager by filling in its hooks.
 * These hooks are request builders from OtDateModuleServerInterface for list, multi-page list,
 * detail, upload, modify and delete, Gson parsers for the server results, and the context, server
 * option and locale read from OtAirconModule. A single paged cache with page size 10 stores the
 * latest multi-list argument and calls back into this class for its first-page requester.
 * getOtherOtDateModuleObservable is a separate path: it builds a ModelSource whose parser keeps
 * only the first record of a returned list.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.ResultTypeBean;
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

/**
 * OtDateModuleDataModel
 */

public class OtDateModuleDataModel extends BaseBuzObjDataManager<OtDateModuleBean,
        ResultTypeBean,
        OtDateModuleServerInterface.UploadOtDateModuleArg,
        OtDateModuleServerInterface.DeleteOtDateModuleArg,
        OtDateModuleServerInterface.GetOtDateModuleDetailArg,
        OtDateModuleServerInterface.GetOtDateModuleDetail4EditingArg,
        OtDateModuleServerInterface.GetOtDateModuleListArg,
        OtDateModuleServerInterface.GetOtDateModuleMultiListArg,
        OtDateModuleServerInterface.ModifyOtDateModuleArg> {
    private static final String TAG = OtDateModuleDataModel.class.getSimpleName();
    /**
     * Public and replaced rather than cleared: destroyAllCache and destroyBuzObjMultiCache swap in
     * a new instance, so a caller holding the old reference keeps the old pages and should read it
     * again through getOtDateModuleMultiPageCache.
     */
    public OtDateModuleMultiPageBuzObjCache mOtDateModuleMultiPageCache = new OtDateModuleMultiPageBuzObjCache(10);

    /**
     * 销毁所有业务实体缓存
     */
    @Override
    public void destroyAllCache() {
        // The base caches are cleared first and then the paged cache is rebuilt; the new cache
        // holds no list argument until getBuzObjMultiPageCache sets it again.
        super.destroyAllCache();
        mOtDateModuleMultiPageCache = new OtDateModuleMultiPageBuzObjCache(10);
    }

    /**
     * @return Context
     */
    @Override
    protected Context getContext() {
        // These getters read the singleton on every call instead of storing its values, so a later
        // init or locale change reaches the next request; before init they return null.
        return OtAirconModule.getInstance().getContext();
    }
    /**
     * @return ServerOption
     */
    @Override
    protected ServerOption getServerOption() {
        return OtAirconModule.getInstance().getBgServerOption();
    }

    /**
     * @return Locale
     */
    @Override
    protected Locale getLanguageMode() {
        // Also used by createFirstPageRequester, so a changed locale applies to the next
        // first-page load.
        return OtAirconModule.getInstance().getLanguageMode();
    }


    /**
     * 销毁业务多列表对象缓存
     */
    public void destroyBuzObjMultiCache() {
        // Resets only the paged cache and leaves the caches held by the base class intact, unlike
        // destroyAllCache.
        mOtDateModuleMultiPageCache = new OtDateModuleMultiPageBuzObjCache(10);
    }

    /**
     * Get测试多列表分页数据管理对象
     *
     * @return 业务多列表对象缓存操作对象缓存对象
     */
    public OtDateModuleMultiPageBuzObjCache getOtDateModuleMultiPageCache() {
        return mOtDateModuleMultiPageCache;
    }

    /**
     * 创建获取业务实体多列表网络请求接口对象 (子类需要重写)
     *
     * @param languageMode  语言模式
     * @param pageNumber    列表页码
     * @param getBuzObjMultiListArg 多列表获取接口参数
     * @return 获取业务实体列表网络请求接口对象
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNumber, OtDateModuleServerInterface.GetOtDateModuleMultiListArg getBuzObjMultiListArg) {
        // pageNumber is not forwarded: the requester is built from the argument and locale only,
        // and createFirstPageRequester passes 1 here.
        return OtDateModuleServerInterface.GetMultiOtDateModuleList.getInstance(getBuzObjMultiListArg, languageMode);
    }
    @Override
    protected MultiPageBuzObjDataSet<OtDateModuleBean> getBuzObjMultiPageCache(OtDateModuleServerInterface.GetOtDateModuleMultiListArg getBuzObjMultiListArg) {
        // The argument is stored on the one shared cache before the cache is returned, so the most
        // recent caller's argument decides what the next first-page request fetches.
        mOtDateModuleMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mOtDateModuleMultiPageCache;
    }

    /**
     * OtDateModuleMultiPageBuzObjCache
     */
    public class OtDateModuleMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtDateModuleBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs; createFirstPageRequester passes whatever is
         * stored here.
         */
        private OtDateModuleServerInterface.GetOtDateModuleMultiListArg mGetBuzObjMultiListArg;

        public OtDateModuleMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }
        public void setGetBuzObjMultiListArg(OtDateModuleServerInterface.GetOtDateModuleMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is looked up when the request is built, not when the cache was created.
            final Locale languageMode = OtDateModuleDataModel.this.getLanguageMode();
            MutiPageRequester buzObjMultiListRequestable = OtDateModuleDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
            return buzObjMultiListRequestable;
        }
    }

    /**
     * 创建获取业务实体列表网络请求接口对象 (子类需要重写)
     *
     * @param languageMode  语言模式
     * @param getBuzObjListArg 列表获取接口参数
     * @return 获取业务实体列表网络请求接口对象
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, OtDateModuleServerInterface.GetOtDateModuleListArg getBuzObjListArg) {
        return OtDateModuleServerInterface.GetOtDateModuleList.newInstance(languageMode, getBuzObjListArg);
    }
    /**
     * 从服务器返回结果中解析出 业务实体列表
     *
     * @param resultValue 服务器返回结果值
     * @return 业务对象列表
     */
    @Override
    protected List<OtDateModuleBean> parseBuzObjListFromResult(String resultValue) {
        // Gson reads the result as a JSON array: "[]" gives an empty list, and a null or empty
        // result string gives null.
        Gson gson = new Gson();
        return  gson.fromJson(resultValue,new TypeToken<ArrayList<OtDateModuleBean>>(){}.getType());

    }

    /**
     * 创建默认业务实体对象Observable (子类需要重写)
     *
     * @param getBuzObjDetail4EditingArg 获取/编辑业务对象接口参数
     * @return 默认业务对象
     */
    @Override
    protected OtDateModuleBean createDefaultBuzObjObservable(OtDateModuleServerInterface.GetOtDateModuleDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The argument is ignored; every new record starts from
        // OtDateModuleBean.newAdditionInstance.
        return OtDateModuleBean.newAdditionInstance();
    }

    /**
     * 将业务实体对象序列化成字符串
     *
     * @param bean 业务实体对象
     * @return 业务实体对象序列化字符串
     */
    @Override
    protected String serializationBuzObj(OtDateModuleBean bean) {
        // Uses Gson's default field mapping, the same mapping the parse methods read with, so a
        // serialised bean can be read back by parseSingleBuzObjFromResult.
        return new Gson().toJson(bean);
    }

    /**
     * 从服务器返回结果中解析出业务实体格式对象
     *
     * @param resultValue 服务器返回结果值
     * @return 业务实体格式对象
     */
    @Override
    protected OtDateModuleBean parseSingleBuzObjFromResult(String resultValue) {
        Gson gson = new Gson();
        // Expects a single JSON object, unlike parseBuzObjListFromResult, which expects an array.
        return gson.fromJson(resultValue,OtDateModuleBean.class);
    }

    /**
     * 创建获取业务实体详情网络请求接口对象 (子类需要重写)
     *
     * @param languageMode          语言模式
     * @param getBuzObjDetailArg 获取业务实体详情接口参数
     * @return 获取业务实体详情网络请求接口对象
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, OtDateModuleServerInterface.GetOtDateModuleDetailArg getBuzObjDetailArg) {
        return OtDateModuleServerInterface.GetOtDateModuleDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    /**
     * 从服务器返回结果中解析出通用业务业务数据返回值结果
     *
     * @param resultValue 服务器返回结果值
     * @return 通用业务业务数据返回类型结果
     */
    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultValue) {
        Gson gson = new Gson();
        return gson.fromJson(resultValue,ResultTypeBean.class);
    }

    /**
     * 创建上传业务实体网络请求接口对象 (子类需要重写)
     *
     * @param languageMode        语言模式
     * @param uploadBuzObjArg 上传业务实体接口参数
     * @return 上传业务实体网络请求接口对象
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, OtDateModuleServerInterface.UploadOtDateModuleArg uploadBuzObjArg) {
        // Upload and modify share UploadOtDateModule: this method uses its addition factory and
        // createModifyBuzObjRequestable uses its modification factory.
        return OtDateModuleServerInterface.UploadOtDateModule.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    /**
     * 创建删除业务实体网络请求接口对象 (子类需要重写)
     *
     * @param languageMode          语言模式
     * @param deleteBuzObjArg 删除业务实体接口参数
     * @return 删除业务实体网络请求接口对象
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, OtDateModuleServerInterface.DeleteOtDateModuleArg deleteBuzObjArg) {
        return OtDateModuleServerInterface.DeleteOtDateModule.newInstance(languageMode, deleteBuzObjArg);
    }

    /**
     * 创建修改业务实体网络请求接口对象 (子类需要重写)
     *
     * @param languageMode          语言模式
     * @param modifyBuzObjArg 修改业务实体接口参数
     * @return 修改业务实体网络请求接口对象
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, OtDateModuleServerInterface.ModifyOtDateModuleArg modifyBuzObjArg) {
        // The user is the one the arg was made with; newModificationInstance reads its id and token.
        return OtDateModuleServerInterface.UploadOtDateModule.newModificationInstance(modifyBuzObjArg.getUser(),languageMode,modifyBuzObjArg);
    }

    /**
     * Builds a one-record source: the server result is parsed as an array and only element 0 is
     * kept, and the bean then passes through the validity check and the error-code pre-handler set
     * below.
     */
    public rx.Observable<OtDateModuleBean> getOtherOtDateModuleObservable(String refNo) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // 解析服务器返回的列表并取第一项
        Func1<String, OtDateModuleBean> parseListFun = new Func1<String, OtDateModuleBean>() {
            @Override
            public OtDateModuleBean call(final String resultStr) {
                // An empty array makes get(0) throw IndexOutOfBoundsException, and an empty result
                // string makes Gson return null, so get(0) then throws NullPointerException.
                return ((ArrayList<OtDateModuleBean>) new Gson().fromJson(resultStr, new TypeToken<ArrayList<OtDateModuleBean>>() {
                }.getType())).get(0);

            }
        };
        // The context and server option are captured when the observable is built, not when it is
        // subscribed.
        return new ModelSource<>(context, serverOption, null, parseListFun)
                .setIsDataValidFun(new Func1<OtDateModuleBean, Boolean>() {
                    @Override
                    public Boolean call(OtDateModuleBean ShareBuzObjBean) {
                        // A null bean is reported as invalid data instead of being passed on.
                        return ShareBuzObjBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }
}
