/*
 * Builds the request descriptors for the access-area server calls. Each nested request class pairs
 * with an argument class, and its getHttpRequestArgs serializes that argument through a Gson
 * adapter into a single JsonData string. Every payload starts with a Version field followed by the
 * shared fields from setBaseArguments, which reads the secret, estate, merchant, device, client
 * type and language from the AccessAreaModule singleton at the moment of serialization. The edit,
 * list and multi-page list requests also add the user's token and id, so setUser must be called on
 * their argument first. Each request also returns a method name and a description string as part
 * of the HttpRequestableV2 contract.
 */
package com.welbelia.access.fun.accessarea.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.fun.accessarea.AccessAreaModule;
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
 * 服务器数据类设置
 */
public class AccessAreaServerInterface {




    /**
     * Maps a locale to one of the ids 3, 2 or 1 through
     * SysRes.chooseContentAccordingToLanguageMode, which picks the value for the locale's language
     * mode; the mapping itself is decided in SysRes.
     */
    private static Integer getLanguageId(Locale languageSetting) {
        return SysRes.chooseContentAccordingToLanguageMode(languageSetting, 3, 2, 1);
    }

    /**
     * Reads the owner-side flag from the module singleton on every call, so each
     * getHttpRequestArgs picks its serializer when the request is built, not when the request
     * object is constructed.
     */
    private static boolean isOwnerSide(){
        return AccessAreaModule.getInstance().isOwnerSide();
    }

