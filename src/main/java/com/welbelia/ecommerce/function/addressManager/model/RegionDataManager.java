/*
 * Supplies the province, city and district tree for address entry, looking it up in order in a
 * per-locale in-memory map, then a per-locale JSON string kept through Helper_SpV2, and last in
 * three server requests whose flat results are joined into one tree. The network path writes its
 * result back to both the memory map and the store, so later calls stop at the first or second
 * source. Memory entries live in the static sCache until destroyCache replaces it; stored entries
 * are keyed by locale and are not touched by that.
 */
package com.welbelia.ecommerce.function.addressManager.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.function.addressManager.model.bean.CityBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.DistrictBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.ProvinceBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

public class RegionDataManager {
    /**
     * Prefix for the store key; the locale's toString is appended, e.g. Locale.CHINA gives
     * "RegionData_zh_CN", so each language keeps its own stored copy.
     */
    public static final String REGION_DATA = "RegionData_";
    /**
     * Shared by all callers and reassigned by destroyCache, so code should read it through this
     * field each time instead of holding its own reference.
     */
    public static SampleCache sCache = new SampleCache();

    public static class SampleCache {
        /**
         * Keyed by Locale.toString(), the same string used in the store key; a locale never stored
         * returns null, which getRegionObservable treats as a miss.
         */
        private Map<String, ArrayList<ProvinceBean>> mProvinceBeansBeanListMap = new HashMap<>();

        public ArrayList<ProvinceBean> getRegionList(Locale languageMode) {
            return mProvinceBeansBeanListMap.get(languageMode.toString());
        }

        public void putRegionList(Locale languageMode, ArrayList<ProvinceBean> provinceBeanArrayList) {
            mProvinceBeansBeanListMap.put(languageMode.toString(), provinceBeanArrayList);
        }
    }

    /**
     * Drops every language from memory at once; stored copies stay, so the next lookup falls back
     * to the store before the network.
     */
    public static void destroyCache() {
        sCache = new SampleCache();
    }

