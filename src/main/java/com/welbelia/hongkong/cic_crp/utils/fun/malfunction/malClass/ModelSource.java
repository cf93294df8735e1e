/*
 * Builds a reactive (RxJava) pipeline that resolves one request's typed result from up to four
 * sources: an in-memory field, a key-value disk store, a SOAP web service, and a caller-supplied
 * default creator. The mode fixes the order, and the first item that passes the validity check
 * wins. Callers configure an instance through chained setters and then call Observable(). That
 * call fills unset hooks with defaults, builds one observable per source, prints the app frames of
 * the calling stack, and returns a chain that delivers on the Android main thread. A raw network
 * string goes through the error-code pre-handler, is written to disk, is deserialized and is kept
 * in memory. Every instance shares one static OkHttp client for HTTPS.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ApiNode;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PrintStreamOrWriter;
import com.welbelia.utils.resource.WrappedPrintStream;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringEscapeUtils;
import org.joda.time.DateTime;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * T is the deserialized result type and H is the request, whose method name and arguments drive
 * logging, the disk key and the SOAP call.
 */
public class ModelSource<T, H extends HttpRequestable> {
    /**
     * Each letter names a source in lookup order, as the switch in Observable() shows: M memory, N
     * network, D disk, C default creator. An unset mode (0) or an unknown value falls to the
     * default branch and behaves as MODE_MND.
     */
    public static final int MODE_MND = 1;
    public static final int MODE_N = 2;
    public static final int MODE_MDN = 3;
    public static final int MODE_NMD = 4;
    public static final int MODE_MC = 5;
    public static final int MODE_MDC = 6;
    public static final int MODE_C = 7;
    public static final int MODE_NMDC = 8;
    public static final int MODE_NC = 9;

    /**
     * Per-instance memory cache written by save2Memory and read by getFromMemory. It holds one
     * value regardless of request arguments and lives only as long as this object.
     */
    private T mData;
    private Context mContext;
    private String mLogTag = "ModelSource";
    private Func1<H, T> mGet4MemoryFun;
    /**
     * Used only by save2Disk, which serializes a default-created value so it can be stored and
     * read back.
     */
    private Func1<? super T, ? extends String> mSerializationFun;
    private Func1<String, T> mDeserializationFun;
    private Func1<H, String> mGetFromDiskFunc;
    private Action1<? super H> mBeforeWholeAction;
    private Action1<? super T> mAfterWholeAction;
    private Action1<? super H> mBeforeNetworkAction;
    private Action1<? super T> mAfterNetworkAction;
    /**
     * Predicate handed to first(); an item that fails it is skipped and the next source in the
     * concat is subscribed.
     */
    private Func1<T, Boolean> mIsDataValid;
    private Action1<? super H> mBeforeDiskAction;
    private Action1<? super T> mAfterDiskAction;
    private Action1<? super H> mBeforeMemoryAction;
    private Action1<? super T> mAfterMemoryAction;

    private Action1<? super T> mSave2MemoryAction;
    private Action1<String> mSave2DiskAction;
    private Func1<H, Observable<T>> mDefaultCreatorFunc;
    private Func1<H, Observable<String>> mNetworkFunc;
    /**
     * Receives each raw network string before the disk write and deserialization. Returning an
     * erroring Observable aborts the chain; returning a different string changes what is stored
     * and parsed.
     */
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    private boolean mIfLog;
    private boolean mIsLogJson;
    private boolean mIsAfterNetworkActionActInMainUiThread;
    private boolean mIsBeforeNetworkActionActInMainUiThread;
    private boolean mIfThrowOutNetworkException = true;//网络异常时是否包装为NetworkException抛出
    /**
     * Milliseconds. The SOAP transport reads it on every call, but the HTTPS client reads it only
     * when the shared static client is first built.
     */
    private int mTimeout = 60 * 1000;
    /**
     * Timestamp set in Observable() and repeated in every later log line as a marker for matching
     * a request with its results. Each new Observable() call overwrites it.
     */
    private String mDateTimeString;
    private ServerOptionInterface mServerOptionInterface;
    private H mHttpRequestable;
    /**
     * When true, network failures become a null or empty item instead of an error, so the validity
     * check rejects them and concat moves on to the next source.
     */
    private boolean mIfIgnoreNetworkFail;
    private int mMode;

    /**
     * Source-retained marker placed on setMode's parameter; it declares no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMode {
    }

    /**
     * @param context
     * @param serverOptionInterface     服务器配置信息
     * @param httpRequestable           http请求体
     * @param dataDeserializationSerial 反序列化的方法
     */

    public ModelSource(Context context, ServerOptionInterface serverOptionInterface, H httpRequestable, Func1<String, T> dataDeserializationSerial) {
        // httpRequestable must be non-null because its method name is read at once for the log
        // tag.
        this.mContext = context;
        this.mServerOptionInterface = serverOptionInterface;
        this.mHttpRequestable = httpRequestable;
        this.mDeserializationFun = dataDeserializationSerial;
        this.mLogTag = "Req " + mHttpRequestable.getMethodName();
    }

