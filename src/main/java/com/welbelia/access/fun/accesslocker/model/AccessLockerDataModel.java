/*
 * Supplies the generic business-object manager with everything specific to access lockers: the
 * module's context, server option and locale, request factories, and Gson parsers for list,
 * detail, result, upload, delete and edit. It also owns a multi-page list cache of 10 items per
 * page, whose first-page requester calls back into this class's multi-list factory using the
 * argument last stored on the cache. Three extra methods each build a standalone Observable
 * through ModelSource, with a non-null validity check and the shared error-code pre-handler.
 * AccessLockerModule's singleton must be ready before any of this runs, because the context,
 * server option and locale are read from it on every use.
 */
package com.welbelia.access.fun.accesslocker.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access.fun.accesslocker.AccessLockerModule;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.AccessLockersHeartByDevice;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.AccessLockersHeartByDeviceArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.AccessLockersHeartByDeviceLockerJsonArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.DeleteAccessLocker;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.DeleteAccessLockerArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.EditAccessLocker;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.EditAccessLockerArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetAccessLockerDetail;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetAccessLockerDetail4EditingArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetAccessLockerDetailArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetAccessLockerList;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetAccessLockerListArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetAccessLockerMultiListArg;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.GetMultiAccessLockerList;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.UploadAccessLocker;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface.UploadAccessLockerArg;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.model.bean.ResultBean;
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

public class AccessLockerDataModel extends BaseBuzObjDataManager<AccessLockerBean, ResultBean, UploadAccessLockerArg, DeleteAccessLockerArg, GetAccessLockerDetailArg, GetAccessLockerDetail4EditingArg, GetAccessLockerListArg, GetAccessLockerMultiListArg, EditAccessLockerArg> {

    private static final String TAG = AccessLockerDataModel.class.getSimpleName();

