/*
 * Builds the request parameters for the access locker server calls. Each call class implements
 * HttpRequestableV2 or extends MultiPageRequesterV2, and each pairs a fixed method name with
 * getHttpRequestArgs. That method turns the matching argument object into one JSON string, using a
 * Gson instance with a custom serializer registered for that argument class. Every JsonData
 * serializer writes Version first and then the shared fields from setBaseArguments, which reads
 * the secret, estate, merchant, device and language from the AccessLockerModule singleton at
 * serialization time. So the module, with its estate and server option, must be ready before any
 * getHttpRequestArgs call. Only the heartbeat call sends a second parameter, a JSON array built
 * from a locker bean's access control list.
 */
package com.welbelia.access.fun.accesslocker.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlLockerBean;
import com.welbelia.access.fun.accesslocker.AccessLockerModule;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own: every helper reads the AccessLockerModule singleton on each call. A
 * body therefore reflects the module's values at the moment getHttpRequestArgs runs, not when the
 * request object was created, and two calls with the same argument can differ if the module
 * changed in between.
 */
public class AccessLockerServerInterface {

    /**
     * Gets a numeric language id by handing SysRes the locale and the three candidates 3, 2 and 1.
     * SysRes decides which candidate a given locale yields. The id is an Integer, so addProperty
     * writes it as a JSON number, not a string.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                3,
                2,
                1);
    }

    /**
     * Picks which of the two serializer variants each getHttpRequestArgs builds. It is read afresh
     * on every call, not cached.
     */
    private static boolean isOwnerSide() {
        return AccessLockerModule.getInstance().isOwnerSide();
    }