    /**
     * Same body as the other constructor; it accepts the concrete ServerOption, which is
     * assignable to the interface field.
     */
    public ModelSource(Context context, ServerOption serverOptionInterface, H httpRequestable, Func1<String, T> dataDeserializationSerial) {
        this.mContext = context;
        this.mServerOptionInterface = serverOptionInterface;
        this.mHttpRequestable = httpRequestable;
        this.mDeserializationFun = dataDeserializationSerial;
        this.mLogTag = "Req " + mHttpRequestable.getMethodName();
    }


    /**
     * 设置反序列化的方法
     *
     * @param deserializationFun
     * @return
     */
    public ModelSource<T, H> setDeserializationFun(Func1<String, T> deserializationFun) {
        this.mDeserializationFun = deserializationFun;
        return this;
    }


    /**
     * 设置标记,打印日志的时候可以加个标记
     *
     * @param tag
     * @return DataSource
     */
    public ModelSource<T, H> setLogTag(String tag) {
        // The "Req " prefix matches the tag built by the constructors, so log filters see a
        // consistent prefix.
        this.mLogTag = "Req " + tag;
        return this;
    }


    /**
     * 如果是网络异常，忽略异常，忽略异常那么返回null
     */
    public void ignoreNetworkFail() {
        // One-way switch; only setIfIgnoreNetworkFail(false) turns it back off.
        mIfIgnoreNetworkFail = true;
    }

    /**
     * true:如果是网络异常，忽略异常，返回null
     * <p>
     * false: 那么抛出异常,
     * <br>
     * 注意和{@link #setIfThrowOutNetworkException(boolean)} 注意区分
     * ,别混了
     *
     * @param ifIgnoreNetworkFail
     */
    public void setIfIgnoreNetworkFail(boolean ifIgnoreNetworkFail) {
        mIfIgnoreNetworkFail = ifIgnoreNetworkFail;
    }

    /**
     * 设置数据处理模式:
     *
     * @param mode 可选值为{@link #MODE_MND},{@link #MODE_N},{@link #MODE_MDN},{@link #MODE_NMD},{@link #MODE_MC},
     *             {@link #MODE_MDC},{@link #MODE_C},{@link #MODE_NMDC},{@link #MODE_NC}
     */
    public ModelSource<T, H> setMode(@SourceMode int mode) {
        this.mMode = mode;
        // Modes that try the network first ignore network failures automatically, so an offline
        // request falls through to memory, disk or the creator. MODE_N and MODE_MND are not
        // listed, so a network error there ends the chain unless failures are ignored separately.
        // A later setIfIgnoreNetworkFail(false) undoes this, so call order matters.
        if (mMode == MODE_NMD || mMode == MODE_NMDC || mMode == MODE_NC) {
            ignoreNetworkFail();
        }
        return this;
    }

    /**
     * 设置默认值的创建方式,前个参数返回一个Observable,
     * 后者是一个将对象持久化成字符串的方法
     *
     * @param defaultCreator
     * @param serialization
     * @return
     */
    public ModelSource<T, H> setDefaultCreator(Func1<H, Observable<T>> defaultCreator, Func1<? super T, ? extends String> serialization) {
        // The creator is subscribed on an io thread. The serializer runs only when
        // isNeedDiskFunc() is true, which among the creator modes is MODE_MDC alone.
        this.mDefaultCreatorFunc = defaultCreator;
        this.mSerializationFun = serialization;
        return this;
    }

    /**
     * 设置内存读取，存储的方式
     *
     * @param getFun
     * @param save2MemoryAction
     * @return
     */
    public ModelSource<T, H> setMemoryFun(Func1<H, T> getFun, Action1<? super T> save2MemoryAction) {
        // Replaces the default field-based cache; getFun receives the request, so a custom cache
        // can key on it.
        this.mGet4MemoryFun = getFun;
        this.mSave2MemoryAction = save2MemoryAction;
        return this;
    }

    /**
     * 设置磁盘读取，存储的方式
     *
     * @param getFun
     * @param save2Disk
     * @return
     */
    public ModelSource<T, H> setDiskFun(Func1<H, String> getFun, Action1<String> save2Disk) {
        // A custom save2Disk replaces the default one, which skipped null strings and modes
        // without disk. The custom action is called for every non-ignored network result in every
        // mode.
        this.mGetFromDiskFunc = getFun;
        this.mSave2DiskAction = save2Disk;
        return this;
    }

    /**
     * JSON pretty-printing also requires ifLog, since each JSON log call is guarded by both flags.
     */
    public ModelSource<T, H> setLogMode(boolean ifLog, boolean isJsonLog) {
        this.mIfLog = ifLog;
        this.mIsLogJson = isJsonLog;
        return this;
    }

