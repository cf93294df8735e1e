/*
 * Builds request descriptors for one module's server methods: upload, edit, delete, single-page
 * list, detail and multi-page list. Each request class wraps an argument object. Its
 * getHttpRequestArgs registers a Gson serializer that writes a JSON object holding a version
 * string plus the shared fields from setBaseArguments, and returns that JSON as a single
 * "JsonData" argument, while getMethodName names the server method to call. Every shared field is
 * read from the VistorOtherInfoModule singleton when serialization runs, so the module's estate,
 * server option, context and language mode must be set before any request is built.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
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

public class VistorOtherInfoServerInterface {
    /**
     * Maps a locale to one of the numeric codes 3, 2 or 1 through SysRes; which code a locale gets
     * is decided there, not here.
     */
    private static Integer getLanguageId(Locale language) {
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return VistorOtherInfoModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return VistorOtherInfoModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than a caller-supplied locale, so a request's
     * Language field follows the module setting at the moment of serialization, not when the
     * request was created.
     */
    private static Integer getLanguageId() {
        final Locale locale = VistorOtherInfoModule.getInstance().getLanguageMode();
        return getLanguageId(locale);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(VistorOtherInfoModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return VistorOtherInfoModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the fields common to every request in this class; any later addProperty call with the
     * same key would replace a value written here, because JsonObject keeps one value per key.
     * ClientType is always the constant 2.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for the upload request; the data manager passes it through the
     * BaseBuzObjDataManager upload interface.
     */
    public static class UploadVistorOtherInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mVistorOtherInfoId;
        private UserInterface mUser;

        public UploadVistorOtherInfoArg(String vistorOtherInfoId) {
            mVistorOtherInfoId = vistorOtherInfoId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }


    /**
     * Request for the "UploadVistorOtherInfo" server method; its payload holds only Version and
     * the base fields.
     */
    public static class UploadVistorOtherInfo implements HttpRequestableV2 {
        private final UploadVistorOtherInfoArg mArg;

        /**
         * Ignores the locale: the language sent comes from the module's language mode via
         * setBaseArguments, not from this parameter.
         */
        public static HttpRequestable newAdditionInstance(Locale locale,UploadVistorOtherInfoArg arg) {
            return new UploadVistorOtherInfo(arg);
        }

        public UploadVistorOtherInfo(UploadVistorOtherInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is picked by isOwnerSide, but both branches write the same fields, so
            // a payload change meant for both sides must be made in both anonymous classes.
            JsonSerializer<UploadVistorOtherInfoArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<UploadVistorOtherInfoArg>() {

                @Override
                public JsonElement serialize(UploadVistorOtherInfoArg uploadVistorOtherInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    // None of the argument's own fields are written; the JSON carries Version
                    // followed by the base fields.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            } : new JsonSerializer<UploadVistorOtherInfoArg>() {

                @Override
                public JsonElement serialize(UploadVistorOtherInfoArg uploadVistorOtherInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };
            // serializeNulls keeps keys whose value is null, for example a null master secret, as
            // JSON null instead of dropping them, and disableHtmlEscaping stops Gson from escaping
            // characters such as <, > and & as unicode escapes.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadVistorOtherInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            // The whole payload travels as one string argument named "JsonData", matching the
            // server method's single JsonData parameter.
            RequestArg ra = new RequestArg("JsonData", json);
            return new RequestArg[]{ra};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadVistorOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "VistorOtherInfo新增或编辑";
        }
    }


    public static class DeleteVistorOtherInfoArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteVistorOtherInfoArg(String id) {
        }
    }


    /**
     * Argument for the edit request; setUser must be called before the request is serialized,
     * because the serializer reads the user's token and id from mUser.
     */
    public static class EditVistorOtherInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditVistorOtherInfoArg(String id) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Request for the "EditVistorOtherInfo" server method; besides the base fields its payload
     * carries UserToken and UserId from the argument's user.
     */
    public static class EditVistorOtherInfo implements HttpRequestableV2 {
        private EditVistorOtherInfoArg mArg;

        public EditVistorOtherInfo(EditVistorOtherInfoArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditVistorOtherInfoArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<EditVistorOtherInfoArg>() {

                @Override
                public JsonElement serialize(EditVistorOtherInfoArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // UserToken and UserId are added after the base fields, so they come last in
                    // the JSON object.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            } : new JsonSerializer<EditVistorOtherInfoArg>() {

                @Override
                public JsonElement serialize(EditVistorOtherInfoArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(EditVistorOtherInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            RequestArg ra = new RequestArg("JsonData", json);
            return new RequestArg[]{ra};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditVistorOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "VistorOtherInfo編輯或更改";
        }
    }


    /**
     * Request for the "DeleteVistorOtherInfo" server method; the payload holds only Version and
     * the base fields.
     */
    public static class DeleteVistorOtherInfo implements HttpRequestableV2 {
        private String UserToken;
        private DeleteVistorOtherInfoArg mArg;
        private int Language;
        private String userId;

        /**
         * Converts the locale to a numeric language id with getLanguageId and keeps it in
         * Language, but the serialized payload takes its Language value from setBaseArguments,
         * which uses the module's language mode.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteVistorOtherInfoArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteVistorOtherInfo(languageId, arg);
        }


        public DeleteVistorOtherInfo(int languageId,DeleteVistorOtherInfoArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As in the other requests, both serializer branches build the same object: Version
            // and base fields, with nothing taken from the argument.
            JsonSerializer<DeleteVistorOtherInfoArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<DeleteVistorOtherInfoArg>() {

                @Override
                public JsonElement serialize(DeleteVistorOtherInfoArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            } : new JsonSerializer<DeleteVistorOtherInfoArg>() {

                @Override
                public JsonElement serialize(DeleteVistorOtherInfoArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteVistorOtherInfoArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            RequestArg ra = new RequestArg("JsonData", json);
            return new RequestArg[]{ra};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteVistorOtherInfo";
        }

        @Override
        public String getMethodDescription() {
            return "VistorOtherInfo删除";
        }


    }


    /**
     * Argument for the single-page list request; it has no fields, so every list request sends
     * only the common fields.
     */
    public static class GetVistorOtherInfoListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public GetVistorOtherInfoListArg() {
        }
    }


    /**
     * Request for the "GetVistorOtherInfoList" server method, loading a single page without page
     * or time arguments.
     */
    public static class GetVistorOtherInfoList implements HttpRequestableV2 {
        private GetVistorOtherInfoListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetVistorOtherInfoListArg arg) {
            return new GetVistorOtherInfoList(arg);
        }

        public GetVistorOtherInfoList(GetVistorOtherInfoListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version and the base fields only; paging fields are sent only by
            // GetMultiVistorOtherInfoList.
            JsonSerializer<GetVistorOtherInfoListArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<GetVistorOtherInfoListArg>() {

                @Override
                public JsonElement serialize(GetVistorOtherInfoListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            } : new JsonSerializer<GetVistorOtherInfoListArg>() {

                @Override
                public JsonElement serialize(GetVistorOtherInfoListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVistorOtherInfoListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            RequestArg ra = new RequestArg("JsonData", json);
            return new RequestArg[]{ra};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetVistorOtherInfoList";
        }

        @Override
        public String getMethodDescription() {
            return "VistorOtherInfo单页加载";
        }
    }


    /**
     * Argument for the detail request; Type selects which piece of content the server returns and
     * is sent as the numeric "Type" property.
     */
    public static class GetVistorOtherInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private int Type;


        /**
         * The detail id is the decimal text of Type, for example Type 2 gives "2".
         */
        @Override
        public String getIdStr() {
            return String.valueOf(Type);
        }

        public GetVistorOtherInfoDetailArg(int Type) {
            this.Type = Type;
        }
    }


    /**
     * Argument describing how an item being edited is treated locally; it sends nothing to the
     * server.
     */
    public static class GetVistorOtherInfoDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetVistorOtherInfoDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Writes false into mIsSaveLocalInDisk before returning it, so the result is always false
         * whatever the field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }


    /**
     * Request for the detail method; the payload is Version, the base fields and Type, and the
     * server method name depends on the estate id.
     */
    public static class GetVistorOtherInfoDetail implements HttpRequestableV2 {
        private GetVistorOtherInfoDetailArg mArg;


        public GetVistorOtherInfoDetail(GetVistorOtherInfoDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetVistorOtherInfoDetailArg arg) {
            return new GetVistorOtherInfoDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches add Type after the base fields, so a Type of 5 produces the property
            // "Type": 5 at the end of the object.
            JsonSerializer<GetVistorOtherInfoDetailArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<GetVistorOtherInfoDetailArg>() {

                @Override
                public JsonElement serialize(GetVistorOtherInfoDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("Type", arg.Type);
                    return jsonObject;
                }
            } : new JsonSerializer<GetVistorOtherInfoDetailArg>() {

                @Override
                public JsonElement serialize(GetVistorOtherInfoDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("Type", arg.Type);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVistorOtherInfoDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            RequestArg ra = new RequestArg("JsonData", json);
            return new RequestArg[]{ra};
        }

        /**
         * Returns a text description of the reply's fields: a state code, a state message and a
         * content string.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     Content：string 對應內容\n";
        }

        /**
         * The estate id is read on each call, so changing the module's estate switches the method
         * name for later requests without rebuilding this object.
         */
        @Override
        public String getMethodName() {
            // A single fixed AppEstateId is routed to "GetOtherInfoVJ"; every other estate id,
            // including null, falls through to "GetOtherInfo", since equals is called on the
            // literal and never on the possibly-null id.
            if ("5563B1A5A80EEE9E".equals(getAppEstateId())) {//VJ链接
                return "GetOtherInfoVJ";
            }
            return "GetOtherInfo";
        }

        /**
         * The description repeats the JsonData fields that setBaseArguments and the serializer
         * send, and lists the meaning of each Type number the server accepts.
         */
        @Override
        public String getMethodDescription() {
            return "ChbOtherInfo单个详情\n" +
                    "十一、string GetOtherInfo(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 獲取相關信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     Type：long 1.會所注意事項 2.關於屋苑3.获取意见反馈电邮4.收樓所需文件 5.授權他人收樓須知 6.免費停車位服務說明 7.接駁車輛服務說明 8.事項提交說明 9.交鑰方式說明 10.放進鑰箱說明 11.預約交鑰說明 30.Takeover FAQ, 33.发布交易板免责声明,34.租借服务，35.积分规则使用说明\n" +
                    "\n" +
                    "     }";
        }
    }


    /**
     * Argument for the multi-page list request; it keeps an id, but the paging serializer does not
     * write it.
     */
    public static class GetVistorOtherInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mVistorOtherInfoId;

        public GetVistorOtherInfoMultiListArg(String vistorOtherInfoId) {
            mVistorOtherInfoId = vistorOtherInfoId;
        }

        public String getVistorOtherInfoId() {
            return mVistorOtherInfoId;
        }
    }


    /**
     * Paged request built on MultiPageRequesterV2; the page number and start tag held by the
     * superclass are written into every request.
     */
    public static class GetMultiVistorOtherInfoList extends MultiPageRequesterV2 {
        private GetVistorOtherInfoMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed timestamp string as the start tag; the locale
         * parameter is not used.
         */
        public static MutiPageRequester getInstance(GetVistorOtherInfoMultiListArg buzListArg, Locale mode) {
            return new GetMultiVistorOtherInfoList("2015-08-01T00:00:00", 1, buzListArg);
        }

        /**
         * The start tag and page go to the superclass in the order it expects, page first, even
         * though this constructor takes them the other way round.
         */
        public GetMultiVistorOtherInfoList(String startTag, int page, GetVistorOtherInfoMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // getStartTag and getPage are called while serialization runs, so each call of
            // getHttpRequestArgs sends the superclass's current page and start tag.
            JsonSerializer<GetVistorOtherInfoMultiListArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<GetVistorOtherInfoMultiListArg>() {

                @Override
                public JsonElement serialize(GetVistorOtherInfoMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    // The start tag is sent under the key "CurrentServerTime" and the page under
                    // "page"; with the values from getInstance the first request carries page 1.
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    return jsonObject;
                }
            } : new JsonSerializer<GetVistorOtherInfoMultiListArg>() {

                @Override
                public JsonElement serialize(GetVistorOtherInfoMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    return jsonObject;
                }
            };
            // Same Gson settings as the other requests, so a null start tag is sent as JSON null
            // rather than being left out.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVistorOtherInfoMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            RequestArg ra = new RequestArg("JsonData", json);
            return new RequestArg[]{ra};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // The same method name as the single-page request.
            return "GetVistorOtherInfoList";
        }

        @Override
        public String getMethodDescription() {
            return "VistorOtherInfo多页加载";
        }


    }

}
