/*
 * Process-wide request entry point that must be given a ServerRequestConfiguration through init;
 * before that, start and createBuilder throw IllegalStateException. The start overloads run an
 * HttpRequestAsyncTask unless the configuration already holds a record for the requestable's type
 * tag. The builder path instead wraps the request in a ModelSource observable. On success or
 * failure it calls the optional result listener and, when asked, sends a local broadcast named
 * after the type tag, which RequestResultReceiveHelper can pick up. destroy drops the
 * configuration, and the request records with it, until init is called again.
 */
package com.welbelia.utils.serverrequest;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.L;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Singleton for sending server requests<br />
 * <br />
 *
 */
public class ServerRequest {

    private static final String ERROR_NOT_INIT = "ServerRequest must be init with configuration before using";
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "ServerRequest configuration can not be initialized with null";
    private static final String WARNING_RE_INIT_CONFIG = "Try to initialize ServerRequest which had already been initialized before. "
            + "To re-init ServerRequest with new configuration call ServerRequest.destroy() at first.";
    private static final String ERROR_WRONG_ARGUMENTS = "Wrong arguments were passed to displayImage() method (ImageView reference must not be null)";
    private static final String LOG_DESTROY = "Destroy ServerRequest";
    private static final String LOG_INIT_CONFIG = "Initialize ServerRequest with configuration";

    /**
     * In milliseconds; used by the start overloads, and by the builder whenever its timeout is
     * left at 0.
     */
    private static final int DEFAULT_TIME_OUT = 60000;
    public static final String TAG = ServerRequest.class.getSimpleName();

    /**
     * Result callback pair; the builder path passes the requestable's type tag, not getMethodName,
     * as methodName.
     */
    public interface OnReceiveHttpResultListener {
        void OnReceiveSuccHttpResult(String methodName, String result);

        void OnReceiveFailHttpResult(String methodName, String failCode);
    }

    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ServerRequest instance;

    /**
     * Null until init and again after destroy; checkConfiguration guards on it.
     */
    private ServerRequestConfiguration configuration;

    /**
     * Double-checked locking: the unsynchronized read keeps later calls lock-free, and the second
     * check inside the class lock stops two threads from each creating an instance.
     */
    public static ServerRequest getInstance() {
        if (instance == null) {
            synchronized (ServerRequest.class) {
                if (instance == null) {
                    instance = new ServerRequest();
                }
            }
        }
        return instance;
    }

    protected ServerRequest() {
    }

    /**
     * 檢查ServerRequest是否已經初始化
     *
     * @return true - 表示ServerRequest已經初始化過; false - 表示ServerRequest還未初始化
     */
    public boolean ifHasInited(){
        return this.configuration != null;
    }

    /**
     * Initializes ServerRequest instance with configuration.<br />
     * If configurations was set before ( {@link #ifHasInited()} == true) then this method does nothing.<br />
     * To force initialization with new configuration you should {@linkplain #destroy() destroy} ServerRequest
     * at first.
     *
     * @param configuration {@linkplain ServerRequestConfiguration ServerRequest configuration}
     * @throws IllegalArgumentException if <b>configuration</b> parameter is null
     */
    public synchronized void init(ServerRequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        // init is synchronized, so two concurrent calls cannot both see null here and both assign.
        if (this.configuration == null) {
            this.configuration = configuration;

            L.d(configuration.isDebug(), this, LOG_INIT_CONFIG);
        } else {
            L.w(WARNING_RE_INIT_CONFIG);
        }
    }

    /**
     * Marks the string as done in the configuration's record map, after which every start call
     * whose requestable has that type tag is skipped. It dereferences configuration without
     * checkConfiguration, so calling it before init throws NullPointerException.
     */
    public void WriteRequestRecord(Context context,String requestRecord){
        configuration.WriteLinkRecord(requestRecord);
    }

    /**
     * Goes through the builder with a progress-dialog requesting listener and broadcasting on, and
     * sets no result listener, so the outcome reaches callers only as a local broadcast. Unlike
     * the start overloads, it does not consult the request records.
     */
    public void startAndSendBroadcast(Context context,
                                      boolean ifLog,
                                      String dialogMessage,
                                      boolean ifSendBroadcast,
                                      HttpRequestable mRequestable
                                      ){
        TranProgressDialogSerReqListener asyncReqListener = new TranProgressDialogSerReqListener(context,dialogMessage);
        createBuilder(context,mRequestable)
            .setServerRequestingListener(asyncReqListener)
            .SendLocalBroadcastAfter()
            .start();
    }

