/*
 * Supplies the member-card pieces that the generic business-object manager it extends needs:
 * request builders for the list, detail, upload, modify and delete calls, and Gson parsing of
 * server replies into MemberCardBean and ResultTypeBean. Context, server option and locale come
 * from the ECardModule singleton each time they are asked for, so they follow its current
 * settings. A paged list cache sits beside the base class's caches. getBuzObjMultiPageCache stores
 * the list arg in that cache, and the cache's first-page requester is built from that arg. A
 * separate observable fetches one card by parsing a JSON array and keeping its first entry.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.model;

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
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.ResultTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class MemberCardDataModel extends BaseBuzObjDataManager<MemberCardBean, ResultTypeBean, MemberCardServerInterface.UploadMemberCardArg, MemberCardServerInterface.DeleteMemberCardArg, MemberCardServerInterface.GetMemberCardDetailArg, MemberCardServerInterface.GetMemberCardDetail4EditingArg, MemberCardServerInterface.GetMemberCardListArg, MemberCardServerInterface.GetMemberCardMultiListArg, MemberCardServerInterface.ModifyMemberCardArg> {
    private final static String TAG = MemberCardDataModel.class.getSimpleName();

    /**
     * Public, and replaced rather than cleared by both destroy methods, so a caller that kept the
     * old reference still sees the old data and should fetch the cache again through
     * getMemberCardMultiPageCache. The 10 is passed to MultiPageBuzObjDataSet as its capacity.
     */
    public MemberCardMultiPageBuzObjCache mMemberCardMultiPageCache = new MemberCardMultiPageBuzObjCache(10);

    /**
     * Inner rather than static, so it can call the enclosing model's getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class MemberCardMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MemberCardBean> {
        /**
         * Set by getBuzObjMultiPageCache. Until then it is null, and a first-page requester built
         * from it would throw in getHttpRequestArgs when reading the card id.
         */
        private MemberCardServerInterface.GetMemberCardMultiListArg mGetBuzObjMultiListArg;

        public MemberCardMultiPageBuzObjCache(int cacheCapacity) {
            super(cacheCapacity);
        }

        public void setGetBuzObjMultiListArg(MemberCardServerInterface.GetMemberCardMultiListArg arg) {
            this.mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = MemberCardDataModel.this.getLanguageMode();
            return MemberCardDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the paged cache is swapped for a new empty one.
        // Its stored list arg goes with it, and the next getBuzObjMultiPageCache call sets it
        // again.
        super.destroyAllCache();
        mMemberCardMultiPageCache = new MemberCardMultiPageBuzObjCache(10);
    }

    /**
     * The three environment getters delegate to ECardModule.getInstance(), so nothing is cached
     * here and each value reflects the module's state at the time of the call.
     */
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
     *销毁多页列表缓存
     */
    public void destroyBuzObjMultiCache() {
        // Drops only the paged list cache and leaves the base class caches as they are, unlike
        // destroyAllCache.
        mMemberCardMultiPageCache = new MemberCardMultiPageBuzObjCache(10);
    }

    public MemberCardMultiPageBuzObjCache getMemberCardMultiPageCache() {
        return mMemberCardMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, MemberCardServerInterface.GetMemberCardMultiListArg arg) {
        // Neither page nor languageMode reaches the requester. getInstance builds it from arg
        // alone, starting from a fixed update time and id 1.
        return MemberCardServerInterface.GetMultiMemberCardList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MemberCardBean> getBuzObjMultiPageCache(MemberCardServerInterface.GetMemberCardMultiListArg multiListArg) {
        // The arg is stored on the one shared cache instance, so the latest caller's arg replaces
        // any earlier one before the first page is requested.
        mMemberCardMultiPageCache.setGetBuzObjMultiListArg(multiListArg);
        return mMemberCardMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MemberCardServerInterface.GetMemberCardListArg getBuzObjListArg) {
        return MemberCardServerInterface.GetMemberCardList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<MemberCardBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<MemberCardBean> type
        // available at runtime, so Gson builds MemberCardBean objects instead of generic maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<MemberCardBean>>() {
        }.getType());
    }

    @Override
    protected MemberCardBean createDefaultBuzObjObservable(MemberCardServerInterface.GetMemberCardDetail4EditingArg arg) {
        // The arg is ignored, and each call returns a new bean with default field values.
        return new MemberCardBean();
    }

    @Override
    protected String serializationBuzObj(MemberCardBean buzObj) {
        // Uses default Gson settings, the same as parseSingleBuzObjFromResult, so a bean written
        // here reads back through that method.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected MemberCardBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, MemberCardBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MemberCardServerInterface.GetMemberCardDetailArg getBuzObjDetailArg) {
        // languageMode is not passed on. The detail request takes its language id from ECardModule
        // when it builds its JSON.
        return MemberCardServerInterface.GetMemberCardDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MemberCardServerInterface.UploadMemberCardArg uploadBuzObjArg) {
        return MemberCardServerInterface.UploadMemberCard.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MemberCardServerInterface.DeleteMemberCardArg deleteBuzObjArg) {
        return MemberCardServerInterface.DeleteMemberCard.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MemberCardServerInterface.ModifyMemberCardArg modifyBuzObjArg) {
        // The request is built as the user the arg was made with.
        return MemberCardServerInterface.UploadMemberCard.newModificationInstance(modifyBuzObjArg.getUser(), languageMode, modifyBuzObjArg);
    }

    public Observable<MemberCardBean> getOtherMemberCardObservable(String memberCardId){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, MemberCardBean> parseResultFunc = new Func1<String, MemberCardBean>() {
            @Override
            public MemberCardBean call(String result) {
                List<MemberCardBean> memberCardBeans = new Gson().fromJson(result, new TypeToken<ArrayList<MemberCardBean>>() {
                }.getType());
                // The reply must be a JSON array. Its first element is returned, and an empty
                // array makes get(0) throw IndexOutOfBoundsException.
                return memberCardBeans.get(0);
            }
        };
        // Context and server option are read once before the source is built, so later changes in
        // ECardModule do not affect this observable.
        Observable<MemberCardBean> memberCardObservable = new ModelSource<MemberCardBean, HttpRequestable>(context, serverOption, null, parseResultFunc)
                .setIsDataValidFun(new Func1<MemberCardBean, Boolean>() {
                    @Override
                    public Boolean call(MemberCardBean memberCardBean) {
                        // Only a null bean counts as invalid data.
                        return memberCardBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<MemberCardBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
        return memberCardObservable;
    }
}
