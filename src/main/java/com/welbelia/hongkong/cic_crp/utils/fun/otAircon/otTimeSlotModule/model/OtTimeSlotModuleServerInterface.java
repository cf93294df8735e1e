/*
 * Builds the HTTP request descriptors for OT aircon time slots: each nested requester returns a
 * remote method name and an array of RequestArg name/value pairs, built from an Arg object handed
 * over by the BaseBuzObjDataManager framework. The private static helpers at the top read the
 * current state (language, master secret, estate, owner side) from the OtAirconModule singleton,
 * so that module must be set up before the list request builds its arguments. The list, upload and
 * delete requests serialize their arg to a JSON string with Gson and send it as a single
 * parameter, with user credentials, ClientType 2 and a language id added by upload and delete.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtTimeSlotModuleServerInterface {
// ++=============================================================================================
// 公用部份 Start
// ++=============================================================================================
    /** 通过语言模式得到语言id */
    private static Integer getLanguageId(Locale languageMode) {
        // Returns one of the ids 3, 2 or 1, picked by SysRes from the locale; every Language value
        // sent by the requests below comes from here.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /** 是否业主端 */
    private static boolean isOwnerSide() {
        // Read when the list request builds its arguments, not when the request is created, so it
        // reflects the module state at send time.
        return OtAirconModule.getInstance().isOwnerSide();
    }

    /** 得到当前mastersecret */
    private static String getMasterSecret() {
        // Chains through the singleton, so a null bg server option throws NullPointerException
        // here.
        return OtAirconModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /** 得到当前语言对应id */
    private static Integer getLanguageId() {
        // Uses the module's current language mode, whereas upload and delete convert the locale
        // their caller passes in.
        return getLanguageId(OtAirconModule.getInstance().getLanguageMode());
    }

    /** 得到当前appEstateId */
    private static String getAppEstateId() {
        return OtAirconModule.getInstance().getEstate().getAppEstateId();
    }

    /** 得到设备信息字符串 */
    private static String getDeviceInfoStr() {
        // Gson's JsonObject.addProperty stores a null String as JsonNull, and with serializeNulls
        // the list JSON still carries "DeviceInfo":null.
        return null;
    }
// ++=============================================================================================
// 公用部份 End
// ++=============================================================================================



// ++++++++++++++++++++++++++++++++++++++++
// 获取 OtTimeSlotModule 详情 请求
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetOtTimeSlotModuleDetail implements HttpRequestable {
        private GetOtTimeSlotModuleDetailArg mArg;

        /**
         * Only the arg is kept; the locale does not reach the request.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetOtTimeSlotModuleDetailArg getBuzObjDetailArg) {
            return new GetOtTimeSlotModuleDetail(getBuzObjDetailArg);
        }

        public GetOtTimeSlotModuleDetail(GetOtTimeSlotModuleDetailArg getBuzObjDetailArg) {
            mArg = getBuzObjDetailArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The id from the detail arg is the only parameter, sent under the AppMerchantId key.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getOtTimeSlotModuleId()),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Name of the remote method the framework invokes with the arguments above.
            return "GetEstateList";
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 获取 OtTimeSlotModule 列表 请求
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetOtTimeSlotModuleList implements HttpRequestable {
        private GetOtTimeSlotModuleListArg mArg;

        /**
         * As with the detail request, the locale is dropped and the language is later read from
         * OtAirconModule.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetOtTimeSlotModuleListArg getBuzObjListArg) {
            return new GetOtTimeSlotModuleList(getBuzObjListArg);
        }

        public GetOtTimeSlotModuleList(GetOtTimeSlotModuleListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen on each call; both branches write the same keys in the same
            // order, so the JSON does not differ by side.
            JsonSerializer<GetOtTimeSlotModuleListArg> serializer = isOwnerSide()?
                    new JsonSerializer<GetOtTimeSlotModuleListArg>() {
                        @Override
                        public JsonElement serialize(GetOtTimeSlotModuleListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            // The hand-built object replaces Gson's field reflection, so only
                            // these keys are sent and the UserInterface is flattened into
                            // UserToken and UserId.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("MasterSecret", getMasterSecret());
                            jsonObject.addProperty("AppEstateId", getAppEstateId());
                            // Version and ClientType are fixed values written into every list
                            // request.
                            jsonObject.addProperty("Version", "1.0.0");
                            jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonObject.addProperty("ClientType", 2);
                            jsonObject.addProperty("Language", getLanguageId());
                            // mUserInterface must be non-null, otherwise this throws
                            // NullPointerException inside gson.toJson.
                            jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                            jsonObject.addProperty("UserId", src.mUserInterface.getUserId());
                            jsonObject.addProperty("PropertyId", src.PropertyId);
                            // SearchType and an empty SearchDateList are always sent with these
                            // fixed values.
                            jsonObject.addProperty("SearchType", 1);
                            jsonObject.addProperty("SearchDateList", "");
                            return jsonObject;
                        }
                    } : new JsonSerializer<GetOtTimeSlotModuleListArg>() {
                        @Override
                        public JsonElement serialize(GetOtTimeSlotModuleListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("MasterSecret", getMasterSecret());
                            jsonObject.addProperty("AppEstateId", getAppEstateId());
                            jsonObject.addProperty("Version", "1.0.0");
                            jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
                            jsonObject.addProperty("ClientType", 2);
                            jsonObject.addProperty("Language", getLanguageId());
                            jsonObject.addProperty("UserToken", src.mUserInterface.getUserToken());
                            jsonObject.addProperty("UserId", src.mUserInterface.getUserId());
                            jsonObject.addProperty("PropertyId", src.PropertyId);
                            jsonObject.addProperty("SearchType", 1);
                            jsonObject.addProperty("SearchDateList", "");
                            return jsonObject;
                        }
                    };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetOtTimeSlotModuleListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // The whole object travels as one JsonData parameter, e.g.
            // {"MasterSecret":"…","AppEstateId":"…",…,"SearchType":1,"SearchDateList":""}.
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetOTAirconAvailableDate";
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 获取 OtTimeSlotModule 详情 请求 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetOtTimeSlotModuleDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Id of the object to fetch; it is final, so one arg serves a single id.
         */
        private final String mOtTimeSlotModuleId;

        public GetOtTimeSlotModuleDetailArg(String otTimeSlotModuleId) {
            mOtTimeSlotModuleId = otTimeSlotModuleId;
        }

        public String getOtTimeSlotModuleId() {
            return mOtTimeSlotModuleId;
        }

        @Override
        public String getIdStr() {
            // Exposes the same id through the framework interface as getOtTimeSlotModuleId does.
            return mOtTimeSlotModuleId;
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 获取 编辑用的 OtTimeSlotModule 详情 请求 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetOtTimeSlotModuleDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetOtTimeSlotModuleDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always returns false, and the assignment also leaves the field false whatever it
            // held before.
            return mIsSaveLocalInDisk = false;
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 获取 OtTimeSlotModule 列表 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetOtTimeSlotModuleListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * The list serializers read these private fields directly as src.mUserInterface and
         * src.PropertyId, which Java allows because all these classes are nested in the same
         * top-level class.
         */
        private UserInterface mUserInterface;
        private String PropertyId;

        /**
         * Both values are stored as given; a null user fails later, when the list request
         * serializes this arg.
         */
        public GetOtTimeSlotModuleListArg(UserInterface userInterface, String propertyId) {
            mUserInterface = userInterface;
            PropertyId = propertyId;
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 获取 OtTimeSlotModule 列表(多页) 请求 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetOtTimeSlotModuleMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Id sent as AppMerchantId by the multi-page requester.
         */
        private final String mOtTimeSlotModuleId;

        public GetOtTimeSlotModuleMultiListArg(String otTimeSlotModuleId) {
            mOtTimeSlotModuleId = otTimeSlotModuleId;
        }

        public String getOtTimeSlotModuleId() {
            return mOtTimeSlotModuleId;
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 获取 OtTimeSlotModule 列表(多页) 请求
// ++++++++++++++++++++++++++++++++++++++++
    public static class GetMultiOtTimeSlotModuleList extends MutiPageRequester {
        private GetOtTimeSlotModuleMultiListArg mArg;

        /**
         * Creates the requester with a page size of 1 and a fixed start-time string; the locale is
         * not used.
         */
        static public MutiPageRequester getInstance(GetOtTimeSlotModuleMultiListArg arg, Locale languageMode) {
            return new GetMultiOtTimeSlotModuleList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiOtTimeSlotModuleList(String currentTime, int prePageSize, GetOtTimeSlotModuleMultiListArg arg) {
            // The superclass takes the page size first, then the time string, the reverse of this
            // constructor's parameter order.
            super(prePageSize, currentTime);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the same single AppMerchantId parameter as the detail request.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getOtTimeSlotModuleId()),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 上传 OtTimeSlotModule 请求
// ++++++++++++++++++++++++++++++++++++++++
    public static class UploadOtTimeSlotModule implements HttpRequestable {
        /**
         * These fields hold values that are ready to send; JsonData is already serialized when the
         * object is built.
         */
        private String JsonData;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Converts the locale to a language id and serializes the arg before constructing the
         * request, so later changes to the arg do not reach the request.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadOtTimeSlotModuleArg otTimeSlotModuleArg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<UploadOtTimeSlotModuleArg> serializer = new JsonSerializer<UploadOtTimeSlotModuleArg>() {
                @Override
                public JsonElement serialize(UploadOtTimeSlotModuleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // The serializer ignores src and returns an empty object, so gson.toJson
                    // yields "{}" whatever the arg holds.
                    return new JsonObject();
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadOtTimeSlotModuleArg.class, serializer)
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(otTimeSlotModuleArg);
            // getUser() must return non-null, or reading the id and token throws
            // NullPointerException; note the argument order userId, token, language id, JSON.
            return new UploadOtTimeSlotModule(
                    otTimeSlotModuleArg.getUser().getUserId(),
                    otTimeSlotModuleArg.getUser().getUserToken(),
                    languageId,
                    jsonData);
        }

        /**
         * Unlike the addition path, the user is passed separately rather than read from the arg.
         */
        public static HttpRequestable newModificationInstance(UserInterface userInterface, Locale languageMode, ModifyOtTimeSlotModuleArg modifyBuzObjArg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyOtTimeSlotModuleArg> serializer = new JsonSerializer<ModifyOtTimeSlotModuleArg>() {
                @Override
                public JsonElement serialize(ModifyOtTimeSlotModuleArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // Also yields "{}", so the modification payload carries no fields of the bean.
                    return new JsonObject();
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ModifyOtTimeSlotModuleArg.class, serializer)
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(modifyBuzObjArg);
            return new UploadOtTimeSlotModule(
                    userInterface.getUserId(),
                    userInterface.getUserToken(),
                    languageId,
                    jsonData);
        }

        /**
         * Parameter order is userId, token, language id, then JSON, which differs from the order
         * of the fields above.
         */
        public UploadOtTimeSlotModule(String userId, String UserToken, int languageId, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serialized arg is sent under the key "mArg", next to userId, UserToken, a fixed
            // ClientType of 2 and the language id.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadOtTimeSlotModule";
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 删除 OtTimeSlotModule 请求
// ++++++++++++++++++++++++++++++++++++++++
    public static class DeleteOtTimeSlotModule implements HttpRequestable {
        private String UserToken;
        private String userId;
        private int Language;
        /**
         * Serialized by reflection each time the arguments are built.
         */
        private DeleteOtTimeSlotModuleArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeleteOtTimeSlotModuleArg deleteBuzObjArg) {
            int languageId = getLanguageId(languageMode);
            // Only the language id and the arg are passed on.
            return new DeleteOtTimeSlotModule(languageId, deleteBuzObjArg);
        }

        public DeleteOtTimeSlotModule(int languageId, DeleteOtTimeSlotModuleArg deleteBuzObjArg) {
            mArg = deleteBuzObjArg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No adapter is registered, so Gson reflects over DeleteOtTimeSlotModuleArg; it
            // declares no fields, so this yields "{}".
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(mArg);
            // The JSON goes under the lowercase key "jsonData", unlike "JsonData" in the list
            // request and "mArg" in the upload request.
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteOtTimeSlotModule";
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 上传 OtTimeSlotModule 请求 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class UploadOtTimeSlotModuleArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * newAdditionInstance reads the user id and token through getUser().
         */
        private UserInterface mUser;
        private OtTimeSlotModuleBean mOtTimeSlotModuleBean;

        public UploadOtTimeSlotModuleArg(String userId) {
        }

        public UploadOtTimeSlotModuleArg(OtTimeSlotModuleBean otTimeSlotModuleBean) {
        }

        /**
         * Returned as stored; newAdditionInstance dereferences the result without a null check.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public OtTimeSlotModuleBean getOtTimeSlotModuleBean() {
            return mOtTimeSlotModuleBean;
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 更新 OtTimeSlotModule 请求 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class ModifyOtTimeSlotModuleArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private OtTimeSlotModuleBean mOtTimeSlotModuleBean;

        /**
         * Only the user is stored, so getOtTimeSlotModuleBean() returns null.
         */
        public ModifyOtTimeSlotModuleArg(UserInterface userInterface, OtTimeSlotModuleBean otTimeSlotModuleBean) {
            mUser = userInterface;
        }

        /**
         * newModificationInstance takes its user from its own parameter, not from here.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public OtTimeSlotModuleBean getOtTimeSlotModuleBean() {
            return mOtTimeSlotModuleBean;
        }
    }

// ++++++++++++++++++++++++++++++++++++++++
// 删除 OtTimeSlotModule 请求 参数
// ++++++++++++++++++++++++++++++++++++++++
    public static class DeleteOtTimeSlotModuleArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * The id parameter is not stored, and the class declares no fields for Gson to serialize.
         */
        public DeleteOtTimeSlotModuleArg(String id) {
        }
    }
}
