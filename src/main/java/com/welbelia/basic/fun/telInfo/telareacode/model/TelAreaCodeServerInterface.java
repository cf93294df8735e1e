/*
 * Builds request descriptors for the telephone area code calls (edit, delete, upload, single
 * detail, one-shot list and paged list) in a shape the surrounding request framework consumes.
 * Each requester turns its argument object into one JsonData request argument by registering a
 * hand-written Gson serializer for that argument class. Every serializer writes "Version" first
 * and then the shared fields from setBaseArguments, which reads merchant, estate, secret, device
 * and language values from the TelAreaCodeModule singleton at the moment of serialization. The
 * edit request adds the user's token and id, and the paged list adds its start tag and page
 * number. The Arg classes implement BaseBuzObjDataManager argument interfaces, and the serializers
 * take little or nothing from them.
 */
package com.welbelia.basic.fun.telInfo.telareacode.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.telInfo.telareacode.TelAreaCodeModule;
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
 * Keeps no state of its own; every nested type is static and shares the private helpers below, so
 * each request reflects module state at the time it is serialized.
 */
public class TelAreaCodeServerInterface {

    /**
     * Edit request; unlike the other requesters, its JSON also carries the user's token and id
     * taken from the argument.
     */
    static public class EditTelAreaCode implements HttpRequestableV2 {
        /**
         * Set once in the constructor and serialized again on every getHttpRequestArgs call.
         */
        private EditTelAreaCodeArg mArg;

        public EditTelAreaCode(EditTelAreaCodeArg arg) {

            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditTelAreaCode";
        }

