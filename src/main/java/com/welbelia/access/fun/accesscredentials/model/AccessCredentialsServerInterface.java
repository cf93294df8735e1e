/*
 * Builds the JSON payloads for the access-credentials server calls: credential detail, list and
 * paged list, edit, upload and delete, open-door records, locker opening, QR code handshake and
 * fetch, and notice or rule text lookups. Each request class is paired with an argument class. The
 * request's getHttpRequestArgs registers a Gson serializer for that argument type, writes one JSON
 * object and returns it as a single RequestArg named JsonData. Every serializer adds a Version
 * string and then calls setBaseArguments, which reads the shared AccessCredentialsModule singleton
 * for secret, estate, device, client type, language and merchant. The module must therefore be
 * configured before any request is serialized, and arguments that carry a user need that user set
 * before serialization.
 */
package com.welbelia.access.fun.accesscredentials.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.clj.fastble.data.BleDevice;
import com.dh.bluelock.object.LEDevice;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds no instance state. The static helpers below read the module singleton on every call, so a
 * payload reflects the module's settings at the moment getHttpRequestArgs runs, not when the
 * request or its argument was built.
 */
public class AccessCredentialsServerInterface{

    /**
     * Turns a locale into the numeric Language id the server receives by letting SysRes choose
     * among three fixed ids for that locale. DeleteAccessCredentials also uses this overload at
     * construction time, while payloads use the no-argument overload below.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }
    /**
     * Chooses which serializer branch each request uses. It is read again on every
     * getHttpRequestArgs call, so the same request object can serialize differently if the
     * module's side changes between calls.
     */
    private static boolean isOwnerSide() {
        return AccessCredentialsModule.getInstance().isOwnerSide();
    }

    /**
     * Chains through the module's server option. A null option would throw here, during
     * serialization, rather than when the request object is created.
     */
    private static String getMasterSecret() {
        return AccessCredentialsModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so a language switch takes effect on the next
     * serialized request without rebuilding any argument objects.
     */
    private static Integer getLanguageId() {
        return getLanguageId(AccessCredentialsModule.getInstance().getLanguageMode());
    }


    /**
     * The device description comes from the module's context, so the context must be set on the
     * module before any payload is built.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AccessCredentialsModule.getInstance().getContext());
    }


    /**
     * Sent by every payload through setBaseArguments. The non-owner paged list serializer adds it
     * a second time with the same value.
     */
    private static String getAppMerchantId() {
        return AccessCredentialsModule.getInstance().getAppMerchantId();
    }

    /**
     * Chains through the module's estate. An estate must be selected before serialization, or this
     * call throws and no JsonData argument is produced.
     */
    private static String getAppEstateId() {
        return AccessCredentialsModule.getInstance().getEstate().getAppEstateId();
    }


    /**
     * Adds the six fields every payload shares. Callers add Version first and their own keys
     * afterwards. Because JsonObject.addProperty replaces an existing key, a caller that later
     * adds one of these names overrides the value set here, which is how GetCrpLiftQrcodeInfoVJ
     * swaps in a different MasterSecret. A null value from any getter becomes a JSON null in the
     * output, because every Gson instance here enables serializeNulls.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        // A fixed integer constant sent with every request, independent of owner or non-owner side
        // and of the request type.
        jo.addProperty("ClientType", 2);

        // Added after DeviceInfo and ClientType. Key order in the output follows insertion order,
        // and a replaced key keeps its original position.
        jo.addProperty("Language", getLanguageId());
        jo.addProperty("AppMerchantId", getAppMerchantId());
    }

    /**
     * 获取单个AccessCredentials的详情
     */
    public static class GetAccessCredentialsDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Also returned by getIdStr, so the data manager identifies the detail by this credential
         * id. The detail payload itself does not include it.
         */
        private final String mAccessCredentialsId;

        @Override
        public String getIdStr() {
            return this.mAccessCredentialsId;
        }

        public GetAccessCredentialsDetailArg(String accessCredentialsId) {
            this.mAccessCredentialsId = accessCredentialsId;
        }

        public String getAccessCredentialsId() {
            return this.mAccessCredentialsId;
        }
    }

    /**
     * 获取单个AccessCredentials的详情
     */
    public static class GetAccessCredentialsDetail implements HttpRequestableV2 {

        /**
         * The argument only decides which serializer type Gson uses. The serializer ignores its
         * contents, so the payload holds Version and the base fields only.
         */
        private GetAccessCredentialsDetailArg mArg;

        public GetAccessCredentialsDetail(GetAccessCredentialsDetailArg arg) {
            this.mArg = arg;
        }


        /**
         * The Language sent in the payload comes from the module through setBaseArguments when the
         * request is serialized.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetAccessCredentialsDetailArg arg) {
            return new GetAccessCredentialsDetail(arg);
        }

        /**
         * Registering a serializer for the argument's class makes Gson call it instead of writing
         * the argument's fields reflectively. Only keys added inside serialize reach the server.
         * Both branches add the same keys, so a field meant for one side alone must go into just
         * that branch.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetAccessCredentialsDetailArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<GetAccessCredentialsDetailArg>() {
                public JsonElement serialize(GetAccessCredentialsDetailArg getAccessCredentialsDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);

                    return jo;
                }
            } : new JsonSerializer<GetAccessCredentialsDetailArg>() {
                public JsonElement serialize(GetAccessCredentialsDetailArg getAccessCredentialsDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);

                    return jo;
                }
            };
            // serializeNulls keeps null base fields as explicit JSON nulls instead of dropping
            // them, and disableHtmlEscaping leaves characters such as <, >, & and = unescaped in
            // the resulting string.
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(GetAccessCredentialsDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            // The whole payload travels as one argument named JsonData, which matches the
            // string(JsonData) signatures shown in the method descriptions of this class.
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            // This is the server method name that the request dispatches to for the detail call.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            // Returns null. Only AccessDoOpenDoorRecord, AccessLockersOpenDoor and
            // AccessHandshakeAccessQRCode return response-description text here.
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "AccessCredentials单个详情";
        }
    }

    /**
     * 获取新增AccessCredentials的详情，以用于编辑操作
     */
    public static class GetAccessCredentialsDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        /**
         * Set once in the constructor and reported unchanged by isLocalAdditionBuzObj.
         */
        private boolean mIsLocalAdditionBuzObj;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always reports false. The field is overwritten with false before it is returned, so any
         * earlier value has no effect on the result.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

