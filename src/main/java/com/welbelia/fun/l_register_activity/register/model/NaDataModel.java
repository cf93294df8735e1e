/*
 * Supplies the activity-registration hooks for the generic BaseBuzObjDataManager and adds
 * standalone ModelSource requests for banners and activity details. The overridden
 * create…Requestable methods build requests, using NaServerInterface for the multi-page list and
 * detail and SampleServerInterface for list, upload, delete and modify, while the parse methods
 * turn replies into NaListBean or ResultTypeBean objects with Gson. Multi-page results go to the
 * inner NaNewsDataCache, constructed with page size 10; getBuzObjMultiPageCache stores the latest
 * list argument in it, and its first-page requester reads that argument back. Context, server
 * option and locale all come from the ActivityRegisterModule singleton.
 */
package com.welbelia.fun.l_register_activity.register.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.bean.NaBannerListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.ResultTypeBean;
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
 * 全部的展示数据 Model处理层
 */
//看banner处理，营销卡广告处理，diactive处理，介绍处理，统一放这里
public class NaDataModel extends
        BaseBuzObjDataManager<
                NaListBean,
                ResultTypeBean,
                SampleServerInterface.UploadSampleArg,
                SampleServerInterface.DeleteSampleArg,
                NaServerInterface.GetEasyActivityDetailsArg,
                SampleServerInterface.GetSampleDetail4EditingArg,
                SampleServerInterface.GetSampleListArg,
                NaServerInterface.GetEasyActivityListArg,
                SampleServerInterface.ModifySampleArg> {
    private  static  final  String TAG =  NaDataModel.class.getSimpleName();
    /**
     * Page size 10 is handed to MultiPageBuzObjDataSet; both destroy methods rebuild the cache
     * with the same size, so no page data or stored list argument survives them.
     */
    public NaNewsDataCache mRcMultiPageCache = new NaNewsDataCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are reset first, then this multi-page cache, whose list argument is lost
        // until getBuzObjMultiPageCache sets it again.
        super.destroyAllCache();
        mRcMultiPageCache = new NaNewsDataCache(10);
    }

    @Override
    protected Context getContext() {
        return ActivityRegisterModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ActivityRegisterModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ActivityRegisterModule.getInstance().getLanguageMode();
    }

    /**
     * 清缓存
     */
    public void destroyBuzObjMultiCache() {
        // Resets only the multi-page cache, leaving whatever super.destroyAllCache would clear
        // untouched.
        mRcMultiPageCache = new NaNewsDataCache(10);
    }

    public NaNewsDataCache getRcMultiPageCache() {
        return mRcMultiPageCache;
    }

    /**
     * 生成活动url
     *
     * @param httpGetBuzObjMultiListArg
     * @return
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageSize, NaServerInterface.GetEasyActivityListArg httpGetBuzObjMultiListArg) {
        // The request is built from the list argument alone.
        return NaServerInterface.GetEasyActivityList.getInstance(httpGetBuzObjMultiListArg);
    }

    @Override
    protected MultiPageBuzObjDataSet<NaListBean> getBuzObjMultiPageCache(NaServerInterface.GetEasyActivityListArg httpGetBuzObjMultiListArg) {
        // Every argument gets the same cache object; the stored argument is overwritten on each
        // call, so the latest one is what createFirstPageRequester later uses.
        mRcMultiPageCache.setGetBuzObjMultiListArg(httpGetBuzObjMultiListArg);
        return mRcMultiPageCache;
    }

    /**
     * 生成样本url
     *
     * @return
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, SampleServerInterface.GetSampleListArg httpGetBuzObjListArg) {
        return SampleServerInterface.GetSampleList.newInstance(language, httpGetBuzObjListArg);
    }

    /**
     * 生成样本数据接口
     *
     * @param result
     * @return
     */
    @Override
    protected List<NaListBean> parseBuzObjListFromResult(String result) {
        Gson mGson = new Gson();
        // Parses a JSON array into a list; the TypeToken keeps the NaListBean element type for
        // Gson.
        ArrayList<NaListBean> mNaArrayBeen = mGson.fromJson(result, new TypeToken<ArrayList<NaListBean>>() {
        }.getType());
        return mNaArrayBeen;
    }

    /**
     * 每一个样本返回来的东西
     *
     * @return
     */

    @Override
    protected NaListBean createDefaultBuzObjObservable(SampleServerInterface.GetSampleDetail4EditingArg httpGetBuzObjDetailtArg) {
        // Returns a fresh empty bean whatever the argument holds.
        return new NaListBean();
    }

    @Override
    protected String serializationBuzObj(NaListBean buzObj) {
        Gson mGson = new Gson();
        // Together with parseSingleBuzObjFromResult this round-trips a bean through Gson JSON.
        return mGson.toJson(buzObj);
    }

    @Override
    protected NaListBean parseSingleBuzObjFromResult(String s) {
        Gson mGson = new Gson();
        return mGson.fromJson(s, NaListBean.class);
    }

    /**
     * 根据ID获取数据  url
     *
     * @param httpGetBuzObjDetailtArg
     * @return
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, NaServerInterface.GetEasyActivityDetailsArg httpGetBuzObjDetailtArg) {
        String mUserToken = null;
        try {
            // Any exception while reading the token is printed and leaves the token null.
            mUserToken = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NaServerInterface.GetEasyActivityDetailsArg mGetEasyActivityDetailsArg =  new NaServerInterface.GetEasyActivityDetailsArg(mUserToken,0L);
        // The request is built from the caller's argument exactly as passed.
        return NaServerInterface.GetEasyActivityDetails.getInstance(httpGetBuzObjDetailtArg);
    }


    /**
     * 获取返回值 result resultType
     *
     * @param result
     * @return
     */
    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        Gson mGson = new Gson();
        // Parses a single JSON object, not an array, into ResultTypeBean.
        return mGson.fromJson(result, ResultTypeBean.class);
    }


    /**
     * 添加
     *
     * @param uploadBuzObjArg
     * @return
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, SampleServerInterface.UploadSampleArg uploadBuzObjArg) {
        // Builds an addition request from the sample interface with the given locale.
        return SampleServerInterface.UploadSample.newAdditionInstance(language, uploadBuzObjArg);
    }

    /**
     * 删除
     *
     * @param httpDeleteBuzObjArg
     * @return
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, SampleServerInterface.DeleteSampleArg httpDeleteBuzObjArg) {
        return SampleServerInterface.DeleteSample.newInstance(language, httpDeleteBuzObjArg);
    }


    /**
     * 修改
     *
     * @param modifyBuzObjArg
     * @return
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, SampleServerInterface.ModifySampleArg modifyBuzObjArg) {
        // The user is the one the arg was made with; newModificationInstance reads its id and token.
        return SampleServerInterface.UploadSample.newModificationInstance(modifyBuzObjArg.getUser(), language, modifyBuzObjArg);
    }



    /**
     * 第一次进入的展示data
     *
     * @return
     */

    public Observable<ArrayList<NaBannerListBean>> getPromotionPosterListObservable() {
        // The banner request takes no arguments; any non-null list, including [], is accepted.
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.BannerList.getInstance(),
                new Func1<String, ArrayList<NaBannerListBean>>() {
                    @Override
                    public ArrayList<NaBannerListBean> call(String json) {
                        Gson mGson = new Gson();
                        ArrayList<NaBannerListBean> mNaArrayBeens = mGson.fromJson(json, new TypeToken<ArrayList<NaBannerListBean>>() {
                        }.getType());
                        return mNaArrayBeens;
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<NaBannerListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<NaBannerListBean> mBannerListBeen) {
                        return mBannerListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    public Observable<NaListBean> getNaDetailObservable(String userToken, long id ,int validFlag) {
        // Builds the detail argument from the token and id, the same GetEasyActivityDetails
        // request type the detail hook above returns.
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                NaServerInterface.GetEasyActivityDetails.getInstance(new NaServerInterface.GetEasyActivityDetailsArg(userToken, id)),
                new Func1<String, NaListBean>() {
                    @Override
                    public NaListBean call(String json) {
                        Gson mGson = new Gson();
                        return mGson.fromJson(json, new TypeToken<NaListBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<NaListBean, Boolean>() {
                    @Override
                    public Boolean call(NaListBean mNaListBean) {

                        return mNaListBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }


    public Observable<NaListBean> getOtherSampleObservable(String interfaceUrl) {
        return new ModelSource<>(
                ActivityRegisterModule.getInstance().getContext(),
                ActivityRegisterModule.getInstance().getBgServerOption(),
                null,
                new Func1<String, NaListBean>() {
                    @Override
                    public NaListBean call(String json) {
                        Gson mGson = new Gson();
                        ArrayList<NaListBean> mNaArrayBeen = mGson.fromJson(json, new TypeToken<ArrayList<NaListBean>>() {
                        }.getType());
                        // Only the first element of the parsed array is returned; an empty array
                        // makes get(0) throw IndexOutOfBoundsException, and a JSON null reply
                        // makes it throw NullPointerException.
                        return mNaArrayBeen.get(0);

                    }
                }
        )
                .setIsDataValidFun(new Func1<NaListBean, Boolean>() {
                    @Override
                    public Boolean call(NaListBean mNaArrayBean) {
                        return mNaArrayBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * 继承多页面的响应类
     */
    public class NaNewsDataCache extends MultiPageBuzObjDataSet<NaListBean> {
        /**
         * Null until getBuzObjMultiPageCache sets it; createFirstPageRequester passes whatever it
         * holds, null included.
         */
        private NaServerInterface.GetEasyActivityListArg mGetBuzObjMultiListArg;

        public NaNewsDataCache(int pageSize) {
            // The page size is 10 in every construction shown.
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(NaServerInterface.GetEasyActivityListArg httpGetBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = httpGetBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // As an inner class it calls the outer model's getLanguageMode and list-request hook,
            // so the module's current locale is read each time a first page is built, and 1 is
            // passed as the hook's page size.
            Locale language = getLanguageMode();
            return createGetBuzObjMultiListRequestable(language, 1, mGetBuzObjMultiListArg);
        }
    }

}
