/*
 * Describes the merchant pay-by-payway server call and how its JSON body is built.
 * MerchantPaymentByPaywayArg carries the payway, wallet type, order code and user.
 * MerchantPaymentByPayway wraps that argument as an HttpRequestableV2 and serializes it with a
 * custom Gson serializer. Shared fields such as the master secret, merchant and estate ids, device
 * info, client type and language are read from the OtherModule singleton at serialization time, so
 * OtherModule.init must already have supplied a server option and estate. The finished JSON string
 * is sent as one request argument named JsonData.
 */
package com.welbelia.pay.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.pay.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 說明：别的serverAPI
 */

public class OtherServerInterface {

    //获取语言ID
    private static Integer getLanguageId(Locale locale) {
        // Passes three candidate ids to SysRes, which picks one according to the locale; the
        // chosen id is written as the Language property.
        return SysRes.chooseContentAccordingToLanguageMode(locale,
                Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    //判断是否是物业端
    private static boolean isOwnerSide() {
        // Read again on every serialization, so the flag from the latest init call decides which
        // serializer branch runs.
        return OtherModule.getInstance().isOwnerSide();
    }

    //获取上传标识验证字段
    private static String getMasterSecret() {
        // Needs init to have set a server option; the secret is copied into the request body as
        // MasterSecret.
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    //获取语言ID
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    //获取UUID-手机硬件信息
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    //获取物业ID
    private static String getAppEstateId() {
        // Both this id and the merchant id come from the estate passed to init.
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    //获取物业商家ID
    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    //設置上傳基礎數據
    private static void setBaseArguments(JsonObject j) {
        // Each getter reads OtherModule at call time, so the body reflects the module's state when
        // the request arguments are built, not when the arg object was created.
        j.addProperty("MasterSecret", getMasterSecret());
        j.addProperty("AppMerchantId", getAppMerchantId());
        j.addProperty("AppEstateId", getAppEstateId());
        j.addProperty("DeviceInfo", getDeviceInfoStr());
        j.addProperty("ClientType", Integer.valueOf(2));
        j.addProperty("Language", getLanguageId());
    }

    /**
     * 支付接口傳遞參數
     */
    public static class MerchantPaymentByPaywayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private int Payway;
        private String WalletType;
        private String OrdersCode;
        /**
         * The constructor does not set this; setUser must be called before serialization, because
         * the serializer reads the user's token and id.
         */
        private UserInterface mUser;

        public int getPayway() {
            return Payway;
        }

        public void setPayway(int payway) {
            Payway = payway;
        }

        public String getWalletType() {
            // A null wallet type is sent as an empty string rather than as JSON null.
            return (WalletType == null) ? "" : WalletType;
        }

        public void setWalletType(String walletType) {
            WalletType = walletType;
        }

        public String getOrdersCode() {
            return (OrdersCode == null) ? "" : OrdersCode;
        }

        public void setOrdersCode(String ordersCode) {
            OrdersCode = ordersCode;
        }

        public MerchantPaymentByPaywayArg(
                int Payway,
                String WalletType,
                String OrdersCode) {
            this.Payway = Payway;
            this.WalletType = WalletType;
            this.OrdersCode = OrdersCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 支付接口請求
     */
    public static class MerchantPaymentByPayway implements HttpRequestableV2 {
        /**
         * The argument is held by reference, so changes made to it before getHttpRequestArgs runs
         * appear in the body.
         */
        private MerchantPaymentByPaywayArg mArg;

        public MerchantPaymentByPayway(MerchantPaymentByPaywayArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "MerchantPaymentByPayway";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return getMethodName() + "編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<MerchantPaymentByPaywayArg> serializer;

            // Both branches write the same properties in the same order: Version, the base
            // arguments, UserToken, UserId, Payway, WalletType and OrdersCode.
            if (OtherServerInterface.isOwnerSide()) {
                serializer = new JsonSerializer<MerchantPaymentByPaywayArg>() {
                    @Override
                    public JsonElement serialize(MerchantPaymentByPaywayArg src,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // If setUser was never called, mUser is null and this dereference throws.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("Payway", src.getPayway());
                        jsonObject.addProperty("WalletType", src.getWalletType());
                        jsonObject.addProperty("OrdersCode", src.getOrdersCode());
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<MerchantPaymentByPaywayArg>() {
                    @Override
                    public JsonElement serialize(MerchantPaymentByPaywayArg src,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("Payway", src.getPayway());
                        jsonObject.addProperty("WalletType", src.getWalletType());
                        jsonObject.addProperty("OrdersCode", src.getOrdersCode());
                        return jsonObject;
                    }
                };
            }

            String modifyArgs = new GsonBuilder()
                    .registerTypeAdapter(MerchantPaymentByPaywayArg.class, serializer)
                    //序列化为null的情况
                    .serializeNulls()
                    //解决HTML中的转义问题
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);

            // The whole body travels as a single string argument named JsonData, holding an object
            // such as {"Version":"1.0.0","MasterSecret":...,"OrdersCode":...}.
            return new RequestArg[]{
                    new RequestArg("JsonData", modifyArgs)
            };
        }
    }

}
