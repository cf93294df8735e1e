/*
 * Builds the server requests for work order status records. Each HttpRequestable nested class
 * turns an argument object into a RequestArg array and names a server method, and each *Arg class
 * carries what its request needs through a BaseBuzObjDataManager argument interface. The delete
 * and upload factories map a Locale to a language id with getLanguageId. They then serialize with
 * Gson and send the JSON with userId, UserToken, a ClientType of 2 and the language id. The
 * detail, list and paged list requests each send one id, and GetMultiRepairStateList keeps its
 * paging state in the MutiPageRequester base class.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconRole;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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
 *  object: 工單狀態
 */

public class OtWorkOrderStatusServerInterface {

    /**
     * Passes the locale and the candidate ids 3, 2 and 1 to SysRes, which picks one by the
     * locale's language mode. The result is what the delete and upload requests send as their
     * Language argument.
     */
    private static  Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                locale,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Delete request: getHttpRequestArgs serializes the whole DeleteRepairStateArg and sends it as
     * jsonData to the server method DeleteNaHistory.
     */
    public static class DeleteRepairState implements HttpRequestable {
        private DeleteRepairStateArg mArg;
        private String userId;
        private String UserToken;
        private int Language;
        /**
         * The locale is resolved to a language id before construction, so the instance stores only
         * the integer.
         */
        public static HttpRequestable newInstance(Locale str, DeleteRepairStateArg arg) {
            int lang = getLanguageId(str);
            return new DeleteRepairState( lang, arg);
        }

        public DeleteRepairState(int language, DeleteRepairStateArg arg) {
            this.mArg = arg;
            this.Language = language;
        }

        public RequestArg[] getHttpRequestArgs() {
            // serializeNulls makes Gson write null fields as explicit JSON nulls instead of
            // leaving them out.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(this.mArg);
            // ClientType is the fixed value 2 here and in UploadRepairState; Language is the id
            // resolved from the locale.
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", Integer.valueOf(2)),
                    new RequestArg("Language", Integer.valueOf(this.Language))
            };
        }

        public String getMethodName() {
            return "DeleteNaHistory";
        }

