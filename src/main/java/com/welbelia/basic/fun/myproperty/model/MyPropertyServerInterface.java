/*
 * Builds the request objects this property module sends to its server. Each nested request class
 * pairs a small argument holder with a getHttpRequestArgs method that turns the holder into one
 * JSON string, passed as the single "JsonData" argument. Every body starts with a Version key and
 * then the shared keys from setBaseArguments, whose values are read from the MyPropertyModule
 * singleton when the body is serialized. Each request asks the module whether it is on the owner
 * side, registers the chosen serializer with a fresh Gson for the argument's exact class, and
 * keeps nulls. Holders that carry a user must get setUser before the body is built.
 */
package com.welbelia.basic.fun.myproperty.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.fun.myproperty.MyPropertyModule;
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
 * Holds only static helpers and nested types with no instance state, so every value a body needs
 * comes either from the argument holder or from the module singleton at call time.
 */
public class MyPropertyServerInterface {

    /**
     * Turns a locale into the integer language id sent to the server by letting SysRes pick one of
     * 3, 2 or 1 according to the language mode. The no-argument overload below feeds it the
     * module's current mode.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                3, 2, 1);
    }

    /**
     * Evaluated again on every getHttpRequestArgs call rather than cached. If the module switches
     * side between two calls on the same request object, the second call uses the other
     * serializer.
     */
    private static boolean isOwnerSide() {
        return MyPropertyModule.getInstance().isOwnerSide();
    }

    /**
     * This getter and the ones below reach through the MyPropertyModule singleton into its server
     * option, context or estate. If any link in that chain is null, building a body throws a
     * NullPointerException before any JSON is produced.
     */
    private static String getMasterSecret() {
        return MyPropertyModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Reads the module's language mode at the moment a body is built, so the Language key follows
     * the module's current setting rather than any locale passed to a factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(MyPropertyModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MyPropertyModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return MyPropertyModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends the five shared keys after whatever the caller has already added. Gson's JsonObject
     * keeps insertion order, so a body built as Version, then these keys, then request keys
     * serializes as {"Version":…, "MasterSecret":…, "AppEstateId":…, "DeviceInfo":…,
     * "ClientType":2, "Language":…, …}. A null string value is stored as JSON null rather than
     * dropped.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret",  MyPropertyServerInterface.getMasterSecret());
        jsonObject.addProperty("AppEstateId", MyPropertyServerInterface.getAppEstateId());
        jsonObject.addProperty("DeviceInfo", MyPropertyServerInterface.getDeviceInfoStr());
        // ClientType is the fixed integer 2 in every body, whatever the module's state or side.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", MyPropertyServerInterface.getLanguageId());
    }


    /**
     * Only keyId, Building, Unit and Floor are set by the four-argument constructor; the
     * one-argument constructor sets only mMyPropertyId. The user and these four fields are written
     * into the upload body below.
     */
    public static class UploadMyPropertyArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Read directly by UploadMyProperty's serializers under the keys KeyId, Building, Unit and
         * Floor. When the holder comes from the one-argument constructor, these stay null and are
         * sent as JSON null.
         */
        private String keyId;
        private String Building;
        private String Unit;
        private String Floor;

        public UploadMyPropertyArg(String keyId, String Building, String Unit, String Floor) {
            super();
            this.keyId = keyId;
            this.Building = Building;
            this.Unit = Unit;
            this.Floor = Floor;
        }

        /**
         * Must be called before UploadMyProperty.getHttpRequestArgs, because both upload
         * serializers call getUserToken and getUserId on this field with no null check.
         */
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        private UserInterface mUser;

        public UploadMyPropertyArg(String myPropertyId) {
            mMyPropertyId = myPropertyId;
        }

        private String mMyPropertyId;

        /**
         * Returns the user set by setUser, or null if it was never set.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Sends an "UploadMyProperty" call whose body carries the user's token and id along with the
     * four unit fields of its argument.
     */
    public static class UploadMyProperty implements HttpRequestableV2 {

