/*
 * Builds the request descriptions for the e-card server calls: each nested request class gives the
 * server method name, a readable description, an optional type tag and the request arguments.
 * Except for GetECardImage, each request packs its data into one JSON text sent as the JsonData
 * argument. That text comes from Gson, using a serializer chosen when getHttpRequestArgs runs,
 * according to whether the module is on the owner side. Every serializer calls setBaseArguments,
 * which reads the secret, estate, device and language from the ECardModule singleton at that
 * moment, so the module must be set up before any request's arguments are built. The Arg classes
 * carry the user and id values that the requests read; several serializers read the user without
 * checking it, so setUser has to be called first.
 */
package com.welbelia.fun.ecard.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.ecard.ECardModule;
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

public class ECardServerInterface {


    /**
     * Turns a locale into the server's numeric Language code by letting SysRes choose among the
     * integers 3, 2 and 1. The GetSettingInfo description below lists the server codes as 1
     * English, 2 Traditional Chinese and 3 Simplified Chinese.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }


    /**
     * Every request below checks this each time getHttpRequestArgs runs, not when the request
     * object is built. If the side changes between building and sending a request, the later value
     * decides which serializer is used.
     */
    private static boolean isOwnerSide() {
        return ECardModule.getInstance().isOwnerSide();
    }

    /**
     * Looked up through the module's background server option on each call, with no caching. A
     * changed secret therefore shows up in the next request that is serialized.
     */
    private static String getMasterSecret() {
        return ECardModule.getInstance().getBgServerOption().getMasterSecret();
    }


    /**
     * Uses the module's current language mode, so JSON requests follow the app's language setting
     * at serialization time. DeleteECard.newInstance instead resolves a code from a locale its
     * caller passes in.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ECardModule.getInstance().getLanguageMode());
    }


    /**
     * SysRes derives the device string from the module's context; it is rebuilt on every request
     * rather than stored.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ECardModule.getInstance().getContext());
    }


    /**
     * The estate must already be set on the module, because this dereferences the result of
     * getEstate directly.
     */
    private static String getAppEstateId() {
        return ECardModule.getInstance().getEstate().getAppEstateId();
    }


    /**
     * Adds the five fields that every JSON request in this file shares. Callers add Version before
     * this call and any call-specific fields after it. JsonObject keeps insertion order and
     * replaces an existing key in place, so the order only changes how the text is laid out, not
     * which values are sent.
     */
    private static void setBaseArguments(JsonObject args) {
        args.addProperty("MasterSecret", getMasterSecret());
        args.addProperty("AppEstateId", getAppEstateId());
        args.addProperty("DeviceInfo", getDeviceInfoStr());
        // Per the GetSettingInfo description, 2 is the Android client type. The same constant is
        // also sent as a plain argument by GetECardImage.
        args.addProperty("ClientType", 2);
        args.addProperty("Language", getLanguageId());
    }


    /**
     * Request for the server's GetSettingInfo call, which the description says fetches the
     * start-up advertisement image setting. Unlike every other request here, it sends ClientType
     * and Language as two separate plain arguments rather than one JsonData JSON text. It does not
     * look at the owner side.
     */
    public static class GetECardImage implements HttpRequestableV2 {
        private GetECardImageArg mArg;

        public GetECardImage(GetECardImageArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Language is resolved from the module's language mode each time this runs. ClientType
            // is the same fixed 2 used in setBaseArguments.
            return new RequestArg[]{new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId())};
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getMethodDescription() {
            return "十、string GetSettingInfo(long ClientType, long Language)\n" +
                    "\n" +
                    "     1、作用： 獲取設置:啟動廣告圖\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     ClientType：1.IOS 2.Android\n" +
                    "     Language：1.英文2.繁体中文3.简体中文";
        }

        @Override
        public String getTypeTag() {
            // The type tag text says the reply is a Content string. The requests that return null
            // here have no such text.
            return " -------------------------------------------------------------------------------------\n" +
                    "     Content：string 對應內容";
        }
    }


