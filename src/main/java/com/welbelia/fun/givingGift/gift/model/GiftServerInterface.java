/*
 * Builds the request descriptors for the gift service's remote calls: a single-page list, a paged
 * list, detail, submit, edit, upload and delete. Each request class is paired with an argument
 * class. A caller fills the argument, calling setUser first where the serializer reads the user,
 * then wraps it in the request. The transport then asks the request for getMethodName and
 * getHttpRequestArgs. getHttpRequestArgs picks a Gson serializer by isOwnerSide() and writes one
 * JSON object that starts with Version and the shared keys from setBaseArguments. It returns that
 * object as the single JsonData argument, so the GiftModule and GivingGiftModule singletons must
 * be ready before any request is serialized.
 */
package com.welbelia.fun.givingGift.gift.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.givingGift.GivingGiftModule;
import com.welbelia.fun.givingGift.gift.GiftModule;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserInterface;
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
 * Holds only static helpers and nested request and argument classes; it keeps no instance state,
 * and every shared value is pulled from the module singletons when a request is serialized.
 */
public class GiftServerInterface {

    /**
     * Looked up through the module on every call; nothing is cached in this class, so each
     * serialization reads the server option as it stands then.
     */
    private static String getMasterSecret() {
        return GiftModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Device text is built by SysRes from the GiftModule context at the moment a payload is built.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(GiftModule.getInstance().getContext());
    }

    private static String getAppMerchantId() {
        return GivingGiftModule.getInstance().getAppMerchantId();
    }

    /**
     * Public because every list and submit serializer sends this module-level activity id instead
     * of a value carried by the argument.
     */
    public static String getGiftActivityId() {
        return GivingGiftModule.getInstance().getGiftActivityId();
    }

    /**
     * Delegates to SysRes with three candidate ids; which one comes back depends on that helper's
     * handling of the locale. The result is a boxed Integer, and DeleteGift.newInstance unboxes it
     * into an int, so a null result would throw there.
     */
    private static Integer getLanguageId(Locale mode) {
        return SysRes.chooseContentAccordingToLanguageMode(mode, 3, 2, 1);
    }


    /**
     * Read each time getHttpRequestArgs runs, not when a request is built, so the serializer
     * choice follows the module's current side.
     */
    private static boolean isOwnerSide() {
        return GiftModule.getInstance().isOwnerSide();
    }


    private static String getAppEstateId() {
        return GiftModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Uses GiftModule's language mode, so the Language key follows that module even when a caller
     * passed some other locale to a factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(GiftModule.getInstance().getLanguageMode());
    }


    /**
     * Adds the six keys shared by every payload. Callers add Version before calling this and their
     * own keys after it; JsonObject keeps insertion order, so the output order follows the call
     * order. A later addProperty with one of these names would replace the value set here.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2); //总是为2
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * 一、string GetGiftList(string JsonData)
     * <p/>
     * 1、作用：獲取禮品列表
     * <p/>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * AppMerchantId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * CurrentServerTime
     * page
     * <p/>
     * GiftActivityId：long 1.CMHK禮品兌換 2.答題活動 3.物業印花活動,4.CIC Coin積分兌換活動
     * <p/>
     * }
     */
    public static class GetGiftList implements HttpRequestableV2 {

        /**
         * Serialized by getHttpRequestArgs through the custom serializer below, so only the user
         * inside it reaches the payload.
         */
        private GetGiftListArg mArg;

        public GetGiftList(GetGiftListArg arg) {
            mArg = arg;
        }

