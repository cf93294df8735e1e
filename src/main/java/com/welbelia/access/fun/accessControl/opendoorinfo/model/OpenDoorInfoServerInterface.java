/*
 * Builds the JSON request payloads for a remote service that lists, fetches, uploads, edits and
 * deletes open-door (access-control) records, together with the argument holders that carry each
 * call's inputs. Each request class turns its argument into a single form field named JsonData. It
 * picks an anonymous Gson serializer by the module's owner-side flag, and the serializer writes a
 * Version tag, the shared base fields from setBaseArguments and any call-specific fields before
 * Gson renders the text. Shared state comes from the OpenDoorInfoModule singleton, which supplies
 * the secret, estate, context and language, so the module must be set up before any request's
 * getHttpRequestArgs runs.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.fun.accessControl.opendoorinfo.OpenDoorInfoModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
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

/**
 * The outer class holds no state. Its private helpers read the module singleton when called, and
 * the serializers call them inside gson.toJson, so payload values reflect the module at build
 * time, not at request construction.
 */
public class OpenDoorInfoServerInterface {

    /**
     * Maps a locale to the numeric id sent as Language. SysRes picks one of the candidates 3, 2
     * and 1 for the given mode, and the server's accepted codes are listed in
     * GetOpenDoorInfoList's method description.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Read on every getHttpRequestArgs call, so a change of the module's role changes which
     * serializer the next build registers.
     */
    private static boolean isOwnerSide() {
        return OpenDoorInfoModule.getInstance().isOwnerSide();
    }