    /**
     * 获取省市区的数据，优先查找内存缓存，失败后查找磁盘缓存，继续失败获取网络数据；直到数据可用
     */
    public static Observable<ArrayList<ProvinceBean>> getRegionObservable(UserInterface user) {
        // The locale is read once here, so all three sources use the same language even if the
        // configuration changes while they run.
        Locale languageMode = ECommerce.getConfiguration().getLanguageMode();
        // concat subscribes to the sources one after another and first takes the earliest list
        // that is non-null and non-empty, then unsubscribes, so later sources are not subscribed
        // once one succeeds. The memory and store values are read when this method runs, because
        // Observable.just receives them immediately. If every source yields null or an empty list,
        // first ends with NoSuchElementException.
        return Observable.concat(getRegionFromCache(languageMode), getRegionFromDisk(languageMode),
                getRegionFromNetworkObservable(languageMode, user)).
                first(new Func1<ArrayList<ProvinceBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ProvinceBean> provinceBeen) {
                        return provinceBeen != null && provinceBeen.size() > 0;
                    }
                });
    }

    private static Observable<? extends ArrayList<ProvinceBean>> getRegionFromDisk(Locale languageMode) {
        // A missing key returns the empty-string default, which Gson parses to null; that null is
        // still emitted and rejected by the filter in getRegionObservable, moving the chain on to
        // the network. Malformed stored JSON throws here, while the chain is being assembled.
        String jsonStr = (String) Helper_SpV2
                .get(ECommerce.getContext(), getRegionListStorageKey(languageMode), "");
        ArrayList<ProvinceBean> data = new Gson()
                .fromJson(jsonStr, new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
        return Observable.just(data);
    }

    private static String getRegionListStorageKey(Locale languageMode) {
        return REGION_DATA + languageMode.toString();
    }

    private static Observable<? extends ArrayList<ProvinceBean>> getRegionFromCache(Locale languageMode) {
        // Emits null on a miss instead of completing empty, so the value reaches the non-empty
        // filter like any other result.
        return Observable.just(sCache.getRegionList(languageMode));
    }

    /**
     * 获取树形结构的远程数据，并将其缓存到内存和磁盘
     */
    public static Observable<ArrayList<ProvinceBean>> getRegionFromNetworkObservable(final Locale languageMode, UserInterface user) {
        // Joins the three flat lists into a tree by id: each district is attached to every city
        // with an equal city id, then each city to every province with an equal province id.
        // Example: city C1 with districts whose city ids are C1, C1 and C2 receives the first two.
        // Unmatched items are left out of the tree, the input beans are changed in place, and a
        // null parent id on a district or city throws.
        Func3<ArrayList<DistrictBean>, ArrayList<CityBean>, ArrayList<ProvinceBean>, ArrayList<ProvinceBean>> zip_func = new Func3<ArrayList<DistrictBean>, ArrayList<CityBean>, ArrayList<ProvinceBean>, ArrayList<ProvinceBean>>() {
            @Override
            public ArrayList<ProvinceBean> call(ArrayList<DistrictBean> districtBeanArrayList,
                                                ArrayList<CityBean> cityBeanArrayList,
                                                ArrayList<ProvinceBean> provinceBeanArrayList) {

                for (CityBean cityBean : cityBeanArrayList) {
                    String cityId = cityBean.getCityId();
                    for (DistrictBean districtBean : districtBeanArrayList) {
                        if (districtBean.getCityId().equals(cityId)) {
                            cityBean.addDistrict(districtBean);
                        }
                    }
                }

                for (ProvinceBean provinceBean : provinceBeanArrayList) {
                    String provinceId = provinceBean.getProvinceId();
                    for (CityBean cityBean : cityBeanArrayList) {
                        if (cityBean.getProvinceId().equals(provinceId)) {
                            provinceBean.addCity(cityBean);
                        }
                    }
                }
                return provinceBeanArrayList;
            }
        };
        // zip waits for one list from each request and calls the joiner once; if any request
        // errors, the result errors and neither cache is written. The argument order must match
        // zip_func's parameter order: districts, cities, provinces.
        return Observable.zip(
                getDistrictListObservable(languageMode, user),
                getCityListObservable(languageMode, user),
                getProvinceListObservable(languageMode, user),
                zip_func)
                .doOnNext(new Action1<ArrayList<ProvinceBean>>() {
                    @Override
                    public void call(ArrayList<ProvinceBean> provinceBeen) {
                        // Caches are written only after a successful join: memory first, then the
                        // store as Gson JSON under the per-locale key that getRegionFromDisk reads
                        // back with the same list type.
                        sCache.putRegionList(languageMode, provinceBeen);
                        //write data to disk
                        Context context = ECommerce.getContext();
                        String str = new Gson().toJson(provinceBeen);
                        Helper_SpV2.put(context, getRegionListStorageKey(languageMode), str);
                    }
                });
    }

    /**
     * 获取省列表接口
     */
    @SuppressWarnings("unchecked")
    public static Observable<ArrayList<ProvinceBean>> getProvinceListObservable(Locale languageMode, UserInterface user) {
        // Region lists come from the estate server option, not the merchant option used by the
        // address requests; the language id uses the same three candidates as
        // AddressServerInterface.
        Context ctx = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();
        int languageId = SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3),
                Integer.valueOf(2), Integer.valueOf(1)).intValue();
        RegionServerInterface.GetAllProvince requestArg = new RegionServerInterface.GetAllProvince(user, languageId);
        // Parses the raw response into the list; Gson returns null for an empty body, which the
        // validity check below rejects.
        Func1<String, ArrayList<ProvinceBean>> parser = new Func1<String, ArrayList<ProvinceBean>>() {
            @Override
            public ArrayList<ProvinceBean> call(String s) {
                return new Gson().
                        fromJson(s, new TypeToken<ArrayList<ProvinceBean>>() {
                        }.getType());
            }
        };
        // ModelSource sends the request and runs this parser; the validity check rejects null or
        // empty lists, and server error codes go through the shared pre-handler. The city and
        // district methods below build the same chain with another request class and element type.
        return new ModelSource<ArrayList<ProvinceBean>, HttpRequestable>(ctx, serverOption, requestArg, parser).
                setIsDataValidFun(new Func1<ArrayList<ProvinceBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ProvinceBean> provinceBeen) {
                        return provinceBeen != null && provinceBeen.size() > 0;
                    }
                }).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ProvinceBean>>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * 获取市列表接口
     */
    @SuppressWarnings("unchecked")
    public static Observable<ArrayList<CityBean>> getCityListObservable(Locale languageMode, UserInterface user) {
        Context ctx = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();
        int languageId = SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3),
                Integer.valueOf(2), Integer.valueOf(1)).intValue();
        // Only the request class and element type differ from the province method; keeping the
        // three chains alike keeps their validity and error handling the same inside zip.
        RegionServerInterface.GetAllCity requestArg = new RegionServerInterface.GetAllCity(user, languageId);
        Func1<String, ArrayList<CityBean>> parser = new Func1<String, ArrayList<CityBean>>() {
            @Override
            public ArrayList<CityBean> call(String s) {
                return new Gson().
                        fromJson(s, new TypeToken<ArrayList<CityBean>>() {
                        }.getType());
            }
        };
        return new ModelSource<ArrayList<CityBean>, HttpRequestable>(ctx, serverOption, requestArg, parser).
                setIsDataValidFun(new Func1<ArrayList<CityBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<CityBean> cities) {
                        return cities != null && cities.size() > 0;
                    }
                }).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<CityBean>>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * 获取区列表接口
     */
    @SuppressWarnings("unchecked")
    public static Observable<ArrayList<DistrictBean>> getDistrictListObservable(Locale languageMode, UserInterface user) {
        Context ctx = ECommerce.getContext();
        ServerOption serverOption = ECommerce.getConfiguration().getEstateServerOption();
        int languageId = SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3),
                Integer.valueOf(2), Integer.valueOf(1)).intValue();
        // Districts are requested through GetAllArea, the only region request here that returns a
        // non-null type tag.
        RegionServerInterface.GetAllArea requestArg = new RegionServerInterface.GetAllArea(user, languageId);
        Func1<String, ArrayList<DistrictBean>> parser = new Func1<String, ArrayList<DistrictBean>>() {
            @Override
            public ArrayList<DistrictBean> call(String s) {
                return new Gson().
                        fromJson(s, new TypeToken<ArrayList<DistrictBean>>() {
                        }.getType());
            }
        };
        return new ModelSource<ArrayList<DistrictBean>, HttpRequestable>(ctx, serverOption, requestArg, parser).
                setIsDataValidFun(new Func1<ArrayList<DistrictBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<DistrictBean> cities) {
                        return cities != null && cities.size() > 0;
                    }
                }).
                setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<DistrictBean>>createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }

}