    /**
     * Goes into the MasterSecret field of every JsonData body. If getBgServerOption returns null,
     * this line throws NullPointerException before any JSON is produced.
     */
    private static String getMasterSecret() {
        return AccessLockerModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Language for setBaseArguments, taken from the module's language mode when a body is
     * serialized, through the same 3/2/1 choice as the overload above.
     */
    private static Integer getLanguageId() {
        return getLanguageId(AccessLockerModule.getInstance().getLanguageMode());
    }

    /**
     * Device description from SysRes for the module's context, written as DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(getContext());
    }

    /**
     * Shared context for the device info and for the toast raised when the merchant id is empty.
     */
    private static Context getContext() {
        return AccessLockerModule.getInstance().getContext();
    }

    /**
     * Read straight from the estate bean with no empty check. A null value reaches the body as
     * JSON null, because every Gson instance here is built with serializeNulls.
     */
    private static String getAppEstateId() {
        return AccessLockerModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Never returns null. A null or empty merchant id (TextUtils.isEmpty covers both) shows a
     * short toast naming AccessModule and is replaced by an empty string, so the body carries
     * AppMerchantId as "" instead of null. The toast repeats on every serialization while the id
     * stays empty.
     */
    private static String getAppMerchantId() {
        String appMerchantId = AccessLockerModule.getInstance().getEstate().getAppMerchantId();
        if (TextUtils.isEmpty(appMerchantId)) {

            String log = "初始化" + AccessModule.class.getName() + "傳入的屋苑信息實例包含的AppMerchantId為空";
            Toast.Short(getContext(), log);
            appMerchantId = "";
        }
        return appMerchantId;
    }

    /**
     * Adds the six fields shared by every JsonData body, always after Version. JsonObject keeps
     * insertion order, so these calls fix the key order in the output. A later addProperty with
     * one of these names would overwrite the value, so per-call fields must use other keys.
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
     * Marker argument with no fields. The list body is built entirely from module state, so any
     * instance, or the same one reused, gives the same body for the same module state.
     */
    public static class GetAccessLockerListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Single request whose body holds only Version and the base fields.
     */
    public static class GetAccessLockerList implements HttpRequestableV2 {

        private GetAccessLockerListArg mArg;

        public GetAccessLockerList(GetAccessLockerListArg arg) {
            this.mArg = arg;
        }

        /**
         * Factory returning the request as HttpRequestable. The body's Language comes from the
         * module when getHttpRequestArgs runs.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetAccessLockerListArg arg) {
            return new GetAccessLockerList(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetAccessLockerList";
        }

        @Override
        public String getMethodDescription() {
            return "AccessLocker单页加载";
        }

        /**
         * Builds the single JsonData parameter. The isOwnerSide ternary selects between two
         * anonymous serializers that, as written, emit identical fields. A change meant for both
         * sides has to be made in both branches.
         */
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetAccessLockerListArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<GetAccessLockerListArg>() {
                        @Override
                        public JsonElement serialize(GetAccessLockerListArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<GetAccessLockerListArg>() {
                        @Override
                        public JsonElement serialize(GetAccessLockerListArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }
                    ;

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAccessLockerListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Gson picks the adapter by mArg's runtime class, and registerTypeAdapter binds only
            // that exact type, so a subclass instance would bypass the custom serializer. A null
            // mArg serializes to the text null without calling the serializer.
            String jsonData = gson.toJson(mArg);
            // The server receives the whole body under the single parameter name JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }
    }

    /**
     * Detail-for-editing flags. Only the local-addition flag comes from the caller.
     */
    public static class GetAccessLockerDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetAccessLockerDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        /**
         * Always returns false. The getter overwrites the field with false before returning it, so
         * no state of this object can ask for saving to disk.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
    }

    /**
     * Carries the locker id and, once setUser has run, the user whose token and id go into the
     * edit body.
     */
    public static class EditAccessLockerArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        private final String mAccessLockerId;

        /**
         * The id passed in is kept; the user is set later through setUser.
         */
        public EditAccessLockerArg(String AccessLockerId) {
            this.mAccessLockerId = AccessLockerId;
        }

        /**
         * Must be called before EditAccessLocker.getHttpRequestArgs. Both serializers call
         * mUser.getUserToken() with no null check, so an unset user makes serialization throw
         * NullPointerException.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    /**
     * Edit request. The body is Version, the base fields, then UserToken, UserId and
     * AccessLockerId, in that order.
     */
    public static class EditAccessLocker implements HttpRequestableV2 {

        private EditAccessLockerArg mArg;

        public EditAccessLocker(EditAccessLockerArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditAccessLocker";
        }

        @Override
        public String getMethodDescription() {
            return "AccessLocker編輯或更改";
        }

        public RequestArg[] getHttpRequestArgs() {
            // Both branches of the isOwnerSide choice write the same fields. The serializers read
            // the argument's private fields directly, which Java allows because both are nested in
            // the same outer class.
            JsonSerializer<EditAccessLockerArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<EditAccessLockerArg>() {
                        @Override
                        public JsonElement serialize(EditAccessLockerArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // Throws if setUser was never called. A null token or id from the user
                            // is written as JSON null because of serializeNulls.
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            // Added last, so it follows the user fields in the output. A null id
                            // appears as "AccessLockerId":null, not as a missing key.
                            jsonObject.addProperty("AccessLockerId", src.mAccessLockerId);
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<EditAccessLockerArg>() {
                        @Override
                        public JsonElement serialize(EditAccessLockerArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObject.addProperty("UserId", src.mUser.getUserId());
                            jsonObject.addProperty("AccessLockerId", src.mAccessLockerId);
                            return jsonObject;
                        }
                    }
                    ;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditAccessLockerArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }
    }

    /**
     * Holds only the locker id given to the constructor. It is read by the DeleteAccessLocker
     * serializers.
     */
    public static class DeleteAccessLockerArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        private final String mAccessLockerId;

        public DeleteAccessLockerArg(String buzObjId) {
            this.mAccessLockerId = buzObjId;
        }

    }

    /**
     * Delete request. The body is Version, the base fields, then AccessLockerId.
     */
    public static class DeleteAccessLocker implements HttpRequestableV2 {

        private String UserToken;
        private DeleteAccessLockerArg mArg;
        private String userId;
        private int Language;

        public DeleteAccessLocker(int Language, DeleteAccessLockerArg arg) {
            this.mArg = arg;
            this.Language = Language;
        }

        /**
         * Resolves the locale to a numeric id once, at creation, and stores it on the instance
         * through the constructor.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteAccessLockerArg deleteAccessLockerArg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteAccessLocker(languageId, deleteAccessLockerArg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteAccessLocker";
        }

        @Override
        public String getMethodDescription() {
            return "AccessLocker删除";
        }

        /**
         * As with the other calls, the serializer is chosen by isOwnerSide, and both variants
         * write the same keys.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteAccessLockerArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<DeleteAccessLockerArg>() {
                        @Override
                        public JsonElement serialize(DeleteAccessLockerArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // For example, a locker id of "A1" produces Version, MasterSecret,
                            // AppEstateId, AppMerchantId, DeviceInfo, ClientType, Language and
                            // finally "AccessLockerId":"A1" in the JsonData string.
                            jsonObject.addProperty("AccessLockerId", src.mAccessLockerId);
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<DeleteAccessLockerArg>() {
                        @Override
                        public JsonElement serialize(DeleteAccessLockerArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("AccessLockerId", src.mAccessLockerId);
                            return jsonObject;
                        }
                    }
                    ;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteAccessLockerArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }
    }

    /**
     * Upload argument. The constructor sets only the locker id.
     */
    public static class UploadAccessLockerArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private final String mAccessLockerId;

        public UploadAccessLockerArg(String AccessLockerId) {
            this.mAccessLockerId = AccessLockerId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Upload request whose body holds Version and the base fields only.
     */
    public static class UploadAccessLocker implements HttpRequestableV2 {

        private final UploadAccessLockerArg mArg;

        public UploadAccessLocker(UploadAccessLockerArg arg) {
            this.mArg = arg;
        }

        /**
         * Factory returning the request as HttpRequestable. The Language written comes from the
         * module at serialization time.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadAccessLockerArg arg) {
            return new UploadAccessLocker(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadAccessLocker";
        }

        @Override
        public String getMethodDescription() {
            return "AccessLocker新增或编辑";
        }

        /**
         * Same shape as the list request: identical serializers on both sides, each producing
         * Version plus the base fields.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadAccessLockerArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<UploadAccessLockerArg>() {
                        @Override
                        public JsonElement serialize(UploadAccessLockerArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<UploadAccessLockerArg>() {
                        @Override
                        public JsonElement serialize(UploadAccessLockerArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }
                    ;

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadAccessLockerArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }
    }

    /**
     * Paged list request. MultiPageRequesterV2 holds the page number and start tag, and the
     * serializer reads them through getPage and getStartTag when getHttpRequestArgs runs. The
     * paging state at that moment is what the server receives.
     */
    public static class GetMultiAccessLockerList extends MultiPageRequesterV2 {

        private GetAccessLockerMultiListArg mArg;

        public GetMultiAccessLockerList(String startTag, int page, GetAccessLockerMultiListArg arg) {
            // The superclass constructor takes the page first and the start tag second, the
            // reverse of this constructor's parameter order.
            super(page, startTag);
            this.mArg = arg;
        }

        /**
         * Every paged load begins at page 1 with a fixed start tag string. For example, the first
         * body carries "page":1 and that string as CurrentServerTime.
         */
        public static MutiPageRequester getInstance(
                GetAccessLockerMultiListArg arg, Locale languageMode) {
            String start = "2015-08-01T00:00:00";
            return new GetMultiAccessLockerList(start, 1, arg);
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
            return "AccessLocker多页加载";
        }

        /**
         * Adds CurrentServerTime and page after the base fields. The page is written as a JSON
         * number and the start tag as a string.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetAccessLockerMultiListArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<GetAccessLockerMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetAccessLockerMultiListArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // getStartTag and getPage are called on the enclosing request, through
                            // MultiPageRequesterV2, not on src. The anonymous serializer therefore
                            // captures this request instance.
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<GetAccessLockerMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetAccessLockerMultiListArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());
                            return jsonObject;
                        }
                    }
                    ;

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAccessLockerMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }
    }

    /**
     * Wraps a locker id and exposes it through getAccessLockerId.
     */
    public static class GetAccessLockerMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mAccessLockerId;

        public GetAccessLockerMultiListArg(String AccessLockerId) {
            this.mAccessLockerId = AccessLockerId;
        }

        public String getAccessLockerId() {
            return mAccessLockerId;
        }
    }

    /**
     * Detail lookup keyed by the locker's hardware number, not its id. The body adds
     * AccessLockerNo and MD5Verify after the base fields.
     */
    public static class GetAccessLockerDetail implements HttpRequestableV2 {

        private GetAccessLockerDetailArg mArg;

        public GetAccessLockerDetail(GetAccessLockerDetailArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetAccessLockerDetailArg arg) {
            return new GetAccessLockerDetail(arg);
        }

        /**
         * Unlike most calls here, this returns a text listing of the reply fields instead of null.
         */
        @Override
        public String getTypeTag() {
            return "\n     * AccessLockerId：long 鎖板id\n" +
                    "     * AccessLockerNo：string 儲物設備硬件編號\n" +
                    "     * name：string 鎖板名稱\n" +
                    "     * HardwareType：long 硬件類別： 1，大豪藍牙門禁；2，西墨二維碼門禁；3，華潤CSS梯控門禁，4，維凱德門禁 5.酷居 6.施洛克公寓锁，7.威京利信報箱，8.威京利儲物櫃\n" +
                    "     * AccessControlList";
        }

        @Override
        public String getMethodName() {
            return "AccessGetLockerDetails";
        }

        /**
         * The description lists the same JsonData keys the serializer writes, though the
         * serializer puts Version first.
         */
        @Override
        public String getMethodDescription() {
            return "八、string AccessGetLockerDetails(string JsonData)\n" +
                    "     * 1、作用：獲取鎖板詳情【用于儲物類型】\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * AppEstateId：\n" +
                    "     * AppMerchantId：\n" +
                    "     * Version：\n" +
                    "     * DeviceInfo：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * AccessLockerNo：儲物設備硬件編號\n" +
                    "     * MD5Verify：string 加密方式：CardApp+AccessLockerNo 再通過MD5加密\n" +
                    "     * <p>\n" +
                    "     * }";
        }

        /**
         * Both serializer variants emit the same fields, and the Gson settings match those of the
         * other calls.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetAccessLockerDetailArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<GetAccessLockerDetailArg>() {
                        @Override
                        public JsonElement serialize(GetAccessLockerDetailArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // Both values are passed through as given. The argument computes
                            // nothing, so the caller must supply the finished MD5Verify value, and
                            // a null one is written as JSON null.
                            jsonObject.addProperty("AccessLockerNo", src.mAccessLockerNo);
                            jsonObject.addProperty("MD5Verify", src.MD5Verify);
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<GetAccessLockerDetailArg>() {
                        @Override
                        public JsonElement serialize(GetAccessLockerDetailArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("AccessLockerNo", src.mAccessLockerNo);
                            jsonObject.addProperty("MD5Verify", src.MD5Verify);
                            return jsonObject;
                        }
                    }
                    ;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetAccessLockerDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }
    }

    /**
     * Detail argument keyed by hardware number. getIdStr returns that number, so anything reading
     * the id string through GetBuzObjDetailArg gets AccessLockerNo.
     */
    public static class GetAccessLockerDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mAccessLockerNo;
        private final String MD5Verify;

        public GetAccessLockerDetailArg(String AccessLockerNo, String MD5Verify) {
            this.mAccessLockerNo = AccessLockerNo;
            this.MD5Verify = MD5Verify;
        }

        public String getAccessLockerNo() {
            return mAccessLockerNo;
        }

        @Override
        public String getIdStr() {
            return mAccessLockerNo;
        }
    }

    /**
     * Heartbeat request with two parameters. JsonData identifies the board by number and
     * MD5Verify. LockerJsonData reports one entry for each access control of the board described
     * by the locker bean.
     */
    public static class AccessLockersHeartByDevice implements HttpRequestableV2 {

        private AccessLockersHeartByDeviceArg mArg;
        /**
         * Supplies the bean whose access control list becomes LockerJsonData. It is independent of
         * mArg, so the two parameters are not checked against each other.
         */
        private AccessLockersHeartByDeviceLockerJsonArg mLockerJsonArg;

        public AccessLockersHeartByDevice(AccessLockersHeartByDeviceArg AccessLockersHeartByDeviceArg, AccessLockersHeartByDeviceLockerJsonArg AccessLockersHeartByDeviceLockerJsonArg) {
            this.mArg = AccessLockersHeartByDeviceArg;
            this.mLockerJsonArg = AccessLockersHeartByDeviceLockerJsonArg;
        }

        /**
         * Returns a text sample of the reply instead of null.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": [\n" +
                    "        {\n" +
                    "            \"InOutType\": 0, long 開門類型：1單向入；2單向出；3雙向出入\n" +
                    "            \"AccessControlId\": 0, long ID\n" +
                    "            \"Name\": null, string 名称\n" +
                    "            \"HardwareType\": 0, long 7.威京利信報箱，8.威京利儲物櫃\n" +
                    "            \"GateName\": null, string 蓝牙模塊命名\n" +
                    "            \"AccessName\": null, string后台返回给前端的數據\n" +
                    "            \"LocationAddr\": null, string門禁位置\n" +
                    "            \"ModuleMacAddr\": null, string模塊物理地址\n" +
                    "            \"ModulePassword\": null, string模塊密碼\n" +
                    "            \"InstallNumber\": null, string安装硬件編號\n" +
                    "            \"Threshold\": 0, string门禁阈值\n" +
                    "            \"AccessLockerId\": 0, long 設備ID（锁板）\n" +
                    "            \"AccessLockerNo\": null, string設備硬件編號\n" +
                    "            \"name\": null, string設備名稱\n" +
                    "            \"NeedOperationCode\": null需操作代碼信息，無則傳遞空值字符串,OpenDoor 表示開門\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
        }

        @Override
        public String getMethodName() {
            return "AccessLockersHeartByDevice";
        }

        @Override
        public String getMethodDescription() {
            return "九、string AccessLockersHeartByDevice(string JsonData, string LockerJsonData)\n" +
                    "1、作用：儲物類心跳\n" +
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
                    "AccessLockerNo：儲物設備硬件編號\n" +
                    "MD5Verify：string 加密方式：CardApp+AccessLockerNo 再通過MD5加密\n" +
                    "\n" +
                    "}\n" +
                    "\n" +
                    "LockerJsonData [{\n" +
                    "           \"InOutType\": 0, long 開門類型：1單向入；2單向出；3雙向出入\n" +
                    "            \"AccessControlId\": 0, long ID\n" +
                    "            \"Name\": null, string 名称\n" +
                    "            \"HardwareType\": 0, long 7.威京利信報箱，8.威京利儲物櫃\n" +
                    "            \"GateName\": null, string 蓝牙模塊命名\n" +
                    "            \"AccessName\": null, string后台返回给前端的數據\n" +
                    "            \"LocationAddr\": null, string門禁位置\n" +
                    "            \"ModuleMacAddr\": null, string模塊物理地址\n" +
                    "            \"ModulePassword\": null, string模塊密碼\n" +
                    "            \"InstallNumber\": null, string安装硬件編號\n" +
                    "            \"Threshold\": 0, string门禁阈值\n" +
                    "\n" +
                    "AccessLockerId：long ID\n" +
                    "AccessLockerNo：string 儲物設備硬件編號\n" +
                    "AccessLockerName：string 鎖板名稱\n" +
                    "LockerCode：string 當前狀態碼，三位表示，如“011”\n" +
                    "/// 第一位表示櫃門鏈接狀態：1.正常，0.斷連\n" +
                    "       \t\t\t /// 第二位表示櫃門1.開，0.關\n" +
                    "        \t\t\t/// 第三位表示櫃門內是否有物品：1.有，0.無\n" +
                    "Remark：string 備註信息\n" +
                    "NeedOperationCode：string 默認傳遞空值字符串\n" +
                    "}]";
        }

        /**
         * Builds the two parameters with two separate Gson instances, each knowing only its own
         * argument type.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<AccessLockersHeartByDeviceArg> serializer = isOwnerSide() ? //
                    new JsonSerializer<AccessLockersHeartByDeviceArg>() {
                        @Override
                        public JsonElement serialize(AccessLockersHeartByDeviceArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("AccessLockerNo", src.mAccessLockerNo);
                            jsonObject.addProperty("MD5Verify", src.MD5Verify);
                            return jsonObject;
                        }
                    } : //
                    new JsonSerializer<AccessLockersHeartByDeviceArg>() {
                        @Override
                        public JsonElement serialize(AccessLockersHeartByDeviceArg src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("AccessLockerNo", src.mAccessLockerNo);
                            jsonObject.addProperty("MD5Verify", src.MD5Verify);
                            return jsonObject;
                        }
                    }
                    ;
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(AccessLockersHeartByDeviceArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // JsonData is finished before LockerJsonData is built, and the two strings do not
            // depend on each other.
            String jsonData = gson.toJson(mArg);

            // One entry per access control of the locker board, each carrying the board's id, number and name
            JsonSerializer<AccessLockersHeartByDeviceLockerJsonArg> serializerLocker = new JsonSerializer<AccessLockersHeartByDeviceLockerJsonArg>() {
                @Override
                public JsonElement serialize(AccessLockersHeartByDeviceLockerJsonArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // The top-level element is a JsonArray, so LockerJsonData is a JSON array.
                    // With an empty access control list the result is the text [].
                    JsonArray jsonArray = new JsonArray();
                    // Board-level values are read once and copied into every entry. A null
                    // mAccessLockerBean throws NullPointerException here.
                    String lockerId = src.mAccessLockerBean.getAccessLockerId();
                    String LockerNo = src.mAccessLockerBean.getAccessLockerNo();
                    String Lockername = src.mAccessLockerBean.getname();
                    // The for-each needs a non-null list and throws NullPointerException on null.
                    // For example, a board with three access controls yields three objects that
                    // share the same AccessLockerId, AccessLockerNo and AccessLockerName.
                    for (AccessControlLockerBean accessControlLockerBean : src.mAccessLockerBean.getAccessControlList()) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("InOutType", accessControlLockerBean.getInOutType());
                        jsonObject.addProperty("AccessControlId", accessControlLockerBean.getAccessControlId());
                        jsonObject.addProperty("Name", accessControlLockerBean.getName());
                        jsonObject.addProperty("HardwareType", accessControlLockerBean.getHardwareType());
                        jsonObject.addProperty("GateName", accessControlLockerBean.getGateName());
                        jsonObject.addProperty("AccessName", accessControlLockerBean.getAccessName());
                        jsonObject.addProperty("LocationAddr", accessControlLockerBean.getLocationAddr());
                        jsonObject.addProperty("ModuleMacAddr", accessControlLockerBean.getModuleMacAddr());
                        jsonObject.addProperty("ModulePassword", accessControlLockerBean.getModulePassword());
                        jsonObject.addProperty("InstallNumber", accessControlLockerBean.getInstallNumber());
                        jsonObject.addProperty("Threshold", accessControlLockerBean.getThreshold());

                        // These three board fields come after the per-control fields and before
                        // LockerCode in every entry.
                        jsonObject.addProperty("AccessLockerId", lockerId);
                        jsonObject.addProperty("AccessLockerNo", LockerNo);
                        jsonObject.addProperty("AccessLockerName", Lockername);

                        // LockerCode is whatever getAllStateStr returns for this access control.
                        jsonObject.addProperty("LockerCode", accessControlLockerBean.getAllStateStr());
                        jsonObject.addProperty("Remark", accessControlLockerBean.getRemark());
                        // Always an empty string, never null, for every entry.
                        jsonObject.addProperty("NeedOperationCode", "");
                        jsonArray.add(jsonObject);
                    }
                    return jsonArray;
                }
            };
            Gson lockerGson = new GsonBuilder()
                    .registerTypeAdapter(AccessLockersHeartByDeviceLockerJsonArg.class, serializerLocker)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // A null mLockerJsonArg gives the text null here, without reaching serializerLocker.
            String lockerJsonData = lockerGson.toJson(mLockerJsonArg);
            // Two parameters in this order: JsonData first, then LockerJsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
                    new RequestArg("LockerJsonData", lockerJsonData),
            };
        }
    }

    /**
     * Same two fields and the same getIdStr result as GetAccessLockerDetailArg, but typed as a
     * ModifyBuzObjArg.
     */
    public static class AccessLockersHeartByDeviceArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private final String mAccessLockerNo;
        private final String MD5Verify;

        public AccessLockersHeartByDeviceArg(String AccessLockerNo, String MD5Verify) {
            this.mAccessLockerNo = AccessLockerNo;
            this.MD5Verify = MD5Verify;
        }

        public String getAccessLockerNo() {
            return mAccessLockerNo;
        }

        /**
         * Returns the hardware number, the same value as getAccessLockerNo.
         */
        public String getIdStr() {
            return mAccessLockerNo;
        }
    }

    /**
     * Wraps the locker bean whose access control list the heartbeat's locker serializer walks.
     */
    public static class AccessLockersHeartByDeviceLockerJsonArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Package-private, and read directly by serializerLocker, not through the getter.
         */
        AccessLockerBean mAccessLockerBean;

        public AccessLockersHeartByDeviceLockerJsonArg(AccessLockerBean accessCredentialBean) {
            this.mAccessLockerBean = accessCredentialBean;
        }

        public AccessLockerBean getAccessLockerBean() {
            return mAccessLockerBean;
        }

    }

}
