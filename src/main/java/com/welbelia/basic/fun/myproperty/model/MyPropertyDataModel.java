/*
 * Binds the generic business-object data manager to the my-property server calls: each
 * create...Requestable override picks the request object for list, multi-page list, detail,
 * upload, delete and edit, and each parse override turns server JSON into beans with Gson.
 * Context, server option and language all come from the MyPropertyModule singleton, so it must be
 * initialised before any request is built. A multi-page cache is kept per query arg and replaced
 * when the arg changes or caches are destroyed. Two public observables build ModelSource pipelines
 * directly, outside the overridden hooks.
 */
package com.welbelia.basic.fun.myproperty.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.myproperty.MyPropertyModule;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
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
 * Describe: MyPropertyDataModel
 **/
public class MyPropertyDataModel extends BaseBuzObjDataManager<MyPropertyBean, ResultBean, MyPropertyServerInterface.UploadMyPropertyArg, MyPropertyServerInterface.DeleteMyPropertyArg, MyPropertyServerInterface.GetMyPropertyDetailArg, MyPropertyServerInterface.GetMyPropertyDetail4EditingArg, MyPropertyServerInterface.GetMyPropertyListArg, MyPropertyServerInterface.GetMyPropertyMultiListArg, MyPropertyServerInterface.EditMyPropertyArg> {
    private static final String TAG = MyPropertyDataModel.class.getSimpleName();
    /**
     * Public and replaced rather than cleared, so references taken earlier through
     * getMyPropertyMultiPageCache keep the old pages.
     */
    public MyPropertyMultiPageBuzObjCache mMyPropertyMultiPageCache = new MyPropertyMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is swapped for an empty one
        // with the same limit of 10.
        super.destroyAllCache();
        mMyPropertyMultiPageCache = new MyPropertyMultiPageBuzObjCache(10);
    }


    @Override
    protected Context getContext() {
        // Returns null until MyPropertyModule.init has run.
        return MyPropertyModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MyPropertyModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MyPropertyModule.getInstance().getLanguageMode();
    }


    /**
     * Unlike destroyAllCache, only the multi-page cache is reset; the base class caches stay.
     */
    public void destroyBuzObjMultiCache() {
        mMyPropertyMultiPageCache = new MyPropertyMultiPageBuzObjCache(10);
    }


    /**
     * Inner class so its first-page requester can reach the enclosing model's language and request
     * factory; the arg it holds is what getBuzObjMultiPageCache compares against.
     */
    public class MyPropertyMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MyPropertyBean> {
        private MyPropertyServerInterface.GetMyPropertyMultiListArg mGetBuzObjMultiListArg;

        public MyPropertyMultiPageBuzObjCache(int limit) {
            super(limit);
        }

        public void setGetBuzObjMultiListArg(MyPropertyServerInterface.GetMyPropertyMultiListArg getMultiListArg) {
            mGetBuzObjMultiListArg = getMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = MyPropertyDataModel.this.getLanguageMode();
            return MyPropertyDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    public MyPropertyMultiPageBuzObjCache getMyPropertyMultiPageCache() {
        return mMyPropertyMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int startPageIndex, MyPropertyServerInterface.GetMyPropertyMultiListArg getMultiListArg) {
        return MyPropertyServerInterface.GetMultiMyPropertyList.getInstance(getMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MyPropertyBean> getBuzObjMultiPageCache(MyPropertyServerInterface.GetMyPropertyMultiListArg getMultiListArg) {
        // A lookup with a different arg swaps in a new cache, so pages of the previous query are
        // not reused; the cache is then bound to the latest arg.
        Gson gson = new Gson();
        // Comparison is by Gson JSON, so two distinct arg objects with equal fields count as the
        // same query. Example: the cache starts with a null arg, serialised as "null"; a first
        // call with arg A gives different JSON, so a fresh cache is made; a later call with a copy
        // of A gives identical JSON and reuses it.
        if (!gson.toJson(getMultiListArg).equals(gson.toJson(mMyPropertyMultiPageCache.mGetBuzObjMultiListArg))) {
            mMyPropertyMultiPageCache = new MyPropertyMultiPageBuzObjCache(10);
        }
        mMyPropertyMultiPageCache.setGetBuzObjMultiListArg(getMultiListArg);
        return mMyPropertyMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MyPropertyServerInterface.GetMyPropertyListArg getBuzObjListArg) {
        return MyPropertyServerInterface.GetMyPropertyList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<MyPropertyBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type so Gson builds MyPropertyBean objects rather than
        // maps; a JSON array gives one bean per element, and a null string gives null.
        List<MyPropertyBean> buzObjList = gson.fromJson(result, new TypeToken<ArrayList<MyPropertyBean>>() {
        }.getType());
        return buzObjList;
    }

    @Override
    protected MyPropertyBean createDefaultBuzObjObservable(MyPropertyServerInterface.GetMyPropertyDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The arg is not used; every editing session starts from a bean with default field values.
        return new MyPropertyBean();
    }


    @Override
    protected String serializationBuzObj(MyPropertyBean myPropertyBean) {
        Gson gson = new Gson();
        // Gson omits null fields by default, so unset bean fields are absent from the serialised
        // JSON.
        return gson.toJson(myPropertyBean);
    }

    @Override
    protected MyPropertyBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        MyPropertyBean myPropertyBean = gson.fromJson(result, MyPropertyBean.class);
        return myPropertyBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MyPropertyServerInterface.GetMyPropertyDetailArg getBuzObjDetailArg) {
        return MyPropertyServerInterface.GetMyPropertyDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MyPropertyServerInterface.UploadMyPropertyArg postBuzObjArg) {
        // Upload always builds an addition request; modification goes through
        // createModifyBuzObjRequestable instead.
        return MyPropertyServerInterface.UploadMyProperty.newAdditionInstance(languageMode, postBuzObjArg);
    }


    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MyPropertyServerInterface.DeleteMyPropertyArg deleteBuzObjArg) {
        return MyPropertyServerInterface.DeleteMyProperty.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MyPropertyServerInterface.EditMyPropertyArg editMyPropertyArg) {
        // The edit request is built from the arg alone; languageMode is not passed to it.
        return new MyPropertyServerInterface.EditMyProperty(editMyPropertyArg);
    }

    public Observable<MyPropertyBean> getOtherMyPropertyObservable(String otherUserId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        // Construct the HttpRequester
        HttpRequestable httpRequestable = null;

        // Parse The Server Response To Bean
        Func1<String, MyPropertyBean> toBeanFunc = new Func1<String, MyPropertyBean>() {
            @Override
            public MyPropertyBean call(String response) {
                // The response is parsed as a JSON array of beans and only its first element is
                // returned; an empty array makes get(0) throw IndexOutOfBoundsException.
                List<MyPropertyBean> myPropertyBeans = new Gson().fromJson(response, new TypeToken<ArrayList<MyPropertyBean>>() {}.getType());
                return myPropertyBeans.get(0);
            }
        };

        // The bean counts as valid whenever it is non-null, server error codes go through the
        // shared pre-handler, and both log flags are on.
        return new ModelSource<MyPropertyBean, HttpRequestable>(context, serverOption, httpRequestable, toBeanFunc)
                .setIsDataValidFun(new Func1<MyPropertyBean, Boolean>() {
                    @Override
                    public Boolean call(MyPropertyBean myPropertyBean) {
                        return myPropertyBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Builds the edit request straight from the arg, the same way createModifyBuzObjRequestable
     * does, but uses MODE_N where the lookup above uses MODE_MND.
     */
    public Observable<ResultBean> EditMyPropertyObservable(final MyPropertyServerInterface.EditMyPropertyArg editMyPropertyArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        // Construct the HttpRequester
        HttpRequestable httpRequestable = new MyPropertyServerInterface.EditMyProperty(editMyPropertyArg);
        // Parse The Server Response To Bean
        Func1<String, ResultBean> toBeanFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String response) {
                // Gson returns null for a null or empty response, which fails the non-null
                // validity check below.
                ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                return resultBean;
            }
        };
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, httpRequestable, toBeanFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }


}
