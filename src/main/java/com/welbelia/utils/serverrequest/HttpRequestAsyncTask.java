/*
 * Runs one SOAP call on a background thread and reports the outcome as a result code string.
 * onPreExecute notifies the requesting listener and fails fast when no network is active.
 * doInBackground builds the request from the HttpRequestable's method name and arguments and sends
 * it with ksoap2 to the ServerOption's URL. It turns the response or exception into one of the
 * RES_ codes and keeps the response text in mResult on success. On the main thread, onPostExecute
 * and deal_result pass the code and text to the OnReceiveHttpResultListener and, when enabled,
 * send a local broadcast.
 */
package com.welbelia.utils.serverrequest;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.utils.resource.L;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asynchronous task for HTTP (SOAP) requests
 */
@Deprecated
@SuppressWarnings({"AccessStaticViaInstance", "deprecation"})
class HttpRequestAsyncTask extends AsyncTask<String, Void, String> {

    // JSON string returned by the backend
    private String mResult;
    // Result codes produced by doInBackground or onPreExecute and carried to the fail callback and
    // the broadcast.
    public static final String RES_UnknownHostException = "RES_UnknownHostException";
    public static final String RES_HttpResponseException = "RES_HttpResponseException";
    public static final String RES_SocketTimeoutException = "RES_SocketTimeoutException";
    public static final String RES_Other = "RES_Other";
    public static final String RES_BackgoundFail = "RES_BackgoundFail";
    public static final String RES_Success = "RES_Success";
    public static final String RES_NoData = "RES_NoData";
    public static final String RES_SoapFault = "RES_SoapFault";
    public static final String RES_NetworkBroken = "RES_NetworkBroken";
    public static final String RES_DataStructureMismatchError = "RES_DataStructureMismatchError";
    public static final String RES_CheckLoginFail = "RES_CheckLoginFail";
    public static final String RES_SQLfail = "RES_SQLfail";
    public static final String RES_JsonSyntaxException = "RES_JsonSyntaxException";
    private static final String LOG_GET_REQUESTRESULT = "\u8bf7\u6c42\u3010%1$s\u3011\u7684\u7ed3\u679c\u4e3a\n\u3010 %2$s \u3011";
    private static final String LOG_SHOW_FAULT_CODE = "\u8bf7\u6c42\u3010%1$s\u3011\u8fd4\u56deenvelope.bodyIn = \u3010 %2$s \u3011";
    private static final String LOG_SHOW_DEAL_RESULT_CODE = "\u8bf7\u6c42\u3010%1$s\u3011\u7684\u6267\u884c\u7ed3\u679c\u7801\u4e3a\uff1a%2$s";
    // Passed as the first argument to each L.i call in this class.
    protected boolean ifLog;
    private static final String INFO_START_REQUEST = "\u2014\u2014\u2014\u2014\u5f00\u59cb\u8fde\u63a5\u540e\u53f0\uff0c\u5904\u7406\u670d\u52a1\u5668\u8bf7\u6c42\u3010 %s \u3011";
    private static final String LOG_SEND_REQUEST = "\u300a1\u300b.\u8bf7\u6c42\u5730\u5740\u4e3a\u3010 %1$s \u3011\n\u300a2\u300b.\u8bf7\u6c42\u65b9\u6cd5\u4e3a:\u3010 %2$s \u3011\n\u300a3\u300b.\u8bf7\u6c42\u53c2\u6570\u4e3a: \u3010 %3$s \u3011";
    public static final String NAMESPACE="http://tempuri.org/";

    /**
     * Supplies the method name, parameter list etc.
     */
    private HttpRequestable mHttpRequestable;
    /**
     * Request progress listener
     */
    private ServerRequestingListener mRequestingListener;
    /**
     * Server result listener
     */
    private ServerRequest.OnReceiveHttpResultListener mOnReceiveHttpResult;
    /**
     * Context
     */
    private Context mContext;
    /**
     * Whether to broadcast the request result
     */
    private boolean mIfSendBroadcast;
    /**
     * Timeout
     */
    private int timeout;
    /**
     * Server option
     */
    private ServerOption mServerOption;

    // When true, the raw result text is also handed to L.json, before the null checks.
    private boolean mIsLogJson;