        /**
         * Set once in the constructor and never replaced, so every call to getHttpRequestArgs
         * serializes the same holder. Later changes made through setUser are still seen.
         */
        private final UploadMyPropertyArg mArg;

        public UploadMyProperty(UploadMyPropertyArg info) {
            mArg = info;
        }

        /**
         * Builds the request from the argument alone. The language that is sent is taken from the
         * module when the body is serialized, not from this locale.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode,
                                                          UploadMyPropertyArg info) {
            return new UploadMyProperty(info);

        }

        @Override
        public String getMethodName() {
            return "UploadMyProperty";
        }

        @Override
        public String getMethodDescription() {
            return "MyProperty新增或编辑";
        }

        /**
         * No type tag. Returns null here, as most requests in this class do.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write the same keys in the same order. The body therefore differs
            // between sides only through the base values the module supplies.
            JsonSerializer<UploadMyPropertyArg> jsonSerializer =
                    MyPropertyServerInterface.isOwnerSide() ?
                            new JsonSerializer<UploadMyPropertyArg>() {
                                @Override
                                public JsonElement serialize(UploadMyPropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    // Throws a NullPointerException here if setUser was never
                                    // called on the argument.
                                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                                    jsonObject.addProperty("KeyId", src.keyId);
                                    jsonObject.addProperty("Building", src.Building);
                                    jsonObject.addProperty("Unit", src.Unit);
                                    jsonObject.addProperty("Floor", src.Floor);
                                    return jsonObject;
                                }
                            } :
                            new JsonSerializer<UploadMyPropertyArg>() {
                                @Override
                                public JsonElement serialize(UploadMyPropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                                    jsonObject.addProperty("KeyId", src.keyId);
                                    jsonObject.addProperty("Building", src.Building);
                                    jsonObject.addProperty("Unit", src.Unit);
                                    jsonObject.addProperty("Floor", src.Floor);
                                    return jsonObject;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadMyPropertyArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // If mArg is null, Gson returns the string "null" without calling the serializer, and
            // that string becomes the whole JsonData value.
            String str = gson.toJson(mArg);

            // The entire body travels as one request argument named JsonData. The server call it
            // reaches is chosen by getMethodName, not by anything inside the JSON.
            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }
    }

    /**
     * The id passed in is stored and sent as "KeyId" beside the common base keys.
     */
    public static class DeleteMyPropertyArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * The only state of this holder. It may be null, in which case the body carries
         * "KeyId":null.
         */
        private String mMyPropertyId;

        public DeleteMyPropertyArg(String myPropertyId) {
            mMyPropertyId = myPropertyId;
        }
    }

    /**
     * Sends a "DeleteMyProperty" call identified by the argument's id.
     */
    public static class DeleteMyProperty implements HttpRequestableV2 {

        private DeleteMyPropertyArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        public DeleteMyProperty(int languageId, DeleteMyPropertyArg info) {
            mArg = info;
            Language = languageId;
        }

        /**
         * Converts the locale with getLanguageId before constructing the request, so the stored
         * languageId is one of 3, 2 or 1.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteMyPropertyArg info) {
            int languageId = getLanguageId(languageMode);
            return new DeleteMyProperty(languageId, info);

        }

        @Override
        public String getMethodName() {
            return "DeleteMyProperty";
        }

        @Override
        public String getMethodDescription() {
            return "MyProperty删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send only Version, the base keys and KeyId. No user token or user id
            // is part of a delete body, so this request has no setUser precondition.
            JsonSerializer<DeleteMyPropertyArg> jsonSerializer =
                    MyPropertyServerInterface.isOwnerSide() ?
                            new JsonSerializer<DeleteMyPropertyArg>() {
                                @Override
                                public JsonElement serialize(DeleteMyPropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    // Reads the holder's private field directly, which the
                                    // nested-class access rules allow.
                                    jsonObject.addProperty("KeyId", src.mMyPropertyId);
                                    return jsonObject;
                                }
                            } :
                            new JsonSerializer<DeleteMyPropertyArg>() {
                                @Override
                                public JsonElement serialize(DeleteMyPropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    jsonObject.addProperty("KeyId", src.mMyPropertyId);
                                    return jsonObject;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteMyPropertyArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // The adapter is registered for DeleteMyPropertyArg, so toJson uses the serializer
            // chosen above instead of reflective field output.
            String str = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }
    }

    /**
     * Carries only a user. setUser must run before GetMyPropertyList builds its body.
     */
    public static class GetMyPropertyListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private UserInterface mUser;


        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Sends the same method name as GetMultiMyPropertyList but without page or time keys.
     */
    public static class GetMyPropertyList implements HttpRequestableV2 {
        public GetMyPropertyList(GetMyPropertyListArg mArg) {
            this.mArg = mArg;
        }

