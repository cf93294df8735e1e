/*
 * Requests the server configuration from the default server's service-info path, using the locally
 * stored environment both to build the URL and to fill the request headers. The constructor loads
 * the stored environment and builds the request once, so the URL is fixed when the object is
 * created. fetch adds the stored global parameters, the latest token and the appid as headers,
 * then runs the request. It turns a successful but empty reply into an error unless the reply's
 * token matches the stored one. call just delegates to fetch, so the object can be used as a
 * Callable.
 */
package com.prisalia.lib.api.front.comm.serviceinfo;

import android.content.Context;

import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.front.comm.serviceinfo.bean.EnvironmentBean;
import com.prisalia.lib.api.front.comm.synckey.SyncKeyReqParam;
import com.prisalia.lib.api.net.NetRequestBuilder;
import com.prisalia.lib.api.net.NetRequestTask;
import com.prisalia.lib.willcommon.serial.EmptyChecker;

import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.Callable;

public class ServiceInfoFetcher implements Callable {

    private Context context;
    private NetRequestBuilder<SyncKeyReqParam> client;
    private NetRequestTask<EnvironmentBean> request;
    private com.prisalia.lib.api.environment.EnvironmentBean environment;

    private final String servicePath = "/appServiceInfo/getServiceInfo";


    public ServiceInfoFetcher(Context context){
        this.context = context;
        loadEnvironment();
        initRequest();
    }

    private void loadEnvironment(){
        EnvironmentManager manager = new EnvironmentManager(context);
        environment = manager.getStore().getEnvironment();
    }

    private void initRequest(){
        client = NetRequestBuilder.createWithUrl(environment.getDefualtServerUrl() + servicePath);
        request = new NetRequestTask<EnvironmentBean>(client, EnvironmentBean.class);
        //设定请求的序列化类型
        request.withSerializer(2);
    }


    /**
     * 加载服务器配置信息
     */
    public EnvironmentBean fetch() throws IllegalAccessException, InstantiationException, MalformedURLException {
        //获取本地的服务器配置信息，并将信息设定为HTTP的请求头
        Map<String, String> header = EmptyChecker.toMap(environment.getGlobalParam());
        // These entries overwrite any same-named keys that came from the global parameters.
        header.put("latestToken", environment.getLatestToken());
        header.put("appid", environment.getPacketGlobalParam().getAppid());

        request.setHeaders(header);

        EnvironmentBean response = request.execute();
        // Example: with stored token t1, an empty reply carrying t1 stays a success, meaning
        // nothing changed, while an empty reply carrying t2 or no token becomes error 999997.
        if (response.isSuccess() && (response.getConfInfo() == null || response.getConfInfo().size() <= 0)){
            //服务器配置信息为空时，LatestToken和本地保存的一致表示没有更新
            if (response.getLatestToken() == null || !response.getLatestToken().equals(environment.getLatestToken())) {
                //LatestToken和本地保存的不一致时，标识加载失败
                response.setErrCode("999997");
                response.setErrMsg("Sync serviceInfo err");
            }
        }

        return response;
    }

    @Override
    public Object call() throws IllegalAccessException, InstantiationException, MalformedURLException {
        return fetch();
    }
}
