/*
 * Builds the requests the access module sends to its backend server. Each nested request class
 * turns an argument object that carries a user into named RequestArg values, and it also reports
 * the remote method name and text describing the parameters and the reply fields. Two of these
 * classes serialize everything into one JsonData JSON string, made of a version tag, the shared
 * fields from setBaseArguments, and the user's token and id. The third sends its values as
 * separate arguments. All values outside the argument object are read from the OtherModule
 * singleton at the moment the arguments are built.
 */
package com.welbelia.access.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.other.OtherModule;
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

public class OtherServerInterface {

    /**
     * Hands SysRes the three candidate ids 3, 2 and 1 and returns whichever one it picks for the
     * locale; the method descriptions below list 1, 2 and 3 as the server's language codes.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getGoShopBackgroundServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so the id sent can differ between requests if that
     * mode changes.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the six fields shared by every JSON request, each read fresh from OtherModule;
     * ClientType is fixed at 2, which the method descriptions list as Android. Callers add Version
     * before this and the user fields after it, and JsonObject keeps that insertion order in the
     * output.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Request for GetSettingInfo that posts its whole payload as one JSON string under the
     * JsonData argument.
     */
    public static class GetAccessSettingsInfoVJ implements HttpRequestableV2 {

        /**
         * Must hold a user set through setUser before getHttpRequestArgs runs, because the
         * serializer reads mUser directly and a null user throws NullPointerException.
         */
        private GetAccessSettingsInfoArg mArg;

        public GetAccessSettingsInfoVJ(GetAccessSettingsInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetAccessSettingsInfoArg> jsonSerializer;
            // Both branches register serializers that build the same fields in the same order, so
            // the owner-side flag does not change the resulting JSON.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetAccessSettingsInfoArg>() {

                    @Override
                    public JsonElement serialize(GetAccessSettingsInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetAccessSettingsInfoArg>() {

                    @Override
                    public JsonElement serialize(GetAccessSettingsInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            String params = new GsonBuilder()
                    .registerTypeAdapter(GetAccessSettingsInfoArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The server receives a single argument named JsonData that carries the serialized
            // string.
            return new RequestArg[]{
                    new RequestArg("JsonData", params)
            };
        }

        @Override
        public String getMethodDescription() {
            // Returns descriptive text for the remote GetSettingInfo call, listing its parameters
            // and the codes used for ClientType and Language.
            return "十七、string GetSettingInfo(long userId, string UserToken, long ClientType, long Language, string EstateId)\n" +
                    "\n1、作用： 獲取設置:啟動廣告圖\n" +
                    "\n2、参数：\n" +
                    "userId：用户ID\n" +
                    "UserToken：密匙\n" +
                    "ClientType：1.IOS 2.Android\n" +
                    "Language：1.英文2.繁体中文3.简体中文\n" +
                    "EstateId：社区ID";
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            // Describes the reply: a status code and message, then AccessControlList, whose
            // numbers 1 to 8 pair a facility with Bluetooth or QR-code access.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n-------------------------------------------------------------------------------------\n" +
                    "AccessControlList：string 1.信箱-藍牙 2.信箱-二維碼 3.開門-藍牙 4.開門-二維碼 5.會所-藍牙 6.會所-二維碼 7.電梯-藍牙 8.電梯-二維碼";
        }
    }



    /**
     * Argument object shared by all three requests; it carries only the user.
     */
    public static class GetAccessSettingsInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        /**
         * The string parameter is not stored, so the object holds nothing until setUser is called.
         */
        public GetAccessSettingsInfoArg(String apptemplatetype) {

        }

        public void setUser(UserInterface arg) {
            mUser = arg;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }


    /**
     * Builds exactly the same JsonData payload as GetAccessSettingsInfoVJ but reports a different
     * remote method name, given below.
     */
    public static class AccessGetAccessQRCode implements HttpRequestableV2 {

        private GetAccessSettingsInfoArg mArg;

        public AccessGetAccessQRCode(GetAccessSettingsInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetAccessSettingsInfoArg> jsonSerializer;
            // As in GetAccessSettingsInfoVJ, both branches build identical JSON.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetAccessSettingsInfoArg>() {

                    @Override
                    public JsonElement serialize(GetAccessSettingsInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetAccessSettingsInfoArg>() {

                    @Override
                    public JsonElement serialize(GetAccessSettingsInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            String params = new GsonBuilder()
                    .registerTypeAdapter(GetAccessSettingsInfoArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", params)
            };
        }

        @Override
        public String getMethodDescription() {
            return "十三、string AccessGetAccessQRCode(string JsonData)\n" +
                    "1、作用：獲取通行設置信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "\n}\n";
        }

        @Override
        public String getMethodName() {
            // Returns GetAccessSettingInfo as the remote method name, which differs from the class
            // name and from the heading in the description text.
            return "GetAccessSettingInfo";
        }

        @Override
        public String getTypeTag() {
            // The reply adds StaffAccessControlList beside AccessControlList, and both list codes
            // 1 to 10, with 9 and 10 covering storage by Bluetooth or QR code.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n-------------------------------------------------------------------------------------\n" +
                    "AccessControlList：string 用戶門禁功能類型控制 1.信箱-藍牙 2.信箱-二維碼 3.開門-藍牙 4.開門-二維碼 5.會所-藍牙 6.會所-二維碼 7.電梯-藍牙 8.電梯-二維碼 9，儲物-藍牙   10，儲物-二維碼\n" +
                    "StaffAccessControlList：string 職員門禁功能類型控制 1.信箱-藍牙 2.信箱-二維碼 3.開門-藍牙 4.開門-二維碼 5.會所-藍牙 6.會所-二維碼 7.電梯-藍牙 8.電梯-二維碼 9，儲物-藍牙   10，儲物-二維碼\n";
        }
    }


    /**
     * Sends GetSettingInfo with plain separate arguments instead of a JsonData string, and without
     * the MasterSecret, estate, merchant or device fields that the JSON requests carry.
     */
    public static class GetAccessSettingsInfo implements HttpRequestableV2 {

        private GetAccessSettingsInfoArg mArg;

        public GetAccessSettingsInfo(GetAccessSettingsInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The order follows the parameter list in the description: userId, UserToken,
            // ClientType 2, Language, EstateId. The estate id comes from getOldEstate rather than
            // getEstate, unlike the JSON requests, and mArg.mUser must be set or this throws
            // NullPointerException.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId()),
                    new RequestArg("EstateId", OtherModule.getInstance().getOldEstate().getEstateId4Old())
            };
        }

        @Override
        public String getMethodDescription() {
            return "十七、string GetSettingInfo(long userId, string UserToken, long ClientType, long Language, string EstateId)\n" +
                    "\n1、作用： 獲取設置:啟動廣告圖\n" +
                    "\n2、参数：\n" +
                    "userId：用户ID\n" +
                    "UserToken：密匙\n" +
                    "ClientType：1.IOS 2.Android\n" +
                    "Language：1.英文2.繁体中文3.简体中文\n" +
                    "EstateId：社区ID";
        }

        @Override
        public String getMethodName() {
            // Same remote method name as GetAccessSettingsInfoVJ, which sends it in the JSON form
            // instead.
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            // The reply text matches GetAccessSettingsInfoVJ and lists access codes 1 to 8 only.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n-------------------------------------------------------------------------------------\n" +
                    "AccessControlList：string 1.信箱-藍牙 2.信箱-二維碼 3.開門-藍牙 4.開門-二維碼 5.會所-藍牙 6.會所-二維碼 7.電梯-藍牙 8.電梯-二維碼";
        }
    }

}
