/*
 * Base for server-call tasks bound to a FormInterface, which supplies the context, the loading
 * dialogs and the delivery of results. RunRequest checks the network, wraps this task in a new
 * anonymous HttpTaskIm and passes both to excuteJsonTask. The request() and response() hooks are
 * what the executing HttpTask is given to work with. request() builds the bean from the server
 * URL, the global params and the subclass's BuildParams and BuildFiles. response() hides the
 * dialog and routes the parsed result to SuccCallBack, or on failure resolves a localized message
 * and shows it through FailRequest.
 */
package com.prisalia.http.Interface;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.prisalia.R;
import com.prisalia.crypto.CryptoUtils;
import com.prisalia.crypto.HashUtils;
import com.prisalia.base.FormInterface;
import com.prisalia.http.BaseHttpTask;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.HttpTask;
import com.prisalia.lib.api.util.RsaUtil;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.front.keys.KeyLoader;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;
import com.prisalia.lib.willcommon.codec.Base64Codec;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.io.File;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseHttpInterfaceTask extends BaseHttpTask implements InterfaceHandler {
    /**
     * The server's resp_code "00" matches SUCCESS_CODE here, and HttpResponseBeanIm treats only
     * that value as success.
     */
    public static final String FAIL_CODE = "0";
    public static final String SUCCESS_CODE = "00";
    /**
     * Name of the environment whose key is cached in yhPubKey; getYhPubKey compares against it to
     * detect a switch.
     */
    static String environment;
    /**
     * Shared by all instances and reloaded by getYhPubKey whenever the environment changes.
     */
    protected static PublicKey yhPubKey;
    /**
     * Set by response() on failure and shown by FailRequest; it keeps the last failure's text
     * until a new failure replaces it.
     */
    protected String lastErrorMessage;
    protected FormInterface mBaseForm;
    /**
     * The HttpTask created by RunRequest, used to cancel from the dialog and to answer isExcuting.
     */
    protected HttpTask mJsonTask;
    protected JSONObject mErrorJsonObject;
    boolean mAutoStartLoadingDialog = true;
    /**
     * Assigned in response() before the callbacks run, so getResponseCode works inside
     * SuccCallBack and FailRequest but requires a response to have been stored.
     */
    protected HttpResponseBean mResponseBean;

    public BaseHttpInterfaceTask(FormInterface formInterface) {
        mBaseForm = formInterface;
    }

    /**
     * Encrypts UTF-8 data and returns it Base64-encoded. With packet version 200 or above it first
     * tries the current server's public key through RsaUtil. If that throws, or the version is
     * lower, it falls through to CryptoUtils with the key from AccountRequstBean. If that also
     * fails, a fixed error text is returned instead of an exception, so callers must check the
     * text to detect failure.
     */
    public static String RSAEncrypt(Context context, String data) {
        String encrypted = "";
        int version = getPacketVersion(context);
        if (version >= 200) {
            ServerBean serverBean = new EnvironmentManager(context).getCurrentServerBean();
            try {
                PublicKey publicKey = KeyLoader.loadPublicKey(serverBean.getPublicKey());
                byte[] raw = RsaUtil.encryptRsa(data.getBytes("UTF-8"), publicKey);
                encrypted = Base64Codec.encode(raw);
                return encrypted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            byte[] plain = data.getBytes("UTF-8");
            byte[] bytes = CryptoUtils.encryptByPublicKey(plain, AccountRequstBean.getYhPubKey(context), 2048, 11, "RSA/ECB/PKCS1Padding");
            // android.util.Base64.DEFAULT inserts line breaks into long output, whereas the first
            // path uses Base64Codec.
            encrypted = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
            encrypted = "RSAEncrypt error";
        }
        return encrypted;
    }


    public static void addGlobalParam(Context context, String key, String value) {
        AccountRequstBean.addGlobalParam(context, key, value);
    }

    /**
     * From Honeycomb on, the thread pool executor runs tasks in parallel rather than on the
     * default serial executor; older platforms use execute().
     */
    public static void excuteAsyncTask(final AsyncTask task, Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    /**
     * Splits the given tasks between direct execution and the HttpTask. For example, params
     * [accountTask on version 200, otherTask] calls accountTask.runRequest200() and executes task
     * with [otherTask] only. If no task remains, the HttpTask is never executed.
     */
    public static void excuteJsonTask(HttpTask task, BaseHttpTask... params) {
        List queuedTasks = new ArrayList();

        int index;
        BaseAccountInterfaceTask accountTask;
        BaseHttpTask httpTask;
        for (index = 0; index < params.length; ++index) {
            httpTask = params[index];
            // account tasks on packet version 200 and above run their own request
            if (httpTask instanceof BaseAccountInterfaceTask
                    && getPacketVersion((accountTask = (BaseAccountInterfaceTask) httpTask).mBaseForm.getContext()) >= 200) {
                accountTask.runRequest200();
            } else {
                queuedTasks.add(httpTask);
            }
        }
        if (queuedTasks.size() > 0) {
            BaseHttpTask[] queuedArray = new BaseHttpTask[queuedTasks.size()];
            queuedTasks.toArray(queuedArray);
            // An AsyncTask can be executed only once, so each call needs a fresh HttpTask;
            // RunRequest creates one every time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queuedArray);
            } else {
                task.execute(queuedArray);
            }
        }
    }

    public static ContentValues getGlobalParamsContentValues(Context context) {
        return AccountRequstBean.getGlobalParamsContentValues(context);
    }

    /**
     * Returns an empty string both for null or empty content and on any hashing error, so an empty
     * result does not tell these cases apart.
     */
    public static String getMd5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            try {
                return HashUtils.digestToHex((Object) content, 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }
    }

    protected static int getPacketVersion(Context context) {
        return PrisaliaRunningInfo.getPacketVersionFromGlobal(context);
    }

    public static String getPacketVersionString(Context context) {
        return PrisaliaRunningInfo.getPacketVersionString(context);
    }

    /**
     * Reloads the key when none is cached or when the environment parameter differs from the one
     * last loaded, reading the key text from an asset file named by another global parameter. With
     * a null context the cache is emptied and null is returned, and the next call reloads because
     * yhPubKey is null.
     */
    public static PublicKey getYhPubKey(Context context) {
        String keyName = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        if (yhPubKey == null || !keyName.equals(environment)) {
            yhPubKey = null;
            environment = keyName;
            if (context != null) {
                String fileName = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME");
                String key = FileUtil.getKeyFromAssets(context, fileName);
                yhPubKey = CryptoUtils.getPublicKey(key, "RSA");
            }
        }
        return yhPubKey;
    }

    /**
     * Takes effect only if set before request() runs.
     */
    public void AutoStartLoadingDialog(boolean autoStartDialog) {
        mAutoStartLoadingDialog = autoStartDialog;
    }

    /**
     * The default adds no files; request() skips a null map, so only uploading subclasses need to
     * override this.
     */
    @Override
    public Map<String, File> BuildFiles() {
        return null;
    }

    /**
     * The default adds nothing beyond the global parameters.
     */
    @Override
    public ContentValues BuildParams() {
        return null;
    }

    /**
     * Shows lastErrorMessage as a long alert unless it is empty or the stored response code is
     * "100026". When a message is present it reads mResponseBean, so a response must already be
     * stored.
     */
    public void FailRequest() {
        if (!TextUtils.isEmpty(lastErrorMessage) && !"100026".equals(getResponseCode())) {
            NotesUtil.alertL(mBaseForm.getContext(), lastErrorMessage);
        }

    }

    /**
     * Clears the previous error JSON first. Offline, it alerts and opens the Wi-Fi settings
     * without starting any task or dialog. Online, it builds a new HttpTaskIm whose taskResult
     * forwards to the form and runs it with this task as the only parameter.
     */
    public void RunRequest() {
        mErrorJsonObject = null;
        if (!PrisaliaRunningInfo.networkIsAvailable()) {
            NotesUtil.alert(mBaseForm.getContext(), R.string.prisalia_network_disabled);
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            mBaseForm.getContext().startActivity(intent);
        } else {
            mJsonTask = new HttpTaskIm() {
                @Override
                public void taskResult(String result) {
                    mBaseForm.taskResult(result);
                }
            };
            excuteJsonTask(mJsonTask, this);
        }

    }

    /**
     * Only hides the dialog; stopping the HttpTask is the job of the dialog's cancel listener set
     * up in request().
     */
    @Override
    public void cancel() {
        mBaseForm.hideLoadingDialog_mt();
    }

    /**
     * Returns a new HttpResponseBeanIm on every call rather than the stored mResponseBean.
     */
    @Override
    public HttpResponseBean getHttpResponseBean() {
        return new HttpResponseBeanIm();
    }

    /**
     * Starts with an empty URL and InterfaceName(), then sets the server URL from the global
     * params and copies in the global parameters. request() adds task parameters afterwards, and
     * ContentValues.putAll overwrites, so a task parameter replaces a global one with the same
     * key.
     */
    protected HttpRequestBean getRequestBean() {
        HttpRequestBean requestBean = new HttpRequestBeanIm("", InterfaceName());
        requestBean.setUrl(PrisaliaRunningInfo.getOverallParam(mBaseForm.getContext(), "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));
        requestBean.addAllParams(getGlobalParamsContentValues(mBaseForm.getContext()));
        return requestBean;
    }

    public String getResponseCode() {
        return mResponseBean.getResponseCode();
    }

    /**
     * Looks up a string resource named after the code; for example, code "10" gives
     * prisalia_server_resp_code_10. When no such resource exists, the id is 0 and defaultValue,
     * the server message, is returned.
     */
    String getStringByRespCode(String respCode, String defaultValue) {
        int stringResId = this.getStringResId(respCode);
        if (stringResId <= 0) {
            return defaultValue;
        } else {
            String temp = mBaseForm.getContext().getString(stringResId);

            try {
                return mBaseForm.getContext().getString(stringResId);
            } catch (Exception ex) {
                ex.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * getIdentifier returns 0 when nothing matches, which the caller treats as no localized text.
     */
    int getStringResId(String respCode) {
        try {
            return mBaseForm.getContext().getResources().getIdentifier(String.format("prisalia_server_resp_code_%s", new Object[]{respCode}), "string", mBaseForm.getContext().getPackageName());
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Reports false before RunRequest has created a task.
     */
    public boolean isExcuting() {
        return mJsonTask == null ? false : mJsonTask.isExcuting();
    }

    @Override
    public HttpRequestBean request() {
        if (mAutoStartLoadingDialog) {
            mBaseForm.showCancelableLoadingDialog(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mJsonTask != null) {
                        mJsonTask.cancel(true);
                    }
                    FailRequest();
                }
            });
        }
        HttpRequestBean requestBean = getRequestBean();
        ContentValues params = BuildParams();
        if (params != null) {
            requestBean.addAllParams(params);
        }

        Map<String, File> files = BuildFiles();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                requestBean.addFile(entry.getKey(), entry.getValue());
            }
        }

        return requestBean;
    }

    @Override
    public void response(HttpResponseBean responseBean) {
        mBaseForm.hideLoadingDialog_mt();
        mResponseBean = responseBean;
        JSONObject responseData = mResponseBean.getResponseData();

        if (mResponseBean.isSuccess()) {
            SuccCallBack(responseData);
        } else {
            lastErrorMessage = this.getStringByRespCode(mResponseBean.getResponseCode(), mResponseBean.getResponseMessage());
            FailRequest();
        }
    }

}