        /**
         * The locale parameter is not read; the Language key is filled from GiftModule by
         * setBaseArguments when the payload is built.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetGiftListArg detailArgTmp) {
            return new GetGiftList(detailArgTmp);
        }

        @Override
        public String getMethodName() {
            // GetMultiGiftList returns the same operation name and differs only in where
            // CurrentServerTime and page come from.
            return "GetGiftList";
        }

        @Override
        public String getMethodDescription() {
            return "一、string GetGiftList(string JsonData)\n" +
                    "\n" +
                    "     1、作用：獲取禮品列表\n" +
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
                    "     GiftActivityId：long 1.CMHK禮品兌換 2.答題活動 3.物業印花活動,4.CIC Coin積分兌換活動\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // No type tag for this request; GetGiftDetail and SubmitGift return documentation text
            // here instead.
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // A fresh serializer and Gson instance are built on each call, so repeated calls pick
            // up changes in the module state.
            JsonSerializer<GetGiftListArg> getGiftListArgJsonSerializer = null;
            if (isOwnerSide()) {
                // Anonymous classes in this file may read the private fields of sibling nested
                // classes such as GetGiftListArg.mUser, because all of them share one top-level
                // class.
                getGiftListArgJsonSerializer = new JsonSerializer<GetGiftListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftListArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // A fixed start tag and page 1 make this single-page request always ask
                        // for the first page; the paged request sends its pager's values instead.
                        jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                        jsonObject.addProperty("page", 1);

                        // mUser must have been set through setUser first; if it is null, this line
                        // throws NullPointerException inside toJson and no arguments are returned.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // The activity id comes from GivingGiftModule, so every list request
                        // targets the module's configured activity whatever the argument holds.
                        jsonObject.addProperty("GiftActivityId", getGiftActivityId());
                        return jsonObject;
                    }

                };
            } else {
                // This branch adds the same keys in the same order as the owner-side branch, so
                // the payload does not currently depend on the side.
                getGiftListArgJsonSerializer = new JsonSerializer<GetGiftListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftListArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                        jsonObject.addProperty("page", 1);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("GiftActivityId", getGiftActivityId());
                        return jsonObject;
                    }

                };
            }

            String participateActivity = new GsonBuilder().registerTypeAdapter(GetGiftListArg.class, getGiftListArgJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole payload goes out as one argument named JsonData; the server gets no other
            // named parameters.
            return new RequestArg[]{
                    new RequestArg("JsonData", participateActivity)

            };

        }

    }

    /**
     * Carries only the user; every other list key comes from module state or fixed values in the
     * serializer.
     */
    public static class GetGiftListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 二、string GetGiftDetails(string JsonData)
     * <p/>
     * 1、作用：禮品詳情
     * <p/>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * AppMerchantId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * <p/>
     * GiftId：long 禮品ID
     * <p/>
     * }
     * -------------------------------------------------------------------------------------
     * 與GetGiftList一致
     */
    public static class GetGiftDetail implements HttpRequestableV2 {

        /**
         * Its gift id and user are the only fields the serializer reads.
         */
        private GetGiftDetailArg mArg;

        public GetGiftDetail(GetGiftDetailArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored here as well; the language is taken from GiftModule at
         * serialization time.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetGiftDetailArg detailArgTmp) {
            return new GetGiftDetail(detailArgTmp);
        }

        @Override
        public String getMethodName() {
            return "GetGiftDetails";
        }

        @Override
        public String getMethodDescription() {
            return "二、string GetGiftDetails(string JsonData)\n" +
                    "\n" +
                    "     1、作用：禮品詳情\n" +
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
                    "\n" +
                    "     GiftId：long 禮品ID\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Returns a note saying the response matches the list call; it is text for the
            // descriptor, not parsed by this class.
            return "-------------------------------------------------------------------------------------\n" +
                    "     與GetGiftList一致";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches write the same keys; unlike the list request, there is no
            // GiftActivityId, CurrentServerTime or page key.
            JsonSerializer<GetGiftDetailArg> getGiftListArgJsonSerializer = null;
            if (isOwnerSide()) {
                getGiftListArgJsonSerializer = new JsonSerializer<GetGiftDetailArg>() {
                    @Override
                    public JsonElement serialize(GetGiftDetailArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // The id is sent as the string held by the argument; a null id is written
                        // as "GiftId": null because serializeNulls is on.
                        jsonObject.addProperty("GiftId", src.mGiftId);

                        return jsonObject;
                    }

                };
            } else {
                getGiftListArgJsonSerializer = new JsonSerializer<GetGiftDetailArg>() {
                    @Override
                    public JsonElement serialize(GetGiftDetailArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);


                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("GiftId", src.mGiftId);

                        return jsonObject;
                    }

                };
            }

