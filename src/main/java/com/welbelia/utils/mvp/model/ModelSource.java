/*
 * Builds one RxJava Observable that fetches a request's result from an ordered chain of sources
 * and emits the first value that passes a validity check, delivered on the Android main thread.
 * The sources are an in-memory field, a key-value disk cache, a SOAP-style web service and a
 * caller-supplied default creator. Callers configure an instance through chained setters, then
 * call Observable(), which fills each missing hook with a no-op or a built-in default and wires
 * each source as its own pipeline before the mode picks their concat order. Network results are
 * stored raw on disk and deserialized in memory, so later disk reads pass through the same
 * deserializer. Network access uses an OkHttp POST for https URLs and a ksoap2 transport
 * otherwise; both report through one subscriber contract: a string, a null for an ignored failure,
 * or an error.
 */
package com.welbelia.utils.mvp.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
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
 * 所有BEAN类型的请求，
 * 在一次调用中，可能要处理从不同源进行获取数据的这种操作，
 * 所以采用责任链的方式进行处理。
 * ModelSource注重处理多个不同的源进行获取操作的过程
 */
public class ModelSource<T, H extends HttpRequestable> {

    /**
     * Each mode name spells its source order by letter (M memory, N network, D disk, C default
     * creator), matching the concat calls in Observable(); for example MODE_NMD tries network,
     * then memory, then disk.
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
    public static final int MODE_ND = 10;

    /**
     * The marker has source retention and no value list, so setMode accepts any int. Unknown
     * values fall to the network-only default branch of the mode switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMode {
    }

    private Context mContext;
    /**
     * Turns a T into the string written to disk. Only the default-creator path uses it, through
     * save2Disk.
     */
    private Func1<? super T, ? extends String> mSerializationFun;
    /**
     * Produces the fallback object for modes ending in C. It is used without a null check when the
     * creator pipeline is assembled.
     */
    private Func1<H, Observable<T>> mDefaultCreatorFunc;
    private Func1<H, String> mGetFromDiskFunc;
    /**
     * Emits the raw response string for the request. When unset, the default runs the blocking
     * network call inside Observable.create.
     */
    private Func1<H, Observable<String>> mNetworkFunc;
    private Func1<H, T> mGet4MemoryFun;
    /**
     * Decides which emitted item ends the whole chain. Items it rejects let concat move on to the
     * next source.
     */
    private Func1<T, Boolean> mIsDataValid;


    /**
     * Before-hooks receive the request and after-hooks receive the produced T. Observable()
     * replaces each null hook with a no-op before building the pipelines.
     */
    private Action1<? super H> mBeforeDiskAction;
    private Action1<? super T> mAfterDiskAction;

    private Action1<? super H> mBeforeMemoryAction;
    private Action1<? super T> mAfterMemoryAction;
    private Action1<? super H> mBeforeNetworkAction;
    private Action1<? super T> mAfterNetworkAction;

    /**
     * Run once per subscription around the entire mode selection, not around each source.
     */
    private Action1<? super H> mBeforeWholeAction;
    private Action1<? super T> mAfterWholeAction;

    /**
     * Receives the raw string and never a T. The default writes to the cache only in disk modes
     * and only for non-null strings.
     */
    private Action1<String> mSave2DiskAction;
    private Action1<? super T> mSave2MemoryAction;
    /**
     * Sits between receiving the raw network string and saving it. The default re-emits the string
     * unchanged; a replacement that returns an erroring Observable stops the string from being
     * saved or deserialized.
     */
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;


    /**
     * Captured each time Observable() assembles a chain and repeated in that run's log lines, so
     * log lines of one request can be matched.
     */
    private String mDateTimeString;

    /**
     * Backing store for the default memory source. It belongs to this instance only, so a new
     * instance always misses memory until one of its own pipelines saves a value.
     */
    private T mData;

    /**
     * Stays 0 until setMode is called. The mode switch treats 0 as network-only, and
     * isNeedDiskFunc returns false for it.
     */
    private int mMode;

    /**
     * Shared by the network, disk and default-creator paths, so every source yields T through the
     * same string format.
     */
    private Func1<String, T> mDeserializationFun;
    private boolean mIfLog;
    private boolean mIsLogJson;
    private String mLogTag = "ModelSource";
    private ServerOptionInterface mServerOptionInterface;
    /**
     * Supplies the method name and arguments for the remote call, the log tag and the disk cache
     * key.
     */
    private H mHttpRequestable;
    /**
     * When true, the hook runs on the Android main thread; otherwise it runs on the IO scheduler.
     */
    private boolean mIsAfterNetworkActionActInMainUiThread;
    private boolean mIsBeforeNetworkActionActInMainUiThread;
    /**
     * Milliseconds. The ksoap2 transport uses it as given, but the shared OkHttp client raises
     * anything under 60000 to 60000.
     */
    private int mTimeout = 60 * 1000;

    /**
     * 当网络访问错误时，是否忽略错误，继续执行其它源的获取数据
     */
    private boolean mIfIgnoreNetworkFail;

    /**
     * 网络请求是否抛出网络异常
     */
    private boolean mIfThrowOutNetworkException = true;

    /**
     * 打印网络请求参数的Log
     */
    private String mRequestLogMessage;


    /**
     * @param ap_mServerOptionInterface 该参数为网络获取数据时发挥作用
     */
    public ModelSource(Context context, ServerOption ap_mServerOptionInterface, H requestable, Func1<String, T> ap_mDeserializationFun) {
        // Differs from the other constructor only in the option parameter's declared type. Both
        // derive a log tag from the clock and the method name; setLogTag overwrites that tag.
        mContext = context;
        mServerOptionInterface = ap_mServerOptionInterface;
        mHttpRequestable = requestable;
        mDeserializationFun = ap_mDeserializationFun;
        mLogTag = generateLogTag(requestable);
    }

    /**
     * Takes five digits of the millisecond clock, skipping the last one. Example: millis
     * "9876543210" has length 10, substring(4, 9) is "54321", and the tag becomes "54321_Req "
     * plus the method name.
     */
    private String generateLogTag(H requestable) {
        String Value_dateTimeInMilliSecond = String.valueOf(DateTime.now().getMillis());
        int ln = Value_dateTimeInMilliSecond.length();
        String lTimeSegmentWithLastAsDistinction = Value_dateTimeInMilliSecond.substring(ln - 6, ln - 1);
        return lTimeSegmentWithLastAsDistinction + "_Req "+requestable.getMethodName();
    }

