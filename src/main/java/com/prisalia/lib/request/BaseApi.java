/*
 * Runs one front-end API request as a Runnable, first making sure the current server has a sync
 * key and public key and that environment config is loaded. run asks syncConfig which case
 * applies: for a missing key or config it registers a broadcast receiver, starts the config
 * service and waits on a handler bound to its own HandlerThread; otherwise it sends the request at
 * once. The receiver turns each result broadcast into a handler message, which either ends with an
 * error or calls excuteApi. DataFactory delivers the answer to update, which tears down the
 * receiver and thread, then calls complete and succ or fail on the main thread.
 */
package com.prisalia.lib.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisalia.lib.request.toast.ToastUtil2;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.EnvironmentPacketGlobalParam;
import com.prisalia.lib.api.environment.EnvironmentStore;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.FrontApiFactory;
import com.prisalia.lib.api.front.RespBean;
import com.prisalia.lib.api.front.comm.synckey.SyncKeyRespBean;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.data.front.DataFactory;
import com.prisalia.lib.data.front.DataReqCommParam;
import com.prisalia.lib.data.front.FrontResponseCallback;
import com.prisalia.lib.willcommon.util.JsonConverter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Observable;

/**
 * The instance is itself the callback handed to DataFactory, so its update receives the response;
 * apiName, reqBody and ipayType must be set before run because excuteApi passes them on.
 */
public abstract class BaseApi<ReqBody extends Serializable, RespBody extends Serializable> extends FrontResponseCallback<RespBody> implements Runnable {

    protected String apiName;
    private BaseApi<ReqBody, RespBody>.LoadConfigReceiver loadServiceInfoReceiver;
    private boolean isUserLooper = false;
    private Handler handler;
    protected ReqBody reqBody;
    protected Type ipayType;
    /**
     * Taken from ApiDispatcher when the instance is constructed; used to register the receiver,
     * start the config service and show toasts.
     */
    protected Context context = ApiDispatcher.getContext();
    /**
     * Filled by the fluent setters below and sent by excuteApi, so setters must be called before
     * run.
     */
    protected DataReqCommParam commParam = new DataReqCommParam();

    private void endLooperIfUse()
    {
        if (isUserLooper)
            Looper.myLooper().quitSafely();
    }

    /**
     * 将加载配置服务返回的SyncKeyRespBean转换为接口响应
     */
    private IPay<FrontRespHead, RespBody> fromRespBean(SyncKeyRespBean resp)
    {

        // Only the error code, message and HTTP response are copied; no response body is set, so
        // the result carries just the failure details.
        IPay<FrontRespHead, RespBody> pay = new IPay<FrontRespHead, RespBody>();

        RespBean bean = new RespBean();
        bean.setErrCode(resp.getErrCode());
        bean.setErrMsg(resp.getErrMsg());
        bean.setRespHttpBean(resp.getRespHttpBean());
        pay.setRespBean(bean);
        return pay;
    }

    private void initHandler() {

        handler = new Handler(prepareLooper()){
            @Override
            public void handleMessage(Message message) {

                switch (message.what){
                    case 1:

                        // obj holds LoadCommConfigResult as a boxed boolean, false when the
                        // broadcast lacked that extra.
                        boolean result = (boolean)message.obj;
                        if (result == false) {

                            RespBean bean = new RespBean();
                            bean.setErrMsg("load service info fail");
                            // A failed environment load ends the request through update without
                            // ever calling excuteApi.
                            bean.setErrCode("999997");
                            IPay<FrontRespHead, RespBody> pay = new IPay<FrontRespHead, RespBody>();
                            pay.setRespBean(bean);
                            update(null, pay);

                        } else {

                            // The hook runs on the handler thread, before the request is sent.
                            loadServiceInfoFinish();
                            excuteApi();
                        }
                        break;

                    case 2:

                        // 通用接口返回需要直接退出
                        String data = message.getData().getString("LoadCommConfigData");
                        // For key loading the boolean in obj is not read; success is judged only
                        // by the SyncKeyRespBean parsed from the JSON data.
                        SyncKeyRespBean bean = JsonConverter.fromJsonClass(data, SyncKeyRespBean.class);
                        if (!bean.isSuccess()) {
                            IPay<FrontRespHead, RespBody> pay = fromRespBean(bean);
                            update(null, pay);
                        } else {
                            excuteApi();
                        }
                        break;
                }
            }

        };
    }

    /**
     * The handler gets a thread of its own, which releaseHandler quits: a pool thread keeps the
     * Looper it prepared once, so preparing one again for its next request would throw.
     */
    private Looper prepareLooper()
    {
        HandlerThread thread = new HandlerThread("PrisaliaLibApi");
        thread.start();
        return thread.getLooper();
    }

