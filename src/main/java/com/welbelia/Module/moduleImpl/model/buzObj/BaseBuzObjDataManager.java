/*
 * Generic base for fetching, caching and changing one kind of business object through ModelSource
 * pipelines. Each public method builds a ModelSource from four parts: a request that the subclass
 * creates for the current locale, a function that parses the response string, a validity check,
 * and the shared error-code pre-handler. The read paths also get a memory getter and a memory
 * setter. For the flat list, the details and the editing copies, these act on sBaseCache, which
 * they look up when they run. The paged lists use a cache object returned by the subclass.
 * Overridable hooks with the _List, _Detail, _Upload and similar suffixes pass their extra
 * arguments to nothing by default and call the plain abstract parsers.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseBuzObjDataManager<T extends PageBuzObj, T1 extends BaseBuzObjDataManager.ResultType,
    ARG1 extends BaseBuzObjDataManager.UploadBuzObjArg,
    ARG2 extends BaseBuzObjDataManager.DeleteBuzObjArg,
    ARG3 extends BaseBuzObjDataManager.GetBuzObjDetailArg,
    ARG7 extends BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
    ARG4 extends BaseBuzObjDataManager.GetBuzObjListArg,
    ARG5 extends BaseBuzObjDataManager.GetBuzObjMultiListArg,
    ARG6 extends BaseBuzObjDataManager.ModifyBuzObjArg

    >
{
  /**
   * These are marker bounds for the type parameters. Only ARG3 and ARG7 declare members that this
   * class calls.
   */
  public interface ResultType{}
  public interface UploadBuzObjArg{}
  public interface DeleteBuzObjArg{}
  /**
   * This id is the key into both the detail map and the editing map of BuzObjCache.
   */
  public interface GetBuzObjDetailArg{
    String getIdStr();
  }
  /**
   * The first flag picks how the default editing object is produced. The second picks between
   * MODE_MDC and MODE_MC.
   */
  public interface GetBuzObjDetail4EditingArg{
    boolean isLocalAdditionBuzObj();
    boolean isSaveLocalInDisk();
  }
  public interface GetBuzObjListArg{}

  public interface GetBuzObjMultiListArg{}

  public interface ModifyBuzObjArg{}

  /**
   * The memory functions read this instance field each time they run, not when their source is
   * built. After destroyAllCache, sources that were built earlier also see the new, empty cache.
   */
  public BuzObjCache sBaseCache = new BuzObjCache();

  public BuzObjCache getsBaseCache() {
    return sBaseCache;
  }

  /**
   * This removes only the editing copy. The detail entry for the same id stays, and an unknown id
   * changes nothing.
   */
  public void destroyEditingBuzObjCache8Id(String bizIdStr)
  {
    sBaseCache.mEditingBuzObjMap.remove(bizIdStr);
  }

  public void destroyAllCache()
  {
    // The cache is replaced, not cleared. A reference taken earlier from getsBaseCache keeps the
    // old data, and the paged caches from getBuzObjMultiPageCache are not touched.
    sBaseCache = new BuzObjCache();
  }

  /**
   * 处理详情单个对象缓存
   * @param results
   */
  public void saveBuzObjList2Cache(List<T> results) {

    for (T result : results) {
      String idStr = result.getIdStr();
      sBaseCache.setBuzObjDetail4Id(idStr, result);
    }
  }


  protected abstract Context getContext();

  protected abstract ServerOption getServerOption();

  protected abstract Locale getLanguageMode();

  public ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page,
      final ARG5 getBuzObjMultiListArg) {
    return getBuzObjMultiListObservable(page, getBuzObjMultiListArg,
        true);
  }

  /**
   * This always asks for page 1 and keeps the result as one flat list instead of per-page slots.
   */
  public ModelSource<List<T>, MutiPageRequester> getBuzObjSingleListObservable(final ARG5 getBuzObjMultiListArg) {
    return getBuzObjMultiListObservable(1, getBuzObjMultiListArg,
        false);
  }

  private ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page,
      final ARG5 getBuzObjMultiListArg,
      final boolean isSaveMultiPage) {
    // The cache is fetched once, when the source is built. The requester and both memory functions
    // therefore share this one object.
    final MultiPageBuzObjDataSet<T> lBuzObjMultiPageCache = getBuzObjMultiPageCache(getBuzObjMultiListArg);
    return new ModelSource<List<T>, MutiPageRequester>(getContext(), getServerOption()
        , lBuzObjMultiPageCache.getRequester8page(page),
        // 获取对象集合的解析
        new Func1<String, List<T>>() {
          @Override
          public List<T> call(String res) {

            return parseBuzObjListFromResult_MultiList(page, getBuzObjMultiListArg,
                isSaveMultiPage, res);
          }
        })

        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<List<T>, Boolean>() {
          @Override
          public Boolean call(List<T> results) {

            // An empty list is judged not valid, the same as null. A page with no items is
            // therefore not treated as a successful load.
            return results != null && results.size() > 0;
          }
        })
        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)


        .setMode(ModelSource.MODE_N)
        .setMemoryFun(new Func1<MutiPageRequester, List<T>>() {
          @Override
          public List<T> call(MutiPageRequester mutiPageRequester) {
            // 逻辑： 如果是保存为集合,则缓存为列表的列表，否则缓存为列表
            if (isSaveMultiPage) {
              return lBuzObjMultiPageCache.getPageBuzObjList8page(page);
            }

            return lBuzObjMultiPageCache.getBuzPageObjList();
          }
        }, new Action1<List<T>>() {
          @Override
          public void call(List<T> results) {
            // 保存为列表的列表
            if (isSaveMultiPage) {
              lBuzObjMultiPageCache.setPageBuzObjList4page(page, results);
            }
            else
            {
              lBuzObjMultiPageCache.setBuzPageObjList(results);
            }

          }
        });
  }



  protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode,
      int page,
      ARG5 getBuzObjMultiListArg);

  /**
   * 获取分页业务对象的缓存集合 @see MultiPageBuzObjDataSet
   */
  protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(final ARG5 getBuzObjMultiListArg);

  /**
   * By default this ignores the page, the argument and the flag, and parses the response as a
   * plain list.
   */
  protected List<T> parseBuzObjListFromResult_MultiList(int page, final ARG5 getBuzObjMultiListArg
      , boolean isSaveMultiPage, String result) {
    return parseBuzObjListFromResult(result);
  }

  /**
   * 获取业务对象集合
   */
  public ModelSource<List<T>, HttpRequestable> getBuzObjListObservable(final ARG4 getBuzObjListArg) {
    // The request is built right away, with the locale from the time of this call.
    return new ModelSource<List<T>, HttpRequestable>(getContext(), getServerOption()
        , createGetBuzObjListRequestable(getLanguageMode(),
        getBuzObjListArg),
        // 获取对象集合的解析
        new Func1<String, List<T>>() {
          @Override
          public List<T> call(String res) {

            return parseBuzObjListFromResult_List(getBuzObjListArg, res);
          }
        })

        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<List<T>, Boolean>() {
          @Override
          public Boolean call(List<T> results) {

            return results != null && results.size() > 0;
          }
        })
        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)

        .setMode(ModelSource.MODE_N)
        .setMemoryFun(new Func1<HttpRequestable, List<T>>() {
          @Override
          public List<T> call(HttpRequestable o) {
            // This returns the stored list itself. It starts as an empty ArrayList, and an empty
            // list fails the validity check above.
            return sBaseCache.getBuzObjBeanList();
          }
        }, new Action1<List<T>>() {
          @Override
          public void call(List<T> adObjectBeans) {

            sBaseCache.setBuzObjBeanList(adObjectBeans);
          }
        });
  }

  protected List<T> parseBuzObjListFromResult_List(final ARG4 getBuzObjListArg, String result) {
    return parseBuzObjListFromResult(result);
  }

  /**
   * 获取业务对象集合
   */
  protected abstract HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
      ARG4 getBuzObjListArg);


  /**
   * 编辑页面获取业务对象
   * @param getBuzObjDetailArg
   * @param getBuzObjDetail4EditingArg
   */
  public ModelSource<T, HttpRequestable> getEditingBuzObjObservable(final ARG3 getBuzObjDetailArg,
      final ARG7 getBuzObjDetail4EditingArg) {
    // This builds the editable object for a given id. It uses the detail request, but its own
    // editing map as memory, and a default creator when the object has to be produced.
    return new ModelSource<T, HttpRequestable>(getContext(), getServerOption()
        , createGetBuzObjDetailRequestable(getLanguageMode(),
        getBuzObjDetailArg),
        // 获取对象的解析
        new Func1<String, T>() {
          @Override
          public T call(String res) {

            return parseSingleBuzObjFromEditingResult(getBuzObjDetailArg,
                getBuzObjDetail4EditingArg, res);
          }
        })

        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<T, Boolean>() {
          @Override
          public Boolean call(T obj) {

            return obj != null;
          }
        })
        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)

        // 编辑 需要写入本地
        .setMode(getBuzObjDetail4EditingArg.isSaveLocalInDisk()
            ? ModelSource.MODE_MDC : ModelSource.MODE_MC)

        .setDefaultCreator(new Func1<HttpRequestable, Observable<T>>() {
              @Override
              public Observable<T> call(HttpRequestable requestable) {
                // 如果是本地添加的 ,有自己实现的 创建逻辑
                if (getBuzObjDetail4EditingArg.isLocalAdditionBuzObj()) {
                  return Observable.just(createDefaultBuzObjObservable(getBuzObjDetail4EditingArg));
                }
                // 一般需要用获取详情的数据来进行生成.
                else {
                  // Otherwise the object is built from the full detail source, which also uses the
                  // detail-cache memory functions.
                  return getDuplicatedBudObjObservable(getBuzObjDetailArg);
                }
              }
            }, new Func1<T, String>() {
              @Override
              public String call(T obj) {
                // This serializer is handed to ModelSource together with the default creator.
                return serializationBuzObj(obj);
              }
            }
        )
        .setMemoryFun(new Func1<HttpRequestable, T>() {
          @Override
          public T call(HttpRequestable o) {
            String id = getBuzObjDetailArg.getIdStr();

            return sBaseCache.getLocalAdditionBuzObj(id);
          }
        }, new Action1<T>() {
          @Override
          public void call(T adObjectBean) {

            String id = getBuzObjDetailArg.getIdStr();
            sBaseCache.setLocalAdditionBuzObj(id, adObjectBean);
          }
        });
  }

  /**
   * @param getBuzObjDetailArg
   * @param getBuzObjDetail4EditingArg
   * @param result
   */
  protected T parseSingleBuzObjFromEditingResult(final ARG3 getBuzObjDetailArg,
      final ARG7 getBuzObjDetail4EditingArg, String result) {
    return parseSingleBuzObjFromResult(result);
  }

  private Observable<T> getDuplicatedBudObjObservable(final ARG3 getBuzObjDetailArg) {


    // The fetched detail is serialized and then parsed again, so the editing object is rebuilt
    // from the string and is not passed on as the detail object itself.
    return getBuzObjDetailObservable(getBuzObjDetailArg).Observable()
        .map(new Func1<T, T>() {
          @Override
          public T call(T result) {

            String jsonResult = serializationBuzObj_Detail(getBuzObjDetailArg, result);
            return parseSingleBuzObjFromResult(
                jsonResult
            );
          }
        });


  }

  /**
   * @param getBuzObjDetailArg
   * @param result
   */
  protected String serializationBuzObj_Detail(final ARG3 getBuzObjDetailArg, T result) {
    return serializationBuzObj(result);
  }

  /**
   * 详情
   * @param getBuzObjDetailArg
   */
  public ModelSource<T, HttpRequestable> getBuzObjDetailObservable(final ARG3 getBuzObjDetailArg) {
    return new ModelSource<T, HttpRequestable>(getContext(), getServerOption()
        , createGetBuzObjDetailRequestable(getLanguageMode(),
        getBuzObjDetailArg),
        // 获取对象的解析
        new Func1<String, T>() {
          @Override
          public T call(String res) {

            return parseSingleBuzObjFromResult_Detail(getBuzObjDetailArg, res);
          }
        })
        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<T, Boolean>() {
          @Override
          public Boolean call(T obj) {

            return obj != null;
          }
        })

        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)

        .setMode(ModelSource.MODE_N)

        .setMemoryFun(new Func1<HttpRequestable, T>() {
          @Override
          public T call(HttpRequestable o) {
            String id = getBuzObjDetailArg.getIdStr();

            // This reads the same map that saveBuzObjList2Cache fills from list results.
            return sBaseCache.getBuzObjDetail8Id(id);
          }
        }, new Action1<T>() {
          @Override
          public void call(T adObjectBean) {

            String id = getBuzObjDetailArg.getIdStr();
            sBaseCache.setBuzObjDetail4Id(id, adObjectBean);
          }
        });
  }

  /**
   * @param getBuzObjDetailArg
   * @param result
   */
  protected T parseSingleBuzObjFromResult_Detail(final ARG3 getBuzObjDetailArg, String result) {
    return parseSingleBuzObjFromResult(result);
  }

  protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode,
      ARG3 getBuzObjDetailArg);



  /**
   * 上传对象的结果类型
   */
  public ModelSource<T1, HttpRequestable> uploadBuzObjResultObservable(final ARG1 uploadBuzObjArg) {
    // Upload, delete and modify share this shape: MODE_N, no memory functions, and any non-null
    // parsed result counts as valid.
    return new ModelSource<T1, HttpRequestable>(getContext(), getServerOption()

        , createUploadBuzObjRequestable(getLanguageMode(),
        uploadBuzObjArg),
        // 获取结果的解析
        new Func1<String, T1>() {
          @Override
          public T1 call(String res) {
            return parseResultTypeFromResult_Upload(uploadBuzObjArg, res);
          }
        })

        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<T1, Boolean>() {
          @Override
          public Boolean call(T1 obj) {

            return obj != null;
          }
        })

        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)


        .setMode(ModelSource.MODE_N)
        ;
  }

  /**
   * By default the upload argument is ignored.
   */
  protected T1 parseResultTypeFromResult_Upload(final ARG1 uploadBuzObjArg, String result) {
    return parseResultTypeFromResult(result);
  }



  /**
   * 上传对象
   */
  protected abstract HttpRequestable createUploadBuzObjRequestable(Locale languageMode,
      ARG1 uploadBuzObjArg);



  /**
   * 删除对象的结果
   */
  public ModelSource<T1, HttpRequestable> deleteBuzObjResultObservable(final ARG2 deleteBuzObjArg) {
    // This is built like the upload source, but with the delete request and the delete parse hook.
    return new ModelSource<T1, HttpRequestable>(getContext(), getServerOption()
        , createDeleteBuzObjRequestable(getLanguageMode(),
        deleteBuzObjArg),
        // 获取结果的解析
        new Func1<String, T1>() {
          @Override
          public T1 call(String res) {
            return parseResultTypeFromResult_Delete(deleteBuzObjArg, res);
          }
        })

        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<T1, Boolean>() {
          @Override
          public Boolean call(T1 obj) {

            return obj != null;
          }
        })

        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)


        .setMode(ModelSource.MODE_N)
        ;
  }

  protected T1 parseResultTypeFromResult_Delete(final ARG2 deleteBuzObjArg, String result) {
    return parseResultTypeFromResult(result);
  }




  /**
   * 删除对象
   */
  protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale languageMode,
      ARG2 deleteBuzObjArg);

  /**
   * 修改对象的结果
   */
  public ModelSource<T1, HttpRequestable> modifyBuzObjResultObservable(final ARG6 modifyBuzObjArg) {
    // This is built like the upload source, but with the modify request and the modify parse hook.
    return new ModelSource<T1, HttpRequestable>(getContext(), getServerOption()
        , createModifyBuzObjRequestable(getLanguageMode(),
        modifyBuzObjArg),
        // 获取结果的解析
        new Func1<String, T1>() {
          @Override
          public T1 call(String res) {
            return parseResultTypeFromResult_Modify(modifyBuzObjArg, res);
          }
        })

        // 判断成功的方法 判断解析的对象是否为空
        .setIsDataValidFun(new Func1<T1, Boolean>() {
          @Override
          public Boolean call(T1 obj) {

            return obj != null;
          }
        })

        .setPreHandleErrorcodeFunc(
            ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
        .setLogMode(true, true)


        .setMode(ModelSource.MODE_N)
        ;
  }

  protected T1 parseResultTypeFromResult_Modify(final ARG6 modifyBuzObjArg, String result) {
    return parseResultTypeFromResult(result);
  }


  /**
   * 修改对象
   */
  protected abstract HttpRequestable createModifyBuzObjRequestable(Locale languageMode,
      ARG6 modifyBuzObjArg);




  /**
   * 获取默认创建的对象
   */
  protected abstract T createDefaultBuzObjObservable(final ARG7 getRoutePointDetail4EditingArg);

  /**
   * The list sources treat a null or empty return as invalid data.
   */
  protected abstract List<T> parseBuzObjListFromResult(String result);

  /**
   * The detail and editing sources treat a null return as invalid data.
   */
  protected abstract T parseSingleBuzObjFromResult(String result);

  /**
   * 业务对象序列化为字符串
   * @param result
   */
  protected abstract String serializationBuzObj(T result);

  /**
   * The upload, delete and modify sources all use this. A null return means invalid.
   */
  protected abstract T1 parseResultTypeFromResult(String result);

  /**
   * This inner class is tied to its manager instance. It holds a flat list, details by id and
   * editing copies by id, in unsynchronized collections.
   */
  public class BuzObjCache {
    private List<T> mBuzObjBeansBeanList = new ArrayList<>();

    private HashMap<String, T> mBuzObjDetailMap = new HashMap<>();


    /**
     * The outer class reaches this map directly to remove single entries.
     * getEditingBuzObjObservable reads and writes it by id.
     */
    private HashMap<String, T> mEditingBuzObjMap = new HashMap<>();

    public List<T> getBuzObjBeanList() {
      return mBuzObjBeansBeanList;
    }

    public void setBuzObjBeanList(List<T> buzObjBeanList) {
      // The list is stored by reference. If null is passed, getBuzObjBeanList then returns null.
      mBuzObjBeansBeanList = buzObjBeanList;
    }

    public T getBuzObjDetail8Id(String id) {
      return mBuzObjDetailMap.get(id);
    }

    public void setBuzObjDetail4Id(String id, T mapInfoDetail) {
      mBuzObjDetailMap.put(id, mapInfoDetail);
    }

    public T getLocalAdditionBuzObj(String id) {
      return mEditingBuzObjMap.get(id);
    }

    /**
     * This overwrites any earlier editing copy for the id, and a null id is a valid HashMap key.
     */
    public void setLocalAdditionBuzObj(String id, T adObject) {
      mEditingBuzObjMap.put(id, adObject);
    }
  }
}
