/*
 * Adapts the generic BaseBuzObjDataManager to sample records. It takes the Android context, server
 * option and locale from the SampleModule singleton, builds each request object through the
 * SampleServerInterface factories, and converts server JSON to and from SampleBean and
 * ResultTypeBean with Gson. Multi-page list loading runs through one shared
 * SampleMultiPageBuzObjCache: getBuzObjMultiPageCache stores the latest list argument on it, and
 * the cache later asks this outer model for its first-page requester. Both reset methods put in a
 * new cache with page size 10 instead of emptying the old one. getOtherSampleObservable is a
 * separate entry point that builds its own ModelSource pipeline.
 */
package torsavia.project.cic_cr.fun.sample.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.sample.SampleModule;
import torsavia.project.cic_cr.fun.sample.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class SampleDataModel extends BaseBuzObjDataManager<SampleBean, ResultTypeBean, SampleServerInterface.UploadSampleArg, SampleServerInterface.DeleteSampleArg, SampleServerInterface.GetSampleDetailArg, SampleServerInterface.GetSampleDetail4EditingArg, SampleServerInterface.GetSampleListArg, SampleServerInterface.GetSampleMultiListArg, SampleServerInterface.ModifySampleArg> {
    private static final String TAG = SampleDataModel.class.getSimpleName();
    /**
     * Public and replaced on every reset, so code should read it through getSampleMultiPageCache
     * each time instead of keeping a reference that can go stale.
     */
    public SampleMultiPageBuzObjCache mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first. Then the multi-page cache, a field of this subclass,
        // is replaced with a fresh one that has no pages and no stored list argument.
        super.destroyAllCache();
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return SampleModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return SampleModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return SampleModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache. Unlike destroyAllCache, it does not call the base-class
     * reset.
     */
    public void destroyBuzObjMultiCache() {
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }


    public SampleMultiPageBuzObjCache getSampleMultiPageCache() {
        return mSampleMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int startPageIndex, SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg) {
        // Both the locale and startPageIndex are dropped here. GetMultiSampleList always starts
        // from its own fixed page and update time.
        return SampleServerInterface.GetMultiSampleList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<SampleBean> getBuzObjMultiPageCache(SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg) {
        // The argument is stored on the single shared cache before the cache is returned. A later
        // call with a different argument overwrites it, and the cache's next first-page requester
        // uses whichever argument came last.
        mSampleMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mSampleMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, SampleServerInterface.GetSampleListArg getBuzObjListArg) {
        return SampleServerInterface.GetSampleList.newInstance(languageMode, getBuzObjListArg);
    }


    @Override
    protected List<SampleBean> parseBuzObjListFromResult(String jsonResult) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<SampleBean>, so Gson
        // builds SampleBean elements instead of generic maps.
        List<SampleBean> data = new Gson().fromJson(jsonResult, new TypeToken<ArrayList<SampleBean>>() {
        }.getType());
        return data;
    }


    @Override
    protected SampleBean createDefaultBuzObjObservable(SampleServerInterface.GetSampleDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument is ignored. An empty bean is returned even when the argument does
        // not mark a local addition.
        return new SampleBean();
    }

    @Override
    protected String serializationBuzObj(SampleBean sampleBean) {
        String jsonData = new Gson().toJson(sampleBean);
        return jsonData;
    }

    @Override
    protected SampleBean parseSingleBuzObjFromResult(String jsonResult) {
        SampleBean data = new Gson().fromJson(jsonResult, SampleBean.class);
        return data;
    }


    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, SampleServerInterface.GetSampleDetailArg getBuzObjDetailArg) {
        return SampleServerInterface.GetSampleDetail.newInstance(languageMode, getBuzObjDetailArg);
    }


    @Override
    protected ResultTypeBean parseResultTypeFromResult(String jsonResult) {
        ResultTypeBean data = new Gson().fromJson(jsonResult, ResultTypeBean.class);
        return data;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, SampleServerInterface.UploadSampleArg uploadBuzObjArg) {
        return SampleServerInterface.UploadSample.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, SampleServerInterface.DeleteSampleArg deleteBuzObjArg) {
        return SampleServerInterface.DeleteSample.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, SampleServerInterface.ModifySampleArg modifyBuzObjArg) {
        // Unlike the other factories, this one passes a user separately. The user is taken from
        // the modify argument itself and supplies the id and token sent with the request.
        return SampleServerInterface.UploadSample.newModificationInstance(modifyBuzObjArg.getUser(), languageMode, modifyBuzObjArg);
    }

    public Observable<SampleBean> getOtherSampleObservable(final String propertyId) {
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();

        // The ModelSource gets this model's context and server option and parses the response as a
        // JSON array. It treats a non-null bean as valid, pre-handles server error codes with the
        // shared handler, turns on both logging flags and runs in MODE_MND.
        return new ModelSource<SampleBean, HttpRequestable>(context
                , bgServerOption
                , null
                , new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String jsonResult) {
                List<SampleBean> data = new Gson().fromJson(jsonResult, new TypeToken<ArrayList<SampleBean>>() {
                }.getType());
                // Only the first element is returned and any others are dropped. An empty array
                // makes get(0) throw IndexOutOfBoundsException.
                return data.get(0);
            }
        }
        ).setIsDataValidFun(new Func1<SampleBean, Boolean>() {
            @Override
            public Boolean call(SampleBean integer) {
                return integer != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<SampleBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode
                (ModelSource.MODE_MND).Observable();
    }

    /**
     * Declared as a non-static inner class, so createFirstPageRequester can call the enclosing
     * model's getLanguageMode and request factory.
     */
    public class SampleMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SampleBean> {

        private SampleServerInterface.GetSampleMultiListArg mGetBuzObjMultiListArg;

        public SampleMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg) {
            // Set by SampleDataModel.getBuzObjMultiPageCache each time the cache is handed out.
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The page index is always 1. If no argument has been set yet, the requester receives
            // null.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
