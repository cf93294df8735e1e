/*
 * Builds the request objects for the search-related server calls. Each nested HttpRequestableV2,
 * plus the one MultiPageRequesterV2 subclass, supplies a server method name, a log description and
 * a single "JsonData" argument holding a JSON body. Every body starts with Version "1.0.0"
 * followed by the shared fields from setBaseArguments. Those fields read the master secret,
 * estate, language and device info from the SearchModule singleton and the merchant id from
 * MerchantMvpModule, so both modules must be ready before any getHttpRequestArgs call. The Arg
 * classes carry caller input into the CRUD-style requests, which serialize it through a per-call
 * Gson with a custom serializer. The keyword, area and shop requests build a JsonObject directly
 * from their own fields.
 */
package com.welbelia.MerchantModule.search.model;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.search.SearchModule;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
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
 * Holds no state of its own. Every shared value is looked up when a request body is built, not
 * when a request object is created, so a change to the module language or estate between
 * construction and sending shows up in the body.
 */
public class SearchServerInterface {
    /**
     * Turns a Locale into the numeric language id sent to the server. SysRes picks one of the
     * three candidates 3, 2 and 1 for the given mode; which mode maps to which candidate is
     * decided inside SysRes, not here.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                3,
                2,
                1);
    }

    /**
     * Reads the SearchModule release flag, which each Gson-based request uses to choose between
     * its two anonymous serializers. In every class below both branches write the same fields, so
     * the body only starts to depend on this flag if one branch is edited without the other.
     */
    private static boolean isOwnerSide() {
        return SearchModule.getInstance().isRelease();
    }

    /**
     * Read fresh on each body build. Because JsonObject.addProperty stores a null String as
     * JsonNull, a missing secret is sent as "MasterSecret":null and not left out.
     */
    private static String getMasterSecret() {
        return SearchModule.getInstance().getMerchantServerOption().getMasterSecret();
    }

