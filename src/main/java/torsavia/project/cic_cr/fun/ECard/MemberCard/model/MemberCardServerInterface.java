/*
 * Holds the argument objects and request builders for the member-card server calls that
 * MemberCardDataModel makes. Each request class supplies a server method name and an array of
 * RequestArg values, and its static factory takes a Locale and the matching arg. Upload and delete
 * turn the Locale into a numeric language id through getLanguageId. The detail request instead
 * reads language, version, client type and secret from ECardModule and packs them with the user
 * fields into one JSON argument. Every request class here returns null from getTypeTag.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.fun.ECard.ECardModule;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;

import java.lang.reflect.Type;
import java.util.Locale;

public class MemberCardServerInterface {
    /**
     * SysRes picks one of the three integers 3, 2 or 1 according to languageMode. The mapping from
     * locale to value is decided there.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, (Integer) 3, (Integer) 2, (Integer) 1);
    }

    /**请求上传保存会员卡信息*/
    public static class UploadMemberCardArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private UserInterface mUser;
        private MemberCardBean mMemberCardBean;

        public UploadMemberCardArg(String UserToken) {

        }

        public UserInterface getUser() {
            return mUser;
        }
        public MemberCardBean getMemberCardBean() {
            return mMemberCardBean;
        }

        public UploadMemberCardArg(MemberCardBean cardBean) {
        }
    }

    public static class UploadMemberCard implements HttpRequestable {

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        /**
         * User id and token are read from the arg's user and the language id from the locale. The
         * arg is serialized through the registered serializer, with nulls kept, and sent as the
         * mArg field.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMemberCardArg arg) {
            Integer languageId = getLanguageId(languageMode);
            JsonSerializer<UploadMemberCardArg> serializer = new JsonSerializer<UploadMemberCardArg>() {
                @Override
                public JsonElement serialize(UploadMemberCardArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject serializeMemberCardInfos = new JsonObject();
                    return serializeMemberCardInfos;
                }
            };
            String JsonString = new GsonBuilder().registerTypeAdapter(UploadMemberCardArg.class, serializer).serializeNulls().create().toJson(arg);
            return new UploadMemberCard(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, JsonString);
        }

        /**
         * Unlike newAdditionInstance, the user comes in as its own parameter rather than being
         * read from the arg. The arg only supplies the JSON body.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyMemberCardArg arg) {
            Integer languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyMemberCardArg> serializer = new JsonSerializer<ModifyMemberCardArg>() {
                @Override
                public JsonElement serialize(ModifyMemberCardArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject serializeMemberCardInfos = new JsonObject();
                    return serializeMemberCardInfos;
                }
            };
            String JsonString = new GsonBuilder().registerTypeAdapter(ModifyMemberCardArg.class, serializer).serializeNulls().create().toJson(arg);
            return new UploadMemberCard(user.getUserId(), user.getUserToken(), languageId, JsonString);
        }

        /**
         * Stores the four values as given, and checks none of them for null.
         */
        public UploadMemberCard(String userId, String userToken, int languageId, String JsonString) {
            this.JsonData = JsonString;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends five values: the serialized arg under mArg, the user id and token, a fixed
            // ClientType of 2, and the numeric language id.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadMemberCard";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    public static class ModifyMemberCardArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private MemberCardBean mMemberCardBean;

        private UserInterface mUser;

        /**
         * The constructor keeps only the user, so getMemberCardBean returns null.
         */
        public ModifyMemberCardArg(UserInterface user, MemberCardBean memberCardBean) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MemberCardBean getMemberCardBean() {
            return mMemberCardBean;
        }
    }

    /**请求获取会员卡详细信息*/
    public static class GetMemberCardDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{


        private UserInterface mUser;
        private int mDoType;

        /**
         * mUser may be null. The getters below turn that into empty strings, so the request JSON
         * carries "" rather than null for the user fields.
         */
        public GetMemberCardDetailArg(UserInterface mUser,int DoType){
            this.mUser = mUser;
            this.mDoType = DoType;
        }

        public String getUserToken() {
            return mUser == null ? "" : mUser.getUserToken();
        }
        public String getUserId() {
            return mUser == null ? "" : mUser.getUserId();
        }

        /**
         * Returns an empty string for every arg, so the detail call is identified by the user
         * fields and DoType rather than by an object id.
         */
        @Override
        public String getIdStr() {
            return "";
        }
    }

      public static class GetMemberCardDetail implements HttpRequestableV2 {

        private GetMemberCardDetailArg mArg;
        public static HttpRequestable newInstance(Locale languageMode, MemberCardServerInterface.GetMemberCardDetailArg arg) {
            return new MemberCardServerInterface.GetMemberCardDetail(arg);
        }

        /**
         * newInstance ignores languageMode. The language is taken from ECardModule.getLanguageId()
         * when the request args are built.
         */
        public GetMemberCardDetail(GetMemberCardDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON is rebuilt on each call, so the values read from ECardModule reflect its
            // state when the args are requested, not when the request was constructed.
            JsonSerializer<GetMemberCardDetailArg> serializer = new JsonSerializer<GetMemberCardDetailArg>() {
                @Override
                public JsonElement serialize(GetMemberCardDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    // The serializer reads mArg rather than its own arg parameter. Both are the
                    // same object, because toJson is called on mArg.
                    JsonObject serializeRequestBeans = new JsonObject();
                    serializeRequestBeans.addProperty("MasterSecret", ECardModule.MasterSecret);
                    serializeRequestBeans.addProperty("Version", ECardModule.Version);
                    serializeRequestBeans.addProperty("ClientType", ECardModule.ClientType);
                    serializeRequestBeans.addProperty("Language", ECardModule.getLanguageId());

                    // Per getMethodDescription, DoType 1 checks user status and fetches member
                    // info and privileges, and DoType 2 fetches privileges only. UserToken and
                    // UserId apply when DoType is 1.
                    serializeRequestBeans.addProperty("DoType", mArg.mDoType);
                    serializeRequestBeans.addProperty("UserToken", mArg.getUserToken());
                    serializeRequestBeans.addProperty("UserId", mArg.getUserId());

                    return serializeRequestBeans;
                }
            };
            // serializeNulls keeps null-valued properties in the output, and disableHtmlEscaping
            // leaves characters such as <, > and & unescaped. The whole object goes out as the
            // single JsonData argument.
            String JsonString = new GsonBuilder().registerTypeAdapter(GetMemberCardDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", JsonString)};
        }

        @Override
        public String getMethodName() {
            return "GetUserInfoStatus";
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：檢查用戶狀態/获取会员信息/會員特權\n" +
                    "     * 2、参数：\n" +
                    "     * DoType：long 操作类型（1.檢查用戶狀態、获取会员信息、會員特權2.僅獲取會員特權）\n" +
                    "     * UserToken：当DoType=1存在\n" +
                    "     * UserId：当DoType=1存在";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 请求上下文对象需要的参数
     */
    public static class GetMemberCardDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        /**
         * Only the addition flag is stored. The disk flag is fixed by isSaveLocalInDisk.
         */
        public GetMemberCardDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always false, because the field is reset on every call and no constructor value can
            // change the result.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**请求单页列表的参数*/
    public static class GetMemberCardListArg implements BaseBuzObjDataManager.GetBuzObjListArg{

        /**
         * Public and mutable, and read directly by GetMemberCardList when it builds its args.
         */
        public String MemberCardId;

        public GetMemberCardListArg(String memberCardId) {
            this.MemberCardId = memberCardId;
        }
    }

    /** 请求单页列表数据类 */
    public static class GetMemberCardList implements HttpRequestable {

        private GetMemberCardListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetMemberCardListArg arg) {
            return new GetMemberCardList(arg);
        }

        public GetMemberCardList(GetMemberCardListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The arg's MemberCardId is the only value in the request, and it is sent under the
            // key userId.
            return new RequestArg[]{new RequestArg("userId",mArg.MemberCardId)};
        }

        @Override
        public String getMethodName() {
            return "GetMemberCardList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 请求多页列表结果的参数
     */
    public static class GetMemberCardMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Final, so one arg always names the same card id. A different id needs a new arg, and
         * passing it through getBuzObjMultiPageCache replaces the arg on the shared cache.
         */
        private final String mMemberCardId;
        public GetMemberCardMultiListArg(String memberCardId) {
            mMemberCardId = memberCardId;
        }

        public String getMemberCardId() {
            return mMemberCardId;
        }
    }

    /** 请求多页列表的数据类*/
    public static class GetMultiMemberCardList extends MutiPageRequester {

        private GetMemberCardMultiListArg mArg;

        public static MutiPageRequester getInstance(GetMemberCardMultiListArg arg, Locale languageMode) {
            // Both the update-time string and the id 1 are fixed, so every requester from this
            // factory starts from the same point. languageMode is not used.
            return new GetMultiMemberCardList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiMemberCardList(String lastUpdateTime, int lastId, GetMemberCardMultiListArg arg) {
            // The superclass takes the id first and the time second, the reverse of this
            // constructor's parameter order.
            super(lastId, lastUpdateTime);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The card id from the arg is the only value sent, under the key AppMerchantId.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",mArg.getMemberCardId())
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

    public static class DeleteMemberCardArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        public DeleteMemberCardArg(String id) {

        }

    }

    public static class DeleteMemberCard implements HttpRequestable{

        private DeleteMemberCardArg mArg;
        private int Language;

        private String userId;
        private String UserToken;

        public static HttpRequestable newInstance(Locale languageMode, DeleteMemberCardArg arg) {
            // The locale is resolved to a numeric id once, here, and stored for
            // getHttpRequestArgs.
            Integer languageId = getLanguageId(languageMode);
            return new DeleteMemberCard(languageId, arg);
        }

        public DeleteMemberCard(int language, DeleteMemberCardArg arg) {
            this.mArg = arg;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The arg is serialized by Gson's default field reflection, with nulls kept, each time
            // the args are requested.
            String JsonStr = new GsonBuilder().serializeNulls().create().toJson(mArg);
            // Same field layout as the upload request, except that the JSON goes under jsonData.
            // ClientType is fixed at 2.
            return new RequestArg[]{
                    new RequestArg("jsonData", JsonStr),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteMemberCard";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
