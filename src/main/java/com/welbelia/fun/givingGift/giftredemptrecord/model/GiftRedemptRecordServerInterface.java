/*
 * Builds the JSON request objects for the gift redemption record server calls: edit, delete,
 * upload, detail, single-page list and multi-page list. Each call pairs an argument holder, which
 * the data manager passes in, with a request class that implements the project's HTTP request
 * interfaces. When getHttpRequestArgs runs, the request class picks a Gson serializer based on
 * isOwnerSide(). It then writes Version, the shared base fields from setBaseArguments and any
 * call-specific fields into one object, and returns that object as a single "JsonData" argument.
 * The base fields are read from the GiftRedemptRecordModule and GivingGiftModule singletons at
 * serialization time, so those modules must be set up before any request is built.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.givingGift.GivingGiftModule;
import com.welbelia.fun.givingGift.giftredemptrecord.GiftRedemptRecordModule;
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
 * The static helpers below are private and shared by every nested request class; each one reads
 * its module singleton again on every call rather than caching a value.
 */
public class GiftRedemptRecordServerInterface {

    /**
     * Hands the locale to SysRes.chooseContentAccordingToLanguageMode together with the three
     * candidate ids 3, 2 and 1; SysRes decides which id matches the locale, and the result is sent
     * as the "Language" field.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2,1);
    }


    /**
     * Read fresh on every call, so a change of side in the module affects the next serializer that
     * getHttpRequestArgs picks.
     */
    private static boolean isOwnerSide() {
        return GiftRedemptRecordModule.getInstance().isOwnerSide();
    }

