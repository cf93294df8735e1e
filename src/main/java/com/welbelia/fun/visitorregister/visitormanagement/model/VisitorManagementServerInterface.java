/*
 * Builds the request payloads for the visitor-management server calls. Each nested request class
 * (upload, detail, list, multi-page list, delete, edit) is paired with an argument class. Its
 * getHttpRequestArgs registers a Gson serializer for that argument type, and the serializer writes
 * a version, the shared fields from setBaseArguments and any call-specific fields. The JSON string
 * then travels as the single "JsonData" parameter. The shared fields are read from the
 * VisitorManagementModule singleton at serialization time, so that module must already hold its
 * server option, estate, context and language mode, and arguments whose serializer reads mUser
 * need setUser called first.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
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
 * Groups the request and argument types; the private static helpers here are what the anonymous
 * serializers inside the nested classes call to fill the common fields, so a change to them alters
 * every request.
 */
public class VisitorManagementServerInterface {

    /**
     * Hands three constant ids to SysRes.chooseContentAccordingToLanguageMode, which returns the
     * one matching the given Locale; the int result is autoboxed to Integer for addProperty.
     */
    private static Integer getLanguageId(Locale language) {
        return SysRes.chooseContentAccordingToLanguageMode(language, 3,
                2, 1);
    }

    /**
     * Decides which serializer branch each request class builds; it is read on every
     * getHttpRequestArgs call, so a mode change in the module affects the next payload built, not
     * ones already serialized.
     */
    private static boolean isOwnerSide() {
        return VisitorManagementModule.getInstance().isOwnerSide();
    }

