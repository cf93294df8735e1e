/*
 * Builds the single server request that fetches the current user's access data, including the lift
 * QR code string, as an owner or as a staff member. The module singleton decides the side, and it
 * also supplies the secret, estate, merchant, language and device info. A
 * GetAccessCredentialsQrCodeArg holds the user and DoType, and GetAccessCredentialsQrCode picks
 * the method name and a Gson serializer from the side. The serializer turns the arg into one JSON
 * string, which is sent as the JsonData argument.
 */
package com.welbelia.access.fun.accesscredentials.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class AccessCredentialsCRPServerInterface {
    /**
     * Maps the locale to one of the numeric codes 3, 2 or 1 through SysRes; SysRes decides which
     * mode yields which code, and the result is sent as Language.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * This getter and the ones after it read the module singleton at each call, so side, secret,
     * estate, merchant, language and device info reflect the module's state when the request is
     * built. The module must already have an estate and a server option by then, because both are
     * dereferenced.
     */
    private static boolean isOwnerSide() {
        return AccessCredentialsModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return AccessCredentialsModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getAppMerchantId() {
        return AccessCredentialsModule.getInstance().getAppMerchantId();
    }

    private static String getAppEstateId() {
        return AccessCredentialsModule.getInstance().getEstate().getAppEstateId();
    }

    private static Integer getLanguageId() {
        return getLanguageId(AccessCredentialsModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AccessCredentialsModule.getInstance().getContext());
    }

    /**
     * Writes the six fields that both request variants share. Both serializers call it after
     * Version and before their own fields, which fixes the key order in the JSON. ClientType is
     * always the constant 2.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());//商户秘钥
        jsonObject.addProperty("AppEstateId", getAppEstateId());//系统机构编号
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());//设备信息
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());//语言
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());//商户号
    }

    /**
     * Carries the inputs for one request: the credential id, exposed through getIdStr but written
     * into the JSON by neither serializer, plus the user and DoType, which are written.
     */
    public static class GetAccessCredentialsQrCodeArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mAccessCredentialsId;
        /**
         * Must be set through setUser before getHttpRequestArgs runs, because both serializers
         * read its token and id with no null check.
         */
        UserInterface mUser;//UserToken / UserId

        //DoType	操作类型（1.检查用戶狀態、获取会员信息、會員特權
//        2.僅獲取會員特權）当DoType =1存在
        private int mDoType;

        public int getDoType() {
            return mDoType;
        }

        public void setDoType(int doType) {
            mDoType = doType;
        }

        public GetAccessCredentialsQrCodeArg(String accessCredentialsId) {
            mAccessCredentialsId = accessCredentialsId;
        }

        public String getAccessCredentialsId() {
            return mAccessCredentialsId;
        }

        @Override
        public String getIdStr() {
            return this.mAccessCredentialsId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * One server call whose method name, description and payload all switch on isOwnerSide(), and
     * each of these reads the flag at the moment it is called.
     */
    public static class GetAccessCredentialsQrCode implements HttpRequestableV2 {
        private GetAccessCredentialsQrCodeArg mArg;

        public GetAccessCredentialsQrCode(GetAccessCredentialsQrCodeArg arg) {
            mArg = arg;
        }

        /**
         * Wraps the argument in a new request object and returns it through the HttpRequestable
         * type.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetAccessCredentialsQrCodeArg arg) {
            GetAccessCredentialsQrCode getAccessCredentialsQrCode = new GetAccessCredentialsQrCode(arg);
            return getAccessCredentialsQrCode;
        }

        @Override
        public String getMethodName() {
            if (isOwnerSide())
                return "GetUserInfoStatus";
            else return "StaffGetCurrentUserInfo";
        }

        @Override
        public String getMethodDescription() {
            // Returns human-readable text for the method that getMethodName selects, chosen by the
            // same side flag.
            String ownerDescription = "string GetUserInfoStatus(string JsonData)\n" +
                    "1、作用：檢查用戶狀態/获取会员信息/會員特權\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData： \n" +
                    "{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "DoType：long 操作类型（1.檢查用戶狀態、获取会员信息、會員特權2.僅獲取會員特權）\n" +
                    "UserToken：当DoType=1存在\n" +
                    "UserId：当DoType=1存在\n" +
                    "} \n" +
                    "\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "LiftQRCode：string 梯控二維碼字符串，N/A為沒有權限\n" +
                    "";

            String staffDescription = "二十一、string StaffGetCurrentUserInfo(string JsonData)\n" +
                    "1、作用：獲取當前職員用戶信息\n" +
                    "\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Item\n" +
                    "UserId：long 用户ID\n" +
                    "UserName：string 帐号\n" +
                    "UserDisplayName：string 名称\n" +
                    "Gender：string 性别（男、女）\n" +
                    "AppStaffPermission：string 职员端权限 1,报事管理|2,巡邏管理|3,巡邏點管理|4,巡邏监控|5,加時冷氣申請|6,加時冷氣接單|7,加時冷氣派單|8,加時冷氣施工|9,我的任務列表|10,已派任務列表\n" +
                    "UserToken：string 密匙\n" +
                    "TagsList：string 标签组 每个标签以英文,隔开\n" +
                    "Alias：string 别名\n" +
                    "PositionType：long 职位（0,基本(無職稱)|1,客服|2,主管|3,施工人員）\n" +
                    "UserChiDisplayName：string 繁体中文\n" +
                    "UserSimChiDisplayName：string 简体中文\n" +
                    "UserEngDisplayName：string 英文\n" +
                    "LaborUnit：decimal 人工单价（0.5小时）\n" +
                    "LiftQRCode：string 梯控二維碼字符串，N/A為沒有權限\n" +
                    "CSSCardNumber：string CSS電梯卡號碼（注意為純數字）\n" +
                    "CSSSystemKey：string  System security key. It is HEX number array.Note: system_key is in string format of [byte 0][byte 1][byte 2]… in HEX character format. For example byte array {0x2A, 0x4F, 0x5E, 0xAB} will be represented by “2A4F5EAB”.\n" +
                    "CSSTime：datetime CSS加密所需時間\n" +
                    "";
            return isOwnerSide() ? ownerDescription : staffDescription;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Type argType = GetAccessCredentialsQrCodeArg.class;
            // Owner payload holds Version, the six base fields, then DoType, UserToken and UserId.
            // For example, with DoType 1 the keys come out in exactly that order, nine in total.
            JsonSerializer<GetAccessCredentialsQrCodeArg> ownerargbuilder = new JsonSerializer<GetAccessCredentialsQrCodeArg>() {
                @Override
                public JsonElement serialize(GetAccessCredentialsQrCodeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("DoType", src.mDoType);//操作类型
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());//密匙
                    jsonObject.addProperty("UserId", src.mUser.getUserId());//用户ID
                    return jsonObject;
                }
            };

            // Staff payload is the same except DoType, which gives eight keys.
            JsonSerializer<GetAccessCredentialsQrCodeArg> staffargbuilder = new JsonSerializer<GetAccessCredentialsQrCodeArg>() {
                @Override
                public JsonElement serialize(GetAccessCredentialsQrCodeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());//密匙
                    jsonObject.addProperty("UserId", src.mUser.getUserId());//用户ID
                    return jsonObject;
                }
            };
            // The serializer is registered for the exact arg class, so Gson uses it instead of
            // reflecting over the fields when it serializes mArg.
            JsonSerializer<GetAccessCredentialsQrCodeArg> argbuilder = isOwnerSide() ? ownerargbuilder : staffargbuilder;
            // serializeNulls keeps keys whose value is null, such as a missing token, as JSON null
            // instead of dropping them. disableHtmlEscaping leaves characters such as <, > and =
            // unescaped in string values.
            String json = new GsonBuilder()
                    .registerTypeAdapter(argType, argbuilder)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The whole JSON travels as one argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this request.
            return null;
        }
    }
}
