/*
 * Builds RxJava observables that fetch a house list from the server and keep per-request JSON
 * results in shared preferences. Each observable wraps a GetNCHouseList request in a ModelSource,
 * parses the returned JSON into a HouseIdData list, and registers one function that reads cached
 * JSON and one callback that receives server JSON. The cache is a JSON-encoded map from a
 * token/keyword string to a result string, stored under one preference key per server method name.
 * Reading goes through getHttpResultMapCache4Disk and writing through savePatrolTaskMapCache2Disk,
 * and both use the module-wide context from getContext.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.HouseIdData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PostFormDataManager {

    /**
     * Prefix of the preference key; the request's method name is appended, so each server method
     * gets its own cached map.
     */
    private final static String KEY_HttpResultMapCache = "KEY_HttpResultMapCache_";

    /**
     * Takes the user from the module singleton. When the device is offline, it narrows the
     * returned list to entries whose house number contains keyWord.
     */
    public static Observable<ArrayList<HouseIdData>> getNCHouseListObservable(Context context, String keyWord) {
        final ServerOption serverOption = MalfunctionModule.getInstance().getBgServerOption();

        final MalfunctionClerk user = MalfunctionModule.getInstance().getUser();
        final String userId = user.getUserId();
        final String userToken = user.getUserToken();

        final ContactUsInterfaceList.GetNCHouseList request = ContactUsInterfaceList.GetNCHouseList.getInstance(userId, userToken, keyWord);
        return new ModelSource<ArrayList<HouseIdData>, ContactUsInterfaceList.GetNCHouseList>(context, serverOption, request, new Func1<String, ArrayList<HouseIdData>>() {
            @Override
            public ArrayList<HouseIdData> call(String s) {
                final Gson gson = new Gson();
                final ArrayList<HouseIdData> houseIdData = gson.fromJson(s, new TypeToken<ArrayList<HouseIdData>>() {
                }.getType());

                // A null parse result, such as for the JSON text "null", becomes an empty list, so
                // downstream code never receives null from this parser.
                return houseIdData == null ? new ArrayList<HouseIdData>() : houseIdData;
            }
        }).setIsDataValidFun(new Func1<ArrayList<HouseIdData>, Boolean>() {
            @Override
            public Boolean call(ArrayList<HouseIdData> houseIdData) {
                return houseIdData != null;
            }
        }).setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)

                .setDiskFun(new Func1<ContactUsInterfaceList.GetNCHouseList, String>() {
                    @Override
                    public String call(ContactUsInterfaceList.GetNCHouseList request) {
                        // The cache key here leaves the keyword slot empty, so a token "abc" looks
                        // up "[UserToken:abc;KeyWord:]" whatever keyWord was passed.
                        String userToken_KeyWord = "[UserToken:" + userToken + ";KeyWord:]";
                        final HashMap<String, String> cacheMap = getHttpResultMapCache4Disk(request.getMethodName());
                        final String cachedGetScheduledTasksJson = cacheMap.get(userToken_KeyWord);
                        return cachedGetScheduledTasksJson;
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String serverHouseIdDataJson) {
                    }
                })
                .Observable().map(new Func1<ArrayList<HouseIdData>, ArrayList<HouseIdData>>() {
                    @Override
                    public ArrayList<HouseIdData> call(ArrayList<HouseIdData> houseIdDatas) {

                        // Offline, the list is narrowed locally by substring match. With keyWord
                        // "12", an entry numbered "A1203" is kept and "B0450" is dropped, and an
                        // empty keyWord keeps every entry.
                        if(!SysRes.isConnected(context)){

                            ArrayList<HouseIdData> filterHouseIdDatas = new ArrayList<>();

                            for (HouseIdData houseIdData : houseIdDatas) {
                                if(houseIdData.getHouseNum().contains(keyWord)){
                                    filterHouseIdDatas.add(houseIdData);
                                }
                            }
                            return filterHouseIdDatas;
                        }

                        return houseIdDatas;
                    }
                });
    }

    /**
     * Same request as getNCHouseListObservable, but the user is passed in rather than read from
     * the module. It does no offline filtering, and both its cache key and stored entry include
     * the keyword.
     */
    public static Observable<ArrayList<HouseIdData>> getNCHouseListObservable1(Context context, String keyWord, MalfunctionClerk user) {
        final ServerOption serverOption = MalfunctionModule.getInstance().getBgServerOption();

        final String userId = user.getUserId();
        final String userToken = user.getUserToken();

        final ContactUsInterfaceList.GetNCHouseList request = ContactUsInterfaceList.GetNCHouseList.getInstance(userId, userToken, keyWord);
        return new ModelSource<ArrayList<HouseIdData>, ContactUsInterfaceList.GetNCHouseList>(context, serverOption, request, new Func1<String, ArrayList<HouseIdData>>() {
            @Override
            public ArrayList<HouseIdData> call(String s) {
                final Gson gson = new Gson();
                final ArrayList<HouseIdData> houseIdData = gson.fromJson(s, new TypeToken<ArrayList<HouseIdData>>() {
                }.getType());

                return houseIdData == null ? new ArrayList<HouseIdData>() : houseIdData;
            }
        }).setIsDataValidFun(new Func1<ArrayList<HouseIdData>, Boolean>() {
            @Override
            public Boolean call(ArrayList<HouseIdData> houseIdData) {
                return houseIdData != null;
            }
        }).setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)

                .setDiskFun(new Func1<ContactUsInterfaceList.GetNCHouseList, String>() {
                    @Override
                    public String call(ContactUsInterfaceList.GetNCHouseList request) {
                        // Token "abc" and keyword "12" give the key "[UserToken:abc;KeyWord:12]",
                        // which is the same string the write callback below uses, so reads find
                        // earlier writes.
                        String userToken_KeyWord = "[UserToken:" + userToken + ";KeyWord:" + keyWord + "]";
                        final HashMap<String, String> cacheMap = getHttpResultMapCache4Disk(request.getMethodName());
                        final String cachedGetScheduledTasksJson = cacheMap.get(userToken_KeyWord);
                        return cachedGetScheduledTasksJson;
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String serverHouseIdDataJson) {
                        // Read-modify-write: it loads the whole map for this method, replaces one
                        // entry and saves the whole map back, so an entry stored under the same
                        // key is overwritten.
                        String userToken_KeyWord = "[UserToken:" + userToken + ";KeyWord:" + keyWord + "]";

                        String methodName = request.getMethodName();
                        HashMap<String, String> cacheMap = getHttpResultMapCache4Disk(methodName);
                        cacheMap.put(userToken_KeyWord, serverHouseIdDataJson);
                        savePatrolTaskMapCache2Disk(cacheMap, methodName);
                    }
                })
                .Observable();
    }

    /**
     * Returns the cached map for a method. When nothing is stored, it writes an empty map first,
     * which savePatrolTaskMapCache2Disk stores as "", and returns a new empty map.
     */
    private static HashMap<String, String> getHttpResultMapCache4Disk(String methodName) {
        String mapJson = (String) Helper_SpV2.get(getContext(), KEY_HttpResultMapCache + methodName, "");

        if (TextUtils.isEmpty(mapJson)) {
            HashMap<String, String> map = new HashMap<>();
            savePatrolTaskMapCache2Disk(map, methodName);
            return map;
        }
        final Gson gson = new Gson();
        HashMap<String, String> map = gson.fromJson(mapJson, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map;
    }

    public static void savePatrolTaskMapCache2Disk(HashMap<String, String> map, String methodName) {
        Context context = getContext();
        String mapJson;
        // A null or empty map is stored as "" rather than "{}", so the next read takes the empty
        // branch in getHttpResultMapCache4Disk.
        if (map == null || map.size() == 0) {
            mapJson = "";
        } else {
            final Gson gson = new Gson();
            mapJson = gson.toJson(map);
        }

        Helper_SpV2.put(context, KEY_HttpResultMapCache + methodName, mapJson);
    }

    /**
     * Every cache read and write goes through the module singleton's context, not a caller's
     * context.
     */
    public static Context getContext() {
        return MalfunctionModule.getInstance().getContext();
    }
}
