/*
 * Gathers the access-control module's data access into static methods: on/off switches and the
 * last opened door kept through Helper_Sp, server requests wrapped as ModelSource observables for
 * door info, open-door records, rewards and prize records, and small static caches that those
 * requests read and fill. An open-door record is built from the module configuration by
 * DoOpenDoorRecordObservable, remembered as the shared DoOpenDoorRecordArg and sent. Later,
 * uploadMultiLocalDoOpenDoorRecord loads records stored in the LitePal database, sends them
 * together through uploadMultiDoOpenDoorRecord and deletes each one whose upload returned a
 * result. Many methods take their context and configuration from AccessControl, so that module
 * must be set up first.
 */
package com.welbelia.access.fun.accessControl.model;

import android.content.Context;
import android.os.Build;

import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.bean.AppUserOpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.model.bean.PrizeRecordBean;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.util.Helper_Sp;
import com.welbelia.utils.helper.Helper_NetWork;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class AccessControlDataManager {
    /**
     * Holds the last AppUserOpenDoorInfoBean fetched by GetAppUserOpenDoorInfoObservable; its two
     * flag fields are separate from the Helper_Sp switches read by isAutoOpenDoor and
     * isShakeOpenDoor.
     */
    private static CommunityCache sCommunityCache = new CommunityCache();
    /**
     * Last record built by the context-free DoOpenDoorRecordObservable; null until then and again
     * after destroyDoOpenDoorRecordArg.
     */
    private static DoOpenDoorRecordArg sDoOpenDoorRecordArg = null;
    /**
     * Per-page prize record lists; destroyPrizeRecordDataCache swaps in a new empty instance
     * rather than clearing the map, so a reference taken earlier from getPrizeRecordDataCache
     * still holds the old pages.
     */
    private static PrizeRecordDataCache sPrizeRecordDataCache = new PrizeRecordDataCache();
    public static final String KEY_AUTO_OPEN_DOOR = "KEY_AUTO_OPEN_DOOR";
    public static final String KEY_SHAKE_OPEN_DOOR = "KEY_SHAKE_OPEN_DOOR";
    public static final String KEY_ShowInHomepage = "KEY_ShowInHomepage";
    public static final String KEY_LAST_OPEN_DOOR_SUCC_RECORD = "KEY_LAST_OPEN_DOOR_SUCC_RECORD";
    /**
     * Passed to setTimeout only by the app user door info request; the other requests here set no
     * timeout.
     */
    public static final int NET_WORK_TIMEOUT = 2000;
    /**
     * The bean field is private but is read and written directly by the memory functions in the
     * enclosing class, which Java permits for nested classes.
     */
    public static class CommunityCache {
        private AppUserOpenDoorInfoBean sAppIndexInfoBean = null;
        private boolean mAutoOpenDoor;
        private boolean mShakeOpenDoor;
        public boolean isAutoOpenDoor() {
            return mAutoOpenDoor;
        }

        public boolean isShakeOpenDoor() {
            return mShakeOpenDoor;
        }

        public void setAutoOpenDoor(boolean autoOpenDoor) {
            this.mAutoOpenDoor = autoOpenDoor;
        }

        public void setShakeOpenDoor(boolean shakeOpenDoor) {
            this.mShakeOpenDoor = shakeOpenDoor;
        }
    }
    /**
     * Returns false when nothing has been stored yet, since false is the default handed to
     * Helper_Sp.
     */
    public static boolean isAutoOpenDoor(){
       return ((boolean) Helper_Sp.get(AccessControl.getApplicationContext(),KEY_AUTO_OPEN_DOOR,false));
    }
    public static boolean isShakeOpenDoor(){
       return (boolean) Helper_Sp.get(AccessControl.getApplicationContext(),KEY_SHAKE_OPEN_DOOR,false);
    }
    public static void setAutoOpenDoor(boolean isAutoOpenDoor){
        Helper_Sp.put(AccessControl.getApplicationContext(),KEY_AUTO_OPEN_DOOR,isAutoOpenDoor);
    }
    public static void setShakeOpenDoor(boolean isShakeOpenDoor){
        Helper_Sp.put(AccessControl.getApplicationContext(),KEY_SHAKE_OPEN_DOOR,isShakeOpenDoor);
    }
    public static void setShowInHomepage(boolean isShow){
        Helper_Sp.put(AccessControl.getApplicationContext(),KEY_ShowInHomepage,isShow);
    }
    public static boolean isShowInHomepage(){
        return (boolean)Helper_Sp.get(AccessControl.getApplicationContext(),KEY_ShowInHomepage,false);
    }

    /**
     * Stores doorName only when it contains the access name of one of the configured user's doors;
     * the first match stores it and returns. Example: doorName "Gate A North" with a door named
     * "Gate A" is stored. With a null door list or no match, the earlier stored value stays.
     */
    public static void setLastOpenDoorRecord(String doorName){
        ArrayList<OpenDoorInfoBean> doorBeen = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        if(doorBeen!=null) {
            for (OpenDoorInfoBean openDoorInfoBean : doorBeen) {
                if (doorName.contains(openDoorInfoBean.getAccessName())) {
                    Helper_Sp.put(AccessControl.getApplicationContext(), KEY_LAST_OPEN_DOOR_SUCC_RECORD, doorName);
                    return;
                }
            }
        }
    }
    /**
     * Writes an empty string rather than removing the key, so getLastOpenDoorRecord returns the
     * same empty value as when nothing was ever stored.
     */
    public static void clearLastOpenDoorRecord(){
        Helper_Sp.put(AccessControl.getApplicationContext(), KEY_LAST_OPEN_DOOR_SUCC_RECORD, "");

    }

    public static String getLastOpenDoorRecord(){
        return(String)Helper_Sp.get(AccessControl.getApplicationContext(), KEY_LAST_OPEN_DOOR_SUCC_RECORD, "");

    }


    public static DoOpenDoorRecordArg getDoOpenDoorRecordArg() {
        return sDoOpenDoorRecordArg;
    }

    public static void setDoOpenDoorRecordArg(DoOpenDoorRecordArg doOpenDoorRecordArg) {
        sDoOpenDoorRecordArg = doOpenDoorRecordArg;
    }
    public static void destroyDoOpenDoorRecordArg() {
        sDoOpenDoorRecordArg = null;
    }

    public static PrizeRecordDataCache getPrizeRecordDataCache() {
        return sPrizeRecordDataCache;
    }
    public static void destroyPrizeRecordDataCache(){
        sPrizeRecordDataCache = new PrizeRecordDataCache();
    }
    /**
     * Fetches user door info with network exceptions kept inside, a result counted valid only when
     * non-null, and a memory cache in CommunityCache: the memory function returns the cached bean
     * and the Action1 stores each new one. The cached bean is not keyed by table or communityId,
     * so one bean serves whichever community is asked for next.
     */
    public static Observable<AppUserOpenDoorInfoBean> GetAppUserOpenDoorInfoObservable(Context context, String table, String communityId, ServerOption serverOption){
        AccessControlServerInterface.GetAppUserOpenDoorInfo getAppUserOpenDoorInfo  = new AccessControlServerInterface.GetAppUserOpenDoorInfo( table, communityId);
        return new ModelSource<AppUserOpenDoorInfoBean, AccessControlServerInterface.GetAppUserOpenDoorInfo>(context,serverOption, getAppUserOpenDoorInfo, new Func1<String, AppUserOpenDoorInfoBean>() {
            @Override
            public AppUserOpenDoorInfoBean call(String resultData) {
                // Gson maps the raw result string onto the bean; a null string gives null, which
                // the validity check below then rejects.
                return new Gson().fromJson(resultData,AppUserOpenDoorInfoBean.class);
            }
        })
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)
                .setIsDataValidFun(new Func1<AppUserOpenDoorInfoBean, Boolean>() {
                    @Override
                    public Boolean call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                        return (appUserOpenDoorInfoBean!=null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMemoryFun(new Func1<AccessControlServerInterface.GetAppUserOpenDoorInfo, AppUserOpenDoorInfoBean>() {
                    @Override
                    public AppUserOpenDoorInfoBean call(AccessControlServerInterface.GetAppUserOpenDoorInfo getAppUserOpenDoorInfo) {
                        return sCommunityCache.sAppIndexInfoBean;
                    }
                }, new Action1<AppUserOpenDoorInfoBean>() {
                    @Override
                    public void call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                        sCommunityCache.sAppIndexInfoBean = appUserOpenDoorInfoBean;
                    }
                })
                .setMode(ModelSource.MODE_NMD)
                .Observable();
    }
    /**
     * Builds a record of one door opening from the configuration, the configured OpenDoorUser, the
     * device model, Android release, app version, network type name and the current time, stores
     * it as the shared record and sends it with network exceptions thrown out. The OpenDoorUser
     * must be set, since its mobile and ids are read directly.
     */
    public static Observable<String> DoOpenDoorRecordObservable(String accessName,String accessId){
        AccessControl.ModuleConfiguration accessControl = AccessControl.getInstance().getConfiguration();
        ServerOption serverOption = accessControl.getServerOption();
        OpenDoorUserBean openDoorUser = accessControl.getOpenDoorUser();
        DateTime dateTime = DateTime.now();
        // Joda's DateTime.toString gives ISO 8601 text with the device zone offset; the same
        // string serves as both create and update time.
        String createTime = dateTime.toString();
        String updateTime = createTime;
        String appVer = SysRes.getAppVersionString(getContext());
        String handsetType = Build.MODEL;
        String androidVer = android.os.Build.VERSION.RELEASE;
        String networkName = Helper_NetWork.getAPNTypeName(getContext());
        String mobile = openDoorUser.getUserMobile();
        DoOpenDoorRecordArg accessRecord = new DoOpenDoorRecordArg(
                accessControl.getServerOption().getMasterSecret(),"1.0.0","",2,accessControl.getLanguage()
                ,accessControl.getOpenDoorUser().getUserId(),accessControl.getOpenDoorUser().getAppEstateId(),accessControl.getEstateId(),accessControl.getOpenDoorUser().getUserToken(),0L,
                false,accessId,"0",accessName,createTime,updateTime,"0"
                ,appVer,handsetType,androidVer,networkName,mobile
        );
        // Stored before the request is built, so callers can read the record back through
        // getDoOpenDoorRecordArg even when the send fails.
        AccessControlDataManager.setDoOpenDoorRecordArg(accessRecord);
        return DoOpenDoorRecordObservable(getContext(),serverOption,accessRecord,true);
    }
    /**
     * Sends one record with MODE_N. The caller chooses whether network exceptions are thrown out;
     * batch uploads pass false so one failing record does not end the whole batch.
     */
    public static Observable<String> DoOpenDoorRecordObservable(Context context, ServerOption serverOption, DoOpenDoorRecordArg doOpenDoorRecordArg,final boolean ifThrowOutNetworkException){
        AccessControlServerInterface.DoOpenDoorRecord doOpenDoorRecord  = new AccessControlServerInterface.DoOpenDoorRecord(doOpenDoorRecordArg);
        // Any non-null reply becomes "1". In the no-throw branch a null reply stays null, and
        // uploadMultiLocalDoOpenDoorRecord counts a null entry as a failed upload.
        final Func1<String, String> resultFuction = new Func1<String, String>() {
            @Override
            public String call(String resultData) {
                if(ifThrowOutNetworkException){
                    return "1";
                }else{
                    if(resultData==null){
                        return null;
                    }
                    return "1";
                }
            }
        };

        return  new ModelSource<String, AccessControlServerInterface.DoOpenDoorRecord>(context,serverOption, doOpenDoorRecord, resultFuction)
                .setIfThrowOutNetworkException(ifThrowOutNetworkException)//设置网络错误是否往外抛
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Subscription of the running batch upload; while it is live, uploadMultiLocalDoOpenDoorRecord
     * returns at once instead of starting a second batch.
     */
    private static Subscription sUploadMultiDoOpenDoorRecordSubscription;
    /**开线程上传多条本地门禁记录
     */
    public static void uploadMultiLocalDoOpenDoorRecord(){
        if(sUploadMultiDoOpenDoorRecordSubscription !=null&&!sUploadMultiDoOpenDoorRecordSubscription.isUnsubscribed()){
            return;
        }
        // Skips the upload while offline and leaves the stored records for a later call.
        boolean connected = SysRes.isConnected(getContext());
        if(!connected)
            return ;
        // Loads every stored record. The list order is used below to pair each record with its
        // upload result by index.
        final List<DoOpenDoorRecordArg> lDoOpenDoorRecordArgList = DataSupport.findAll(DoOpenDoorRecordArg.class);
        if((lDoOpenDoorRecordArgList==null)||lDoOpenDoorRecordArgList.size()==0){
            return ;
        }
        L.e("AccessControlDataManager","門禁記錄上傳開始");
        ServerOption serverOption = AccessControl.getInstance().getConfiguration().getServerOption();
        sUploadMultiDoOpenDoorRecordSubscription = uploadMultiDoOpenDoorRecord(serverOption,lDoOpenDoorRecordArgList)
                .map(new Func1<ArrayList<String>, String>() {
                    @Override
                    public String call(ArrayList<String> arrayLists) {
                        // Results arrive in the same order as lDoOpenDoorRecordArgList because zip
                        // combines its sources in order. A non-null entry means the upload
                        // returned a result, so the local copy is deleted. Example: three records
                        // with results "1", null, "1" delete the first and third and log 2
                        // successes and 1 failure.
                        int successCount = 0,failureCount = 0;
                        for (int i = 0; i < arrayLists.size(); i++) {
                            DoOpenDoorRecordArg doOpenDoorRecordArg = lDoOpenDoorRecordArgList.get(i);
                            String arrayList = arrayLists.get(i);
                            if(arrayList!=null){
                                doOpenDoorRecordArg.delete();
                                successCount++;
                            }else{
                                failureCount++;
                                L.e("AccessControlDataManager","門禁記錄上傳失敗！\n失敗記錄如下：\n"+doOpenDoorRecordArg.toString());
                            }
                        }
                        L.e("AccessControlDataManager","門禁記錄上傳結束！\n成功數：\n"+successCount+"\n失敗數：\n"+failureCount);
                        return "";
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        // Ends the batch subscription after its single value, so the guard at the
                        // top lets the next call start a new upload.
                        if(sUploadMultiDoOpenDoorRecordSubscription !=null&&!sUploadMultiDoOpenDoorRecordSubscription.isUnsubscribed()){
                            sUploadMultiDoOpenDoorRecordSubscription.unsubscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error no record is deleted, so all of them stay stored; the
                        // subscription is released the same way as on success.
                        throwable.printStackTrace();
                        if(sUploadMultiDoOpenDoorRecordSubscription !=null&&!sUploadMultiDoOpenDoorRecordSubscription.isUnsubscribed()){
                            sUploadMultiDoOpenDoorRecordSubscription.unsubscribe();
                        }
                    }
                });
    }
    /**
     * Builds one no-throw upload per record, each subscribed on its own new thread and observed on
     * the Android main thread, then zips them into one list of results in record order. Zip waits
     * until every upload has emitted, so the list appears only after the slowest one.
     */
    public static Observable<ArrayList<String>> uploadMultiDoOpenDoorRecord(ServerOption mServerOption,List<DoOpenDoorRecordArg> doOpenDoorRecordArgList){
        ArrayList<Observable<String>> observables = new ArrayList<>();
        for (int i = 0,lSize = doOpenDoorRecordArgList.size(); i < lSize; i++) {
            DoOpenDoorRecordArg doOpenDoorRecordArg = doOpenDoorRecordArgList.get(i);
            Observable<String> stringObservable = AccessControlDataManager.DoOpenDoorRecordObservable(getContext(), mServerOption, doOpenDoorRecordArg,false)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
            observables.add(stringObservable);
        }
        return Observable.zip(observables, new FuncN<ArrayList<String>>() {
            @Override
            public ArrayList<String> call(Object... args) {
                ArrayList<String> result = new ArrayList<String>();
                // Each arg is the String result of the upload at the same index and may be null
                // for a failed upload.
                for (Object integer:args    ) {
                    result.add((String) integer);
                }
                return result;
            }
        });

    }
    /**
     * Requests the reward for an opening at AccessId with MODE_N and no memory cache; the reply
     * JSON is parsed into a RewardBean.
     */
    public static Observable<RewardBean> DoOpenDoorGetRewardObservable(Context context, String AccessId, String UserToken, ServerOption serverOption){
        AccessControlServerInterface.DoOpenDoorGetReward doOpenDoorGetReward = AccessControlServerInterface.DoOpenDoorGetReward.getInstance(AccessId,UserToken);
        return new ModelSource<RewardBean, AccessControlServerInterface.DoOpenDoorGetReward>(context,serverOption, doOpenDoorGetReward, new Func1<String, RewardBean>() {
            @Override
            public RewardBean call(String resultData) {
                return new Gson().fromJson(resultData,RewardBean.class);
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * With issetMemoryFun set, MODE_N is used and the memory cache is consulted. Otherwise MODE_MND
     * is used and the cache functions, though still registered, take part only as that mode
     * allows. The cache is keyed by pageNo, so each page is stored separately.
     */
    public static Observable<ArrayList<PrizeRecordBean>> GetOpenDooRewardrRecordObservable(Context context, String accessId, long pageNo, boolean issetMemoryFun, String userToken, ServerOption serverOption){
        AccessControlServerInterface.GetOpenDooRewardrRecord getOpenDooRewardrRecord = AccessControlServerInterface.GetOpenDooRewardrRecord.newInstance(accessId,userToken,pageNo);
        int mode;
        if(issetMemoryFun){
            mode = ModelSource.MODE_N;
        }else {
            mode = ModelSource.MODE_MND;
        }
        return new ModelSource<ArrayList<PrizeRecordBean>, AccessControlServerInterface.GetOpenDooRewardrRecord>(context,serverOption, getOpenDooRewardrRecord,new Func1<String, ArrayList<PrizeRecordBean>>() {
            @Override
            public ArrayList<PrizeRecordBean> call(String resultData) {
                // The TypeToken keeps the list's element type, so Gson builds PrizeRecordBean
                // items rather than generic maps.
                return new Gson().fromJson(resultData,new TypeToken<ArrayList<PrizeRecordBean>>(){}.getType());
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMemoryFun(new Func1<AccessControlServerInterface.GetOpenDooRewardrRecord, ArrayList<PrizeRecordBean>>() {
                    @Override
                    public ArrayList<PrizeRecordBean> call(AccessControlServerInterface.GetOpenDooRewardrRecord getOpenDoorRewardrRecord) {
                        // pageNo is boxed to Long to match the map key; a page not yet stored
                        // returns null.
                        return sPrizeRecordDataCache.getPrizeRecordListBeen(pageNo);

                    }
                }, new Action1<ArrayList<PrizeRecordBean>>() {
                    @Override
                    public void call(ArrayList<PrizeRecordBean> prizeRecordBeen) {
                        // Replaces any list already stored for that page.
                        sPrizeRecordDataCache.setPrizeRecordListBeen(pageNo, prizeRecordBeen);
                    }
                })
                .setMode(mode)
                .Observable();
    }
    /**
     * Asks the server to clear reward records for accessId with MODE_N and passes the raw reply
     * string through unchanged.
     */
    public static Observable<String> ClearRewardRecordObservable(Context context,String accessId, String userToken, ServerOption serverOption){
        AccessControlServerInterface.ClearRewardRecord clearRewardRecord = AccessControlServerInterface.ClearRewardRecord.getInstance(accessId,userToken);
        return new ModelSource<String, AccessControlServerInterface.ClearRewardRecord>(context,serverOption, clearRewardRecord,new Func1<String, String>() {
            @Override
            public String call(String resultData) {
                return resultData;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
    /**
     * The language mode from the configuration is sent with the request. MODE_MND is used, and no
     * memory cache is registered.
     */
    public static Observable<ArrayList<OpenDoorInfoBean>> getOpenDoorInfoListObservable(String accessId,String userToken){
        AccessControl.ModuleConfiguration accessControl = AccessControl.getInstance().getConfiguration();
        ServerOption serverOption = accessControl.getServerOption();
        // The language mode is taken from the configuration on each call, so a changed language
        // takes effect on the next request.
        Locale language = accessControl.getLanguageMode();
        int mode = ModelSource.MODE_MND;
        AccessControlServerInterface.GetOpenDoorInfoList getOpenDoorInfoList = AccessControlServerInterface.GetOpenDoorInfoList.getInstance(accessId,userToken,language);
        return new ModelSource<ArrayList<OpenDoorInfoBean>, AccessControlServerInterface.GetOpenDoorInfoList>(getContext(),serverOption,getOpenDoorInfoList, new Func1<String, ArrayList<OpenDoorInfoBean>>() {
            @Override
            public ArrayList<OpenDoorInfoBean> call(String openDoorInfoBean) {
                // Same list parsing as for prize records, producing OpenDoorInfoBean items.
                return new Gson().fromJson(openDoorInfoBean,new TypeToken<ArrayList<OpenDoorInfoBean>>(){}.getType());
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(mode)
                .Observable();
    }

    /**
     * Application context from the module, used by the methods that take no Context parameter.
     */
    private static Context getContext(){
        return AccessControl.getApplicationContext();
    }

    /**
     * The map is public, so code outside this class can read or change the stored pages directly
     * as well as through the methods below.
     */
    public static class PrizeRecordDataCache {
        public Map<Long, ArrayList<PrizeRecordBean>> mPrizeRecordListBeenMap = new HashMap<>();
        /**
         * Counts stored pages, not the highest page number: with pages 1 and 3 stored it returns
         * 2.
         */
        public int getPrizeRecordListPageNo() {
            return mPrizeRecordListBeenMap.entrySet().size();
        }

        public ArrayList<PrizeRecordBean> getPrizeRecordListBeen(Long pageNo) {
            return mPrizeRecordListBeenMap.get(pageNo);
        }

        /**
         * A null list can be stored, and getPrizeRecordListBeen then returns null just as for a
         * page that was never stored.
         */
        public void setPrizeRecordListBeen(long pageNo, ArrayList<PrizeRecordBean> prizeRecordListBeen) {
            mPrizeRecordListBeenMap.put(pageNo,prizeRecordListBeen);
        }
    }
}
