/*
 * Runs one front request and reports the result to observers. run sends the body built from the
 * builder's Merchant to serverFront plus path. If the reply fails with error code 100004001, it
 * creates a key record for the returned cert id, stores the new server cert and key id, saves the
 * environment and resends once with cert info attached. The final reply is decoded with the
 * builder's serializer and published, and any exception is published as an error reply. The
 * environment, serverBean and certResult fields carry state between these steps.
 */
package com.prisalia.lib.api.front;

import android.text.TextUtils;

import com.prisalia.lib.api.ApiObserver;
import com.prisalia.lib.api.ApiTask;
import com.prisalia.lib.api.environment.EnvironmentBean;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.keys.KeyRecord;
import com.prisalia.lib.api.front.keys.KeyRecordFactory;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.api.front.util.DeviceUtil;
import com.prisalia.lib.api.front.util.FrontReqBeanTool;
import com.prisalia.lib.api.front.util.FrontRespBeanTool;
import com.prisalia.lib.api.net.NetRequestBuilder;
import com.prisalia.lib.api.net.NetRequestTask;
import com.prisalia.lib.willcommon.serial.EmptyChecker;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Observable;

public class FrontRequestTask<FrontReqBody extends Serializable, FrontRespBody extends Serializable> extends Observable implements ApiTask<IPay<FrontRespHead, FrontRespBody>> {

    private FrontRequestBuilder<FrontReqBody, FrontRespBody> builder;

    private NetRequestBuilder<RequestParam> netRequest;

    private NetRequestTask<RespBean> netTask;

    private EnvironmentBean environment;

    private ServerBean serverBean;

    private EnvironmentManager envManager;

    private KeyRecord certResult;

    /**
     * Loads the environment and current server once. A missing device id is filled only on the
     * in-memory params read here.
     */
    public FrontRequestTask(final FrontRequestBuilder<FrontReqBody, FrontRespBody> builder) {
        envManager = new EnvironmentManager(builder.getContext());
        environment = envManager.getStore().getEnvironment();
        serverBean = envManager.getCurrentServerBean();
        if (TextUtils.isEmpty(environment.getPacketGlobalParam().getDeviceId())) {
            environment.getPacketGlobalParam().setDeviceId(DeviceUtil.getDeviceId(builder.getContext()));
        }
        addCallback(builder.getCallback());
        this.builder = builder;
    }

    // 处理证书错误
    private RespBean handleCertError(RespBean respBean) throws IllegalAccessException, InstantiationException, MalformedURLException {
        // Any other failure code, and the retried reply itself, are returned unchanged, so one run
        // makes at most two requests.
        if ("100004001".equals(respBean.getErrCode())) {
            String certInfo = generatePublicKey(respBean.getCertId());
            // An empty public key turns the reply into errCode "999999" with a message, and no
            // retry is made.
            if (TextUtils.isEmpty(certInfo)) {
                respBean.setErrCode("999999");
                respBean.setErrMsg("Generate PublicKey error");
            } else {
                // generatePublicKey must run first because it sets certResult, whose alias is
                // stored here. The new sync key id is what buildRequestParam sends as certId in
                // the retry.
                serverBean.setPublicKey(respBean.getServerCert());
                serverBean.setSyncKeyId(respBean.getCertId());
                serverBean.getDefualtMerchant().setKeyAlias(certResult.getAlias());
                envManager.getStore().saveEnvironment(environment);
                respBean = sendRequest(certInfo);
            }
        }
        return respBean;
    }

    // 发起业务请求
    private RespBean sendRequest(String certInfo) throws IllegalAccessException, InstantiationException, MalformedURLException {
        // The path is appended without a separator, so serverFront "a/" with path "b" gives "a/b".
        // A new request and task are created on each call.
        netRequest = NetRequestBuilder.createWithUrl(serverBean.getServerFront() + builder.getPath());
        netTask = new NetRequestTask<RespBean>(netRequest, RespBean.class);
        netRequest.setBody(buildRequestParam());
        // Only the retry passes cert info; the first request passes the empty string, which this
        // check skips.
        if (!TextUtils.isEmpty(certInfo)) {
            netRequest.getBody().setCertInfo(certInfo);
        }
        netTask.setHeaders(EmptyChecker.toHeaders(environment.getGlobalParam()));
        return netTask.execute();
    }

    private void execute() throws Exception {
        RespBean respBean = sendPlainRequest();

        // 1. 服务端确认无证书或证书过期，客户端获取根证书并更新，然后进行二次请求
        // 2. 其余错误不处理
        if (!respBean.isSuccess()) {
            respBean = handleCertError(respBean);
        }

        publish(parseResponse(respBean));
    }

    private void publish(IPay<FrontRespHead, FrontRespBody> data) {
        setChanged();
        notifyObservers(data);
    }

    private RespBean sendPlainRequest() throws IllegalAccessException, InstantiationException, MalformedURLException {
        return sendRequest("");
    }

    /**
     * A reply without encryptData, such as an error reply, is wrapped as it is. Otherwise
     * FrontRespBeanTool decodes it using the server bean and the builder's serializer.
     */
    private IPay<FrontRespHead, FrontRespBody> parseResponse(RespBean respBean) throws Exception {
        if (TextUtils.isEmpty(respBean.getEncryptData())) {
            // 无body或异常，直接返回
            IPay<FrontRespHead, FrontRespBody> result = new IPay<>();
            result.setRespBean(respBean);
            return result;
        }

        FrontRespBeanTool<IPay<FrontRespHead, FrontRespBody>> handler = new FrontRespBeanTool<IPay<FrontRespHead, FrontRespBody>>(serverBean, respBean, builder.getResponseHandler());
        return handler.parseResponse(null);
    }

    // 生成公钥
    private String generatePublicKey(String certId) {
        certResult = KeyRecordFactory.create(builder.getContext(), serverBean.getDefualtMerchant().getKeyAlias(), certId);
        return certResult.getPublicKey();
    }

    // 构建请求参数
    private RequestParam buildRequestParam() {
        RequestParam requestParam = new RequestParam();
        FrontReqBeanTool bean = new FrontReqBeanTool(serverBean, builder.getMerchant(), builder.getResponseHandler());
        try {
            requestParam = bean.buildRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParam.setCertId(serverBean.getSyncKeyId());
        return requestParam;
    }

    public void addCallback(ApiObserver<IPay<FrontRespHead, FrontRespBody>> callback) {
        addObserver(callback);
    }

    @Override
    public void run() {
        // Observers receive either the parsed reply or a reply made here with errCode "999999" and
        // the exception message. Both are wrapped in IPay in the same way as an unencrypted reply.
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
            RespBean respBean = new RespBean();
            respBean.setErrCode("999999");
            respBean.setErrMsg(e.getMessage());
            IPay<FrontRespHead, FrontRespBody> result = new IPay<>();
            result.setRespBean(respBean);
            publish(result);
        }
    }

}
