/*
 * Builds configured ModelSource tasks that list, page, fetch, edit, upload, delete and modify one
 * kind of business object, with subclasses supplying the requests, parsers and serializer. Each
 * public task method pairs a request from an abstract factory with a parser hook, a validity rule,
 * the shared server error-code pre-handler, a mode, and, for reads, memory and disk cache
 * reader/writer pairs. Memory caching goes through the two BuzObjCache fields, keyed by the
 * argument's toString() for lists and by getIdStr() for details and editing copies. Disk caching
 * keeps one JSON string-to-string map per request method name, stored through Helper_SpV2, holding
 * raw server results that are parsed again on read.
 */
package com.welbelia.access.fun.accesscredentials;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * T is the object type, T1 the parsed result of upload, delete and modify, and each ARG type is
 * the argument of one operation; every bound points to the nested interfaces of the class with the
 * same name in com.welbelia.Module.moduleImpl.model.buzObj.
 */
public abstract class BaseBuzObjDataManager<T extends PageBuzObj,
        T1 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.ResultType,
        ARG1 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.UploadBuzObjArg,
        ARG2 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.DeleteBuzObjArg,
        ARG3 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjDetailArg,
        ARG7 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        ARG4 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjListArg,
        ARG5 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjMultiListArg,
        ARG6 extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * Memory cache used by the single-list, detail, editing and saveBuzObjList2Cache paths;
     * destroyAllCache swaps it for a new instance.
     */
    public BuzObjCache sBaseCache = new BuzObjCache();
    /**
     * Memory cache for the multi-page path; of its three maps, only the list map is read or
     * written, by getBuzObjMultiListObservable.
     */
    public BuzObjCache sMultiBaseCache = new BuzObjCache();

    protected abstract Context getContext();

    protected abstract Locale getLanguageMode();

    protected abstract ServerOption getServerOption();

    /**
     * Called once per getBuzObjListObservable call with the current language, so the request is
     * fixed when the task is built.
     */
    protected abstract HttpRequestable createGetBuzObjListRequestable(Locale languageMode, ARG4 getBuzObjListArg);

    protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, ARG3 getBuzObjDetailArg);

    protected abstract HttpRequestable createUploadBuzObjRequestable(Locale languageMode, ARG1 uploadBuzObjArg);

    protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, ARG2 deleteBuzObjArg);

    protected abstract HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ARG6 modifyBuzObjArg);

    /**
     * Declared for multi-page requests, but the task builder here takes its requester from
     * getBuzObjMultiPageCache instead of calling this.
     */
    protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, ARG5 getBuzObjMultiListArg);

    /**
     * Default parser behind every list hook, for both single and multi-page results.
     */
    protected abstract List<T> parseBuzObjListFromResult(String result);

    /**
     * Default parser for detail and editing results, and the second half of the
     * serialize-then-parse copy in getDuplicatedBudObjObservable.
     */
    protected abstract T parseSingleBuzObjFromResult(String result);

    /**
     * Default parser shared by the upload, delete and modify hooks.
     */
    protected abstract T1 parseResultTypeFromResult(String result);

    /**
     * Despite the name it returns a plain object; the editing default creator wraps it in
     * Observable.just when the object is a local addition.
     */
    protected abstract T createDefaultBuzObjObservable(ARG7 getBuzObjDetail4EditingArg);

    /**
     * Used as the serializer paired with the editing default creator and as the default of
     * serializationBuzObj_Detail.
     */
    protected abstract String serializationBuzObj(T buzObj);

    /**
     * Supplies a data set per argument whose getRequester8page(page) gives the requester for that
     * page.
     */
    protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(ARG5 getBuzObjMultiListArg);

    public interface UploadBuzObjArg {
    }

    public interface DeleteBuzObjArg {
    }

    public interface GetBuzObjDetailArg {
        /**
         * Key for both the detail map and the editing map in BuzObjCache, so two args with the
         * same id share those entries.
         */
        String getIdStr();
    }

    public interface GetBuzObjDetail4EditingArg {
        /**
         * True makes the editing default creator build a fresh object instead of copying the
         * server detail.
         */
        boolean isLocalAdditionBuzObj();
        /**
         * Chooses MODE_MDC over MODE_MC for the editing task.
         */
        boolean isSaveLocalInDisk();
    }

    public interface GetBuzObjListArg {
    }

    public interface GetBuzObjMultiListArg {
    }

    public interface ModifyBuzObjArg {
    }

    public interface ResultType {
    }

    /**
     * Returns the current instance; a reference taken before destroyAllCache keeps pointing at the
     * replaced cache.
     */
    public BuzObjCache getsBaseCache() {
        return sBaseCache;
    }

    /**
     * Drops only the editing copy for this id; the detail entry and any list entries that contain
     * the object stay.
     */
    public void destroyEditingBuzObjCache8Id(String idStr) {
        sBaseCache.mEditingBuzObjMap.remove(idStr);
    }

    /**
     * Replaces only sBaseCache, so sMultiBaseCache and the disk maps keep their entries.
     */
    public void destroyAllCache() {
        sBaseCache = new BuzObjCache();
    }

    /**
     * Stores each object in the detail map under its getIdStr(), so a later detail task for that
     * id can find it in memory; with duplicate ids the last one in the list wins.
     */
    public void saveBuzObjList2Cache(List<T> buzObjs) {
        {
            for (T buzObj : buzObjs) {
                String idStr = buzObj.getIdStr();
                sBaseCache.setBuzObjDetail4Id(idStr, buzObj);
            }
        }
    }

    /**
     * Inner, non-static class so its maps use the manager's T; it holds three independent maps
     * with no link between a list entry and the detail entries of its items.
     */
    public class BuzObjCache {
        /**
         * key : 列表请求参数的toString()
         * 列表请求的结果缓存
         */
        private HashMap<String, List<T>> mBuzObjBeansBeanList = new HashMap<>();

        /**
         * key : idStr
         * 详情请求的结果缓存
         */
        private HashMap<String, T> mBuzObjDetailMap = new HashMap<>();

        /**
         * key : idStr
         * 本地创建的 或者正在编辑中的还未上传的BuzObj
         */
        private HashMap<String, T> mEditingBuzObjMap = new HashMap<>();

        /**
         * Returns null when nothing was stored under the key.
         */
        public List<T> getBuzObjBeanList(String cacheKey) {
            return mBuzObjBeansBeanList.get(cacheKey);
        }

        /**
         * Replaces any list stored earlier under the same key.
         */
        public void setBuzObjBeanList(String cacheKey, List<T> buzObjs) {
            mBuzObjBeansBeanList.put(cacheKey, buzObjs);
        }

        public T getBuzObjDetail8Id(String idStr) {
            return mBuzObjDetailMap.get(idStr);
        }

        public void setBuzObjDetail4Id(String idStr, T buzObj) {
            mBuzObjDetailMap.put(idStr, buzObj);
        }

        /**
         * Reads the editing map, which holds both local additions and copies being edited.
         */
        public T getLocalAdditionBuzObj(String idStr) {
            return mEditingBuzObjMap.get(idStr);
        }

        public void setLocalAdditionBuzObj(String idStr, T buzObj) {
            mEditingBuzObjMap.put(idStr, buzObj);
        }
    }

    /**
     * Page variant for paged lists; passes isSaveMultiPage as true to the parse hook.
     */
    public ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(int page, ARG5 getBuzObjMultiListArg) {
        return getBuzObjMultiListObservable(page, getBuzObjMultiListArg, true);
    }

    /**
     * Single-list variant that always asks for page 1 and passes isSaveMultiPage as false.
     */
    public ModelSource<List<T>, MutiPageRequester> getBuzObjSingleListObservable(ARG5 getBuzObjMultiListArg) {
        return getBuzObjMultiListObservable(1, getBuzObjMultiListArg, false);
    }

    //多页任务内存缓存
    private ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page, final ARG5 getBuzObjMultiListArg, final boolean isSaveMultiPage) {
        // Wires one page request into a ModelSource; page and isSaveMultiPage reach only the parse
        // hook, while the memory and disk keys use just the arg's toString().
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // The requester comes from the subclass's per-arg page cache rather than being created
        // here. Pages of one getBuzObjMultiListArg therefore share that data set.
        final MutiPageRequester requestable = getBuzObjMultiPageCache(getBuzObjMultiListArg).getRequester8page(page);
        // Passes page, arg and flag to the parse hook so a subclass can, for example, store page 2
        // in its data set; the default ignores all three.
        Func1<String, List<T>> resultParser = new Func1<String, List<T>>() {
            @Override
            public List<T> call(String result) {
                return parseBuzObjListFromResult_MultiList(page, getBuzObjMultiListArg, isSaveMultiPage, result);
            }
        };
        ModelSource<List<T>, MutiPageRequester> task = new ModelSource<List<T>, MutiPageRequester>(context, serverOption, requestable, resultParser);
        // A null or empty page counts as invalid data for the task.
        task.setIsDataValidFun(new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> ts) {
                return ts != null && ts.size() > 0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .setMemoryFun(new Func1<MutiPageRequester, List<T>>() {
                    @Override
                    public List<T> call(MutiPageRequester mutiPageRequester) {
                        // The memory key is getBuzObjMultiListArg.toString(). Two args must only
                        // produce equal strings when they describe the same request, or they read
                        // each other's cached lists.
                        return sMultiBaseCache.getBuzObjBeanList(getBuzObjMultiListArg.toString());
                    }
                }, new Action1<List<T>>() {
                    // The key carries no page number, so storing page 2 under the same arg
                    // replaces the list stored for page 1.
                    @Override
                    public void call(List<T> buzObjs) {
                        sMultiBaseCache.setBuzObjBeanList(getBuzObjMultiListArg.toString(), buzObjs);
                    }
                })
                .setDiskFun(new Func1<MutiPageRequester, String>() {
                    @Override
                    public String call(MutiPageRequester mutiPageRequester) {
                        // The disk cache is one string map per method name, keyed by
                        // getBuzObjMultiListArg.toString(). It holds the raw server result, which is
                        // parsed again on read.
                        return getHttpResultMapCache4Disk(mutiPageRequester.getMethodName()).get(getBuzObjMultiListArg.toString());
                    }
                }, new Action1<String>() {
                    // Reads the whole per-method map, adds this result and writes the whole map
                    // back, so each save serializes every entry for that method name.
                    @Override
                    public void call(String result) {
                        // Uses the outer requester's method name, while the reader above uses the
                        // requester handed to it by ModelSource.
                        String methodName = requestable.getMethodName();
                        HashMap<String, String> map = getHttpResultMapCache4Disk(methodName);
                        map.put(getBuzObjMultiListArg.toString(), result);
                        savePatrolTaskMapCache2Disk(map, methodName);
                    }
                });
        return task;
    }

    /**
     * Hook for subclasses that need page or arg while parsing; the default just parses the text.
     */
    protected List<T> parseBuzObjListFromResult_MultiList(int page, ARG5 getBuzObjMultiListArg, boolean isSaveMultiPage, String result) {
        return parseBuzObjListFromResult(result);
    }

    /**
     * Same wiring as the paged builder, but the request is built fresh by
     * createGetBuzObjListRequestable with the current language and the memory cache is sBaseCache.
     */
    public ModelSource<List<T>, HttpRequestable> getBuzObjListObservable(final ARG4 getBuzObjListArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = createGetBuzObjListRequestable(getLanguageMode(), getBuzObjListArg);
        Func1<String, List<T>> resultParser = new Func1<String, List<T>>() {
            @Override
            public List<T> call(String result) {
                return parseBuzObjListFromResult_List(getBuzObjListArg, result);
            }
        };
        ModelSource<List<T>, HttpRequestable> task = new ModelSource<List<T>, HttpRequestable>(context, serverOption, requestable, resultParser);
        // An empty list is treated the same as null, so an empty server answer counts as invalid
        // data for the task.
        task.setIsDataValidFun(new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> ts) {
                return ts != null && ts.size() > 0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .setMemoryFun(new Func1<HttpRequestable, List<T>>() {
                    @Override
                    public List<T> call(HttpRequestable httpRequestable) {
                        // The memory key is getBuzObjListArg.toString(), so the toString of the arg
                        // must include every request parameter.
                        return sBaseCache.getBuzObjBeanList(getBuzObjListArg.toString());
                    }
                }, new Action1<List<T>>() {
                    @Override
                    public void call(List<T> buzObjs) {
                        // Stores the parsed list under the same toString() key the reader above
                        // uses.
                        sBaseCache.setBuzObjBeanList(getBuzObjListArg.toString(), buzObjs);
                    }
                })
                .setDiskFun(new Func1<HttpRequestable, String>() {
                    @Override
                    public String call(HttpRequestable httpRequestable) {
                        // Disk entries are keyed by the arg's toString() inside the map for this
                        // request's method name.
                        return getHttpResultMapCache4Disk(httpRequestable.getMethodName()).get(getBuzObjListArg.toString());
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Same read-modify-write of the per-method map as the paged writer.
                        String methodName = requestable.getMethodName();
                        HashMap<String, String> map = getHttpResultMapCache4Disk(methodName);
                        map.put(getBuzObjListArg.toString(), result);
                        savePatrolTaskMapCache2Disk(map, methodName);
                    }
                });
        return task;
    }

    /**
     * Reads the JSON for key prefix plus methodName, e.g. KEY_HttpResultMapCache_ followed by the
     * method name; an empty or absent string yields a new empty map, and malformed JSON makes Gson
     * throw.
     */
    private HashMap<String, String> getHttpResultMapCache4Disk(String methodName) {
        String patrolTaskMapCacheString = (String) Helper_SpV2.get(getContext(), KEY_HttpResultMapCache + methodName, "");
        if (TextUtils.isEmpty(patrolTaskMapCacheString)) {
            HashMap<String, String> stringStringHashMap = new HashMap<>();//如果从来没有保存过，就new一个新的
            // Saving an empty map stores an empty string, so the next read takes this branch again
            // and gets another new map.
            savePatrolTaskMapCache2Disk(stringStringHashMap, methodName);//保存在本地
            return stringStringHashMap;
        }
        // The TypeToken keeps the HashMap<String, String> type that fromJson needs to rebuild a
        // generic map.
        Gson gson = new Gson();
        return gson.fromJson(patrolTaskMapCacheString, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * A null or empty map is stored as an empty string, which getHttpResultMapCache4Disk reads
     * back as a new empty map.
     */
    public void savePatrolTaskMapCache2Disk(HashMap<String, String> stringBooleanHashMap, String methodName) {
        String json = "";
        if (stringBooleanHashMap != null && stringBooleanHashMap.size() != 0) {
            Gson gson = new Gson();
            json = gson.toJson(stringBooleanHashMap);
        }
        Helper_SpV2.put(getContext(), KEY_HttpResultMapCache + methodName, json);
    }

    /**
     * Prefix for the per-method disk keys; the full key is this string plus the request's method
     * name.
     */
    private static final String KEY_HttpResultMapCache = "KEY_HttpResultMapCache_";

    /**
     * Hook for subclasses that need the list arg while parsing; the default parses the text alone.
     */
    protected List<T> parseBuzObjListFromResult_List(ARG4 getBuzObjListArg, String result) {
        return parseBuzObjListFromResult(result);
    }

    /**
     * Builds the task that gives an object to edit: memory comes from the editing map by id, and
     * the default creator either makes a new local object or copies the server detail.
     */
    public ModelSource<T, HttpRequestable> getEditingBuzObjObservable(final ARG3 getBuzObjDetailArg, final ARG7 getBuzObjDetail4EditingArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);
        Func1<String, T> resultParser = new Func1<String, T>() {
            @Override
            public T call(String result) {
                return parseSingleBuzObjFromEditingResult(getBuzObjDetailArg, getBuzObjDetail4EditingArg, result);
            }
        };

        // The disk flag from the editing arg is the only input that changes the mode of this task.
        int modelMode = getBuzObjDetail4EditingArg.isSaveLocalInDisk() ? ModelSource.MODE_MDC : ModelSource.MODE_MC;
        ModelSource<T, HttpRequestable> task = new ModelSource<T, HttpRequestable>(context, serverOption, requestable, resultParser);
        // Only null is invalid here, since a single object has no emptiness to check.
        task.setIsDataValidFun(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T ts) {
                return ts != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(modelMode)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<T>>() {
                    // Local additions get a subclass-built default object and make no request; any
                    // other id is copied from the detail task.
                    @Override
                    public Observable<T> call(HttpRequestable httpRequestable) {
                        if (getBuzObjDetail4EditingArg.isLocalAdditionBuzObj()) {
                            return Observable.just(createDefaultBuzObjObservable(getBuzObjDetail4EditingArg));
                        }
                        return getDuplicatedBudObjObservable(getBuzObjDetailArg);
                    }
                }, new Func1<T, String>() {
                    // Serializer passed to ModelSource together with the default creator.
                    @Override
                    public String call(T buzObj) {
                        return serializationBuzObj(buzObj);
                    }
                })
                .setMemoryFun(new Func1<HttpRequestable, T>() {
                    @Override
                    public T call(HttpRequestable httpRequestable) {
                        // The editing cache is keyed by getBuzObjDetailArg.getIdStr(), the same id as
                        // the detail cache, but in a separate map.
                        String idStr = getBuzObjDetailArg.getIdStr();
                        return sBaseCache.getLocalAdditionBuzObj(idStr);
                    }
                }, new Action1<T>() {
                    // Stores the editing copy under the detail id, in a map separate from the
                    // server detail.
                    @Override
                    public void call(T buzObj) {
                        String idStr = getBuzObjDetailArg.getIdStr();
                        sBaseCache.setLocalAdditionBuzObj(idStr, buzObj);
                    }
                });
        return task;
    }

    /**
     * Hook that lets a subclass parse editing results with both args; the default parses the text.
     */
    protected T parseSingleBuzObjFromEditingResult(ARG3 getBuzObjDetailArg, ARG7 getBuzObjDetail4EditingArg, String result) {
        return parseSingleBuzObjFromResult(result);
    }

    /**
     * Subscribes to the detail task and round-trips each result through serializationBuzObj_Detail
     * and parseSingleBuzObjFromResult, so editing starts from a value rebuilt from its serialized
     * form.
     */
    private Observable<T> getDuplicatedBudObjObservable(final ARG3 getBuzObjDetailArg) {
        return getBuzObjDetailObservable(getBuzObjDetailArg).Observable()
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T buzObj) {
                        return parseSingleBuzObjFromResult(serializationBuzObj_Detail(getBuzObjDetailArg, buzObj));
                    }
                });
    }

    /**
     * Hook for the serialize step of the copy; the default ignores the arg.
     */
    protected String serializationBuzObj_Detail(ARG3 getBuzObjDetailArg, T buzObj) {
        return serializationBuzObj(buzObj);
    }

    /**
     * Builds the detail task: memory is keyed by getIdStr() in the detail map, disk by the arg's
     * toString() in the per-method map.
     */
    public ModelSource<T, HttpRequestable> getBuzObjDetailObservable(final ARG3 getBuzObjDetailArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);
        Func1<String, T> resultParser = new Func1<String, T>() {
            @Override
            public T call(String result) {
                return parseSingleBuzObjFromResult_Detail(getBuzObjDetailArg, result);
            }
        };

        ModelSource<T, HttpRequestable> task = new ModelSource<T, HttpRequestable>(context, serverOption, requestable, resultParser);
        task.setIsDataValidFun(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T ts) {
                return ts != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .setMemoryFun(new Func1<HttpRequestable, T>() {
                    @Override
                    public T call(HttpRequestable httpRequestable) {
                        String idStr = getBuzObjDetailArg.getIdStr();
                        // Also finds objects put there by saveBuzObjList2Cache, not only earlier
                        // detail results.
                        return sBaseCache.getBuzObjDetail8Id(idStr);
                    }
                }, new Action1<T>() {
                    @Override
                    public void call(T buzObj) {
                        String idStr = getBuzObjDetailArg.getIdStr();
                        // A successful detail also overwrites any entry saveBuzObjList2Cache
                        // stored for the same id.
                        sBaseCache.setBuzObjDetail4Id(idStr, buzObj);
                    }
                })
                .setDiskFun(new Func1<HttpRequestable, String>() {
                    @Override
                    public String call(HttpRequestable httpRequestable) {
                        // Unlike memory, the disk key here is getBuzObjDetailArg.toString(), not the
                        // id. Two args with the same id but different toString values get separate
                        // disk entries.
                        return getHttpResultMapCache4Disk(httpRequestable.getMethodName()).get(getBuzObjDetailArg.toString());
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Same read-modify-write of the per-method map as the list writers.
                        String methodName = requestable.getMethodName();
                        HashMap<String, String> map = getHttpResultMapCache4Disk(methodName);
                        map.put(getBuzObjDetailArg.toString(), result);
                        savePatrolTaskMapCache2Disk(map, methodName);
                    }
                });
        return task;
    }

    /**
     * Hook for subclasses that parse a detail using its arg; the default parses the text.
     */
    protected T parseSingleBuzObjFromResult_Detail(ARG3 getBuzObjDetailArg, String result) {
        return parseSingleBuzObjFromResult(result);
    }

    /**
     * Upload, delete and modify tasks differ only in request factory and parse hook; none sets
     * memory or disk functions, and only a null result counts as invalid.
     */
    public ModelSource<T1, HttpRequestable> uploadBuzObjResultObservable(final ARG1 uploadBuzObjArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createUploadBuzObjRequestable(getLanguageMode(), uploadBuzObjArg);
        Func1<String, T1> resultParser = new Func1<String, T1>() {
            @Override
            public T1 call(String result) {
                return parseResultTypeFromResult_Upload(uploadBuzObjArg, result);
            }
        };
        ModelSource<T1, HttpRequestable> task = new ModelSource<T1, HttpRequestable>(context, serverOption, requestable, resultParser);
        task.setIsDataValidFun(new Func1<T1, Boolean>() {
            @Override
            public Boolean call(T1 ts) {
                return ts != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
        return task;
    }

    /**
     * Hook for upload-specific parsing; the default delegates to parseResultTypeFromResult.
     */
    protected T1 parseResultTypeFromResult_Upload(ARG1 uploadBuzObjArg, String result) {
        return parseResultTypeFromResult(result);
    }

    /**
     * Builds a delete task with the same settings as upload, with no memory or disk functions.
     */
    public ModelSource<T1, HttpRequestable> deleteBuzObjResultObservable(final ARG2 deleteBuzObjArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createDeleteBuzObjRequestable(getLanguageMode(), deleteBuzObjArg);
        Func1<String, T1> resultParser = new Func1<String, T1>() {
            @Override
            public T1 call(String result) {
                return parseResultTypeFromResult_Delete(deleteBuzObjArg, result);
            }
        };
        ModelSource<T1, HttpRequestable> task = new ModelSource<T1, HttpRequestable>(context, serverOption, requestable, resultParser);
        task.setIsDataValidFun(new Func1<T1, Boolean>() {
            @Override
            public Boolean call(T1 ts) {
                return ts != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
        return task;
    }

    /**
     * Hook for delete-specific parsing; the default delegates to parseResultTypeFromResult.
     */
    protected T1 parseResultTypeFromResult_Delete(ARG2 deleteBuzObjArg, String result) {
        return parseResultTypeFromResult(result);
    }

    /**
     * Builds a modify task with the same settings as upload, with no memory or disk functions.
     */
    public ModelSource<T1, HttpRequestable> modifyBuzObjResultObservable(final ARG6 modifyBuzObjArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createModifyBuzObjRequestable(getLanguageMode(), modifyBuzObjArg);
        Func1<String, T1> resultParser = new Func1<String, T1>() {
            @Override
            public T1 call(String result) {
                return parseResultTypeFromResult_Modify(modifyBuzObjArg, result);
            }
        };
        ModelSource<T1, HttpRequestable> task = new ModelSource<T1, HttpRequestable>(context, serverOption, requestable, resultParser);
        task.setIsDataValidFun(new Func1<T1, Boolean>() {
            @Override
            public Boolean call(T1 ts) {
                return ts != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
        return task;
    }

    /**
     * Hook for modify-specific parsing; the default delegates to parseResultTypeFromResult.
     */
    protected T1 parseResultTypeFromResult_Modify(ARG6 modifyBuzObjArg, String result) {
        return parseResultTypeFromResult(result);
    }
}
