/*
 * Loads one value of type T for a single server request from up to four sources: an in-memory
 * field, a string store keyed by the request, a SOAP web service, and a caller-supplied default
 * creator. The mode decides the order in which these sources are tried. Callers configure it
 * through chained setters; Observable() then fills every unset hook or function with a default,
 * builds one Rx chain per source, and concatenates them so the first item accepted by the validity
 * function wins. Network results travel as raw strings through an error-code step, the disk save
 * and the deserializer before they land in memory. A network failure ends either as an error or,
 * when failures are ignored, as a null item that lets the next source run.
 */
package com.welbelia.access.fun.accesscredentials;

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
 * T is the value handed to subscribers; H describes the request, and its method name and argument
 * array drive logging, the disk key and the SOAP call.
 */
public class ModelSource<T, H extends HttpRequestable> {

    /**
     * Each mode picks a source sequence in the switch inside Observable(), for example MODE_MDN
     * runs memory, then disk, then network. Any value not listed there, including the default 0
     * when setMode is never called, falls back to the MODE_MND order.
     */
    public static final int MODE_MND = 1, MODE_N = 2, MODE_MDN = 3, MODE_NMD = 4, MODE_MC = 5, MODE_MDC = 6, MODE_C = 7, MODE_NMDC = 8, MODE_NC = 9;
    /**
     * Static, so one client serves every instance and every type pair of this class.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * The memory cache belongs to this instance only, so a new ModelSource always starts with null
     * here.
     */
    private T mData;
    private Context mContext;
    private String mLogTag = "ModelSource";
    /**
     * Milliseconds. The ksoap2 transport reads it on every call, but OkHttp reads it only when the
     * shared client is first built.
     */
    private int mTimeout = 60 * 1000;
    private Func1<H, Observable<T>> mDefaultCreatorFunc;
    private Func1<? super T, ? extends String> mSerializationFun;
    private Func1<H, T> mGet4MemoryFun;
    private Action1<? super T> mSave2MemoryAction;
    private Func1<H, String> mGetFromDiskFunc;
    private Action1<String> mSave2DiskAction;
    private Func1<String, T> mDeserializationFun;
    /**
     * Hooks and functions left null here are replaced with defaults the first time Observable()
     * runs.
     */
    private Action1<? super H> mBeforeNetworkAction;
    private Action1<? super T> mAfterNetworkAction;
    private Func1<H, Observable<String>> mNetworkFunc;
    private Func1<T, Boolean> mIsDataValid;
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    private Action1<? super H> mBeforeDiskAction;
    private Action1<? super T> mAfterDiskAction;
    private Action1<? super H> mBeforeMemoryAction;
    private Action1<? super T> mAfterMemoryAction;
    private Action1<? super H> mBeforeWholeAction;
    private Action1<? super T> mAfterWholeAction;
    private H mHttpRequestable;
    private ServerOptionInterface mServerOptionInterface;
    private int mMode;
    /**
     * When true, a failed or empty network result becomes a null item instead of an error, so
     * concat moves on to the next source.
     */
    private boolean mIfIgnoreNetworkFail;
    private boolean mIfLog;
    private boolean mIsLogJson;
    /**
     * When true, most network failures reach the subscriber wrapped in NetworkException instead of
     * as the raw exception.
     */
    private boolean mIfThrowOutNetworkException = true;
    private boolean mIsAfterNetworkActionActInMainUiThread;
    private boolean mIsBeforeNetworkActionActInMainUiThread;

    /**
     * The requestable must be non-null, because its method name is read at once to build the log
     * tag.
     */
    public ModelSource(Context context, ServerOption serverOption, H requestable,
                       Func1<String, T> deserializationFun) {

        this.mContext = context;
        this.mServerOptionInterface = serverOption;
        this.mHttpRequestable = requestable;
        this.mDeserializationFun = deserializationFun;
        this.mLogTag = "Req " + requestable.getMethodName();
    }

    public ModelSource(Context context, ServerOptionInterface serverOption, H requestable,
                       Func1<String, T> deserializationFun) {

        this.mContext = context;
        this.mServerOptionInterface = serverOption;
        this.mHttpRequestable = requestable;
        this.mDeserializationFun = deserializationFun;
        this.mLogTag = "Req " + requestable.getMethodName();
    }