            String participateActivity = new GsonBuilder().registerTypeAdapter(GetGiftDetailArg.class, getGiftListArgJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", participateActivity)

            };

        }

    }

    public static class GetGiftDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Final and set only in the constructor, so one argument object always names the same
         * gift.
         */
        private final String mGiftId;
        private UserInterface mUser;

        public GetGiftDetailArg(String giftId) {
            mGiftId = giftId;
        }

        public String getGiftId() {
            return mGiftId;
        }

        @Override
        public String getIdStr() {
            return mGiftId;
        }

        /**
         * Must be called before getHttpRequestArgs; the serializer dereferences mUser without a
         * null check.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * 三、string SubmitGift(string JsonData)
     * <p/>
     * 1、作用：兌換禮品
     * <p/>
     * 2、参数：
     * JsonData{
     * MasterSecret：
     * AppEstateId：
     * AppMerchantId：
     * Version：
     * DeviceInfo：
     * ClientType：
     * Language：
     * UserToken：
     * <p/>
     * GiftId：long 禮品ID
     * GiftActivityId：long 1.CMHK
     * PointId：long 當GiftActivityId=1（CMHKOrderId）
     * UserAccount：string 用戶賬號
     * UserName：string 用戶姓名
     * <p/>
     * }
     * -------------------------------------------------------------------------------------
     * ResultType：long 0.失敗 1.成功 2.
     * ResultMessage：string 提示語
     */
    public static class SubmitGift implements HttpRequestableV2 {

        /**
         * Must carry a user set through setUser, because the serializer reads its token, id,
         * account and name.
         */
        private SubmitGiftArg mArg;

        public SubmitGift(SubmitGiftArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The side is checked per call; both branches below produce the same keys in the same
            // order.
            JsonSerializer<SubmitGiftArg> submitGiftArgJsonSerializer = null;

            if (isOwnerSide()) {
                submitGiftArgJsonSerializer = new JsonSerializer<SubmitGiftArg>() {
                    @Override
                    public JsonElement serialize(SubmitGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // Taken from GivingGiftModule, not from the argument, so the submit goes
                        // to the module's current activity.
                        jsonObject.addProperty("GiftActivityId", getGiftActivityId());
                        jsonObject.addProperty("GiftId", src.GiftId);
                        // PointId may be null; with serializeNulls it is still sent, as "PointId":
                        // null.
                        jsonObject.addProperty("PointId", src.PointId);
                        jsonObject.addProperty("UserAccount", src.mUser.getUserAccount());

                        // The name's language comes from GivingGiftModule's mode, while the
                        // Language key comes from GiftModule's mode; the two are read separately
                        // and are not checked against each other.
                        final Locale languageMode = GivingGiftModule.getInstance()
                                                                    .getLanguageMode();
                        // Kept in a local before adding; the value is the same one the other
                        // branch passes in directly.
                        String enUserName = src.mUser.getUserName8LanguageMode(languageMode);

                        jsonObject.addProperty("UserName", enUserName);
                        return jsonObject;
                    }

                };
            } else {
                submitGiftArgJsonSerializer = new JsonSerializer<SubmitGiftArg>() {
                    @Override
                    public JsonElement serialize(SubmitGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("GiftActivityId", getGiftActivityId());
                        jsonObject.addProperty("GiftId", src.GiftId);
                        jsonObject.addProperty("PointId", src.PointId);
                        jsonObject.addProperty("UserAccount", src.mUser.getUserAccount());

                        final Locale languageMode = GivingGiftModule.getInstance()
                                                                    .getLanguageMode();

                        jsonObject.addProperty("UserName", src.mUser.getUserName8LanguageMode(languageMode));
                        return jsonObject;
                    }

                };
            }


            // Same builder settings as the other requests: nulls kept, no HTML escaping, and the
            // custom serializer bound to SubmitGiftArg only.
            String jsonData = new GsonBuilder().registerTypeAdapter(SubmitGiftArg.class, submitGiftArgJsonSerializer)
                                               .serializeNulls()
                                               .disableHtmlEscaping()
                                               .create()
                                               .toJson(mArg);

            // One JsonData argument holds the whole submit payload.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "SubmitGift";
        }

        @Override
        public String getMethodDescription() {
            return "三、string SubmitGift(string JsonData)\n" +
                    "\n" +
                    "     1、作用：兌換禮品\n" +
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
                    "\n" +
                    "     GiftId：long 禮品ID\n" +
                    "     GiftActivityId：long 1.CMHK\n" +
                    "     PointId：long 當GiftActivityId=1（CMHKOrderId）\n" +
                    "     UserAccount：string 用戶賬號\n" +
                    "     UserName：string 用戶姓名\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Describes the result fields for the descriptor; this class does not read ResultType
            // or ResultMessage itself.
            return " -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long 0.失敗 1.成功 2.\n" +
                    "     ResultMessage：string 提示語";
        }
    }

    /**
     * Holds a GivingGiftUserInterface rather than a plain UserInterface because the serializer
     * also calls getUserAccount and getUserName8LanguageMode on it.
     */
    public static class SubmitGiftArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Field names match the payload keys, but they are written by the custom serializer, not
         * by Gson's reflection.
         */
        private String GiftId;
        private String PointId;
        private GivingGiftUserInterface mUser;

        public SubmitGiftArg(String giftId, String pointId) {
            GiftId = giftId;
            PointId = pointId;
        }

        public void setUser(GivingGiftUserInterface user) {
            mUser = user;
        }
    }

    public static class EditGift implements HttpRequestableV2 {

        /**
         * Only the user inside this argument is read when the payload is built.
         */
        private EditGiftArg mArg;

        public EditGift(EditGiftArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send the base keys plus the user's token and id; nothing else from
            // EditGiftArg reaches the payload.
            JsonSerializer<EditGiftArg> updatePropertyItemArgJsonSerializer = null;
            if (isOwnerSide()) {
                updatePropertyItemArgJsonSerializer = new JsonSerializer<EditGiftArg>() {
                    @Override
                    public JsonElement serialize(EditGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                updatePropertyItemArgJsonSerializer = new JsonSerializer<EditGiftArg>() {
                    @Override
                    public JsonElement serialize(EditGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            // A null user inside mArg surfaces here as a NullPointerException thrown from the
            // serializer during toJson.
            String jsonData = new GsonBuilder().registerTypeAdapter(EditGiftArg.class, updatePropertyItemArgJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "EditGift";
        }

        @Override
        public String getMethodDescription() {
            // Short description used by the request descriptor; it lists no parameters.
            return "Gift編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The payload carries only what setUser supplies, so setUser is required before serialization.
     */
    public static class EditGiftArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        public EditGiftArg(String pId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    public static class UploadGift implements HttpRequestableV2 {

        /**
         * Final, so one request always serializes the same argument object.
         */
        private final UploadGiftArg mArg;

        public UploadGift(final UploadGiftArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write just Version and the base keys; no gift id or user fields are
            // added.
            JsonSerializer<UploadGiftArg> updateItemArgJsonSerializer = null;
            if (isOwnerSide()) {
                updateItemArgJsonSerializer = new JsonSerializer<UploadGiftArg>() {
                    @Override
                    public JsonElement serialize(UploadGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }

                };
            } else {
                updateItemArgJsonSerializer = new JsonSerializer<UploadGiftArg>() {
                    @Override
                    public JsonElement serialize(UploadGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }

                };
            }

            // The argument's own fields do not shape the output, because the registered serializer
            // ignores src.
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadGiftArg.class, updateItemArgJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);


            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)

            };
        }

        @Override
        public String getMethodName() {
            return "UploadGift";
        }

        @Override
        public String getMethodDescription() {
            return "Gift新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Builds the same request as the constructor; the locale is not read.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadGiftArg arg) {
            return new UploadGift(arg);
        }
    }

    public static class UploadGiftArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Set once in the constructor; the upload serializer does not write it.
         */
        private final String mGiftId;
        private UserInterface mUser;

        public UploadGiftArg(String giftId) {
            mGiftId = giftId;
        }

        /**
         * Returns whatever mUser holds; this class has no setter for it.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class DeleteGift implements HttpRequestableV2 {

        private int Language;
        private String userId;
        private String UserToken;

        private DeleteGiftArg mArg;

        /**
         * Stores the converted language id. The payload's Language key is still written by
         * setBaseArguments from GiftModule's mode.
         */
        public DeleteGift(int languageId, DeleteGiftArg arg) {
            mArg = arg;
            Language = languageId;
        }

        /**
         * Converts the locale through getLanguageId before construction; the Integer is unboxed to
         * int here, so a null id throws NullPointerException.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteGiftArg detailArg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteGift(languageId, detailArg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send Version and the base keys only; nothing from the argument or the
            // fields above is written.
            JsonSerializer<DeleteGiftArg> deleteAppliesArgJsonSerializer = null;
            if (isOwnerSide()) {
                deleteAppliesArgJsonSerializer = new JsonSerializer<DeleteGiftArg>() {
                    @Override
                    public JsonElement serialize(DeleteGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                deleteAppliesArgJsonSerializer = new JsonSerializer<DeleteGiftArg>() {
                    @Override
                    public JsonElement serialize(DeleteGiftArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            // Same Gson settings as the other requests, bound to DeleteGiftArg.
            String jsonData = new GsonBuilder().registerTypeAdapter(DeleteGiftArg.class, deleteAppliesArgJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteGift";
        }

        @Override
        public String getMethodDescription() {
            return "Gift删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteGiftArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteGiftArg(String appliesId) {
        }
    }

    public static class GetGiftDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Not set by the constructor; isSaveLocalInDisk writes it on every call.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;
        /**
         * Only the local-addition flag is taken from the caller.
         */
        public GetGiftDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            // Returns the flag exactly as passed to the constructor.
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is reset to false on every call, so this method always returns false
            // whatever happened before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Paged form of the list call: same operation name and keys, but CurrentServerTime and page
     * come from the MultiPageRequesterV2 state instead of fixed values.
     */
    public static class GetMultiGiftList extends MultiPageRequesterV2 {

        private GetGiftMultiListArg mArg;

        public GetMultiGiftList(String startTag, int page, GetGiftMultiListArg arg) {
            // The parent takes page first and start tag second, the reverse of this constructor's
            // parameter order.
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetGiftMultiListArg arg, Locale languageMode) {
            // Starts at page 1 with the same fixed start tag the single-page request sends; the
            // locale is not read.
            GetMultiGiftList getGiftList = new GetMultiGiftList("2015-08-01T00:00:00", 1, arg);
            return getGiftList;
        }

        @Override
        public String getMethodName() {
            return "GetGiftList";
        }

        @Override
        public String getMethodDescription() {
            return "一、string GetGiftList(string JsonData)\n" +
                    "\n" +
                    "     1、作用：獲取禮品列表\n" +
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
                    "     GiftActivityId：long 1.CMHK禮品兌換 2.答題活動 3.物業印花活動,4.CIC Coin積分兌換活動\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Documents the response fields of a list item for the descriptor; the parsing is done
            // elsewhere.
            return " -------------------------------------------------------------------------------------\n" +
                    "     GiftId：long 唯一ID\n" +
                    "     GiftActivityId：long 1.CMHK禮品兌換 2.答題活動 3.物業印花活動,4.CIC Coin積分兌換活動\n" +
                    "     RedemptQty：long 已兌換數量\n" +
                    "     SurplusStock：long 剩餘數量\n" +
                    "     EndTime：datetime 截止時間\n" +
                    "     Name：string 名稱\n" +
                    "     Desc：string 描述（富文本）\n" +
                    "     Image\n" +
                    "     {\n" +
                    "     ImageUrl：string 圖片地址\n" +
                    "     }\n" +
                    "     GiftActivityDetails：活動詳情\n" +
                    "     {\n" +
                    "     GiftActivityId：long 1.CMHK禮品兌換 2.答題活動 3.物業印花活動,4.CIC Coin積分兌換活動\n" +
                    "     Name：string 名稱\n" +
                    "     Desc：string 描述（富文本）\n" +
                    "     Image\n" +
                    "     {\n" +
                    "     ImageUrl：string 圖片地址\n" +
                    "     }\n" +
                    "     }\n" +
                    "     GiftPickUpWay：取貨方式\n" +
                    "     {\n" +
                    "     GiftPickUpWayId：long 1.CMHK禮品兌換\n" +
                    "     Name：string 名稱\n" +
                    "     Desc：string 描述（富文本）\n" +
                    "     Tel：string 電話\n" +
                    "     Image\n" +
                    "     {\n" +
                    "     ImageUrl：string 圖片地址\n" +
                    "     }\n" +
                    "     }\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches write the same keys in the same order.
            JsonSerializer<GetGiftMultiListArg> getGiftListArgJsonSerializer = null;
            if (isOwnerSide()) {
                getGiftListArgJsonSerializer = new JsonSerializer<GetGiftMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftMultiListArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // getStartTag and getPage are read when toJson runs, not at construction,
                        // so whatever the pager holds when getHttpRequestArgs is called is what
                        // gets sent.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        // Needs the user set on the argument; the field is public here, but
                        // setUser is the way the other arguments are filled.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("GiftActivityId", getGiftActivityId());
                        return jsonObject;
                    }

                };
            } else {
                getGiftListArgJsonSerializer = new JsonSerializer<GetGiftMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetGiftMultiListArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());

                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("GiftActivityId", getGiftActivityId());
                        return jsonObject;
                    }

                };
            }

            // One JsonData argument carries the page request, as in the single-page call.
            String participateActivity = new GsonBuilder().registerTypeAdapter(GetGiftMultiListArg.class, getGiftListArgJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", participateActivity)

            };

        }
    }

    public static class GetGiftMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Public, so it can be set directly or through setUser; the serializer reads it either way
         * and throws if it is null.
         */
        public UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getGiftId() {
            // Returns an empty string whatever the state, since this argument stores no gift id.
            return "";
        }
    }
}
