/*
 * Builds the argument sets for the remote methods of the door-access service, one nested request
 * class per method. Each class captures its values when created, then hands them out as an ordered
 * RequestArg array, together with a type tag taken from its simple class name and a literal remote
 * method name. Factory methods fill in CLIENT_TYPE_ANDROID and, depending on the class, a language
 * id from getLanguageId, the device IP address or the current time. DoOpenDoorRecord differs: it
 * sends one JsonData argument holding a DoOpenDoorRecordArg turned into JSON by a custom Gson
 * serializer, and it caches that string. The classes share only the constant and the static
 * helper.
 */
package com.welbelia.access.fun.accessControl.model;

import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

public class AccessControlServerInterface {

    /**
     * Value sent as ClientType by every request class here. DoOpenDoorRecord puts it inside the
     * JSON only when it serializes a DoOpenDoorRecordArg itself, because a ready JSON string is
     * sent unchanged.
     */
    public static final int CLIENT_TYPE_ANDROID = 2;

    /**
     * GetOpenDoorInfoList
     * 移动应用获取应用用户开门信息列表接口
     */
    public static class GetOpenDoorInfoList implements HttpRequestable {
        /**
         * The private constructor sets these fields once, and only getHttpRequestArgs reads them,
         * so each instance describes exactly one call.
         */
        private String UserToken;
        private int ClientType;
        private String EstateId;
        private int LanguageId;

        /**
         * Fills ClientType with CLIENT_TYPE_ANDROID and turns the Locale into a numeric LanguageId
         * through getLanguageId. The Integer returned is unboxed into the int constructor
         * argument, so a null result would throw NullPointerException here.
         */
        public static GetOpenDoorInfoList getInstance(String UserToken, String EstateId, Locale language) {
            GetOpenDoorInfoList instance = new GetOpenDoorInfoList(UserToken, CLIENT_TYPE_ANDROID, EstateId, getLanguageId(language));
            return instance;
        }

        private GetOpenDoorInfoList(String UserToken, int ClientType, String EstateId, int LanguageId) {
            this.UserToken = UserToken;
            this.ClientType = ClientType;
            this.EstateId = EstateId;
            this.LanguageId = LanguageId;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Arguments go out in array order, keyed by the exact strings written here; changing a
            // key string changes the parameter name the request carries.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("LanguageId", LanguageId)
            };
        }

