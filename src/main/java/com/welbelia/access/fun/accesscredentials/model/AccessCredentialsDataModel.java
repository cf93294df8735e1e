/*
 * Supplies the access-credential data layer by plugging request factories, Gson parsers and a
 * default bean into the generic BaseBuzObjDataManager, and adds one-off RxJava observables for QR
 * codes, rule info, door-record upload, handshake and locker opening. Each one-off observable is
 * built the same way: a ModelSource gets a context, a server option, a requestable and a JSON
 * parser, rejects null data and applies the shared error-code pre-handler. A multi-page cache
 * stores the latest multi-list argument so that it can rebuild its first-page requester through
 * the outer model. Door-open record arguments are kept as a JSON map in preferences, and every
 * change reads, edits and rewrites that whole map.
 */
package com.welbelia.access.fun.accesscredentials.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesscredentials.BaseBuzObjDataManager;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The nine type arguments bind the generic manager to the bean type, the result type and one
 * argument class per operation; the overrides below supply the request factory and the parser for
 * each operation.
 */
public class AccessCredentialsDataModel extends BaseBuzObjDataManager<
        AccessCredentialsBean,
        ResultBean,
        AccessCredentialsServerInterface.UploadAccessCredentialsArg,
        AccessCredentialsServerInterface.DeleteAccessCredentialsArg,
        AccessCredentialsServerInterface.GetAccessCredentialsDetailArg,
        AccessCredentialsServerInterface.GetAccessCredentialsDetail4EditingArg,
        AccessCredentialsServerInterface.GetAccessCredentialsListArg,
        AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg,
        AccessCredentialsServerInterface.EditAccessCredentialsArg
        > {

    private static final String TAG = AccessCredentialsDataModel.class.getSimpleName();
    /**
     * Page size is 10. A reset assigns a new instance instead of clearing this one, so a reference
     * taken earlier keeps pointing at the old cache; read it through the getter.
     */
    public AccessCredentialsMultiPageBuzObjCache mAccessCredentialsMultiPageCache = new AccessCredentialsMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the multi-page cache is swapped for a fresh
        // instance.
        super.destroyAllCache();
        mAccessCredentialsMultiPageCache = new AccessCredentialsMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return AccessCredentialsModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return AccessCredentialsModule.getInstance().getGoShopBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AccessCredentialsModule.getInstance().getLanguageMode();
    }

    /**
     * 清除多页缓存.
     */
    public void destroyBuzObjMultiCache() {
        // Resets only the multi-page cache and leaves the base manager's caches untouched.
        mAccessCredentialsMultiPageCache = new AccessCredentialsMultiPageBuzObjCache(10);
    }

    public AccessCredentialsMultiPageBuzObjCache getAccessCredentialsMultiPageCache() {
        return mAccessCredentialsMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int pageNum, AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg getBuzObjMultiListArg) {
        return AccessCredentialsServerInterface.GetMultiAccessCredentialsList.getInstance(getBuzObjMultiListArg, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<AccessCredentialsBean> getBuzObjMultiPageCache(AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg getBuzObjMultiListArg) {
        // The argument is stored on the shared cache before it is returned, so
        // createFirstPageRequester uses it; a later call with other arguments overwrites it for
        // every user of this cache.
        mAccessCredentialsMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mAccessCredentialsMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, AccessCredentialsServerInterface.GetAccessCredentialsListArg getBuzObjListArg) {
        return AccessCredentialsServerInterface.GetAccessCredentialsList.newInstance(lang, getBuzObjListArg);
    }

    public ModelSource<List<AccessCredentialsBean>, HttpRequestable> getAccessCredentialsObjListObservable(AccessCredentialsServerInterface.GetAccessCredentialsListArg getBuzObjListArg) {
        // Returns the ModelSource, not an Observable, so callers can chain more settings before
        // subscribing, as the permission worker does with mode and error handling.
        return super.getBuzObjListObservable(getBuzObjListArg).ignoreNetworkFail();
    }

    public Observable<List<AccessCredentialsBean>> getAccessCredentialsObjSingleListObservable(AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg getBuzObjMultiListArg) {
        // MODE_N is used while a network is present; with no connection it switches to MODE_NMD.
        int mode = ModelSource.MODE_N;
        if (!SysRes.isConnected(getContext())) {
            mode = ModelSource.MODE_NMD;
        }
        // The base single-list source is only given the chosen mode here; subscribing starts the
        // request.
        return super.getBuzObjSingleListObservable(getBuzObjMultiListArg)
                .setMode(mode)
                .Observable();
    }

    @Override
    protected List<AccessCredentialsBean> parseBuzObjListFromResult(String data) {
        // The anonymous TypeToken subclass keeps the generic ArrayList element type at runtime,
        // which Gson needs to build AccessCredentialsBean elements instead of maps.
        return new Gson().fromJson(data, new TypeToken<ArrayList<AccessCredentialsBean>>() {
        }.getType());
    }

    @Override
    protected AccessCredentialsBean createDefaultBuzObjObservable(AccessCredentialsServerInterface.GetAccessCredentialsDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing default needs no request: it is a new empty bean.
        return new AccessCredentialsBean();
    }

    @Override
    protected String serializationBuzObj(AccessCredentialsBean obj) {
        return new Gson().toJson(obj);
    }

    @Override
    protected AccessCredentialsBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, AccessCredentialsBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, AccessCredentialsServerInterface.GetAccessCredentialsDetailArg getBuzObjDetailArg) {
        return AccessCredentialsServerInterface.GetAccessCredentialsDetail.newInstance(lang, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String data) {
        return new Gson().fromJson(data, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, AccessCredentialsServerInterface.UploadAccessCredentialsArg uploadBuzObjArg) {
        return AccessCredentialsServerInterface.UploadAccessCredentials.newAdditionInstance(lang, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, AccessCredentialsServerInterface.DeleteAccessCredentialsArg deleteBuzObjArg) {
        return AccessCredentialsServerInterface.DeleteAccessCredentials.newInstance(lang, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, AccessCredentialsServerInterface.EditAccessCredentialsArg uploadBuzObjArg) {
        return new AccessCredentialsServerInterface.EditAccessCredentials(uploadBuzObjArg);
    }

    public Observable<AccessCredentialsBean> getOtherAccessCredentialsObservable(String infoId) {
        // The requestable argument is null, and the parser turns the response into a list and
        // keeps only its first bean.
        return new ModelSource<AccessCredentialsBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                null,
                result -> {
                    ArrayList<AccessCredentialsBean> arrayList = new Gson().fromJson(result, new TypeToken<ArrayList<AccessCredentialsBean>>() {
                    }.getType());
                    // An empty JSON array makes get(0) throw IndexOutOfBoundsException inside the
                    // parser; a null bean is rejected by the validity check below.
                    return arrayList.get(0);
                })
                .setIsDataValidFun(accessCredentialsBean -> accessCredentialsBean != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    public Observable<ResultBean> EditAccessCredentialsObservable(AccessCredentialsServerInterface.EditAccessCredentialsArg arg) {
        // Sends the edit request directly with MODE_N and returns the parsed ResultBean, instead
        // of going through the base manager's modify path.
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new AccessCredentialsServerInterface.EditAccessCredentials(arg),
                json -> new Gson().fromJson(json, ResultBean.class))
                .setIsDataValidFun(resultBean -> resultBean != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<AccessQrBean> getAccessCredentialsQrObservable(AccessCredentialsCRPServerInterface.GetAccessCredentialsQrCodeArg getAccessCredentialsQrCodeArg) {
        // Uses the module's getBgServerOption, not the getGoShopBgServerOption that
        // getServerOption returns.
        return new ModelSource<AccessQrBean, HttpRequestable>(
                getContext(),
                AccessCredentialsModule.getInstance().getBgServerOption(),
                new AccessCredentialsCRPServerInterface.GetAccessCredentialsQrCode(getAccessCredentialsQrCodeArg),
                json -> new Gson().fromJson(json, AccessQrBean.class))
                .setIsDataValidFun(qrBean -> qrBean != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public void saveFailUploadAccessDoOpenDoorRecordArg(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg) {
        // Key is uniqueId, a pipe, then occurrenceTime; for example "A7" and 1700 give "A7|1700".
        // Saving the same pair again replaces the earlier entry, so there is one entry per record.
        String key = arg.getUniqueId() + "|" + arg.getOccurrenceTime();
        HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> mapCache = getAccessDoOpenDoorRecordArgMapCache();
        mapCache.put(key, arg);
        // The whole map is serialised and written back on each save, so the stored JSON grows with
        // every record still in it.
        saveUploadMalfunctionArgMapCache(mapCache);
    }

    /**
     * Preference key for the JSON map of pending door-open record arguments; the constant's name
     * differs from its value, but both names refer to this one key.
     */
    private static final String KEY_UploadMalfunctionArgMapCache = "KEY_AccessDoOpenDoorRecordArgMapCache";

    public HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> getAccessDoOpenDoorRecordArgMapCache() {
        // An empty string is the default when the key has never been written.
        String json = (String) Helper_SpV2.get(getContext(), KEY_UploadMalfunctionArgMapCache, "");
        // A missing or empty value is replaced by an empty map, which is also persisted so later
        // reads find valid JSON.
        if (TextUtils.isEmpty(json)) {
            HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> mapCache = new HashMap<>();
            saveUploadMalfunctionArgMapCache(mapCache);
            return mapCache;
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg>>() {
        }.getType());
    }

    public void saveUploadMalfunctionArgMapCache(HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> mapCache) {
        // A null map is stored as an empty string, which the next read turns back into a persisted
        // empty map.
        String json = "";
        if (mapCache != null) {
            json = new Gson().toJson(mapCache);
        }
        Helper_SpV2.put(getContext(), KEY_UploadMalfunctionArgMapCache, json);
    }

    public void deleteUploadAccessDoOpenDoorRecordArgMapCache() {
        // Clears every pending record by writing an empty map over the stored one.
        HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> mapCache = new HashMap<>();
        saveUploadMalfunctionArgMapCache(mapCache);
    }

    public void deleteUploadAccessDoOpenDoorRecordArgMapCache(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg) {
        // Builds the key the same way as saveFailUploadAccessDoOpenDoorRecordArg, so the record
        // saved for this argument is the one removed.
        String key = arg.getUniqueId() + "|" + arg.getOccurrenceTime();
        deleteUploadAccessDoOpenDoorRecordArgMapCache(key);
    }

    public void deleteUploadAccessDoOpenDoorRecordArgMapCache(String key) {
        HashMap<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> mapCache = getAccessDoOpenDoorRecordArgMapCache();
        // Removing a key that is not present changes nothing, but the map is still written back.
        mapCache.remove(key);
        saveUploadMalfunctionArgMapCache(mapCache);
    }

    /**
     * Adapter接口——上传门禁开门记录.
     *
     * @param accessDoOpenDoorRecordArg arg
     * @return Observable
     */
    public Observable<ResultBean> uploadAccessDoOpenDoorRecordObservable(AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg) {
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new AccessCredentialsServerInterface.AccessDoOpenDoorRecord(accessDoOpenDoorRecordArg),
                json -> new Gson().fromJson(json, ResultBean.class))
                .setIsDataValidFun(resultBean -> resultBean != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Adapter接口——上门禁获取用户QrCode.
     *
     * @param arg arg
     * @return Observable
     */
    public Observable<AccessQrBean> getAccessGetAccessQrCodeObservable(AccessCredentialsServerInterface.AccessGetAccessQRCodeArg arg, int mode) {
        // The caller chooses the mode, and ignoreNetworkFail is set on the source; it uses the
        // background server option like getAccessCredentialsQrObservable.
        return new ModelSource<AccessQrBean, HttpRequestable>(
                getContext(),
                AccessCredentialsModule.getInstance().getBgServerOption(),
                new AccessCredentialsServerInterface.AccessGetAccessQRCode(arg),
                json -> new Gson().fromJson(json, AccessQrBean.class))
                .setIsDataValidFun(qrBean -> qrBean != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(mode)
                .ignoreNetworkFail()
                .Observable();
    }

    /**
     * Adapter接口——获取规则信息.
     *
     * @param arg arg
     * @return Observable
     */
    public Observable<String> GetRuleInfoVJObservable(AccessCredentialsServerInterface.GetRuleInfoVJArg arg) {
        return new ModelSource<String, HttpRequestable>(
                getContext(),
                getServerOption(),
                new AccessCredentialsServerInterface.GetRuleInfoVJ(arg),
                json -> json)
                .setIsDataValidFun(result -> result != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Adapter接口——梯控二维码分配码信息.
     *
     * @param getCrpLiftQrcodeInfoVJArg 二维码code
     * @return Observable
     */
    public Observable<String> GetCrpLiftQrcodeInfoVJObservable(AccessCredentialsServerInterface.GetCrpLiftQrcodeInfoVJArg getCrpLiftQrcodeInfoVJArg) {
        // Uses AccessModule's background server option rather than one from
        // AccessCredentialsModule.
        return new ModelSource<String, HttpRequestable>(
                getContext(),
                AccessModule.getInstance().getBgServerOption(),
                new AccessCredentialsServerInterface.GetCrpLiftQrcodeInfoVJ(getCrpLiftQrcodeInfoVJArg),
                json -> new Gson().fromJson(json, ResultBean.class).getIntroduction())
                .setIsDataValidFun(result -> result != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Adapter接口——二维码握手确认接口.
     *
     * @param accessHandshakeAccessQRCodeArg 二维码code
     * @return Observable
     */
    public Observable<ResultBean> accessHandshakeAccessQRCodeObservable(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg accessHandshakeAccessQRCodeArg) {
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new AccessCredentialsServerInterface.AccessHandshakeAccessQRCode(accessHandshakeAccessQRCodeArg),
                json -> new Gson().fromJson(json, ResultBean.class))
                .setIsDataValidFun(resultBean -> resultBean != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Adapter接口——网络开启储物柜门.
     *
     * @param arg arg
     * @return Observable
     */
    public Observable<ResultBean> networkOpenLockerDoorObservable(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg) {
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new AccessCredentialsServerInterface.AccessLockersOpenDoor(arg),
                json -> new Gson().fromJson(json, ResultBean.class))
                .setIsDataValidFun(result -> result != null)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Declared as an inner (non-static) class so that it can call the outer model's
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class AccessCredentialsMultiPageBuzObjCache extends MultiPageBuzObjDataSet<AccessCredentialsBean> {

        private AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg mGetBuzObjMultiListArg;

        public AccessCredentialsMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(AccessCredentialsServerInterface.GetAccessCredentialsMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale lang = AccessCredentialsDataModel.this.getLanguageMode();
            // The first page is always requested as page 1 with the argument stored last; if
            // setGetBuzObjMultiListArg was never called, null is passed.
            return AccessCredentialsDataModel.this.createGetBuzObjMultiListRequestable(lang, 1, mGetBuzObjMultiListArg);
        }
    }
}