    public ModelSource<T, H> setDeserializationFun(Func1<String, T> deserializationFun) {
        this.mDeserializationFun = deserializationFun;
        return this;
    }

    public ModelSource<T, H> setLogTag(String tag) {
        this.mLogTag = "Req " + tag;
        return this;
    }

    public void ignoreNetworkFail() {
        mIfIgnoreNetworkFail = true;
    }

    public void setIfIgnoreNetworkFail(boolean ifIgnoreNetworkFail) {
        mIfIgnoreNetworkFail = ifIgnoreNetworkFail;
    }

    /**
     * Modes that start with network and fall back to other sources switch failure-ignoring on, so
     * a dead network doesn't stop the chain. Choosing another mode later doesn't switch it back
     * off.
     */
    public ModelSource<T, H> setMode(@SourceMode int mode) {
        this.mMode = mode;
        if (mode == MODE_NMD || mode == MODE_NMDC || mode == MODE_NC) {
            ignoreNetworkFail();
        }
        return this;
    }

    /**
     * Needed for every mode that includes the creator. The serializer is used only when the
     * creator's result is written to disk.
     */
    public ModelSource<T, H> setDefaultCreator(Func1<H, Observable<T>> defaultCreatorFunc,
                                               Func1<? super T, ? extends String> serializationFun) {
        this.mDefaultCreatorFunc = defaultCreatorFunc;
        this.mSerializationFun = serializationFun;
        return this;
    }

    /**
     * Replaces the per-instance mData cache with caller-owned storage; each argument left null
     * gets the default.
     */
    public ModelSource<T, H> setMemoryFun(Func1<H, T> get4MemoryFun,
                                          Action1<? super T> save2MemoryAction) {
        this.mGet4MemoryFun = get4MemoryFun;
        this.mSave2MemoryAction = save2MemoryAction;
        return this;
    }

    /**
     * The reader must return the stored string for the request, which then goes through the
     * deserializer.
     */
    public ModelSource<T, H> setDiskFun(Func1<H, String> getFromDiskFunc,
                                        Action1<String> save2DiskAction) {
        this.mGetFromDiskFunc = getFromDiskFunc;
        this.mSave2DiskAction = save2DiskAction;
        return this;
    }

    public ModelSource<T, H> setLogMode(boolean ifLog, boolean isLogJson) {
        this.mIfLog = ifLog;
        this.mIsLogJson = isLogJson;
        return this;
    }

    public ModelSource<T, H> setHook4Whold(Action1<? super H> beforeAction, Action1<? super T> afterAction) {
        this.mBeforeWholeAction = beforeAction;
        this.mAfterWholeAction = afterAction;
        return this;
    }

    /**
     * Decides which item ends the source chain; without it, any non-null item is accepted.
     */
    public ModelSource<T, H> setIsDataValidFun(Func1<T, Boolean> isDataValidFun) {
        this.mIsDataValid = isDataValidFun;
        return this;
    }

    public ModelSource<T, H> setIfThrowOutNetworkException(boolean ifThrowOutNetworkException) {
        mIfThrowOutNetworkException = ifThrowOutNetworkException;
        return this;
    }

    public ModelSource<T, H> setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    /**
     * The flag picks the main thread or the io scheduler for the after-network hook.
     */
    public ModelSource<T, H> setAfterHook4Network(boolean isActInMainUiThread,
                                                  Action1<? super T> afterNetworkAction) {
        mIsAfterNetworkActionActInMainUiThread = isActInMainUiThread;
        mAfterNetworkAction = afterNetworkAction;
        return this;
    }

    /**
     * Despite its parameter name, the action runs before the network call, on the main thread when
     * the flag is set.
     */
    public ModelSource<T, H> setBeforeHook4Network(boolean isActInMainUiThread,
                                                   Action1<H> afterNetworkAction) {
        mIsBeforeNetworkActionActInMainUiThread = isActInMainUiThread;
        mBeforeNetworkAction = afterNetworkAction;
        return this;
    }

    public ModelSource<T, H> setHook4Disk(Action1<? super H> beforeAction, Action1<? super T> afterAction) {
        this.mBeforeDiskAction = beforeAction;
        this.mAfterDiskAction = afterAction;
        return this;
    }