    /**
     * @param ap_mServerOptionInterface 该参数为网络获取数据时发挥作用
     */
    public ModelSource(Context context, ServerOptionInterface ap_mServerOptionInterface, H requestable, Func1<String, T> ap_mDeserializationFun) {
        mContext = context;
        mServerOptionInterface = ap_mServerOptionInterface;
        mHttpRequestable = requestable;
        mDeserializationFun = ap_mDeserializationFun;
        mLogTag = generateLogTag(requestable);
    }


    public ModelSource<T, H> setDeserializationFun(Func1<String, T> ap_mDeserializationFun) {
        mDeserializationFun = ap_mDeserializationFun;
        return this;
    }

    /**
     * Replaces the generated tag completely, so the clock digits are lost.
     */
    public ModelSource<T, H> setLogTag(String ap_mLogTag) {
        mLogTag = "Req "+ap_mLogTag;
        return this;
    }

    public ModelSource<T, H> ignoreNetworkFail() {
        mIfIgnoreNetworkFail = true;
        return this;
    }

    public ModelSource<T, H> setIfIgnoreNetworkFail(boolean ap_mIfIgnoreNetworkFail) {
        mIfIgnoreNetworkFail = ap_mIfIgnoreNetworkFail;
        return this;
    }

    /**
     * Modes that start with network and then fall back need failures to come out as null rather
     * than onError. A null fails the default validity check and concat moves on, whereas an
     * onError would end the whole chain. The flag is only ever turned on here, so a value set
     * earlier stays for the other modes.
     */
    public ModelSource<T, H> setMode(@SourceMode int ap_mMode) {
        mMode = ap_mMode;
        switch (ap_mMode) {
            case MODE_NMD:
            case MODE_ND:
            case MODE_NC:
            case MODE_NMDC: {
                this.ignoreNetworkFail();
            }
            break;
        }
        return this;
    }

    /**
     * The serializer matters only in modes where isNeedDiskFunc is true. There the created object
     * is turned into a string, saved and parsed back.
     */
    public ModelSource<T, H> setDefaultCreator(Func1<H, Observable<T>> ap_mDefaultCreatorFunc, Func1<? super T, ? extends String> ap_mSerializationFun) {
        mDefaultCreatorFunc = ap_mDefaultCreatorFunc;
        mSerializationFun = ap_mSerializationFun;
        return this;
    }

    public ModelSource<T, H> setMemoryFun(Func1<H, T> ap_mGet4MemoryFun, Action1<? super T> ap_mSave2MemoryAction) {
        mGet4MemoryFun = ap_mGet4MemoryFun;
        mSave2MemoryAction = ap_mSave2MemoryAction;
        return this;
    }

    public ModelSource<T, H> setDiskFun(Func1<H, String> ap_mGetFromDiskFunc, Action1<String> ap_mSave2DiskAction) {
        mGetFromDiskFunc = ap_mGetFromDiskFunc;
        mSave2DiskAction = ap_mSave2DiskAction;
        return this;
    }


    public ModelSource<T, H> setLogMode(boolean ifLog, boolean isLogJson) {
        mIfLog = ifLog;
        mIsLogJson = isLogJson;
        return this;
    }

    public ModelSource<T, H> setHook4Whold(Action1<? super H> ap_mBeforeWholeAction, Action1<? super T> ap_mAfterWholeAction) {
        this.mBeforeWholeAction = ap_mBeforeWholeAction;
        this.mAfterWholeAction = ap_mAfterWholeAction;
        return this;
    }

    public ModelSource<T, H> setIsDataValidFun(Func1<T, Boolean> ap_mIsDataValidFun) {
        this.mIsDataValid = ap_mIsDataValidFun;
        return this;
    }

    /**
     * When false, a network failure reaches onError as the original exception rather than a
     * NetworkException carrying its message. Failures turned into null by ignoreNetworkFail reach
     * neither.
     */
    public ModelSource<T, H> setIfThrowOutNetworkException(boolean ap_mIfThrowOutNetworkException) {
        this.mIfThrowOutNetworkException = ap_mIfThrowOutNetworkException;
        return this;
    }

    /**
     * Must be set before the first HTTPS request anywhere in the process to affect OkHttp, because
     * that client is built once and shared.
     */
    public ModelSource<T, H> setTimeout(int ap_mTimeout) {
        this.mTimeout = ap_mTimeout;
        return this;
    }

    /**
     * The boolean picks the thread that runs the hook: main thread when true, IO scheduler when
     * false.
     */
    public ModelSource<T, H> setAfterHook4Network(boolean ap_mIsAfterNetworkActionActInMainUiThread, Action1<? super T> ap_mAfterNetworkAction) {
        this.mIsAfterNetworkActionActInMainUiThread = ap_mIsAfterNetworkActionActInMainUiThread;
        this.mAfterNetworkAction = ap_mAfterNetworkAction;
        return this;
    }

    public ModelSource<T, H> setBeforeHook4Network(boolean ap_mIsBeforeNetworkActionActInMainUiThread, Action1<H> ap_mBeforeNetworkAction) {
        this.mIsBeforeNetworkActionActInMainUiThread = ap_mIsBeforeNetworkActionActInMainUiThread;
        this.mBeforeNetworkAction = ap_mBeforeNetworkAction;
        return this;
    }

    public ModelSource<T, H> setHook4Disk(Action1<? super H> ap_mBeforeDiskAction, Action1<? super T> ap_mAfterDiskAction) {
        this.mBeforeDiskAction = ap_mBeforeDiskAction;
        this.mAfterDiskAction = ap_mAfterDiskAction;
        return this;
    }


    public ModelSource<T, H> setHook4Memory(Action1<? super H> ap_mBeforeMemoryAction, Action1<? super T> ap_mAfterMemoryAction) {
        this.mBeforeMemoryAction = ap_mBeforeMemoryAction;
        this.mAfterMemoryAction = ap_mAfterMemoryAction;
        return this;
    }

