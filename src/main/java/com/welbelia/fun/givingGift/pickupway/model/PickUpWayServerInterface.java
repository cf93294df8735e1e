/*
 * Builds the server requests that manage pick-up ways. Each nested request class is paired with an
 * argument class from BaseBuzObjDataManager. When getHttpRequestArgs is called, the request picks
 * a Gson serializer, turns its argument into a JSON object and returns that text as the single
 * JsonData request argument. Every serializer writes Version and then the shared fields from
 * setBaseArguments, which reads the secret, estate id, device info and language from the
 * PickUpWayModule singleton at that moment, so the module must be set up before any request is
 * built. getMethodName names the server method each request targets, and the multi-page list also
 * sends its start tag and page from MultiPageRequesterV2.
 */
package com.welbelia.fun.givingGift.pickupway.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.givingGift.pickupway.PickUpWayModule;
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
 * 此類封裝對 取貨方式管理 的访问，包括：
 * 1. 取貨方式列表(单页)
 * 2. 取貨方式列表(多页)
 * 3. 取貨方式详情
 * 4. 新增或编辑
 * 5. 删除
 */
public class PickUpWayServerInterface {

    /**
     * Maps a locale to one of the ids 3, 2 or 1 by handing all three to
     * SysRes.chooseContentAccordingToLanguageMode, which returns the one matching the language
     * mode; which locale gives which id is decided inside SysRes. Only DeletePickUpWay.newInstance
     * calls this overload, while the serializers use the no-argument form below.
     */
    private static Integer getLanguageId(Locale langMode){
        return SysRes.chooseContentAccordingToLanguageMode(
                langMode, 3, 2, 1);
    }

    /**
     * Chooses between the two serializers in every getHttpRequestArgs call. It is read fresh on
     * each call, so a change to the module's side applies to the next request built.
     */
    private static boolean isOwnerSide(){
        return PickUpWayModule.getInstance().isOwnerSide();
    }