        /**
         * Builds the request from the argument alone. The locale does not affect the body.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMyPropertyListArg info) {
            return new GetMyPropertyList(info);

        }

        @Override
        public String getMethodName() {
            return "GetDefaultUnit";
        }

        @Override
        public String getMethodDescription() {
            return "MyProperty单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // On both sides the body is Version, the base keys, then UserToken and UserId. No page
            // or time keys are included.
            JsonSerializer<GetMyPropertyListArg> jsonSerializer =
                    MyPropertyServerInterface.isOwnerSide() ?
                            new JsonSerializer<GetMyPropertyListArg>() {
                                @Override
                                public JsonElement serialize(GetMyPropertyListArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    // Throws a NullPointerException if setUser was never called on
                                    // the argument.
                                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                                    return jsonObject;
                                }
                            } :
                            new JsonSerializer<GetMyPropertyListArg>() {
                                @Override
                                public JsonElement serialize(GetMyPropertyListArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                                    return jsonObject;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetMyPropertyListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String str = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }

        /**
         * Assigned only in the constructor.
         */
        private GetMyPropertyListArg mArg;
    }

    /**
     * Sends a "SubmitDefaultUnit" call built from an EditMyPropertyArg.
     */
    public static class SubmitDefaultUnit implements HttpRequestableV2 {
        public SubmitDefaultUnit(EditMyPropertyArg mArg) {
            this.mArg = mArg;
        }

        public static HttpRequestable newInstance(Locale languageMode, EditMyPropertyArg info) {
            return new SubmitDefaultUnit(info);

        }

        @Override
        public String getMethodName() {
            return "SubmitDefaultUnit";
        }