    /**
     * 设置整个过程开始结束调用的方法
     *
     * @param beforeWholeAction
     * @param afterWholeAction
     * @return
     */
    public ModelSource<T, H> setHook4Whold(Action1<? super H> beforeWholeAction, Action1<? super T> afterWholeAction) {
        // The before hook runs on whichever thread subscribes, since nothing sets subscribeOn. The
        // after hook runs on the thread the winning source last switched to, before the final hop
        // to the main thread.
        this.mBeforeWholeAction = beforeWholeAction;
        this.mAfterWholeAction = afterWholeAction;
        return this;
    }

    /**
     * 判断得到的数据是否合法，默认判断数据不为null
     * 如果为true则采用该数据，否则继续尝试下一个数据源
     *
     * @param isDataValidFunc
     * @return
     */
    public ModelSource<T, H> setIsDataValidFun(Func1<T, Boolean> isDataValidFunc) {
        // If no source emits an item that passes, first() ends the stream with a
        // NoSuchElementException error.
        this.mIsDataValid = isDataValidFunc;
        return this;
    }

    /**
     * 设置网络异常时是否包装为NetworkException抛出
     *
     * @param ifThrowOutNetworkException
     * @return
     */
    public ModelSource<T, H> setIfThrowOutNetworkException(boolean ifThrowOutNetworkException) {
        // Applies only when failures are not ignored. If ignoring is on, the ignore path wins for
        // IO failures.
        mIfThrowOutNetworkException = ifThrowOutNetworkException;
        return this;
    }

    /**
     * 设置联网超时时间
     *
     * @param timeout
     * @return
     */
    public ModelSource<T, H> setTimeout(int timeout) {
        // Milliseconds, shared by connect, read and write timeouts. A change after the static
        // HTTPS client exists has no effect on HTTPS calls.
        mTimeout = timeout;
        return this;
    }

    /**
     * The thread choice also stays in force for the whole-process after hook, which follows in the
     * same chain.
     */
    public ModelSource<T, H> setAfterHook4Network(boolean isActInMainUiThread, Action1<? super T> afterAction) {
        this.mIsAfterNetworkActionActInMainUiThread = isActInMainUiThread;
        this.mAfterNetworkAction = afterAction;
        return this;
    }

    /**
     * When true, the hook runs on the main thread; the chain then switches back to io before the
     * request is sent.
     */
    public ModelSource<T, H> setBeforeHook4Network(boolean isActInMainUiThread, Action1<H> beforeNetworkAction) {
        this.mIsBeforeNetworkActionActInMainUiThread = isActInMainUiThread;
        this.mBeforeNetworkAction = beforeNetworkAction;
        return this;
    }

    /**
     * Both disk hooks run on an io thread.
     */
    public ModelSource<T, H> setHook4Disk(Action1<? super H> beforeDiskAction, Action1<? super T> afterDiskAction) {
        this.mBeforeDiskAction = beforeDiskAction;
        this.mAfterDiskAction = afterDiskAction;
        return this;
    }

    /**
     * Both memory hooks run on an io thread.
     */
    public ModelSource<T, H> setHook4Memory(Action1<? super H> beforeMemoryAction, Action1<? super T> afterMemoryAction) {
        this.mBeforeMemoryAction = beforeMemoryAction;
        this.mAfterMemoryAction = afterMemoryAction;
        return this;
    }