    /**
     * Uses the language mode SearchModule holds at build time. DeleteSearch.newInstance instead
     * converts a Locale passed in by the caller through the overload above.
     */
    private static Integer getLanguageId() {
        Locale lLanguageMode = SearchModule.getInstance().getLanguageMode();
        return getLanguageId(lLanguageMode);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(SearchModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return SearchModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return MerchantMvpModule.getInstance().getmAppMerchantId();
    }

    /**
     * Writes the six fields that every request shares: master secret, estate id, merchant id,
     * device info, the fixed ClientType and the language id. Callers add Version before calling
     * this and their own fields after it. Adding a property again under the same name replaces the
     * earlier value, which is how GetShopsListVJ overrides Language.
     */
    private static void setBaseArguments(JsonObject jsonObj) {

        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("AppMerchantId", getAppMerchantId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for UploadSearch. Its serializers read nothing from it, so the upload body depends
     * only on the shared module state.
     */
    public static class UploadSearchArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mSearchId;
        private UserInterface mUser;

        public UploadSearchArg(String searchId) {
            mSearchId = searchId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Request for the "UploadSearch" server method. The held argument is turned into the JsonData
     * body only when getHttpRequestArgs runs, not at construction.
     */
    public static class UploadSearch implements HttpRequestableV2 {
        private final UploadSearchArg mArg;

        public UploadSearch(UploadSearchArg arg) {
            mArg = arg;
        }

        /**
         * Ignores languageMode. The language written to the body comes from SearchModule when the
         * body is built, not from this Locale.
         */
        public static  HttpRequestable newAdditionInstance(Locale languageMode,
                                                           UploadSearchArg arg) {

            return new UploadSearch(arg);
        }


        @Override
        public String getMethodDescription() {
            // Calls the SysRes log helper with a fixed label and false each time a description is
            // requested, then returns this call's fixed description text. Every request class here
            // follows the same pattern.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "Search新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Neither anonymous serializer reads src. Each writes Version and then the base
            // arguments, and isOwnerSide is checked at the moment this method runs, not when the
            // request was constructed.
            JsonSerializer<UploadSearchArg> uploadSearchBoolSerializer =
                    isOwnerSide()?new JsonSerializer<UploadSearchArg>() {
                        @Override
                        public JsonElement serialize(UploadSearchArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();

                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);


                            return jsonObj;
                        }
                    } : new JsonSerializer<UploadSearchArg>() {
                        @Override
                        public JsonElement serialize(UploadSearchArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    };

            Gson uploadEstateArg = new GsonBuilder()
                    .registerTypeAdapter(UploadSearchArg.class, uploadSearchBoolSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Gson picks the adapter by the runtime class of mArg, which is UploadSearchArg, so
            // the custom serializer runs. A null mArg would be written as the literal null without
            // the serializer being called.
            String uploadJsonStr = uploadEstateArg.toJson(mArg);
            // The entire JSON body travels as one string argument named JsonData. The server
            // method is chosen separately by getMethodName.
            return new RequestArg[]{
                    new RequestArg("JsonData", uploadJsonStr)};
        }


        @Override
        public String getMethodName() {
            return "UploadSearch";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied. Every request in this class returns null here.
            return null;
        }
    }

    /**
     * Carries the user whose token and id EditSearch sends. setUser must be called before the body
     * is built, because both serializers dereference src.mUser without a null check and would
     * throw NullPointerException.
     */
    public static class EditSearchArg  implements BaseBuzObjDataManager.ModifyBuzObjArg{

        private UserInterface mUser;

        public EditSearchArg(String searchId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Request for the "EditSearch" server method. It has no static factory, so callers construct
     * it directly with an EditSearchArg whose user is already set.
     */
    public static class EditSearch implements HttpRequestableV2 {
        private EditSearchArg mArg;
        public EditSearch(EditSearchArg arg) {
            mArg = arg;
        }
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "Search編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches add UserToken and UserId after the base fields. These are read from
            // the argument's user at serialization time, so a user set through setUser after the
            // request was constructed is still picked up.
            JsonSerializer<EditSearchArg> EditSearchBoolSerializer =
                    isOwnerSide()?new JsonSerializer<EditSearchArg>() {
                        @Override
                        public JsonElement serialize(EditSearchArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();

                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            jsonObj.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObj.addProperty("UserId", src.mUser.getUserId());

                            return jsonObj;
                        }
                    } : new JsonSerializer<EditSearchArg>() {
                        @Override
                        public JsonElement serialize(EditSearchArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            jsonObj.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObj.addProperty("UserId", src.mUser.getUserId());
                            return jsonObj;
                        }
                    };

            Gson editEstateArg = new GsonBuilder()
                    .registerTypeAdapter(EditSearchArg.class, EditSearchBoolSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Serializes mArg through the serializer registered above. The result is one compact
            // JSON string that keeps null values.
            String uploadJsonStr = editEstateArg.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", uploadJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "EditSearch";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    public static class DeleteSearchArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteSearchArg(String searchId) {
        }
    }

    public static class DeleteSearch implements HttpRequestableV2 {
        private String userId;
        private DeleteSearchArg mArg;
        private int Language;
        private String UserToken;

        public DeleteSearch( int languageMode, DeleteSearchArg arg) {
            mArg = arg;
            Language = languageMode;
        }

        /**
         * Converts the caller's Locale to a language id with the same SysRes mapping used by
         * getLanguageId(Locale), then constructs the request.
         */
        public static HttpRequestable newInstance(Locale languageMode,
                                                  DeleteSearchArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteSearch(languageId, arg);
        }


        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "Search删除";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The delete body carries only Version and the base arguments; neither serializer
            // reads anything from src.
            JsonSerializer<DeleteSearchArg> deleteSearchBoolSerializer =
                    isOwnerSide()?new JsonSerializer<DeleteSearchArg>() {
                        @Override
                        public JsonElement serialize(DeleteSearchArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();

                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            return jsonObj;
                        }
                    } : new JsonSerializer<DeleteSearchArg>() {
                        @Override
                        public JsonElement serialize(DeleteSearchArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            return jsonObj;                        }
                    };

            Gson deleteEstateArg = new GsonBuilder()
                    .registerTypeAdapter(DeleteSearchArg.class, deleteSearchBoolSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Same serialization path as the upload and edit requests: the runtime class of mArg
            // selects the registered serializer.
            String uploadJsonStr = deleteEstateArg.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", uploadJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "DeleteSearch";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Flags for loading a search's detail for editing. The local-addition flag is fixed at
     * construction and returned unchanged.
     */
    public static class GetSearchDetail4EditingArg  implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetSearchDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false and resets the field on every call, so detail loaded through this
         * argument is never marked for saving to disk, whatever was stored before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk=false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Holds a single search id. getSearchId and getIdStr both return the value given to the
     * constructor, which may be null if the caller passed null.
     */
    public static class GetSearchDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {


        private final String mSearchId;

        public GetSearchDetailArg(String searchId) {
            this.mSearchId = searchId;
        }

        public String getSearchId() {
            return mSearchId;
        }

        @Override
        public String getIdStr() {
            return mSearchId;
        }
    }

    public static class GetSearchDetail implements HttpRequestableV2 {
        private GetSearchDetailArg mArg;

        public GetSearchDetail(GetSearchDetailArg arg) {
            mArg = arg;
        }

        /**
         * Ignores languageMode, like the other factories here. The language comes from
         * SearchModule when the body is built.
         */
        public static  HttpRequestable newInstance(Locale languageMode,
                                                   GetSearchDetailArg arg) {
            return new GetSearchDetail(arg);
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "Search单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both serializers write only Version and the base arguments; the search id held by
            // the argument is not placed in the body.
            JsonSerializer<GetSearchDetailArg> descriptionBoolSerializer =
                    isOwnerSide()?new JsonSerializer<GetSearchDetailArg>() {
                        @Override
                        public JsonElement serialize(GetSearchDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            return jsonObj;
                        }
                    } : new JsonSerializer<GetSearchDetailArg>() {
                        @Override
                        public JsonElement serialize(GetSearchDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    };

            Gson getEstateDetailArg = new GsonBuilder()
                    .registerTypeAdapter(GetSearchDetailArg.class, descriptionBoolSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String argJsonStr = getEstateDetailArg.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", argJsonStr)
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

    /**
     * Has no fields, so the single-page list body carries only Version and the base arguments.
     */
    public static class GetSearchListArg implements BaseBuzObjDataManager.GetBuzObjListArg{

    }

    public static class GetSearchList implements HttpRequestableV2 {
        private GetSearchListArg mArg;

        public GetSearchList(GetSearchListArg arg) {
            mArg = arg;
        }
        /**
         * Ignores languageMode and simply wraps the argument.
         */
        public static  HttpRequestable newInstance(Locale languageMode,
                                                   GetSearchListArg arg) {
            return new GetSearchList( arg);
        }
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "Search单页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chooses a serializer by isOwnerSide just as the other requests do. Both branches
            // produce the same two groups of fields.
            JsonSerializer<GetSearchListArg> arg_boolSerializer =
                    isOwnerSide()?new JsonSerializer<GetSearchListArg>() {
                        @Override
                        public JsonElement serialize(GetSearchListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();

                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            return jsonObj;
                        }
                    } : new JsonSerializer<GetSearchListArg>() {
                        @Override
                        public JsonElement serialize(GetSearchListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    };

            Gson getSinglePageSearchArg = new GsonBuilder()
                    .registerTypeAdapter(GetSearchListArg.class, arg_boolSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String argJsonStr = getSinglePageSearchArg.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", argJsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "GetSearchList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Holds a search id, fixed at construction, and an optional user for the paged search request.
     */
    public static class GetSearchMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mSearchId;
        private UserInterface mUser;



        public GetSearchMultiListArg(String searchId) {
            this.mSearchId = searchId;

        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getSearchId() {
            return mSearchId;
        }

    }


    /**
     * Paged request whose page number and start tag are kept by the MultiPageRequesterV2 base
     * class. Each body built reads them through getPage and getStartTag.
     */
    public static class GetMultiSearchList extends MultiPageRequesterV2 {

        private GetSearchMultiListArg mArg;

        /**
         * Passes page before startTag to the base constructor, the reverse of this constructor's
         * own parameter order. Keep the two orders distinct when editing either side.
         */
        public GetMultiSearchList(String startTag, int page, GetSearchMultiListArg arg) {
            super(page, startTag);
            this.mArg = arg;
        }
        /**
         * Always starts at page 1 with a fixed start tag. languageMode is not used; the language
         * comes from SearchModule.
         */
        public static MutiPageRequester getInstance(GetSearchMultiListArg arg, Locale languageMode) {
            String startTag = "2015-08-01T00:00:00";

            return new GetMultiSearchList(startTag, 1, arg);
        }


        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "查詢行業&地區列表";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {


            // Reads the stored user once per body build, before a serializer is chosen. Both
            // anonymous serializers capture this local, so they see the same user.
            UserInterface lUserBean = MMKVHelper.getUserBean(UserBean.class);


            JsonSerializer<GetSearchMultiListArg> getMultiSearchBoolSerializer =
                    isOwnerSide()?new JsonSerializer<GetSearchMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetSearchMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            // getStartTag and getPage are the enclosing requester's methods,
                            // called when toJson runs, so the body reflects whatever page and tag
                            // the base class holds at that moment.
                            jsonObj.addProperty("CurrentServerTime", getStartTag());

                            jsonObj.addProperty("page", getPage());
                            // With no stored user, UserToken and UserId are both sent as the
                            // string "0" rather than as null.
                            jsonObj.addProperty("UserToken", lUserBean == null?"0":lUserBean.getUserToken());
                            jsonObj.addProperty("UserId", lUserBean == null?"0":lUserBean.getUserId());


                            return jsonObj;
                        }
                    } :
                    new JsonSerializer<GetSearchMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetSearchMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            jsonObj.addProperty("CurrentServerTime", getStartTag());

                            // Mirrors the other branch field for field, including the "0" fallback
                            // for a missing stored user.
                            jsonObj.addProperty("page", getPage());
                            jsonObj.addProperty("UserToken", lUserBean==null?"0":lUserBean.getUserToken());
                            jsonObj.addProperty("UserId", lUserBean==null?"0":lUserBean.getUserId());

                            return jsonObj;
                        }
                    };

            // Same Gson setup as the other requests: a custom serializer for the argument type,
            // nulls kept and no HTML escaping.
            Gson getMultiSearchArg = new GsonBuilder()
                    .registerTypeAdapter(GetSearchMultiListArg.class, getMultiSearchBoolSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String argJsonStr = getMultiSearchArg.toJson(mArg);


            return new RequestArg[]{
                    new RequestArg("JsonData", argJsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "GetmShopTypeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Requests hot search words. WordType and Num are passed from the constructor into the body
     * unchanged, with no range check.
     */
    public static class HotKeyWordBySearchList implements HttpRequestableV2 {
        private int WordType;
        private int Num;

        public HotKeyWordBySearchList(int WordType, int Num) {
            this.WordType = WordType;
            this.Num = Num;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取搜索熱詞";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Built directly as a JsonObject and sent with toString, since there is no argument
            // object to hand to a Gson adapter. Version still comes first, then the base fields.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObj);

            jsonObj.addProperty("WordType", WordType);
            jsonObj.addProperty("Num", Num);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonObj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "HotKeyWordBySearchList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Like the hot-word request, but it also sends a caller-supplied UserToken. A null token is
     * written as JSON null.
     */
    public static class KeyWordBySearchList implements HttpRequestableV2 {
        private int WordType;
        private int Num;
        private String UserToken;

        public KeyWordBySearchList(int WordType, int Num, String UserToken) {
            this.WordType = WordType;
            this.Num = Num;
            this.UserToken = UserToken;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取搜索熱詞";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Field order in the body is Version, the base arguments, WordType, Num, then
            // UserToken.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObj);

            jsonObj.addProperty("WordType", WordType);
            jsonObj.addProperty("Num", Num);

            jsonObj.addProperty("UserToken", UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonObj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "KeyWordBySearchList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Deletes one search history record, identified by SearchKeyLogId, for the user whose token is
     * supplied.
     */
    public static class KeyWordBySearchDel implements HttpRequestableV2 {
        private int SearchKeyLogId;
        private String UserToken;

        public KeyWordBySearchDel(int SearchKeyLogId, String UserToken) {
            this.SearchKeyLogId = SearchKeyLogId;
            this.UserToken = UserToken;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "刪除搜索歷史記錄";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both values come straight from the constructor. The int id is written as a JSON
            // number and the token as a string, or as null if the token is null.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObj);

            jsonObj.addProperty("SearchKeyLogId", SearchKeyLogId);
            jsonObj.addProperty("UserToken", UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonObj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "KeyWordBySearchDel";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取城市信息
     */

    public static class GetAreaByProvince implements HttpRequestableV2 {

        /**
         * Same logging-then-description pattern as the other requests.
         */
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "获取城市信息";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObj);

            // ProvinceId is a fixed string, not a parameter, so every instance asks for the areas
            // of the same province.
            jsonObj.addProperty("ProvinceId", "34");

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonObj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "GetAreaByProvince";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 搜索Shops列表
     */

    public static class GetShopsListVJ implements HttpRequestableV2 {
        /**
         * KeyWord and UserToken are the only values the caller controls; every other field in the
         * body is a literal.
         */
        private String KeyWord;
        private String UserToken;

        /**
         * Takes the token first and the keyword second. Swapping the arguments would still compile
         * but would send the keyword as UserToken.
         */
        public GetShopsListVJ(String userToken,String keyWord ) {
            this.UserToken= userToken;
            this.KeyWord = keyWord;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "獲取店鋪信息";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Apart from KeyWord and UserToken, every field below is a literal: page 1 with a page
            // size of 10, fixed coordinates, a fixed sort way and zero ids. Every instance
            // therefore asks for the first page at the same location.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("Version", "1.0.0");
            setBaseArguments(jsonObj);

            jsonObj.addProperty("PrefecturesId", "0");//地域
            jsonObj.addProperty("ShopClassIdStr", "");//筛选
            jsonObj.addProperty("Distance", "0");     //距离
            jsonObj.addProperty("UserToken", UserToken);
            jsonObj.addProperty("CurrentServerTime", "2000-01-01");
            jsonObj.addProperty("Lng", "114.054604");
            jsonObj.addProperty("CityId", "0");
            // Replaces the Language written by setBaseArguments with a fixed 2, so this request
            // does not follow the module's language mode.
            jsonObj.addProperty("Language", 2 );
            jsonObj.addProperty("PageSize", "10");
            jsonObj.addProperty("KeyWord", KeyWord);
            // Page is added as an int while PageSize and the other numeric-looking values are
            // strings, so the JSON carries 1 but "10".
            jsonObj.addProperty("Page", 1);
            jsonObj.addProperty("Lat", "22.632682");
            jsonObj.addProperty("SortWay", "2");
            jsonObj.addProperty("ProvinceId", "0");
            jsonObj.addProperty("PrefecturesId", "0");
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonObj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "GetShopsListVJ";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


}