    /**
     * Chained lookup through the module singleton; a null at any step of this chain throws
     * NullPointerException in the middle of serialization rather than when the request object is
     * created.
     */
    private static String getMasterSecret() {
        return VisitorManagementModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * No-argument overload resolves the module's current language mode through the Locale
     * overload, so the Language field follows the mode set at the moment the payload is built, not
     * any Locale passed to a factory method.
     */
    private static Integer getLanguageId() {
        return getLanguageId(VisitorManagementModule.getInstance().getLanguageMode());
    }

    /**
     * Device description comes from SysRes using the module's context, so a module without a
     * context cannot produce a payload.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(VisitorManagementModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return VisitorManagementModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the properties shared by all six request payloads; JsonObject keeps insertion order,
     * so these always appear after "Version" and before the call-specific fields in the output.
     */
    private static void setBaseArguments(JsonObject obj) {
        obj.addProperty("MasterSecret", getMasterSecret());
        obj.addProperty("AppEstateId", getAppEstateId());
        obj.addProperty("DeviceInfo", getDeviceInfoStr());
        obj.addProperty("ClientType", 2);
        obj.addProperty("Language", getLanguageId());
    }

    /**
     * Request for the "UploadVisitorManagement" server method; in both branches its payload holds
     * only the version and the base fields.
     */
    public static class UploadVisitorManagement implements HttpRequestableV2 {

        /**
         * The language parameter is not passed on; the Language field is filled later from the
         * module's own mode.
         */
        public static HttpRequestable newAdditionInstance(Locale language,
                                                          final UploadVisitorManagementArg arg) {
            return new UploadVisitorManagement(arg);
        }

        private final UploadVisitorManagementArg mArg;

        public UploadVisitorManagement(UploadVisitorManagementArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //如果是業主端
            JsonSerializer<UploadVisitorManagementArg> serializer;
            // Both branches produce the same JSON for this call; among the classes in this file,
            // only GetVisitorManagementList gives the owner side and the other side different
            // payloads.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(UploadVisitorManagementArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(UploadVisitorManagementArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            }
            // The adapter is registered for the exact argument class, so toJson(mArg) is routed to
            // the serializer chosen above. serializeNulls keeps a property whose value is null,
            // such as a missing token, as an explicit null instead of dropping it.
            // disableHtmlEscaping leaves characters like <, >, &, = and ' unescaped in the string.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadVisitorManagementArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Gson looks up the adapter by mArg's runtime class; if mArg is null, Gson returns the
            // text "null" and the serializer is never called.
            String json = gson.toJson(mArg);

            // The whole JSON document travels as one string argument named "JsonData", the
            // parameter name the method descriptions in this file list.
            RequestArg arg = new RequestArg("JsonData", json);

            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            // Name of the server operation this request invokes; the request machinery outside
            // this file uses it together with the arguments above.
            return "UploadVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "VisitorManagement新增或编辑";
        }

        @Override
        public String getTypeTag() {
            // No response-field summary is given for this call, unlike the list, delete and edit
            // requests, which return one from getTypeTag.
            return null;
        }
    }

    /**
     * Argument for UploadVisitorManagement holding a visitor-management id and a user exposed
     * through getUser; the upload serializers read neither.
     */
    public static class UploadVisitorManagementArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mVisitorManagementId;

        public UploadVisitorManagementArg(String visitorManagementId) {
            mVisitorManagementId = visitorManagementId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;
    }

    /**
     * Request that sends the server method named by getMethodName below; its payload holds only
     * the version and the base fields in both branches.
     */
    public static class GetVisitorManagementDetail implements HttpRequestableV2 {

        public static HttpRequestable newInstance(Locale language,
                                                  final GetVisitorManagementDetailArg arg) {
            // Language is ignored here as in the other factories; setBaseArguments supplies it
            // from the module.
            return new GetVisitorManagementDetail(arg);
        }

        private GetVisitorManagementDetailArg mArg;

        public GetVisitorManagementDetail(GetVisitorManagementDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //如果是業主端
            JsonSerializer<GetVisitorManagementDetailArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetVisitorManagementDetailArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementDetailArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetVisitorManagementDetailArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementDetailArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVisitorManagementDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", json);

            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "VisitorManagement单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Detail argument whose id is exposed twice: through getVisitorManagementId for this module
     * and through getIdStr for the generic BaseBuzObjDataManager contract, both returning the same
     * final field.
     */
    public static class GetVisitorManagementDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mVisitorManagementId;

        public GetVisitorManagementDetailArg(String visitorManagementId) {
            mVisitorManagementId = visitorManagementId;
        }

        public String getVisitorManagementId() {
            return mVisitorManagementId;
        }


        @Override
        public String getIdStr() {
            return mVisitorManagementId;
        }
    }

    /**
     * Tells the generic data manager whether the object being edited was created locally and
     * whether to cache it on disk.
     */
    public static class GetVisitorManagementDetail4EditingArg implements
            BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;

        public GetVisitorManagementDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isSaveLocalInDisk() {
            //TODO 更具实际情况决定是否需要缓存到本地磁盘
            mIsSaveLocalInDisk = false;
            // The field is set to false just before it is returned, so this method yields false on
            // every call whatever the field held before.
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Sends the server method "GetVisitorRemarkPresetList"; getMethodDescription and getTypeTag
     * spell out the expected parameters and the preset fields (id, name, order index) in the
     * response.
     */
    public static class GetVisitorManagementList implements HttpRequestableV2 {

        public static HttpRequestable newInstance(Locale language,
                                                  final GetVisitorManagementListArg arg) {
            return new GetVisitorManagementList(arg);
        }

        private GetVisitorManagementListArg mArg;

        public GetVisitorManagementList(GetVisitorManagementListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //如果是業主端
            JsonSerializer<GetVisitorManagementListArg> serializer;
            // Owner side sends only the version and base fields, while the other branch also sends
            // the user's token and id. This is the only request in the file whose two branches
            // differ.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetVisitorManagementListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementListArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetVisitorManagementListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementListArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        // src.mUser is set only through setUser; if it was never called, this line
                        // throws NullPointerException during toJson.
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());

                        return obj;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVisitorManagementListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", json);

            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "GetVisitorRemarkPresetList";
        }

        @Override
        public String getMethodDescription() {
            // Human-readable text listing the JsonData keys the server expects; it is
            // documentation returned to the request framework and is not parsed by this class.
            return "十、string  GetVisitorRemarkPresetList (string JsonData)\n作用：獲取備註信息預設列表\n2、参数：\nJsonData{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\nUserToken：\nUserId：\n}";
        }

        @Override
        public String getTypeTag() {
            return "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "列表： \n" +
                    "VisitorRemarkPresetId：string 交易版类别ID\n" +
                    "Name： string 类别名称\n" +
                    "OrderIndex： long 排序号";
        }
    }

    /**
     * Carries only the user; mUser stays null until setUser is called, which matters only on the
     * non-owner branch above.
     */
    public static class GetVisitorManagementListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }


    /**
     * Paged request for "GetVisitorManagementList". Paging state (start tag and page number) lives
     * in MultiPageRequesterV2 and is read back through getStartTag and getPage while each page's
     * payload is serialized.
     */
    public static class GetMultiVisitorManagementList extends MultiPageRequesterV2 {

        /**
         * Starts paging from a fixed start tag and page 1; the language parameter is not used, as
         * Language comes from the module.
         */
        public static MutiPageRequester getInstance(final GetVisitorManagementMultiListArg arg,
                                                    Locale language) {
            return new GetMultiVisitorManagementList("2015-08-01T00:00:00", 1,
                    arg);
        }

        private GetVisitorManagementMultiListArg mArg;

        public GetMultiVisitorManagementList(String startTag, int defaultPage,
                                             GetVisitorManagementMultiListArg arg) {
            // The superclass takes the page first and the tag second, the reverse of this
            // constructor's own parameter order.
            super(defaultPage, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //如果是業主端
            JsonSerializer<GetVisitorManagementMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetVisitorManagementMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementMultiListArg src,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        // getStartTag and getPage are called when serialize runs, so the payload
                        // carries whatever tag and page the requester holds at the moment
                        // getHttpRequestArgs is called, which is how each successive page gets its
                        // own values.
                        obj.addProperty("CurrentServerTime", getStartTag());
                        obj.addProperty("page", getPage());
                        // Both branches dereference src.mUser, so setUser must have been called on
                        // the argument before the first page is requested.
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetVisitorManagementMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementMultiListArg src,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("CurrentServerTime", getStartTag());
                        obj.addProperty("page", getPage());
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());

                        return obj;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVisitorManagementMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", json);

            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "GetVisitorManagementList";
        }

        @Override
        public String getMethodDescription() {
            return "七.string GetVisitorManagementList(string JsonData)\n作用：访客管理-列表[业主、职员]\n2、参数：\nJsonData{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\nUserToken：\nUserId：\n\nCurrentServerTime\npage\n\n}";
        }

        @Override
        public String getTypeTag() {
            // Summary of the response: status code and message, then the per-visitor fields a page
            // of results contains.
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "VisitorManagementId: long  访客管理ID\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型 1.身份證，2.港澳通行證或其他\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话";
        }
    }

    /**
     * Holds the user whose token and id every page request sends, plus a visitor-management id
     * exposed through getVisitorManagementId; the serializers above read only the user.
     */
    public static class GetVisitorManagementMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private UserInterface mUser;
        private final String mVisitorManagementId;

        public GetVisitorManagementMultiListArg(String visitorManagementId) {
            mVisitorManagementId = visitorManagementId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getVisitorManagementId() {
            return mVisitorManagementId;
        }
    }

    /**
     * Request for "DeleteVisitorManagement"; both branches send the user's credentials and the id
     * of the record to delete.
     */
    public static class DeleteVisitorManagement implements HttpRequestableV2 {

        public static HttpRequestable newInstance(Locale language,
                                                  final DeleteVisitorManagementArg arg) {
            // The language id computed here is not passed to the constructor; the payload's
            // Language field is filled from the module's mode by setBaseArguments.
            int languageId = getLanguageId(language);

            return new DeleteVisitorManagement(arg);
        }

        private int Language;
        private String UserToken;
        private String userId;
        private DeleteVisitorManagementArg mArg;

        public DeleteVisitorManagement(DeleteVisitorManagementArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            //如果是業主端
            JsonSerializer<DeleteVisitorManagementArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(DeleteVisitorManagementArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());
                        // The id is written as a JSON string because the argument stores it as a
                        // String; a null id is written as an explicit null because of
                        // serializeNulls.
                        obj.addProperty("VisitorManagementId", src.mVisitorManagementId);

                        return obj;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(DeleteVisitorManagementArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        // Needs setUser on the argument beforehand; a null user throws
                        // NullPointerException here.
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());
                        obj.addProperty("VisitorManagementId", src.mVisitorManagementId);

                        return obj;
                    }
                };
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteVisitorManagementArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(mArg);

            RequestArg arg = new RequestArg("JsonData", json);

            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "DeleteVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "八.string DeleteVisitorManagement(string JsonData)\n作用：访客管理-删除\n2、参数：\nJsonData\n{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\nUserToken：\nUserId：\n\nVisitorManagementId： long 访客管理ID \n\n}";
        }