        @Override
        public String getTypeTag() {
            // The tag is derived from the class name, while getMethodName returns a literal.
            // Renaming the class therefore changes the tag but leaves the remote method name as it
            // is.
            return GetOpenDoorInfoList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorInfoList";
        }
    }

    /**
     * ClearRewardRecord
     * 应用用户清除开门奖励记录接口
     */
    public static class ClearRewardRecord implements HttpRequestable {
        private String UserToken;
        private int ClientType;
        private String EstateId;

        /**
         * Needs no Locale: only the token, CLIENT_TYPE_ANDROID and the estate id are captured.
         */
        public static ClearRewardRecord getInstance(String UserToken, String EstateId) {
            ClearRewardRecord instance = new ClearRewardRecord(UserToken, CLIENT_TYPE_ANDROID, EstateId);
            return instance;
        }

        private ClearRewardRecord(String UserToken, int ClientType, String EstateId) {
            this.UserToken = UserToken;
            this.ClientType = ClientType;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The trailing comma after the last element is legal Java and adds no entry, so
            // exactly three arguments are sent.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("EstateId", EstateId),
            };
        }

        @Override
        public String getTypeTag() {
            return ClearRewardRecord.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "ClearRewardRecord";
        }
    }


    /**
     * GetOpenDooRewardrRecord
     * 获取开门奖励记录列表
     */
    public static class GetOpenDooRewardrRecord extends MutiPageRequester {
        private String UserToken;
        private int ClientType;
        private String EstateId;
        /**
         * newInstance fixes the page size at 10; the page number itself lives in the superclass.
         */
        private int PageSize;
        private String CurrentServerTime;

        public static GetOpenDooRewardrRecord newInstance(String userToken, String estateId, long requestId) {
            // The ISO 8601 text of the current local time is captured once here, so every page
            // fetched through this instance sends the same CurrentServerTime value.
            String nowTime = new DateTime().toString();
            return new GetOpenDooRewardrRecord(userToken, CLIENT_TYPE_ANDROID, estateId, requestId, 10, nowTime);
        }

        protected GetOpenDooRewardrRecord(String UserToken, int ClientType, String EstateId, long requestId
                , int PageSize, String CurrentServerTime) {
            // Hands requestId and a null second argument to MutiPageRequester, which also holds
            // the page field read in getHttpRequestArgs.
            super(requestId, null);
            this.UserToken = UserToken;
            this.ClientType = ClientType;
            this.EstateId = EstateId;

            this.PageSize = PageSize;
            this.CurrentServerTime = CurrentServerTime;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("EstateId", EstateId),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", CurrentServerTime),
            };
        }

        @Override
        public String getTypeTag() {
            return GetOpenDooRewardrRecord.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetOpenDooRewardrRecord";
        }
    }

    /**
     * DoOpenDoorGetReward
     * 开门获取奖励
     */
    public static class DoOpenDoorGetReward implements HttpRequestable {
        private String UserToken;
        private int ClientType;
        private String EstateId;
        private String ClientIp;

        public static DoOpenDoorGetReward getInstance(String UserToken, String EstateId) {
            // The address is looked up once, when the request is created, and stored in ClientIp;
            // a later network change does not alter an instance already built.
            String ip = SysRes.getIPAddress(true);
            DoOpenDoorGetReward instance = new DoOpenDoorGetReward(UserToken, CLIENT_TYPE_ANDROID, EstateId, ip);
            return instance;
        }

        private DoOpenDoorGetReward(String UserToken, int ClientType, String EstateId, String ClientIp) {
            this.UserToken = UserToken;
            this.ClientType = ClientType;
            this.EstateId = EstateId;
            this.ClientIp = ClientIp;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("ClientIp", ClientIp),
                    new RequestArg("EstateId", EstateId)
            };
        }

        @Override
        public String getTypeTag() {
            return DoOpenDoorGetReward.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "DoOpenDoorGetReward";
        }
    }

    /**
     * Accepts either a DoOpenDoorRecordArg, serialized on first use, or an already-built JSON
     * string that is sent as is. Each constructor sets exactly one of the two fields.
     */
    public static class DoOpenDoorRecord implements HttpRequestable {
        DoOpenDoorRecordArg mDoOpenDoorRecordArg;
        /**
         * Cached JSON body. It stays null until getHttpRequestArgs serializes the arg, after which
         * every call reuses it.
         */
        String mDoOpenDoorRecordArgJsonStr;

        public DoOpenDoorRecord(DoOpenDoorRecordArg arg) {
            mDoOpenDoorRecordArg = arg;
        }

        /**
         * Leaves mDoOpenDoorRecordArg null, so the serializer never runs and the string is neither
         * checked nor rewritten.
         */
        public DoOpenDoorRecord(String jsonStr) {
            mDoOpenDoorRecordArgJsonStr = jsonStr;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serialization happens only on a call that finds the string null. Once the string is
            // cached, later changes to the DoOpenDoorRecordArg object are not picked up.
            if (mDoOpenDoorRecordArgJsonStr == null) {
                // The adapter writes each property explicitly, so key names and their order are
                // set here rather than by Gson reflection over the object's fields.
                JsonSerializer<DoOpenDoorRecordArg> serializer = new JsonSerializer<DoOpenDoorRecordArg>() {
                    @Override
                    public JsonElement serialize(DoOpenDoorRecordArg doOpenDoorRecordArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("MasterSecret", doOpenDoorRecordArg.MasterSecret);
                        // Version and ClientType are written from constants, not from the arg, so
                        // values given to the DoOpenDoorRecordArg constructor or setters for these
                        // two are ignored.
                        obj.addProperty("Version", "1.0.0");
                        obj.addProperty("DeviceInfo", doOpenDoorRecordArg.DeviceInfo);
                        obj.addProperty("ClientType", CLIENT_TYPE_ANDROID);
                        obj.addProperty("Language", doOpenDoorRecordArg.Language);
                        obj.addProperty("UserId", doOpenDoorRecordArg.UserId);
                        obj.addProperty("AppEstateId", doOpenDoorRecordArg.AppEstateId);
                        obj.addProperty("EstateId", doOpenDoorRecordArg.EstateId);
                        obj.addProperty("UserToken", doOpenDoorRecordArg.UserToken);
                        obj.addProperty("OpenDoorInfoId", doOpenDoorRecordArg.OpenDoorInfoId);
                        obj.addProperty("IsSuccess", doOpenDoorRecordArg.IsSuccess);
                        obj.addProperty("GateName", doOpenDoorRecordArg.GateName);
                        obj.addProperty("BluetoothSignalStrength", doOpenDoorRecordArg.BluetoothSignalStrength);
                        obj.addProperty("FailInfo", doOpenDoorRecordArg.FailInfo);
                        obj.addProperty("OccurrenceTime", doOpenDoorRecordArg.OccurrenceTime);
                        obj.addProperty("ValidEndDataTime", doOpenDoorRecordArg.ValidEndDataTime);
                        obj.addProperty("SpendTime", doOpenDoorRecordArg.SpendTime);
                        obj.addProperty("UserVersion", doOpenDoorRecordArg.UserVersion);
                        obj.addProperty("MobilePhoneModel", doOpenDoorRecordArg.MobilePhoneModel);
                        obj.addProperty("MobilePhoneSystem", doOpenDoorRecordArg.MobilePhoneSystem);
                        obj.addProperty("NetworkEnvironment", doOpenDoorRecordArg.NetworkEnvironment);
                        obj.addProperty("UserMobile", doOpenDoorRecordArg.UserMobile);
                        return obj;
                    }
                };
                // serializeNulls keeps null string fields as JSON null instead of dropping their
                // keys. disableHtmlEscaping leaves characters such as <, >, &, = and ' as they are
                // rather than turning them into unicode escape sequences.
                mDoOpenDoorRecordArgJsonStr = new GsonBuilder().registerTypeAdapter(DoOpenDoorRecordArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mDoOpenDoorRecordArg);
            }
            // The whole record travels as one JsonData argument.
            return new RequestArg[]{
                    new RequestArg("JsonData", mDoOpenDoorRecordArgJsonStr)
            };
        }

        @Override
        public String getTypeTag() {
            return DoOpenDoorRecord.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "DoOpenDoorRecord";
        }
    }

    /**
     * Unlike the classes above, it is built through a public constructor and reads
     * CLIENT_TYPE_ANDROID directly when the arguments are assembled.
     */
    public static class GetAppUserOpenDoorInfo implements HttpRequestable {
        String UserToken;
        String EstateId;

        public GetAppUserOpenDoorInfo(String UserToken, String EstateId) {
            this.UserToken = UserToken;
            this.EstateId = EstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken",UserToken),
                    new RequestArg("ClientType",CLIENT_TYPE_ANDROID),
                    new RequestArg("EstateId",EstateId)
            };
        }

        @Override
        public String getTypeTag() {
            return GetAppUserOpenDoorInfo.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetAppUserOpenDoorInfo";
        }
    }

    /**
     * Delegates to LanguageHelper with the Locale and the fixed candidates 3, 2, 1 and 1; the
     * value chosen there becomes LanguageId. Only GetOpenDoorInfoList calls it.
     */
    private static Integer getLanguageId(Locale language) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(language, 3, 2, 1, 1);
    }
}