    /**
     * Shared by every ModelSource instance, whatever its type arguments. It is built lazily once
     * by getOkHttpClient and never rebuilt.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Useful for turning a server error code inside the raw string into an error before the string
     * is cached or parsed.
     */
    public ModelSource<T, H> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        this.mPreHandleErrorCodeFunc = preHandleErrorcodeFunc;
        return this;
    }


    /**
     * Fills missing hooks and functions with defaults stored back into the fields, so a second
     * call reuses them. It then builds the four source observables and returns a chain that emits
     * the first valid item on the main thread. Hooks and scheduler choices are taken from the
     * fields as they are at this call. The mode and the ignore flag are read again when the chain
     * runs.
     */
    public Observable<T> Observable() {
        // The same no-op instances serve every unset before and after hook, so each doOnNext
        // always gets a non-null action.
        Action1<H> beforeWholdeAction = getEmptyBeforeAction();
        if (mBeforeWholeAction == null) {
            mBeforeWholeAction = beforeWholdeAction;
        }
        Action1<? super T> afterWholdeAction = getEmptyAfterAction();
        if (mAfterWholeAction == null) {
            mAfterWholeAction = afterWholdeAction;
        }
        if (mBeforeNetworkAction == null) {
            mBeforeNetworkAction = beforeWholdeAction;
        }
        if (mAfterNetworkAction == null) {
            mAfterNetworkAction = afterWholdeAction;
        }
        if (mBeforeDiskAction == null) {
            mBeforeDiskAction = beforeWholdeAction;
        }
        if (mAfterDiskAction == null) {
            mAfterDiskAction = afterWholdeAction;
        }
        if (mBeforeMemoryAction == null) {
            mBeforeMemoryAction = beforeWholdeAction;
        }
        if (mAfterMemoryAction == null) {
            mAfterMemoryAction = afterWholdeAction;
        }
        if (mSave2MemoryAction == null) {
            mSave2MemoryAction = new Action1<T>() {
                @Override
                public void call(T t) {
                    save2Memory(t);
                }
            };
        }
        if (mGet4MemoryFun == null) {
            mGet4MemoryFun = new Func1<H, T>() {
                @Override
                public T call(H httpRequestable) {
                    return getFromMemory(httpRequestable);
                }
            };
        }
        // Wraps the blocking request in Observable.create, so the call happens only when concat
        // subscribes to the network source, on the io thread selected just before the flatMap.
        if (mNetworkFunc == null) {
            mNetworkFunc = new Func1<H, Observable<String>>() {
                @Override
                public Observable<String> call(H httpRequestable) {
                    return Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            getFromNetWork(httpRequestable, subscriber);
                        }
                    });
                }
            };
        }
        if (mGetFromDiskFunc == null) {
            mGetFromDiskFunc = new Func1<H, String>() {
                @Override
                public String call(H httpRequestable) {
                    return getFromDisk(httpRequestable);
                }
            };
        }
        if (mSave2DiskAction == null) {
            mSave2DiskAction = new Action1<String>() {
                @Override
                public void call(String s) {
                    // The null check keeps an ignored network failure from overwriting the stored
                    // value, and isNeedDiskFunc() limits writes to the modes it lists.
                    if (s != null && isNeedDiskFunc()) {
                        saveData2Disk(s, mHttpRequestable);
                    }
                }
            };
        }
        if (mPreHandleErrorCodeFunc == null) {
            mPreHandleErrorCodeFunc = new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String s) {
                    return Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            // Default pre-handler passes the raw string through unchanged.
                            subscriber.onNext(s);
                            subscriber.onCompleted();
                        }
                    });
                }
            };
        }
        if (mIsDataValid == null) {
            mIsDataValid = new Func1<T, Boolean>() {
                @Override
                public Boolean call(T t) {
                    // Default rule: any non-null item is accepted, including one deserialized from
                    // an empty string if the deserializer returns non-null.
                    return t != null;
                }
            };
        }

        // Default-creator source: create the value, round-trip it through disk when the mode needs
        // disk, log it, then cache it in memory so a later memory lookup on this instance finds
        // it.
        Observable<T> defaultCreator = Observable.just(mHttpRequestable).observeOn(Schedulers.io())
                .flatMap(mDefaultCreatorFunc)
                .flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T t) {
                        if (t != null && isNeedDiskFunc()) {
                            return save2Disk(t);
                        }
                        return Observable.just(t);
                    }
                })
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        L.i(mIfLog, mLogTag + " 結果", "++.DefaultCreator【默认创建】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  "
                                , null == t ? "null" : t.toString(), mDateTimeString);
                    }
                })
                .doOnNext(mSave2MemoryAction);


        // Network source: run the before hook, fetch the raw string, log it, pre-handle and save
        // it, deserialize and cache it, then run the after hook on the chosen thread.
        Observable<T> network = Observable.just(mHttpRequestable)
                .observeOn(mIsBeforeNetworkActionActInMainUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .doOnNext(mBeforeNetworkAction)
                .observeOn(Schedulers.io())
                .flatMap(mNetworkFunc)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String rawDataStr) {
                        // Skips the result log only for an ignored failure (null or empty string);
                        // every other result is logged, even an empty one.
                        if (!mIfIgnoreNetworkFail || !TextUtils.isEmpty(rawDataStr)) {
                            String methodName = mHttpRequestable.getMethodName();
                            L.i(mIfLog, mLogTag + " 結果", "————++收到後台返回请求【 %1$s 】的結果", methodName);
                            L.i(mIfLog, mLogTag + " 結果", "++《4》.network【网络请求】結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ",
                                    rawDataStr, mDateTimeString);
                            if (mIsLogJson) {
                                L.i(mIfLog, mLogTag + " 結果", "《5》json格式显示如下:");
                                if (mIfLog) {
                                    L.json(mLogTag + " 結果", rawDataStr);
                                }
                            }
                        }
                        // V2 requests also log their type tag, on every result including failures.
                        if (mHttpRequestable instanceof HttpRequestableV2) {
                            HttpRequestableV2 httpRequestableV2 = (HttpRequestableV2) mHttpRequestable;
                            L.i(mIfLog, mLogTag, "《6》接口結果說明为:\n %s", httpRequestableV2.getTypeTag());
                        }
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String rawDataStr) {
                        // Ignored failure: TextUtils.isEmpty covers both null and "", so such a
                        // string bypasses pre-handling and the disk write.
                        if (mIfIgnoreNetworkFail && TextUtils.isEmpty(rawDataStr)) {
                            return Observable.just(rawDataStr);
                        }
                        return Observable.just(rawDataStr).flatMap(mPreHandleErrorCodeFunc)
                                .doOnNext(mSave2DiskAction);

                    }
                })
                .flatMap(new Func1<String, Observable<T>>() {
                    @Override
                    public Observable<T> call(String rawDataStr) {
                        if (mIfIgnoreNetworkFail && TextUtils.isEmpty(rawDataStr)) {
                            // Emits a null T, which the default validity check rejects, letting
                            // concat try the next source. Memory is not touched, so an earlier
                            // cached value survives.
                            return Observable.just(null);
                        }
                        return Observable.just(rawDataStr).map(mDeserializationFun)
                                .doOnNext(mSave2MemoryAction);

                    }
                })
                .observeOn(mIsAfterNetworkActionActInMainUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .doOnNext(mAfterNetworkAction);




        // Disk source: read the stored string (empty when the key is absent by default), log it,
        // deserialize, cache in memory, then run the after hook. The deserializer must therefore
        // handle "".
        Observable<T> disk = Observable.just(mHttpRequestable)
                .observeOn(Schedulers.io())
                .doOnNext(mBeforeDiskAction)
                .observeOn(Schedulers.io())
                .map(mGetFromDiskFunc)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        L.i(mIfLog, mLogTag + " 結果", "++.Disk【本地缓存獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ",
                                s, mDateTimeString);
                    }
                })
                .map(mDeserializationFun)
                .doOnNext(mSave2MemoryAction)
                .observeOn(Schedulers.io())
                .doOnNext(mAfterDiskAction);

        // Memory source: returns the cached object directly with no deserialization, then runs the
        // after hook.
        Observable<T> memory = Observable.just(mHttpRequestable)
                .observeOn(Schedulers.io())
                .doOnNext(mBeforeMemoryAction)
                .observeOn(Schedulers.io())
                .map(mGet4MemoryFun)
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        L.i(mIfLog, mLogTag + " 結果", "++.Memory【内存缓存】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  "
                                , null == t ? "null" : t.toString(), mDateTimeString);
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(mAfterMemoryAction);
        // Final copies so the anonymous dataSource below can capture them.
        final Observable<T> finalNetwork = network;
        final Observable<T> finalDisk = disk;
        final Observable<T> finalMemory = memory;
        final Observable<T> finalDefaultCreator = defaultCreator;
        // Chosen at subscription time from mMode. concat subscribes to each source only after the
        // previous one completes, and first() unsubscribes once an item passes. Example with
        // MODE_MDN: memory emits null and is rejected; disk yields a valid object, so the network
        // is never called. An error from any earlier source ends the whole stream with no
        // fallback.
        Func1<H, Observable<T>> dataSource = new Func1<H, Observable<T>>() {
            @Override
            public Observable<T> call(H httpRequestable) {
                Observable<T> concat;

                switch (mMode) {
                    case MODE_MND:
                    default:
                        concat = Observable.concat(finalMemory, finalNetwork, finalDisk);
                        break;
                    case MODE_N:
                        concat = finalNetwork;
                        break;
                    case MODE_MDN:
                        concat = Observable.concat(finalMemory, finalDisk, finalNetwork);
                        break;
                    case MODE_NMD:
                        concat = Observable.concat(finalNetwork, finalMemory, finalDisk);
                        break;
                    case MODE_MC:
                        concat = Observable.concat(finalMemory, finalDefaultCreator);
                        break;
                    case MODE_MDC:
                        concat = Observable.concat(finalMemory, finalDisk, finalDefaultCreator);
                        break;
                    case MODE_NMDC:
                        concat = Observable.concat(finalNetwork, finalMemory, finalDisk, finalDefaultCreator);
                        break;
                    case MODE_NC:
                        concat = Observable.concat(finalNetwork, finalDefaultCreator);
                        break;
                    case MODE_C:
                        concat = finalDefaultCreator;
                        break;
                }
                return concat.first(mIsDataValid);
            }
        };
        //打印调用堆栈中属于本应用的请求路径
        StackTraceElement[] mStackTraceElements = Thread.currentThread().getStackTrace();
        String methodName = mHttpRequestable.getMethodName();
        PrintStreamOrWriter p = new WrappedPrintStream(System.out);
        // Holds the wrapper's lock while printing, so the path lines are printed as one block by
        // threads that use the same lock.
        synchronized (p.lock()) {
            L.i(mIfLog, mLogTag, "########################################################################################################################");
            mDateTimeString = DateTime.now().toString("HH:mm:ss.ssss");
            L.i(mIfLog, mLogTag + " 路徑", "————开始处理數據源请求【 %1$s 】,請求路徑Path.Req如下（用於調試：%2$s）：", methodName, mDateTimeString);
            // Prints only frames from com.welbelia or from the app package with ".debug" removed.
            // This shows which app code issued the request.
            for (StackTraceElement mStackTraceElement : mStackTraceElements) {
                String className = mStackTraceElement.getClassName();
                // Dropping ".debug" lets a debug build's package match the base package name, so
                // its frames are printed too.
                String packageName = mContext.getPackageName().replace(".debug", "");
                if (className.startsWith("com.welbelia") || className.startsWith(packageName)) {
                    p.println("\tPath.Req " + methodName + "  at " + mStackTraceElement);
                }
            }
        }

        // Whole-process hooks wrap the source lookup; observeOn(main) comes last, so subscribers
        // always receive the result on the Android main thread.
        return Observable.just(mHttpRequestable)
                .doOnNext(mBeforeWholeAction)
                .flatMap(dataSource)
                .doOnNext(mAfterWholeAction)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Serialize, log, store, then deserialize the stored string. The value passed on is the copy
     * read back from its serialized form, not the instance the creator built.
     */
    private Observable<T> save2Disk(T t) {
        return Observable.just(t).map(mSerializationFun).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                String methodName = mHttpRequestable.getMethodName();
                L.i(mIfLog, mLogTag, "++【默认创建】创建默认业务对象如下", methodName, s);
                if (mIfLog) {
                    L.json(mLogTag, s);
                }
            }
        }).doOnNext(mSave2DiskAction).map(mDeserializationFun);
    }


    /**
     * True for MODE_MND, MODE_MDN, MODE_NMD and MODE_MDC. It gates the default disk write of
     * network results and the disk round trip of default-created values.
     */
    private boolean isNeedDiskFunc() {
        return mMode == MODE_MDN || mMode == MODE_MDC || mMode == MODE_MND || mMode == MODE_NMD;
    }

    /**
     * No-op placeholder so that doOnNext never receives a null action.
     */
    private Action1<H> getEmptyBeforeAction() {
        return new Action1<H>() {
            @Override
            public void call(H httpRequestable) {
            }
        };
    }

    /**
     * Public no-op for after hooks; Observable() uses it as the default for every unset after
     * hook.
     */
    public Action1<? super T> getEmptyAfterAction() {
        return new Action1<T>() {
            @Override
            public void call(T t) {

            }
        };
    }


    /**
     * Default memory write; a null item clears the cache.
     */
    private void save2Memory(T t) {
        mData = t;
    }

    /**
     * The request is ignored, so the same cached value is returned for any request on this
     * instance.
     */
    private T getFromMemory(H httpRequestable) {
        return mData;
    }

    /**
     * Missing entries come back as the "" default. The cast assumes the stored value is a String.
     */
    private String getFromDisk(H httpRequest) {
        String key = getDiskKey(httpRequest);
        String rawDataStr = (String) Helper_SpV2.get(mContext, key, "");
        return rawDataStr;
    }

    private void saveData2Disk(String rawDataStr, H httpRequestable) {
        String key = getDiskKey(httpRequestable);
        Helper_SpV2.put(mContext, key, rawDataStr);
    }

    /**
     * Static, so callers can clear a cached entry without an instance; it uses the same key scheme
     * as reads and writes.
     */
    public static void removeData2Disk(Context context, HttpRequestable httpRequestable) {
        Helper_SpV2.remove(context, getDiskKey(httpRequestable));
    }

    /**
     * Key is the method name followed by Arrays.toString of the arguments. Example: "GetUser" with
     * two arguments printing as a and b gives "GetUser[a, b]"; no arguments give "GetUser[]". Two
     * requests share an entry only when the name and every argument's string form match.
     */
    private static String getDiskKey(HttpRequestable httpRequestable) {
        return httpRequestable.getMethodName() + Arrays.toString(httpRequestable.getHttpRequestArgs());
    }

    private void getFromNetWork(H httpRequestable, final Subscriber<? super String> subscriber) {
        // Case-sensitive prefix test: only URLs starting with lowercase "https" take the OkHttp
        // path; everything else goes through the SOAP transport.
        String webserviceUrl = mServerOptionInterface.getWebserviceUrl();
        if (webserviceUrl.startsWith("https")) {
            getFromNetWork8Https(httpRequestable, subscriber);
        } else {
            getFromNetWork8Http(httpRequestable, subscriber);

        }
    }

    /**
     * Double-checked creation under a class-level lock, so concurrent first calls build one
     * client. Timeout and log level come from whichever call builds it first.
     */
    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (BaseAppConfiguration.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // mTimeout为毫秒
                    builder.connectTimeout(mTimeout, TimeUnit.MILLISECONDS);
                    builder.readTimeout(mTimeout, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(mTimeout, TimeUnit.MILLISECONDS);

                    //证书锁定
                    CertificatePinner cp = new CertificatePinner.Builder()
                            .add("api-host.example", "sha256/A38BB0AACB1A650217BB3A62A2040A157F27A997958A5D67BDCE96CBA17E4ACE=")
                            .build();
                    builder.certificatePinner(cp);

                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    // BODY level logs full request and response bodies for every call made through
                    // this client, only while the app writes logs.
                    interceptor.setLevel(L.isWriteLogs() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                    builder.addInterceptor(interceptor);

                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }


    /**
     * 获取网络数据方法（8https）
     */
    private void getFromNetWork8Https(H httpRequestable, final Subscriber<? super String> subscriber) {
        String methodName = httpRequestable.getMethodName();
        L.i(mIfLog, mLogTag, "————++开始连接后台，处理服务器请求【 %s 】", methodName);

        if (httpRequestable instanceof HttpRequestableV2) {
            String format = String.format("方法說明为:【 %s 】\n",
                    ((HttpRequestableV2) httpRequestable).getMethodDescription());
            L.i(mIfLog, mLogTag, "《0》.方法說明\n%s", format);
        }

        //request
        RequestArg[] httpRequestArgs = httpRequestable.getHttpRequestArgs();
        // HashMap keeps no argument order, and a repeated argument name keeps only the last value.
        Map<String, String> param = new HashMap<>(httpRequestArgs.length);
        for (RequestArg httpRequestArg : httpRequestArgs) {
            String name = httpRequestArg.getName();
            Object value = httpRequestArg.getValue();
            if (value instanceof byte[]) {
                // byte[] values are sent as Base64 text; Android's DEFAULT flag inserts line
                // breaks in long output.
                String imgBase64 = Base64.encodeToString((byte[]) value, Base64.DEFAULT);
                param.put(name, imgBase64);
            } else {
                // Null values are sent as the literal text "(null)", not as an empty field.
                param.put(name, null == value ? "(null)" : String.valueOf(value));
            }
        }


        String urlStr = mServerOptionInterface.getWebserviceUrl();
        String remoteInterface = mServerOptionInterface.getRemoteInterface();
        // soapAction and requestXml are used only in the log here; the POST does not carry a
        // SOAPAction header.
        String soapAction = "http://tempuri.org/" + remoteInterface + "/" + methodName;
        String requestXml = param.toString();
        L.i(mIfLog, mLogTag + " 說明", "" +
                        "++++++++++++++++++++++++++++++++++++++++\n ++《1》.请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n ++《2》.请求方法为:【 %2$s 】\n ++《3》.请求参数为: \n ++【 %3$s 】",
                urlStr, soapAction, requestXml, mDateTimeString);
        RequestBody body = buildRequestBody(methodName, param, remoteInterface, urlStr);
        Request request = new Request.Builder()
                .url(urlStr)
                .addHeader("Content-type", ApiNode.CONTENT_TYPE)
                .post(body)
                .build();

        Response response = null;
        try {
            // A failed call reports its result here and ends the request.
            response = getOkHttpClient().newCall(request).execute();
        } catch (IOException e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", methodName, mDateTimeString);
            // The ignore flag takes precedence: a null item lets concat continue. Otherwise the
            // error is wrapped or passed through as set.
            if (mIfIgnoreNetworkFail) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(e.getMessage()));
            } else {
                subscriber.onError(e);
            }
            return;
        }
        // The HTTP status is not checked: any response body goes to the parser, and a null parse
        // result is still emitted as an item.
        if (null != response) {
            ResponseBody responseBody = response.body();
            String rawDataStr = parseResponseBody(methodName, responseBody);
            if (rawDataStr == null && responseBody != null) {
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %3$s 】", methodName, mDateTimeString, responseBody.toString());
            }
            subscriber.onNext(rawDataStr);
        } else {
            Throwable e = new RuntimeException("Response为null");
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", methodName, mDateTimeString);
            if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(e.getMessage()));
            } else {
                subscriber.onError(e);
            }
            return;
        }
        subscriber.onCompleted();
    }

    /**
     * Extends Throwable rather than Exception, so catch (Exception) blocks do not catch it;
     * callers get it through onError. getMessage is overridden because the message is kept in its
     * own field and the superclass message stays null.
     */
    public static class NetworkException extends Throwable {
        private final String mMessage;

        public NetworkException(String message) {
            mMessage = message;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }
    }

    private RequestBody buildRequestBody(String methodName, Map<String, String> param, String remoteInterface, String urlStr) {
        // ApiNode builds the XML body; the same content type is set on the body and in the request
        // header.
        String requestBodyXml = ApiNode.getParameter1(methodName, param, remoteInterface, urlStr);
        RequestBody body = RequestBody.create(MediaType.parse(ApiNode.CONTENT_TYPE), requestBodyXml);
        return body;
    }

    /**
     * Returns the text between the first "<method>Result>" and the last "</method>Result>", with
     * HTML entities unescaped. Example: for GetUser,
     * "<GetUserResult>{&quot;a&quot;:1}</GetUserResult>" gives {"a":1}. It returns null for an
     * empty body, a missing tag, or any exception, such as a null body, a read failure, or an end
     * tag placed before the start tag.
     */
    private String parseResponseBody(String methodName, ResponseBody responseBody) {
        String response;
        try {
            String body = responseBody.string();
            if (body != null && !"".equals(body)) {
                String start = "<" + methodName + "Result>";
                String end = "</" + methodName + "Result>";
                if (body.contains(start) && body.contains(end)) {
                    String substring = body.substring(body.indexOf(start) + start.length(), body.lastIndexOf(end));
                    response = StringEscapeUtils.unescapeHtml4(substring);
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }


    /**
     * 获取网络数据方法（8http）
     */
    private void getFromNetWork8Http(H httpRequestable, final Subscriber<? super String> subscriber) {
        String methodName = httpRequestable.getMethodName();
        L.i(mIfLog, mLogTag, "————++开始连接后台，处理服务器请求【 %s 】", methodName);
        if (httpRequestable instanceof HttpRequestableV2) {
            String format = String.format("方法說明为:【 %s 】\n",
                    ((HttpRequestableV2) httpRequestable).getMethodDescription());
            L.i(mIfLog, mLogTag, "《0》.方法說明\n%s", format);
        }

        //request
        SoapObject request = new SoapObject("http://tempuri.org/", methodName);

        RequestArg[] httpRequestArgs = httpRequestable.getHttpRequestArgs();
        JsonObject json = new JsonObject();

        for (RequestArg httpRequestArg : httpRequestArgs) {
            String name = httpRequestArg.getName();
            Object value = httpRequestArg.getValue();
            // Raw values go into the SOAP request, where byte[] is handled by the Base64 marshal
            // registered below; the JSON copy is only for logging.
            request.addProperty(name, value);
            json.addProperty(name, null == value ? "(null)" : value.toString());
        }
        String requestParamJson = null;
        // When the first argument is named "JsonData", its value is already the JSON payload, so
        // it is logged directly instead of the assembled object.
        if (isJsonDataArgFormat(httpRequestArgs)) {
            requestParamJson = httpRequestArgs[0].getValue().toString();
        } else {
            requestParamJson = json.toString();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
        //注册Base64序列化，用于byte[]参数
        new MarshalBase64().register(envelope);

        String urlStr = mServerOptionInterface.getWebserviceUrl();

        String soapAction = "http://tempuri.org/" + mServerOptionInterface.getRemoteInterface() + "/" + methodName;
        String requestXml = request.toString();
        L.i(mIfLog, mLogTag + " 說明", "" +
                        "++++++++++++++++++++++++++++++++++++++++\n ++《1》.请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n ++《2》.请求方法为:【 %2$s 】\n ++《3》.请求参数为: \n ++【 %3$s 】",
                urlStr, soapAction, requestXml, mDateTimeString);
        if (mIsLogJson && mIfLog) {
            L.json(mLogTag + " 參數", requestParamJson);
        }
        try {
            new URL(urlStr);


        } catch (MalformedURLException e) {
            return;
        }
        //通过服务地址创建  http发送器
        HttpTransportSE ht = null;
        try {
            ht = new HttpTransportSE(urlStr, mTimeout);
            // debug keeps ksoap2's request and response dumps on the transport object.
            ht.debug = true;


            ht.call(soapAction, envelope);
        } catch (SocketTimeoutException | XmlPullParserException e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", methodName, mDateTimeString);
            // A timeout is a network failure too, so it ends with null when failures are ignored.
            if (mIfIgnoreNetworkFail && e instanceof SocketTimeoutException) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                subscriber.onError(e);
            }
            return;
        } catch (IOException e) {
            // Other IO failures, such as a lost connection: a null item when ignoring, otherwise
            // wrapped or raw as set.
            if (mIfIgnoreNetworkFail) {
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）發生網絡斷開錯誤\n因設置為忽略網絡斷開錯誤（mIfIgnoreNetworkFail = true），繼續執行數據獲取", methodName, mDateTimeString);
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", methodName, mDateTimeString);
                if (mIfThrowOutNetworkException) {
                    subscriber.onError(new NetworkException(e.getMessage()));
                } else {
                    subscriber.onError(e);
                }
            }
            return;
        } catch (Exception e) {
            // Any remaining exception is always an error; the ignore flag is not consulted.
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", methodName, mDateTimeString);
            if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(e.getMessage()));
            } else {
                subscriber.onError(e);
            }
            return;
        }
        SoapObject bodyIn = null;
        try {
            // Fails when bodyIn is not a SoapObject. Then the wrap flag decides between an error
            // carrying bodyIn's text and a null item.
            bodyIn = (SoapObject) envelope.bodyIn;
        } catch (ClassCastException e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %2$s 】", methodName, envelope.bodyIn);
            if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(envelope.bodyIn.toString()));
            } else {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
            return;
        }

        // An empty or missing body gives a null item, which the default validity check rejects.
        if (bodyIn == null || bodyIn.getPropertyCount() == 0) {
            subscriber.onNext(null);
        } else {
            String rawDataStr = getPropertyAsString((bodyIn), methodName + "Result");
            subscriber.onNext(rawDataStr);
        }
        subscriber.onCompleted();
    }

    /**
     * An empty argument array throws on index 0; the catch turns that into false.
     */
    private boolean isJsonDataArgFormat(RequestArg[] requestArgs) {
        try {
            return "JsonData".equals(requestArgs[0].getName());
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Unwraps a PropertyInfo to its value. String concatenation turns a null result into the text
     * "null", not a null reference.
     */
    public static String getPropertyAsString(SoapObject object, String propertyName) {
        Object result = object.getProperty(propertyName);
        if (result instanceof PropertyInfo) {
            result = ((PropertyInfo) result).getValue();
        }
        return "" + result;
    }

}