    public ModelSource<T, H> setHook4Memory(Action1<? super H> beforeAction, Action1<? super T> afterAction) {
        this.mBeforeMemoryAction = beforeAction;
        this.mAfterMemoryAction = afterAction;
        return this;
    }

    /**
     * The function receives the raw response string and must emit the string to keep; whatever it
     * emits is what gets saved and deserialized.
     */
    public ModelSource<T, H> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        mPreHandleErrorCodeFunc = preHandleErrorCodeFunc;
        return this;
    }

    /**
     * Writes its defaults into the fields, so they persist across calls. Each call builds fresh
     * source chains and refreshes the shared log timestamp.
     */
    public Observable<T> Observable() {
        // One empty before action and one empty after action are shared by every hook slot left
        // unset.
        final Action1<H> beforeAction = getEmptyBeforeAction();
        if (mBeforeWholeAction == null) {
            mBeforeWholeAction = beforeAction;
        }
        final Action1<? super T> afterAction = getEmptyAfterAction();
        if (mAfterWholeAction == null) {
            mAfterWholeAction = afterAction;
        }
        if (mBeforeNetworkAction == null) {
            mBeforeNetworkAction = beforeAction;
        }
        if (mAfterNetworkAction == null) {
            mAfterNetworkAction = afterAction;
        }
        if (mBeforeDiskAction == null) {
            mBeforeDiskAction = beforeAction;
        }
        if (mAfterDiskAction == null) {
            mAfterDiskAction = afterAction;
        }
        if (mBeforeMemoryAction == null) {
            mBeforeMemoryAction = beforeAction;
        }
        if (mAfterMemoryAction == null) {
            mAfterMemoryAction = afterAction;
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
                public T call(H requestable) {
                    return getFromMemory(requestable);
                }
            };
        }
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
        // The default save writes under the key of mHttpRequestable rather than a passed request.
        // It does nothing for a null string or for a mode outside isNeedDiskFunc.
        if (mSave2DiskAction == null) {
            mSave2DiskAction = new Action1<String>() {
                @Override
                public void call(final String json) {
                    if (json != null && isNeedDiskFunc()) {
                        saveData2Disk(json, mHttpRequestable);
                    }
                }
            };
        }
        // The default pre-handler passes the response through unchanged.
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
        // By default an item counts as valid whenever it is non-null.
        if (mIsDataValid == null) {
            mIsDataValid = new Func1<T, Boolean>() {
                @Override
                public Boolean call(T t) {
                    return t != null;
                }
            };
        }
        // The creator's value is written to disk in disk-using modes, then logged and stored in
        // memory, so later memory or disk reads find it.
        final Observable<T> lDefaultCreator =
                Observable
                        .just(mHttpRequestable)
                        .observeOn(Schedulers.io())
                        .flatMap(mDefaultCreatorFunc)
                        .flatMap(new Func1<T, Observable<T>>() {
                            @Override
                            public Observable<T> call(final T t) {
                                // In MODE_MDC a non-null value goes out through the serializer,
                                // the disk save and the deserializer, so the item emitted is the
                                // deserialized copy, not the creator's own object.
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
                                L.i(mIfLog, (mLogTag + " 結果"), "++.DefaultCreator【默认创建】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ",
                                        t == null ? "null" : t.toString(), mDateTimeString);
                            }
                        })
                        .doOnNext(mSave2MemoryAction);

        // The before hook runs on its chosen thread, the request runs on io, and the result is
        // pre-handled, saved to disk, deserialized and cached before the after hook.
        final Observable<T> lNetwork =
                Observable
                        .just(mHttpRequestable)
                        .observeOn(mIsBeforeNetworkActionActInMainUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                        .doOnNext(mBeforeNetworkAction)
                        .observeOn(Schedulers.io())
                        .flatMap(mNetworkFunc)
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(final String json) {
                                // An empty result under failure-ignoring stands for a failed
                                // request, so the result logs are skipped for it.
                                if (!(mIfIgnoreNetworkFail && TextUtils.isEmpty(json))) {
                                    String methodName = mHttpRequestable.getMethodName();
                                    L.i(mIfLog, (mLogTag + " 結果"), "————++收到後台返回请求【 %1$s 】的結果",
                                            methodName);
                                    L.i(mIfLog, (mLogTag + " 結果"), "++《4》.network【网络请求】結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ",
                                            json, mDateTimeString);
                                    if (mIsLogJson) {
                                        L.i(mIfLog, (mLogTag + " 結果"), "《5》json格式显示如下:");
                                        if (mIfLog) {
                                            L.json((mLogTag + " 結果"), json);
                                        }
                                    }
                                }
                                if (mHttpRequestable instanceof HttpRequestableV2) {
                                    HttpRequestableV2 requestableV2 = (HttpRequestableV2) mHttpRequestable;
                                    L.i(mIfLog, mLogTag, "《6》接口結果說明为:\n %s",
                                            requestableV2.getTypeTag());
                                }
                            }
                        })
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(final String json) {
                                // Failed results skip the error-code step and the disk save, so
                                // nothing empty overwrites the stored copy.
                                if (mIfIgnoreNetworkFail && TextUtils.isEmpty(json)) {
                                    return Observable.just(json);
                                }
                                return Observable
                                        .just(json)
                                        .flatMap(mPreHandleErrorCodeFunc)
                                        .doOnNext(mSave2DiskAction);
                            }
                        })
                        .flatMap(new Func1<String, Observable<T>>() {
                            @Override
                            public Observable<T> call(final String json) {
                                // A failure becomes a null T; the default validity check rejects
                                // it, and concat subscribes to the next source.
                                if (mIfIgnoreNetworkFail && TextUtils.isEmpty(json)) {
                                    return Observable.just(null);
                                }
                                return Observable
                                        .just(json)
                                        .map(mDeserializationFun)
                                        .doOnNext(mSave2MemoryAction);
                            }
                        })
                        .observeOn(mIsAfterNetworkActionActInMainUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                        .doOnNext(mAfterNetworkAction);
        // Reads the stored string, which is empty when nothing is stored, deserializes it and
        // caches the result in memory before the after hook.
        final Observable<T> lDisk =
                Observable
                        .just(mHttpRequestable)
                        .observeOn(Schedulers.io())
                        .doOnNext(mBeforeDiskAction)
                        .observeOn(Schedulers.io())
                        .map(mGetFromDiskFunc)
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String json) {
                                L.i(mIfLog, (mLogTag + " 結果"), "++.Disk【本地缓存獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ",
                                        json, mDateTimeString);
                            }
                        })
                        .map(mDeserializationFun)
                        .doOnNext(mSave2MemoryAction)
                        .observeOn(Schedulers.io())
                        .doOnNext(mAfterDiskAction);
        // Always emits exactly one item, possibly null, so concat can judge it and go on when it
        // is invalid.
        final Observable<T> lMemory =
                Observable
                        .just(mHttpRequestable)
                        .observeOn(Schedulers.io())
                        .doOnNext(mBeforeMemoryAction)
                        .observeOn(Schedulers.io())
                        .map(mGet4MemoryFun)
                        .doOnNext(new Action1<T>() {
                            @Override
                            public void call(T t) {
                                L.i(mIfLog, (mLogTag + " 結果"), "++.Memory【内存缓存】獲取結果为（BgLog用於調試：%2$s）:\n ++【 %1$s 】\n ++++++++++++++++++++++++++++++++++++++++  ",
                                        t == null ? "null" : t.toString(), mDateTimeString);
                            }
                        })
                        .observeOn(Schedulers.io())
                        .doOnNext(mAfterMemoryAction);

        // Chains the sources in the order given by the mode; the first valid item is emitted
        Func1<H, Observable<T>> modeSelector = new Func1<H, Observable<T>>() {
            @Override
            public Observable<T> call(final H requestable) {
                Observable<T> concat;
                // concat subscribes to each source only after the previous one completes without a
                // valid item.
                switch (mMode) {
                    case MODE_MDN:
                        concat = Observable.concat(lMemory, lDisk, lNetwork);
                        break;
                    case MODE_MND:
                    default:
                        concat = Observable.concat(lMemory, lNetwork, lDisk);
                        break;
                    case MODE_NMD:
                        concat = Observable.concat(lNetwork, lMemory, lDisk);
                        break;
                    case MODE_N:
                        concat = lNetwork;
                        break;
                    case MODE_MC:
                        concat = Observable.concat(lMemory, lDefaultCreator);
                        break;
                    case MODE_MDC:
                        concat = Observable.concat(lMemory, lDisk, lDefaultCreator);
                        break;
                    case MODE_NMDC:
                        concat = Observable.concat(lNetwork, lMemory, lDisk, lDefaultCreator);
                        break;
                    case MODE_NC:
                        concat = Observable.concat(lNetwork, lDefaultCreator);
                        break;
                    case MODE_C:
                        concat = lDefaultCreator;
                        break;
                }
                // first(predicate) unsubscribes once a valid item arrives, so later sources are
                // never run. For example, in MODE_MDN with mData already set, disk and network are
                // skipped. If no source yields a valid item, first signals NoSuchElementException.
                return concat.first(mIsDataValid);
            }
        };

        // Captured here so the frames show the code that called Observable().
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String methodName = mHttpRequestable.getMethodName();
        PrintStreamOrWriter print = new WrappedPrintStream(System.out);
        // Holding the stream's lock keeps the trace lines of concurrent requests from
        // interleaving.
        synchronized (print.lock()) {

            L.i(mIfLog, mLogTag, "########################################################################################################################");
            // This timestamp is repeated in every later log line of the request so its entries can
            // be matched up.
            mDateTimeString = DateTime.now().toString("HH:mm:ss.ssss");
            L.i(mIfLog, (mLogTag + " 路徑"), "————开始处理數據源请求【 %1$s 】,請求路徑Path.Req如下（用於調試：%2$s）：", methodName, mDateTimeString);
            // Print the caller frames that belong to the app
            for (StackTraceElement item : stackTrace) {
                String className = item.getClassName();
                // The debug suffix is removed so frames of the app's own classes still match in
                // debug builds.
                String packageName = mContext.getPackageName().replace(".debug", "");
                if (
                        className.startsWith("com.welbelia") ||
                                className.startsWith(packageName)) {
                    if (L.isWriteLogs()) {
                        print.println("\tPath.Req " + methodName + "  at " + item);
                    }
                }
            }
        }

        // The whole-request hooks wrap the chosen source sequence, and subscribers always receive
        // on the main thread.
        return Observable
                .just(mHttpRequestable)
                .doOnNext(mBeforeWholeAction)
                .flatMap(modeSelector)
                .doOnNext(mAfterWholeAction)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The round trip through the serializer, the disk save and the deserializer keeps the emitted
     * value identical in form to what a later disk read would produce.
     */
    private Observable<T> save2Disk(final T t) {
        return Observable
                .just(t)
                .map(mSerializationFun)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        String methodName = mHttpRequestable.getMethodName();
                        L.i(mIfLog, (mLogTag), "++【默认创建】创建默认业务对象如下", methodName, json);
                        if (mIfLog) {
                            L.json((mLogTag), json);
                        }
                    }
                })
                .doOnNext(mSave2DiskAction)
                .map(mDeserializationFun);
    }

    /**
     * Only these four modes write results to disk. MODE_NMDC also reads disk but never writes to
     * it.
     */
    private boolean isNeedDiskFunc() {
        return mMode == MODE_MDN || mMode == MODE_MDC || mMode == MODE_MND || mMode == MODE_NMD;
    }

    private Action1<H> getEmptyBeforeAction() {
        return new Action1<H>() {
            @Override
            public void call(H requestable) {
            }
        };
    }

    /**
     * Public, unlike the empty before action, so callers can reuse a no-op hook.
     */
    public Action1<? super T> getEmptyAfterAction() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
            }
        };
    }

    private void save2Memory(T t) {
        mData = t;
    }

    private T getFromMemory(H requestable) {
        return mData;
    }

    /**
     * Returns an empty string when no entry exists, which is then handed to the deserializer.
     */
    private String getFromDisk(H requestable) {
        String diskKey = getDiskKey(requestable);
        return (String) Helper_SpV2.get(mContext, diskKey, "");
    }

    private void saveData2Disk(final String json, H httpRequestable) {
        String diskKey = getDiskKey(httpRequestable);
        Helper_SpV2.put(mContext, diskKey, json);
    }

    /**
     * Static and built on the same key as the instance methods, so callers can clear a request's
     * cached copy without a ModelSource.
     */
    public static void removeData2Disk(Context context, HttpRequestable httpRequestable) {
        Helper_SpV2.remove(context, getDiskKey(httpRequestable));
    }

    /**
     * The key joins the method name with Arrays.toString of the arguments. Calls to the same
     * method with different arguments are stored apart as long as their RequestArg string forms
     * differ.
     */
    private static String getDiskKey(HttpRequestable httpRequestable) {
        return httpRequestable.getMethodName() + Arrays.toString(httpRequestable.getHttpRequestArgs());
    }

    /**
     * Shared by every log line of the current request; it is set in Observable() before any source
     * runs.
     */
    private String mDateTimeString;

    /**
     * Only the URL prefix decides the transport: OkHttp with certificate pinning for https, ksoap2
     * for everything else.
     */
    private void getFromNetWork(H requestable, Subscriber<? super String> subscriber) {

        if (mServerOptionInterface.getWebserviceUrl().startsWith("https")) {
            getFromNetWork8Https(requestable, subscriber);
        } else {
            getFromNetWork8Http(requestable, subscriber);
        }
    }

    // Shared client, built once with the timeout of the first caller
    private OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            synchronized (BaseAppConfiguration.class) {
                if (sOkHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    builder.connectTimeout(mTimeout, TimeUnit.MILLISECONDS);
                    builder.readTimeout(mTimeout, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(mTimeout, TimeUnit.MILLISECONDS);

                    // Connections to the listed host must present a certificate matching the given
                    // pin or the call fails with an IOException.
                    CertificatePinner certificatePinner = new CertificatePinner.Builder()
                            .add("api-host.example", "sha256/A38BB0AACB1A650217BB3A62A2040A157F27A997958A5D67BDCE96CBA17E4ACE=")
                            .build();
                    builder.certificatePinner(certificatePinner);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // BODY-level logging writes full request and response bodies, including the
                    // SOAP parameters, only while the app writes logs.
                    loggingInterceptor.setLevel(L.isWriteLogs() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                    builder.addInterceptor(loggingInterceptor);
                    sOkHttpClient = builder.build();
                }
            }
        }

        return sOkHttpClient;
    }

    /**
     * Sends a hand-built SOAP body through OkHttp and extracts the result element from the raw XML
     * text. Failures follow the flags: an ignored failure becomes a null item, otherwise an error.
     */
    private void getFromNetWork8Https(H requestable, Subscriber<? super String> subscriber) {
        String methodName = requestable.getMethodName();
        L.i(mIfLog, (mLogTag), "————++开始连接后台，处理服务器请求【 %s 】", methodName);
        if (requestable instanceof HttpRequestableV2) {
            HttpRequestableV2 requestableV2 = (HttpRequestableV2) requestable;
            String methodDescription = requestableV2.getMethodDescription();
            String description = String.format("方法說明为:【 %s 】\n", methodDescription);
            L.i(mIfLog, mLogTag, "《0》.方法說明\n%s", description);
        }
        RequestArg[] httpRequestArgs = requestable.getHttpRequestArgs();
        // Arguments are flattened to strings in a map, so two arguments with the same name leave
        // only the later value.
        Map<String, String> params = new HashMap<>(httpRequestArgs.length);
        RequestArg arg;
        for (RequestArg requestArg : httpRequestArgs) {
            arg = requestArg;
            String name = arg.getName();
            Object value = arg.getValue();
            if (value instanceof byte[]) {
                // Android's DEFAULT Base64 flag inserts line breaks into long output, and those
                // breaks go into the SOAP body too.
                params.put(name, Base64.encodeToString((byte[]) value, Base64.DEFAULT));
            } else {
                // Null values are sent as the literal text "(null)", not as empty or missing
                // parameters.
                params.put(name, value == null ? "(null)" : String.valueOf(value));
            }
        }
        String url = mServerOptionInterface.getWebserviceUrl();
        String remoteInterface = mServerOptionInterface.getRemoteInterface();
        // Built only for the log output; the OkHttp request itself carries no SOAPAction header.
        String soapAction = "http://tempuri.org/" + remoteInterface + "/" + methodName;
        L.i(mIfLog, (mLogTag + " 說明"), "" +
                        "++++++++++++++++++++++++++++++++++++++++\n" +
                        " ++《1》.请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n" +
                        " ++《2》.请求方法为:【 %2$s 】\n" +
                        " ++《3》.请求参数为: \n" +
                        " ++【 %3$s 】",
                url, soapAction, params.toString(), mDateTimeString);
        RequestBody requestBody = buildRequestBody(methodName, params, remoteInterface, url);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-type", ApiNode.CONTENT_TYPE)
                .post(requestBody)
                .build();

        Response response = null;
        try {
            response = getOkHttpClient()
                    .newCall(request)
                    .execute();
        } catch (IOException e) {
            L.e(mLogTag + " 錯誤", e,
                    "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤",
                    methodName, mDateTimeString);
            // Failure-ignoring wins over the exception-wrapping flag here.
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

        if (response != null) {

            ResponseBody httpEntity = response.body();
            String content = parseResponseBody(methodName, httpEntity);

            // A missing result element only adds a log line; the null content is still emitted and
            // handled downstream.
            if (content == null) {
                if (httpEntity != null) {
                    L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %3$s 】"
                            , methodName, mDateTimeString, httpEntity.toString());
                }
            }
            // With failure-ignoring on, a null content counts as a failed request; otherwise it
            // goes to the pre-handler and the deserializer as null, and the disk save skips it.
            subscriber.onNext(content);
            subscriber.onCompleted();
        } else {
            Throwable throwable = new RuntimeException("Response为null");
            L.e(mLogTag + " 錯誤", throwable, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤",
                    methodName, mDateTimeString);
            if (mIfIgnoreNetworkFail) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(throwable.getMessage()));
            } else {
                subscriber.onError(throwable);
            }
        }
    }

    /**
     * The XML comes from ApiNode, and the body carries the same content type as the request
     * header.
     */
    private RequestBody buildRequestBody(String methodName, Map<String, String> params, String remoteInterface, String url) {
        String soap = ApiNode.getParameter1(methodName, params, remoteInterface, url);
        return RequestBody.create(MediaType.parse(ApiNode.CONTENT_TYPE), soap);
    }

    // Extracts and unescapes the content of the <methodName>Result element
    private String parseResponseBody(String methodName, ResponseBody httpEntity) {
        // Any exception, including a null body or an end tag that occurs before the start tag, is
        // caught and yields null.
        try {
            String body = httpEntity.string();
            if (body != null && !"".equals(body)) {
                String start = "<" + methodName + "Result>";
                String end = "</" + methodName + "Result>";
                if (body.contains(start) && body.contains(end)) {
                    // The text between the first opening tag and the last closing tag is kept and
                    // then HTML-unescaped. For example, with methodName GetCard the body
                    // "<GetCardResult>a&amp;b</GetCardResult>" yields "a&b".
                    body = body.substring(body.indexOf(start) + start.length(), body.lastIndexOf(end));
                    return StringEscapeUtils.unescapeHtml4(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sends the request through ksoap2 with a .NET-style envelope and reads the named result
     * property from the parsed body.
     */
    private void getFromNetWork8Http(H requestable, Subscriber<? super String> subscriber) {

        String methodName = requestable.getMethodName();
        L.i(mIfLog, (mLogTag), "————++开始连接后台，处理服务器请求【 %s 】", methodName);
        if (requestable instanceof HttpRequestableV2) {
            HttpRequestableV2 requestableV2 = (HttpRequestableV2) requestable;
            String methodDescription = requestableV2.getMethodDescription();
            String description = String.format("方法說明为:【 %s 】\n", methodDescription);
            L.i(mIfLog, mLogTag, "《0》.方法說明\n%s", description);
        }
        // The namespace must match the one in the SOAP action or the service won't accept the
        // call.
        SoapObject request = new SoapObject("http://tempuri.org/", methodName);

        RequestArg[] httpRequestArgs = requestable.getHttpRequestArgs();
        JsonObject jsonObject = new JsonObject();
        for (RequestArg arg : httpRequestArgs) {
            String name = arg.getName();
            Object value = arg.getValue();
            request.addProperty(name, value);
            // This JSON copy exists only for logging and is never sent.
            jsonObject.addProperty(name, value == null ? "(null)" : value.toString());
        }
        // When the first argument is named JsonData, its value is logged as is; otherwise the JSON
        // of all arguments is logged.
        String parameters = isJsonDataArgFormat(httpRequestArgs) ? httpRequestArgs[0].getValue().toString() : jsonObject.toString();


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet mode makes ksoap2 write the element and namespace form that .NET web services
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
        MarshalBase64 marshal = new MarshalBase64();
        // Registering the marshaller lets byte[] argument values be serialized as base64 elements.
        marshal.register(envelope);

        String url = mServerOptionInterface.getWebserviceUrl();
        String soapAction = "http://tempuri.org/" + mServerOptionInterface.getRemoteInterface() + "/" + methodName;
        String soap = request.toString();
        L.i(mIfLog, (mLogTag + " 說明"), "" +
                        "++++++++++++++++++++++++++++++++++++++++\n" +
                        " ++《1》.请求地址为【 %1$s 】（BgLog用於調試：%4$s）\n" +
                        " ++《2》.请求方法为:【 %2$s 】\n" +
                        " ++《3》.请求参数为: \n" +
                        " ++【 %3$s 】",
                url, soapAction, soap, mDateTimeString);
        if (mIsLogJson && mIfLog) {
            L.json((mLogTag + " 參數"), parameters);
        }

        // A malformed URL makes the method return without signalling the subscriber, so this
        // source emits nothing and doesn't complete.
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return;
        }

        HttpTransportSE transportSE;
        try {
            transportSE = new HttpTransportSE(url, mTimeout);
            transportSE.debug = true;
            // Blocks the io thread until the response is parsed into the envelope or the timeout
            // passes.
            transportSE.call(soapAction, envelope);
        } catch (SocketTimeoutException | XmlPullParserException e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤"
                    , methodName, mDateTimeString);
            // A timeout is a network failure too, so it ends with null when failures are ignored.
            if (mIfIgnoreNetworkFail && e instanceof SocketTimeoutException) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                subscriber.onError(e);
            }
            return;
        } catch (IOException e) {
            if (mIfIgnoreNetworkFail) {
                L.e(mLogTag + " 錯誤", "++ 请求【%1$s】（BgLog用於調試：%2$s）發生網絡斷開錯誤\n因設置為忽略網絡斷開錯誤（mIfIgnoreNetworkFail = true），繼續執行數據獲取", methodName, mDateTimeString);
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤"
                        , methodName, mDateTimeString);

                if (mIfThrowOutNetworkException) {
                    subscriber.onError(new NetworkException(e.getMessage()));
                } else {
                    subscriber.onError(e);
                }
            }
            return;
        } catch (Exception e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）發生如下錯誤"
                    , methodName, mDateTimeString);
            if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(e.getMessage()));
            } else {
                subscriber.onError(e);
            }
            return;
        }
        SoapObject soapObject = null;
        try {
            // The cast fails when the parsed body isn't a SoapObject. The wrapping flag then picks
            // an error carrying the body text, or a null item when the flag is off.
            soapObject = ((SoapObject) envelope.bodyIn);
        } catch (ClassCastException e) {
            L.e(mLogTag + " 錯誤", e, "++ 请求【%1$s】（BgLog用於調試：%2$s）返回envelope.bodyIn = \n【 %2$s 】"
                    , methodName, envelope.bodyIn);
            if (mIfThrowOutNetworkException) {
                subscriber.onError(new NetworkException(envelope.bodyIn.toString()));
            } else {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
            return;
        }

        // A missing or empty body is treated as no data and emitted as null.
        if (soapObject == null || soapObject.getPropertyCount() == 0) {
            subscriber.onNext(null);
            subscriber.onCompleted();
            return;
        }
        String property = getPropertyAsString(soapObject, (methodName + "Result"));
        subscriber.onNext(property);
        subscriber.onCompleted();
    }

    /**
     * The catch also covers an empty argument array, which returns false instead of throwing.
     */
    private boolean isJsonDataArgFormat(RequestArg[] httpRequestArgs) {
        try {
            return "JsonData".equals(httpRequestArgs[0].getName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A PropertyInfo is unwrapped to its value, and String.valueOf turns a null value into the
     * text "null", which is non-empty and so isn't treated as a failure.
     */
    public static String getPropertyAsString(SoapObject soapObject, String methodName) {
        Object property = soapObject.getProperty(methodName);
        if (property instanceof PropertyInfo) {
            property = ((PropertyInfo) property).getValue();
        }
        return String.valueOf(property);
    }


    /**
     * Extends Throwable rather than Exception, so catch (Exception) blocks don't catch it. It
     * keeps its own message because the superclass is constructed without one.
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

    /**
     * Retained only in source, so it marks mode parameters for readers and tools and does nothing
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMode {
    }
}
