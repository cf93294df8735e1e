/*
 * Connects the e-card server calls and JSON parsing to the generic BaseBuzObjDataManager flow. The
 * base class runs the requests and caching, and calls these overrides to build an HttpRequestable
 * for each argument type. Gson parses the responses into ECardBean objects, lists or a ResultBean.
 * Context, server option and language come from ECardModule, so ECardModule.init must run first. A
 * multi-page cache of capacity 10 keeps the last list argument and uses it for the first-page
 * request. Separate methods build standalone ModelSource pipelines for editing a card and for
 * reading its introduction or image field.
 */
package com.welbelia.fun.ecard.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.fun.ecard.model.ECardServerInterface.DeleteECard;
import com.welbelia.fun.ecard.model.ECardServerInterface.DeleteECardArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.EditECard;
import com.welbelia.fun.ecard.model.ECardServerInterface.EditECardArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardDetail;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardDetail4EditingArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardDetailArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardImage;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardImageArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardInfo;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardInfoArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardList;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardListArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetECardMultiListArg;
import com.welbelia.fun.ecard.model.ECardServerInterface.GetMultiECardList;
import com.welbelia.fun.ecard.model.ECardServerInterface.UploadECard;
import com.welbelia.fun.ecard.model.ECardServerInterface.UploadECardArg;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.model.bean.ResultBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ECardDataModel extends BaseBuzObjDataManager<ECardBean,
        ResultBean,
        UploadECardArg,
        DeleteECardArg,
        GetECardDetailArg,
        GetECardDetail4EditingArg,
        GetECardListArg,
        GetECardMultiListArg,
        EditECardArg> {

    private static final String TAG = ECardDataModel.class.getSimpleName();

    /**
     * Capacity 10 is passed to MultiPageBuzObjDataSet. Resets replace this object instead of
     * clearing it, so callers should fetch it again through getECardMultiPageCache after a reset
     * rather than keep an old reference.
     */
    public ECardMultiPageBuzObjCache mECardMultiPageCache
            = new ECardMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();

        // Runs after the base caches are cleared, so a full reset also drops the multi-page list
        // argument.
        mECardMultiPageCache = new ECardMultiPageBuzObjCache(10);

    }

    @Override
    protected Context getContext() {
        return ECardModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ECardModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ECardModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache; the caches held by the base class stay as they are.
     */
    public void destroyBuzObjMultiCache() {
        mECardMultiPageCache = new ECardMultiPageBuzObjCache(10);
    }


//                  Multi

    public  ECardMultiPageBuzObjCache getECardMultiPageCache(){
        return mECardMultiPageCache;
    }

    public class ECardMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ECardBean> {

        /**
         * Set by getBuzObjMultiPageCache; until then it is null, and null is passed as is to the
         * first-page requester.
         */
        private GetECardMultiListArg mGetBuzObjMultiListArg;

        public ECardMultiPageBuzObjCache(int MAX_CAPACITY) {
            super(MAX_CAPACITY);
        }

        public void setGetBuzObjMultiListArg(GetECardMultiListArg GetECardMultiListArg) {
            mGetBuzObjMultiListArg = GetECardMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Reads the current language each time, so a language change takes effect on the next
            // first-page request.
            Locale language = getLanguageMode();
            return createGetBuzObjMultiListRequestable(language, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int page, GetECardMultiListArg arg) {
        // The page number is not forwarded; GetMultiECardList receives only the argument and the
        // language.
        return GetMultiECardList.getInstance(arg, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<ECardBean> getBuzObjMultiPageCache(GetECardMultiListArg arg) {
        // One shared cache object serves every argument: each call replaces the stored argument,
        // and the next first-page request uses it.
        mECardMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mECardMultiPageCache;
    }

//                 Multi



    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, GetECardListArg arg) {
        return GetECardList.newInstance(language, arg);
    }

    @Override
    protected List<ECardBean> parseBuzObjListFromResult(String result4Pb) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ECardBean>, so Gson
        // builds ECardBean objects rather than maps. A null input gives null.
        List<ECardBean> ecardBeans = new Gson().fromJson(result4Pb, new TypeToken<ArrayList<ECardBean>>() {
        }.getType());
        return ecardBeans;
    }

    @Override
    protected ECardBean createDefaultBuzObjObservable(GetECardDetail4EditingArg getECardDetail4EditingArg) {
        // Returns a blank bean; the editing argument has no effect on it.
        return new ECardBean();
    }

    @Override
    protected String serializationBuzObj(ECardBean buzObj) {
        // Must produce JSON that parseSingleBuzObjFromResult can read back into the same type.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected ECardBean parseSingleBuzObjFromResult(String result) {
        ECardBean ECardGetDetailBean = new Gson().fromJson(result, ECardBean.class);
        return ECardGetDetailBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, GetECardDetailArg arg) {
        return GetECardDetail.newInstance(language, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, UploadECardArg arg) {
        // Uploads use the addition variant of UploadECard.
        return UploadECard.newAdditionInstance(language, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, DeleteECardArg arg) {
        return DeleteECard.newInstance(language, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, EditECardArg arg) {
        // Unlike the other requestables, this one is built directly from arg and takes no
        // language.
        return new EditECard(arg);
    }

    /**
     * Builds a single-card pipeline. The response is parsed as a JSON array of cards and the first
     * element is returned; an empty array throws IndexOutOfBoundsException inside the parse step.
     */
    public Observable<ECardBean> getOtherECardObservable(String pid) {
        final Context ctx = getContext();
        final ServerOption serverOption = getServerOption();

        Func1<String, ECardBean> parseFun = new Func1<String, ECardBean>() {
            @Override
            public ECardBean call(String jsonStr) {
                List<ECardBean> ecardBeans = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<ECardBean>>() {
                }.getType());
                return ecardBeans.get(0);
            }
        };

        // The validity check rejects a null bean, error codes go through the shared pre-handler,
        // both log flags are on, and Observable() turns the configured source into the returned
        // stream.
        return new ModelSource<>(ctx, serverOption, null, parseFun).setIsDataValidFun(new Func1<ECardBean, Boolean>() {
            @Override
            public Boolean call(ECardBean ecardList) {
                return ecardList != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
    }

    /**
     * MODE_N here against MODE_MND above; the meaning of the modes belongs to ModelSource.
     */
    public Observable<ResultBean> EditECardObservable(EditECardArg arg) {
        final Context ctx = getContext();
        final ServerOption serverOption = getServerOption();
        // Builds the same EditECard request as createModifyBuzObjRequestable, but runs it through
        // its own ModelSource outside the base-class flow, so it returns a ResultBean stream.
        final HttpRequestable editECard = new ECardServerInterface.EditECard(arg);

        Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {

            @Override
            public ResultBean call(String jsonStr) {
                ResultBean resultBean = new Gson().fromJson(jsonStr, ResultBean.class);
                return resultBean;
            }
        };

        return new ModelSource<>(ctx, serverOption, editECard, parseFun).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean editECardBean) {
                return editECardBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * Returns the configured ModelSource rather than an Observable; the caller must start it. The
     * parser pulls the "Introduction" string from the JSON object. Malformed JSON or a missing key
     * yields null, which the validity check then marks invalid.
     */
    public ModelSource<String, HttpRequestable> GetECardInfoObservable(GetECardInfoArg arg) {
        final Context ctx = getContext();
        final ServerOption serverOption = getServerOption();
        final HttpRequestable mGetECardInfo = new GetECardInfo(arg);

        Func1<String, String> parseFun = new Func1<String, String>() {

            @Override
            public String call(String jsonStr) {
                try{
                JSONObject object = new JSONObject(jsonStr);
                String resultBean = object.getString("Introduction");
                return resultBean;
                }catch (JSONException e){
                    return null;
                }
            }
        };

        return new ModelSource<String, HttpRequestable>(ctx, serverOption, mGetECardInfo, parseFun).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String GetECardInfoBean) {
                return GetECardInfoBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N);
    }

    /**
     * Same pattern as GetECardInfoObservable, but uses the GetECardImage request and extracts the
     * "CICMemberImage" string. A parse failure returns null, which is treated as invalid data.
     */
    public ModelSource<String, HttpRequestable> GetECardImageObservable(GetECardImageArg arg) {
        final Context ctx = getContext();
        final ServerOption serverOption = getServerOption();
        final HttpRequestable mGetECardInfo = new GetECardImage(arg);

        Func1<String, String> parseFun = new Func1<String, String>() {

            @Override
            public String call(String jsonStr) {
                try{
                    JSONObject object = new JSONObject(jsonStr);
                    String resultBean = object.getString("CICMemberImage");
                    return resultBean;
                }catch (JSONException e){
                    return null;
                }
            }
        };

        return new ModelSource<String, HttpRequestable>(ctx, serverOption, mGetECardInfo, parseFun).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String GetECardInfoBean) {
                return GetECardInfoBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N);
    }
}