    /**
     * Lets the image request be passed wherever a ModifyBuzObjArg is expected; setUser stores the
     * user for later reads.
     */
    public static class GetECardImageArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetECardImageArg(String eCardId) {
        }
    }


    /**
     * Request for the GetOtherInfoVJ call. The JSON has the base fields, Version, the user's token
     * and id, and Type 37, which the description labels as the electronic resident card rules.
     */
    public static class GetECardInfo implements HttpRequestableV2 {
        private GetECardInfoArg mArg;

        public GetECardInfo(GetECardInfoArg args) {
            mArg = args;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetECardInfoArg> argJsonSerializer;
            // The serializer is chosen anew on each call from the module's current side, then
            // bound to the argument class through the Gson builder below.
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<GetECardInfoArg>() {
                    @Override
                    public JsonElement serialize(GetECardInfoArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        // Version is a fixed protocol string; every JSON request in this file
                        // sends the same value before the base fields.
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        // mUser is read with no null check. If setUser was never called, the
                        // NullPointerException escapes from getHttpRequestArgs. A set user whose
                        // token or id is null still produces the key, and serializeNulls writes it
                        // as an explicit JSON null.
                        args.addProperty("UserToken", getBuzObjDetailArg.mUser.getUserToken());
                        args.addProperty("UserId", getBuzObjDetailArg.mUser.getUserId());
                        // Both sides send Type 37, the e-card rules type; the two branches build
                        // identical JSON.
                        args.addProperty("Type", 37);
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<GetECardInfoArg>() {
                    @Override
                    public JsonElement serialize(GetECardInfoArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        args.addProperty("UserToken", getBuzObjDetailArg.mUser.getUserToken());
                        args.addProperty("UserId", getBuzObjDetailArg.mUser.getUserId());
                        args.addProperty("Type", 37);
                        return args;
                    }
                };

            }
            String postJsonData = new GsonBuilder().registerTypeAdapter(GetECardInfoArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The whole JSON text goes to the server as the single JsonData argument, matching the
            // GetOtherInfo(string JsonData) signature in the description.
            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfoVJ";
        }

        @Override
        public String getMethodDescription() {
            return "八、string GetOtherInfo(string JsonData)\n" +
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
                    "     Type：long 37.電子住戶證規則\n" +
                    "\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return " -------------------------------------------------------------------------------------\n" +
                    "     Content：string 對應內容";
        }
    }


    /**
     * Carries the user whose token and id GetECardInfo writes into its JSON; setUser must be
     * called before that request's arguments are built.
     */
    public static class GetECardInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetECardInfoArg(String eCardId) {
        }

    }


    /**
     * Request for the EditECard call. On both sides the JSON is the base fields plus Version,
     * UserToken and UserId, so the argument's user must be set before serialization.
     */
    public static class EditECard implements HttpRequestableV2 {
        private EditECardArg mArg;

        public EditECard(EditECardArg args) {
            mArg = args;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditECardArg> argJsonSerializer;
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<EditECardArg>() {
                    @Override
                    public JsonElement serialize(EditECardArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        // The same unchecked read of mUser as in GetECardInfo: a missing setUser
                        // call surfaces here as a NullPointerException.
                        args.addProperty("UserToken", getBuzObjDetailArg.mUser.getUserToken());
                        args.addProperty("UserId", getBuzObjDetailArg.mUser.getUserId());
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<EditECardArg>() {
                    @Override
                    public JsonElement serialize(EditECardArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        args.addProperty("UserToken", getBuzObjDetailArg.mUser.getUserToken());
                        args.addProperty("UserId", getBuzObjDetailArg.mUser.getUserId());
                        return args;
                    }
                };

            }
            // Built the same way as the other JSON requests: fresh Gson, nulls kept, no HTML
            // escaping, sent as JsonData.
            String postJsonData = new GsonBuilder().registerTypeAdapter(EditECardArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        @Override
        public String getMethodName() {
            return "EditECard";
        }

        @Override
        public String getMethodDescription() {
            return "ECard編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Holds the user read by the EditECard serializer; nothing else in this class reaches the
     * JSON.
     */
    public static class EditECardArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public EditECardArg(String eCardId) {
        }
    }


    /**
     * Request for the DeleteECard call. On both sides the JSON holds only Version and the base
     * fields; the serializer never reads the argument object, so DeleteECardArg contributes
     * nothing to the text.
     */
    public static class DeleteECard implements HttpRequestableV2 {
        private int Language;
        private String userId;
        private String UserToken;
        private DeleteECardArg mArg;

        public DeleteECard(int languageId, DeleteECardArg args) {
            mArg = args;
            Language = languageId;
        }

        /**
         * Factory that resolves the language code from the caller's locale, through the same
         * SysRes mapping, and hands it to the constructor.
         */
        public static HttpRequestable newInstance(Locale currentLocale,
                                                  DeleteECardArg arg) {
            Integer languageId = getLanguageId(currentLocale);
            return new DeleteECard(languageId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //数据封装
            JsonSerializer<DeleteECardArg> argJsonSerializer;
            // Both branches produce only shared fields, so for this call the owner side only
            // changes which serializer instance is built, not the output.
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<DeleteECardArg>() {
                    @Override
                    public JsonElement serialize(DeleteECardArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<DeleteECardArg>() {
                    @Override
                    public JsonElement serialize(DeleteECardArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            }
            String postJsonData = new GsonBuilder().registerTypeAdapter(DeleteECardArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // When mArg is null, the JsonData value is the literal null because Gson skips the
            // serializer.
            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        @Override
        public String getMethodName() {
            return "DeleteECard";
        }

        @Override
        public String getMethodDescription() {
            return "ECard删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    /**
     * A bare implementation of the delete-argument interface; its constructor keeps nothing from
     * the id it receives.
     */
    public static class DeleteECardArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteECardArg(String eCardId) {
        }

    }


    /**
     * Request for the UploadECard call, documented as adding or editing an e-card. On both sides
     * the JSON is base fields plus Version only, with no user token or id.
     */
    public static class UploadECard implements HttpRequestableV2 {
        private final UploadECardArg mArg;

        public UploadECard(UploadECardArg arg) {
            mArg = arg;
        }

        /**
         * Factory for the addition path; it builds the same request as the constructor.
         */
        public static HttpRequestable newAdditionInstance(Locale currentLocale, UploadECardArg arg) {
            return new UploadECard(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadECardArg> argJsonSerializer;
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<UploadECardArg>() {
                    @Override
                    public JsonElement serialize(UploadECardArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<UploadECardArg>() {
                    @Override
                    public JsonElement serialize(UploadECardArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            }
            // Same Gson setup as the other requests; the argument's id and user are not written,
            // because the serializer reads neither.
            String postJsonData = new GsonBuilder().registerTypeAdapter(UploadECardArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        @Override
        public String getMethodName() {
            return "UploadECard";
        }

        @Override
        public String getMethodDescription() {
            return "ECard新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Keeps the e-card id it was built with and exposes the user through getUser; the upload
     * serializer reads neither value.
     */
    public static class UploadECardArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public UploadECardArg(String eCardId) {
            mECardId = eCardId;
        }

        private final String mECardId;
        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }
    }


    /**
     * Request for the GetCurrentUserInfo call, whose description lists UserToken and UserId among
     * the JsonData fields. Only the owner-side serializer adds them, so setUser is required on the
     * owner side and not read on the other.
     */
    public static class GetECardDetail implements HttpRequestableV2 {
        private GetECardDetailArg mArg;

        public GetECardDetail(GetECardDetailArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale currentLocale,
                                                  GetECardDetailArg arg) {
            return new GetECardDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetECardDetailArg> argJsonSerializer;
            // Only this request builds different JSON on the two sides: the owner side adds the
            // user fields, while the other side sends the base fields alone.
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<GetECardDetailArg>() {
                    @Override
                    public JsonElement serialize(GetECardDetailArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        // The owner branch needs mUser set; a missing user throws a
                        // NullPointerException here, while the other branch would serialize
                        // without it.
                        args.addProperty("UserToken", getBuzObjDetailArg.mUser.getUserToken());
                        args.addProperty("UserId", getBuzObjDetailArg.mUser.getUserId());
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<GetECardDetailArg>() {
                    @Override
                    public JsonElement serialize(GetECardDetailArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            }
            //数据封装
            String postJsonData = new GsonBuilder().registerTypeAdapter(GetECardDetailArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetCurrentUserInfo";
        }

        @Override
        public String getMethodDescription() {
            return "ECard单个详情五、string GetCurrentUserInfo(string JsonData)\n" +
                    "     1、作用：获取当前用户信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Argument for fetching a detail to edit; whether the object is a local addition is fixed at
     * construction and only reported back through isLocalAdditionBuzObj.
     */
    public static class GetECardDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetECardDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Writes false into the field and returns it on every call, so the answer never depends on
         * any earlier state and is always false.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Holds the card id and the user for GetECardDetail. getIdStr returns the same id as
     * getECardId, which is how the data manager interface reads it.
     */
    public static class GetECardDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mECardId;
        private UserInterface mUser;


        public UserInterface getUser() {
            return mUser;
        }

        public GetECardDetailArg(String eCardId) {
            mECardId = eCardId;
        }

        public String getECardId() {
            return mECardId;
        }

        @Override
        public String getIdStr() {
            return mECardId;
        }

        /**
         * Must be called before an owner-side GetECardDetail is serialized, because that
         * serializer reads this user directly.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }


    }


    /**
     * Single-page list request. Its JSON has only Version and the base fields, with no page or
     * time, although GetMultiECardList calls the same server method with both.
     */
    public static class GetECardList implements HttpRequestableV2 {

        private GetECardListArg mArg;

        public GetECardList(GetECardListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale currentLocale, GetECardListArg arg) {
            return new GetECardList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetECardListArg> argJsonSerializer;
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<GetECardListArg>() {
                    @Override
                    public JsonElement serialize(GetECardListArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<GetECardListArg>() {
                    @Override
                    public JsonElement serialize(GetECardListArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        return args;
                    }
                };
            }
            String postJsonData = new GsonBuilder().registerTypeAdapter(GetECardListArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        @Override
        public String getMethodName() {
            // Shares its server method with GetMultiECardList; the two differ only in whether
            // CurrentServerTime and page are sent.
            return "GetECardList";
        }

        @Override
        public String getMethodDescription() {
            return "ECard单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Empty argument type that only marks list requests; the serializer never reads it, and Gson
     * calls the serializer only when the argument is non-null.
     */
    public static class GetECardListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Paged list request. MultiPageRequesterV2 holds the page number and start tag, and the
     * serializer reads them through getPage and getStartTag during serialization. Each call
     * therefore sends whatever values the base class holds at that moment.
     */
    public static class GetMultiECardList extends MultiPageRequesterV2 {
        private GetECardMultiListArg mArg;

        public GetMultiECardList(String startTag, int page, GetECardMultiListArg arg) {
            // The base constructor takes the page first and the start tag second, the reverse of
            // this constructor's parameter order.
            super(page, startTag);
            mArg = arg;
        }

        /**
         * Every paged load starts at page 1 with the same fixed start timestamp string, written as
         * a date and time with no zone.
         */
        public static MutiPageRequester getInstance(GetECardMultiListArg arg, Locale currentLocale) {
            String startTag = "2015-08-01T00:00:00";
            return new GetMultiECardList(startTag, 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetECardMultiListArg> argJsonSerializer;
            if (ECardServerInterface.isOwnerSide()) {
                argJsonSerializer = new JsonSerializer<GetECardMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetECardMultiListArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        // The start tag travels as CurrentServerTime, and the current page goes
                        // under the key page, the only lowercase key in this file.
                        args.addProperty("CurrentServerTime", getStartTag());
                        args.addProperty("page", getPage());
                        return args;
                    }
                };
            } else {
                argJsonSerializer = new JsonSerializer<GetECardMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetECardMultiListArg getBuzObjDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject args = new JsonObject();
                        args.addProperty("Version", "1.0.0");
                        ECardServerInterface.setBaseArguments(args);
                        args.addProperty("CurrentServerTime", getStartTag());
                        args.addProperty("page", getPage());
                        return args;
                    }
                };

            }
            // The JSON differs from page to page only through the two paging fields, since the
            // base fields come from the module.
            String postJsonData = new GsonBuilder().registerTypeAdapter(GetECardMultiListArg.class, argJsonSerializer).
                    serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", postJsonData)};
        }

        /**
         * GetECardList sends the same method name; the server tells the two apart only by the
         * extra paging fields.
         */
        @Override
        public String getMethodName() {
            // The same method name as the single-page request.
            return "GetECardList";
        }

        @Override
        public String getMethodDescription() {
            return "ECard多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Keeps an e-card id readable through getECardId; the paged serializer does not write it into
     * the request.
     */
    public static class GetECardMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mECardId;

        public GetECardMultiListArg(String eCardId) {
            mECardId = eCardId;

        }

        public String getECardId() {
            return mECardId;
        }
    }

}
