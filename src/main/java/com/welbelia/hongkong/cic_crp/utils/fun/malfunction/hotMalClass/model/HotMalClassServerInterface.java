/*
 * Builds the request objects for a server API covering one kind of malfunction record: edit,
 * delete, upload, single detail, list and paged list. Most requesters pair with an argument class.
 * When getHttpRequestArgs runs, a Gson serializer registered for that argument type writes a JSON
 * object, which is sent as one JsonData parameter. Common fields come from setBaseArguments.
 * Shared state lives in the MalfunctionModule singleton and is read at serialization time for the
 * secret, estate, device info, language and side. The paged requester instead returns three fixed
 * parameters.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no instance state; it groups the nested requester and argument classes with the static
 * helpers they share.
 */
public class HotMalClassServerInterface {

    /**
     * SysRes picks one of 3, 2 or 1 according to the locale's language mode. DeleteHotMalClass
     * calls this with a caller's locale; the other requesters use the module's mode through the
     * no-argument overload.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Read on every getHttpRequestArgs call, so the serializer branch follows the module's side at
     * send time rather than at construction.
     */
    private static boolean isOwnerSide() {
        return MalfunctionModule.getInstance().isOwnerSide();
    }

    /**
     * The chain is followed at call time, so a null server option throws a NullPointerException
     * during serialization.
     */
    private static String getMasterSecret() {
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    /**
     * Likewise throws a NullPointerException if the module has no estate when a request is
     * serialized.
     */
    private static String getAppEstateId() {
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Every serializer calls this right after adding Version. Because JsonObject keeps insertion
     * order, a body reads Version, MasterSecret, AppEstateId, DeviceInfo, ClientType, Language,
     * then any request-specific fields. ClientType is always the number 2.
     */
    private static void setBaseArguments(JsonObject object) {
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
    }

    // region EditHotMalClass

    public static class EditHotMalClass implements HttpRequestableV2 {

        /**
         * Both serializers read arg.mUser, so the user must be set on this argument before
         * getHttpRequestArgs runs.
         */
        private EditHotMalClassArg mArg;

        public EditHotMalClass(EditHotMalClassArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches build the same JSON: Version, the base fields, then UserToken and
            // UserId from the argument's user. The output therefore does not depend on
            // isOwnerSide.
            JsonSerializer<EditHotMalClassArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditHotMalClassArg>() {
                    @Override
                    public JsonElement serialize(EditHotMalClassArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        // Every serializer in this class writes the same fixed Version value
                        // before the base fields.
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditHotMalClassArg>() {
                    @Override
                    public JsonElement serialize(EditHotMalClassArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", arg.mUser.getUserToken());
                        object.addProperty("UserId", arg.mUser.getUserId());
                        return object;
                    }
                };
            }
            // The adapter is registered for the argument class, so Gson uses it instead of
            // reflecting over the argument's fields. serializeNulls writes a null secret or estate
            // id as JSON null instead of dropping the key. disableHtmlEscaping leaves characters
            // such as < and & as they are in the string.
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(EditHotMalClassArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The whole body travels as a single request parameter named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "EditHotMalClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "HotMalClass編輯或更改";
        }

    }

    /**
     * Argument for EditHotMalClass; the constructor's string is not kept, so its only state is the
     * user.
     */
    public static class EditHotMalClassArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public EditHotMalClassArg(String getHisStr) {
        }

        /**
         * Must run before the requester serializes, or arg.mUser.getUserToken() throws a
         * NullPointerException.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    // endregion

    // region DeleteHotMalClass

    public static class DeleteHotMalClass implements HttpRequestableV2 {
        private DeleteHotMalClassArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Converts the caller's locale to a language id once, at construction, through the locale
         * overload of getLanguageId.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteHotMalClassArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteHotMalClass(languageId, arg);
        }

        /**
         * Stores the given language id. The JSON body still takes its Language field from the
         * module's mode through setBaseArguments.
         */
        public DeleteHotMalClass(int language, DeleteHotMalClassArg arg) {
            this.mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Neither branch reads the argument, so a delete body holds only Version and the base
            // fields.
            JsonSerializer<DeleteHotMalClassArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteHotMalClassArg>() {
                    @Override
                    public JsonElement serialize(DeleteHotMalClassArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteHotMalClassArg>() {
                    @Override
                    public JsonElement serialize(DeleteHotMalClassArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        return object;
                    }
                };
            }
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(DeleteHotMalClassArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "DeleteHotMalClass";

        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "HotMalClass删除";
        }

    }

    public static class DeleteHotMalClassArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteHotMalClassArg(String getHisStr) {
        }

    }

    // endregion

    // region Upload/EditHotMalClass

    public static class UploadHotMalClass implements HttpRequestableV2 {

        /**
         * Wraps the argument as it is; language is taken from the module during serialization
         * rather than from a locale.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadHotMalClassArg mArg) {
            return new UploadHotMalClass(mArg);
        }
        private final UploadHotMalClassArg mArg;

        public UploadHotMalClass(UploadHotMalClassArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version and the base fields and nothing from the argument
            // itself.
            JsonSerializer<UploadHotMalClassArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadHotMalClassArg>() {
                    @Override
                    public JsonElement serialize(UploadHotMalClassArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadHotMalClassArg>() {
                    @Override
                    public JsonElement serialize(UploadHotMalClassArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        return object;
                    }
                };
            }
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(UploadHotMalClassArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "UploadHotMalClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "HotMalClass新增或编辑";
        }

    }

    /**
     * Keeps the id given at construction and a user exposed through getUser.
     */
    public static class UploadHotMalClassArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private final String mHotMalClassId;

        public UploadHotMalClassArg(String HouseSubscribeId) {
            this.mHotMalClassId = HouseSubscribeId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    // endregion

    // region GetHotMalClassDetail

    public static class GetHotMalClassDetail implements HttpRequestableV2 {

        /**
         * Builds the requester from the argument alone; language again comes from the module at
         * serialization time.
         */
        public static HttpRequestable newInstance(Locale locale, GetHotMalClassDetailArg arg) {
            return new GetHotMalClassDetail(arg);
        }

        private GetHotMalClassDetailArg mArg;

        public GetHotMalClassDetail(GetHotMalClassDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As with delete and upload, the body is Version plus the base fields whichever side
            // the module is on.
            JsonSerializer<GetHotMalClassDetailArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetHotMalClassDetailArg>() {
                    @Override
                    public JsonElement serialize(GetHotMalClassDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetHotMalClassDetailArg>() {
                    @Override
                    public JsonElement serialize(GetHotMalClassDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        return object;
                    }
                };
            }
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(GetHotMalClassDetailArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            // Shares this method name with GetMultiHotMalClassList.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "HotMalClass单个详情";
        }

    }

    public static class GetHotMalClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mHotMalClassId;

        public GetHotMalClassDetailArg(String HouseSubscribeId) {
            this.mHotMalClassId = HouseSubscribeId;
        }

        public String getHotMalClassId() {
            return mHotMalClassId;
        }

        /**
         * Returns the same id as getHotMalClassId, giving the data manager's interface a generic
         * handle to it.
         */
        @Override
        public String getIdStr() {
            return mHotMalClassId;
        }

    }

    // endregion

    // region GetHotMalClassDetail4Editing

    public static class GetHotMalClassDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        /**
         * The flag reported by isLocalAdditionBuzObj is fixed at construction; mIsSaveLocalInDisk
         * gets no value here.
         */
        public GetHotMalClassDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false, since the field is reset to false on every call before being
         * returned.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            this.mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    // endregion

    // region GetHotMalClassList

    public static class GetHotMalClassList implements HttpRequestableV2 {

        public static HttpRequestable newInstance(Locale locale, GetHotMalClassListArg arg) {
            return new GetHotMalClassList(arg);
        }

        private GetHotMalClassListArg mArg;

        public GetHotMalClassList(GetHotMalClassListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requesters there is no side check. The single serializer adds
            // UserToken and UserId after the base fields, so setUser must have been called on the
            // argument first.
            JsonSerializer<GetHotMalClassListArg> serializer;
            serializer = new JsonSerializer<GetHotMalClassListArg>() {
                @Override
                public JsonElement serialize(GetHotMalClassListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", arg.mUser.getUserToken());
                    object.addProperty("UserId", arg.mUser.getUserId());

                    return object;
                }
            };
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(GetHotMalClassListArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionKeyWordList";
        }

        @Override
        public String getTypeTag() {
            // Returns text listing four response fields with their types, one per line, for the
            // request layer to read through getTypeTag.
            String typeTag = " MalfunctionKeyWordId：long 對應ID\n" +
                    "     Name：string 名稱\n" +
                    "     TypeItemClassId：long 类型ID\n" +
                    "     CategoryItemClassId：long 分类ID\n\n";
            return typeTag;
        }

        @Override
        public String getMethodDescription() {
            // Gives the purpose and the JsonData parameter names as text. It is only returned as a
            // value and does not shape the body, which the serializer above builds.
            String description = "1、作用：獲取报事关键词列表\n\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     DeviceInfo：\n" +
                    "     Version：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     }";
            return description;
        }

    }


    /**
     * Carries only the user, which setUser must supply before getHttpRequestArgs runs.
     */
    public static class GetHotMalClassListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private UserInterface mUser;

        public GetHotMalClassListArg() {

        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    // endregion

    // region GetMultiHotMalClassList
    public static class GetMultiHotMalClassList extends MultiPageRequesterV2 {

        /**
         * Starts paging at page 1 with a fixed start tag and hands the argument through; the
         * locale is not consulted here.
         */
        public static MutiPageRequester getInstance(GetHotMalClassMultiListArg arg, Locale locale) {
            return new GetMultiHotMalClassList("2015-08-01T00:00:00", 1, arg);
        }

        private GetHotMalClassMultiListArg mArg;

        public GetMultiHotMalClassList(String startTag, int page, GetHotMalClassMultiListArg arg) {
            // The base class takes page before startTag, the reverse of this constructor's order.
            // The serializers read them back through getStartTag and getPage.
            super(page, startTag);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches add CurrentServerTime from getStartTag and page from getPage after the
            // base fields. The built body therefore carries the paging position, for example page
            // 1 on the first request from getInstance.
            JsonSerializer<GetHotMalClassMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetHotMalClassMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetHotMalClassMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("CurrentServerTime", getStartTag());
                        object.addProperty("page", getPage());

                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetHotMalClassMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetHotMalClassMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("CurrentServerTime", getStartTag());
                        object.addProperty("page", getPage());

                        return object;
                    }
                };
            }
            // The serialized JSON is not sent; only the fixed arguments below are.
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(GetHotMalClassMultiListArg.class, serializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // ClientType 2 matches the value setBaseArguments writes, and Language comes from the
            // module's mode as in the other requests. Neither the page nor the start tag is among
            // these three arguments.
            return new RequestArg[]{new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId())
            };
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
            return "HotMalClass多页加载";
        }

    }

    /**
     * Keeps the id passed at construction, readable through getHotMalClassId. The paged serializer
     * does not write it into the body.
     */
    public static class GetHotMalClassMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mHotMalClassId;

        public GetHotMalClassMultiListArg(String HouseCaseId) {
            this.mHotMalClassId = HouseCaseId;
        }

        public String getHotMalClassId() {
            return mHotMalClassId;
        }

    }

    // endregion

}
