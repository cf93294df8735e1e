/*
 * Loads the server configuration and then the key-exchange result for the app, stores them through
 * EnvironmentManager and EnvironmentStore, and announces each outcome with a broadcast limited to
 * this package. load is the entry point. A static AtomicBoolean lets only one load run at a time
 * across all callers, and a call that arrives while another is running returns at once, without
 * loading or broadcasting. For type 1 it fetches the environment, saves it on success, and then
 * fetches the sync key if the store has not tagged one yet. For type 2 it fetches the sync key
 * only when the stored one is not fresh. loadEnvironment and fetchSyncKey are public too and run
 * without taking the lock.
 */
package com.prisalia.lib.api.front.comm.service;

import android.content.Context;
import android.content.Intent;

import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.EnvironmentStore;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.comm.serviceinfo.ServiceInfoFetcher;
import com.prisalia.lib.api.front.comm.serviceinfo.bean.EnvironmentBean;
import com.prisalia.lib.api.front.comm.serviceinfo.bean.ServerBeanConverter;
import com.prisalia.lib.api.front.comm.synckey.SyncKeyRespBean;
import com.prisalia.lib.api.front.comm.synckey.SyncKeyTask;
import com.prisalia.lib.willcommon.util.JsonConverter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * CommConfigLoader: used for load Environment & SyncKeyResp, send response by Broadcast.
 *
 */
public class CommConfigLoader {

    /**
     * Shared by every caller in the process and true while a load runs; load sets it with
     * compareAndSet and clears it in its finally block, so an exception still frees it.
     */
    private static AtomicBoolean loading = new AtomicBoolean(false);

    public static EnvironmentBean loadEnvironment (Context context, String origin){
        ServiceInfoFetcher fetcher = new ServiceInfoFetcher(context);
        // Starts from an empty bean, so that if fetch throws, the error can still be recorded and
        // a non-null result returned.
        EnvironmentBean reponse = new EnvironmentBean();
        try {
            reponse = fetcher.fetch();
        } catch (Exception e) {
            e.printStackTrace();
            reponse.setErrMsg(e.getMessage());
            // 999998 marks a local exception; isSuccess then returns false because the code is
            // neither 000000 nor empty.
            reponse.setErrCode("999998");
        }
        // Only a successful response is saved, and only that path marks the environment as loaded,
        // inside saveEnvironment.
        if (reponse.isSuccess()){
            saveEnvironment(context, reponse);
        }

        return reponse;
    }


    /**
     * 加载服务器配置信息、SyncKey信息
     * @param type 1:Environment; 2:SyncKey
     */
    public static void load(Context context, int type, String origin){
        //获取锁，加载完成之后之后释放锁
        if(loading.compareAndSet(false, true)) {
            // Any other type, such as the 0 that CommConfigService passes when the extra is
            // missing, just takes and releases the lock and sends no broadcast.
            try {
            if (type == 1) {
                EnvironmentBean rep = loadEnvironment(context, origin);
                //加载环境信息成功，并且未加载过密钥信息，则调用fetchSyncKey方法加载密钥信息
                if (rep.isSuccess() && !EnvironmentStore.isSyncKeyTagged(context)) {
                    //没有加载过密钥信息，或密钥信息加载失败
                    fetchSyncKey(context, origin);
                }
                //发送加载结果的广播消息
                sendResultBroadcast(context, 1, rep.isSuccess(), "", origin);

            } else if (type == 2) {
                // A fresh key skips both the fetch and the broadcast, so a type-2 caller gets no
                // reply in that case.
                if (!EnvironmentStore.isSyncKeyFresh(context)) {
                    SyncKeyRespBean rep = fetchSyncKey(context, origin);
                    // Unlike type 1, whose data extra is an empty string, this sends the whole
                    // response as JSON.
                    sendResultBroadcast(context, 2, rep.isSuccess(), JsonConverter.toJson2(rep), origin);

                }
            }
            } finally {
            //释放锁
            loading.compareAndSet(true, false);
            }
        }
    }


    /**
     * 发送加载结果的广播消息
     */
    private static void sendResultBroadcast(Context context, int type, boolean isSucess, String data, String origin){
        Intent intent = new Intent();
        //过滤器
        intent.setAction("com.prisalia.lib.api.front.comm.service.LoadCommConfigAction");
        //只发送给本应用
        intent.setPackage(context.getPackageName());
        //加载结果类型，Environment还是SyncKey
        intent.putExtra("commConfigType", type);
        //是否成功
        intent.putExtra("LoadCommConfigResult", isSucess);
        //返回的消息
        intent.putExtra("LoadCommConfigData", data);
        //请求来源
        intent.putExtra("commConfigOrigin", origin);
        //发送广播
        context.sendBroadcast(intent);
    }


    /**
     * 保存加载的环境信息
     */
    private static void saveEnvironment(Context context, EnvironmentBean reponse){
        EnvironmentManager manager = new EnvironmentManager(context);
        // A null or empty confInfo skips the merge and leaves the stored servers and token as they
        // were, yet still marks the environment as loaded below.
        if (reponse.getConfInfo() != null && reponse.getConfInfo().size() > 0){
            //将服务器信息转换成本地可以保存的信息，并与本地类型为1的服务器信息合并再保存
            List<ServerBean> outNet = ServerBeanConverter.toServerBeans(reponse);
            com.prisalia.lib.api.environment.EnvironmentBean local = manager.getStore().getEnvironment();
            // The merged list puts the converted response beans first, each typed 2, then the
            // stored type-1 beans; stored beans of any other type are dropped. For example, local
            // [A type 1, B type 2] with response [C] gives [C, A].
            for (ServerBean bean : local.getServerBeans()){
                //选出类型为1的本地服务器信息
                if (1 == bean.getType()){
                    outNet.add(bean);
                }
            }
            local.setServerBeans(outNet);
            local.setLatestToken(reponse.getLatestToken());
            manager.getStore().saveEnvironment(local);
        }

        EnvironmentStore.setEnvironmentLoaded(context, true);
    }


    /**
     * 保存交互密钥信息
     */
    private static void saveSyncKey(Context context, SyncKeyRespBean response) {
        EnvironmentManager manager = new EnvironmentManager(context);
        com.prisalia.lib.api.environment.EnvironmentBean local = manager.getStore().getEnvironment();
        ServerBean serverBean = manager.getCurrentServerBean();
        //保存服务器返回的公钥、密钥ID与密钥别名
        serverBean.setPublicKey(response.getServerCert());
        serverBean.setSyncKeyId(response.getCertId());
        serverBean.getDefualtMerchant().setKeyAlias(response.getAlias());
        manager.getStore().saveEnvironment(local);
    }


    /**
     * 从服务器获取秘钥信息
     */
    public static SyncKeyRespBean fetchSyncKey (Context context,  String origin){
        SyncKeyTask task = new SyncKeyTask(context);
        SyncKeyRespBean reponse = new SyncKeyRespBean();
        try {
            //获取服务器密钥信息
            reponse = task.exchangeKey();
        } catch (Exception e) {
            e.printStackTrace();
            reponse.setErrMsg(e.getMessage());
            reponse.setErrCode("999998");
        }
        if (reponse.isSuccess()){
            //保存密钥信息
            saveSyncKey(context, reponse);
        }
        // The tag is written after every attempt, so a failure clears it and the next type-1 load
        // tries the key again.
        EnvironmentStore.setSyncKeyTagged(context, reponse.isSuccess());

        return reponse;
    }

}
