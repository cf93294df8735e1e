/*
 * Fetches, parses and caches open-door-user records by filling in the request and parsing hooks of
 * BaseBuzObjDataManager. Each create...Requestable method picks the OpenDoorUserServerInterface
 * request for one operation, and each parse method turns the server's JSON string into beans with
 * Gson. Context, server option and locale come from the OpenDoorUserModule singleton, so that
 * module must be initialised first. A paged list cache, created with page cache size 10, builds
 * its own first-page request from the last list argument stored on it. Two extra methods build
 * standalone ModelSource observables: one fetches a single user and one sends an edit.
 */
package com.welbelia.access.fun.accessControl.opendooruser.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access.fun.accessControl.opendooruser.OpenDoorUserModule;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.ResultBean;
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

public class OpenDoorUserDataModel extends BaseBuzObjDataManager<OpenDoorUserBean, ResultBean, OpenDoorUserServerInterface.UploadOpenDoorUserArg, OpenDoorUserServerInterface.DeleteOpenDoorUserArg, OpenDoorUserServerInterface.GetOpenDoorUserDetailArg, OpenDoorUserServerInterface.GetOpenDoorUserDetail4EditingArg
		, OpenDoorUserServerInterface.GetOpenDoorUserListArg, OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg, OpenDoorUserServerInterface.EditOpenDoorUserArg> {
	private final static String TAG = OpenDoorUserDataModel.class.getSimpleName();
    /**
     * This cache is replaced, not emptied, by destroyAllCache and destroyBuzObjMultiCache, so a
     * reference obtained earlier from getOpenDoorUserMultiPageCache keeps the old instance and its
     * pages.
     */
    public OpenDoorUserMultiPageBuzObjCache mOpenDoorUserMultiPageCache = new OpenDoorUserMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // super handles the base class's caches; the paged cache is a field of this subclass, so
        // it is rebuilt here with the same size 10.
        super.destroyAllCache();
        mOpenDoorUserMultiPageCache = new OpenDoorUserMultiPageBuzObjCache(10);

    }

    @Override
    protected Context getContext() {
        // Read from the module on every call rather than kept here, so a later init is picked up;
        // before any init this is null.
        return OpenDoorUserModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OpenDoorUserModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return OpenDoorUserModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache and leaves the base class caches alone; the new instance
     * holds no list argument until getBuzObjMultiPageCache stores one.
     */
    public void destroyBuzObjMultiCache() {
        mOpenDoorUserMultiPageCache = new OpenDoorUserMultiPageBuzObjCache(10);
    }

    public OpenDoorUserMultiPageBuzObjCache getOpenDoorUserMultiPageCache() {
        return mOpenDoorUserMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageName, int pageNo, OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg getBuzObjMultiListArg) {
        return OpenDoorUserServerInterface.GetMultiOpenDoorUserList.getInstance(getBuzObjMultiListArg, languageName);
    }

    @Override
    protected MultiPageBuzObjDataSet<OpenDoorUserBean> getBuzObjMultiPageCache(OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg getBuzObjMultiListArg) {
        //如果参数变动后，需要更新参数
        mOpenDoorUserMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        // Every list argument shares this one cache object. Storing the argument first matters
        // because createFirstPageRequester reads it when it builds page 1.
        return mOpenDoorUserMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageName, OpenDoorUserServerInterface.GetOpenDoorUserListArg getBuzObjListArg) {
        return OpenDoorUserServerInterface.GetOpenDoorUserList.newInstance(languageName, getBuzObjListArg);
    }

    @Override
    protected List<OpenDoorUserBean> parseBuzObjListFromResult(String doGetResultStr) {
        // The reply must be a JSON array; the anonymous TypeToken subclass keeps the
        // ArrayList<OpenDoorUserBean> element type past erasure, so Gson builds OpenDoorUserBean
        // items instead of generic maps.
        return new Gson().fromJson(doGetResultStr, new TypeToken<ArrayList<OpenDoorUserBean>>() {
        }.getType());
    }

    @Override
    protected OpenDoorUserBean createDefaultBuzObjObservable(OpenDoorUserServerInterface.GetOpenDoorUserDetail4EditingArg Object) {
        // No request is made: the argument is ignored and a new OpenDoorUserBean with default
        // field values is returned directly.
        return new OpenDoorUserBean();
    }

    @Override
    protected String serializationBuzObj(OpenDoorUserBean getBuzObjBean) {
        // Gson writes the bean's fields as a JSON object, the same shape that
        // parseSingleBuzObjFromResult reads back.
        return new Gson().toJson(getBuzObjBean);
    }

    @Override
    protected OpenDoorUserBean parseSingleBuzObjFromResult(String doGetResultStr) {
        return new Gson().fromJson(doGetResultStr, OpenDoorUserBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageName, OpenDoorUserServerInterface.GetOpenDoorUserDetailArg getBuzObjDetailArg) {
        return OpenDoorUserServerInterface.GetOpenDoorUserDetail.newInstance(languageName, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String doGetResultStr) {
        return new Gson().fromJson(doGetResultStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageName, OpenDoorUserServerInterface.UploadOpenDoorUserArg uploadArg) {
        // Uses the newAdditionInstance factory for uploads; edits go through
        // createModifyBuzObjRequestable instead.
        return OpenDoorUserServerInterface.UploadOpenDoorUser.newAdditionInstance(languageName, uploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageName, OpenDoorUserServerInterface.DeleteOpenDoorUserArg deleteArg) {
        return OpenDoorUserServerInterface.DeleteOpenDoorUser.newInstance(languageName, deleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageName, OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg) {
        // Built with the constructor from the edit argument alone; EditOpenDoorUserObservable
        // builds the same request type the same way.
        return new OpenDoorUserServerInterface.EditOpenDoorUser(editOpenDoorUserArg);
    }

    /**
     * Builds a ModelSource observable that parses the reply as a JSON array of users and emits its
     * first element. A null bean is marked invalid, and server error codes are handed to the
     * shared pre-handler.
     */
    public Observable<OpenDoorUserBean> getOtherOpenDoorUserObservable(String openDoorUserId) {
        // Both values come from OpenDoorUserModule, so init must have run or they are null.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, OpenDoorUserBean> parseFun = new Func1<String, OpenDoorUserBean>() {
            @Override
            public OpenDoorUserBean call(String serverResultData) {
                ArrayList<OpenDoorUserBean> openDoorUserBeens = new Gson().fromJson(serverResultData, new TypeToken<ArrayList<OpenDoorUserBean>>() {
                }.getType());
                // Only the first user in the array is emitted; an empty array makes get(0) throw
                // IndexOutOfBoundsException inside the parse function.
                return openDoorUserBeens.get(0);
            }
        };
        // The request is null here; MODE_MND is handed to ModelSource along with it, and how that
        // mode treats the null request is up to ModelSource.
        ModelSource<OpenDoorUserBean, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, null, parseFun);
        // Marks a null parsed bean as invalid data for ModelSource.
        modelSource.setIsDataValidFun(new Func1<OpenDoorUserBean, Boolean>() {
            @Override
            public Boolean call(OpenDoorUserBean openDoorUserBean) {
                return (openDoorUserBean != null);
            }
        });
        // Uses the same pre-handler factory as the edit call, so both requests send server error
        // codes through the same handling.
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        modelSource.setLogMode(true, true);
        return modelSource.setMode(ModelSource.MODE_MND).Observable();
    }

    /**
     * Sends an edit request and parses the reply into a ResultBean. It uses MODE_N, where the
     * single-user fetch uses MODE_MND.
     */
    public Observable<ResultBean> EditOpenDoorUserObservable(OpenDoorUserServerInterface.EditOpenDoorUserArg EditOpenDoorUserArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // A new request holding the caller's argument is built on each call and passed to
        // ModelSource as its request, unlike the null request of the single-user fetch.
        OpenDoorUserServerInterface.EditOpenDoorUser editOpenDoorUser = new OpenDoorUserServerInterface.EditOpenDoorUser(EditOpenDoorUserArg);
        Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String serverResultData) {
                // The reply is parsed as one JSON object; a reply Gson maps to null yields null,
                // which the validity check below rejects.
                ResultBean resultBean = new Gson().fromJson(serverResultData, ResultBean.class);
                return resultBean;
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, editOpenDoorUser, parseFun);
        modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return (resultBean != null);
            }
        });
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        modelSource.setLogMode(true, true);
        return modelSource.setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * Non-static inner class, so it reaches the outer model's locale and request factory through
     * OpenDoorUserDataModel.this.
     */
    public class OpenDoorUserMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OpenDoorUserBean> {

        /**
         * Null in a new cache, including the fresh one made after each reset, until
         * getBuzObjMultiPageCache stores an argument.
         */
        private OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg mGetBuzObjMultiListArg = null;// 缓存上次的获取参数

        /**
         * pageCacheSize goes straight to MultiPageBuzObjDataSet; the outer model passes 10 at each
         * of its three creation points.
         */
        public OpenDoorUserMultiPageBuzObjCache(int pageCacheSize) {
            super(pageCacheSize);
        }

        public void setGetBuzObjMultiListArg(OpenDoorUserServerInterface.GetOpenDoorUserMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageName = OpenDoorUserDataModel.this.getLanguageMode();
            // Page numbering starts at 1 for the first page.
            int pageNo = 1;
            // Passes whatever argument was last stored by setGetBuzObjMultiListArg, or null if
            // none has been stored yet.
            return OpenDoorUserDataModel.this.createGetBuzObjMultiListRequestable(languageName, pageNo, mGetBuzObjMultiListArg);
        }
    }
}