    /**
     * Read from the module's server option on every call rather than kept in a field, so each body
     * carries the secret current at serialization time.
     */
    private static String getMasterSecret(){
        return PickUpWayModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so a request serialized after a language switch
     * sends the new id even if the request object was created earlier.
     */
    private static Integer getLanguageId(){
        return getLanguageId(PickUpWayModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PickUpWayModule.getInstance().getContext());
    }

    /**
     * Reads through the module's current estate each time, so the estate must be set on the module
     * before any request is serialized.
     */
    private static String getAppEstateId(){
        return PickUpWayModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields that every request body here shares. Each serializer calls this right
     * after adding Version, and JsonObject keeps insertion order, so every body starts with
     * Version, MasterSecret, AppEstateId, DeviceInfo, ClientType and Language, followed by any
     * request-specific fields. A null string value is stored as JSON null, and serializeNulls
     * keeps it in the output.
     */
    private static void setBaseArguments(JsonObject jsonObject){

        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // Fixed at 2 for every request built in this class.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());

    }

    /**
     * Argument for EditPickUpWay. The constructor ignores its parameter, and the only state is the
     * user, which setUser must supply before the request is serialized.
     */
    public static class EditPickUpWayArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

        private UserInterface mUser;

        public void setUser(UserInterface user){
            mUser = user;
        }

        public EditPickUpWayArg(String sth) {
        }
    }

    /**
     * Edit request, and the only request here whose body also carries the caller's UserToken and
     * UserId after the base fields.
     */
    public static class EditPickUpWay implements HttpRequestableV2 {

        private EditPickUpWayArg mArg;

        public EditPickUpWay(EditPickUpWayArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // == 一，將參数置入RequestArg[]中 ==

            JsonSerializer<EditPickUpWayArg> jsonSerializer;

            // Both branches build the same body: Version, the base fields, then UserToken and
            // UserId, so owner and non-owner sides currently send identical JSON.
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<EditPickUpWayArg>() {

                    @Override
                    public JsonElement serialize(EditPickUpWayArg editPickUpWayArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Dereferences mUser directly, so serializing an argument whose setUser
                        // was never called throws NullPointerException here.
                        jsonObject.addProperty("UserToken", editPickUpWayArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", editPickUpWayArg.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }
            else {

                jsonSerializer = new JsonSerializer<EditPickUpWayArg>() {

                    @Override
                    public JsonElement serialize(EditPickUpWayArg editPickUpWayArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", editPickUpWayArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", editPickUpWayArg.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            // registerTypeAdapter binds to the exact class, so the custom serializer applies only
            // when mArg's runtime class is EditPickUpWayArg itself. serializeNulls keeps
            // null-valued properties as JSON null instead of dropping them. disableHtmlEscaping
            // writes characters such as <, >, & and = in values literally rather than as unicode
            // escapes.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(EditPickUpWayArg.class, jsonSerializer);
            Gson gson = gsonBuilder.serializeNulls().disableHtmlEscaping().create();
            // Gson routes mArg through the registered serializer, so only the properties that
            // serializer added reach the text, not the argument's own fields. If mArg were null,
            // Gson would produce the text null.
            String jsonStr = gson.toJson(mArg);
            // The whole JSON text travels as one argument named JsonData, and the returned array
            // always has exactly one element.
            RequestArg jsonArg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "EditPickUpWay";
        }

        @Override
        public String getMethodDescription() {
            return "PickUpWay編輯或更改";
        }

        @Override
        public String getTypeTag() {
            // Every request class in this file returns null for the type tag.
            return null;
        }
    }

    /**
     * Carries no state because its constructor ignores the parameter, so the delete body is only
     * Version plus the base fields.
     */
    public static class DeletePickUpWayArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        public DeletePickUpWayArg(String sth) {
        }
    }

    public static class DeletePickUpWay implements HttpRequestableV2 {
        private int Language;
        private DeletePickUpWayArg mArg;
        private String UserToken;
        private String userId;

        public DeletePickUpWay(int Language,
                                DeletePickUpWayArg mArg ) {
            this.mArg = mArg;
            this.Language =Language;
        }

        /**
         * Converts curLangMode to a numeric id through getLanguageId(Locale) before constructing
         * the request around mArg.
         */
        public static HttpRequestable newInstance(Locale curLangMode,
                                                  DeletePickUpWayArg mArg ) {
            return new DeletePickUpWay(PickUpWayServerInterface.getLanguageId(curLangMode), mArg );
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // == 一，將參数置入RequestArg[]中 ==

            JsonSerializer<DeletePickUpWayArg> jsonSerializer;

            // As with editing, both branches build the same body: Version followed by the base
            // fields, with nothing taken from the argument.
            if(isOwnerSide()){

                jsonSerializer = new JsonSerializer<DeletePickUpWayArg>() {

                    @Override
                    public JsonElement serialize(DeletePickUpWayArg delPickUpWayArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            else {

                jsonSerializer = new JsonSerializer<DeletePickUpWayArg>() {

                    @Override
                    public JsonElement serialize(DeletePickUpWayArg delPickUpWayArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // Same Gson setup as the edit request. The adapter is bound to DeletePickUpWayArg
            // exactly, nulls are kept and HTML escaping is off.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(DeletePickUpWayArg.class, jsonSerializer);
            Gson gson = gsonBuilder.serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg jsonArg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "DeletePickUpWay";
        }

        @Override
        public String getMethodDescription() {
            return "PickUpWay删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds the pick-up way id given at construction and a user returned by getUser.
     */
    public static class UploadPickUpWayArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private final String mPickUpWayId;
        private UserInterface mUser;

        public UploadPickUpWayArg(String pickUpWayId) {
            mPickUpWayId = pickUpWayId;
        }

        public UserInterface getUser(){
            return mUser;
        }
    }

    public static class UploadPickUpWay implements HttpRequestableV2 {

        private final UploadPickUpWayArg mArg;

        public UploadPickUpWay(UploadPickUpWayArg arg) {
            this.mArg = arg;
        }

        /**
         * Wraps arg in a new request. The language sent is read from the module when
         * getHttpRequestArgs runs, not from curLangMode.
         */
        static public HttpRequestable newAdditionInstance(Locale curLangMode,
                                                          UploadPickUpWayArg arg) {

            UploadPickUpWay GetPickUpWayDetail = new UploadPickUpWay(arg);
            return GetPickUpWayDetail;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // == 一，將參数置入RequestArg[]中 ==

            JsonSerializer<UploadPickUpWayArg> jsonSerializer;

            // Both branches write Version and the base fields only, so the resulting body is the
            // same whichever side the module reports.
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<UploadPickUpWayArg>() {

                    @Override
                    public JsonElement serialize(UploadPickUpWayArg GetPickUpWayDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            else {
                jsonSerializer = new JsonSerializer<UploadPickUpWayArg>() {

                    @Override
                    public JsonElement serialize(UploadPickUpWayArg GetPickUpWayDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // Serializes mArg with the adapter bound to UploadPickUpWayArg, keeping nulls and
            // leaving HTML characters unescaped, and returns the text as the lone JsonData
            // argument.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(UploadPickUpWayArg.class, jsonSerializer);
            Gson gson = gsonBuilder.serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg jsonArg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "UploadPickUpWay";
        }

        @Override
        public String getMethodDescription() {
            return "PickUpWay新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Tells the data manager whether the object being edited was added locally, as given to the
     * constructor, and reports that it is never saved to disk.
     */
    public static class GetPickUpWayDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetPickUpWayDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Overwrites the flag on each call before returning it, so the result is always false
            // whatever value the field held.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Identifies one pick-up way. getIdStr and getPickUpWayId both return the same id passed to
     * the constructor, and a null id is returned as null.
     */
    public static class GetPickUpWayDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{

        private final String mPickUpWayId;

        public GetPickUpWayDetailArg(String PickUpWayId) {
            mPickUpWayId = PickUpWayId;
        }

        public String getPickUpWayId() {
            return mPickUpWayId;
        }

        @Override
        public String getIdStr() {
            return mPickUpWayId;
        }
    }

    public static class GetPickUpWayDetail implements HttpRequestableV2 {

        private GetPickUpWayDetailArg mArg;

        public GetPickUpWayDetail(GetPickUpWayDetailArg arg) {
            this.mArg = arg;
        }

        /**
         * Returns a fresh request for arg. The language in the body comes from the module at
         * serialization time rather than from curLangMode.
         */
        static public HttpRequestable newInstance(Locale curLangMode,
                                                  GetPickUpWayDetailArg arg) {

            GetPickUpWayDetail GetPickUpWayDetail = new GetPickUpWayDetail(arg);
            return GetPickUpWayDetail;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // == 一，將參数置入RequestArg[]中 ==

            JsonSerializer<GetPickUpWayDetailArg> jsonSerializer;

            // The two serializers produce the same body: Version plus the base fields.
            if(isOwnerSide()){

                jsonSerializer = new JsonSerializer<GetPickUpWayDetailArg>() {

                    @Override
                    public JsonElement serialize(GetPickUpWayDetailArg getPickUpWayDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            else {

                jsonSerializer = new JsonSerializer<GetPickUpWayDetailArg>() {

                    @Override
                    public JsonElement serialize(GetPickUpWayDetailArg getPickUpWayDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GetPickUpWayDetailArg.class, jsonSerializer);
            Gson gson = gsonBuilder.serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg jsonArg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            // The server method sent for a single detail is GetEstateList, the same name
            // GetMultiPickUpWayList returns, so only getMethodDescription tells the two apart.
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "PickUpWay单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Carries no state, so a single-page list body is only Version plus the base fields.
     */
    public static class GetPickUpWayListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public GetPickUpWayListArg() {
        }
    }

    public static class GetPickUpWayList implements HttpRequestableV2 {

        private GetPickUpWayListArg mArg;

        public GetPickUpWayList(GetPickUpWayListArg arg) {
            this.mArg = arg;
        }

        /**
         * Creates the request around arg. curLangMode is not read, because Language is filled in
         * by setBaseArguments.
         */
        static public HttpRequestable newInstance(Locale curLangMode,
                                                  GetPickUpWayListArg arg) {

            GetPickUpWayList GetPickUpWayDetail = new GetPickUpWayList(arg);
            return GetPickUpWayDetail;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // == 一，將參数置入RequestArg[]中 ==

            JsonSerializer<GetPickUpWayListArg> jsonSerializer;

            if(isOwnerSide()){

                jsonSerializer = new JsonSerializer<GetPickUpWayListArg>() {

                    @Override
                    public JsonElement serialize(GetPickUpWayListArg getPickUpWayListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }
            else {

                jsonSerializer = new JsonSerializer<GetPickUpWayListArg>() {

                    @Override
                    public JsonElement serialize(GetPickUpWayListArg getPickUpWayListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // Same Gson configuration as the other requests, bound to GetPickUpWayListArg exactly.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GetPickUpWayListArg.class, jsonSerializer);
            Gson gson = gsonBuilder.serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg jsonArg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            return "GetPickUpWayList";
        }

        @Override
        public String getMethodDescription() {
            return "PickUpWay单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds a pick-up way id set once at construction and read back through getPickUpWayId.
     */
    public static class GetPickUpWayMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mPickUpWayId;

        public GetPickUpWayMultiListArg(String PickUpWayId) {
            mPickUpWayId = PickUpWayId;
        }

        public String getPickUpWayId() {
            return mPickUpWayId;
        }
    }

    /**
     * Paged list request. MultiPageRequesterV2 holds the page number and start tag, and each
     * getHttpRequestArgs call reads them back through getPage and getStartTag. A page advanced in
     * the base class is therefore reflected in the next body built, while mArg's own fields are
     * not written.
     */
    public static class GetMultiPickUpWayList extends MultiPageRequesterV2 {

        private GetPickUpWayMultiListArg mArg;

        public GetMultiPickUpWayList(String startTag, int page, GetPickUpWayMultiListArg arg) {
            // The base constructor takes the page first and the start tag second, the reverse of
            // this constructor's parameter order.
            super(page, startTag);
            mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start tag. The locale is not used, since the
         * language comes from the module.
         */
        static public MutiPageRequester getInstance(GetPickUpWayMultiListArg MultiPickUpWayArg, Locale locale) {

            return new GetMultiPickUpWayList("2015-08-01T00:00:00", 1, MultiPickUpWayArg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // == 一，將參数置入RequestArg[]中 ==

            JsonSerializer<GetPickUpWayMultiListArg> jsonSerializer;

            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<GetPickUpWayMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetPickUpWayMultiListArg GetMultiPickUpWayListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // After the base fields, the start tag is sent as CurrentServerTime and
                        // the page as page. For example, the first request from getInstance
                        // carries page 1 and that fixed tag as CurrentServerTime.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        return jsonObject;
                    }
                };
            }
            else {

                jsonSerializer = new JsonSerializer<GetPickUpWayMultiListArg>() {

                    @Override
                    public JsonElement serialize(GetPickUpWayMultiListArg GetMultiPickUpWayListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        return jsonObject;
                    }
                };
            }

            // Bound to GetPickUpWayMultiListArg exactly. The resulting text is again returned as
            // the single JsonData argument.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GetPickUpWayMultiListArg.class, jsonSerializer);
            Gson gson = gsonBuilder.serializeNulls().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(mArg);
            RequestArg jsonArg = new RequestArg("JsonData", jsonStr);
            return new RequestArg[]{jsonArg};
        }

        @Override
        public String getMethodName() {
            // Uses the same server method name as GetPickUpWayDetail, while the body differs by
            // the added CurrentServerTime and page fields.
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "PickUpWay多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