    public ModelSource<T, H> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> ap_mPreHandleErrorCodeFunc) {
        this.mPreHandleErrorCodeFunc = ap_mPreHandleErrorCodeFunc;
        return this;
    }

    /**
     * Every call assembles fresh pipelines, but the default hooks and functions it writes into the
     * fields stay for later calls.
     */
    public Observable<T> Observable() {
        //准备DO ACTION
        Action1<H> lEmptyBeforeAction = getEmptyBeforeAction();
        // Missing hooks become shared no-ops, so every pipeline below can call doOnNext on them
        // without null checks.
        if (mBeforeWholeAction == null)
            mBeforeWholeAction = lEmptyBeforeAction;

        Action1<? super T> lEmptyAfterAction = getEmptyAfterAction();

        if (mAfterWholeAction == null)
            mAfterWholeAction = lEmptyAfterAction;


        if (mBeforeNetworkAction == null)
            mBeforeNetworkAction = lEmptyBeforeAction;
        if (mAfterNetworkAction == null)
            mAfterNetworkAction = lEmptyAfterAction;

        if (mBeforeDiskAction == null)
            mBeforeDiskAction = lEmptyBeforeAction;
        if (mAfterDiskAction == null)
            mAfterDiskAction = lEmptyAfterAction;

        if (mBeforeMemoryAction == null)
            mBeforeMemoryAction = lEmptyBeforeAction;
        if (mAfterMemoryAction == null)
            mAfterMemoryAction = lEmptyAfterAction;


        //准备保存，读取FUN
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
                public T call(H requestable) {
                    return getFromMemory(requestable);
                }
            };
        }

        // Wraps the blocking request in Observable.create. Because it sits after an observeOn to
        // the IO scheduler, the call runs on an IO thread.
        if (mNetworkFunc == null) {
            mNetworkFunc = new Func1<H, Observable<String>>() {
                @Override
                public Observable<String> call(final H requestable) {
                    return Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            getFromNetWork(requestable, subscriber);
                        }
                    });
                }
            };
        }

        if (mGetFromDiskFunc == null) {
            mGetFromDiskFunc = new Func1<H, String>() {
                @Override
                public String call(H requestable) {
                    return getFromDisk(requestable);
                }
            };
        }
        // The null guard keeps an ignored network failure from writing anything. The mode check
        // limits writes to disk modes.
        if (mSave2DiskAction == null) {
            mSave2DiskAction = new Action1<String>() {
                @Override
                public void call(String s) {
                    if (s != null && isNeedDiskFunc()) {
                        saveData2Disk(s, mHttpRequestable);
                    }
                }
            };
        }
        if (mPreHandleErrorCodeFunc == null) {
            mPreHandleErrorCodeFunc = new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(final String result) {
                    return Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    });
                }
            };
        }
        // The default treats any non-null value as valid. A source that yields null therefore
        // passes control to the next source in the concat.
        if (mIsDataValid == null) {
            mIsDataValid = new Func1<T, Boolean>() {
                @Override
                public Boolean call(T t) {
                    return t != null;
                }
            };

        }


        //准备默认的创建
        Observable lDefaultCreator = Observable.just(mHttpRequestable)
                .observeOn(Schedulers.io())
                .flatMap(mDefaultCreatorFunc)
                .flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T t) {

                        // In disk modes the created object is serialized, saved and deserialized
                        // back, so the emitted T equals what a later disk read would yield. In
                        // other modes, or when the creator yields null, it passes through
                        // unchanged; the memory save below runs in both cases.
                        if (t != null && isNeedDiskFunc()) {
                            return save2Disk(t);
                        } else {
                            return Observable.just(t);
                        }
                    }
                })
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Logs "null" when the creator produced nothing, so the log never throws
                        // on a null result.
                        L.i(mIfLog, mLogTag + " 結果", "++.DefaultCreator【默认创建】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ", t == null ? "null" : t.toString(), mDateTimeString);
                    }
                })
                .doOnNext(mSave2MemoryAction);


        //准备网络请求
        Observable lNetwork = Observable.just(mHttpRequestable)
                .observeOn(mIsBeforeNetworkActionActInMainUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .doOnNext(mBeforeNetworkAction)
                .observeOn(Schedulers.io())
                .flatMap(mNetworkFunc)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Logging is skipped only when failures are being ignored and the string
                        // is empty. TextUtils.isEmpty counts null as empty, so an ignored timeout
                        // produces no result log.
                        if (!mIfIgnoreNetworkFail || !TextUtils.isEmpty(s)) {
                            String Value_methodName = mHttpRequestable.getMethodName();
                            L.i(mIfLog, mLogTag + " 結果", "————++收到後台返回请求【 %1$s 】的結果", Value_methodName);
                            L.i(mIfLog, mLogTag + " 結果", "++《4》.network【网络请求】結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ", s, mDateTimeString);
                            L.i(mIfLog, mLogTag + " 結果", "對應請求數據為\n " + mRequestLogMessage + "++++++++++++++++++++++++++++++++++++++++  ");
                            if (mIsLogJson) {
                                L.i(mIfLog, mLogTag + " 結果", "《5》json格式显示如下:");
                                if (mIfLog) {
                                    L.json(mLogTag + " 結果", s);
                                }
                            }
                        }
                        //调试输出
                        if (mHttpRequestable instanceof HttpRequestableV2) {
                            HttpRequestableV2 l_Requestable = (HttpRequestableV2) mHttpRequestable;
                            L.i(mIfLog, mLogTag, "《6》接口結果說明为:\n %s", l_Requestable.getTypeTag());
                            L.e(mLogTag, "===");
                            L.e(mLogTag, "=====================================================================================================》》》");
                        }


                    }

                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // When failures are ignored, an empty result skips the error-code handling
                        // and the disk save. For example, the null from an ignored timeout passes
                        // straight to the next step.
                        if (mIfIgnoreNetworkFail && TextUtils.isEmpty(s)) {
                            return Observable.just(s);//空的话直接返回
                        }
                        return Observable.just(s)
                                .flatMap(mPreHandleErrorCodeFunc)
                                .doOnNext(mSave2DiskAction);
                    }
                })
                .flatMap(new Func1<String, Observable<T>>() {
                    @Override
                    public Observable<T> call(String s) {
                        // Emits null instead of deserializing. The validity check then rejects it
                        // and the concat falls through to the next source.
                        if (mIfIgnoreNetworkFail && TextUtils.isEmpty(s)) {
                            return Observable.just(null);//空的话直接返回
                        }
                        // The disk save happened one step earlier, so the raw string stays cached
                        // even if deserialization throws here. A successful result also refreshes
                        // memory.
                        return Observable.just(s)
                                .map(mDeserializationFun)
                                .doOnNext(mSave2MemoryAction);
                    }
                })
                .observeOn(mIsAfterNetworkActionActInMainUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .doOnNext(mAfterNetworkAction);


        // Reads the stored raw string by disk key, deserializes it and saves it to memory, so a
        // disk hit also primes this instance's memory source. A missing key comes back as "" and
        // is handed to the deserializer unchanged; if that yields null, the validity check rejects
        // it.
        Observable lDisk = Observable.just(mHttpRequestable)
                .observeOn(Schedulers.io())
                .doOnNext(mBeforeDiskAction)
                .observeOn(Schedulers.io())
                .map(mGetFromDiskFunc)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        L.i(mIfLog, mLogTag + " 結果", "++.Disk【本地缓存】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ", s, mDateTimeString);

                    }
                })
                .map(mDeserializationFun)
                .doOnNext(mSave2MemoryAction)
                .observeOn(Schedulers.io())
                .doOnNext(mAfterDiskAction);

        // Has no save step because it reads memory itself. Its result is logged and passed to the
        // after-memory hook only.
        Observable lMemory = Observable.just(mHttpRequestable)
                .observeOn(Schedulers.io())
                .doOnNext(mBeforeMemoryAction)
                .observeOn(Schedulers.io())
                .map(mGet4MemoryFun)
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        L.i(mIfLog, mLogTag + " 結果", "++.Memory【内存缓存】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ", t == null ? "null" : t.toString(), mDateTimeString);
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(mAfterMemoryAction);


        //设置读取模式
        Func1 lModeSelector = new Func1<H, Observable<T>>() {
            @Override
            public Observable<T> call(H h) {
                Observable lMergedSource;

                // concat subscribes to a source only after the previous one completes, and
                // first(predicate) unsubscribes as soon as a valid item arrives, so later sources
                // never run after a hit. Example MODE_MDN: memory gives null, disk gives "" which
                // deserializes to null, and only then is the network called. An onError from any
                // source ends the chain without trying the rest. If every source completes without
                // a valid item, first signals NoSuchElementException.
                switch (mMode) {
                    case MODE_MND: {
                        lMergedSource = Observable.concat(lMemory, lNetwork, lDisk);
                    }
                    break;
                    case MODE_MDN: {
                        lMergedSource = Observable.concat(lMemory, lDisk, lNetwork);
                    }
                    break;
                    case MODE_N: {
                        lMergedSource = lNetwork;
                    }
                    break;
                    case MODE_NMD: {
                        lMergedSource = Observable.concat(lNetwork, lMemory, lDisk);
                    }
                    break;
                    case MODE_MC: {
                        lMergedSource = Observable.concat(lMemory, lDefaultCreator);
                    }
                    break;
                    case MODE_MDC: {
                        lMergedSource = Observable.concat(lMemory, lDisk, lDefaultCreator);
                    }
                    break;
                    case MODE_C: {
                        lMergedSource = lDefaultCreator;
                    }
                    break;
                    case MODE_NMDC: {
                        lMergedSource = Observable.concat(lNetwork, lMemory, lDisk, lDefaultCreator);
                    }
                    break;
                    case MODE_NC: {
                        lMergedSource = Observable.concat(lNetwork, lDefaultCreator);
                    }
                    break;
                    case MODE_ND: {
                        lMergedSource = Observable.concat(lNetwork, lDisk);
                    }
                    break;
                    // Unknown modes, including the initial 0, fetch from the network only.
                    default:
                        lMergedSource = lNetwork;
                }
                //输出第一个有效的数据
                return lMergedSource
                        .first(mIsDataValid);
            }
        };

        L.i(mIfLog, mLogTag, "########################################################################################################################");
        String lMethodName = mHttpRequestable.getMethodName();
        // Stamped at assembly time rather than at subscription, so a chain that is subscribed
        // later keeps the assembly time.
        mDateTimeString = DateTime.now().toString("HH:mm:ss.ssss");
        SysRes.showMethodPathInLogCat(mIfLog, mLogTag + " 接口Req.Path", true, String.format("————开始处理數據源请求【 %1$s 】,請求路徑Path.Req如下（用於調試：%2$s）：", lMethodName, mDateTimeString));


        // No observeOn precedes the whole-before hook, so it runs on the subscribing thread.
        // Everything downstream of the final observeOn, including the caller's subscriber, runs on
        // the main thread.
        Observable<T> lWhole = Observable.just(mHttpRequestable)
                .doOnNext(mBeforeWholeAction)
                .flatMap(lModeSelector)
                .doOnNext(mAfterWholeAction)
                .observeOn(AndroidSchedulers.mainThread());

        return lWhole;

    }


    /**
     * Works as a serialize, log, save and deserialize round trip. It is only reached when
     * isNeedDiskFunc is true and the created object is non-null.
     */
    private Observable<T> save2Disk(T t) {
        return Observable.just(t)
                .map(mSerializationFun)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        String lMethodName = mHttpRequestable.getMethodName();
                        L.i(mIfLog, mLogTag, "++【默认创建】创建默认业务对象如下", lMethodName, s);
                        if (mIfLog) {
                            L.json(mLogTag, s);
                        }

                    }
                })
                .doOnNext(mSave2DiskAction)
                .map(mDeserializationFun);
    }


    /**
     * Returns true only for MODE_MDN, MODE_MDC, MODE_MND, MODE_NMD and MODE_ND. For every other
     * value, the default disk writer and the creator round trip do nothing.
     */
    private boolean isNeedDiskFunc() {
        return mMode == MODE_MDN
                || mMode == MODE_MDC
                || mMode == MODE_MND
                || mMode == MODE_NMD
                || mMode == MODE_ND
                ;
    }


    private Action1<H> getEmptyBeforeAction() {
        return new Action1<H>() {
            @Override
            public void call(H httpRequestableTry) {

            }
        };
    }




    /**
     * Overwrites any earlier value, so memory holds only the latest result of this instance.
     */
    private void save2Memory(T t) {
        mData = t;
    }

    private T getFromMemory(H httpRequestable) {
        return mData;
    }


    /**
     * Tries the MMKV store first and falls back to the SharedPreferences-style helper only if MMKV
     * throws. Both reads default to "" for an absent key.
     */
    private String getFromDisk(final H ap_mHttpRequestable) {
        String lKey = getDiskKey(ap_mHttpRequestable);
        String lValue="";
        try {
           lValue = MMKVHelper.getObj8KeyWithoutGson("MMAPID_ModelSource", lKey, "");
        }catch (Exception e){
            lValue =(String) Helper_SpV2.get(mContext, lKey,"");
        }

        return lValue;
    }

    /**
     * Writes to the same MMKV space that getFromDisk reads. The helper store receives the value
     * only when MMKV throws.
     */
    private void saveData2Disk(final String resultString, final H ap_mHttpRequestable) {
        String lKey = getDiskKey(ap_mHttpRequestable);
        try {
            MMKVHelper.setObj8KeyWithoutGson("MMAPID_ModelSource", lKey, resultString);
        }catch (Exception e){
            Helper_SpV2.put(mContext, lKey, resultString);
        }
    }

    /**
     * Removes the entry from the Helper_SpV2 store and clears it in the MMKV store.
     */
    public static void removeData2Disk(Context context, HttpRequestable ap_mHttpRequestable) {
        // Clears both stores because a value may have reached either one, depending on whether
        // MMKV failed when it was written.
        String lKey = getDiskKey(ap_mHttpRequestable);
        Helper_SpV2.remove(context,lKey);
        try {
            MMKVHelper.setObj8KeyWithoutGson("MMAPID_ModelSource", lKey, "");
        }catch (Exception e){
            L.e(e);
        }
    }

    /**
     * The key is the method name followed by an argument string. Example: method "GetUser" whose
     * requestable returns "[id=1]" from toString gives "GetUser[id=1]".
     */
    public static String getDiskKey(HttpRequestable ap_mHttpRequestable) {
        String argumentsString = ap_mHttpRequestable.toString();
        // A toString that is empty or begins with the app's package prefix, as the default
        // Object.toString does, is replaced by the arguments' text with the network-type labels
        // stripped. The key therefore does not vary with those labels.
        if (TextUtils.isEmpty(argumentsString) || argumentsString.startsWith("com.welbelia")) {
            argumentsString = Arrays.toString(ap_mHttpRequestable.getHttpRequestArgs())
                    .replace("没有网络", "")
                    .replace("WIFI网络", "")
                    .replace("4G网络", "")
                    .replace("3G网络", "")
                    .replace("2G网络", "");
        }
        return ap_mHttpRequestable.getMethodName() + argumentsString;
    }


    /**
     * Picks the transport from the URL scheme: https goes through OkHttp; anything else goes
     * through ksoap2.
     */
    private void getFromNetWork(final H ap_mHttpRequestable, final Subscriber<? super String> ap_mSubscriber) {

        if (mServerOptionInterface.getWebserviceUrl().startsWith("https")) {
            getFromNetWork8Https(ap_mHttpRequestable, ap_mSubscriber);
        } else {
            getFromNetWork8Http(ap_mHttpRequestable, ap_mSubscriber);

        }
    }

    /**
     * Shared by every instance and created lazily by the first HTTPS request.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Double-checked locking on a shared class object, so concurrent first calls build only one
     * client.
     */
    private OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            synchronized (BaseAppConfiguration.class) {
                if (sOkHttpClient == null) {
                    OkHttpClient.Builder lBuilder = new OkHttpClient.Builder();
                    // Applies a 60000 ms floor: 30000 becomes 60000 and 90000 stays 90000. Only
                    // the timeout of the instance that builds the client counts.
                    lBuilder.connectTimeout(mTimeout < 60 * 1000 ? 60 * 1000 : mTimeout, TimeUnit.MILLISECONDS);
                    lBuilder.readTimeout(mTimeout < 60 * 1000 ? 60 * 1000 : mTimeout, TimeUnit.MILLISECONDS);
                    lBuilder.writeTimeout(mTimeout < 60 * 1000 ? 60 * 1000 : mTimeout, TimeUnit.MILLISECONDS);

                    // Connections to hosts matching the pattern succeed only if the server chain
                    // contains a key matching one of these pins. A mismatch fails the call with an
                    // IOException, which the HTTPS method handles as a network failure.
                    lBuilder.certificatePinner(new CertificatePinner.Builder()
                            .add("*.app-backend.example", "sha256/HWjONIjaNm944FzeMSdNs/KDL2SfcXmcb2bR7/QoaGU=")
                            .add("*.app-backend.example", "sha256/MZKD2c60FHEBoj+uZNlegylIGvCafu0tBZ2eUHao0+0=")
                            .add("*.app-backend.example", "sha256/qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=")
                            .add("*.app-backend.example", "sha256/A38BB0AACB1A650217BB3A62A2040A157F27A997958A5D67BDCE96CBA17E4ACE=")
                            .add("*.app-backend.example", "sha256/RpNdIfjMUb0pKNRDsQ1BUiRxCusOBnMgzEoxt4vAx2k=")
                            .add("*.app-backend.example", "sha256/5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w=")
                            .add("*.app-backend.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                            .add("*.app-backend.example", "sha256/d9kh9jqI3GJwkkREaENDM3LV61MJRrF7vHhDrrVpAqg=")
                            .add("*.app-backend.example", "sha256/RQeZkB42znUfsDIIFWIRiYEcKl7nHwNFwWCrnMMJbVc=")
                            .add("*.app-backend.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
                            .build());
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    // Logs full request and response bodies only while the app's logging switch is
                    // on; otherwise the interceptor logs nothing.
                    httpLoggingInterceptor.setLevel((L.isWriteLogs() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
                    lBuilder.addInterceptor(httpLoggingInterceptor);
                    sOkHttpClient = lBuilder.build();
                }
            }
        }
        return sOkHttpClient;
    }


    /**
     * Encodes only three characters. Example: "a<b&c" becomes "a%3Cb%26c". Replacing "&" first
     * keeps the later codes from being touched by it.
     */
    private String escapeUrlKeyWord(String ap_mOriginalKeyString) {
        if (ap_mOriginalKeyString == null)
            return null;
        String mKeyString = ap_mOriginalKeyString;
        mKeyString = mKeyString.replace("&", "%26");
        mKeyString = mKeyString.replace(">", "%3E");
        mKeyString = mKeyString.replace("<", "%3C");
        return mKeyString;

    }

    /**
     * Reverses those three codes and is applied to the whole parsed response, so a response that
     * itself contains "%26" also becomes "&".
     */
    private String unEscapeUrlKeyWord(String ap_mOriginalKeyString) {
        if (ap_mOriginalKeyString == null)
            return null;
        String mKeyString = ap_mOriginalKeyString;
        mKeyString = mKeyString.replace("%26", "&");
        mKeyString = mKeyString.replace("%3E", ">");
        mKeyString = mKeyString.replace("%3C", "<");
        return mKeyString;
    }



    /**
     * 處理HTTPS
     */
    private void getFromNetWork8Https(H ap_mHttpRequestable, Subscriber<? super String> ap_mSubscriber) {

        // Converts every argument to a string and posts a body built from that map. It then emits
        // exactly one of: the unescaped result text, null for an ignored failure, or an error.
        String lMethodName = ap_mHttpRequestable.getMethodName();

        L.e(mLogTag, "《《《=====================================================================================================");
        L.e(mLogTag, "===");
        L.e(mLogTag, "=== 开始连接后台，处理服务器请求【 %s 】", lMethodName);

        String l_Message_ForLog_MethodDescription;
        // The description is only logged. Requests that lack the V2 interface skip it.
        if (ap_mHttpRequestable instanceof HttpRequestableV2) {
            HttpRequestableV2 l_requestable = (HttpRequestableV2) ap_mHttpRequestable;
            l_Message_ForLog_MethodDescription = String.format("方法說明为:【 %s 】\n", l_requestable.getMethodDescription());
            L.i(mIfLog, mLogTag + " 接口說明", "《0》.方法說明\n%s", l_Message_ForLog_MethodDescription);
        }

        RequestArg[] lArgs = ap_mHttpRequestable.getHttpRequestArgs();
        int mArgNum = lArgs.length;
        // LinkedHashMap keeps the arguments in their declared order for the body and the log.
        Map<String, String> m_PostKeyValueArg = new LinkedHashMap<>(mArgNum);
        for (int i = 0; i < mArgNum; i++) {
            RequestArg lRequestArg = lArgs[i];
            String lName = lRequestArg.getName();
            Object lValue = lRequestArg.getValue();
            // Byte arrays are Base64-encoded and not escaped. Base64.DEFAULT inserts line breaks
            // into long output.
            if (lValue instanceof byte[]) {
                lValue = Base64.encodeToString((byte[]) lValue, Base64.DEFAULT);
                m_PostKeyValueArg.put(lName, (String) lValue);
            } else {
                // A null value becomes the literal "(null)" so that the map never holds null. The
                // text is then escaped.
                String lValueString = (lValue == null ? "(null)" : String.valueOf(lValue));
                lValueString = escapeUrlKeyWord(lValueString);
                m_PostKeyValueArg.put(lName, lValueString);
            }
        }
        String lUrl = mServerOptionInterface.getWebserviceUrl();
        String lRemoteInterface = mServerOptionInterface.getRemoteInterface();
        // In this path the SOAP action appears only in log lines; it is not sent as a header.
        String lSoapAction = "http://tempuri.org/" + lRemoteInterface + "/" + lMethodName;
        try {
            // Logging is wrapped so that a serialization failure cannot stop the request.
            String arguments = new Gson().toJson(m_PostKeyValueArg);
            L.i(mIfLog, mLogTag + " 接口", "++++++++++++++++++++++++++++++++++++++++\n ++《1》.请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n ++《2》.请求方法为:【 %2$s 】\n ++《3》.请求参数为: \n ++【 %3$s 】", lUrl, lSoapAction, arguments, mDateTimeString);

            mRequestLogMessage = String.format(" ++ 请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n ++ 请求方法为:【 %2$s 】\n ++ 请求参数为: \n ++【 %3$s 】\n", lUrl, lSoapAction, arguments, mDateTimeString);
        } catch (Exception e) {
            L.e(mLogTag, e);
        }
        RequestBody mPostBody = buildRequestBody(lMethodName, m_PostKeyValueArg, lRemoteInterface, lUrl);
        Request lRequest = new Request.Builder()
                .url(lUrl)
                .addHeader("Content-type", ApiNode.CONTENT_TYPE)
                .post(mPostBody)
                .build();


        Response lResponse = null;
        try {
            // Blocks the current thread, which is an IO thread in the network pipeline.
            lResponse = getOkHttpClient().newCall(lRequest).execute();
            // Turns a non-2xx status into an IOException, so HTTP errors, timeouts and pin
            // failures all go through one handler.
            if (!lResponse.isSuccessful()) throw new IOException("Unexpected code " + lResponse);
        } catch (IOException e) {
            // With failures ignored, the subscriber gets null and completes, which lets the concat
            // fall through to the next source.
            if (mIfIgnoreNetworkFail) {
                String lLogDescription = "++ 请求【%1$s】（BgLog用於調試：%2$s）發生網絡斷開錯誤\n因設置為忽略網絡斷開錯誤（mIfIgnoreNetworkFail = true），繼續執行數據獲取";
                L.e(mLogTag + " 錯誤", lLogDescription, lMethodName, mDateTimeString);
                ap_mSubscriber.onNext(null);
                ap_mSubscriber.onCompleted();
            } else {
                String lLogDescription = "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤";
                L.e(mLogTag + " 錯誤", e, lLogDescription, lMethodName, mDateTimeString);
                if (mIfThrowOutNetworkException) {
                    ap_mSubscriber.onError(new NetworkException(e.getMessage()));
                } else {
                    ap_mSubscriber.onError(e);
                }
            }
            // Returns after the terminal event so nothing further reaches the subscriber.
            return;
        }
        if (lResponse != null) {

            ResponseBody lBody = lResponse.body();
            String xmlResponse = parseResponseBody(lMethodName, lBody);

            //无字符串时，返回失败信息
            if (xmlResponse == null && lBody != null) {
                String s = lBody.toString();
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %3$s 】", lMethodName, mDateTimeString, s);
                ap_mSubscriber.onError(new NetworkException(s));
            } else {
                // Example: "a%26b" becomes "a&b". A null from the parser stays null.
                String reduceString = unEscapeUrlKeyWord(xmlResponse);
                ap_mSubscriber.onNext(reduceString);
                ap_mSubscriber.onCompleted();
            }
        } else {
            // Mirrors the failure handling above: null and completion when failures are ignored,
            // otherwise a RuntimeException reported raw or wrapped.
            if (mIfIgnoreNetworkFail) {
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）發生網絡斷開錯誤\n因設置為忽略網絡斷開錯誤（mIfIgnoreNetworkFail = true），繼續執行數據獲取", lMethodName, mDateTimeString);
                ap_mSubscriber.onNext(null);
                ap_mSubscriber.onCompleted();
            } else {
                Throwable l_throwable = new RuntimeException("Response为null");
                L.e(mLogTag + " 錯誤", l_throwable, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", lMethodName, mDateTimeString);
                if (mIfThrowOutNetworkException) {
                    ap_mSubscriber.onError(new NetworkException(l_throwable.getMessage()));
                } else {
                    ap_mSubscriber.onError(l_throwable);
                }

            }
        }
    }

    /**
     * The remote-interface name travels in the parameter named for an argument type. The body text
     * comes from ApiNode, with the same content type as the header.
     */
    private RequestBody buildRequestBody(String ap_mMethodName, Map<String, String> ap_mPostKeyValueArg, String ap_mHttpRequestArgType, String ap_mUrl) {

        String l_mNotesXml = ApiNode.getParameter1(ap_mMethodName, ap_mPostKeyValueArg, ap_mHttpRequestArgType, ap_mUrl);
        return RequestBody.create(MediaType.parse(ApiNode.CONTENT_TYPE), l_mNotesXml);
    }

    /**
     * Reads the body once, since OkHttp's string() consumes it. Returns the text between the first
     * <NameResult> and the last </NameResult>, HTML-unescaped. It returns null for an empty body,
     * missing tags or any read error. Example: "<GetUserResult>a&amp;b</GetUserResult>" gives
     * "a&b".
     */
    private String parseResponseBody(String ap_mMethodName, ResponseBody ap_mResponseBody) {
        try {
            String l_XmlResposeBody = ap_mResponseBody.string();
            if (l_XmlResposeBody == null || "".equals(l_XmlResposeBody)) {
                return null;
            }

            String lResultTag1 = "<" + ap_mMethodName + "Result>";
            String lResultTag2 = "</" + ap_mMethodName + "Result>";
            if (l_XmlResposeBody.contains(lResultTag1) && l_XmlResposeBody.contains(lResultTag2)) {
                //取出<方法名Result>与</方法名Result>之间的内容
                String mStripedTag =
                l_XmlResposeBody.substring(
                        l_XmlResposeBody.indexOf(lResultTag1) + lResultTag1.length(),
                        l_XmlResposeBody.lastIndexOf(lResultTag2));
                return StringEscapeUtils.unescapeHtml4(mStripedTag);
            }
        } catch (Exception e) {
            L.e(e);
            return null;
        }
        return null;
    }

    /**
     * Returns the text form of a SoapObject built from the current arguments, the same text the
     * plain HTTP path logs as its request parameters.
     */
    public String getFromNetWork8HttpArgStr() {
        String lMethodName = mHttpRequestable.getMethodName();

        SoapObject lSoapObject = new SoapObject("http://tempuri.org/", lMethodName);
        RequestArg[] lArgs = mHttpRequestable.getHttpRequestArgs();
        int mArgNum = lArgs.length;
        JsonObject ljObj = new JsonObject();
        for (int i = 0; i < mArgNum; i++) {
            RequestArg lRequestArg = lArgs[i];
            String lName = lRequestArg.getName();
            Object lValue = lRequestArg.getValue();
            lSoapObject.addProperty(lName, lValue);
            String lValueStr = (lValue == null ? "(null)" : lValue.toString());
            ljObj.addProperty(lName, lValueStr);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(lSoapObject);
        envelope.encodingStyle = SoapSerializationEnvelope.ENC;
        MarshalBase64 marshal = new MarshalBase64();
        marshal.register(envelope);
        String result = lSoapObject.toString();

        return result;
    }

    public String getFromNetWork8HttpWebserviceInterface() {
        return mServerOptionInterface.getWebserviceUrl();
    }

    /**
     * Joins the fixed namespace, the remote interface, "/" and the method name, the same format
     * both network paths use for the SOAP action.
     */
    public String getFromNetWork8HttpInterfaceHeader() {
        String lMethodName = mHttpRequestable.getMethodName();
        return "http://tempuri.org/" + mServerOptionInterface.getRemoteInterface() + "/" + lMethodName;
    }

    private void getFromNetWork8Http(H ap_mHttpRequestable, Subscriber<? super String> ap_mSubscriber) {

        // Sends a SOAP 1.1 call through ksoap2 and emits the "<Method>Result" property as a
        // string, or null or an error depending on the failure flags.
        String lMethodName = ap_mHttpRequestable.getMethodName();

        L.i(mIfLog, mLogTag, "————++开始连接后台，处理服务器请求【 %s 】", lMethodName);

        String l_Message_ForLog_MethodDescription;
        if (ap_mHttpRequestable instanceof HttpRequestableV2) {
            HttpRequestableV2 l_requestable = (HttpRequestableV2) ap_mHttpRequestable;
            l_Message_ForLog_MethodDescription = String.format("方法說明为:【 %s 】\n", l_requestable.getMethodDescription());
            L.i(mIfLog, mLogTag + " 接口說明", "《0》.方法說明\n%s", l_Message_ForLog_MethodDescription);
        }

        // Values are added unconverted. Byte arrays rely on the MarshalBase64 registration below
        // to be serialized.
        SoapObject lSoapObject = new SoapObject("http://tempuri.org/", lMethodName);
        RequestArg[] lArgs = ap_mHttpRequestable.getHttpRequestArgs();
        int mArgNum = lArgs.length;
        JsonObject ljObj = new JsonObject();
        for (int i = 0; i < mArgNum; i++) {
            RequestArg lRequestArg = lArgs[i];
            String lName = lRequestArg.getName();
            Object lValue = lRequestArg.getValue();
            lSoapObject.addProperty(lName, lValue);
            String lValueStr = (lValue == null ? "(null)" : lValue.toString());
            ljObj.addProperty(lName, lValueStr);
        }
        String mContent;
        // The JSON content built here feeds only the JSON log, not the request.
        if (isJsonDataArgFormat(lArgs)) {
            /**
             * JsonData的参数格式时，直接使用第一个参数的值
             */
            mContent = lArgs[0].getValue().toString();
        } else {
            /**
             * 普通的请求转换
             */
            mContent = ljObj.toString();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Switches ksoap2 to the .NET conventions for element naming and typing.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(lSoapObject);
        envelope.encodingStyle = SoapSerializationEnvelope.ENC;
        MarshalBase64 marshal = new MarshalBase64();
        // Registers Base64 marshalling on the envelope so that byte-array properties serialize.
        marshal.register(envelope);

        String lLink = mServerOptionInterface.getWebserviceUrl();
        String ap_SoapAction = "http://tempuri.org/" + mServerOptionInterface.getRemoteInterface() + "/" + lMethodName;

        String strs = lSoapObject.toString();

        L.i(mIfLog, mLogTag + " 接口", "++++++++++++++++++++++++++++++++++++++++\n ++《1》.请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n ++《2》.请求方法为:【 %2$s 】\n ++《3》.请求参数为: \n ++【 %3$s 】", lLink, ap_SoapAction, strs, mDateTimeString);

        mRequestLogMessage = String.format(" ++ 请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n ++ 请求方法为:【 %2$s 】\n ++ 请求参数为: \n ++【 %3$s 】\n", lLink, ap_SoapAction, strs, mDateTimeString);

        if (mIsLogJson && mIfLog) {
            L.json(mLogTag + " 接口參數", mContent);
        }

        URL link_url = null;
        try {
            // Only validates the address; the transport below takes the string form.
            link_url = new URL(lLink);
        } catch (MalformedURLException e) {
            L.e(e);
            return;
        }
        try {
            // The timeout is passed without the OkHttp floor, so 30000 stays 30000 here.
            HttpTransportSE mHttpTransportSE = new HttpTransportSE(lLink, mTimeout);

            mHttpTransportSE.debug = true;
            mHttpTransportSE.call(ap_SoapAction, envelope);
        } catch (SocketTimeoutException | XmlPullParserException e) {
            if (mIfIgnoreNetworkFail) {
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）發生網絡斷開錯誤\n因設置為忽略網絡斷開錯誤（mIfIgnoreNetworkFail = true），繼續執行數據獲取", lMethodName, mDateTimeString);
                L.e(e);
                ap_mSubscriber.onNext(null);
                ap_mSubscriber.onCompleted();
            } else {
                L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", lMethodName, mDateTimeString);
                if (mIfThrowOutNetworkException) {
                    ap_mSubscriber.onError(new NetworkException(e.getMessage()));
                } else {
                    ap_mSubscriber.onError(e);
                }
            }
            return;
        } catch (IOException e) {
            if (mIfIgnoreNetworkFail) {
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）發生網絡斷開錯誤\n因設置為忽略網絡斷開錯誤（mIfIgnoreNetworkFail = true），繼續執行數據獲取", lMethodName, mDateTimeString);
                L.e(e);
                ap_mSubscriber.onNext(null);
                ap_mSubscriber.onCompleted();
            } else {
                L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", lMethodName, mDateTimeString);
                if (mIfThrowOutNetworkException) {
                    ap_mSubscriber.onError(new NetworkException(e.getMessage()));
                } else {
                    ap_mSubscriber.onError(e);
                }
            }
            return;
        } catch (Exception e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤", lMethodName, mDateTimeString);
            if (mIfThrowOutNetworkException) {
                ap_mSubscriber.onError(new NetworkException(e.getMessage()));
            } else {
                ap_mSubscriber.onError(e);
            }
            return;
        }

        SoapObject lSoapObject2 = null;
        try {
            // A bodyIn that is not a SoapObject lands in the catch. If the throw flag is set it
            // becomes an error carrying the bodyIn text; otherwise it becomes a null that the
            // validity check rejects.
            lSoapObject2 = (SoapObject) envelope.bodyIn;
        } catch (ClassCastException e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %2$s 】", lMethodName, envelope.bodyIn);
            if (mIfThrowOutNetworkException)
                ap_mSubscriber.onError(new NetworkException(envelope.bodyIn.toString()));
            else {
                ap_mSubscriber.onNext(null);
                ap_mSubscriber.onCompleted();
            }
            return;
        }

        // A missing or empty body is not an error. It emits null, which lets fallback modes
        // continue.
        if (lSoapObject2 == null || lSoapObject2.getPropertyCount() == 0) {
            L.i(mIfLog, mLogTag + " 結果", "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %2$s 】", lMethodName, "lSoapObject == null || lSoapObject.getPropertyCount() == 0");
            ap_mSubscriber.onNext(null);
            ap_mSubscriber.onCompleted();
        } else {
            L.i(mIfLog, mLogTag + " 結果", "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %2$s 】", lMethodName, lSoapObject2.toString());
            // Example: method "GetUser" reads property "GetUserResult". A null property value
            // becomes the string "null" through String.valueOf.
            String lResultString = getPropertyAsString(lSoapObject2, lMethodName + "Result");
            ap_mSubscriber.onNext(lResultString);
            ap_mSubscriber.onCompleted();
        }


    }

    /**
     * True only when the first argument is named exactly "JsonData". An empty array throws inside
     * the try and yields false.
     */
    private boolean isJsonDataArgFormat(RequestArg[] lArgs) {
        try {
            String argName = lArgs[0].getName();
            return "JsonData".equals(argName);
        } catch (Exception e) {
            return false;
        }
    }


    public static String getPropertyAsString(SoapObject ap_mSoapObject, String ap_mFiledName) {
        Object lObj = ap_mSoapObject.getProperty(ap_mFiledName);
        // Unwraps a PropertyInfo to its value so that the caller gets the value's text rather than
        // the wrapper's.
        if (lObj instanceof PropertyInfo) {
            lObj = ((PropertyInfo) lObj).getValue();
        }
        return String.valueOf(lObj);

    }

    /**
     * Public so that callers can supply a no-op hook. Observable() shares one instance across all
     * missing after-hooks.
     */
    public Action1<? super T> getEmptyAfterAction() {
        return new Action1<T>() {
            @Override
            public void call(T t) {

            }
        };
    }

    /**
     * Reads MMKV only, with no fallback to the helper store. Gson returns null for the empty
     * default, so a missing entry yields null.
     */
    public static <T> T getResultBeansFromModelSourceDiskCache(HttpRequestable hrequestable, Type ap_t) {
        String l_JsonString = getResultStringFromModelSourceDiskCache(hrequestable);
        Gson lGson = new Gson();
        T t = lGson.fromJson(l_JsonString, ap_t);
        return t;
    }

    /**
     * Uses the same key as the instance methods, so any requestable with equal method name and
     * argument text finds the stored value.
     */
    public static String getResultStringFromModelSourceDiskCache(HttpRequestable hrequestable) {
        String lKeyString = getDiskKey(hrequestable);
        String l_JsonString = MMKVHelper.getObj8KeyWithoutGson("MMAPID_ModelSource", lKeyString, "");
        return l_JsonString;
    }

    /**
     * Extends Throwable rather than Exception, so catch (Exception) blocks do not catch it. The
     * message lives in its own field because super() receives none; getMessage returns it, and no
     * cause is attached.
     */
    public static class NetworkException extends Throwable {

        private final String mMessage;

        public NetworkException(String ap_mMessage) {
            super();
            mMessage = ap_mMessage;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }
    }

}