    // Only stores the collaborators; nothing is sent until the task is executed. doInBackground
    // ignores the String params given to execute.
    HttpRequestAsyncTask(Context context, boolean ifLog
                        , ServerOption serverOption
                        , HttpRequestable httpRequestable
                        , boolean ifSendBroadcast
                        , ServerRequest.OnReceiveHttpResultListener onReceiveHttpResult
                        , ServerRequestingListener requestingListener, int timeout, boolean isLogJson) {
        mContext = context;
        this.ifLog = ifLog;
        mServerOption = serverOption;
        mHttpRequestable = httpRequestable;
        mIfSendBroadcast = ifSendBroadcast;
        mOnReceiveHttpResult = onReceiveHttpResult;
        mRequestingListener = requestingListener;
        this.timeout = timeout;

        mIsLogJson = isLogJson;
    }

    @Override
    protected void onPreExecute() {
        // The listener hears about the start before the connectivity check, so a dialog it shows
        // is dismissed again right away when offline.
        if (mRequestingListener != null) {
            mRequestingListener.onRequestingStarted(this);
        }
        // When offline, the failure is reported at once through deal_result, including any
        // broadcast, and the task is cancelled. By AsyncTask rules, onCancelled then runs instead
        // of onPostExecute. onRequestingFailed reaches the listener twice, once inside deal_result
        // and once here.
        if (!isConnected(mContext)) {
            deal_result(RES_NetworkBroken);
            this.cancel(true);
            if (mRequestingListener != null) {
                mRequestingListener.onRequestingFailed();
            }
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        // Having no active network, or one that is not connected, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Calls the server and gets its result
     *
     * @return the result code
     */
    @Override
    protected java.lang.String doInBackground(String... params) {
        // Runs on a worker thread; the returned code is handed to onPostExecute on the main
        // thread.
        String methodName = initMethodName();

        L.i(ifLog, this, INFO_START_REQUEST, methodName);

        // http://tempuri.org/
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        initSoapParams(request);

        // SOAP version of the envelope
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // .NET web service compatibility
        soapEnvelope.dotNet = true;
        // outgoing request object
        soapEnvelope.setOutputSoapObject(request);
        // encoding style of the request
        soapEnvelope.encodingStyle = SoapEnvelope.ENC;
        // register Base64 marshalling
        new MarshalBase64().register(soapEnvelope);

        final String webServiceUrl = initWebserviceUrl();
        // Example: remote interface IService and method GetUser give NAMESPACE followed by
        // IService/GetUser.
        String soapAction = NAMESPACE + initRemoteInterface() + "/" + methodName;
        L.i(ifLog, this, LOG_SEND_REQUEST, webServiceUrl, soapAction, request);

        HttpTransportSE httpTransportSE;
        try {
            // timeout is handed straight to the transport constructor.
            httpTransportSE = new HttpTransportSE(webServiceUrl, timeout);
            httpTransportSE.debug = true;
            httpTransportSE.call(soapAction, soapEnvelope);
        } catch (UnknownHostException ex) {
            L.e(ex);
            return RES_UnknownHostException;
        } catch (HttpResponseException ex) {
            L.e(ex);
            return RES_HttpResponseException;
        } catch (SocketTimeoutException ex) {
            L.e(ex);
            return RES_SocketTimeoutException;
        } catch (IOException e) {
            L.e(e);
            return null;
        } catch (XmlPullParserException e) {
            L.e(e);
            return null;
        } catch (Exception ex) {
            L.e(ex);
            return null;
        }

        SoapObject result;
        try {
            // A body that is not a SoapObject fails the cast and becomes RES_SoapFault.
            result = (SoapObject) soapEnvelope.bodyIn;
        } catch (ClassCastException cce) {
            L.e(this, cce, LOG_SHOW_FAULT_CODE, methodName, soapEnvelope.bodyIn);
            return RES_SoapFault;
        }

        // A missing body and a body with no properties both become RES_NoData.
        if (result == null) {
            return RES_NoData;
        }

        if (result.getPropertyCount() == 0) {
            return RES_NoData;
        }

        // The value is read from the property named after the method plus Result, for example
        // GetUserResult.
        String obj = getPropertyAsString(result, methodName + "Result");
        L.i(ifLog, this, LOG_GET_REQUESTRESULT, methodName, obj);

        if (mIsLogJson) {
            L.i(ifLog, this, methodName + " \u7ed3\u679c\u7684json\u683c\u5f0f\u663e\u793a\u5982\u4e0b");
            L.json(obj);
        }

        // getPropertyAsString turns a null value into the text "null", so the next check covers
        // that case as well.
        if (obj == null) {
            return RES_NoData;
        }

        // the server may return the literal string "null"
        if (obj.equals("null")) {
            return RES_NoData;
        }

        // Any other text, including text that is not JSON, goes on to checkResult.
        return checkResult(obj);
    }

    // A PropertyInfo is unwrapped to its value. Anything else, including null, goes through
    // String.valueOf, so the returned text is never null.
    public static String getPropertyAsString(SoapObject soapObject, String propertyName) {
        Object property = soapObject.getProperty(propertyName);
        Object result;
        if (property instanceof PropertyInfo) {
            PropertyInfo pi = (PropertyInfo) property;
            result = pi.getValue();
        } else
            result = property;
        return String.valueOf(result);
    }

    private String initWebserviceUrl() {
        return mServerOption.getWebserviceUrl();
    }

    private String initRemoteInterface() {
        return mServerOption.getRemoteInterface();
    }

    private String initMethodName() {
        return mHttpRequestable.getMethodName();
    }

    /**
     * Gets the request arguments and adds them to the SOAP object
     */
    private void initSoapParams(SoapObject request) {
        // Arguments are added in array order, each as a named property of the request.
        RequestArg[] requestArgs = mHttpRequestable.getHttpRequestArgs();
        for (int i = 0; i < requestArgs.length; i++) {
            RequestArg arg = requestArgs[i];
            request.addProperty(arg.getName(), arg.getValue());
        }
    }

    /**
     * Checks the result and stores it in mResult
     */
    protected String checkResult(String obj) {
        // Empty text becomes RES_NoData. Anything else is stored for deal_result and
        // sendBroadcast, which read it on the main thread after this returns. Subclasses may
        // override this to validate further.
        if (obj.equals("")){
            return RES_NoData;
        }

        mResult = obj;
        return RES_Success;
    }

    @Override
    protected void onCancelled() {
        if (mRequestingListener != null) {
            mRequestingListener.onRequestingCancelled();
        }
    }

    @Override
    protected void onPostExecute(java.lang.String execute) {
        L.i(ifLog, this, "\u8bf7\u6c42\u3010%1$s\u3011\u7684\u6267\u884c\u7ed3\u679c\u7801\u4e3a\uff1a%2$s", mHttpRequestable.getMethodName(),execute);

        // The listener hears "complete" before the result is dispatched; on failure, deal_result
        // then also calls onRequestingFailed.
        if (mRequestingListener != null) {
            mRequestingListener.onRequestingComplete();
        }

        deal_result(execute);
    }

    private void deal_result(String execute) {
        // typeTag identifies the request to the result listener and forms the broadcast action
        // names.
        final String typeTag = mHttpRequestable.getTypeTag();
        if (execute != null) {
            if (execute.equals(RES_Success)) {
                if (mOnReceiveHttpResult != null) {
                    mOnReceiveHttpResult.OnReceiveSuccHttpResult(typeTag, mResult);
                }
            } else {
                if (mRequestingListener != null) {
                    mRequestingListener.onRequestingFailed();
                }
                if (mOnReceiveHttpResult != null) {
                    mOnReceiveHttpResult.OnReceiveFailHttpResult(typeTag, execute);
                }
            }
        } else {
            // A null code, from the generic exception branches of doInBackground, is reported and
            // broadcast as RES_Other.
            execute = RES_Other;
            if (mRequestingListener != null) {
                mRequestingListener.onRequestingFailed();
            }
            if (mOnReceiveHttpResult != null) {
                mOnReceiveHttpResult.OnReceiveFailHttpResult(typeTag, RES_Other);
            }
        }
        // Broadcasting comes after the listener callbacks, for success and failure alike.
        if (mIfSendBroadcast) {
            sendBroadcast(execute);
        }
    }

    /**
     * Sends the result broadcast
     *
     * @param execute result code
     */
    private void sendBroadcast(String execute) {
        // Example: typeTag login with code RES_SocketTimeoutException sends action
        // login_AsyncTask_Fail with EXTRA_failCode set to that code. Success sends
        // login_AsyncTask_Succ with the response text under EXTRA_requestResult. deal_result never
        // passes null here, so the action is always set.
        final String typeTag = mHttpRequestable.getTypeTag();
        Intent intent = new Intent();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        if (execute != null) {
            if (execute.equals(RES_Success)) {
                intent.setAction(typeTag + "_AsyncTask_Succ");
                intent.putExtra("EXTRA_requestResult", mResult);
            } else {
                intent.setAction(typeTag + "_AsyncTask_Fail");
                intent.putExtra("EXTRA_failCode", execute);
            }
        }
        L.i(ifLog, this, "\u53d1\u9001\u5e7f\u64ad:[%s]", intent.getAction());
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        localBroadcastManager.sendBroadcast(intent);
    }
}
