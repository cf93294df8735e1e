/*
 * Builds configured ModelSource objects that fetch lists, pages, details and editable copies of
 * one kind of business object, and that upload, delete or modify such objects. Subclasses supply
 * the requests, parsers, serializer, Context, ServerOption and Locale through abstract hooks. Each
 * public builder asks the subclass for a request, wraps a parse hook in a Func1, and sets a
 * validity check, the shared error-code pre-handler, logging and a mode. The read builders also
 * plug in memory callbacks on the sBaseCache maps, and the list and detail builders add disk
 * callbacks on one JSON map per request method name stored through Helper_SpV2. Hooks with an
 * argument in their name default to the argument-free version, so a subclass overrides them only
 * when the argument changes parsing or serialization.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_SpV2;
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
 * Each type parameter is bounded by the marker interfaces of
 * com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager, not by the nested interfaces
 * declared below, although they share simple names; argument objects must implement the
 * outer-package ones.
 */
public abstract class BaseBuzObjDataManager<T extends PageBuzObj, TResult extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.ResultType, UploadArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.UploadBuzObjArg, DeleteArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.DeleteBuzObjArg, DetailArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjDetailArg, DetailEditingArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjDetail4EditingArg, ListArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjListArg, MultiListArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.GetBuzObjMultiListArg, ModifyArg extends com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * The request method name is appended to this prefix, so each method name m gets its own
     * stored map under "KEY_HttpResultMapCache_" + m.
     */
    private static final String KEY_HttpResultMapCache = "KEY_HttpResultMapCache_";

    public interface ResultType {
    }

    public interface UploadBuzObjArg {
    }

    public interface DeleteBuzObjArg {
    }

    public interface GetBuzObjDetailArg {
        /**
         * This id is the key for both the detail memory map and the editing memory map.
         */
        String getIdStr();
    }

    /**
     * getEditingBuzObjObservable reads both flags: isLocalAdditionBuzObj chooses how the default
     * object is made, and isSaveLocalInDisk chooses the mode.
     */
    public interface GetBuzObjDetail4EditingArg {
        //标识数据是服务器返回。还是本地添加
        boolean isLocalAdditionBuzObj();

        //标识数据可否保持在本地。
        boolean isSaveLocalInDisk();
    }

    public interface GetBuzObjListArg {
    }

    public interface GetBuzObjMultiListArg {
    }

    public interface ModifyBuzObjArg {
    }

    /**
     * The callbacks built below read this field each time they run, so after destroyAllCache they
     * use the new cache; a reference taken earlier from getsBaseCache still points at the old
     * maps.
     */
    public BuzObjCache sBaseCache = new BuzObjCache();

    /**
     * Three independent maps: lists keyed by ListArg.toString(), details keyed by id, and editing
     * copies keyed by id. A missing key reads as null, and a put replaces any earlier entry for
     * that key.
     */
    public class BuzObjCache {
        private HashMap<String, List<T>> mBuzObjBeansBeanList;
        private HashMap<String, T> mBuzObjDetailMap;
        private HashMap<String, T> mEditingBuzObjMap;

        public BuzObjCache() {
            mBuzObjBeansBeanList = new HashMap<>();
            mBuzObjDetailMap = new HashMap<>();
            mEditingBuzObjMap = new HashMap<>();
        }

        public List<T> getBuzObjBeanList(String cacheKey) {
            return mBuzObjBeansBeanList.get(cacheKey);
        }

        public void setBuzObjBeanList(String cacheKey, List<T> buzObjBeanList) {
            mBuzObjBeansBeanList.put(cacheKey, buzObjBeanList);
        }

        public T getBuzObjDetail8Id(String cacheKey) {
            return mBuzObjDetailMap.get(cacheKey);
        }

        public void setBuzObjDetail4Id(String cacheKey, T buzObjDetail) {
            mBuzObjDetailMap.put(cacheKey, buzObjDetail);
        }

        public T getLocalAdditionBuzObj(String cacheKey) {
            return mEditingBuzObjMap.get(cacheKey);
        }

        public void setLocalAdditionBuzObj(String cacheKey, T buzObjDetail) {
            mEditingBuzObjMap.put(cacheKey, buzObjDetail);
        }
    }

    public BuzObjCache getsBaseCache() {
        return sBaseCache;
    }

    /**
     * Only the editing copy is removed; the detail entry with the same id and any cached lists
     * stay.
     */
    public void destroyEditingBuzObjCache8Id(String idStr) {
        this.sBaseCache.mEditingBuzObjMap.remove(idStr);
    }

    /**
     * The old maps are not cleared, only replaced, so anything still holding them keeps its data.
     */
    public void destroyAllCache() {
        this.sBaseCache = new BuzObjCache();
    }

    /**
     * Entries go into the detail map by getIdStr(), so if two objects share an id the later one
     * wins. A null list throws NullPointerException at the loop.
     */
    public void saveBuzObjList2Cache(List<T> buzObjList) {
        for (T buzObj : buzObjList) {
            String idStr = buzObj.getIdStr();
            this.sBaseCache.setBuzObjDetail4Id(idStr, buzObj);
        }
    }

    public ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page, final MultiListArg getBuzObjMultiListArg) {
        return getBuzObjMultiListObservable(page, getBuzObjMultiListArg, true);
    }

    /**
     * Always asks for page 1 and stores the result in the data set's single whole-list slot
     * instead of its per-page slot.
     */
    public ModelSource<List<T>, MutiPageRequester> getBuzObjSingleListObservable(final MultiListArg getBuzObjMultiListArg) {
        return getBuzObjMultiListObservable(1, getBuzObjMultiListArg, false);
    }

    /**
     * The request comes from the data set's getRequester8page(page), and the data set itself comes
     * from the subclass for this argument, so the argument decides which data set is cached into.
     * This builder sets no disk callbacks.
     */
    private ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page, final MultiListArg getBuzObjMultiListArg, final boolean isSaveMultiPage) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        final MultiPageBuzObjDataSet<T> lBuzObjMultiPageCache = getBuzObjMultiPageCache(getBuzObjMultiListArg);
        MutiPageRequester requester8page = lBuzObjMultiPageCache.getRequester8page(page);
        Func1<String, List<T>> parser = new Func1<String, List<T>>() {
            @Override
            public List<T> call(String json) {
                return parseBuzObjListFromResult_MultiList(page, getBuzObjMultiListArg, isSaveMultiPage, json);
            }
        };

        ModelSource<List<T>, MutiPageRequester> lModelSource = new ModelSource<List<T>, MutiPageRequester>(context, serverOption, requester8page, parser);
        lModelSource.setIsDataValidFun(new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> list) {
                // An empty list counts as invalid, the same as null.
                return list != null && list.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<List<T>>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        lModelSource.setMode(ModelSource.MODE_N);

        // With per-page saving, page 3 reads and writes only the page-3 entry of the data set;
        // without it, every call shares one list slot.
        if (isSaveMultiPage) {
            lModelSource.setMemoryFun(new Func1<MutiPageRequester, List<T>>() {
                @Override
                public List<T> call(MutiPageRequester requestable) {
                    return lBuzObjMultiPageCache.getPageBuzObjList8page(page);
                }
            }, new Action1<List<T>>() {
                @Override
                public void call(List<T> buzObjList) {
                    lBuzObjMultiPageCache.setPageBuzObjList4page(page, buzObjList);
                }
            });
        } else {
            lModelSource.setMemoryFun(new Func1<MutiPageRequester, List<T>>() {
                @Override
                public List<T> call(MutiPageRequester requestable) {
                    return lBuzObjMultiPageCache.getBuzPageObjList();
                }
            }, new Action1<List<T>>() {
                @Override
                public void call(List<T> buzObjList) {
                    lBuzObjMultiPageCache.setBuzPageObjList(buzObjList);
                }
            });
        }

        return lModelSource;
    }

    protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(MultiListArg getBuzObjMultiListArg);

    protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int page, MultiListArg getBuzObjMultiListArg);

    protected abstract List<T> parseBuzObjListFromResult(String json);

    /**
     * Overriding lets a subclass use the page or the argument while parsing; by default both are
     * ignored.
     */
    protected List<T> parseBuzObjListFromResult_MultiList(int page, MultiListArg multiListArg, boolean isSaveMultiPage, String json) {
        return parseBuzObjListFromResult(json);
    }

    /**
     * Memory and disk entries are both keyed by getBuzObjListArg.toString(), and the disk map is
     * chosen by the request's method name.
     */
    public ModelSource<List<T>, HttpRequestable> getBuzObjListObservable(final ListArg getBuzObjListArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable lHttpRequestable = createGetBuzObjListRequestable(getLanguageMode(), getBuzObjListArg);
        Func1<String, List<T>> parser = new Func1<String, List<T>>() {
            @Override
            public List<T> call(String json) {
                return parseBuzObjListFromResult_List(getBuzObjListArg, json);
            }
        };

        ModelSource<List<T>, HttpRequestable> lModelSource = new ModelSource<>(context, serverOption, lHttpRequestable, parser);
        lModelSource.setIsDataValidFun(new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> list) {
                return list != null && list.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<List<T>>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        lModelSource.setMode(ModelSource.MODE_N);

        lModelSource.setMemoryFun(new Func1<HttpRequestable, List<T>>() {
            @Override
            public List<T> call(HttpRequestable requestable) {
                // Two arguments with equal toString() share one cache entry. An argument class
                // that keeps Object.toString() gets an identity-based key, so a fresh argument
                // object never finds an earlier entry.
                return sBaseCache.getBuzObjBeanList(getBuzObjListArg.toString());
            }
        }, new Action1<List<T>>() {
            @Override
            public void call(List<T> buzObjList) {
                sBaseCache.setBuzObjBeanList(getBuzObjListArg.toString(), buzObjList);
            }
        });

        lModelSource.setDiskFun(
                new Func1<HttpRequestable, String>() {
                    @Override
                    public String call(HttpRequestable requestable) {
                        String key = getBuzObjListArg.toString();
                        // getHttpResultMapCache4Disk reloads the whole stored map on every read,
                        // so this returns null when the key is absent.
                        HashMap<String, String> mapCache = BaseBuzObjDataManager.this.getHttpResultMapCache4Disk(requestable.getMethodName());
                        return mapCache.get(key);
                    }
                },
                new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // Read-modify-write: the whole map for this method name is loaded, the
                        // entry for this key is added or replaced, and the whole map is saved
                        // again.
                        String key = getBuzObjListArg.toString();
                        String methodName = lHttpRequestable.getMethodName();
                        HashMap<String, String> mapCache = BaseBuzObjDataManager.this.getHttpResultMapCache4Disk(methodName);
                        mapCache.put(key, json);
                        savePatrolTaskMapCache2Disk(mapCache, methodName);
                    }
                }
        );
        return lModelSource;
    }

    /**
     * On an empty or absent stored value it returns a new empty map and saves it, which stores ""
     * again because empty maps are written as "". Otherwise the stored JSON is parsed with Gson
     * into a String-to-String map.
     */
    private HashMap<String, String> getHttpResultMapCache4Disk(String methodName) {
        String nKey = methodName;
        String taskMapCacheJsonStr_In_SP = (String) Helper_SpV2.get(getContext(), KEY_HttpResultMapCache + nKey, "");
        if (TextUtils.isEmpty(taskMapCacheJsonStr_In_SP)) {
            HashMap<String, String> httpResultMapCache = new HashMap<>();
            savePatrolTaskMapCache2Disk(httpResultMapCache, nKey);
            return httpResultMapCache;
        } else {
            return new Gson().fromJson(taskMapCacheJsonStr_In_SP, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
    }

    /**
     * A null or empty map is written as "", which getHttpResultMapCache4Disk treats as no data.
     * For example, a map with key a and value x is stored as {"a":"x"}.
     */
    public void savePatrolTaskMapCache2Disk(HashMap<String, String> httpResultMapCache, String methodName) {
        Context context = getContext();

        String nKey = methodName;

        String json = "";
        if (!(httpResultMapCache == null || httpResultMapCache.size() == 0)) {
            json = new Gson().toJson(httpResultMapCache);
        }

        Helper_SpV2.put(context, KEY_HttpResultMapCache + nKey, json);
    }

    protected abstract HttpRequestable createGetBuzObjListRequestable(Locale mode, ListArg getBuzObjListArg);

    protected List<T> parseBuzObjListFromResult_List(ListArg listArg, String json) {
        return parseBuzObjListFromResult(json);
    }

    /**
     * The request is the detail request, but memory uses the separate editing map, so an edited
     * copy never lands in the detail cache read by getBuzObjDetailObservable.
     */
    public ModelSource<T, HttpRequestable> getEditingBuzObjObservable(final DetailArg getBuzObjDetailArg, final DetailEditingArg getBuzObjDetail4EditingArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);
        Func1<String, T> parser = new Func1<String, T>() {
            @Override
            public T call(String json) {
                return parseSingleBuzObjFromEditingResult(getBuzObjDetailArg, getBuzObjDetail4EditingArg, json);
            }
        };

        ModelSource<T, HttpRequestable> lModelSource = new ModelSource<>(context, serverOption, requestable, parser);
        // The mode depends on whether the editing copy may be kept on disk: MODE_MDC when it may,
        // MODE_MC when it may not.
        int modeVal = getBuzObjDetail4EditingArg.isSaveLocalInDisk() ? ModelSource.MODE_MDC : ModelSource.MODE_MC;
        lModelSource.setIsDataValidFun(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T buzObj) {
                return buzObj != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<T>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        lModelSource.setMode(modeVal);

        // The first function supplies the default object as an Observable, and the second turns
        // such an object into a String through serializationBuzObj.
        lModelSource.setDefaultCreator(new Func1<HttpRequestable, Observable<T>>() {
            @Override
            public Observable<T> call(HttpRequestable httpRequestable) {
                if (getBuzObjDetail4EditingArg.isLocalAdditionBuzObj()) {
                    // The hook returns a plain object, so it is wrapped in a one-item Observable.
                    return Observable.just(createDefaultBuzObjObservable(getBuzObjDetail4EditingArg));
                } else {
                    // Otherwise the object is obtained from the server-side detail, copied through
                    // serialization.
                    return getDuplicatedBudObjObservable(getBuzObjDetailArg);
                }
            }
        }, new Func1<T, String>() {
            @Override
            public String call(T buzObj) {
                return serializationBuzObj(buzObj);
            }
        });

        // Memory reads and writes go by getIdStr(), the same key destroyEditingBuzObjCache8Id
        // removes.
        lModelSource.setMemoryFun(new Func1<HttpRequestable, T>() {
            @Override
            public T call(HttpRequestable requestable) {
                String idStr = getBuzObjDetailArg.getIdStr();
                return sBaseCache.getLocalAdditionBuzObj(idStr);
            }
        }, new Action1<T>() {
            @Override
            public void call(T buzObj) {
                String idStr = getBuzObjDetailArg.getIdStr();
                sBaseCache.setLocalAdditionBuzObj(idStr, buzObj);
            }
        });

        return lModelSource;
    }

    protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale mode, DetailArg getBuzObjDetailArg);

    protected T parseSingleBuzObjFromEditingResult(DetailArg detailArg, DetailEditingArg detailEditingArg, String json) {
        return parseSingleBuzObjFromResult(json);
    }

    protected abstract T parseSingleBuzObjFromResult(String json);

    protected abstract T createDefaultBuzObjObservable(DetailEditingArg getBuzObjDetail4EditingArg);

    /**
     * The fetch goes through the full detail ModelSource, including its caches. Each emitted
     * object is then serialized with serializationBuzObj_Detail and parsed back with
     * parseSingleBuzObjFromResult, so the editing copy is the result of that parse, not the
     * fetched instance.
     */
    private Observable<T> getDuplicatedBudObjObservable(final DetailArg getBuzObjDetailArg) {
        return getBuzObjDetailObservable(getBuzObjDetailArg).Observable().map(new Func1<T, T>() {
            @Override
            public T call(T buzObj) {
                String s = serializationBuzObj_Detail(getBuzObjDetailArg, buzObj);
                return parseSingleBuzObjFromResult(s);
            }
        });
    }

    protected abstract String serializationBuzObj(T buzObj);

    protected String serializationBuzObj_Detail(DetailArg detailArg, T buzObj) {
        return serializationBuzObj(buzObj);
    }

    /**
     * Memory is keyed by getIdStr(), but the disk entry is keyed by getBuzObjDetailArg.toString()
     * inside the map for the request's method name.
     */
    public ModelSource<T, HttpRequestable> getBuzObjDetailObservable(final DetailArg getBuzObjDetailArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable lHttpRequestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);
        Func1<String, T> parser = new Func1<String, T>() {
            @Override
            public T call(String json) {
                return parseSingleBuzObjFromResult_Detail(getBuzObjDetailArg, json);
            }
        };

        ModelSource<T, HttpRequestable> lModelSource = new ModelSource<>(context, serverOption, lHttpRequestable, parser);
        lModelSource.setIsDataValidFun(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T buzObj) {
                return buzObj != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<T>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        lModelSource.setMode(ModelSource.MODE_N);

        lModelSource.setMemoryFun(new Func1<HttpRequestable, T>() {
            @Override
            public T call(HttpRequestable requestable) {
                String idStr = getBuzObjDetailArg.getIdStr();
                return BaseBuzObjDataManager.this.sBaseCache.getBuzObjDetail8Id(idStr);
            }
        }, new Action1<T>() {
            @Override
            public void call(T buzObj) {
                String idStr = getBuzObjDetailArg.getIdStr();
                BaseBuzObjDataManager.this.sBaseCache.setBuzObjDetail4Id(idStr, buzObj);
            }
        });

        lModelSource.setDiskFun(
                new Func1<HttpRequestable, String>() {
                    @Override
                    public String call(HttpRequestable requestable) {
                        // The toString() of the detail argument must tell different details apart,
                        // or they share one stored JSON entry.
                        String key = getBuzObjDetailArg.toString();
                        HashMap<String, String> mapCache = BaseBuzObjDataManager.this.getHttpResultMapCache4Disk(requestable.getMethodName());
                        return mapCache.get(key);
                    }
                },
                new Action1<String>() {
                    @Override
                    public void call(String json) {
                        String key = getBuzObjDetailArg.toString();
                        String methodName = lHttpRequestable.getMethodName();
                        HashMap<String, String> mapCache = BaseBuzObjDataManager.this.getHttpResultMapCache4Disk(methodName);
                        mapCache.put(key, json);
                        savePatrolTaskMapCache2Disk(mapCache, methodName);
                    }
                }
        );
        return lModelSource;
    }

    protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale mode, DeleteArg deleteArg);

    protected T parseSingleBuzObjFromResult_Detail(DetailArg detailArg, String json) {
        return parseSingleBuzObjFromResult(json);
    }

    /**
     * Upload, delete and modify build sources with no memory or disk callbacks; only a non-null
     * parsed result counts as valid.
     */
    public ModelSource<TResult, HttpRequestable> uploadBuzObjResultObservable(final UploadArg uploadBuzObjArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createUploadBuzObjRequestable(getLanguageMode(), uploadBuzObjArg);
        Func1<String, TResult> parser = new Func1<String, TResult>() {
            @Override
            public TResult call(String json) {
                return parseResultTypeFromResult_Upload(uploadBuzObjArg, json);
            }
        };

        ModelSource<TResult, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, requestable, parser);
        modelSource.setIsDataValidFun(new Func1<TResult, Boolean>() {
            @Override
            public Boolean call(TResult result) {
                return result != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<TResult>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        modelSource.setMode(ModelSource.MODE_N);
        return modelSource;
    }

    protected abstract HttpRequestable createUploadBuzObjRequestable(Locale mode, UploadArg uploadBuzObjArg);

    protected TResult parseResultTypeFromResult_Upload(UploadArg uploadBuzObjArg, String json) {
        return parseResultTypeFromResult(json);
    }

    protected abstract TResult parseResultTypeFromResult(String json);

    /**
     * Same setup as upload, with the request and parser taken from the delete hooks.
     */
    public ModelSource<TResult, HttpRequestable> deleteBuzObjResultObservable(final DeleteArg deleteBuzObjArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createDeleteBuzObjRequestable(getLanguageMode(), deleteBuzObjArg);
        Func1<String, TResult> parser = new Func1<String, TResult>() {
            @Override
            public TResult call(String json) {
                return parseResultTypeFromResult_Delete(deleteBuzObjArg, json);
            }
        };

        ModelSource<TResult, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, requestable, parser);
        modelSource.setIsDataValidFun(new Func1<TResult, Boolean>() {
            @Override
            public Boolean call(TResult result) {
                return result != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<TResult>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        modelSource.setMode(ModelSource.MODE_N);
        return modelSource;
    }

    protected TResult parseResultTypeFromResult_Delete(DeleteArg deleteBuzObjArg, String json) {
        return parseResultTypeFromResult(json);
    }

    /**
     * Same setup as upload, with the request and parser taken from the modify hooks.
     */
    public ModelSource<TResult, HttpRequestable> modifyBuzObjResultObservable(final ModifyArg modifyBuzObjArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = createModifyBuzObjRequestable(getLanguageMode(), modifyBuzObjArg);
        Func1<String, TResult> parser = new Func1<String, TResult>() {
            @Override
            public TResult call(String json) {
                return parseResultTypeFromResult_Modify(modifyBuzObjArg, json);
            }
        };

        ModelSource<TResult, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, requestable, parser);
        modelSource.setIsDataValidFun(new Func1<TResult, Boolean>() {
            @Override
            public Boolean call(TResult result) {
                return result != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<TResult>createPreHandleErrorcodeFunc()).setLogMode(true, true);
        modelSource.setMode(ModelSource.MODE_N);
        return modelSource;
    }

    protected TResult parseResultTypeFromResult_Modify(ModifyArg modifyBuzObjArg, String json) {
        return parseResultTypeFromResult(json);
    }

    protected abstract HttpRequestable createModifyBuzObjRequestable(Locale mode, ModifyArg modifyBuzObjArg);

    /**
     * These three hooks are called each time a source is built, so a changed Locale affects only
     * sources built afterwards.
     */
    protected abstract Context getContext();

    protected abstract ServerOption getServerOption();

    protected abstract Locale getLanguageMode();
}