    /**
     * Looks up the master secret through the module's server option on each call; nothing is
     * cached in this class.
     */
    private static String getMasterSecret() {
        return AccessAreaModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than a locale passed in, so every payload
     * built with setBaseArguments carries the language that is active when it is serialized.
     */
    private static Integer getLanguageId() {
        Locale languageSetting = AccessAreaModule.getInstance().getLanguageMode();
        return getLanguageId(languageSetting);
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(AccessAreaModule.getInstance().getContext());
    }

    /**
     * getEstate() is dereferenced directly, so if it returns null this throws NullPointerException
     * while the payload is being built.
     */
    private static String getAppEstateId(){
        return AccessAreaModule.getInstance().getEstate().getAppEstateId() ;
    }
    private static String getAppMerchantId(){
        return AccessAreaModule.getInstance().getAppMerchantId();
    }

    /**
     * Writes the six fields shared by every payload in this class. Gson's addProperty stores a
     * null String or Integer as JSON null, and because every request builds its Gson with
     * serializeNulls, such a field is still sent as null rather than dropped from the object.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        // The Language value always comes from the module's current mode, never from a language id
        // stored on a request object.
        jsonObject.addProperty("Language", getLanguageId());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
    }

    /**
     * Argument for the edit request; only the user set through setUser reaches the payload.
     */
    public static class EditAccessAreaArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public EditAccessAreaArg(String accessAreaId) {
        }

        /**
         * Must be set before the request is serialized, because both serializers dereference it
         * for UserToken and UserId and would throw NullPointerException on null.
         */
        private UserInterface mUser;
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Edit request that sends Version, the base fields, UserToken and UserId as one JsonData
     * argument under the method name EditAccessArea.
     */
    public static class EditAccessArea implements HttpRequestableV2 {
        private EditAccessAreaArg mArg;

        public EditAccessArea(EditAccessAreaArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Declared with the raw type so that either anonymous serializer can be assigned; Gson
            // applies it only to EditAccessAreaArg through registerTypeAdapter.
            JsonSerializer jsonSerializer;
            // Both branches write the same fields in the same order, so owner side and other side
            // get an identical payload.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditAccessAreaArg>() {
                    @Override
                    public JsonElement serialize(EditAccessAreaArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        // Version is added first so that it leads the JSON text, because
                        // JsonObject keeps members in insertion order.
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditAccessAreaArg>() {
                    @Override
                    public JsonElement serialize(EditAccessAreaArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            // A new Gson is built on each call. The adapter is matched on the exact runtime class,
            // so toJson(mArg) emits the object built above instead of the argument's own fields,
            // while a subclass would be serialized by reflection. serializeNulls keeps null base
            // fields, and disableHtmlEscaping leaves characters such as <, > and = unescaped.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(EditAccessAreaArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole payload travels as one request argument named JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData",
                            jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditAccessArea";
        }

        @Override
        public String getMethodDescription() {
            return "AccessArea編輯或更改";
        }
    }

    /**
     * Argument for the delete request; the payload built from it holds only Version and the base
     * fields.
     */
    public static class DeleteAccessAreaArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteAccessAreaArg(String accessAreaId) {
        }
    }


    /**
     * Delete request sent under the method name DeleteAccessArea; its JSON has no user token or
     * id.
     */
    public static class DeleteAccessArea implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private DeleteAccessAreaArg mArg;
        private int Language;

        public DeleteAccessArea(int Language, DeleteAccessAreaArg arg) {
            mArg = arg;
            this.Language = Language;
        }

        /**
         * Converts the locale to a language id through getLanguageId(Locale) and stores it in
         * Language, but the JSON Language field is still filled from the module's language mode in
         * setBaseArguments.
         */
        public   static HttpRequestable newInstance(Locale languageSetting,DeleteAccessAreaArg arg){
            int languageId=     getLanguageId(languageSetting);
            return new DeleteAccessArea(   languageId,       arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer;
            // Both serializers produce the same object, so the owner-side flag doesn't change the
            // delete payload.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteAccessAreaArg>() {
                    @Override
                    public JsonElement serialize(DeleteAccessAreaArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteAccessAreaArg>() {
                    @Override
                    public JsonElement serialize(DeleteAccessAreaArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // Same Gson setup as the edit request; the registered adapter returns only Version and
            // the base fields.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(DeleteAccessAreaArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",
                            jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteAccessArea";
        }

        @Override
        public String getMethodDescription() {
            return "AccessArea删除";
        }
    }

    /**
     * Argument for the upload request; the payload built from it contains only Version and the
     * base fields, not the access-area id or the user.
     */
    public static class UploadAccessAreaArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public UploadAccessAreaArg(String accessAreaId) {
            mAccessAreaId = accessAreaId;
        }
        private final String mAccessAreaId;
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }
    }


    /**
     * Upload request sent under the method name UploadAccessArea, carrying the same minimal
     * payload as the delete request.
     */
    public static class UploadAccessArea implements HttpRequestableV2 {
        private final UploadAccessAreaArg mArg;

        public UploadAccessArea(UploadAccessAreaArg arg) {
            mArg = arg;
        }

        /**
         * Builds the request from arg alone; the language that is sent is read from the module
         * when the payload is serialized.
         */
        public   static HttpRequestable newAdditionInstance(Locale languageSetting,UploadAccessAreaArg arg){
            return new UploadAccessArea(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadAccessAreaArg>() {
                    @Override
                    public JsonElement serialize(UploadAccessAreaArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadAccessAreaArg>() {
                    @Override
                    public JsonElement serialize(UploadAccessAreaArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // The adapter replaces reflection for UploadAccessAreaArg, so its fields never appear
            // in JsonData.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadAccessAreaArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",
                            jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadAccessArea";
        }

        @Override
        public String getMethodDescription() {
            return "AccessArea新增或编辑";
        }
    }

    /**
     * Options for loading a detail for editing; isLocalAdditionBuzObj reports the flag given to
     * the constructor.
     */
    public static class GetAccessAreaDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetAccessAreaDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Assigns false to mIsSaveLocalInDisk and returns that value, so this always reports false
         * whatever the field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            return mIsSaveLocalInDisk=false;
        }
    }

    /**
     * Carries an access-area id; getIdStr and getAccessAreaId return the same value.
     */
    public static class GetAccessAreaDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        public String getAccessAreaId() {
            return mAccessAreaId;
        }

        private final String mAccessAreaId;
        public GetAccessAreaDetailArg(String accessAreaId) {
            mAccessAreaId = accessAreaId;
        }

        @Override
        public String getIdStr() {
            return mAccessAreaId;
        }
    }

    /**
     * Detail request; it sends Version and the base fields under whatever name getMethodName
     * returns, and the id held by the argument is not written into the JSON.
     */
    public static class GetAccessAreaDetail implements HttpRequestableV2 {
        private GetAccessAreaDetailArg mArg;

        public GetAccessAreaDetail(   GetAccessAreaDetailArg arg) {
            mArg = arg;
        }

        /**
         * The locale argument is not passed on; the language comes from the module at
         * serialization time.
         */
        public   static HttpRequestable newInstance(Locale languageSetting,GetAccessAreaDetailArg arg){
            return new GetAccessAreaDetail(          arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetAccessAreaDetailArg>() {
                    @Override
                    public JsonElement serialize(GetAccessAreaDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetAccessAreaDetailArg>() {
                    @Override
                    public JsonElement serialize(GetAccessAreaDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // As in the other requests, the fresh Gson with this adapter turns mArg into the base
            // payload only.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetAccessAreaDetailArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",
                            jsonData)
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

        @Override
        public String getMethodDescription() {
            return "AccessArea单个详情";
        }
    }

    /**
     * Argument for the single-call list request; setUser must run before serialization because
     * both serializers read the token and id from mUser.
     */
    public static class GetAccessAreaListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;
        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Returns the same text as the list requests' method name.
         */
        @Override
        public String toString() {
            return "AccessGetAccessAreaList";
        }
    }

    /**
     * Fetches the access-area list in one call under AccessGetAccessAreaList; the payload follows
     * the JsonData layout in the constructor's comment and adds a UserId field after UserToken.
     */
    public static class GetAccessAreaList implements HttpRequestableV2 {
        private GetAccessAreaListArg mArg;

        /**
         *
         * 参数：
         * JsonData
         * {
         * MasterSecret：
         * AppEstateId：
         * AppMerchantId：
         * Version：
         * DeviceInfo：
         * ClientType：
         * Language：
         * UserToken：
         * }
         * 返回值：
         * StateCode：int
         * StateMsg：string
         * -------------------------------------------------------------------------------------
         * AccessAreaId：long 唯一ID
         * Name: string 通行區域名稱
         * Desc: string 描述
         * AccessAreaNo：string 第三方唯一編號，用于第三方系统识别。如无，默认N/A
         * IsAntiPassback：long 是否”Anti-Passback“：必须一入一出两个通行記錄（1，單向入；2，單向出）依次輪流出現
         *
         */
        public GetAccessAreaList(GetAccessAreaListArg arg) {
            mArg = arg;
        }

        public   static HttpRequestable newInstance(Locale languageSetting,GetAccessAreaListArg arg){
            return new GetAccessAreaList(          arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetAccessAreaListArg>() {
                    @Override
                    public JsonElement serialize(GetAccessAreaListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Throws NullPointerException if setUser was never called on the argument.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetAccessAreaListArg>() {
                    @Override
                    public JsonElement serialize(GetAccessAreaListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            // The output holds Version, the six base fields, UserToken and UserId, with nulls kept
            // as JSON null.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetAccessAreaListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",
                            jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "AccessGetAccessAreaList";
        }

        @Override
        public String getMethodDescription() {
            return "string AccessGetAccessAreaList(string JsonData)\n" +
                    "1、作用：獲取通行區域\n" +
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
                    "\n" +
                    "\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "AccessAreaId：long 唯一ID\n" +
                    "Name：string 通行區域名稱\n" +
                    "Desc：string 描述\n" +
                    "AccessAreaNo：string 第三方唯一編號，用於第三方系統識別。如無，默認N/A\n" +
                    "IsAntiPassback：long 是否”Anti Passback“：必须一入一出两个通行記錄（1，單向入；2，單向出）依次輪流出現\n" +
                    "\n";
        }
    }

    /**
     * Argument for the paged list; it holds the user whose token and id are sent, and an
     * access-area id that the serializers don't write.
     */
    public static class GetAccessAreaMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;
        private final String mAccessAreaId;

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetAccessAreaMultiListArg(String accessAreaId) {
            mAccessAreaId = accessAreaId;
        }

        public String getAccessAreaId() {
            return mAccessAreaId;
        }

        @Override
        public String toString() {
            return "AccessGetAccessAreaList";
        }
    }

    /**
     * Paged variant of the list request. The start tag and page number kept by
     * MultiPageRequesterV2 are read through getStartTag and getPage each time getHttpRequestArgs
     * runs, so the JSON reflects whatever values the requester holds at that moment.
     */
    public static class GetMultiAccessAreaList extends MultiPageRequesterV2 {
        private GetAccessAreaMultiListArg mArg;

        /**
         *
         * 参数：
         * JsonData
         * {
         * MasterSecret：
         * AppEstateId：
         * AppMerchantId：
         * Version：
         * DeviceInfo：
         * ClientType：
         * Language：
         * UserToken：
         * }
         * 返回值：
         * StateCode：int
         * StateMsg：string
         * -------------------------------------------------------------------------------------
         * AccessAreaId：long 唯一ID
         * Name: string 通行區域名稱
         * Desc: string 描述
         * AccessAreaNo：string 第三方唯一編號，用于第三方系统识别。如无，默认N/A
         * IsAntiPassback：long 是否”Anti-Passback“：必须一入一出两个通行記錄（1，單向入；2，單向出）依次輪流出現
         *
         */
        public GetMultiAccessAreaList(String startTag, int page, GetAccessAreaMultiListArg arg) {
            // The superclass takes the page before the start tag, the reverse of this
            // constructor's parameter order.
            super(page, startTag);
            mArg = arg;
        }
        /**
         * Starts at page 1 with the fixed initial start tag; the locale argument is not used.
         */
        public   static MutiPageRequester getInstance(GetAccessAreaMultiListArg arg,Locale languageSetting){
            return new GetMultiAccessAreaList("2015-08-01T00:00:00",1,          arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer;
            // Both branches build the same object, including the paging fields, so the owner-side
            // flag has no effect here.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetAccessAreaMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetAccessAreaMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime",getStartTag()); //增量获取字段，初始从2015-08-01開始
                        jsonObject.addProperty("page",getPage()); //從1開始
                        // Token and id come last; the argument's user must be set, or this throws
                        // NullPointerException.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetAccessAreaMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetAccessAreaMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime",getStartTag()); //增量获取字段，初始从2015-08-01開始
                        jsonObject.addProperty("page",getPage()); //從1開始
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            // Same Gson setup as the single-call list, so null paging or user values are sent as
            // JSON null.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetAccessAreaMultiListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",
                            jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Same method name as the single-call list; only the CurrentServerTime and page fields
            // set a paged payload apart.
            return "AccessGetAccessAreaList";
        }

        @Override
        public String getMethodDescription() {
            return "string AccessGetAccessAreaList(string JsonData)\n" +
                    "1、作用：獲取通行區域\n" +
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
                    "\n" +
                    "\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "AccessAreaId：long 唯一ID\n" +
                    "Name：string 通行區域名稱\n" +
                    "Desc：string 描述\n" +
                    "AccessAreaNo：string 第三方唯一編號，用於第三方系統識別。如無，默認N/A\n" +
                    "IsAntiPassback：long 是否”Anti Passback“：必须一入一出两个通行記錄（1，單向入；2，單向出）依次輪流出現\n" +
                    "\n";
        }
    }





}