    /**
     * Follows the module's server option object at each call, so the module must already hold that
     * option when a request is serialized.
     */
    private static String getMasterSecret() {
        return GiftRedemptRecordModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's language mode rather than a locale supplied by the caller, so requests
     * built through newInstance(locale, ...) may still send a Language based on the module's
     * setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(GiftRedemptRecordModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(GiftRedemptRecordModule.getInstance().getContext());
    }


    private static String getAppMerchantId() {
        return GivingGiftModule.getInstance().getAppMerchantId();
    }

    private static String getAppEstateId() {
        return GiftRedemptRecordModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the six fields every call shares; ClientType is always the literal 2. Each serializer
     * calls this right after adding Version, and because Gson's JsonObject keeps insertion order,
     * the output starts with Version followed by MasterSecret, AppEstateId, AppMerchantId,
     * DeviceInfo, ClientType and Language.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }



    /**
     * string EditGiftRedemptRecord(string JsonData)
     * 作用：禮品兌換記錄編輯或更改
     *
     * 参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * AppMerchantId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * UserId：
     * }
     */

    public static class EditGiftRedemptRecordArg implements
            BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Provides UserToken and UserId to the serializer; setUser must run before
         * getHttpRequestArgs, because the serializer dereferences mUser directly and would throw a
         * NullPointerException if it is null.
         */
        private UserInterface mUser;

        public EditGiftRedemptRecordArg(String giftRedemptRecordId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Sends the server method "EditGiftRedemptRecord"; the payload holds only the base fields plus
     * the user's token and id.
     */
    public static class EditGiftRedemptRecord implements HttpRequestableV2 {
        private EditGiftRedemptRecordArg mArg;

        public EditGiftRedemptRecord(EditGiftRedemptRecordArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditGiftRedemptRecordArg> jsonSerializer;
            // Both branches add the same fields, so the edit payload does not change with the
            // owner side.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditGiftRedemptRecordArg>() {
                    @Override
                    public JsonElement serialize(EditGiftRedemptRecordArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", param.mUser.getUserToken());
                        jsonObject.addProperty("UserId", param.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditGiftRedemptRecordArg>() {
                    @Override
                    public JsonElement serialize(EditGiftRedemptRecordArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", param.mUser.getUserToken());
                        jsonObject.addProperty("UserId", param.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            // The registered adapter replaces Gson's default reflection, so only the fields the
            // serializer adds appear. serializeNulls keeps properties whose value is null (for
            // example a null UserToken) as JSON null instead of dropping them, and
            // disableHtmlEscaping leaves characters such as '<', '>', '&' and '=' unescaped in the
            // string.
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(EditGiftRedemptRecordArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            // The server receives the whole payload as one string parameter called JsonData rather
            // than as separate form fields.
            RequestArg[] output = {new RequestArg("JsonData", jsonStr)};
            return output;
        }

        @Override
        public String getTypeTag() {
            // No type tag is given for this call, so null is returned.
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditGiftRedemptRecord";
        }

        @Override
        public String getMethodDescription() {
            return "GiftRedemptRecord編輯或更改";
        }
    }

    public static class DeleteGiftRedemptRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteGiftRedemptRecordArg(String giftRedemptRecordId) {
        }
    }

    /**
     * Sends "DeleteGiftRedemptRecord" with a payload made up of Version "1.0.0" and the base
     * fields only.
     */
    public static class DeleteGiftRedemptRecord implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private DeleteGiftRedemptRecordArg mArg;
        private int Language;
        /**
         * Converts the caller's locale to a language id with getLanguageId(locale) and passes that
         * id to the constructor.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteGiftRedemptRecordArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteGiftRedemptRecord(languageId, arg);
        }

        /**
         * Stores the argument holder and the language id; the serializer below builds its JSON
         * from setBaseArguments, whose Language field comes from the module.
         */
        public DeleteGiftRedemptRecord(int languageId, DeleteGiftRedemptRecordArg arg) {
            mArg = arg;
            Language = languageId;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteGiftRedemptRecordArg> jsonSerializer;
            // Both branches write the same Version and base fields.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteGiftRedemptRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteGiftRedemptRecordArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteGiftRedemptRecordArg>() {
                    @Override
                    public JsonElement serialize(DeleteGiftRedemptRecordArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // Uses the same Gson setup as the other calls: a custom adapter, nulls kept and HTML
            // escaping off.
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(DeleteGiftRedemptRecordArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            RequestArg[] output = {new RequestArg("JsonData", jsonStr)};
            return output;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteGiftRedemptRecord";
        }

        @Override
        public String getMethodDescription() {
            return "GiftRedemptRecord删除";
        }
    }

    /**
     * Holds the record id and a user reference for an upload; the upload serializer writes neither
     * of them into the payload.
     */
    public static class UploadGiftRedemptRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private final String mGiftRedemptRecordId;
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        public UploadGiftRedemptRecordArg(String giftRedemptRecordId) {
            mGiftRedemptRecordId = giftRedemptRecordId;
        }
    }

    /**
     * Sends "UploadGiftRedemptRecord"; the description text calls it add-or-edit.
     */
    public static class UploadGiftRedemptRecord implements HttpRequestableV2 {

        private final UploadGiftRedemptRecordArg mArg;

        public UploadGiftRedemptRecord(UploadGiftRedemptRecordArg arg) {

            mArg = arg;
        }

        /**
         * Wraps the argument holder in a new request object.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadGiftRedemptRecordArg arg) {
            return new UploadGiftRedemptRecord(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadGiftRedemptRecordArg> jsonSerializer;
            // The owner-side and other-side serializers produce the same Version "1.0.0" plus base
            // fields.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadGiftRedemptRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadGiftRedemptRecordArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadGiftRedemptRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadGiftRedemptRecordArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }


            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(UploadGiftRedemptRecordArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            RequestArg[] output = {new RequestArg("JsonData", jsonStr)};
            return output;

        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadGiftRedemptRecord";
        }

        @Override
        public String getMethodDescription() {
            return "GiftRedemptRecord新增或编辑";
        }

    }


    /**
     * Tells the data manager how to treat an object that is being edited: whether it is a locally
     * added object, and whether to save it to disk.
     */
    public static class GetGiftRedemptRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * The flag comes only from this constructor and is returned unchanged by
         * isLocalAdditionBuzObj.
         */
        public GetGiftRedemptRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Sets the field to false before returning it, so this method returns false whatever
            // the field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


    /**
     * Carries the record id, the QR code and the user for a detail lookup; getIdStr and
     * getGiftRedemptRecordId both return the same id.
     */
    public static class GetGiftRedemptRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mGiftRedemptRecordId;

        /**
         * Public and settable through setUser; the detail serializers read its token and id, so it
         * must be non-null by the time the request is serialized.
         */
        public UserInterface mUser;

        public String getGiftRedemptRecordId() {
            return mGiftRedemptRecordId;
        }

        /**
         * Only the non-owner serializer reads this value; the owner-side payload leaves it out.
         */
        private final String QRCode;
        public GetGiftRedemptRecordDetailArg(String giftRedemptRecordId,String qrCode) {
            mGiftRedemptRecordId = giftRedemptRecordId;
            QRCode=qrCode;
        }


        @Override
        public String getIdStr() {
            return mGiftRedemptRecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Sends "GetGiftRedemptRecordDetails". On the owner side the request uses Version "1.0.0" and
     * looks the record up by id; on the other side it uses Version "2.0.0" and adds the QR code.
     */
    public static class GetGiftRedemptRecordDetail implements HttpRequestableV2 {
        private GetGiftRedemptRecordDetailArg mArg;

        public GetGiftRedemptRecordDetail(GetGiftRedemptRecordDetailArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetGiftRedemptRecordDetailArg arg) {
            return new GetGiftRedemptRecordDetail( arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetGiftRedemptRecordDetailArg> jsonSerializer;
            // For example, on the owner side with id "15" the payload is Version "1.0.0", the base
            // fields, UserToken, UserId and GiftRedemptRecordId "15", with no QRCode key.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetGiftRedemptRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetGiftRedemptRecordDetailArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", param.mUser.getUserToken());
                        jsonObject.addProperty("UserId", param.mUser.getUserId());
                        // The id is added as the string stored in the argument, so the JSON value
                        // is a quoted string.
                        jsonObject.addProperty("GiftRedemptRecordId", param.mGiftRedemptRecordId);
                        return jsonObject;
                    }
                };
            } else {
                // Version 2.0.0 looks the record up by its QR code
                jsonSerializer = new JsonSerializer<GetGiftRedemptRecordDetailArg>() {
                    @Override
                    public JsonElement serialize(GetGiftRedemptRecordDetailArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        // Here the side decides the version, and with it the fields the response
                        // carries, which the type tag below lists.
                        jsonObject.addProperty("Version", "2.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", param.mUser.getUserToken());
                        jsonObject.addProperty("UserId", param.mUser.getUserId());
                        jsonObject.addProperty("GiftRedemptRecordId", param.mGiftRedemptRecordId);
                        // If the argument was built with a null qrCode, serializeNulls makes the
                        // payload contain "QRCode":null rather than dropping the key.
                        jsonObject.addProperty("QRCode", param.QRCode);
                        return jsonObject;
                    }
                };
            }

            // Gson produces the JsonData string from whichever serializer was chosen above.
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetGiftRedemptRecordDetailArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            RequestArg[] output = {new RequestArg("JsonData", jsonStr)};
            return output;
        }

        @Override
        public String getTypeTag() {
            // Returns a text describing the response: a StateCode integer and a StateMsg string,
            // the same fields as GetGiftRedemptRecordList, plus Building, Floor and Unit when
            // Version is 2.0.0.
            return "3、返回值：\n" +
                    "     * StateCode：int, 状态码\n" +
                    "     * StateMsg：string 状态信息\n" +
                    "     * -------------------------------------------------------------------------------------\n" +
                    "     * 與GetGiftRedemptRecordList一致\n" +
                    "     *\n" +
                    "     * 另外，當version=2.0.0時返回：\n" +
                    "     * Building \n" +
                    "     * Floor\n" +
                    "     * Unit ";
        }

        @Override
        public String getMethodName() {
            // The server method name has a trailing "s" that the class name lacks; it must match
            // the server's method exactly.
            return "GetGiftRedemptRecordDetails";
        }

        @Override
        public String getMethodDescription() {
            // Returns the parameter documentation for this call; it says Version 2.0.0 means
            // lookup by scanned code, the record id is 0 in that case, and QRCode is then
            // required.
            return "五、string GetGiftRedemptRecordDetails(string JsonData)\n" +
                    "     * 1、作用：禮品兌換詳情\n" +
                    "     *\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * AppMerchantId：\n" +
                    "     * Version：2.0.0 為2.0.0時，掃碼獲取信息\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserToken：\n" +
                    "     *\n" +
                    "     * GiftRedemptRecordId：long 記錄ID 當version=2.0.0 為0\n" +
                    "     * QRCode：string 禮品兌換二維碼 當version=2.0.0必須";

        }
    }

    /**
     * Has no fields; its serializer writes only Version and the base fields, so the single-page
     * list request sends no user, page or filter values.
     */
    public static class GetGiftRedemptRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetGiftRedemptRecordList implements HttpRequestableV2 {
        private GetGiftRedemptRecordListArg mArg;

        public GetGiftRedemptRecordList(GetGiftRedemptRecordListArg arg) {
            this.mArg = arg;
        }

        /**
         * Ignores the locale and wraps the argument holder in a new request object.
         */
        public static HttpRequestable newInstance(Locale locale, GetGiftRedemptRecordListArg arg) {
            return new GetGiftRedemptRecordList( arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetGiftRedemptRecordListArg> jsonSerializer;
            // Both branches send the same payload.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetGiftRedemptRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftRedemptRecordListArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetGiftRedemptRecordListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftRedemptRecordListArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetGiftRedemptRecordListArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            RequestArg[] output = {new RequestArg("JsonData", jsonStr)};
            return output;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetGiftRedemptRecordList";
        }

        @Override
        public String getMethodDescription() {
            // The description marks this as the single-page load; GetMultiGiftRedemptRecordList
            // below calls the same server method with paging fields.
            return "GiftRedemptRecord单页加载";
        }
    }
    /**
     * Carries the user for the paged list; its record id has a getter, but the paged serializer
     * does not send it.
     */
    public static class GetGiftRedemptRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mGiftRedemptRecordId;

        public UserInterface mUser;

        public String getGiftRedemptRecordId() {
            return mGiftRedemptRecordId;
        }

        public GetGiftRedemptRecordMultiListArg(String giftRedemptRecordId) {
            mGiftRedemptRecordId = giftRedemptRecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    /**
     * The page number and start tag are kept by MultiPageRequesterV2, and getPage and getStartTag
     * read them back when each page's payload is serialized.
     */
    public static class GetMultiGiftRedemptRecordList extends MultiPageRequesterV2 {
        private GetGiftRedemptRecordMultiListArg mArg;

        /**
         * The order is startTag then page here, but the superclass constructor takes page then
         * startTag, so the arguments are swapped when passed on.
         */
        public GetMultiGiftRedemptRecordList(String startTag, int page, GetGiftRedemptRecordMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetGiftRedemptRecordMultiListArg arg,
                                                    Locale locale) {
            // Starts paging at page 1 with a fixed start tag; that tag goes out as
            // CurrentServerTime on the first request.
            return new GetMultiGiftRedemptRecordList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetGiftRedemptRecordMultiListArg> jsonSerializer;
            // Both branches add the same fields in the same order.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetGiftRedemptRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftRedemptRecordMultiListArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The start tag and page come from the superclass when serialization runs,
                        // so a requester the superclass has advanced sends its current page, not
                        // the initial 1.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        // setUser must have been called on the argument; a null mUser makes this
                        // line throw a NullPointerException.
                        jsonObject.addProperty("UserToken", param.mUser.getUserToken());
                        jsonObject.addProperty("UserId", param.mUser.getUserId());
                        // The activity id is taken from GivingGiftModule when the request is
                        // serialized, not from the argument holder, so each page sends whatever
                        // activity is current then.
                        jsonObject.addProperty("GiftActivityId", GivingGiftModule.getInstance().getGiftActivityId());

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetGiftRedemptRecordMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftRedemptRecordMultiListArg param,
                                                 Type type, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", param.mUser.getUserToken());
                        jsonObject.addProperty("UserId", param.mUser.getUserId());
                        jsonObject.addProperty("GiftActivityId", GivingGiftModule.getInstance().getGiftActivityId());

                        return jsonObject;
                    }
                };
            }

            // Same Gson setup as the other calls, so a null token or activity id is sent as JSON
            // null.
            String jsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetGiftRedemptRecordMultiListArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            RequestArg[] output = {new RequestArg("JsonData", jsonStr)};
            return output;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // The same server method as the single-page list; only the payload, which adds
            // CurrentServerTime, page, user and GiftActivityId, differs.
            return "GetGiftRedemptRecordList";
        }

        @Override
        public String getMethodDescription() {
            // Returns the parameter documentation for the list call. It names CurrentServerTime
            // and page but does not mention the GiftActivityId, UserId or AppMerchantId fields the
            // serializer also sends.
            return "四、string GetGiftRedemptRecordList(string JsonData)\n" +
                    "     1、作用：禮品兌換記錄\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     AppMerchantId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     CurrentServerTime\n" +
                    "     page\n" +
                    "\n" +
                    "     }";
        }
    }

}
