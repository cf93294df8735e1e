/*
 * Builds an RxJava stream that yields one value of type T for the request held in
 * mHttpRequestable. It tries memory, disk and a SOAP web-service call in the order set by mMode
 * and stops at the first value that passes mIsDataValid. The setters only store hooks and
 * functions and return this for chaining, so they must run before Observable(). Observable() fills
 * each unset field with a default and captures the hooks into three pipelines at that moment. A
 * network result is logged, pre-handled, written to disk via Helper_SpV2, deserialised and saved
 * to memory, which by default is the mData field shared by every subscription of this instance.
 */
package com.welbelia.mainland.publibs.mvp.model;

import android.content.Context;

import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>功能描述：</p>RX响应式的模型提供方（封装了内存、磁盘、网络的访问控制）
 * 提供了一种服务器请求模板，负责向服务器发送请求，并且解析请求结果（如果请求成功的话） <br /><br />
 * 由于使用了响应式的设计思路，所有该对象的关键方法/操作 (除了构造方法)都是不会立即调用/执行的，它会被封装在响应式对象中，在调用Observable()中交给RxSchedule统一进行调度和协调<br />
 * 先调用setFunc()/setHook4Xxx()等方法进行设置，接着调用{@link #Observable()}<br />
 * 可以通过setMode方法指定模型提供的获取数据的模式，默认为</p>
 *{@link ModelSource#MODE_MND}
 */
@Deprecated
public class ModelSource<T,H extends HttpRequestable> {

    /**
     * Source-retention marker placed on setMode's parameter; it lists no allowed values, so any
     * int is accepted and unknown ones fall to the default branch of chooseSourceFunc.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMode{}
    /**
     * 获取数据流程（内存->网络->磁盘）
     */
    public static final int MODE_MND=1;           //不可写数字，必须写成常量如 MODE_MND
    /**
     * 获取数据流程(网络)
     */
    public static final int MODE_N=2;               //不可写数字，必须写成常量如 MODE_N
    /**
     * 获取数据流程(内存->磁盘->网络)
     */
    public static final int MODE_MDN=3;         //不可写数字，必须写成常量如 MODE_MDN
    /**
     * 获取数据流程(网络->内存->磁盘)
     */
    public static final int MODE_NMD=4;

    private Context mContext;
    private ServerOption mServerOption;
    /**
     * The single request descriptor that every pipeline emits; its method name and arguments also
     * build the log text and the disk key.
     */
    private H mHttpRequestable;
    /**
     * Applied to strings from both network and disk, so it must cope with null (a failed request
     * that does not throw) and with the empty string (nothing stored on disk).
     */
    private Func1<String, T> mDeseriableFun;
    private Action1<? super T> mAfterWholdAction;
    private Action1<? super H> mBeforeWholdAction;
    private Action1<? super T> mAfterMemoryAction;
    private Action1<? super H> mBeforeMemoryAction;
    private Action1<? super T> mAfterDiskAction;
    private Action1<? super H> mBeforeDiskAction;
    private Func1<String, Observable<String>> mPreHandleErrorcodeFunc;
    private Action1<? super T> mAfterNetworkAction;
    /**
     * Stays null unless set elsewhere; Observable() then defaults it to a SOAP call through
     * getFromNetWork.
     */
    private Func1<H, Observable<String>> mNetworkFunc;
    private Action1<? super H> mBeforeNetworkAction;
    private Func1<H, String> mGetFromDiskFunc;
    private Action1<? super T> mSave2MemoryAction;
    private Func1<H, T> mGet4MemoryFun;
    /**
     * The default save action overwrites this with every deserialised network or disk value, null
     * included, and the default memory getter returns it unchanged.
     */
    private T mData;                                                            //缓存在内存中的数据
    private boolean mIfLog;
    private boolean mIsLogJson;
    /**
     * 从网络中获取数据的流程会在mBeforeNetworkAction/mAfterNetworkAction这两个钩子之间执行
     */
    private boolean mIsBeforeNetworkActionActInMainUiThread;        //控制mBeforeNetworkAction和之前的操作是否在Android UI线程中执行，使用这种方式是为了防止用户在网络请求的时候（mNetworkFunc中）给mHttpRequestable这个变量赋值会造成数据错乱
    private boolean mIsAfterNetworkActionActInMainUiThread;        //控制mAfterNetworkAction和之前的操作是否在Android UI线程中执行
    private Func1<T, Boolean> mIsDataValid;              //判断从源提供方提供过来的数据是否是有效的
    /**
     * Starts at 0, which matches no constant, so an unset mode takes the default branch with the
     * same order as MODE_MND.
     */
    private int mMode;
    /**
     * Read by getFromNetWork at request time, so a change takes effect on the next network call
     * even after Observable() has built the stream.
     */
    private  int mTimeout = 60000;                               // 超时时间（毫秒）
    /**
     * 若网络获取失败的话（抛出异常），是否向上抛出异常，一般，开发者可以向上抛出异常给用户以提示，则此时应该为true(默认值)；如果用户不需要（关心）服务器获取失败，则应该为false;
     */
    private boolean mIfThrowOutNetworkException=true;


    /**
     * @param context                           上下文对象
     * @param serverOption                  服务器配置
     * @param webServiceName           webService名称
     * @param deseriableFun                http请求的结果反序列化函数
     */
    public ModelSource(Context context, ServerOption serverOption, H webServiceName, Func1<String, T> deseriableFun) {
        mContext = context;
        mServerOption = serverOption;
        mHttpRequestable=webServiceName;
        mDeseriableFun=deseriableFun;
    }

    /**
     * 设置模型提供的数据获取方式
     * @see ModelSource#MODE_MDN MODE_MND MODE_N MODE_NMD
     * @param mode
     * @return
     */
    public ModelSource<T,H> setMode(@SourceMode int mode) {
        // Only stored; chooseSourceFunc reads mMode each time the returned stream is subscribed,
        // so a later setMode changes the source order of later subscriptions.
        mMode = mode;
        return this;
    }

    /**
     * 设置在内存中获取与保存数据时的操作
     * @param mGet4MemoryFun 从内存中获取数据时的操作
     * @param saveToMemory 将数据保存到内存中时的操作
     * @return
     */
    public ModelSource<T,H> setMemoryFun(Func1<H, T> mGet4MemoryFun, Action1<? super T> saveToMemory) {
        // If only one of the pair is given, Observable() defaults the other to the built-in mData
        // cache, which mixes a custom store with the instance field.
        this.mGet4MemoryFun=mGet4MemoryFun;
        this.mSave2MemoryAction=saveToMemory;
        return this;
    }

    /**
     *
     * 设置log模式
     *
     * @param mIfLog true为log输出，false为不输出log
     * @param mIsLogJson 若为false则不以json格式美化输出请求结果(默认)；true则以json格式美化输出请求结果
     * @return
     */
    public ModelSource<T,H> setLogMode(boolean mIfLog,boolean mIsLogJson) {
        this.mIfLog = mIfLog;
        this.mIsLogJson = mIsLogJson;
        return this;
    }

    /**
     * 整个过程（整个模型获取过程）的钩子设置
     * @param before
     * @param after
     */
    public ModelSource<T, H> setHook4Whold(Action1<? super H> before, Action1<? super T> after) {
        // The before hook runs on the subscribing thread ahead of source selection; the after hook
        // runs on whichever thread delivered the winning value, not on the main thread.
        mBeforeWholdAction=before;
        mAfterWholdAction=after;
        return this;
    }

    /**
     * 设置T数据域（实体类）的数据是否有效的方法，如果数据无效，那么mode提供的数据获取方式将转到下一种
     * @param isDataValidFun
     * @return
     */
    public ModelSource<T,H> setIsDataValidFun(Func1<T, Boolean> isDataValidFun) {
        // Passed to first(); if no source in the chosen order yields a value that passes, RxJava's
        // first(predicate) ends the stream with NoSuchElementException.
        mIsDataValid=isDataValidFun;
        return this;
    }

    /**
     * 若网络获取失败的话（抛出异常），是否向上抛出异常，一般，开发者可以向上抛出异常给用户以提示，则此时应该为true(默认值)；如果用户不需要（关心）服务器获取失败，则应该为false;
     * @param mIfThrowOutNetworkException
     * @return
     */
    public ModelSource<T,H> setIfThrowOutNetworkException(boolean mIfThrowOutNetworkException) {
        // Read inside getFromNetWork on each request; false turns the broader IOException and
        // Exception failures into a null emission, so concat can move on to the next source.
        this.mIfThrowOutNetworkException = mIfThrowOutNetworkException;
        return this;
    }

    /**
     * 设置超时时间（毫秒）
     * @param mTimeout 默认60秒
     * @return
     */
    public ModelSource<T,H> setTimeout(int mTimeout) {
        this.mTimeout = mTimeout;
        return this;
    }

    /**
     * 数据从服务器请求之后执行的回调的钩子
     * @param isAfterNetworkActionActInMainUiThread 控制mAfterNetworkAction是否在Android UI线程中执行
     * @param afterNetwork     网络获取流程结束（数据已保存到内存）后的操作
     * @return
     */
    public ModelSource<T,H> setAfterHook4Network(boolean isAfterNetworkActionActInMainUiThread,Action1<? super T> afterNetwork) {
        mIsAfterNetworkActionActInMainUiThread= isAfterNetworkActionActInMainUiThread;
        mAfterNetworkAction=afterNetwork;
        return this;
    }

    /**
     * The flag chooses the main thread or the io scheduler for this hook; the network call itself
     * is always moved to io afterwards.
     */
    public ModelSource<T,H> setBeforeHook4Network(boolean isBeforeNetworkActionActInMainUiThread,Action1<H> beforeNetwork) {
        mIsBeforeNetworkActionActInMainUiThread= isBeforeNetworkActionActInMainUiThread;
        mBeforeNetworkAction=beforeNetwork;
        return this;
    }

    /**
     * 数据在从磁盘中获取前后执行的回调的钩子
     * @param beforDisk       从磁盘中获取数据前的操作
     * @param afterDisk       从磁盘中获取数据后的操作
     * @return
     */
    public ModelSource<T,H> setHook4Disk(Action1<? super H> beforDisk, Action1<? super T> afterDisk) {
        mBeforeDiskAction=beforDisk;
        mAfterDiskAction=afterDisk;
        return this;
    }

    /**
     * 数据在从内存中获取前后执行的回调的钩子
     * @param beforMemory     从内存中获取数据前的操作
     * @param afterMemory     从内存中获取数据后的操作
     * @return
     */
    public ModelSource<T,H> setHook4Memory(Action1<? super H> beforMemory, Action1<? super T> afterMemory) {
        mBeforeMemoryAction=beforMemory;
        mAfterMemoryAction=afterMemory;
        return this;
    }

    /**
     * 预处理服务器返回的请求结果，例如解析返回的errorcode等
     * @param func
     * @return
     */
    public ModelSource<T,H> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> func) {
        // The function must emit a string or null and complete; an error it emits ends the whole
        // chain, because concat never tries the remaining sources after an error.
        mPreHandleErrorcodeFunc = func;
        return this;
    }

    /**
     * 获取模型提供数据的主要方法
     * @return
     */
    public Observable<T> Observable() {
        // Defaults are written into the fields themselves, so they persist after this call. One
        // shared empty action object stands in for every missing before hook, and another for
        // every missing after hook.
        Action1<H> emptyBeforeAction=getEmptyBeforeAction();
        if (mBeforeWholdAction == null) {
            mBeforeWholdAction=emptyBeforeAction;       //钩子方法为空时表示该钩子不需要执行操作
        }
        Action1<? super T> emptyAfterAction=getEmptyAfterAction();
        if (mAfterWholdAction == null) {
            mAfterWholdAction=emptyAfterAction;
        }
        if(mBeforeNetworkAction==null){
            mBeforeNetworkAction=emptyBeforeAction;
        }
        if(mAfterNetworkAction==null){
            mAfterNetworkAction=emptyAfterAction;
        }
        if(mBeforeDiskAction==null){
            mBeforeDiskAction=emptyBeforeAction;
        }
        if(mAfterDiskAction==null){
            mAfterDiskAction=emptyAfterAction;
        }
        if(mBeforeMemoryAction==null){
            mBeforeMemoryAction=emptyBeforeAction;
        }
        if(mAfterMemoryAction==null){
            mAfterMemoryAction=emptyAfterAction;
        }

        if (mSave2MemoryAction == null) {
            mSave2MemoryAction=new Action1<T>() {
                @Override
                public void call(T t) {
                    save2Memory(t);
                }       //默认将数据保存到ModelSource中自带的内存中
            };
        }
        if (mGet4MemoryFun == null) {
            mGet4MemoryFun=new Func1<H, T>() {
                @Override
                public T call(H h) {
                    return getFromMemory(h);
                }                                               //默认将数据从ModelSource中自带的内存中获取
            };
        }
        if(mNetworkFunc==null){                                    //默认为服务器请求
            mNetworkFunc=new Func1<H, Observable<String>>() {
                @Override
                public Observable<String> call(H requestable) {
                    return Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            getFromNetWork(requestable,subscriber);
                        }
                    });
                }
            };
        }
        // The default passes the raw result through unchanged, null included.
        if (mPreHandleErrorcodeFunc == null) {          //默认为直接返回服务器请求结果
            mPreHandleErrorcodeFunc=new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String result) {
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

        if(mIsDataValid==null) {
            mIsDataValid=new Func1<T, Boolean>() {
                @Override
                public Boolean call(T t) {
                    return t != null;
                }                                            //默认判定非空数据是有效的
            };
        }


        // Network pipeline: the before hook, the SOAP request on io, logging, pre-handling, disk
        // save, deserialisation and memory save, then the after hook on the chosen thread. A
        // failed request that does not throw emits null, which skips the disk write and, under the
        // default validity check, lets concat fall through.
        Observable<T> lNetwork=Observable.just(mHttpRequestable).observeOn(mIsBeforeNetworkActionActInMainUiThread?AndroidSchedulers.mainThread():Schedulers.io())
                .doOnNext(mBeforeNetworkAction)                    //保证mBeforeNetworkAction和之前的操作是否在Android UI线程中执行
                .observeOn(Schedulers.io())
                .flatMap(mNetworkFunc)                              //从网络获取数据的方式
                .doOnNext(new Action1<String>() {               //网络请求之后对结果打印log
                    @Override
                    public void call(String s) {
                        // Reads the field instead of the emitted value; both refer to the same
                        // descriptor, because each pipeline starts from
                        // Observable.just(mHttpRequestable).
                        String methodName = mHttpRequestable.getMethodName();
                        L.i(mIfLog, this, "请求【%1$s】的结果为\n【 %2$s 】", methodName,s);
                        // L.json is called whenever mIsLogJson is true, independent of mIfLog;
                        // only the L.i lines pass mIfLog.
                        if(mIsLogJson) {
                            L.i(mIfLog, this, methodName+"结果的json格式显示如下");
                            L.json(s);
                        }
                    }
                })
                .flatMap(mPreHandleErrorcodeFunc)                           //预处理服务器返回的请求结果
                .doOnNext(new Action1<String>() {               //保存到磁盘
                    @Override
                    public void call(String data) {
                        // Skipping null keeps the last good disk copy, so MODE_MND can still fall
                        // back to it after a failed request.
                        if(data!=null) {
                            saveData2Disk(data);
                        }
                    }
                })
                .map(mDeseriableFun)   //解析服务器返回的结果
                .doOnNext(mSave2MemoryAction)               //保存到内存
                .observeOn(mIsAfterNetworkActionActInMainUiThread?AndroidSchedulers.mainThread():Schedulers.io())
                .doOnNext(mAfterNetworkAction)                     //保证mAfterNetworkAction是否在Android UI线程中执行
                ;
        // The default reader returns "" when no entry exists, which reaches mDeseriableFun as an
        // empty string.
        if (mGetFromDiskFunc == null) {
			mGetFromDiskFunc=new Func1<H, String>() {
                @Override
                public String call(H h) {
                    return getFromDisk(h);
                }                                             //默认从磁盘中获取数据
            };
        }
        // Disk pipeline: reads the stored string, deserialises it and also saves the result to
        // memory, so a later memory lookup in the same instance can hit.
        Observable<T> lDisk=Observable.just(mHttpRequestable).observeOn(Schedulers.io()).
                doOnNext(mBeforeDiskAction).observeOn(Schedulers.io())
                .map(mGetFromDiskFunc)
                .map(mDeseriableFun)
                .doOnNext(mSave2MemoryAction)       //可以看到默认将磁盘中的内容保存到内存中
                .observeOn(Schedulers.io())
                .doOnNext(mAfterDiskAction);

        // Memory pipeline: unlike the disk pipeline it does not deserialise, since the memory
        // getter already returns T.
        Observable<T> lMemory=Observable.just(mHttpRequestable).observeOn(Schedulers.io()).
                doOnNext(mBeforeMemoryAction).observeOn(Schedulers.io())
                .map(mGet4MemoryFun)
                .observeOn(Schedulers.io())
                .doOnNext(mAfterMemoryAction);

        // concat subscribes to the next source only after the previous one completes without a
        // valid item, and first() unsubscribes at the first valid one. For example, with MODE_MDN,
        // an empty mData and a valid disk copy, memory yields null, disk yields the value, and no
        // network request is made. With MODE_NMD and mIfThrowOutNetworkException true, an
        // IOException ends the stream with an error before memory or disk are tried.
        Func1<H, Observable<T>> chooseSourceFunc=new Func1<H, Observable<T>>() {
            @Override
            public Observable<T> call(H t) {
                Observable<T> objectObservable;
                switch (mMode) {
                    case MODE_MND:
                        objectObservable=Observable.concat(lMemory, lNetwork, lDisk);
                        break;
                    case MODE_N:
                        objectObservable=lNetwork;
                        break;
                    case MODE_MDN:
                        objectObservable=Observable.concat(lMemory, lDisk, lNetwork);
                        break;
                    case MODE_NMD:
                        objectObservable=Observable.concat(lNetwork,lMemory, lDisk);
                        break;
                    default:
                        objectObservable=Observable.concat(lMemory, lNetwork, lDisk);
                }
                return objectObservable
                        .first(mIsDataValid)            //利用first()操作符保证了当get到“有效实体类”时，就不会再继续concat下去（RXjava的牛逼之处）
                        ;
            }
        };

        // The outer stream runs the whole-process before hook, picks the sources, runs the
        // whole-process after hook, and finally delivers the value to the subscriber on the
        // Android main thread.
        return Observable.just(mHttpRequestable)                //构建Observable骨架，在第一次被observer订阅的时候，Rxjava就开始向后推进
                .doOnNext(mBeforeWholdAction).flatMap(chooseSourceFunc)
                .doOnNext(mAfterWholdAction)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Action1<H> getEmptyBeforeAction() {
        return new Action1<H>() {
            @Override
            public void call(H h) {

            }
        };
    }

//------------------默认的回调方法 begin-------------------
    /**
     * 这里进行真正的服务器请求操作
     */
    private void getFromNetWork(H mHttpRequestable, Subscriber<? super String> subscriber) {
        // Builds a SOAP 1.1 request in the fixed namespace named after the method. Each RequestArg
        // becomes a property, dotNet is set on the envelope, and MarshalBase64 is registered so
        // byte arrays are sent as base64.
        String methodName = mHttpRequestable.getMethodName();
            L.i(mIfLog, this, "————开始连接后台，处理服务器请求【 %s 】", methodName);
            SoapObject result = null;
            SoapObject request = new SoapObject("http://tempuri.org/", methodName);
            RequestArg[] httpRequestArgs = mHttpRequestable.getHttpRequestArgs();
            for (int i = 0; i < httpRequestArgs.length; i++) {
                RequestArg requestArg=httpRequestArgs[i];
                request.addProperty(requestArg.getName(), requestArg.getValue());
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.encodingStyle="http://schemas.xmlsoap.org/soap/encoding/";

            MarshalBase64 marshalBase64=new MarshalBase64();
            marshalBase64.register(envelope);

            String webServiceUrl = mServerOption.getWebserviceUrl();
            // The SOAP action is the namespace, then the remote interface, a slash and the method;
            // for interface "IService" and method "GetUser" it ends in "IService/GetUser".
            String action = "http://tempuri.org/" + mServerOption.getRemoteInterface() + "/" + methodName;

            L.i(mIfLog, this, "《1》.请求地址为【 %1$s 】\n《2》.请求方法为:【 %2$s 】\n《3》.请求参数为: 【 %3$s 】" ,webServiceUrl , action, request);

            // The first catch handles its types before the broader IOException branch, so those
            // four always yield a null result whatever mIfThrowOutNetworkException says. Every
            // other failure becomes a NetworkException error when the flag is true and a null
            // result when it is false.
            try {
                HttpTransportSE transportSE = new HttpTransportSE(webServiceUrl, mTimeout);

                transportSE.debug = true;
                transportSE.call(action, envelope);         //这里发生网络请求

            }catch (UnknownHostException | HttpResponseException | SocketTimeoutException | XmlPullParserException e) {
                e.printStackTrace();
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }catch (IOException e) {
                e.printStackTrace();
                if(mIfThrowOutNetworkException){
                    subscriber.onError(new NetworkException(e.getMessage()));
                }else{
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                return;
            }catch (Exception e) {
                e.printStackTrace();
                if(mIfThrowOutNetworkException){
                    subscriber.onError(new NetworkException(e.getMessage()));
                }else{
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                return;
            }


            // When bodyIn is not a SoapObject the cast fails, and the body's text becomes the
            // NetworkException message or the result is null, depending on the flag.
            try {
                result = ((SoapObject) envelope.bodyIn);
            } catch (ClassCastException e) {
                L.e(this, e, "请求【%1$s】返回envelope.bodyIn = 【 %2$s 】", methodName,envelope.bodyIn);

                if(mIfThrowOutNetworkException){
                    subscriber.onError(new NetworkException(envelope.bodyIn.toString()));
                }else{
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                return;
            }
            // A missing or empty body is treated like a failed request: a null result with normal
            // completion.
            if ( result==null||result.getPropertyCount() == 0) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                // 获取服务器返回结果, 服务器返回"xxxResult"
                String key = methodName + "Result";
                // For method "GetUser" the value is read from the property "GetUserResult".
                String str = getPropertyAsString(result, key);
                subscriber.onNext(str);
                subscriber.onCompleted();
            }
    }

    /**
     * Unwraps a PropertyInfo to its value before converting. String.valueOf turns a null value
     * into the text "null" rather than returning null.
     */
    public static String getPropertyAsString(SoapObject soap,String key) {
        Object object = soap.getProperty(key);

        return String.valueOf(
                object instanceof PropertyInfo ? ((PropertyInfo) object).getValue()
                        : object);
    }


    /**
     * 将请求结果保存到磁盘中
     */
    private void saveData2Disk(String data) {
        // The key is the method name followed by Arrays.toString of the arguments, so two requests
        // share a disk entry only when their RequestArg string forms match.
        String methodName = mHttpRequestable.getMethodName();                                  //httpRequestable就是标识这个数据来源的唯一标识
        String keysuffix = Arrays.toString(mHttpRequestable.getHttpRequestArgs());
        Helper_SpV2.put(mContext, methodName + keysuffix, data);
    }

    /**
     * 从磁盘中获取数据
     */
    private String getFromDisk(H requestable) {
        String methodName = requestable.getMethodName();
        String keysuffix = Arrays.toString(requestable.getHttpRequestArgs());
        // "" is the default when the key is absent; the cast assumes the stored value is a String.
        return (String)Helper_SpV2.get(mContext,methodName+keysuffix,"");
    }

    /**
     * 设置缓存中数据
     */
    private void save2Memory(T data) {
        mData = data;
    }

    /**
     * 获取缓存中数据
     */
    private T getFromMemory(H h) {
            return mData;                    //默认从它自身的内存缓存中获取
    }

    /**
     * Extends Throwable, not Exception, so a catch of Exception does not catch it; the message is
     * kept in its own field and returned by the overridden getMessage.
     */
    public static class NetworkException extends Throwable{
        private final String mMessage;

        public NetworkException(String message) {
            mMessage=message;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }
    }


    /**
     * Counterpart of getEmptyBeforeAction, used in Observable() to fill every missing after hook.
     */
    public Action1<? super T> getEmptyAfterAction() {
        return new Action1<T>() {
            @Override
            public void call(T t) {

            }
        };
    }
//------------------默认的回调方法 end-------------------
}