        @Override
        public String getMethodDescription() {
            return "TelAreaCode編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<EditTelAreaCodeArg> ser;
            // The side is checked on each call, so a module that switches side between calls gets
            // the matching serializer the next time.
            if (isOwnerSide()) {
                ser = new JsonSerializer<EditTelAreaCodeArg>() {
                    @Override
                    public JsonElement serialize(
                            EditTelAreaCodeArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        // Written before the base fields; JsonObject keeps insertion order, so
                        // "Version" leads the output, for example
                        // {"Version":"1.0.0","AppMerchantId":...}.
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);
                        // Requires setUser to have been called with a non-null user before
                        // serialization; otherwise this dereference throws NullPointerException.
                        tree.addProperty("UserToken", arg.mUser.getUserToken());
                        tree.addProperty("UserId", arg.mUser.getUserId());

                        return tree;
                    }
                };
            } else {
                // The non-owner branch writes the same keys in the same order as the owner branch
                // above.
                ser = new JsonSerializer<EditTelAreaCodeArg>() {
                    @Override
                    public JsonElement serialize(
                            EditTelAreaCodeArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);
                        tree.addProperty("UserToken", arg.mUser.getUserToken());
                        tree.addProperty("UserId", arg.mUser.getUserId());

                        return tree;
                    }
                };
            }
            // Gson routes toJson(mArg) through the registered serializer, so only the keys added
            // in the tree are sent. serializeNulls keeps keys whose value is null (for example a
            // missing token) as JSON null instead of dropping them, and disableHtmlEscaping leaves
            // characters such as < > & = ' unescaped. If mArg is null, Gson emits the text null
            // without calling the serializer.
            String json = new GsonBuilder()
                    .registerTypeAdapter(EditTelAreaCodeArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole payload travels as one argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this request.
            return null;
        }
    }

    /**
     * Passes three candidate ids to SysRes, which picks one according to the given locale; the
     * mapping from locale to candidate lives in SysRes.
     */
    private static Integer getLanguageId(Locale locale) {
        final Integer languageId;
        languageId = SysRes.chooseContentAccordingToLanguageMode(
                locale, 3, 2, 1);
        return languageId;
    }


    /**
     * Delegates to the module singleton, so getInstance must already return a configured module
     * whenever a serializer is chosen.
     */
    private static boolean isOwnerSide() {
        return TelAreaCodeModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's background server option on each call; no value is cached here.
     */
    private static String getMasterSecret() {
        return TelAreaCodeModule.getInstance().getBgServerOption()
                .getMasterSecret();
    }

    /**
     * Resolves the module's current language mode through the Locale overload above, so a language
     * change in the module affects the next request built.
     */
    private static Integer getLanguageId() {
        return getLanguageId(TelAreaCodeModule.getInstance()
                .getLanguageMode());
    }

    /**
     * Device description produced by SysRes from the module's context.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(TelAreaCodeModule.getInstance()
                .getContext());
    }

    /**
     * Both estate ids come from the module's current estate object, which therefore must be set
     * before any request is serialized.
     */
    private static String getAppEstateId() {
        return TelAreaCodeModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return TelAreaCodeModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Shared by every serializer in this class, so adding or renaming a key here changes the
     * payload of all seven requests at once. Values are looked up fresh on each call.
     */
    private static void setBaseArguments(JsonObject tree) {
        tree.addProperty("AppMerchantId", getAppMerchantId());
        tree.addProperty("MasterSecret", getMasterSecret());
        tree.addProperty("AppEstateId", getAppEstateId());
        tree.addProperty("DeviceInfo", getDeviceInfoStr());
        // Written as a JSON number, not a string.
        tree.addProperty("ClientType", 2);
        tree.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for the edit request; its only serialized content is the user given through
     * setUser.
     */
    public static class EditTelAreaCodeArg implements
            BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditTelAreaCodeArg(String TelAreaCodeId) {

        }

        /**
         * Must be called before the owning EditTelAreaCode is serialized, because the serializer
         * reads this user's token and id.
         */
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Delete request; its payload holds only "Version" and the base fields.
     */
    static public class DeleteTelAreaCode implements HttpRequestableV2 {
        private DeleteTelAreaCodeArg mArg;

        public DeleteTelAreaCode(int mLanguage, DeleteTelAreaCodeArg arg) {
            mArg = arg;
            Language = mLanguage;
        }

        /**
         * Converts the locale into a language id through getLanguageId before constructing the
         * request.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteTelAreaCodeArg arg) {
            final int languageId = getLanguageId(locale);
            return new DeleteTelAreaCode(languageId, arg);
        }

        @Override
        public String getMethodName() {
            return "DeleteTelAreaCode";
        }

        @Override
        public String getMethodDescription() {
            return "TelAreaCode删除";
        }

        /**
         * Holds the language id passed to the constructor; the serialized "Language" value comes
         * from setBaseArguments instead.
         */
        private int Language;
        private String userId;
        private String UserToken;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<DeleteTelAreaCodeArg> ser;
            // Both branches build a tree with only "Version" plus the base fields; nothing is read
            // from the argument object.
            if (isOwnerSide()) {
                ser = new JsonSerializer<DeleteTelAreaCodeArg>() {
                    @Override
                    public JsonElement serialize(
                            DeleteTelAreaCodeArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            } else {
                ser = new JsonSerializer<DeleteTelAreaCodeArg>() {
                    @Override
                    public JsonElement serialize(
                            DeleteTelAreaCodeArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            }
            // Same Gson setup as the edit request, so null base values are kept and HTML
            // characters are not escaped.
            String json = new GsonBuilder()
                    .registerTypeAdapter(DeleteTelAreaCodeArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries no state; it exists to satisfy the delete-argument interface, and the serializer
     * reads nothing from it.
     */
    public static class DeleteTelAreaCodeArg implements
            BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteTelAreaCodeArg(String TelAreaCodeId) {

        }
    }

    /**
     * Upload request; the argument is final, so one instance always serializes the same argument.
     */
    public static class UploadTelAreaCode implements HttpRequestableV2 {
        private final UploadTelAreaCodeArg mArg;

        public UploadTelAreaCode(UploadTelAreaCodeArg arg) {
            mArg = arg;
        }

        /**
         * The locale is not used; the request is built from the argument alone.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadTelAreaCodeArg arg) {

            return new UploadTelAreaCode(arg);
        }

        @Override
        public String getMethodName() {
            return "UploadTelAreaCode";
        }

        @Override
        public String getMethodDescription() {
            return "TelAreaCode新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<UploadTelAreaCodeArg> ser;
            // As with delete, the JSON holds only "Version" and the base fields.
            if (isOwnerSide()) {
                ser = new JsonSerializer<UploadTelAreaCodeArg>() {
                    @Override
                    public JsonElement serialize(
                            UploadTelAreaCodeArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            } else {
                ser = new JsonSerializer<UploadTelAreaCodeArg>() {
                    @Override
                    public JsonElement serialize(
                            UploadTelAreaCodeArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(UploadTelAreaCodeArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Upload argument; the id is stored and the user can be read back through getUser, but the
     * upload serializer reads neither.
     */
    public static class UploadTelAreaCodeArg implements
            BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mTelAreaCodeId;

        public UploadTelAreaCodeArg(String mTelAreaCodeId) {
            this.mTelAreaCodeId = mTelAreaCodeId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Single-detail request; the payload again consists of "Version" and the base fields only.
     */
    public static class GetTelAreaCodeDetail implements HttpRequestableV2 {
        private GetTelAreaCodeDetailArg mArg;

        public GetTelAreaCodeDetail(GetTelAreaCodeDetailArg arg) {
            mArg = arg;
        }

        /**
         * Locale is accepted for a uniform factory signature but not used.
         */
        public static HttpRequestable newInstance(Locale locale, GetTelAreaCodeDetailArg arg) {

            return new GetTelAreaCodeDetail(arg);
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "TelAreaCode单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<GetTelAreaCodeDetailArg> ser;
            if (isOwnerSide()) {
                ser = new JsonSerializer<GetTelAreaCodeDetailArg>() {
                    @Override
                    public JsonElement serialize(
                            GetTelAreaCodeDetailArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            } else {
                ser = new JsonSerializer<GetTelAreaCodeDetailArg>() {
                    @Override
                    public JsonElement serialize(
                            GetTelAreaCodeDetailArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetTelAreaCodeDetailArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Detail argument; the id given at construction is immutable.
     */
    public static class GetTelAreaCodeDetailArg implements
            BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mTelAreaCodeId;

        public GetTelAreaCodeDetailArg(String mTelAreaCodeId) {
            this.mTelAreaCodeId = mTelAreaCodeId;

        }

        public String getTelAreaCodeId() {
            return mTelAreaCodeId;
        }

        /**
         * Satisfies the interface by returning the same id as getTelAreaCodeId, so callers going
         * through either method see one value.
         */
        @Override
        public String getIdStr() {
            return mTelAreaCodeId;
        }
    }

    /**
     * Paged list requester; page number and start tag live in the MultiPageRequesterV2 base rather
     * than in this class.
     */
    public static class GetMultiTelAreaCodeList extends
            MultiPageRequesterV2 {


        private GetTelAreaCodeMultiListArg mArg;


        /**
         * The base constructor takes the page before the tag, the reverse of this constructor's
         * parameter order.
         */
        public GetMultiTelAreaCodeList(String startTag, int page, GetTelAreaCodeMultiListArg arg) {
            super(page, startTag);
            mArg = arg;

        }

        /**
         * Starts every paged load at page 1 with a fixed start tag; the locale is ignored.
         */
        public static MutiPageRequester getInstance(final GetTelAreaCodeMultiListArg arg, final Locale locale) {
            return new GetMultiTelAreaCodeList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            return "GetTelAreaCode";
        }

        @Override
        public String getMethodDescription() {
            return "TelAreaCode多页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<GetTelAreaCodeMultiListArg> ser;
            if (isOwnerSide()) {
                ser = new JsonSerializer<GetTelAreaCodeMultiListArg>() {
                    @Override
                    public JsonElement serialize(
                            GetTelAreaCodeMultiListArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);
                        // Start tag and page are read from the base at serialization time, so the
                        // request sends whatever values the base holds when getHttpRequestArgs
                        // runs, for example page 1 on the first call after getInstance.
                        tree.addProperty("CurrentServerTime", getStartTag());
                        tree.addProperty("page", getPage());
                        return tree;
                    }
                };
            } else {
                ser = new JsonSerializer<GetTelAreaCodeMultiListArg>() {
                    @Override
                    public JsonElement serialize(
                            GetTelAreaCodeMultiListArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);
                        tree.addProperty("CurrentServerTime", getStartTag());
                        tree.addProperty("page", getPage());
                        return tree;
                    }
                };
            }
            // The argument object only selects the registered serializer; none of its fields reach
            // the JSON.
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetTelAreaCodeMultiListArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged list argument holding an immutable id, exposed through getTelAreaCodeId; the paged
     * serializer does not read it.
     */
    public static class GetTelAreaCodeMultiListArg implements
            BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mTelAreaCodeId;

        public GetTelAreaCodeMultiListArg(String mTelAreaCodeId) {
            this.mTelAreaCodeId = mTelAreaCodeId;
        }

        public String getTelAreaCodeId() {
            return mTelAreaCodeId;
        }
    }

    /**
     * Argument that tells the data manager how to treat a detail being prepared for editing.
     */
    public static class GetTelAreaCodeDetail4EditingArg
            implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * Only the local-addition flag is configurable; the disk-save flag has no setter.
         */
        public GetTelAreaCodeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always answers false: the field is overwritten before it is returned, so nothing can
         * make this true.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

    }


    /**
     * One-shot list request; unlike the paged variant it sends no start tag or page number.
     */
    public static class GetTelAreaCodeList implements HttpRequestableV2 {
        private GetTelAreaCodeListArg mArg;

        public GetTelAreaCodeList(GetTelAreaCodeListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetTelAreaCodeListArg arg) {

            return new GetTelAreaCodeList(arg);
        }

        @Override
        public String getMethodName() {
            // Names the same remote method as GetMultiTelAreaCodeList; the two differ only in the
            // paging keys they add.
            return "GetTelAreaCode";
        }

        @Override
        public String getMethodDescription() {
            // Describes the remote call and its JsonData parameters MasterSecret, Version,
            // DeviceInfo, ClientType and Language. setBaseArguments writes all of these and also
            // AppMerchantId and AppEstateId.
            return "二十三、string  GetTelAreaCode(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取電話號碼區號信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<GetTelAreaCodeListArg> ser;
            // Both sides send the same keys: "Version" followed by the base fields.
            if (isOwnerSide()) {
                ser = new JsonSerializer<GetTelAreaCodeListArg>() {
                    @Override
                    public JsonElement serialize(
                            GetTelAreaCodeListArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            } else {
                ser = new JsonSerializer<GetTelAreaCodeListArg>() {
                    @Override
                    public JsonElement serialize(
                            GetTelAreaCodeListArg arg, Type type,
                            JsonSerializationContext cxt) {
                        JsonObject tree = new JsonObject();
                        tree.addProperty("Version", "1.0.0");
                        setBaseArguments(tree);

                        return tree;
                    }
                };
            }
            String json = new GsonBuilder()
                    .registerTypeAdapter(GetTelAreaCodeListArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }

        @Override
        public String getTypeTag() {
            // Unlike the other requesters, returns descriptive text listing the response fields
            // StateCode, StateMsg and a ResultData list of AreaCode and AreaCodeName entries.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultData 【列表】\n" +
                    "-----------\n" +
                    "AreaCode：string 區號\n" +
                    "AreaCodeName ：string    名稱";
        }
    }

    /**
     * Empty argument type; the list request's payload comes entirely from module state through
     * setBaseArguments.
     */
    public static class GetTelAreaCodeListArg implements
            BaseBuzObjDataManager.GetBuzObjListArg {

    }

}
