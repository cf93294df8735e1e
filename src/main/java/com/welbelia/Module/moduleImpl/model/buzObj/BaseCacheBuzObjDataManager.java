/*
 * Builds configured ModelSource pipelines for one kind of business object: paged and unpaged
 * lists, a single detail, an editable copy, and upload, delete and modify calls. Each public
 * method asks the subclass for a context, server options, a locale and an HttpRequestable, wraps a
 * body-parsing function, and attaches a validity check, the shared error-code pre-handler, logging
 * and a mode. Read paths add memory callbacks backed by the BuzObjCache in sBaseCache or by the
 * subclass's MultiPageBuzObjDataSet. The list and detail paths also add disk callbacks that keep
 * raw response strings in a JSON map stored per request method name. Subclasses supply requests
 * and parsers through the abstract methods and may override the per-operation parse hooks, which
 * by default ignore their argument.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * T is the cached business object and T1 the result of upload, delete and modify. The argument
 * types map to operations as follows: ARG1 upload, ARG2 delete, ARG3 detail, ARG7 editing, ARG4
 * list, ARG5 multi-page list and ARG6 modify.
 */
public abstract class BaseCacheBuzObjDataManager<
		T extends PageBuzObj,
		T1 extends BaseBuzObjDataManager.ResultType,
		ARG1 extends BaseBuzObjDataManager.UploadBuzObjArg,
		ARG2 extends BaseBuzObjDataManager.DeleteBuzObjArg, ARG3 extends BaseBuzObjDataManager.GetBuzObjDetailArg,
		ARG7 extends BaseBuzObjDataManager.GetBuzObjDetail4EditingArg, ARG4 extends BaseBuzObjDataManager.GetBuzObjListArg,
		ARG5 extends BaseBuzObjDataManager.GetBuzObjMultiListArg, ARG6 extends BaseBuzObjDataManager.ModifyBuzObjArg>