    /**
     * Requires the module's background server option to be non-null, otherwise this throws
     * NullPointerException while the payload is being serialized.
     */
    private static String getMasterSecret() {
        return OpenDoorInfoModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * This no-argument form is the one setBaseArguments uses. It takes the language mode from the
     * module, not from any Locale handed to a request factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OpenDoorInfoModule.getInstance().getLanguageMode());
    }

    /**
     * Built by SysRes from the module's context. GetOpenDoorInfoList's description gives the
     * expected layout as pipe-separated model, system version, app version and CPU architecture.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OpenDoorInfoModule.getInstance().getContext());
    }

    /**
     * Requires the module's estate to be set; a null estate throws NullPointerException here
     * during serialization.
     */
    private static String getAppEstateId() {
        return OpenDoorInfoModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the fields every payload shares, called right after Version, so keys appear as
     * Version, MasterSecret, AppEstateId, DeviceInfo, ClientType, Language and then any
     * call-specific keys. With serializeNulls on, a null string here is kept as a JSON null key
     * instead of being dropped.
     */
    private static void setBaseArguments(JsonObject out) {
        out.addProperty("MasterSecret", getMasterSecret());
        out.addProperty("AppEstateId", getAppEstateId());
        out.addProperty("DeviceInfo", getDeviceInfoStr());
        // The constant 2 matches the Android entry of the ClientType table in
        // GetOpenDoorInfoList's method description.
        out.addProperty("ClientType", 2);
        out.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for the paged list request, with the id fixed at construction; it is passed to
     * gson.toJson so the registered adapter for this exact class handles it.
     */
    public static class GetOpenDoorInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mOpenDoorInfoId;

        public GetOpenDoorInfoMultiListArg(String openDoorInfoId) {
            mOpenDoorInfoId = openDoorInfoId;
        }

        public String getOpenDoorInfoId() {
            return mOpenDoorInfoId;
        }
    }

    /**
     * Paged list request. MultiPageRequesterV2 holds the page number and start tag, and each
     * getHttpRequestArgs call writes whatever getPage and getStartTag return at that moment as
     * page and CurrentServerTime.
     */
    public static class GetMultiOpenDoorInfoList extends MultiPageRequesterV2 {
        private GetOpenDoorInfoMultiListArg mArg;

        /**
         * The base constructor takes the page first and the start tag second, the reverse of this
         * constructor's parameter order.
         */
        public GetMultiOpenDoorInfoList(String startTag, int page, GetOpenDoorInfoMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * The locale is not consulted; language comes from the module when the payload is built.
         * Each instance starts at page 1 with the fixed start tag below, so the first request of
         * every paged load sends the same CurrentServerTime.
         */
        public static MutiPageRequester getInstance(GetOpenDoorInfoMultiListArg arg, Locale locale) {
            String startTime = "2015-08-01T00:00:00";
            return new GetMultiOpenDoorInfoList(startTime, 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Anonymous inner classes can call the enclosing requester's getStartTag and getPage,
            // and they read them when gson.toJson runs, not when the serializer is created.
            JsonSerializer<GetOpenDoorInfoMultiListArg> serializer;
            // Both branches currently write the same fields. Editing one branch changes the
            // payload only for that role.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetOpenDoorInfoMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetOpenDoorInfoMultiListArg getMultiOpenDoorInfoListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        // For an instance from getInstance, this writes the fixed start tag as
                        // CurrentServerTime and then "page": 1 after the base fields.
                        element.addProperty("CurrentServerTime", getStartTag());
                        element.addProperty("page", getPage());
                        return element;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetOpenDoorInfoMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetOpenDoorInfoMultiListArg getMultiOpenDoorInfoListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        element.addProperty("CurrentServerTime", getStartTag());
                        element.addProperty("page", getPage());
                        return element;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetOpenDoorInfoMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            // Gson matches registered adapters by exact class, so only a
            // GetOpenDoorInfoMultiListArg instance goes through the serializer above. If mArg is
            // null, toJson returns the text null and no serializer runs.
            String jsonStr = gson.toJson(mArg);

            // The whole payload travels as one request argument named JsonData; getMethodName
            // selects the server method.
            RequestArg arg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{arg};
        }

        public String getMethodName() {
            return "GetOpenDoorInfoList";
        }

        /**
         * Returns null, unlike the single-page list request, whose type tag holds sample response
         * text.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        public String getMethodDescription() {
            return "OpenDoorInfo多页加载";
        }

    }

    /**
     * Single-request list call. Besides the base fields, it sends the user's token and id and an
     * empty EstateId.
     */
    public static class GetOpenDoorInfoList implements HttpRequestableV2 {
        private GetOpenDoorInfoListArg mArg;

        public GetOpenDoorInfoList(GetOpenDoorInfoListArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored; the Language value comes from the module's language mode during
         * serialization.
         */
        public static HttpRequestable newInstance(Locale locale, GetOpenDoorInfoListArg arg) {
            return new GetOpenDoorInfoList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetOpenDoorInfoListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetOpenDoorInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetOpenDoorInfoListArg estateListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        // EstateId is an empty string on both branches, so AppEstateId from the
                        // base fields is the only estate value carried.
                        element.addProperty("EstateId", "");
                        // mUser must be set through setUser before the request is built; if it is
                        // null, serialize throws NullPointerException from inside gson.toJson.
                        element.addProperty("UserToken", estateListArg.mUser.getUserToken());
                        element.addProperty("UserId", estateListArg.mUser.getUserId());
                        return element;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetOpenDoorInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetOpenDoorInfoListArg estateListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        element.addProperty("EstateId", "");
                        element.addProperty("UserToken", estateListArg.mUser.getUserToken());
                        element.addProperty("UserId", estateListArg.mUser.getUserId());
                        return element;
                    }
                };
            }

            // Same Gson setup as the paged request: null values keep their keys and characters are
            // not HTML-escaped.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetOpenDoorInfoListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "GetOpenDoorInfoList";
        }

        /**
         * Returns sample response text: a ResultData array whose entries hold an id, access name,
         * gate name, estate name, display name, location and remark. It mixes JSON with inline
         * type notes and is not parseable as JSON.
         */
        @Override
        public String getTypeTag() {
            return "ResultData\": [\n" +
                    "     {\n" +
                    "     \"OpenDoorInfoId\": 0, long 门禁信息ID\n" +
                    "     \"AccessName\": \"HR1_B35\",string 开门数据 \n" +
                    "     \"GateName\": \"HR1_B35\", string 闸门名称\n" +
                    "     \"EstateName\": \"示例花园\", 屋苑名称\n" +
                    "     \"ChiName\": \"1栋B3层地下车库门禁\", 门禁名称\n" +
                    "     \"LocationAddr\": \"1栋B3层\", string 门禁位置\n" +
                    "     \"Remark\": \"地下车库门禁\" string 门禁备注\n" +
                    "     }\n" +
                    "     ]\n" +
                    "     }";
        }

        /**
         * The text documents the server contract, including the ClientType and Language code
         * tables and the DeviceInfo layout that setBaseArguments fills.
         */
        @Override
        public String getMethodDescription() {
            return "OpenDoorInfo单页加载\n" +
                    "二.获取门禁信息列表\n" +
                    "     string GetOpenDoorInfoList(string UserToken, int ClientType, string EstateId, int LanguageId)\n" +
                    "     1、作用：\n" +
                    "     获取门禁信息列表【返回当前用户当前及之后时段里拥有的门禁信息】\n" +
                    "     2、参数：\n" +
                    "     JSON:\n" +
                    "     字段名称\t数据类型\t说明\n" +
                    "     MasterSecret\tString\t验证密匙（验证失败错误代码：20009）\n" +
                    "     Version\tString\t接口版本规则从1.0.0开始\n" +
                    "     ClientType\tBigint\t调用端0.调试1.iOS 2.Android 3.web调用\n" +
                    "     Language\tBigint\t请求语言1.英文2.繁体中文3.简体中文\n" +
                    "     DeviceInfo\tString\t设备机型|系统版本|应用版本|CPU架构(安卓专用)\n" +
                    "     AppEstateId：\n" +
                    "     EstateId：\n" +
                    "     UserToken:\n" +
                    "     UserId:";
        }
    }

    /**
     * Has no constructor and a public user field. Callers create it and then call setUser, since
     * the list serializer reads mUser directly.
     */
    public static class GetOpenDoorInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Detail request. On both roles its payload is Version plus the base fields.
     */
    public static class GetOpenDoorInfoDetail implements HttpRequestableV2 {
        private GetOpenDoorInfoDetailArg mArg;

        public GetOpenDoorInfoDetail(GetOpenDoorInfoDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetOpenDoorInfoDetailArg arg) {

            return new GetOpenDoorInfoDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches produce the same payload, and nothing is read from the argument object
            // beyond passing it to Gson.
            JsonSerializer<GetOpenDoorInfoDetailArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetOpenDoorInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetOpenDoorInfoDetailArg estateListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        return element;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetOpenDoorInfoDetailArg>() {
                    @Override
                    public JsonElement serialize(GetOpenDoorInfoDetailArg estateListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        return element;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetOpenDoorInfoDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "OpenDoorInfo单个详情";
        }

    }

    /**
     * Detail argument. getIdStr returns the same id as getOpenDoorInfoId, for callers that only
     * see the GetBuzObjDetailArg interface.
     */
    public static class GetOpenDoorInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mOpenDoorInfoId;

        public GetOpenDoorInfoDetailArg(String openDoorInfoId) {
            mOpenDoorInfoId = openDoorInfoId;
        }

        public String getOpenDoorInfoId() {
            return mOpenDoorInfoId;
        }

        @Override
        public String getIdStr() {
            return mOpenDoorInfoId;
        }
    }

    /**
     * Editing argument. The constructor flag is exposed as isLocalAdditionBuzObj, while
     * isSaveLocalInDisk has a fixed result.
     */
    public static class GetOpenDoorInfoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetOpenDoorInfoDetail4EditingArg(boolean isLocalEditable) {
            mIsLocalAdditionBuzObj = isLocalEditable;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on each call, so the result is false whatever was stored
         * before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }

    public static class UploadOpenDoorInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mOpenDoorInfoId;

        public UploadOpenDoorInfoArg(String openDoorInfoId) {
            mOpenDoorInfoId = openDoorInfoId;
        }


        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Add-or-edit upload request. Like the detail request, its payload is Version plus the base
     * fields for both roles.
     */
    public static class UploadOpenDoorInfo implements HttpRequestableV2 {
        private final UploadOpenDoorInfoArg mArg;

        public UploadOpenDoorInfo(UploadOpenDoorInfoArg arg) {
            mArg = arg;
        }

        /**
         * Named for the addition case. The locale is ignored, and language is read from the module
         * at build time.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadOpenDoorInfoArg arg) {
            return new UploadOpenDoorInfo(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadOpenDoorInfoArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadOpenDoorInfoArg>() {
                    @Override
                    public JsonElement serialize(UploadOpenDoorInfoArg uploadOpenDoorInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        return element;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadOpenDoorInfoArg>() {
                    @Override
                    public JsonElement serialize(UploadOpenDoorInfoArg uploadOpenDoorInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        return element;
                    }
                };
            }

            // The adapter is registered for UploadOpenDoorInfoArg exactly, so a subclass instance
            // in mArg would be serialized reflectively instead.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadOpenDoorInfoArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "UploadOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "OpenDoorInfo新增或编辑";
        }

    }

    /**
     * Delete request, sent under the DeleteOpenDoorInfo method name with Version plus the base
     * fields.
     */
    public static class DeleteOpenDoorInfo implements HttpRequestableV2 {
        private DeleteOpenDoorInfoArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        public DeleteOpenDoorInfo(int languageId, DeleteOpenDoorInfoArg arg) {
            mArg = arg;
            Language = languageId;
        }

        /**
         * Converts the locale with the same SysRes mapping used for Language. The Language key in
         * the payload still comes from setBaseArguments, which reads the module's language mode.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteOpenDoorInfoArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteOpenDoorInfo(languageId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches build the same payload. The selection is repeated on each
            // getHttpRequestArgs call, so it follows the module's current role.
            JsonSerializer<DeleteOpenDoorInfoArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteOpenDoorInfoArg>() {
                    @Override
                    public JsonElement serialize(DeleteOpenDoorInfoArg Arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        return element;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteOpenDoorInfoArg>() {
                    @Override
                    public JsonElement serialize(DeleteOpenDoorInfoArg Arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        return element;
                    }
                };
            }

            // A null mArg makes toJson return the text null, which is then sent as the JsonData
            // value without the base fields.
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteOpenDoorInfoArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "DeleteOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "OpenDoorInfo删除";
        }

    }

    public static class DeleteOpenDoorInfoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteOpenDoorInfoArg(String openDoorInfoId) {
        }

    }

    /**
     * Edit request. It sends the base fields followed by the user's token and id.
     */
    public static class EditOpenDoorInfo implements HttpRequestableV2 {
        private EditOpenDoorInfoArg mArg;

        public EditOpenDoorInfo(EditOpenDoorInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditOpenDoorInfoArg> serializer;
            // Both branches write identical fields, and both read mUser from the argument.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditOpenDoorInfoArg>() {
                    @Override
                    public JsonElement serialize(EditOpenDoorInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        // setUser must have been called on the argument first; a null mUser throws
                        // NullPointerException during toJson.
                        element.addProperty("UserToken", arg.mUser.getUserToken());
                        element.addProperty("UserId", arg.mUser.getUserId());
                        return element;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditOpenDoorInfoArg>() {
                    @Override
                    public JsonElement serialize(EditOpenDoorInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject element = new JsonObject();
                        element.addProperty("Version", "1.0.0");

                        setBaseArguments(element);

                        element.addProperty("UserToken", arg.mUser.getUserToken());
                        element.addProperty("UserId", arg.mUser.getUserId());
                        return element;
                    }
                };
            }

            // Same Gson configuration as the other requests, with the adapter keyed to
            // EditOpenDoorInfoArg.
            Gson gson = new GsonBuilder().registerTypeAdapter(EditOpenDoorInfoArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{arg};
        }

        public String getMethodName() {
            return "EditOpenDoorInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public String getMethodDescription() {
            return "OpenDoorInfo編輯或更改";
        }

    }

    public static class EditOpenDoorInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditOpenDoorInfoArg(String openDoorInfoId) {
        }

        /**
         * Must run before EditOpenDoorInfo builds its payload, since its serializers read mUser
         * directly and do not check for null.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }


}