    /**
     * Resets assign a new instance rather than clearing this one, so a caller that kept a
     * reference from getAccessLockerMultiPageCache still holds the old contents.
     */
    public AccessLockerMultiPageBuzObjCache mAccessLockerMultiPageCache = new AccessLockerMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Runs after the base cleanup and replaces the multi-page cache with an empty one of the
        // same page size.
        mAccessLockerMultiPageCache = new AccessLockerMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module on every call rather than stored, so a change in the module takes
        // effect on the next request.
        return AccessLockerModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return AccessLockerModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AccessLockerModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base class's caches alone, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mAccessLockerMultiPageCache = new AccessLockerMultiPageBuzObjCache(10);
    }

    public AccessLockerMultiPageBuzObjCache getAccessLockerMultiPageCache() {
        return mAccessLockerMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int serverPage, GetAccessLockerMultiListArg getBuzObjMultiListArg) {
        // The requester is built from the argument and locale alone, and serverPage is not passed
        // on.
        return GetMultiAccessLockerList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<AccessLockerBean> getBuzObjMultiPageCache(GetAccessLockerMultiListArg getBuzObjListArg) {
        // One cache object is returned for every argument, so storing this argument replaces the
        // previous one. Its next first-page request then uses this argument.
        mAccessLockerMultiPageCache.setGetBuzObjMultiListArg(getBuzObjListArg);
        return mAccessLockerMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetAccessLockerListArg getBuzObjListArg) {
        return GetAccessLockerList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<AccessLockerBean> parseBuzObjListFromResult(String resultFromServer) {
        // The anonymous TypeToken subclass carries the generic type ArrayList<AccessLockerBean>,
        // so Gson builds AccessLockerBean objects instead of generic maps.
        return new Gson().fromJson(resultFromServer, new TypeToken<ArrayList<AccessLockerBean>>() {
        }.getType());
    }

    @Override
    protected AccessLockerBean createDefaultBuzObjObservable(GetAccessLockerDetail4EditingArg getBuzObj4EditingArg) {
        // The editing argument plays no part, and each call returns a new empty bean.
        return new AccessLockerBean();
    }

    @Override
    protected String serializationBuzObj(AccessLockerBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected AccessLockerBean parseSingleBuzObjFromResult(String json) {
        return new Gson().fromJson(json, AccessLockerBean.class);
    }


    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetAccessLockerDetailArg arg) {
        return GetAccessLockerDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String json) {
        return new Gson().fromJson(json, ResultBean.class);
    }


    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadAccessLockerArg tempAccessLockerToUpload) {
        // Uploads go through the newAdditionInstance factory.
        return UploadAccessLocker.newAdditionInstance(languageMode, tempAccessLockerToUpload);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteAccessLockerArg arg) {
        return DeleteAccessLocker.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditAccessLockerArg natureResourceAbstract) {
        // Unlike the other request factories, the edit request is made with its constructor.
        // EditAccessLockerObservable builds it the same way.
        return new EditAccessLocker(natureResourceAbstract);
    }

    public Observable<AccessLockerBean> getOtherAccessLockerObservable(String lockerId) {
        Func1<String, AccessLockerBean> parser = new Func1<String, AccessLockerBean>() {
            @Override
            public AccessLockerBean call(String result) {
                // Parses the response as a JSON array and keeps only element 0, so "[{a},{b}]"
                // yields bean a. An empty array makes get(0) throw IndexOutOfBoundsException
                // inside the parser.
                return new Gson().<ArrayList<AccessLockerBean>>fromJson(result, new TypeToken<ArrayList<AccessLockerBean>>() {
                }.getType()).get(0);
            }
        };

        // The request passed in is null, so this source has nothing of its own to send. MODE_MND
        // and that null request go together; keep them in step if either changes.
        return new ModelSource<AccessLockerBean, HttpRequestable>(getContext(), getServerOption(), null, parser)
                .setIsDataValidFun(new Func1<AccessLockerBean, Boolean>() {
                    @Override
                    public Boolean call(AccessLockerBean o) {
                        // Validity is only a null check, so any non-null bean, even an empty one,
                        // counts as valid.
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<AccessLockerBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    public Observable<ResultBean> EditAccessLockerObservable(EditAccessLockerArg arg) {
        // Wraps the caller's argument in the request that ModelSource sends.
        EditAccessLocker editAccessLockerArg = new EditAccessLocker(arg);

        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                // The whole response body is parsed as a single ResultBean object.
                return new Gson().<ResultBean>fromJson(result, ResultBean.class);
            }
        };

        // Set up like the source above, but it carries a real request and uses MODE_N.
        return new ModelSource<ResultBean, HttpRequestable>(getContext(), getServerOption(), editAccessLockerArg, parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<ArrayList<ResultBean>> AccessLockersHeartByDeviceObservable(AccessLockersHeartByDeviceArg heartByDeviceArg , AccessLockersHeartByDeviceLockerJsonArg lockerJsonArg ) {
        // Both arguments go into one request.
        AccessLockersHeartByDevice accessLockersHeartByDeviceArgArg = new AccessLockersHeartByDevice(heartByDeviceArg , lockerJsonArg);
        Func1<String, ArrayList<ResultBean>> parser = new Func1<String, ArrayList<ResultBean>>() {
            @Override
            public ArrayList<ResultBean> call(String result) {
                // The response is read as a JSON array, giving a list of ResultBean.
                return new Gson().<ArrayList<ResultBean>>fromJson(result, new TypeToken<ArrayList<ResultBean>>(){}.getType());
            }
        };

        return new ModelSource<ArrayList<ResultBean>, HttpRequestable>(getContext(), getServerOption(), accessLockersHeartByDeviceArgArg, parser)
                .setIsDataValidFun(new Func1<ArrayList<ResultBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ResultBean> resultBeen) {
                        // Any non-null list passes, including an empty one.
                        return resultBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ResultBean>>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * This is an inner, non-static class, so each instance is tied to its AccessLockerDataModel
     * and can call that model's getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class AccessLockerMultiPageBuzObjCache extends MultiPageBuzObjDataSet<AccessLockerBean> {

        private GetAccessLockerMultiListArg mGetBuzObjMultiListArg;

        /**
         * The value goes to the superclass, and every instance created in this class uses 10.
         */
        public AccessLockerMultiPageBuzObjCache(int maxAmountPerPages) {
            super(maxAmountPerPages);
        }

        public void setGetBuzObjMultiListArg(GetAccessLockerMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            final Locale languageMode = AccessLockerDataModel.this.getLanguageMode();

            // Always asks for page 1 with the argument last set through setGetBuzObjMultiListArg.
            // If none has been set, that argument is null.
            MutiPageRequester requester = AccessLockerDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);

            return requester;
        }
    }
}
