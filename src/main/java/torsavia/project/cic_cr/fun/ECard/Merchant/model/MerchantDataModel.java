/*
 * Supplies the merchant-specific pieces that BaseBuzObjDataManager plugs into its generic flow.
 * These are request builders for list, multi-page list, detail, upload, delete and modify, Gson
 * parsers for the server's JSON, and the context, server option and locale taken from ECardModule.
 * One multi-page cache with page size 10 is kept. getBuzObjMultiPageCache stamps that cache with
 * the latest list arg before returning it, and both reset methods swap it for a new instance.
 * getOtherMerchantObservable fetches one merchant by id with its own ModelSource setup.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.model;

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

import torsavia.project.cic_cr.fun.ECard.ECardModule;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.ResultTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;

public class MerchantDataModel
        extends BaseBuzObjDataManager<
                MerchantBean,
                ResultTypeBean,
                MerchantServerInterface.UploadMerchantArg,
                MerchantServerInterface.DeleteMerchantArg,
                MerchantServerInterface.GetMerchantDetailArg,
                MerchantServerInterface.GetMerchantDetail4EditingArg,
                MerchantServerInterface.GetMerchantListArg,
                MerchantServerInterface.GetMerchantMultiListArg,
                MerchantServerInterface.ModifyMerchantArg> {

    private static final String TAG = MerchantDataModel.class.getSimpleName();

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The multi-page cache is a field of this class, so it is replaced here after the base
        // caches are cleared.
        mMerchantMultiPageCache = new MerchantMultiPageBuzObjCache(10);
    }

    public MerchantDataModel() {

    }

    @Override
    protected Context getContext() {
        // These three getters read the ECardModule singleton on every call, so that module must be
        // set up before any request is built.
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

    /********** 重置缓存 **********/
    public void destroyBuzObjMultiCache() {
        // Replaces only the multi-page cache and leaves the base class caches as they are.
        mMerchantMultiPageCache = new MerchantMultiPageBuzObjCache(10);
    }

    /********** 数据集 **********/
    public MerchantMultiPageBuzObjCache mMerchantMultiPageCache = new
            MerchantMultiPageBuzObjCache(10);


    /**
     * Reset swaps the instance, so a caller that kept an earlier reference still holds the old
     * cache; fetch it through this getter each time.
     */
    public MerchantMultiPageBuzObjCache getMerchantMultiPageCache() {
        return mMerchantMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, MerchantServerInterface.GetMerchantMultiListArg getBuzObjMultiListArg) {
        // The page number is not passed on; the requester is built from the arg and locale alone.
        return MerchantServerInterface.GetMultiMerchantList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MerchantBean> getBuzObjMultiPageCache
            (MerchantServerInterface.GetMerchantMultiListArg getBuzObjMultiListArg) {
        // All list args share this one cache, so each call overwrites the arg that the next
        // first-page request will use.
        mMerchantMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mMerchantMultiPageCache;
    }



    private static MerchantBean CreateMerchantBean(int branchindex, int productindex) {
        String name = "第" + (branchindex * 10 + productindex) + "张Merchant";
        return new MerchantBean(
                "" + (branchindex * 10 + productindex),
                name,
                branchindex,
                productindex,
                DateTime.now().toString()
        );
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MerchantServerInterface.GetMerchantListArg arg) {
        return MerchantServerInterface.GetMerchantList.newInstance(languageMode, arg);
    }

    @Override
    protected List<MerchantBean> parseBuzObjListFromResult(String responseStr) {
        // The TypeToken keeps the element type at runtime, so a JSON array becomes an ArrayList of
        // MerchantBean.
        return new Gson().fromJson(responseStr, new TypeToken<ArrayList<MerchantBean>>(){}.getType());
    }

    @Override
    protected MerchantBean createDefaultBuzObjObservable(MerchantServerInterface.GetMerchantDetail4EditingArg GetMerchantDetail4EditingArg) {
        // The default object for editing is a blank MerchantBean, made without any request.
        return new MerchantBean();
    }

    @Override
    protected String serializationBuzObj(MerchantBean MerchantBean) {
        return new Gson().toJson(MerchantBean);
    }

    @Override
    protected MerchantBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, MerchantBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MerchantServerInterface.GetMerchantDetailArg arg) {
        return MerchantServerInterface.GetMerchantDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MerchantServerInterface.UploadMerchantArg arg) {
        // Uses the addition form of the upload request; modify uses the modification form of the
        // same type.
        return MerchantServerInterface.UploadMerchant.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MerchantServerInterface.DeleteMerchantArg DeleteMerchantArg) {
        return MerchantServerInterface.DeleteMerchant.newInstance(languageMode, DeleteMerchantArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MerchantServerInterface.ModifyMerchantArg arg) {
        // Edits go through the same upload request type as additions, in its modification form,
        // as the user the arg was made with.
        return MerchantServerInterface.UploadMerchant.newModificationInstance(arg.getUser(), languageMode, arg);
    }

    /**
     * Loads the merchant of the given id through the detail request, which answers with the one
     * merchant.
     */
    public Observable<MerchantBean> getOtherMerchantObservable(final String objID){
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        Func1<String, MerchantBean> dataParserFunc = new Func1<String, MerchantBean>() {
            @Override
            public MerchantBean call(String jsonStr) {

                // Gson returns null for the JSON literal null, and isDataValidFun below then
                // rejects that result.
                return new Gson().fromJson(jsonStr, MerchantBean.class);
            }
        };

        // The detail request is built from a new detail arg wrapping objID, using the current
        // locale.
        ModelSource<MerchantBean, HttpRequestable> modelSource = new ModelSource<MerchantBean, HttpRequestable>(
                context,
                serverOption,
                MerchantServerInterface.GetMerchantDetail.newInstance(getLanguageMode(), new MerchantServerInterface.GetMerchantDetailArg(objID)),
                dataParserFunc
        );

        Func1<MerchantBean, Boolean> isDataValidFun = new Func1<MerchantBean, Boolean>() {
            @Override
            public Boolean call(MerchantBean MerchantBean) {
                // Only a null bean counts as invalid; a bean with empty fields passes.
                return MerchantBean != null;
            }
        };

        // Server error codes go through the shared pre-handler before the data is parsed.
        modelSource.setIsDataValidFun(isDataValidFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);

        // The fetch runs with MODE_MND and logging switched on for both settings.
        return modelSource.setMode(ModelSource.MODE_MND).Observable();
    }



    
    /**
     * This is an inner class so it can call the outer model's getLanguageMode and request factory.
     */
    public class MerchantMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MerchantBean> {

        private MerchantServerInterface.GetMerchantMultiListArg mGetBuzObjMultiListArg;

        public MerchantMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(MerchantServerInterface.GetMerchantMultiListArg mGetBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = mGetBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Page 1 is always requested with the arg most recently set through
            // setGetBuzObjMultiListArg. If no arg was set, null is passed on.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(
                    languageMode,
                    1,
                    mGetBuzObjMultiListArg
            );
        }
    }



}
