/*
 * Builds the server requests for a first-level malfunction class: a single-page list, a paged
 * list, a detail fetch, an upload used for both adding and modifying, and a delete. Each request
 * class either implements HttpRequestable or extends MutiPageRequester, and answers three
 * questions for its caller: getMethodName names the server method, getHttpRequestArgs gives the
 * named arguments, and getTypeTag returns null in every class here. Each Arg class implements a
 * matching BaseBuzObjDataManager argument interface and carries the values its request reads.
 * Every static factory takes a Locale, and the upload and delete factories turn it into a numeric
 * language id through getLanguageId.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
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

public class MalClassOneServerInterface {

    /**
     * Maps the locale to one of the ids 3, 2 or 1 through SysRes's language-mode choice; upload
     * and delete requests send the result as their Language argument.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * The arg is kept by reference and read only when getHttpRequestArgs runs, so a null arg fails
     * there rather than at construction.
     */
    public static class GetMalClassOneList implements HttpRequestable {

        private GetMalClassOneListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetMalClassOneListArg arg) {
            return new GetMalClassOneList(arg);
        }

        public GetMalClassOneList(GetMalClassOneListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // ParentId is always 0, and type and OpenType come from the arg; for example, new
            // GetMalClassOneListArg(1, 5) sends type=5, ParentId=0, OpenType=1.
            return new RequestArg[]{
                    new RequestArg("type", mArg.mType),
                    new RequestArg("ParentId", 0),
                    new RequestArg("OpenType", mArg.mOpenType),
            };
        }

        @Override
        public String getMethodName() {
            return "GetItemClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }


    }

    public static class GetMalClassOneListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private int mOpenType;
        private int mType;

        /**
         * The first parameter is OpenType and the second is type, the reverse of the order in
         * which the request sends them.
         */
        public GetMalClassOneListArg(int OpenType, int mType) {
            mOpenType = OpenType;
            this.mType = mType;
        }

        @Override
        public String toString() {
            // For OpenType 1 and type 5 this yields "[OpenType:1;Type:5]"; 1000 is only the
            // builder's starting capacity.
            StringBuilder OpenType = new StringBuilder(1000);
            OpenType.append("[OpenType:").append(mOpenType);
            OpenType.append(";Type:").append(mType).append("]");
            return OpenType.toString();
        }
    }

    public static class GetMultiMalClassOneList extends MutiPageRequester {

        private GetMalClassOneMultiListArg mArg;

        public static MutiPageRequester getInstance(GetMalClassOneMultiListArg arg, Locale locale) {
            // Every paged request built here starts at page 1 with the same fixed start tag.
            return new GetMultiMalClassOneList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiMalClassOneList(String startTag, int page, GetMalClassOneMultiListArg arg) {
            // The super call takes the page first and the start tag second, the reverse of this
            // constructor's own parameter order.
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the arg's id is sent, under the key AppMerchantId.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getMalClassOneId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalClassOneMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mMalClassOneId;

        public GetMalClassOneMultiListArg(String mMalClassOneId) {
            this.mMalClassOneId = mMalClassOneId;
        }

        public String getMalClassOneId() {
            return mMalClassOneId;
        }


    }

    public static class GetMalClassOneDetail implements HttpRequestable {

        private GetMalClassOneDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetMalClassOneDetailArg arg) {
            return new GetMalClassOneDetail(arg);
        }

        public GetMalClassOneDetail(GetMalClassOneDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getMalClassOneId())
            };
        }

        @Override
        public String getMethodName() {
            // Uses the same server method and argument as GetMultiMalClassOneList, but is sent as
            // a single HttpRequestable with no page or start tag.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalClassOneDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMalClassOneId;

        public GetMalClassOneDetailArg(String MalClassOneId) {
            mMalClassOneId = MalClassOneId;
        }

        public String getMalClassOneId() {
            return mMalClassOneId;
        }


        @Override
        public String getIdStr() {
            // Returns the same id as getMalClassOneId.
            return mMalClassOneId;
        }
    }

    public static class GetMalClassOneDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        /**
         * 暂无用处
         */
        private boolean mIsSaveLocalInDisk;
        /**
         * 是否需要得到新的本地记录。
         */
        private boolean mIsLocalAdditionBuzObj;

        /**
         * The flag passed here is what isLocalAdditionBuzObj later reports.
         */
        public GetMalClassOneDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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
    }


    /**
     * One request class serves both adding and modifying; the two factories differ only in where
     * the user comes from and in which arg type is serialized.
     */
    public static class UploadMalClassOne implements HttpRequestable {
        private String JsonData;
        private String UserToken;
        private String userId;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale locale, UploadMalClassOneArg arg) {
            int LanguageId = getLanguageId(locale);

            // Because this serializer is registered for the arg's class, Gson writes the arg
            // through serialize instead of reflecting over its fields, so the JSON is exactly the
            // element this method returns.
            JsonSerializer jsonAdapter = new JsonSerializer<UploadMalClassOneArg>() {
                @Override
                public JsonElement serialize(UploadMalClassOneArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadMalClassOneArg.class, jsonAdapter).serializeNulls().create().toJson(arg);
            // The user id and token are read from the arg itself, so the arg must carry a user;
            // note that the constructor takes the id before the token.
            return new UploadMalClassOne(arg.getUser().getUserId(), arg.getUser().getUserToken(), LanguageId, jsonData);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyMalClassOneArg arg) {
            int LanguageId = getLanguageId(locale);

            JsonSerializer jsonAdapter = new JsonSerializer<ModifyMalClassOneArg>() {
                @Override
                public JsonElement serialize(ModifyMalClassOneArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(ModifyMalClassOneArg.class, jsonAdapter).serializeNulls().create().toJson(arg);
            // Here the user comes from the separate parameter, not from
            // ModifyMalClassOneArg.getUser.
            return new UploadMalClassOne(user.getUserId(), user.getUserToken(), LanguageId, jsonData);
        }

        public UploadMalClassOne(String userId, String UserToken, int LanguageId, String jsonData) {
            super();
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = LanguageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON goes under the key mArg, and ClientType is always 2; DeleteMalClassOne
            // sends its JSON under jsonData instead.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),

            };
        }

        @Override
        public String getMethodName() {
            return "UploadMalClassOne";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadMalClassOneArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private MalClassOneBean mMalClassOneBean;

        public UploadMalClassOneArg(String id) {
        }

        public UploadMalClassOneArg(MalClassOneBean llMalClassOneBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalClassOneBean getMalClassOneBean() {
            return mMalClassOneBean;
        }

    }

    public static class ModifyMalClassOneArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;
        private MalClassOneBean mMalClassOneBean;

        /**
         * Only the user is kept; the bean passed in is discarded, so getMalClassOneBean returns null.
         */
        public ModifyMalClassOneArg(UserInterface user, MalClassOneBean llMalClassOneBean) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalClassOneBean getMalClassOneBean() {
            return mMalClassOneBean;
        }

    }

    /**
     * Unlike the upload, the JSON is built inside getHttpRequestArgs, so it reflects the arg's
     * state at send time and is rebuilt on every call.
     */
    public static class DeleteMalClassOne implements HttpRequestable {
        private DeleteMalClassOneArg mArg;
        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newInstance(Locale locale, DeleteMalClassOneArg arg) {
            int LanguageId = getLanguageId(locale);

            // The language id is fixed when the request is created, from the locale passed at that
            // moment.
            return new DeleteMalClassOne(LanguageId, arg);
        }

        public DeleteMalClassOne(int LanguageId, DeleteMalClassOneArg arg) {
            super();
            mArg = arg;
            this.Language = LanguageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Plain reflection-based Gson with no custom adapter; null fields are written as JSON
            // null.
            String JsonData1 = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", JsonData1),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteMalClassOne";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteMalClassOneArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMalClassOneArg(String QuoteId) {
        }

    }


}