    /**
     * 簡易啟動ServerRequest
     * @param context
     * @param ifLog
     * @param mRequestable
     * @param OnServerRequestResult
     */
    public void start(Context context,
                      boolean ifLog,
            HttpRequestable mRequestable,
            OnReceiveHttpResultListener OnServerRequestResult

    ){
        // Runs with no dialog text, no broadcast, no requesting listener and the configured server
        // option.
        start(context,
            "",
            ifLog,
            mRequestable,
            OnServerRequestResult,
            false,
            null,
            null);
    }

    public void start(Context context,
                      String dialogMessage,
                      boolean ifLog,
                      HttpRequestable mRequestable,
                      OnReceiveHttpResultListener OnServerRequestResult,
                      boolean ifSendBroadcast,
                      ServerRequestingListener serverRequestingListener,
                      ServerOption mCurrentServerOption
                      ){

        start(context,
            ifLog,
            mRequestable,
            OnServerRequestResult,
            ifSendBroadcast,
            serverRequestingListener,
            mCurrentServerOption);
    }

    private void start(Context context,
            boolean ifLog,
            HttpRequestable mRequestable,
            OnReceiveHttpResultListener OnServerRequestResult,
            boolean ifSendBroadcast,
            ServerRequestingListener serverRequestingListener,
            ServerOption specifyServerOption
            ){
        checkConfiguration();


        // A per-call option, when given, overrides the one held by the configuration.
        ServerOption mServerOption =
            specifyServerOption == null
                ? configuration.getServerOption()
                : specifyServerOption;
        String requestTypeTag = mRequestable.getTypeTag();
        // When the type tag is already recorded, nothing is sent and neither listener is called,
        // so the caller gets no callback at all.
        if (!configuration.ifRequestRecordExist(requestTypeTag)) {
            // The task gets the default timeout and JSON logging off; the start overloads offer no
            // way to change either.
            new HttpRequestAsyncTask(context,
                ifLog,
                mServerOption,
                mRequestable,
                ifSendBroadcast,
                OnServerRequestResult,
                serverRequestingListener,
                DEFAULT_TIME_OUT,
                false)
                .execute("");
        }

    }


    /**
     * Fails fast with IllegalStateException before init, so no builder is handed out without a
     * configuration.
     */
    public ServerRequestBuilder createBuilder(Context context, HttpRequestable mRequestable){
        checkConfiguration();
        return new ServerRequestBuilder(context, mRequestable);
    }

    /**
     * Inner class, so each builder reads the enclosing singleton's configuration when it starts,
     * not when it is created.
     */
    public class ServerRequestBuilder {

        private Context mContext;         // 貪圖方便，Application可用，Activity更可用
        private boolean ifLog;                       // 是否log
        private boolean ifSendBroadcast;            // 是否傳送廣播
        private boolean mIsLogJson;                 // 是否以json格式log回應的結果
        private int mTimeout;                      // 做ServerRequest的timeout值
        private HttpRequestable mHttpRequestable;  // 將request的資料, payload與url進行包裝
        private ServerOption mServerOption;       // 與Server的設定參數
        private OnReceiveHttpResultListener onReceiveHttpResultListener; // 當request成功與失敗後, 做拋轉後的轉換
        private ServerRequestingListener serverRequestingListener;       // 當ServerRequest的動作時, 進行更動作上的操作如, dialog render與off

        /**
         * Only the context and the requestable are set here; the rest stay at Java defaults
         * (false, 0, null) until a setter changes them. A 0 timeout and a null server option are
         * filled in at start.
         */
        private ServerRequestBuilder(Context context, HttpRequestable httpRequestable){
            this.mContext = context;
            this.mHttpRequestable = httpRequestable;
        }

        /**
         * 輔助用;在開發時，用於快速設定request的log規格
         *
         * @return
         */
        public ServerRequestBuilder setDebugMode(){
            // Turns on request logging only; JSON logging of results stays as set through
            // setIfLogResultInJson.
            setIfLog(true);
            return this;
        }

