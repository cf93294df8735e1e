/*
 * Static entry points for the front API. init stores the server URL, version and device-derived
 * packet parameters in the persisted environment and starts CommConfigService, so it should run
 * before any request is built. A request is then made from a builder from createBuilder, a
 * Merchant from buildMerchant (head, common params from the environment, and the caller's body),
 * and a FrontRequestTask from createTask. Each method opens its own EnvironmentManager on the
 * given Context, so they share state only through the environment store.
 */
package com.prisalia.lib.api.front;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalia.lib.api.environment.EnvironmentBean;
import com.prisalia.lib.api.environment.EnvironmentGlobalParam;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.EnvironmentPacketGlobalParam;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.comm.service.CommConfigService;
import com.prisalia.lib.api.front.packet.FrontGlobalMapper;
import com.prisalia.lib.api.front.packet.FrontReqHead;
import com.prisalia.lib.api.front.packet.Merchant;
import com.prisalia.lib.api.front.util.DeviceUtil;
import com.prisalia.lib.willcommon.serial.Serializer;
import com.prisalia.lib.willcommon.serial.SerializerFactory;

import java.io.Serializable;
import java.lang.reflect.Type;

public class FrontApiFactory {

    /**
     * FrontRequestBuilder.create installs a mode-1 handler, and this call then replaces it with a
     * mode-2 one. A builder from here therefore decodes with serializer type 2, while one made
     * directly by create uses type 3.
     */
    public static <ReqBody extends Serializable, RespBody extends Serializable> FrontRequestBuilder<ReqBody, RespBody> createBuilder(Context context, String path, Type typeToDeserialize) {
        FrontRequestBuilder<ReqBody, RespBody> builder = FrontRequestBuilder.create(context, path, typeToDeserialize);
        builder.setResponseHandler(FrontApiFactory.createResponseHandler(2, typeToDeserialize));
        return builder;
    }

    /**
     * The agency id comes from the current server's default merchant, so getDefualtMerchant must
     * not return null. reqDate and reqMsgId are two separate clock reads and can differ by a
     * millisecond.
     */
    public static <ReqBody extends Serializable> Merchant<FrontReqHead, ReqBody> buildMerchant(Context context, ReqBody body) {
        Merchant<FrontReqHead, ReqBody> merchant = new Merchant<FrontReqHead, ReqBody>();

        EnvironmentManager manager = new EnvironmentManager(context);
        ServerBean bean = manager.getCurrentServerBean();

        FrontReqHead head = new FrontReqHead();
        head.setAgencyId(bean.getDefualtMerchant().getMerchantNo());
        head.setMsgType("01");
        head.setTranCode("999999");
        head.setReqDate(String.valueOf(System.currentTimeMillis()));
        head.setReqMsgId(String.valueOf(System.currentTimeMillis()));
        head.setVersion("2.0.0");

        merchant.setHead(head);
        merchant.setCommon(FrontGlobalMapper.toFrontGlobal(manager.getStore().getEnvironment().getPacketGlobalParam()));
        merchant.setBody(body);
        return merchant;
    }


    // mode 2 selects serializer type 2, any other mode selects type 3
    public static <Resp> Serializer<Resp> createResponseHandler(int mode, Type typeToDeserialize) {
        // createBuilder passes 2; FrontRequestBuilder.create passes 1, which takes this type-3
        // branch.
        if (mode != 2) {
            return SerializerFactory.create(3, typeToDeserialize);
        }
        return SerializerFactory.create(2, typeToDeserialize);
    }

    /**
     * The task's constructor reads the builder's context and callback at once, so both must be set
     * before this call.
     */
    public static <ReqBody extends Serializable, RespBody extends Serializable> FrontRequestTask createTask(FrontRequestBuilder<ReqBody, RespBody> builder) {
        return new FrontRequestTask<ReqBody, RespBody>(builder);
    }

    /**
     * Keeps any existing global params and overwrites only the version, creating the object when
     * the environment has none.
     */
    private static void applyGlobalParams(EnvironmentBean bean, String version) {
        EnvironmentGlobalParam globalParam = bean.getGlobalParam();
        if (null == globalParam)
            globalParam = new EnvironmentGlobalParam();

        globalParam.setVersion(version);

        bean.setGlobalParam(globalParam);
    }

    /**
     * The appid is replaced on every call. The device id, device type ("2" for a tablet, otherwise
     * "1") and terSystem are filled only while the stored device id is empty, so they are set on
     * the first init and kept afterwards.
     */
    private static void applyPacketParams(Context context, EnvironmentBean bean, String appid) {
        EnvironmentPacketGlobalParam packetParam = bean.getPacketGlobalParam();
        if (null == packetParam)
            packetParam = new EnvironmentPacketGlobalParam();

        // appid
        packetParam.setAppid(appid);
        // 设备ID
        if (TextUtils.isEmpty(packetParam.getDeviceId())) {
            packetParam.setDeviceId(DeviceUtil.getDeviceId(context));
            packetParam.setDeviceType(DeviceUtil.isTablet(context) ? "2" : "1");
            packetParam.setTerSystem("1");
        }
        bean.setPacketGlobalParam(packetParam);
    }

    /**
     * Both parameter sets are saved to the store before the config service is started, with type 1
     * and this method's name as origin.
     */
    public static void init(Context context, String serverUrl, String appid, String version) {
        EnvironmentManager manager = new EnvironmentManager(context);
        EnvironmentBean bean = manager.getStore().getEnvironment();
        bean.setDefualtServerUrl(serverUrl);

        applyGlobalParams(bean, version);
        applyPacketParams(context, bean, appid);
        manager.getStore().saveEnvironment(bean);

        FrontApiFactory.startConfigService(context, 1, "FrontApiFactory.init");
    }

    /**
     * The type and origin travel as the intent extras "commConfigType" and "commConfigOrigin".
     */
    public static void startConfigService(Context context, int commConfigType, String commConfigOrigin) {
        Intent service = new Intent(context, CommConfigService.class);
        service.putExtra("commConfigType", commConfigType);
        service.putExtra("commConfigOrigin", commConfigOrigin);
        context.startService(service);
    }

}