        @Override
        public String getMethodDescription() {
            return "SubmitDefaultUnit";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // On the owner side the serializer writes the user and the four unit fields. On the
            // other side it writes only Version and the base keys, so mUser is not read there and
            // no setUser call is needed.
            JsonSerializer<EditMyPropertyArg> jsonSerializer = MyPropertyServerInterface.isOwnerSide() ?
                    new JsonSerializer<EditMyPropertyArg>() {
                        @Override
                        public JsonElement serialize(EditMyPropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            MyPropertyServerInterface.setBaseArguments(jsonObject);
                            // Owner side only: throws a NullPointerException if the argument's
                            // user was never set.
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("keyId", src.keyId);
                            jsonObject.addProperty("Building", src.Building);
                            jsonObject.addProperty("Unit", src.Unit);
                            jsonObject.addProperty("Floor", src.Floor);
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<EditMyPropertyArg>() {
                        @Override
                        public JsonElement serialize(EditMyPropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            MyPropertyServerInterface.setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };

            // Gson matches a registered adapter by exact class, so this serializer fires for the
            // EditMyPropertyArg passed to toJson.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditMyPropertyArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String str = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }

        private EditMyPropertyArg mArg;
    }

    /**
     * +	Building	string	座
     * +	Unit	string	樓
     * +	Floor	string	室
     */
    public static class EditMyPropertyArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * These fields are read by the SubmitDefaultUnit and EditMyProperty serializers and
         * exposed through the getters below. Only the four-argument constructor assigns them.
         */
        private String keyId;
        private String Building;
        private String Unit;
        private String Floor;

        public EditMyPropertyArg(String keyId, String Building, String Unit, String Floor) {
            super();
            this.keyId = keyId;
            this.Building = Building;
            this.Unit = Unit;
            this.Floor = Floor;
        }

        /**
         * Takes a BasicFunUserInterface rather than the UserInterface the other holders use. The
         * serializers call getUserToken and getUserId on it.
         */
        public void setUser(BasicFunUserInterface mUser) {
            this.mUser = mUser;
        }

        private BasicFunUserInterface mUser;

        public EditMyPropertyArg(String myPropertyId) {
        }

        public BasicFunUserInterface getUser() {
            return mUser;
        }
        public String getKeyId() {
            return keyId;
        }
        public String getBuilding() {
            return Building;
        }
        public String getUnit() {
            return Unit;
        }
        public String getFloor() {
            return Floor;
        }

    }

    /**
     * Uses the same server method name as SubmitDefaultUnit but has no static factory, so callers
     * construct it directly from an EditMyPropertyArg.
     */
    public static class EditMyProperty implements HttpRequestableV2 {

        private EditMyPropertyArg mArg;

        public EditMyProperty(EditMyPropertyArg mArg) {
            this.mArg = mArg;
        }


        @Override
        public String getMethodName() {
            return "SubmitDefaultUnit";
        }

        @Override
        public String getMethodDescription() {
            return "MyProperty編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches read mUser, so the argument's setUser must be called first whatever
            // the side. The id goes out under the key KeyId.
            JsonSerializer<EditMyPropertyArg> jsonSerializer = MyPropertyServerInterface.isOwnerSide() ?
                    new JsonSerializer<EditMyPropertyArg>() {
                        @Override
                        public JsonElement serialize(EditMyPropertyArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            MyPropertyServerInterface.setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("KeyId", src.keyId);
                            jsonObject.addProperty("Building", src.Building);
                            jsonObject.addProperty("Unit", src.Unit);
                            jsonObject.addProperty("Floor", src.Floor);
                            return jsonObject;
                        }
                    }
                    :
                    new JsonSerializer<EditMyPropertyArg>() {
                        @Override
                        public JsonElement serialize(EditMyPropertyArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            MyPropertyServerInterface.setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("KeyId", src.keyId);
                            jsonObject.addProperty("Building", src.Building);
                            jsonObject.addProperty("Unit", src.Unit);
                            jsonObject.addProperty("Floor", src.Floor);
                            return jsonObject;
                        }
                    };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditMyPropertyArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String str = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }
    }

    /**
     * Holds an id that cannot change after construction. It is exposed through both getIdStr, for
     * the base data manager interface, and getMyPropertyId.
     */
    public static class GetMyPropertyDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMyPropertyId;

        public GetMyPropertyDetailArg(String myPropertyId) {
            mMyPropertyId = myPropertyId;
        }



        @Override
        public String getIdStr() {
            return mMyPropertyId;
        }
        public String getMyPropertyId() {
            return mMyPropertyId;
        }
    }

    public static class GetMyPropertyDetail implements HttpRequestableV2 {
        public GetMyPropertyDetail(GetMyPropertyDetailArg info) {
            mArg = info;
        }
        private GetMyPropertyDetailArg mArg;
        /**
         * Builds the request from the argument alone. The locale does not affect the body.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMyPropertyDetailArg info) {
            return new GetMyPropertyDetail(info);

        }


        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "MyProperty单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches produce the same body: Version followed by the base keys.
            JsonSerializer<GetMyPropertyDetailArg> jsonSerializer =
                    MyPropertyServerInterface.isOwnerSide() ?
                            new JsonSerializer<GetMyPropertyDetailArg>() {
                                @Override
                                public JsonElement serialize(GetMyPropertyDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    return jsonObject;
                                }
                            } :
                            new JsonSerializer<GetMyPropertyDetailArg>() {
                                @Override
                                public JsonElement serialize(GetMyPropertyDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    return jsonObject;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetMyPropertyDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String str = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }
    }

    /**
     * Tells the base data manager how to treat the object opened for editing.
     */
    public static class GetMyPropertyDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Overwritten with false on every isSaveLocalInDisk call, so that method returns false
         * whatever the object's prior state.
         */
        private boolean mIsSaveLocalInDisk;

        /**
         * Stores the flag that the base data manager later reads back through
         * isLocalAdditionBuzObj.
         */
        public GetMyPropertyDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

        private boolean mIsLocalAdditionBuzObj;
    }

    /**
     * The user is reachable both through setUser and getUser and through the public field itself.
     * The multi-page serializers read the field directly.
     */
    public static class GetMyPropertyMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        /**
         * Must be non-null by the time GetMultiMyPropertyList.getHttpRequestArgs runs, or both
         * serializers throw a NullPointerException.
         */
        public UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Pages through the "GetDefaultUnit" call. It reuses the page number and start tag that
     * MultiPageRequesterV2 holds.
     */
    public static class GetMultiMyPropertyList extends MultiPageRequesterV2 {
        /**
         * The superclass receives the page first and the start tag second, the reverse of this
         * constructor's parameter order. getPage and getStartTag in the serializers return these
         * stored values.
         */
        public GetMultiMyPropertyList(String startTag, int page, GetMyPropertyMultiListArg mArg) {
            super(page, startTag);
            this.mArg = mArg;
        }

        /**
         * Always starts at page 1 with a fixed start tag. The locale is not consulted.
         */
        public static MutiPageRequester getInstance(GetMyPropertyMultiListArg info, Locale languageMode) {
            return new GetMultiMyPropertyList("2015-08-01T00:00:00", 1, info);

        }

        @Override
        public String getMethodName() {
            return "GetDefaultUnit";
        }

        /**
         * Returns multi-line text describing the call and the JsonData keys it takes. The
         * serializers write those keys plus CurrentServerTime and page.
         */
        @Override
        public String getMethodDescription() {
            return "十一、string GetDefaultUnit(string JsonData)\n" +
                    "1、作用：獲取當前登錄賬戶單位信息，登錄後選擇\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "}\n";
        }

        /**
         * Unlike the other requests in this class, returns descriptive text about the response
         * fields instead of null.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultData：【列表】 \n" +
                    "KeyId :GUID  唯一標識\n" +
                    "Building：string座\n" +
                    "Unit：string 樓\n" +
                    "Floor：室\n" +
                    "FloorPlan：string\n" +
                    "PropertyType ：long  1. 物業類型：1.單位 2.車位\n" +
                    "IsDefaultUnit:bool 是否為當前默認單位，true 表示是\n\n\n"
                    + "TagsList：string 標籤 【去除】\n" +
                    "Alias：string 別名【去除】";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The anonymous serializers call getStartTag and getPage on this requester when toJson
            // runs. The values sent are whatever MultiPageRequesterV2 holds at that moment; for an
            // instance from getInstance, the first body carries "page":1.
            JsonSerializer<GetMyPropertyMultiListArg> jsonSerializer =
                    MyPropertyServerInterface.isOwnerSide() ?
                            new JsonSerializer<GetMyPropertyMultiListArg>() {
                                @Override
                                public JsonElement serialize(GetMyPropertyMultiListArg src,
                                                             Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    // The start tag is sent under the key CurrentServerTime.
                                    // Together with page, this is what separates this body from
                                    // the single-page GetMyPropertyList body.
                                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                                    jsonObject.addProperty("page", getPage());
                                    // Throws a NullPointerException if the argument's user was
                                    // never set.
                                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                                    return jsonObject;
                                }
                            }
                            :
                            new JsonSerializer<GetMyPropertyMultiListArg>() {
                                @Override
                                public JsonElement serialize(GetMyPropertyMultiListArg src,
                                                             Type typeOfSrc, JsonSerializationContext context) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("Version", "1.0.0");
                                    MyPropertyServerInterface.setBaseArguments(jsonObject);
                                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                                    jsonObject.addProperty("page", getPage());
                                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                                    return jsonObject;
                                }
                            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetMyPropertyMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // A new Gson is built on each call, so a later call picks up any change in the owner
            // side or in the page state.
            String str = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", str)
            };
        }

        /**
         * Assigned only in the constructor and read as src inside the serializers.
         */
        private GetMyPropertyMultiListArg mArg;
    }
}
