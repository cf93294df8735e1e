/*
 * Binds the MalClassOne bean, result type and argument types to BaseBuzObjDataManager. It takes
 * context, server option and locale from the MalClassSelectionModule singleton. Each
 * create...Requestable override maps one operation (list, multi-page list, detail, upload, delete,
 * modify) to the matching MalClassOneServerInterface request. The parse overrides turn JSON
 * replies into beans with Gson. A paged cache lives in a public field: getBuzObjMultiPageCache
 * stores the current multi-list arg on it, and the cache later reads that arg when it builds its
 * first-page requester. getOtherMalClassOneObservable builds a standalone ModelSource yielding the
 * first bean of a JSON array.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.MalClassSelectionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class MalClassOneDataModel extends BaseBuzObjDataManager
        <MalClassOneBean, ResultTypeBean, MalClassOneServerInterface.UploadMalClassOneArg
                , MalClassOneServerInterface.DeleteMalClassOneArg
                , MalClassOneServerInterface.GetMalClassOneDetailArg
                , MalClassOneServerInterface.GetMalClassOneDetail4EditingArg
                , MalClassOneServerInterface.GetMalClassOneListArg
                , MalClassOneServerInterface.GetMalClassOneMultiListArg
                , MalClassOneServerInterface.ModifyMalClassOneArg> {
    private static final String TAG = MalClassOneDataModel.class.getSimpleName();
    /**
     * The page size is 10. Both destroy methods assign a new instance instead of clearing this
     * one. A caller that kept the old reference from getMalClassOneMultiPageCache therefore still
     * sees its pages and stored arg.
     */
    public MalClassOneMultiPageBuzObjCache mMalClassOneMultiPageCache = new MalClassOneMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in a fresh multi-page cache, which also
        // drops the stored multi-list arg.
        super.destroyAllCache();
        mMalClassOneMultiPageCache = new MalClassOneMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Context, server option and locale are fetched from the module singleton again on every
        // call rather than held here.
        return MalClassSelectionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalClassSelectionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalClassSelectionModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Unlike destroyAllCache, this replaces only the multi-page cache and leaves the base
        // class caches untouched.
        mMalClassOneMultiPageCache = new MalClassOneMultiPageBuzObjCache(10);
    }

    public MalClassOneMultiPageBuzObjCache getMalClassOneMultiPageCache() {
        return mMalClassOneMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(
            Locale language, int pageSize, MalClassOneServerInterface.GetMalClassOneMultiListArg getArg) {
        // pageSize is not passed on; the request is built from the arg and language alone.
        return MalClassOneServerInterface.GetMultiMalClassOneList.getInstance(getArg, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalClassOneBean> getBuzObjMultiPageCache(
            MalClassOneServerInterface.GetMalClassOneMultiListArg getMultiListArg) {
        // The arg is stored on the one shared cache. A later call with a different arg therefore
        // retargets the same cache and its next first-page request.
        mMalClassOneMultiPageCache.setGetBuzObjMultiListArg(getMultiListArg);
        return mMalClassOneMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language,
                                                             MalClassOneServerInterface.GetMalClassOneListArg getArg) {
        return MalClassOneServerInterface.GetMalClassOneList.newInstance(language, getArg);
    }

    @Override
    protected List<MalClassOneBean> parseBuzObjListFromResult(String data) {
        // The TypeToken keeps the element type that erasure would drop, so Gson builds
        // MalClassOneBean objects rather than generic maps.
        return new Gson().fromJson(data, new TypeToken<ArrayList<MalClassOneBean>>() {
        }.getType());
    }

    /**
     * Builds 10 sample MalClassOne beans, each holding 10 MalClassTwo children whose names prefix
     * a fixed label to their id.
     */
    private List<MalClassOneBean> CreateAreaListInstance() {
        ArrayList<MalClassOneBean> malClassOneBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ArrayList<MalClassTwoBean> malClassTwoList = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                // This is string concatenation, not addition: i*10 is computed, appended to "",
                // then j is appended. So i=2, j=3 gives "20" + "3" = "203", and i=0, j=5 gives
                // "05".
                String id = "" + i * 10 + j;
                String name = "范围" + id;
                MalClassTwoBean malClassTwoBean = new MalClassTwoBean(id, name);
                malClassTwoList.add(malClassTwoBean);
            }
            String id = "" + i;
            String name = "区域" + id;
            MalClassOneBean malClassOneBean = new MalClassOneBean(id, name, malClassTwoList);
            malClassOneBeans.add(malClassOneBean);
        }
        return malClassOneBeans;
    }

    @Override
    protected MalClassOneBean createDefaultBuzObjObservable(MalClassOneServerInterface.GetMalClassOneDetail4EditingArg arg) {
        // The default for editing is an empty bean, whatever the arg holds.
        return new MalClassOneBean();
    }

    @Override
    protected String serializationBuzObj(MalClassOneBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected MalClassOneBean parseSingleBuzObjFromResult(String data) {
        return new Gson().fromJson(data, MalClassOneBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, MalClassOneServerInterface.GetMalClassOneDetailArg getArg) {
        return MalClassOneServerInterface.GetMalClassOneDetail.newInstance(language, getArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String data) {
        return new Gson().fromJson(data, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, MalClassOneServerInterface.UploadMalClassOneArg uploadArg) {
        // New objects use the addition form of UploadMalClassOne, while modifications go through
        // its modification form.
        return MalClassOneServerInterface.UploadMalClassOne.newAdditionInstance(language, uploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, MalClassOneServerInterface.DeleteMalClassOneArg deleteArg) {
        return MalClassOneServerInterface.DeleteMalClassOne.newInstance(language, deleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, MalClassOneServerInterface.ModifyMalClassOneArg modifyArg) {
        // The modify request reuses the upload request with the user the arg was made with.
        return MalClassOneServerInterface.UploadMalClassOne.newModificationInstance(modifyArg.getUser(), language, modifyArg);
    }

    public Observable<MalClassOneBean> getOtherMalClassOneObservable(String relateId) {
        // Reads context and server option once, then builds a ModelSource whose parser keeps only
        // the first bean of the reply array. The validity check rejects a null bean, and server
        // error codes go through the shared ServerResultErrorCodePreHandler.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, MalClassOneBean> curDataParseFunc =
                new Func1<String, MalClassOneBean>() {
                    @Override
                    public MalClassOneBean call(String data) {
                        Type singleObjType = new TypeToken<ArrayList<MalClassOneBean>>() {
                        }.getType();
                        ArrayList<MalClassOneBean> malClassOneBeans = new Gson().fromJson(data, singleObjType);
                        // An empty array makes get(0) throw IndexOutOfBoundsException. A null
                        // payload makes Gson return null, so get(0) throws NullPointerException.
                        return malClassOneBeans.get(0);
                    }
                };
        return new ModelSource<>(context, serverOption, null, curDataParseFunc)
                .setIsDataValidFun(new Func1<MalClassOneBean, Boolean>() {
                    @Override
                    public Boolean call(MalClassOneBean buzObj) {
                        return buzObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<MalClassOneBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Declared as an inner, non-static class so it can reach the enclosing model's locale and
     * request factory. setGetBuzObjMultiListArg must run before the first page is requested,
     * because createFirstPageRequester passes the stored field on as it is, null included.
     */
    public class MalClassOneMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalClassOneBean> {
        private MalClassOneServerInterface.GetMalClassOneMultiListArg mGetBuzObjMultiListArg;

        public MalClassOneMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(MalClassOneServerInterface.GetMalClassOneMultiListArg getMultiListArg) {
            mGetBuzObjMultiListArg = getMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale language = MalClassOneDataModel.this.getLanguageMode();
            // With arg X stored, this calls createGetBuzObjMultiListRequestable(language, 1, X),
            // which returns GetMultiMalClassOneList.getInstance(X, language). The page size 1 is
            // dropped there.
            return MalClassOneDataModel.this.createGetBuzObjMultiListRequestable(language, 1, mGetBuzObjMultiListArg);
        }
    }
}