        public GetAccessCredentialsDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
    }

    /**
     * 获取多页的AccessCredentials列表
     */
    public static class GetAccessCredentialsMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Must be set through setUser before toString is called or the paged request is
         * serialized, because both dereference it.
         */
        private UserInterface mUser;
        /**
         * Stored and exposed through getAccessCredentialsId. The paged request serializer does not
         * write it into the payload.
         */
        private final String mAccessCredentialsId;/*身份標示*/

        @Override
        public String toString() {
            // Joins the server method name with the user id. For example, user id 42 gives
            // AccessGetPermission42, so two arguments for the same user produce equal strings.
            // With no user set, this throws NullPointerException.
            return "AccessGetPermission" + mUser.getUserId();
        }
        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetAccessCredentialsMultiListArg(String accessCredentialsId) {
            this.mAccessCredentialsId = accessCredentialsId;
        }

        public String getAccessCredentialsId() {
            return this.mAccessCredentialsId;
        }
    }


    /**
     * 更新AccessCredentials到服务器
     */
    public static class UploadAccessCredentialsArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Exposed by getUser. The upload serializer does not read it, so the upload payload
         * carries no user fields.
         */
        private UserInterface mUser;
        private final String mAccessCredentialsId;/*身份標示*/

        /**
         * The id is stored, but the upload payload holds only Version and the base fields.
         */
        public UploadAccessCredentialsArg(String accessCredentialsId) {
            this.mAccessCredentialsId = accessCredentialsId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * 删除AccessCredentials
     */
    public static class DeleteAccessCredentialsArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        /**
         * The id parameter is not kept. The delete payload built from this argument carries only
         * Version and the base fields.
         */
        public DeleteAccessCredentialsArg(String accessCredentialsId) {
        }
    }

    /**
     * 编辑和更新AccessCredentials服务
     */
    public static class EditAccessCredentialsArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Required before serialization. Both EditAccessCredentials branches read its token and
         * id, and a null user throws inside toJson.
         */
        private UserInterface mUser;

        public EditAccessCredentialsArg(String accessCredentialsId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 编辑或更改AccessCredentials
     */
    public static class EditAccessCredentials implements HttpRequestableV2 {

        /**
         * Read only when getHttpRequestArgs runs. Changes to the argument's user between
         * construction and serialization are therefore reflected in the payload.
         */
        private EditAccessCredentialsArg mArg;

        public EditAccessCredentials(EditAccessCredentialsArg arg) {
            this.mArg = arg;
        }


        /**
         * Both branches write Version, the base fields, and then UserToken and UserId taken from
         * the argument's user. The user keys come after the base keys in the output.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditAccessCredentialsArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<EditAccessCredentialsArg>() {
                public JsonElement serialize(EditAccessCredentialsArg editingArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", editingArg.mUser.getUserToken());
                    jo.addProperty("UserId", editingArg.mUser.getUserId());
                    return jo;
                }
            } : new JsonSerializer<EditAccessCredentialsArg>() {
                public JsonElement serialize(EditAccessCredentialsArg editingArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", editingArg.mUser.getUserToken());
                    jo.addProperty("UserId", editingArg.mUser.getUserId());
                    return jo;
                }
            };
            // Uses the same Gson setup as the other requests, so a null token or id from the user
            // is sent as a JSON null rather than omitted.
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(EditAccessCredentialsArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "EditAccessCredentials";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "AccessCredentials編輯或更改";
        }
    }

    /**
     * 删除AccessCredentials
     */
    public static class DeleteAccessCredentials implements HttpRequestableV2 {

        private DeleteAccessCredentialsArg mArg;
        private int Language;

        /**
         * Stores the language id computed by newInstance. The payload's Language key still comes
         * from setBaseArguments.
         */
        public DeleteAccessCredentials(int Language,DeleteAccessCredentialsArg arg) {
            this.mArg = arg;
            this.Language = Language;
        }

        private String UserToken;
        private String userId;
        /**
         * Converts the locale to a language id through the one-argument getLanguageId overload at
         * construction time. This differs from the other factories, which ignore the locale
         * entirely.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteAccessCredentialsArg arg) {
            return new DeleteAccessCredentials(getLanguageId(languageMode),arg);
        }

        
        /**
         * Neither branch reads the argument, so the delete payload is Version plus the base fields
         * for every argument instance.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteAccessCredentialsArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<DeleteAccessCredentialsArg>() {
                public JsonElement serialize(DeleteAccessCredentialsArg deleteAccessCredentialsArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);
                    return jo;
                }
            } : new JsonSerializer<DeleteAccessCredentialsArg>() {
                public JsonElement serialize(DeleteAccessCredentialsArg deleteAccessCredentialsArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(DeleteAccessCredentialsArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "DeleteAccessCredentials";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "AccessCredentials删除";
        }
    }

    /**
     * 新增AccessCredentials信息
     */
    public static class UploadAccessCredentials implements HttpRequestableV2 {

        /**
         * Final, so the upload request stays bound to the argument it was created with.
         */
        private final UploadAccessCredentialsArg mArg;

        public UploadAccessCredentials(UploadAccessCredentialsArg arg) {
            this.mArg = arg;
        }

        /**
         * Addition factory. It builds exactly what the constructor builds, and the locale argument
         * does not affect the payload.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadAccessCredentialsArg arg) {
            return new UploadAccessCredentials(arg);
        }
        
        /**
         * Like delete, neither branch reads the argument. The payload is Version and the base
         * fields, and the server distinguishes the call only by method name.
         */
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadAccessCredentialsArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<UploadAccessCredentialsArg>() {
                public JsonElement serialize(UploadAccessCredentialsArg uploadBuzObjArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);
                    return jo;
                }
            } : new JsonSerializer<UploadAccessCredentialsArg>() {
                public JsonElement serialize(UploadAccessCredentialsArg uploadBuzObjArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(UploadAccessCredentialsArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "UploadAccessCredentials";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "AccessCredentials新增或编辑";
        }
    }

    /**
     * Argument for the permission list request. The BLE device lists are carried for callers and
     * are not serialized. Only the user token, user id and DoType reach the payload, together with
     * the base fields.
     */
    public static class GetAccessCredentialsListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * According to the request description, DoType 2 returns all valid passes including future
         * ones, and 1 returns valid passes excluding future ones.
         */
        public static final int DO_TYPE_All_IncludeFuture = 2;
        public static final int DO_TYPE_All_NotIncludeFuture = 1;

        private List<LEDevice> leDevices;
        public String mUserId;
        public String mUserToken;
        private List<BleDevice> scanBleDeviceList;
        /**
         * Written as the DoType key. It is set by the constructor and can be changed later through
         * setDoType.
         */
        public int DoType;

        public List<LEDevice> getLeDevices() {
            return leDevices;
        }

        public void setLeDevices(List<LEDevice> leDevices) {
            this.leDevices = leDevices;
        }

        public List<BleDevice> getScanBleDeviceList() {
            return scanBleDeviceList;
        }

        public void setScanBleDeviceList(List<BleDevice> scanBleDeviceList) {
            this.scanBleDeviceList = scanBleDeviceList;
        }

        /**
         * Copies token and id out of the user at call time, so later changes to that user object
         * are not picked up. setUserToken and setUserId can still override either value
         * afterwards.
         */
        public void setUser(UserInterface ui) {
            mUserToken = ui.getUserToken();
            mUserId = ui.getUserId();
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        public void setUserToken(String userToken) {
            this.mUserToken = userToken;
        }

        public void setUserId(String userId) {
            this.mUserId = userId;
        }

        public GetAccessCredentialsListArg(int doType) {
            DoType = doType;
        }

        @Override
        public String toString() {
            // Same key format as the paged argument's toString but null-safe. An unset id yields
            // AccessGetPermissionnull instead of throwing.
            return "AccessGetPermission" + mUserId;
        }
    }

    /**
     * 獲取開門權限信息
     */
    public static class GetAccessCredentialsList implements HttpRequestableV2 {

        private GetAccessCredentialsListArg mArg;

        public GetAccessCredentialsList(GetAccessCredentialsListArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetAccessCredentialsListArg arg) {
            return new GetAccessCredentialsList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends Version 2.0.0, unlike the 1.0.0 used by the other requests, and is the only
            // payload carrying DoType. Both branches add identical keys. A null token or id is
            // written as JSON null.
            JsonSerializer<GetAccessCredentialsListArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<GetAccessCredentialsListArg>() {
                public JsonElement serialize(GetAccessCredentialsListArg getAccessCredentialsListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "2.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", getAccessCredentialsListArg.mUserToken);
                    jo.addProperty("UserId", getAccessCredentialsListArg.mUserId);
                    // DoType is a primitive int, so it is always present. It defaults to whatever
                    // the constructor received, for example DO_TYPE_All_NotIncludeFuture gives 1.
                    jo.addProperty("DoType", getAccessCredentialsListArg.DoType);
                    return jo;
                }
            } : new JsonSerializer<GetAccessCredentialsListArg>() {
                public JsonElement serialize(GetAccessCredentialsListArg getAccessCredentialsListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "2.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", getAccessCredentialsListArg.mUserToken);
                    jo.addProperty("UserId", getAccessCredentialsListArg.mUserId);
                    jo.addProperty("DoType", getAccessCredentialsListArg.DoType);
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(GetAccessCredentialsListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            // Same server method as GetMultiAccessCredentialsList. The two requests differ in
            // payload Version, in DoType, and in the paging keys CurrentServerTime and page.
            return "AccessGetPermission";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Returns human-readable text listing the server signature, the JsonData keys and the
            // DoType meanings. The payload is built only by the serializer, not from this text.
            return "string AccessGetPermission(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取開門權限信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version:2.0.0\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "DoType:1ong 1.所有有效的通行證(不含未來) 2. 所有有效的通行證(含未來) \n" +
                    "\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n";
        }
    }

    /**
     * 分頁獲取開門權限信息
     */
    public static class GetMultiAccessCredentialsList extends MultiPageRequesterV2 {

        /**
         * Must have its user set before serialization. The serializer reads arg.mUser for both
         * branches.
         */
        private GetAccessCredentialsMultiListArg mArg;

        /**
         * Hands the page and start tag to MultiPageRequesterV2. The serializer later reads them
         * back through getStartTag and getPage.
         */
        public GetMultiAccessCredentialsList(String currentServerTime, int page,GetAccessCredentialsMultiListArg arg) {
            super(page, currentServerTime);
            this.mArg = arg;
        }

        /**
         * Creates the first-page requester: page 1 with a fixed start tag string. Every new paged
         * query therefore begins from the same tag, and the locale does not affect the payload.
         */
        public static MutiPageRequester getInstance(GetAccessCredentialsMultiListArg arg, Locale languageMode) {

            final String VersionTag = "2015-08-01T00:00:00";
            return new GetMultiAccessCredentialsList(VersionTag, 1,arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializers are anonymous inner classes of the requester.
            // GetMultiAccessCredentialsList.this reaches the paging state, while the arg parameter
            // supplies the user token and id.
            JsonSerializer<GetAccessCredentialsMultiListArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<GetAccessCredentialsMultiListArg>() {
                public JsonElement serialize(GetAccessCredentialsMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // The paging values are read at serialization time. If the superclass advances
                    // the page between calls, each call sends the current page.
                    jo.addProperty("CurrentServerTime", GetMultiAccessCredentialsList.this.getStartTag());
                    jo.addProperty("page", GetMultiAccessCredentialsList.this.getPage());

                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    return jo;
                }
            } : new JsonSerializer<GetAccessCredentialsMultiListArg>() {
                public JsonElement serialize(GetAccessCredentialsMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("CurrentServerTime", GetMultiAccessCredentialsList.this.getStartTag());
                    jo.addProperty("page", GetMultiAccessCredentialsList.this.getPage());
                    // Re-adds AppMerchantId using the same getter setBaseArguments already called.
                    // Because addProperty replaces the key, the payload still holds a single
                    // AppMerchantId, and the owner and non-owner branches end up with the same
                    // keys.
                    jo.addProperty("AppMerchantId", getAppMerchantId());
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(GetAccessCredentialsMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "AccessGetPermission";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Returns descriptive text only. It lists no page or CurrentServerTime keys, although
            // the serializer sends both.
            return "string AccessGetPermission(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取開門權限信息\n" +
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
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n";
        }


    }

    /**
     * Argument for the pass QR code request. The id and DoType are exposed to callers, but the
     * payload is built from the stored UserBean rather than from these fields or from mUser.
     */
    public static class AccessGetAccessQRCodeArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{

        private final String mAccessCredentialsId;

        /**
         * Kept for callers through its getter and setter. The QR code serializer does not write
         * DoType.
         */
        private int DoType;

        public int getDoType() {
            return DoType;
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        /**
         * Package-private and set through setUser. AccessGetAccessQRCode does not read it when
         * building the payload.
         */
        UserInterface mUser;

        public AccessGetAccessQRCodeArg(String accessCredentialsId) {
            this.mAccessCredentialsId = accessCredentialsId;
        }

        public String getAccessCredentialsId() {
            return this.mAccessCredentialsId;
        }
        
        /**
         * Returns the same value as getAccessCredentialsId, so the data manager keys the detail by
         * credential id.
         */
        public String getIdStr() {
            return mAccessCredentialsId;
        }


        public void setUser(UserInterface ui) {
            mUser = ui;
        }
    }

    /**
     * Open-door record to upload. Most fields are named after the JSON keys the serializer writes
     * under the same names. Of the two user fields, only the token is sent, and mUserId is kept
     * for callers through getUserId.
     */
    public static class AccessDoOpenDoorRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private String mUserId;
        private String mUserToken;

        public long getUniqueId() {
            return mUniqueId;
        }

        /**
         * Creation time in epoch milliseconds, fixed once per instance and never written to the
         * payload. Two instances built within the same millisecond get equal values.
         */
        private long mUniqueId = DateTime.now().getMillis();

        /**
         * A primitive boolean that defaults to false. A record sent without calling setSuccess
         * therefore reports an unsuccessful opening.
         */
        private boolean IsSuccess;
        private String GateName;
        private String BluetoothSignalStrength;
        private String FailInfo;
        /**
         * The description types OccurrenceTime and ValidEndDataTime as datetimes. Both are held as
         * strings and sent unchanged, so callers must supply the text already formatted.
         */
        private String OccurrenceTime;
        private String ValidEndDataTime;
        private String SpendTime;
        private String UserVersion;
        private String MobilePhoneModel;
        private String MobilePhoneSystem;
        private String NetworkEnvironment;

        private String UserMobile;
        private String AccessCredentialsId;
        private String AccessControlId;

        /**
         * Sent as the last key of the payload. It is absent from the server description text.
         */
        private String Remark;

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }

        public void setGateName(String gateName) {
            GateName = gateName;
        }

        public void setBluetoothSignalStrength(String bluetoothSignalStrength) {
            BluetoothSignalStrength = bluetoothSignalStrength;
        }

        public void setFailInfo(String failInfo) {
            FailInfo = failInfo;
        }

        public void setOccurrenceTime(String occurrenceTime) {
            OccurrenceTime = occurrenceTime;
        }

        public void setValidEndDataTime(String validEndDataTime) {
            ValidEndDataTime = validEndDataTime;
        }

        public void setSpendTime(String spendTime) {
            SpendTime = spendTime;
        }

        public void setUserVersion(String userVersion) {
            UserVersion = userVersion;
        }

        public void setMobilePhoneModel(String mobilePhoneModel) {
            MobilePhoneModel = mobilePhoneModel;
        }

        public void setMobilePhoneSystem(String mobilePhoneSystem) {
            MobilePhoneSystem = mobilePhoneSystem;
        }

        public void setNetworkEnvironment(String networkEnvironment) {
            NetworkEnvironment = networkEnvironment;
        }

        public void setUserMobile(String userMobile) {
            UserMobile = userMobile;
        }

        public void setAccessCredentialsId(String accessCredentialsId) {
            AccessCredentialsId = accessCredentialsId;
        }

        public void setAccessControlId(String accessControlId) {
            AccessControlId = accessControlId;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserToken() {
            return mUserToken;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public String getGateName() {
            return GateName;
        }

        public String getBluetoothSignalStrength() {
            return BluetoothSignalStrength;
        }

        public String getFailInfo() {
            return FailInfo;
        }

        public String getOccurrenceTime() {
            return OccurrenceTime;
        }

        public String getValidEndDataTime() {
            return ValidEndDataTime;
        }

        public String getSpendTime() {
            return SpendTime;
        }

        public String getUserVersion() {
            return UserVersion;
        }

        public String getMobilePhoneModel() {
            return MobilePhoneModel;
        }

        public String getMobilePhoneSystem() {
            return MobilePhoneSystem;
        }

        public String getNetworkEnvironment() {
            return NetworkEnvironment;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public String getAccessCredentialsId() {
            return AccessCredentialsId;
        }

        public String getAccessControlId() {
            return AccessControlId;
        }

        /**
         * Copies the id and token out of the user at call time. Calling setUser is the only way to
         * fill either value, and only the token reaches the payload.
         */
        public void setUser(UserInterface ui) {
            mUserId = ui.getUserId();
            mUserToken = ui.getUserToken();
        }
    }

    /**
     * 开门记录
     */
    public static class AccessDoOpenDoorRecord implements HttpRequestableV2 {

        private AccessDoOpenDoorRecordArg mArg;

        public AccessDoOpenDoorRecord(AccessDoOpenDoorRecordArg arg) {
            this.mArg = arg;
        }
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version, the base fields, the token, and then every record field
            // under its own name. Unset String fields appear as JSON null because of
            // serializeNulls, while IsSuccess always appears as a boolean.
            JsonSerializer<AccessDoOpenDoorRecordArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<AccessDoOpenDoorRecordArg>() {
                public JsonElement serialize(AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);


                    // The token is taken from the copied string, so a record built before a user's
                    // token changes still sends the older token.
                    jo.addProperty("UserToken", accessDoOpenDoorRecordArg.mUserToken);
                    jo.addProperty("IsSuccess", accessDoOpenDoorRecordArg.IsSuccess);
                    jo.addProperty("GateName", accessDoOpenDoorRecordArg.GateName);
                    jo.addProperty("BluetoothSignalStrength", accessDoOpenDoorRecordArg.BluetoothSignalStrength);
                    jo.addProperty("FailInfo", accessDoOpenDoorRecordArg.FailInfo);
                    jo.addProperty("OccurrenceTime", accessDoOpenDoorRecordArg.OccurrenceTime);
                    jo.addProperty("ValidEndDataTime", accessDoOpenDoorRecordArg.ValidEndDataTime);
                    jo.addProperty("SpendTime", accessDoOpenDoorRecordArg.SpendTime);
                    jo.addProperty("UserVersion", accessDoOpenDoorRecordArg.UserVersion);
                    jo.addProperty("MobilePhoneModel", accessDoOpenDoorRecordArg.MobilePhoneModel);
                    jo.addProperty("MobilePhoneSystem", accessDoOpenDoorRecordArg.MobilePhoneSystem);
                    jo.addProperty("NetworkEnvironment", accessDoOpenDoorRecordArg.NetworkEnvironment);
                    jo.addProperty("UserMobile", accessDoOpenDoorRecordArg.UserMobile);
                    jo.addProperty("AccessCredentialsId", accessDoOpenDoorRecordArg.AccessCredentialsId);
                    jo.addProperty("AccessControlId", accessDoOpenDoorRecordArg.AccessControlId);

                    jo.addProperty("Remark", accessDoOpenDoorRecordArg.Remark);

                    return jo;
                }
            } : new JsonSerializer<AccessDoOpenDoorRecordArg>() {
                public JsonElement serialize(AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);


                    jo.addProperty("UserToken", accessDoOpenDoorRecordArg.mUserToken);
                    jo.addProperty("IsSuccess", accessDoOpenDoorRecordArg.IsSuccess);
                    jo.addProperty("GateName", accessDoOpenDoorRecordArg.GateName);
                    jo.addProperty("BluetoothSignalStrength", accessDoOpenDoorRecordArg.BluetoothSignalStrength);
                    jo.addProperty("FailInfo", accessDoOpenDoorRecordArg.FailInfo);
                    jo.addProperty("OccurrenceTime", accessDoOpenDoorRecordArg.OccurrenceTime);
                    jo.addProperty("ValidEndDataTime", accessDoOpenDoorRecordArg.ValidEndDataTime);
                    jo.addProperty("SpendTime", accessDoOpenDoorRecordArg.SpendTime);
                    jo.addProperty("UserVersion", accessDoOpenDoorRecordArg.UserVersion);
                    jo.addProperty("MobilePhoneModel", accessDoOpenDoorRecordArg.MobilePhoneModel);
                    jo.addProperty("MobilePhoneSystem", accessDoOpenDoorRecordArg.MobilePhoneSystem);
                    jo.addProperty("NetworkEnvironment", accessDoOpenDoorRecordArg.NetworkEnvironment);
                    jo.addProperty("UserMobile", accessDoOpenDoorRecordArg.UserMobile);
                    jo.addProperty("AccessCredentialsId", accessDoOpenDoorRecordArg.AccessCredentialsId);
                    jo.addProperty("AccessControlId", accessDoOpenDoorRecordArg.AccessControlId);

                    jo.addProperty("Remark", accessDoOpenDoorRecordArg.Remark);

                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(AccessDoOpenDoorRecordArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "AccessDoOpenDoorRecord";
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the response fields. According to that text, ResultType 0
            // means failure and 1 means success.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodDescription() {
            // Describes the upload parameters. Note that SpendTime is a free-form string, for
            // example "1s".
            return "二、string AccessDoOpenDoorRecord(string JsonData)\n" +
                    "\n" +
                    "1、作用：上傳開門記錄\n" +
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
                    "IsSuccess:bool  是否开门成功(true:成功；false：失败)\n" +
                    "GateName ：string 闸门名称\n" +
                    "BluetoothSignalStrength :string  蓝牙信号强度\n" +
                    "FailInfo ：string 开门失败原因 （可为空）\n" +
                    "OccurrenceTime ：datetime 操作发生时间\n" +
                    "ValidEndDataTime：datetime? 当前用户开门有效截止日期(无法获取时可填写空)\n" +
                    "SpendTime string  开门花费时间如: 1s \n" +
                    "UserVersion string 用户版本 \n" +
                    "MobilePhoneModel string 手机型号 \n" +
                    "MobilePhoneSystem string 手机系统 \n" +
                    "NetworkEnvironment string 网络环境 \n" +
                    "UserMobile string 用户手机号码\n" +
                    "\n" +
                    "\n" +
                    "AccessCredentialsId：long 所屬通行證\n" +
                    "AccessControlId：long 所屬門禁\n" +
                    "\n" +
                    "}";
        }
    }

    /**
     * Argument for opening a locker. The occurrence time defaults to the construction instant, and
     * the fail info is kept for callers; neither is sent. The payload takes QRCodeURL and
     * LockerMD5Verify from the access control bean and NeedOperationCode from this argument.
     */
    public static class AccessLockersOpenDoorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String mFailInfo;
        private UserInterface mUser;
        /**
         * Must be non-null at serialization, because both the QR code URL and the verification
         * value sent are read from it.
         */
        public AccessControlBean mAccessControlBean;
        /**
         * Sent unchanged. The description gives OpenDoor as the value for opening a door.
         */
        public String NeedOperationCode;
        /**
         * Stored from the constructor. The serializer writes the bean's LockerMD5Verify under this
         * key, not this field.
         */
        public String LockerMD5Verify;
        private DateTime mOccurrenceTime;

        public AccessLockersOpenDoorArg(AccessControlBean accessControlBean, String needOperationCode, String lockerMD5Verify) {
            this.mAccessControlBean = accessControlBean;
            this.NeedOperationCode = needOperationCode;
            this.LockerMD5Verify = lockerMD5Verify;
            // Captured at construction time, so it records when the argument was built unless
            // setOccurrenceTime replaces it.
            this.mOccurrenceTime = DateTime.now();
        }

        public AccessControlBean getAccessControlBean() {
            return mAccessControlBean;
        }

        public DateTime getOccurrenceTime() {
            return mOccurrenceTime;
        }

        public void setOccurrenceTime(DateTime occurrenceTime) {
            mOccurrenceTime = occurrenceTime;
        }

        public String getFailInfo() {
            return mFailInfo;
        }

        public void setFailInfo(String failInfo) {
            mFailInfo = failInfo;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 儲物櫃開門操作
     */
    public static class AccessLockersOpenDoor implements HttpRequestableV2 {

        private AccessLockersOpenDoorArg mArg;

        public AccessLockersOpenDoor(AccessLockersOpenDoorArg arg) {
            this.mArg = arg;
        }
        public RequestArg[] getHttpRequestArgs() {
            // Requires both mUser and mAccessControlBean to be set. Either one being null makes
            // toJson throw NullPointerException. Both branches add the same keys.
            JsonSerializer<AccessLockersOpenDoorArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<AccessLockersOpenDoorArg>() {
                public JsonElement serialize(AccessLockersOpenDoorArg openDoorArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);

                    // Only the user's token is sent for a locker opening. The user id is not part
                    // of this payload.
                    jo.addProperty("UserToken", openDoorArg.mUser.getUserToken());
                    jo.addProperty("QRCodeURL", openDoorArg.mAccessControlBean.getQRCodeURL());
                    jo.addProperty("LockerMD5Verify", openDoorArg.mAccessControlBean.getLockerMD5Verify());
                    jo.addProperty("NeedOperationCode", openDoorArg.NeedOperationCode);
                    return jo;
                }
            } : new JsonSerializer<AccessLockersOpenDoorArg>() {
                public JsonElement serialize(AccessLockersOpenDoorArg openDoorArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);

                    jo.addProperty("UserToken", openDoorArg.mUser.getUserToken());
                    jo.addProperty("QRCodeURL", openDoorArg.mAccessControlBean.getQRCodeURL());
                    jo.addProperty("LockerMD5Verify", openDoorArg.mAccessControlBean.getLockerMD5Verify());
                    jo.addProperty("NeedOperationCode", openDoorArg.NeedOperationCode);
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(AccessLockersOpenDoorArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "AccessLockersOpenDoor";
        }

        @Override
        public String getTypeTag() {
            // Returns text describing ResultType and ResultMessage in the response, the same
            // fields listed for the open-door record.
            return "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodDescription() {
            // The description states that QRCodeURL and LockerMD5Verify are obtained through the
            // AccessGetPermission call, which is why the serializer reads them from an access
            // control bean.
            return "十、string AccessLockersOpenDoor(string JsonData)\n" +
                    "1、作用：儲物櫃開門操作【用戶登錄APP端，點擊開櫃門按鈕】\n" +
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
                    "QRCodeURL：string 二維碼密文【通過接口AccessGetPermission獲取】\n" +
                    "\"LockerMD5Verify\": \"\" string 驗證信息【通過接口AccessGetPermission獲取】\n" +
                    "\"NeedOperationCode\": \"OpenDoor\" string 操作：OpenDoor 表示開門\n" +
                    "\n" +
                    "}";
        }
    }

    /**
     * Argument for the QR code handshake: the scanned data, the device serial, a verification hash
     * and a source tag. All four are sent as given, so the caller computes MD5Verify before
     * constructing the argument.
     */
    public static class AccessHandshakeAccessQRCodeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public String ValidData;
        public String devSn;
        public String MD5Verify;
        public String Source;

        public AccessHandshakeAccessQRCodeArg(String validData,String devSn,String MD5Verify,String source) {
            this.ValidData = validData;
            this.devSn = devSn;
            this.MD5Verify = MD5Verify;
            this.Source = source;
        }
    }

    /**
     * 驗證用戶儲物類掃碼二維碼信息
     */
    public static class AccessHandshakeAccessQRCode implements HttpRequestableV2 {

        private AccessHandshakeAccessQRCodeArg mArg;

        public AccessHandshakeAccessQRCode(AccessHandshakeAccessQRCodeArg arg) {
            this.mArg = arg;
        }
        public RequestArg[] getHttpRequestArgs() {
            // Writes ValidData under the lower-case key validData, as listed in the server
            // description. The other three keys keep the field names. Both branches are identical.
            JsonSerializer<AccessHandshakeAccessQRCodeArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<AccessHandshakeAccessQRCodeArg>() {
                public JsonElement serialize(AccessHandshakeAccessQRCodeArg accessCredentialsDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);

                    jo.addProperty("validData", accessCredentialsDetailArg.ValidData);
                    jo.addProperty("devSn", accessCredentialsDetailArg.devSn);
                    jo.addProperty("MD5Verify", accessCredentialsDetailArg.MD5Verify);
                    // Per the description, the Source value defaults to Locker, and MD5Verify is
                    // an MD5 over CardApp followed by the locker hardware number.
                    jo.addProperty("Source", accessCredentialsDetailArg.Source);//"Locker"
                    return jo;
                }
            } : new JsonSerializer<AccessHandshakeAccessQRCodeArg>() {
                public JsonElement serialize(AccessHandshakeAccessQRCodeArg accessCredentialsDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);

                    jo.addProperty("validData", accessCredentialsDetailArg.ValidData);
                    jo.addProperty("devSn", accessCredentialsDetailArg.devSn);
                    jo.addProperty("MD5Verify", accessCredentialsDetailArg.MD5Verify);
                    jo.addProperty("Source", accessCredentialsDetailArg.Source);//"Locker"
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(AccessHandshakeAccessQRCodeArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "AccessHandshakeAccessQRCode";
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the handshake response for locker scans. It includes the
            // rule the client uses to check LockerMD5Verify: an upper-case 32-character MD5 over
            // CardApp followed by the access control id, hardware type and locker id.
            return "\n" +
                    "【當為儲物類掃碼時，請傳遞空值字符串，返回結構如下：】\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": {\n" +
                    "        \"AccessControlId\": 1, long ID 【開櫃門時請用於驗證】\n" +
                    "        \"HardwareType\": 7, long  7.威京利信報箱，8.威京利儲物櫃\n" +
                    "        \"GateName\": \"\", string  藍牙模塊命名\n" +
                    "        \"AccessName\": \"\", string 後台返回給前端的開門數據\n" +
                    "        \"AccessLockerId\": 10, long ID\n" +
                    "        \"AccessLockerNo\": \"\", string  儲物設備硬件編號\n" +
                    "        \"NeedOperationCode\": \"OpenDoor\"  string 操作：OpenDoor 表示開櫃門\n" +
                    "\t\"LockerMD5Verify\": \"\" string 驗證信息，請以此為驗證信息進行驗證\n" +
                    "【加密規則為：CardApp+AccessControlId+HardwareType+AccessLockerId（如\"CardApp1710\"）再通過MD5 32位大寫生成，請根據此規則加密對比，確保傳輸過程中所涉及參數未被更改】\n" +
                    "    }\n" +
                    "}\n" +
                    "\n" ;
        }

        @Override
        public String getMethodDescription() {
            // Describes the handshake parameters. devSn is meant to carry the locker's hardware
            // number.
            return "七、string AccessHandshakeAccessQRCode(string JsonData)\n" +
                    "1、作用：驗證用戶儲物類掃碼二維碼信息\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "AppMerchantId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "validData:string 需驗證的二維碼信息\n" +
                    "devSn：string 設備唯一標識 【請傳遞儲物設備硬件編號】\n" +
                    "MD5Verify：string 加密方式：CardApp+AccessLockerNo 再通過MD5加密\n" +
                    "Source：string 用于区分具体来源，默認傳遞 Locker";
        }
    }

    /**
     * 獲取通行二維碼
     */
    public static class AccessGetAccessQRCode implements HttpRequestableV2 {

        private AccessGetAccessQRCodeArg mArg;

        public AccessGetAccessQRCode(AccessGetAccessQRCodeArg arg) {
            this.mArg = arg;
        }


        public static HttpRequestable newInstance(Locale languageMode, AccessGetAccessQRCodeArg arg) {
            return new AccessGetAccessQRCode(arg);
        }

        public RequestArg[] getHttpRequestArgs() {
            // The user is loaded from the MMKV-stored UserBean each time the payload is built, not
            // taken from the argument's mUser. A null bean makes either serializer throw
            // NullPointerException.
            final UserBean lUser = MMKVHelper.getUserBean(UserBean.class);
            // lUser is final so that both anonymous serializers can capture it. Neither branch
            // writes the argument's id or DoType.
            JsonSerializer<AccessGetAccessQRCodeArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<AccessGetAccessQRCodeArg>() {
                public JsonElement serialize(AccessGetAccessQRCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);
                    jo.addProperty("UserToken", lUser.getUserToken());
                    jo.addProperty("UserId", lUser.getUserId());
                    return jo;
                }
            } : new JsonSerializer<AccessGetAccessQRCodeArg>() {
                public JsonElement serialize(AccessGetAccessQRCodeArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");

                    setBaseArguments(jo);
                    jo.addProperty("UserToken", lUser.getUserToken());
                    jo.addProperty("UserId", lUser.getUserId());
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(AccessGetAccessQRCodeArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "AccessGetAccessQRCode";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Per this text, ResultType 2 means the user has no pass and no QR code, and
            // AccessQRCode is present only when ResultType is 1.
            return "string AccessGetAccessQRCode(string JsonData)\n" +
                    "1、作用：獲取通行二維碼\n" +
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
                    "ResultType：long 0.失敗 1.成功 2.無通行證無二維碼\n" +
                    "AccessQRCode：string 二維碼字符串，當ResultType=1存在";
        }
    }

    /**
     * 获取梯控二维码信息
     */
    public static class GetCrpLiftQrcodeInfoVJ implements HttpRequestableV2 {

        /**
         * The argument carries no data. The payload is fully determined by the module state and
         * the constants below.
         */
        private GetCrpLiftQrcodeInfoVJArg mArg;

        public GetCrpLiftQrcodeInfoVJ(GetCrpLiftQrcodeInfoVJArg arg) {
            this.mArg = arg;
        }

        
        /**
         * The locale is not used. The payload language comes from setBaseArguments at
         * serialization time.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetCrpLiftQrcodeInfoVJArg arg) {
            return new GetCrpLiftQrcodeInfoVJ(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A single serializer with no owner-side split, so both sides send the same payload.
            JsonSerializer<GetCrpLiftQrcodeInfoVJArg> jsonSerializer = new JsonSerializer<GetCrpLiftQrcodeInfoVJArg>() {
                public JsonElement serialize(GetCrpLiftQrcodeInfoVJArg getRuleInfoVJArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // Replaces the MasterSecret just added by setBaseArguments with the secret
                    // from AccessModule's server option. addProperty overwrites the existing key,
                    // so only this value is sent.
                    jo.addProperty("MasterSecret", AccessModule.getInstance().getBgServerOption().getMasterSecret());
                    // Selects the entry the description lists as number 9, the lift-control QR
                    // code disclaimer.
                    jo.addProperty("Type", 9);
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(GetCrpLiftQrcodeInfoVJArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            // A shared server method for miscellaneous notice texts. The Type key in the payload
            // selects which text is returned.
            return "GetOtherInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Returns text listing the Type values the server method accepts. Only 9 is ever sent
            // by this class.
            return "1、作用：获取其他信息\n" +
                    "     *\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData：\n" +
                    "     * {\n" +
                    "     * MasterSecret：\n" +
                    "     * Version：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * Type：1.关于我们 2.木棉花酒店 3. Brim28 4.設備工料收費表（PDF文件地址）6.申請更改今日上門時間須知 7.報事單申請取消須知 8.360看房免責聲明 9.梯控二維碼免責聲明\n" +
                    "     * }";
        }
    }

    /**
     * Requests rule text by type. The payload is Version, the base fields and RuleType from the
     * argument, with no owner-side split.
     */
    public static class GetRuleInfoVJ implements HttpRequestableV2 {

        private GetRuleInfoVJArg mArg;

        public GetRuleInfoVJ(GetRuleInfoVJArg arg) {
            this.mArg = arg;
        }

        
        public static HttpRequestable newInstance(Locale languageMode, GetRuleInfoVJArg arg) {
            return new GetRuleInfoVJ(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetRuleInfoVJArg> jsonSerializer = new JsonSerializer<GetRuleInfoVJArg>() {
                public JsonElement serialize(GetRuleInfoVJArg getRuleInfoVJArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // Reads the private mRuleType directly. This is allowed because both classes
                    // are nested in the same outer class.
                    jo.addProperty("RuleType", getRuleInfoVJArg.mRuleType);
                    return jo;
                }
            };
            String argsJsonStr = new GsonBuilder().registerTypeAdapter(GetRuleInfoVJArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(this.mArg);
            return new RequestArg[]{new RequestArg("JsonData", argsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetRuleInfoVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            // No description text is supplied for this call, unlike the other requests.
            return "";
        }
    }

    /**
     * Argument identified solely by its rule type. The same value serves as both the payload field
     * and the detail id.
     */
    public static class GetRuleInfoVJArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private int mRuleType;

        public GetRuleInfoVJArg(int ruleType) {
            this.mRuleType = ruleType;
        }

        @Override
        public String getIdStr() {
            // The id string is the rule type in decimal. For example, rule type 3 gives "3", so
            // two arguments with the same type report equal ids.
            return mRuleType+"";
        }

        public int getRuleType() {
            return mRuleType;
        }
    }

    /**
     * Carries no fields. The lift QR request sends only fixed values, and every instance reports
     * the same constant id.
     */
    public static class GetCrpLiftQrcodeInfoVJArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        public GetCrpLiftQrcodeInfoVJArg() {

        }

        @Override
        public String getIdStr() {
            return "";
        }
    }

}