        /**
         * getTypeTag returns null in every request class in this file.
         */
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 删除
     */
    public static class DeleteRepairStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteRepairStateArg(String jsonData) {
        }
    }

    /**
     * Carries the user for a modification. newModificationInstance reads the user id and token
     * from its own UserInterface parameter, not from this object.
     */
    public static class ModifyRepairStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private OtWorkOrderStatusBean mOtWorkOrderStatusBean;

        /**
         * Only the user is kept, so getOtWorkOrderStatusBean returns null.
         */
        public ModifyRepairStateArg(UserInterface user, OtWorkOrderStatusBean RepairState) {
            this.mUser = user;
        }

        public UserInterface getUser() {
            return this.mUser;
        }

        public OtWorkOrderStatusBean getOtWorkOrderStatusBean() {
            return this.mOtWorkOrderStatusBean;
        }
    }

    /**
     * 上传
     */
    public static class UploadRepairState implements HttpRequestable {
        /**
         * Holds the already serialized payload, which getHttpRequestArgs sends under the key mArg.
         */
        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Resolves the language, serializes the argument through the serializer registered below,
         * and reads the user id and token directly from arg.getUser(), so that call must return a
         * user.
         */
        public static HttpRequestable newAdditionInstance(Locale str, UploadRepairStateArg arg) {
            int lang = getLanguageId(str);
            // The serializer ignores the argument and returns a new empty JsonObject, so the
            // payload is the JSON text {} whatever the argument holds.
            JsonSerializer jsonSerializer = new JsonSerializer<UploadRepairStateArg>() {
                public JsonElement serialize(UploadRepairStateArg arg, Type type, JsonSerializationContext devContext) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            // registerTypeAdapter sends serialization of UploadRepairStateArg through the
            // serializer above instead of Gson's reflective field walk.
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadRepairStateArg.class, jsonSerializer).serializeNulls().create().toJson(arg);
            return new UploadRepairState(arg.getUser().getUserId(), arg.getUser().getUserToken(), lang, jsonData);
        }

        /**
         * Same flow as newAdditionInstance for a modification, with the user id and token taken
         * from the user parameter.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale str, ModifyRepairStateArg arg) {
            int lang = getLanguageId(str);
            // Like the upload serializer, this writes any ModifyRepairStateArg as an empty JSON
            // object.
            JsonSerializer jsonSerializer = new JsonSerializer<ModifyRepairStateArg>(){
                public JsonElement serialize(ModifyRepairStateArg arg, Type type, JsonSerializationContext devContext) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(ModifyRepairStateArg.class, jsonSerializer)
                    .serializeNulls().create().toJson(arg);
            return new UploadRepairState(user.getUserId(), user.getUserToken(), lang, jsonData);
        }

        public UploadRepairState(String userId, String userToken, int language, String JsonData) {
            this.JsonData = JsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
        }

        /**
         * The payload goes to UploadNaHistory under mArg, together with userId, UserToken,
         * ClientType 2 and Language.
         */
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", Integer.valueOf(2)),
                    new RequestArg("Language", Integer.valueOf(this.Language))
            };
        }

        public String getMethodName() {
            return "UploadNaHistory";
        }

        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Neither constructor assigns a field, so getUser and getOtWorkOrderStatusBean return null for
     * instances built by them.
     */
    public static class UploadRepairStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private OtWorkOrderStatusBean mOtWorkOrderStatusBean;

        public UploadRepairStateArg(String jsonData) {
        }

        public UploadRepairStateArg(OtWorkOrderStatusBean repairState) {
        }

        public UserInterface getUser() {
            return this.mUser;
        }

        public OtWorkOrderStatusBean getOtWorkOrderStatusBean() {
            return this.mOtWorkOrderStatusBean;
        }
    }


    /**
     * Detail request: sends the repair state id under the key AppMerchantId to GetEstateList. The
     * locale given to newInstance is not used.
     */
    public static class GetRepairStateDetail implements HttpRequestable {
        private GetRepairStateDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetRepairStateDetailArg arg) {
            return new GetRepairStateDetail(arg);
        }

        public GetRepairStateDetail(GetRepairStateDetailArg arg) {
            this.mArg = arg;
        }

        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRepairStateId())};
        }

        public String getMethodName() {
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Stores one repair state id as given, and both getRepairStateId and getIdStr return it.
     */
    public static class GetRepairStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mRepairStateId;

        public GetRepairStateDetailArg(String repairStateId) {
            this.mRepairStateId = repairStateId;
        }

        public String getRepairStateId() {
            return this.mRepairStateId;
        }

        public String getIdStr() {
            return this.mRepairStateId;
        }
    }


    /**
     * 本地
     */
    public static class GetRepairStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * mIsSaveLocalInDisk is only written by isSaveLocalInDisk, which overwrites it before
         * reading it.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetRepairStateDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        public boolean isLocalAdditionBuzObj() {
            return this.mIsLocalAdditionBuzObj;
        }

        public boolean isSaveLocalInDisk() {
            // Setting the field to false first means this always returns false, whatever the
            // object held before.
            this.mIsSaveLocalInDisk = false;
            return this.mIsSaveLocalInDisk;
        }
    }


    /**
     * List request: sends the role id of the OtAirconRole under the key userId to
     * GetNaHistoryList. The argument and its role must be non-null when getHttpRequestArgs runs.
     */
    public static class GetRepairStateList implements HttpRequestable {
        private GetRepairStateListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetRepairStateListArg arg) {
            return new GetRepairStateList(arg);
        }

        public GetRepairStateList(GetRepairStateListArg arg) {
            this.mArg = arg;
        }

        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mOtAirconRole.getRoleId())};
        }

        public String getMethodName() {
            return "GetNaHistoryList";
        }

        public String getTypeTag() {
            return null;
        }

    }

    public static class GetRepairStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Public because GetRepairStateList.getHttpRequestArgs reads it directly.
         */
        public OtAirconRole mOtAirconRole;

        public GetRepairStateListArg(OtAirconRole otAirconRole) {
            this.mOtAirconRole = otAirconRole;
        }
    }


    /**
     * Carries the single id that GetMultiRepairStateList sends for each page.
     */
    public static class GetRepairStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRepairStateId;
        public GetRepairStateMultiListArg(String repairStateId) {
            this.mRepairStateId = repairStateId;
        }
        public String getRepairStateId() {
            return this.mRepairStateId;
        }
    }

    /**
     * Paged list request: like GetRepairStateDetail, it sends the id as AppMerchantId to
     * GetEstateList, while MutiPageRequester holds the page number and start tag.
     */
    public static class GetMultiRepairStateList extends MutiPageRequester {
        private GetRepairStateMultiListArg mArg;

        public static MutiPageRequester getInstance(GetRepairStateMultiListArg arg, Locale locale ) {
            // Always starts at page 1 from a fixed start tag; the locale parameter is not used.
            return new GetMultiRepairStateList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiRepairStateList(String startTag, int pagination, GetRepairStateMultiListArg arg) {
            // Passes pagination and startTag in the opposite order from this constructor's
            // parameters.
            super(pagination, startTag);
            this.mArg = arg;
        }

        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRepairStateId()),
            };
        }

        public String getMethodName() {
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }
    }




}