        @Override
        public String getTypeTag() {
            // Response summary: the outcome is reported in ResultType, where 0 means failure and 1
            // success, alongside the status code and message.
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\" ";
        }
    }

    /**
     * Delete argument: the id is fixed at construction and the user is attached afterwards with
     * setUser; both are read directly by the serializers through the enclosing class's access to
     * private fields.
     */
    public static class DeleteVisitorManagementArg implements
            BaseBuzObjDataManager.DeleteBuzObjArg {
        private String mVisitorManagementId;

        public DeleteVisitorManagementArg(String visitorManagementId) {
            mVisitorManagementId = visitorManagementId;
        }

        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Request for "UpdateVisitorManagement"; unlike the others it has no static factory and is
     * built directly from its argument.
     */
    public static class EditVisitorManagement implements HttpRequestableV2 {

        private EditVisitorManagementArg mArg;

        public EditVisitorManagement(EditVisitorManagementArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditVisitorManagementArg> serializer;
            // Both branches write the same payload: base fields, user credentials, the bean's
            // identity and contact fields, and optionally the licence plate.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditVisitorManagementArg>() {

                    @Override
                    public JsonElement serialize(EditVisitorManagementArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());
                        // Each bean value goes through the addProperty overload chosen at compile
                        // time from its getter's return type; null values are still emitted as
                        // null keys because of serializeNulls.
                        obj.addProperty("VisitorManagementId",src.mVisitorManagementBean.getVisitorManagementId());
                        obj.addProperty("UserName",src.mVisitorManagementBean.getUserName());
                        obj.addProperty("IDType",src.mVisitorManagementBean.getIDType());
                        obj.addProperty("IDNumber",src.mVisitorManagementBean.getIDNumber());
                        obj.addProperty("TelPhone",src.mVisitorManagementBean.getTelPhone());
                        // The plate is added only when RegisterRecordModule reports that plates
                        // are shown; otherwise the key is absent from the JSON entirely rather
                        // than null, and the check is made against that other module's singleton
                        // each time the payload is serialized.
                        if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                            obj.addProperty("LicensePlate",src.mVisitorManagementBean.getLicensePlate());
                        }

                        return obj;
                    }
                };
            }else{
                serializer = new JsonSerializer<EditVisitorManagementArg>() {

                    @Override
                    public JsonElement serialize(EditVisitorManagementArg src, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version", "1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken", src.mUser.getUserToken());
                        obj.addProperty("UserId", src.mUser.getUserId());
                        obj.addProperty("VisitorManagementId",src.mVisitorManagementBean.getVisitorManagementId());
                        obj.addProperty("UserName",src.mVisitorManagementBean.getUserName());
                        obj.addProperty("IDType",src.mVisitorManagementBean.getIDType());
                        obj.addProperty("IDNumber",src.mVisitorManagementBean.getIDNumber());
                        obj.addProperty("TelPhone",src.mVisitorManagementBean.getTelPhone());
                        if(RegisterRecordModule.getInstance().isShowLicensePlate()){
                            obj.addProperty("LicensePlate",src.mVisitorManagementBean.getLicensePlate());
                        }

                        return obj;
                    }
                };
            }

            // Same Gson setup as the other requests, with the adapter bound to
            // EditVisitorManagementArg so toJson below reaches the serializer chosen above.
            Gson gson = new GsonBuilder().registerTypeAdapter(EditVisitorManagementArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // One serialized string becomes the single "JsonData" argument, as for every other
            // request here.
            String json = gson.toJson(mArg);
            RequestArg arg = new RequestArg("JsonData", json);
            return new RequestArg[]{arg};
        }

        @Override
        public String getMethodName() {
            return "UpdateVisitorManagement";
        }

        @Override
        public String getMethodDescription() {
            return "九.string UpdateVisitorManagement(string JsonData)\n作用：访客管理-编辑\n2、参数：\nJsonData\n{\nMasterSecret：\nAppEstateId：\nVersion：\nDeviceInfo：\nClientType：\nLanguage：\nUserToken：\nUserId：\n\nVisitorManagementId： long 访客管理ID \nUserName：string 访客姓名\nIDType：int 证件类型 1.身份證，2.港澳通行證或其他\nIDNumber:string 证件号码\nTelPhone:string 电话号码\n\n}";
        }

        @Override
        public String getTypeTag() {
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\" ";
        }
    }

    /**
     * Edit argument: the bean comes from the constructor and the user from setUser; the
     * serializers dereference both, so neither may be null when getHttpRequestArgs runs.
     */
    public static class EditVisitorManagementArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        private VisitorManagementBean mVisitorManagementBean;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public EditVisitorManagementArg(VisitorManagementBean visitorManagementBean) {
            mVisitorManagementBean = visitorManagementBean;
        }
    }
}
