/*
 * Stores visit records as one JSON array string under KEY_VISIT_RECORD_LIST through Helper_SpV2,
 * and sends that string in a single AdDoVisit request. VRDataCache reads the whole stored string
 * on every call, parses it with Gson, appends to it and writes the full array back, so nothing is
 * held in memory between calls. uploadVisitRecord reads a snapshot first and builds the request
 * from it. It clears storage when the request is subscribed, and on error appends the snapshot
 * back through insertRecorList. When the stored value is the empty default, no request is built.
 */
package com.welbelia.do_visit.save_upload.model;

import android.content.Context;

import com.welbelia.do_visit.save_upload.model.bean.VisitRecordBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class VisitRecordDataManager {

    ///////////////////////////////////////////////////////////////////////////
    // data cache start
    ///////////////////////////////////////////////////////////////////////////

    private static VRDataCache sVRDataCache = new VRDataCache();

    public static VRDataCache getVRDataCache() {
        return sVRDataCache;
    }

    /**
     * Holds no fields; the stored string is the only copy of the list, so every caller of
     * getVRDataCache sees the same records.
     */
    public static class VRDataCache{

        /**
         * Gson is handed the empty default when nothing is stored and returns null for empty
         * input, which is why addRecord and insertRecorList replace a null list.
         */
        public ArrayList<VisitRecordBean> getRecordList(Context context){
            Gson gson = new Gson();
            return gson.fromJson(getRecordListString(context),new TypeToken<ArrayList<VisitRecordBean>>(){}.getType());
        }

        /**
         * Rewrites the whole array each time; with 3 records stored, adding one parses 3, appends,
         * and writes a 4-element array. A null bean leaves storage untouched.
         */
        public void addRecord(Context context,VisitRecordBean bean){
            if (bean != null){
                Gson gson = new Gson();
                ArrayList<VisitRecordBean> list = getRecordList(context);
                if (list == null) list = new ArrayList<>();
                list.add(bean);
                Helper_SpV2.put(context,KEY_VISIT_RECORD_LIST,gson.toJson(list));
            }

        }
        /**
         * Same read, append and write as addRecord but for a batch; a null or empty list returns
         * without touching storage.
         */
        public void insertRecorList(Context context,ArrayList<VisitRecordBean> records){
            if (records != null && records.size() > 0){
                Gson gson = new Gson();
                ArrayList<VisitRecordBean> list = getRecordList(context);
                if (list == null) list = new ArrayList<>();
                list.addAll(records);
                Helper_SpV2.put(context,KEY_VISIT_RECORD_LIST,gson.toJson(list));
            }

        }

        /**
         * Removes the key, so the next read falls back to the empty default and uploadVisitRecord
         * takes its no-data branch.
         */
        public void removeAllRecords(Context context){
            Helper_SpV2.remove(context,KEY_VISIT_RECORD_LIST);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // data cache end
    ///////////////////////////////////////////////////////////////////////////

    private static String getRecordListString(Context context){
        // The empty default is what uploadVisitRecord compares against; the cast relies on this
        // key only ever holding the JSON strings written above.
        return (String) Helper_SpV2.get(context,KEY_VISIT_RECORD_LIST,"");
    }

    public static final int NET_WORK_TIMEOUT = 6000;
    /**
     * Shared by every read, write and removal here; records stored under an earlier key value
     * would no longer be found.
     */
    public static final String KEY_VISIT_RECORD_LIST = "KEY_VISIT_RECORD_LIST";

    ///////////////////////////////////////////////////////////////////////////
    // upload
    ///////////////////////////////////////////////////////////////////////////


    public static Observable<String> uploadVisitRecord(Context context, String appMerchantId, String identification,
                                                       String deviceModel, String resolution, ServerOption serverOption){

        //upload and remove data from local cache
        String jsonStr = getRecordListString(context);
        // Final copies for the anonymous callbacks; sentJsonStr pins the exact batch that was
        // read, so later writes do not change what the error path restores.
        final Context appContext = context;
        final String sentJsonStr = jsonStr;
        // The local copy is cleared when the request is subscribed, so records are never sent
        // twice. A failed upload writes that batch back.

        if (!jsonStr.equals("")){
            // The stored JSON goes into the Jsonstr argument unchanged, without being parsed and
            // re-serialized.
            VisitRecordInterfaces.AdDoVisit adDoVisit =
                    VisitRecordInterfaces.AdDoVisit.getInstance(appMerchantId,identification,deviceModel,resolution,jsonStr);

            return new ModelSource<>(context,serverOption,adDoVisit,new Func1<String, String>() {
                @Override
                public String call(String s) {
                    return s;
                }
            }).setIfThrowOutNetworkException(false)
                    .setTimeout(NET_WORK_TIMEOUT)
                    .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                    .setMode(ModelSource.MODE_N)
                    .setLogMode(true,true)
                    .Observable()
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Clearing runs at subscription, not when the Observable is built, so
                            // building it without subscribing leaves storage intact.
                            getVRDataCache().removeAllRecords(appContext);
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Parses the sent snapshot rather than current storage, so records
                            // added while the request ran stay in place and the failed batch is
                            // appended after them.
                            ArrayList<VisitRecordBean> records = new Gson().fromJson(sentJsonStr,
                                    new TypeToken<ArrayList<VisitRecordBean>>(){}.getType());
                            getVRDataCache().insertRecorList(appContext, records);
                        }
                    });
        }else {
            // Emits one informational string and completes, with no request made.
            return Observable.just("All record uploaded already!");
        }
    }

}