        /**
         * 設定request資料是否log
         * @param ifLog
         * @return
         */
        public ServerRequestBuilder setIfLog(boolean ifLog){
            this.ifLog = ifLog; return this;
        }

        /**
         * 設定是否以json格式log抓下的request資料
         * @param ifLogJson
         * @return
         */
        public ServerRequestBuilder setIfLogResultInJson(boolean ifLogJson){
            this.mIsLogJson = ifLogJson; return this;
        }

        /**
         * webservice timeout 豪秒的設定
         * @param timeout
         * @return
         */
        public ServerRequestBuilder setTimeout(int timeout){ this.mTimeout = timeout; return this; }

        /**
         * 將request所需要的 HttpRequestable塞入
         * @param httpRequestable
         * @return
         */
        public ServerRequestBuilder setHttpRequester(HttpRequestable httpRequestable){
            this.mHttpRequestable = httpRequestable; return this;
        }

        /**
         * 設定此次request的server相關設定, 如webserviceUrl等
         * @param serverOption
         * @return
         */
        public ServerRequestBuilder setServerOption(ServerOption serverOption){
            this.mServerOption = serverOption; return this;
        }


        /**
         * request結束後, 將回應的值以Local廣播傳送到使用端
         *
         * @return
         */
        public ServerRequestBuilder SendLocalBroadcastAfter() {
            // The broadcast action is the type tag plus the success or fail suffix from
            // RequestResultReceiveHelper.
            this.ifSendBroadcast = true;
            return this;
        }

        /**
         * 當回應值取得後轉送於指定的interface的method
         * @param onReceiveHttpResultListener
         * @return
         */
        public ServerRequestBuilder setOnReceiveHttpResultListener(OnReceiveHttpResultListener onReceiveHttpResultListener){
            this.onReceiveHttpResultListener = onReceiveHttpResultListener;
            return this;
        }

        public ServerRequestBuilder setServerRequestingListener(ServerRequestingListener serverRequestingListener){
            this.serverRequestingListener = serverRequestingListener;return this;
        }


        /**
         * 提供有dialog的request過程
         *
         * @param dialogMessage
         * @return
         */
        public ServerRequestBuilder setTranProgressDialogSerReqListener(String dialogMessage) {
            // Replaces any listener set through setServerRequestingListener; whichever of the two
            // is called last wins.
            this.serverRequestingListener = new TranProgressDialogSerReqListener(mContext,dialogMessage);
            return this;
        }


        /**
         * Applies the same server option and timeout defaults as start, then passes every builder
         * field, the JSON logging flag included, to a new HttpRequestAsyncTask without running it.
         */
        private HttpRequestAsyncTask create(){
            if(mServerOption == null)
                mServerOption = configuration.getServerOption();
            if(mTimeout == 0)
                this.mTimeout = DEFAULT_TIME_OUT;
            return new HttpRequestAsyncTask(
                this.mContext,
                this.ifLog,
                this.mServerOption,
                this.mHttpRequestable,
                this.ifSendBroadcast,
                this.onReceiveHttpResultListener,
                this.serverRequestingListener,
                this.mTimeout,
                this.mIsLogJson
            );
        }

