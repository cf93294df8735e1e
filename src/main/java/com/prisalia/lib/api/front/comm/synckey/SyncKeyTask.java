/*
 * Performs the merchant key exchange. It reads the current server and environment settings, loads
 * the public key stored under the default merchant's key alias, and posts it to the front server's
 * exchange path with the environment's global parameters as headers. The reply comes back with the
 * local key alias added. The constructor resolves the server and builds one request object, which
 * every later exchangeKey call reuses.
 */
package com.prisalia.lib.api.front.comm.synckey;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.lib.api.environment.EnvironmentBean;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.keys.KeyRecord;
import com.prisalia.lib.api.front.keys.KeyRecordFactory;
import com.prisalia.lib.api.net.NetRequestBuilder;
import com.prisalia.lib.api.net.NetRequestTask;
import com.prisalia.lib.willcommon.serial.EmptyChecker;

import java.net.MalformedURLException;
import java.util.concurrent.Callable;

/**
 * 密钥交换
 */
public class SyncKeyTask implements Callable {

    private Context context;

    private EnvironmentBean environment;

    private final String rsaExchangePath = "rsaExchange";

    private NetRequestTask<SyncKeyRespBean> netClient;

    private ServerBean serverBean;

    private NetRequestBuilder<SyncKeyReqParam> request;

    private KeyRecord keyCertInfo;

    public SyncKeyTask(Context context) {
        this.context = context;
        // The environment must be loaded first because initNetClient reads serverBean.
        this.initEnvironment();
        this.initNetClient();
    }

    private void initEnvironment() {
        EnvironmentManager environmentManager = new EnvironmentManager(context);
        serverBean = environmentManager.getCurrentServerBean();
        environment = environmentManager.getStore().getEnvironment();
    }

    private void initNetClient() {
        String serverUrl = serverBean.getServerFront();
        // The path is appended with no separator in between, so the front URL must already end
        // with one.
        request = NetRequestBuilder.createWithUrl(serverUrl + rsaExchangePath);
        netClient = new NetRequestTask<>(request, SyncKeyRespBean.class);
    }

    private SyncKeyReqParam buildReqParam() {
        SyncKeyReqParam reqParam = new SyncKeyReqParam();
        reqParam.setCertInfo(loadCertInfo());
        return reqParam;
    }

    private String loadCertInfo() {
        // 加载商户公钥
        keyCertInfo = KeyRecordFactory.create(context, serverBean.getDefualtMerchant().getKeyAlias(), "");
        return keyCertInfo.getPublicKey();
    }

    public SyncKeyRespBean exchangeKey() throws IllegalAccessException, InstantiationException, MalformedURLException {
        SyncKeyRespBean result = new SyncKeyRespBean();
        SyncKeyReqParam reqParam = buildReqParam();
        // An empty or null public key ends the call with code 999999 and no network request. That
        // code is neither "000000" nor empty, so isSuccess returns false.
        if (TextUtils.isEmpty(reqParam.getCertInfo())) {
            result.setErrCode("999999");
            result.setErrMsg("Generate PublicKey error");
            return result;
        }
        request.setBody(reqParam);
        netClient.setHeaders(EmptyChecker.toHeaders(environment.getGlobalParam()));
        result = netClient.execute();
        result.setAlias(keyCertInfo.getAlias());
        return result;
    }

    @Override
    public Object call() throws IllegalAccessException, InstantiationException, MalformedURLException {
        return this.exchangeKey();
    }
}