    /**
     * 反射设置变量的值
     *
     * @param objectField  变量所在的对象
     * @param fieldName 变量的名称
     * @param fieldValue  变量的值
     */
    public static void setValue(Object objectField, String fieldName, String fieldValue) {
        try {
            // The field is always looked up on EnvironmentPacketGlobalParam and set as a String;
            // accessibility is opened only for the write. An unknown name or a failed write prints
            // a stack trace and leaves the object unchanged.
            Field fld = EnvironmentPacketGlobalParam.class.getDeclaredField(fieldName);
            regainAccessible(fld, true);
            fld.set(objectField, fieldValue);
            regainAccessible(fld, false);
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    private static void regainAccessible(Field fld, boolean isOpen) {
        fld.setAccessible(isOpen);
    }

    private void registerLoadServiceInfoReceiver(){

        // 启动handler，监听重新加载配置服务的响应
        initHandler();
        // The handler must exist before the receiver is registered, because onReceive posts
        // straight to it.
        loadServiceInfoReceiver = new LoadConfigReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prisalia.lib.api.front.comm.service.LoadCommConfigAction");
        // From API 33 the receiver is registered as not exported, so only broadcasts from within
        // the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(loadServiceInfoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(loadServiceInfoReceiver, intentFilter);
        }
        Log.d("PrisaliaLibApi","registerLoadServiceInfoReceiver__" + apiName);
    }

    /**
     * Goes through setValue, so a wrong specifyName is silently ignored apart from a stack trace.
     */
    public BaseApi setCommonParam(String specifyName, String value)
    {
        setValue(commParam.getCommonParam(), specifyName, value);
        return this;
    }

    /**
     * Same as setCommonParam but writes into the head param.
     */
    public BaseApi setHeadParam(String specifyName, String value)
    {
        setValue(commParam.getHeadParam(), specifyName, value);
        return this;
    }

    @Override
    public abstract void complete();

    public abstract void succ(IPay<FrontRespHead, RespBody> pay);

    protected void excuteApi()
    {
        // Passing this as the callback means the result arrives later in update, not as a return
        // value.
        DataFactory.request(apiName, commParam, reqBody, ipayType, this);
    }

    public BaseApi setAgencyId(String agencyId) {
        commParam.getHeadParam().setAgencyId(agencyId);
        return this;
    }

    /**
     * Default failure handling; update calls it on the main thread, so showing a toast here is
     * allowed.
     */
    public void fail(IPay<FrontRespHead, RespBody> pay) {
        ToastUtil2.show(context, pay.getMsg());
    }

    protected void loadServiceInfoFinish(){ }

    void releaseHandler() {
        this.endLooperIfUse();
        if (handler != null) {
            // Queued results are dropped before quitting so a late broadcast cannot trigger a
            // second excuteApi after the request has finished.
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler.getLooper().quitSafely();
        }
    }

    @Override
    public void run() {
        // Cases 1 and 2 differ only in the type passed to the config service; the receiver reports
        // the same type back as the message what.
        int commConfigType = syncConfig();
        if (commConfigType == 1) {
            // 加载环境配置
            registerLoadServiceInfoReceiver();
            FrontApiFactory.startConfigService(context,1,apiName);
            startLoopLooperIfUse();
        } else if (commConfigType == 2) {

            // 加载安全键
            registerLoadServiceInfoReceiver();
            FrontApiFactory.startConfigService(context,2,apiName);
            startLoopLooperIfUse();

        } else {
            excuteApi();
        }
    }

    /**
     * 返回-1表示无需加载配置，1表示需要加载环境配置，2表示需要加载安全键
     */
    private int syncConfig(){
        ServerBean bean =new EnvironmentManager(context).getCurrentServerBean();
        boolean isCommLoadKey;
        // Example: a server with a sync key id but an empty public key yields 2, whatever the
        // environment state.
        if(TextUtils.isEmpty(bean.getSyncKeyId())||TextUtils.isEmpty(bean.getPublicKey())){//如果加密keyid与公钥其中一个是空，则需要加载密钥
            isCommLoadKey=true;
        }else{
            isCommLoadKey =false;
        }

        int commConfigType;
        if (isCommLoadKey) {//加载安全键
            commConfigType=2;
        } else {
            // The getServiceInfo call is exempt from the environment check, so with keys present
            // it always gets -1 and runs directly.
            if(!"/appServiceInfo/getServiceInfo".equals(apiName) && !EnvironmentStore.isEnvironmentLoaded(context)){
                commConfigType = 1;
            }else{
                commConfigType = -1;
            }
        }
        return commConfigType;
    }

    private class LoadConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Message message = new Message();
            // An intent without commConfigType gives what 0, which no handler case matches, so the
            // message is dropped.
            message.what = intent.getIntExtra("commConfigType", 0);
            Log.d("PrisaliaLibApi","receiver__origin__from_service__" + intent.getStringExtra("commConfigOrigin") + "__" + apiName);
            message.obj = intent.getBooleanExtra("LoadCommConfigResult", false);
            Bundle extra = new Bundle();
            extra.putString("LoadCommConfigData", intent.getStringExtra("LoadCommConfigData"));
            message.setData(extra);
            // Hands the result from the broadcast thread to the handler's own thread, where
            // handleMessage runs.
            handler.sendMessage(message);
        }
    }

    private void unRegisterLoadServiceInfoReceiver() {
        releaseHandler();
        if (loadServiceInfoReceiver != null) {
            Log.d("PrisaliaLibApi","unRegisterLoadServiceInfoReceiver" + apiName);
            // Guarded because on the direct path (-1) no receiver was ever registered.
            context.unregisterReceiver(loadServiceInfoReceiver);
        }
    }

    @Override
    public void update(Observable observable, final IPay<FrontRespHead, RespBody> pay) {

        // Cleanup happens first, on the calling thread, so the receiver and thread are released
        // even if the callbacks below throw.
        unRegisterLoadServiceInfoReceiver();
        // complete always runs before succ or fail, both on the main looper regardless of which
        // thread delivered the response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                complete();
                if(pay.isSucc()) {
                    succ(pay);
                } else {
                    fail(pay);
                }
            }
        });
    }

    private void startLoopLooperIfUse()
    {
        if (isUserLooper){//只有是异步线程才需要启动消息循环
            Looper.loop();
        }
    }

    public BaseApi setTokenId(String id)
    {
        commParam.getCommonParam().setTokenId(id);
        return this;
    }

    public BaseApi setReqMsgId(String id)
    {
        commParam.getHeadParam().setReqMsgId(id);
        return this;
    }

}
