/*
 * Describes the server requests for merchant (shop) data: a paged shop list, a merchant list, shop
 * details, upload or modify, and delete. Every request class gives the caller a server method
 * name, its named arguments and a null type tag. The *Arg classes carry the caller's inputs. The
 * paged list and detail requests turn their input into one "JsonData" argument through a Gson
 * instance with a local serializer, which adds the ECardModule credentials and language. Upload
 * and delete requests send their JSON beside separate user, token, client type and language
 * arguments.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.fun.ECard.ECardModule;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantBean;

import java.lang.reflect.Type;
import java.util.Locale;

public class MerchantServerInterface {

    /**
     * Turns a locale into a numeric language id: SysRes picks one of 3, 2 or 1 by language mode.
     * Only the upload, modify and delete factories call it; the list and detail serializers use
     * ECardModule.getLanguageId() instead.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale,
                3, 2, 1);
    }

    /**
     * Paged shop-list request; the page number and start tag go to MutiPageRequester and are read
     * back through getPage() and getStartTag() each time the arguments are built.
     */
    public static class GetMultiMerchantList extends MutiPageRequester {

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds the body from ECardModule settings and the enclosing requester's paging
            // state, read when serialization runs, not when the serializer is created.
            class GetMerchantMultiListArgSerializer implements JsonSerializer<GetMerchantMultiListArg> {
                @Override
                public JsonElement serialize(GetMerchantMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MasterSecret",ECardModule.MasterSecret);
                    jsonObject.addProperty("Version",ECardModule.Version);
                    jsonObject.addProperty("ClientType",ECardModule.ClientType);
                    jsonObject.addProperty("Language",ECardModule.getLanguageId());
                    jsonObject.addProperty("CurrentServerTime",getStartTag());
                    jsonObject.addProperty("page",getPage());
                    return jsonObject;
                }
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetMerchantMultiListArg.class, new GetMerchantMultiListArgSerializer())
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            // The server receives the whole body as a single form argument named JsonData.
            return new RequestArg[] { new RequestArg("JsonData", jsonData) };
        }

        @Override
        public String getMethodName() {
            return "GetShopList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Creates the first-page request: page 1 and a constant start tag, which the serializer
         * sends as CurrentServerTime.
         */
        public static MutiPageRequester getInstance(GetMerchantMultiListArg getMerchantMultiListArg, Locale l) {
            return new GetMultiMerchantList("2015-08-01T00:00:00", 1, getMerchantMultiListArg);
        }

        private GetMerchantMultiListArg mArg;

        /**
         * The superclass takes page before start tag, the reverse of this constructor's parameter
         * order.
         */
        public GetMultiMerchantList(String startTag , int page, GetMerchantMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }
    }

    /**
     * Immutable holder for a merchant id, passed to the paged list requester.
     */
    public static class GetMerchantMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mMerchantId;

        public GetMerchantMultiListArg(String merchantId) {
            mMerchantId = merchantId;
        }

        public String getMerchantId() {
            return mMerchantId;
        }
    }

    /**
     * Merchant-list request that sends the id from GetMerchantListArg as a plain userId argument,
     * with no JSON body and no ECardModule credentials.
     */
    public static class GetMerchantList implements HttpRequestable {

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] {
                    new RequestArg("userId", mArg.MerchantId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMerchantList";
        }

        @Override
        public String getTypeTag() { return null; }

        public static HttpRequestable newInstance(Locale locale, GetMerchantListArg arg) {
            return new GetMerchantList(arg);
        }

        private GetMerchantListArg mArg;

        public GetMerchantList(GetMerchantListArg arg) {
            mArg = arg;
        }
    }

    public static class GetMerchantListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String MerchantId;//用户Id

        public GetMerchantListArg(String id) {
            MerchantId = id;
        }
    }

    /**
     * Tells the data manager whether the object being edited is a new, locally added one rather
     * than one fetched from the server.
     */
    public static class GetMerchantDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetMerchantDetail4EditingArg(boolean isLocalAdditionNewInstance) {
            mIsLocalAdditionBuzObj = isLocalAdditionNewInstance;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk=false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Shop-detail request: the same credential block as the paged list plus ShopId, sent as
     * JsonData to GetShopDetails.
     */
    public static class GetMerchantDetail implements HttpRequestable {

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Reads the id straight from the private field of the argument; this is allowed
            // because both classes are nested in the same outer class.
            class GetMerchantDetailArgSerializer implements JsonSerializer<GetMerchantDetailArg> {
                @Override
                public JsonElement serialize(GetMerchantDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MasterSecret",ECardModule.MasterSecret);
                    jsonObject.addProperty("Version",ECardModule.Version);
                    jsonObject.addProperty("ClientType",ECardModule.ClientType);
                    jsonObject.addProperty("Language",ECardModule.getLanguageId());
                    jsonObject.addProperty("ShopId",src.mMerchantId);
                    return jsonObject;
                }
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetMerchantDetailArg.class
                    , new GetMerchantDetailArgSerializer()).serializeNulls().disableHtmlEscaping().create();

            // For example, an argument built with "42" yields one JsonData argument whose object
            // ends with "ShopId":"42", since JsonObject keeps insertion order.
            return new RequestArg[] {new RequestArg("JsonData", gson.toJson(mArg))};
        }

        @Override
        public String getMethodName() { return "GetShopDetails"; }

        @Override
        public String getTypeTag() {
            return null;
        }

        public  static  HttpRequestable newInstance(Locale locale,GetMerchantDetailArg arg) {
            return new GetMerchantDetail(arg);
        }

        private GetMerchantDetailArg mArg;

        public GetMerchantDetail(GetMerchantDetailArg arg) {
            mArg=arg;
        }
    }

    public static class GetMerchantDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        //用于远程条件查询
        private final String mMerchantId;

        public GetMerchantDetailArg( String MerchantId ) {
            mMerchantId = MerchantId;
        }
        public String getMerchantId() {
            return mMerchantId;
        }
        /**
         * Returns the same id as getMerchantId, so the data manager and the serializer work from
         * one value.
         */
        @Override
        public String getIdStr() {
            return mMerchantId;
        }
    }

    public static class UploadMerchantArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        public UserInterface getUser() {
            return mUser;
        }
        private UserInterface mUser;
        public MerchantBean getMerchantBean() {
            return mMerchantBean;
        }
        private MerchantBean mMerchantBean;
        public UploadMerchantArg(String id) {

        }
        public UploadMerchantArg(MerchantBean MerchantBean){

        }

    }

    public static class UploadMerchant implements HttpRequestable {

        /**
         * Builds an add request. The language id comes from the locale and the user id and token
         * from arg.getUser(). The JSON comes from a serializer that always returns an empty
         * object, so JsonData is sent as {}.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadMerchantArg arg) {
            Integer lanId = getLanguageId(locale);

            class UploadMerchantArgSerializer implements JsonSerializer<UploadMerchantArg> {
                @Override
                public JsonElement serialize(UploadMerchantArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(UploadMerchantArg.class, new UploadMerchantArgSerializer())
                    .serializeNulls().create();

            String jsonString = gson.toJson(arg);

            return new UploadMerchant(arg.getUser().getUserId(),arg.getUser().getUserToken(), lanId, jsonString);
        }

        /**
         * Same shape as the add factory, but the user is passed as a parameter. Both factories
         * build one UploadMerchant, so add and modify reach the same server method.
         */
        public static HttpRequestable newModificationInstance(UserInterface user,Locale locale, ModifyMerchantArg arg) {
            Integer lanId = getLanguageId(locale);

            class ModifyMerchantArgSerializer implements JsonSerializer<ModifyMerchantArg> {
                @Override
                public JsonElement serialize(ModifyMerchantArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyMerchantArg.class, new ModifyMerchantArgSerializer())
                    .serializeNulls().create();

            String jsonString = gson.toJson(arg);

            return new UploadMerchant(user.getUserId(),user.getUserToken(), lanId, jsonString);
        }


        private String userId;
        private String UserToken;
        private  int Language;
        private String JsonData;
        /**
         * Stores the values that getHttpRequestArgs sends unchanged.
         */
        public UploadMerchant (String userid,String userToken,int language,String jsondata) {
            JsonData = jsondata;
            userId = userid;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is fixed at 2 here rather than read from ECardModule, and the JSON goes
            // under the key "mArg".
            return new RequestArg[] {
                    new RequestArg("mArg", JsonData)
                    ,new RequestArg("userId", userId)
                    ,new RequestArg("UserToken", UserToken)
                    ,new RequestArg("ClientType", 2)
                    ,new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() { return "UploadMerchant"; }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Delete request; its JSON comes from DeleteMerchantArg through plain Gson, with no custom
     * serializer.
     */
    public static class DeleteMerchant implements HttpRequestable {

        public static HttpRequestable newInstance(Locale locale, DeleteMerchantArg arg) {
            Integer lanId = getLanguageId(locale);
            return new DeleteMerchant(lanId, arg);
        }

        private DeleteMerchantArg mArg;
        private String userId;
        private  String UserToken;

        private  int Language;
        public DeleteMerchant(int language,DeleteMerchantArg arg) {
            mArg =arg;
            Language = language;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // With no adapter registered, Gson writes mArg from its declared fields;
            // serializeNulls writes null fields as null instead of omitting them.
            Gson gson = new GsonBuilder().serializeNulls().create();

            String jsonData = gson.toJson(mArg);
            // The JSON key here is lower-case "jsonData", unlike "JsonData" in the list and detail
            // requests.
            return new RequestArg[] {
                    new RequestArg("jsonData", jsonData)
                    ,new RequestArg("userId", userId)
                    ,new RequestArg("UserToken", UserToken)
                    ,new RequestArg("ClientType", 2)
                    ,new RequestArg("Language", Language)};
        }

        @Override
        public String getMethodName() {
            return "DeleteMerchant";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



    /**
     * Argument for the modify path; it keeps the user it is given.
     */
    public static class ModifyMerchantArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public ModifyMerchantArg(UserInterface user, MerchantBean merchantBean) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;

        public MerchantBean getMerchantBean()
        {
            return mMerchantBean;
        }

        private MerchantBean mMerchantBean;
    }


    public static class DeleteMerchantArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMerchantArg(String id) {}
    }
}