{

	/**
	 * The request's method name is appended to this prefix, so each request method keeps its own
	 * stored map from argument string to raw body.
	 */
	private static final String KEY_HttpResultMapCache = "KEY_HttpResultMapCache_";
	/**
	 * Every ModelSource built here shares this cache. Its callbacks read the field when they run,
	 * not when they are built, so after destroyAllCache even earlier sources use the fresh cache.
	 */
	public BuzObjCache sBaseCache = new BuzObjCache();


	public BuzObjCache getsBaseCache() {
		return sBaseCache;
	}

	/**
	 * Removes only the copy stored by the editing memory callback, so the next editing read for
	 * this id finds nothing in memory.
	 */
	public void destroyEditingBuzObjCache8Id(String taskId) {
		sBaseCache.mEditingBuzObjMap.remove(taskId);
	}

	/**
	 * Drops all three BuzObjCache maps by replacing the object. Subclass multi-page data sets and
	 * the disk maps stay as they are.
	 */
	public void destroyAllCache() {
		sBaseCache = new BuzObjCache();
	}


	/**
	 * Seeds the detail map by each object's id so later detail reads for those ids hit memory.
	 * With duplicate ids the later element wins, and a null list throws.
	 */
	public void saveBuzObjList2Cache(List<T> list) {
		for (T buzObj : list) {
			String idStr = buzObj.getIdStr();
			sBaseCache.setBuzObjDetail4Id(idStr, buzObj);

		}
	}

	/**
	 * Each page is cached separately in the data set, keyed by its page number.
	 */
	public ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page, final ARG5 getBuzObjMultiListArg) {
		return getBuzObjMultiListObservable(page, getBuzObjMultiListArg, true);
	}

	/**
	 * Always requests page 1 and caches the result as the data set's single list rather than as a
	 * numbered page.
	 */
	public ModelSource<List<T>, MutiPageRequester> getBuzObjSingleListObservable(final ARG5 getBuzObjMultiListArg) {
		return getBuzObjMultiListObservable(1, getBuzObjMultiListArg, false);
	}

	/**
	 * The data set and requester are resolved once, and the callbacks below close over them
	 * together with page and isSaveMultiPage.
	 */
	private ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page, final ARG5 getBuzObjMultiListArg, final boolean isSaveMultiPage) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		final MultiPageBuzObjDataSet pageBuzObjCache = getBuzObjMultiPageCache(getBuzObjMultiListArg);
		// The requester for this page comes from the data set, so the data set also decides which
		// request is sent for the page.
		MutiPageRequester lGetStationListRequestable = pageBuzObjCache.getRequester8page(page);

		Func1<String, List<T>> bodyExtractFun = new Func1<String, List<T>>() {
			@Override
			public List<T> call(String body) {
				return parseBuzObjListFromResult_MultiList(page, getBuzObjMultiListArg, isSaveMultiPage, body);
			}
		};
		return new ModelSource<>(context, serverOption, lGetStationListRequestable, bodyExtractFun)
				.setIsDataValidFun(new Func1<List<T>, Boolean>() {
					@Override
					public Boolean call(List<T> ts) {
						// An empty list counts as invalid just like null, e.g. a body parsed to []
						// gives false.
						return !(ts == null || ts.size() <= 0);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				/*
                 *  ModelSource内部可以创建 缓存逻辑
                 * */
				.setMemoryFun(new Func1<MutiPageRequester, List<T>>() {
					@Override
					public List<T> call(MutiPageRequester getStationListRequestable) {
						// For example, page 3 in multi-page mode reads getPageBuzObjList8page(3),
						// while single-list mode ignores page and reads the one stored list.
						if (isSaveMultiPage)
							return pageBuzObjCache.getPageBuzObjList8page(page);
						return pageBuzObjCache.getBuzPageObjList();
					}
				}, new Action1<List<T>>() {
					@Override
					public void call(List<T> buzObjs) {
						if (isSaveMultiPage)
							pageBuzObjCache.setPageBuzObjList4page(page, buzObjs);
						else pageBuzObjCache.setBuzPageObjList(buzObjs);

					}

				});
	}


	/**
	 * Hook for subclasses that need the page or argument to parse. By default it delegates to the
	 * plain list parser.
	 */
	protected List<T> parseBuzObjListFromResult_MultiList(int page, ARG5 getBuzObjMultiListArg, boolean isSaveMultiPage, String body) {
		return parseBuzObjListFromResult(body);
	}


	/**
	 * Both the memory and disk caches key this list by getBuzObjListArg.toString(), so two
	 * arguments share cached data only when their toString values are equal.
	 */
	public ModelSource<List<T>, HttpRequestable> getBuzObjListObservable(final ARG4 getBuzObjListArg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		final HttpRequestable lHttpRequestable = createGetBuzObjListRequestable
				(getLanguageMode(), getBuzObjListArg);

		Func1<String, List<T>> bodyExtractFun = new Func1<String, List<T>>() {
			@Override
			public List<T> call(String body) {
				return parseBuzObjListFromResult_List(getBuzObjListArg, body);
			}
		};
		return new ModelSource<>(context, serverOption, lHttpRequestable, bodyExtractFun)
				.setIsDataValidFun(new Func1<List<T>, Boolean>() {
					@Override
					public Boolean call(List<T> ts) {
						return !(ts == null || ts.size() <= 0);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				/*
                 *  ModelSource内部可以创建 缓存逻辑
                 * */
				.setMemoryFun(new Func1<HttpRequestable, List<T>>() {
					@Override
					public List<T> call(HttpRequestable lHttpRequestable) {
						// Returns null when nothing has been stored yet under this argument
						// string.
						return sBaseCache.getBuzObjBeanList(getBuzObjListArg.toString());
					}
				}, new Action1<List<T>>() {
					@Override
					public void call(List<T> buzObjs) {
						sBaseCache.setBuzObjBeanList(getBuzObjListArg.toString(), buzObjs);
					}

				})
				.setDiskFun(new Func1<HttpRequestable, String>() {
					@Override
					public String call(HttpRequestable httpRequestable) {

						// Reloads and parses the whole stored map on every read. An argument with
						// no entry yields null.
						HashMap<String, String> cardInfoMapCache4Disk = getHttpResultMapCache4Disk(httpRequestable.getMethodName());
						String s = cardInfoMapCache4Disk.get(getBuzObjListArg.toString());

						return s;
					}
				}, new Action1<String>() {
					@Override
					public void call(String s) {
						// Read-modify-write: the current stored map is reloaded, this entry is
						// added or replaced, and the whole map is written back. Entries for other
						// arguments are kept, so the map keeps growing with each distinct
						// argument.
						String taskActId = getBuzObjListArg.toString();
						String methodName = lHttpRequestable.getMethodName();
						HashMap<String, String> cardInfoMapCache4Disk = getHttpResultMapCache4Disk(methodName);
						cardInfoMapCache4Disk.put(taskActId, s);
						savePatrolTaskMapCache2Disk(cardInfoMapCache4Disk, methodName);
					}
				});

	}

	/**
	 * A missing or empty stored string yields a fresh empty map. Otherwise the string is parsed
	 * with Gson as a String-to-String map.
	 */
	private HashMap<String, String> getHttpResultMapCache4Disk(String methodName) {
		String taskInfoMapListStr = (String) Helper_SpV2.get(getContext(), KEY_HttpResultMapCache + methodName, "");
		if (TextUtils.isEmpty(taskInfoMapListStr)) {
			HashMap<String, String> hashMap = new HashMap<>();
			// Writes the empty map back, which savePatrolTaskMapCache2Disk stores as "", so the
			// stored value remains empty.
			savePatrolTaskMapCache2Disk(hashMap, methodName);
			return hashMap;
		} else {
			Gson gson = new Gson();
			Type listType = new TypeToken<HashMap<String, String>>() {
			}.getType();
			HashMap<String, String> linkedList = gson.fromJson(taskInfoMapListStr, listType);
			return linkedList;
		}
	}


	public void savePatrolTaskMapCache2Disk(HashMap<String, String> cacheMap, String methodName) {
		String cardInfoMapListStr = "";
		// A null or empty map is stored as "" rather than "{}", and the reader then treats it as
		// missing.
		if (cacheMap == null || cacheMap.size() == 0) {
			cardInfoMapListStr = "";
		} else {
			Gson gson = new Gson();
			cardInfoMapListStr = gson.toJson(cacheMap);
		}
		Helper_SpV2.put(getContext(), KEY_HttpResultMapCache + methodName, cardInfoMapListStr);
	}

	/**
	 * Hook for list parsing that sees the argument. By default it ignores it.
	 */
	protected List<T> parseBuzObjListFromResult_List(ARG4 getBuzObjListArg, String body) {
		return parseBuzObjListFromResult(body);

	}


	/**
	 * The editing copy lives in its own memory map keyed by id. When nothing is cached, the
	 * default creator either builds a new object or fetches the detail and re-parses it.
	 */
	public ModelSource<T, HttpRequestable> getEditingBuzObjObservable(final ARG3 getBuzObjDetailArg, final ARG7 getBuzObjDetail4EditingArg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		HttpRequestable lHttpRequestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);

		Func1<String, T> bodyExtractFun = new Func1<String, T>() {
			@Override
			public T call(String body) {
				return parseSingleBuzObjFromEditingResult(getBuzObjDetailArg, getBuzObjDetail4EditingArg, body);
			}
		};
		ModelSource<T, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, lHttpRequestable, bodyExtractFun);
		// getBuzObjDetail4EditingArg must not be null, because it is read here before any request
		// runs.
		boolean savaData2Disk = getBuzObjDetail4EditingArg.isSaveLocalInDisk();
		// Disk-backed editing reads use MODE_MDC and memory-only ones use MODE_MC. Only
		// isSaveLocalInDisk decides this.
		int mode = savaData2Disk ? ModelSource.MODE_MDC : ModelSource.MODE_MC;
		return modelSource
				.setIsDataValidFun(new Func1<T, Boolean>() {
					@Override
					public Boolean call(T ts) {
						return !(ts == null);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(mode)
				.setDefaultCreator(new Func1<HttpRequestable, Observable<T>>() {
					@Override
					public Observable<T> call(HttpRequestable httpRequestable) {
						// Locally added objects have nothing on the server, so a default object is
						// built synchronously and wrapped. Every other object is derived from the
						// server detail.
						if (getBuzObjDetail4EditingArg.isLocalAdditionBuzObj()) {
							return Observable.just(createDefaultBuzObjObservable(getBuzObjDetail4EditingArg));

						}
						return getDuplicatedBudObjObservable(getBuzObjDetailArg);
					}
				}, new Func1<T, String>() {
					@Override
					public String call(T buzObj) {

						return serializationBuzObj(buzObj);
					}
				})
				/*
                 *  ModelSource内部可以创建 缓存逻辑
                 * */
				.setMemoryFun(new Func1<HttpRequestable, T>() {
					@Override
					public T call(HttpRequestable lHttpRequestable) {
						// Keyed by id in the editing map, which is separate from the detail map,
						// so an editing entry and a detail entry with the same id never replace
						// each other.
						String id = getBuzObjDetailArg.getIdStr();
						T buzObj = sBaseCache.getLocalAdditionBuzObj(id);
						return buzObj;
					}
				}, new Action1<T>() {
					@Override
					public void call(T buzObj) {
						String id = getBuzObjDetailArg.getIdStr();
						sBaseCache.setLocalAdditionBuzObj(id, buzObj);
					}

				});
	}

	/**
	 * Builds the starting object for a new local addition. It is called only when
	 * isLocalAdditionBuzObj() is true.
	 */
	protected abstract T createDefaultBuzObjObservable(ARG7 getBuzObjDetail4EditingArg);


	/**
	 * Hook for parsing an editing body with both arguments available. By default it uses the
	 * single-object parser.
	 */
	protected T parseSingleBuzObjFromEditingResult(ARG3 getBuzObjDetailArg, ARG7 getBuzObjDetail4EditingArg, String body) {
		return parseSingleBuzObjFromResult(body);
	}

	/**
	 * Runs a full detail read, including its memory and disk caching. Each object is then
	 * serialized and parsed again, so the editing value is rebuilt from text.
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
	 * Hook controlling the text that the editing copy is re-parsed from. By default it is the
	 * plain serialization.
	 */
	protected String serializationBuzObj_Detail(ARG3 getBuzObjDetailArg, T buzObj) {
		return serializationBuzObj(buzObj);
	}


	/**
	 * Memory entries are keyed by getIdStr(), but disk entries are keyed by the argument's
	 * toString(), so the two caches can match different arguments.
	 */
	public ModelSource<T, HttpRequestable> getBuzObjDetailObservable(final ARG3 getBuzObjDetailArg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		final HttpRequestable lHttpRequestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);

		Func1<String, T> bodyExtractFun = new Func1<String, T>() {
			@Override
			public T call(String body) {
				return parseSingleBuzObjFromResult_Detail(getBuzObjDetailArg, body);
			}
		};
		return new ModelSource<>(context, serverOption, lHttpRequestable, bodyExtractFun)
				.setIsDataValidFun(new Func1<T, Boolean>() {
					@Override
					public Boolean call(T ts) {
						return !(ts == null);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				/*
                 *  ModelSource内部可以创建 缓存逻辑
                 * */
				.setMemoryFun(new Func1<HttpRequestable, T>() {
					@Override
					public T call(HttpRequestable lHttpRequestable) {
						String id = getBuzObjDetailArg.getIdStr();
						T buzObj = sBaseCache.getBuzObjDetail8Id(id);
						return buzObj;
					}
				}, new Action1<T>() {
					@Override
					public void call(T buzObj) {
						String id = getBuzObjDetailArg.getIdStr();
						sBaseCache.setBuzObjDetail4Id(id, buzObj);
					}

				})
				.setDiskFun(new Func1<HttpRequestable, String>() {
					@Override
					public String call(HttpRequestable httpRequestable) {

						HashMap<String, String> cardInfoMapCache4Disk = getHttpResultMapCache4Disk(httpRequestable.getMethodName());
						// Same per-method disk map as the list path. Detail and list share one map
						// only if their requests report the same method name.
						String s = cardInfoMapCache4Disk.get(getBuzObjDetailArg.toString());

						return s;
					}
				}, new Action1<String>() {
					@Override
					public void call(String s) {
						// Same read-modify-write as the list disk write, keyed by the detail
						// argument's string form.
						String taskActId = getBuzObjDetailArg.toString();
						String methodName = lHttpRequestable.getMethodName();
						HashMap<String, String> cardInfoMapCache4Disk = getHttpResultMapCache4Disk(methodName);
						cardInfoMapCache4Disk.put(taskActId, s);
						savePatrolTaskMapCache2Disk(cardInfoMapCache4Disk, methodName);
					}
				})

		;
	}


	/**
	 * Hook for detail parsing that sees the argument. By default it ignores it.
	 */
	protected T parseSingleBuzObjFromResult_Detail(ARG3 getBuzObjDetailArg, String body) {
		return parseSingleBuzObjFromResult(body);
	}


	/**
	 * Writes use no memory, disk or default callbacks. Any non-null parsed result counts as valid.
	 */
	public ModelSource<T1, HttpRequestable> uploadBuzObjResultObservable(final ARG1 uploadBuzObjArg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		final HttpRequestable lHttpRequestable = createUploadBuzObjRequestable
				(getLanguageMode(), uploadBuzObjArg);

		Func1<String, T1> bodyExtractFun = new Func1<String, T1>() {
			@Override
			public T1 call(String body) {
				return parseResultTypeFromResult_Upload(uploadBuzObjArg, body);

			}
		};
		return new ModelSource<>(context, serverOption, lHttpRequestable, bodyExtractFun)
				.setIsDataValidFun(new Func1<T1, Boolean>() {
					@Override
					public Boolean call(T1 ts) {
						return !(ts == null);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				;
	}


	/**
	 * Hook for upload results. By default it delegates to parseResultTypeFromResult.
	 */
	protected T1 parseResultTypeFromResult_Upload(ARG1 uploadBuzObjArg, String body) {
		return parseResultTypeFromResult(body);
	}


	/**
	 * Same network-only shape as upload, with the delete request and parser.
	 */
	public ModelSource<T1, HttpRequestable> deleteBuzObjResultObservable(final ARG2 deleteBuzObjArg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		final HttpRequestable lHttpRequestable = createDeleteBuzObjRequestable
				(getLanguageMode(), deleteBuzObjArg);

		Func1<String, T1> bodyExtractFun = new Func1<String, T1>() {
			@Override
			public T1 call(String body) {
				return parseResultTypeFromResult_Delete(deleteBuzObjArg, body);

			}
		};
		return new ModelSource<>(context, serverOption, lHttpRequestable, bodyExtractFun)
				.setIsDataValidFun(new Func1<T1, Boolean>() {
					@Override
					public Boolean call(T1 ts) {
						return !(ts == null);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				;
	}


	/**
	 * Hook for delete results. By default it delegates to parseResultTypeFromResult.
	 */
	protected T1 parseResultTypeFromResult_Delete(ARG2 deleteBuzObjArg, String body) {
		return parseResultTypeFromResult(body);
	}

	/**
	 * Same network-only shape as upload, with the modify request and parser.
	 */
	public ModelSource<T1, HttpRequestable> modifyBuzObjResultObservable(final ARG6 modifyBuzObjArg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();
		final HttpRequestable lHttpRequestable = createModifyBuzObjRequestable
				(getLanguageMode(), modifyBuzObjArg);

		Func1<String, T1> bodyExtractFun = new Func1<String, T1>() {
			@Override
			public T1 call(String body) {
				return parseResultTypeFromResult_Modify(modifyBuzObjArg, body);

			}
		};
		return new ModelSource<>(context, serverOption, lHttpRequestable, bodyExtractFun)
				.setIsDataValidFun(new Func1<T1, Boolean>() {
					@Override
					public Boolean call(T1 ts) {
						return !(ts == null);
					}
				})
				.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true)
				.setMode(ModelSource.MODE_N)
				;
	}


	/**
	 * Hook for modify results. By default it delegates to parseResultTypeFromResult.
	 */
	protected T1 parseResultTypeFromResult_Modify(ARG6 modifyBuzObjArg, String body) {
		return parseResultTypeFromResult(body);
	}


	/**
	 * Also used for the stored disk maps, so it must return a usable context whenever a disk
	 * callback runs.
	 */
	protected abstract Context getContext();

	protected abstract ServerOption getServerOption();

	protected abstract Locale getLanguageMode();

	/**
	 * Memory hits for multi-page reads across calls depend on returning the same data set for the
	 * same argument, because the callbacks read and write only the instance returned here.
	 */
	protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(ARG5 getBuzObjMultiListArg);

	protected abstract HttpRequestable createGetBuzObjListRequestable
			(Locale lang, final ARG4 getBuzObjListArg);


	/**
	 * Used by both the detail and the editing paths, so both send the same request for the same
	 * argument.
	 */
	protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale lang, final ARG3 getBuzObjDetailArg);

	protected abstract HttpRequestable createUploadBuzObjRequestable
			(Locale lang, final ARG1 uploadBuzObjArg);


	protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale lang, final ARG2 deleteBuzObjArg);


	protected abstract HttpRequestable createModifyBuzObjRequestable
			(Locale lang, final ARG6 modifyBuzObjArg);

	/**
	 * Parses a raw response body. Returning null or an empty list makes the list sources treat the
	 * result as invalid.
	 */
	protected abstract List<T> parseBuzObjListFromResult(String body);

	/**
	 * Also re-parses serialized text when building the editing copy, so it must accept whatever
	 * serializationBuzObj_Detail produces.
	 */
	protected abstract T parseSingleBuzObjFromResult(String body);

	/**
	 * Output must be readable by parseSingleBuzObjFromResult, because the editing copy is rebuilt
	 * from it.
	 */
	protected abstract String serializationBuzObj(T buzObj);

	protected abstract T1 parseResultTypeFromResult(String body);

	protected abstract MutiPageRequester createGetBuzObjMultiListRequestable
			(Locale lang, final int pageIdx, final ARG5 getBuzObjMultiListArg);


	public interface ModifyBuzObjArg {
	}

	public interface DeleteBuzObjArg {
	}

	public interface ResultType {
	}

	public interface UploadBuzObjArg {
	}

	public interface GetBuzObjDetailArg {
		String getIdStr();
	}

	/**
	 * isSaveLocalInDisk chooses the editing mode, and isLocalAdditionBuzObj chooses between
	 * building a default object and fetching the detail.
	 */
	public interface GetBuzObjDetail4EditingArg {
		boolean isLocalAdditionBuzObj();

		boolean isSaveLocalInDisk();
	}

	public interface GetBuzObjListArg {
	}

	/**
	 * Inner, non-static class bound to the outer T. It holds three independent HashMaps for lists,
	 * details and editing copies.
	 */
	public class BuzObjCache {
		/**
		 * Keyed by the list argument's toString(), not by object id.
		 */
		private HashMap<String, List<T>> mBuzObjBeansBeanList = new HashMap<>();
		private HashMap<String, T> mBuzObjDetailMap = new HashMap<>();
		private HashMap<String, T> mEditingBuzObjMap = new HashMap<>();


		/**
		 * Returns null when no list is stored under this key.
		 */
		public List<T> getBuzObjBeanList(String pageType) {
			List<T> buzObjBeanList = mBuzObjBeansBeanList.get(pageType);
			return buzObjBeanList;
		}

		public void setBuzObjBeanList(String pageType, List<T> buzObjBeanList) {
			mBuzObjBeansBeanList.put(pageType, buzObjBeanList);
		}

		public T getBuzObjDetail8Id(String taskId) {
			return mBuzObjDetailMap.get(taskId);
		}

		public void setBuzObjDetail4Id(String taskId, T buzObj) {
			mBuzObjDetailMap.put(taskId, buzObj);
		}


		public T getLocalAdditionBuzObj(String taskId) {
			return mEditingBuzObjMap.get(taskId);
		}

		public void setLocalAdditionBuzObj(String taskId, T buzObj) {
			mEditingBuzObjMap.put(taskId, buzObj);
		}


	}

	public interface GetBuzObjMultiListArg {
	}


}