        public void start(){
            // configuration is read from the singleton here when no option was set, so in that
            // case it must still be initialized when start runs, not just when the builder was
            // made.
            if(mServerOption == null)
                mServerOption = configuration.getServerOption();
            // setTimeout(0) therefore means the 60000 ms default; other values, negative ones
            // included, pass through unchanged.
            if(mTimeout == 0)
                this.mTimeout = DEFAULT_TIME_OUT;

            // The success path passes on any non-null response unchanged; a null response fails
            // the validity check. The answer goes to the listener of this request, also when the
            // builder is reused for another request before it comes.
            final OnReceiveHttpResultListener resultListener = onReceiveHttpResultListener;
            // The defaults above must be applied first, because getStringObservable reads
            // mServerOption and mTimeout when it builds the ModelSource.
            getStringObservable(mContext, mHttpRequestable).Observable()
                    .subscribe(new Action1<String>() {
                                   @Override
                                   public void call(String fulResponse) {
                                       // For a tag "registered_PlateGame", the success call is
                                       // OnReceiveSuccHttpResult("registered_PlateGame",
                                       // response).
                                       String methodName =
                                               ServerRequestBuilder.this.mHttpRequestable.getTypeTag();
                                       if (resultListener != null)
                                           resultListener.OnReceiveSuccHttpResult(methodName, fulResponse);

                                       // 若預先有設定Set if SendLocalBroadcastAfter, 那就發送廣播方式
                                       if(ifSendBroadcast)
                                           sendBroadcast("RES_Success", fulResponse);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Logged whatever ifLog says.
                                    L.e(throwable);
                                    String methodName =
                                            ServerRequestBuilder.this.mHttpRequestable.getTypeTag();

                                    // 通知request失敗
                                    if(serverRequestingListener!=null)
                                        serverRequestingListener.onRequestingFailed();
                                    // 對app使用RequestBuilder方想做方法實作
                                    if (resultListener != null)
                                        resultListener.OnReceiveFailHttpResult(methodName,
                                                "RES_HttpResponseException");

                                    // On failure the broadcast uses the fail action, carrying the
                                    // same fail code as the listener gets.
                                    if(ifSendBroadcast)
                                        sendBroadcast("RES_HttpResponseException", null);
                                }
                            });

        }

        /**
         * Reads mServerOption, mTimeout, ifLog and mIsLogJson at call time, so builder setters
         * called after it returns do not affect the returned source.
         */
        ModelSource<String, HttpRequestable> getStringObservable(Context context, HttpRequestable httpRequestable) {
            return new ModelSource<String, HttpRequestable>(
                    context,
                    mServerOption,
                    httpRequestable,
                    new Func1<String, String>() {
                        @Override
                        public String call(String fulResponse) {
                            return fulResponse;
                        }
                    })
                    .setIsDataValidFun(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String mime) {
                            return mime!=null;
                        }
                    })
                    .setLogMode(ifLog, mIsLogJson)
                    .setTimeout(mTimeout)
                    .setMode(ModelSource.MODE_N);

        }

        /**
         * 將webserviceResponse與methodName的結果以Local廣播傳出
         *
         * @param responseState
         * @param responseString
         */
        private void sendBroadcast(String responseState, String responseString) {
            // The action prefix is the type tag, which must match a name given to
            // RequestResultReceiveHelper.register for the intent to be received.
            String methodName = mHttpRequestable.getTypeTag();

            Intent intent = new Intent();
            LocalBroadcastManager mManager = LocalBroadcastManager.getInstance(mContext);

            // Only "RES_Success" yields the success action, with the response as extra. Any other
            // non-null state yields the fail action, with the state itself as fail code. Both
            // calls in start pass a non-null state, so the action is always set.
            if (responseState != null) {
                if ("RES_Success".equals(responseState)) {
                    intent.setAction(methodName + RequestResultReceiveHelper.SUFFIX_Succ);
                    intent.putExtra(RequestResultReceiveHelper.EXTRA_requestResult, responseString);
                } else {
                    intent.setAction(methodName + RequestResultReceiveHelper.SUFFIX_Fail);
                    intent.putExtra(RequestResultReceiveHelper.EXTRA_failCode, responseState);
                }
            }

            L.i(this.ifLog, this, "发送广播:[%s]", intent.getAction());
            // LocalBroadcastManager delivers only to receivers registered within this app's
            // process.
            mManager.sendBroadcast(intent);
        }
    }



    /**
     * Guard used by the start overloads and by createBuilder.
     */
    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * Destroys ServerRequest instance.<br />
     * The configuration will be cleared.<br />
     * After calling this method it's needed to {@linkplain #init(ServerRequestConfiguration) re-initialize}
     * ServerRequest with new configuration if you want to use ServerRequest further.
     */
    public void destroy() {

        // Logs only when a configuration was present, since isDebug comes from it.
        if (configuration != null) L.d(configuration.isDebug(), this, LOG_DESTROY);

        // After this, start and createBuilder throw IllegalStateException until init runs again,
        // and the records held by the old configuration are no longer consulted.
        configuration = null;
    }
}
