package com.welbelia.fun.inboxMsg.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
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

import java.lang.reflect.Type;
import java.util.Locale;

public class InboxMsgServerInterface  {

    /**
     * Returns 3, 2 or 1 depending on the locale's language mode.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static String getMasterSecret() {
        return InboxMsgModule.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not a caller's locale, so request bodies built
     * through setBaseArguments follow the app setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(InboxMsgModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(InboxMsgModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return InboxMsgModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Owner-side apps report 1 and all others report 2.
     */
    private static int getAppType() {
         return InboxMsgModule.getInstance().isOwnerSide() ? 1:2;
    }

    /**
     * Adds the fields shared by every JSON request body. ClientType is always 2. The module
     * instance must already hold a server option, an estate and a context, or these lookups fail.
     */
    private static void setBaseArguments(JsonObject object) {
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", Integer.valueOf(2));
        object.addProperty("Language", getLanguageId());
    }
 //region UploadHistory
    public static class UploadInboxMsgArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public UploadInboxMsgArg(String inboxMsgId) {

        }

        public UploadInboxMsgArg(InboxMsgBean additionBuzObj) {

        }

        private UserInterface mUser;

        public UserInterface getUser() {
            return mUser;
        }

        public InboxMsgBean getInboxMsgBean() {
            return mInboxMsgBean;
        }

        private InboxMsgBean mInboxMsgBean;
    }

    public static class UploadInboxMsg implements HttpRequestable {

        public static HttpRequestable newAdditionInstance(Locale locale, UploadInboxMsgArg arg) {
            // Unboxing a null language id here would throw a NullPointerException.
            final int language = (int)getLanguageId(locale);

            JsonSerializer<UploadInboxMsgArg> ser = new JsonSerializer<UploadInboxMsgArg>() {
                @Override
                public JsonElement serialize(UploadInboxMsgArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    return object;
                }
            };

            Gson gse = new GsonBuilder()
                    .registerTypeAdapter(UploadInboxMsgArg.class, ser)
                    .serializeNulls()
                    .create();

            final String strPayInfo = gse.toJson(arg);

            // Needs a non-null user on the argument; a missing user throws here before any request
            // is built.
            return new UploadInboxMsg(arg.getUser().getUserId(), arg.getUser().getUserToken(), language, strPayInfo);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyInboxMsgArg arg) {
            final int language = (int)getLanguageId(locale);

            JsonSerializer<ModifyInboxMsgArg> ser = new JsonSerializer<ModifyInboxMsgArg>() {
                @Override
                public JsonElement serialize(ModifyInboxMsgArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    return object;
                }
            };

            Gson gse = new GsonBuilder()
                    .registerTypeAdapter(ModifyInboxMsgArg.class, ser)
                    .serializeNulls()
                    .create();

            final String strPayInfo = gse.toJson(arg);

            return new UploadInboxMsg(user.getUserId(), user.getUserToken(), language, strPayInfo);
        }


        private String userId;
        private String UserToken;
        private int Language;
        private String JsonData;

        public UploadInboxMsg(String userId, String UserToken, int language, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is always 2 here as well. The language is the one resolved from the
            // caller's locale, which can differ from the module setting used in setBaseArguments.
            return new RequestArg[] {
                  new RequestArg("mArg", this.JsonData),
                  new RequestArg("userId", this.userId),
                  new RequestArg("UserToken", this.UserToken),
                  new RequestArg("ClientType", 2),
                  new RequestArg("Language", this.Language)
                    };
        }

        @Override
        public String getMethodName() {

            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
 //endregion

 //region ModifyHistory

 public static class ModifyInboxMsgArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

     public ModifyInboxMsgArg(UserInterface user, InboxMsgBean inboxMsgBean) {
         mUser = user;
     }

     public UserInterface getUser() {
         return mUser;
     }

     private UserInterface mUser;

     public InboxMsgBean getInboxMsgBean() {
         return mInboxMsgBean;
     }

     private InboxMsgBean mInboxMsgBean;
 }
//endregion

 //region GetInboxMsgDetail
 public static class GetInboxMsgDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

     public GetInboxMsgDetailArg(String id) {
         mInboxMsgId = id;
     }

     public String getInboxMsgId() {
         return mInboxMsgId;
     }

     @Override
     public String getIdStr(){
         return mInboxMsgId;
     }

     private final String mInboxMsgId;
 }

 public static class GetInboxMsgDetail implements HttpRequestable {

     /**
      * The locale is not used; the request carries only the id.
      */
     public static HttpRequestable newInstance(Locale locale, GetInboxMsgDetailArg arg) {
         return new GetInboxMsgDetail(arg);
     }

     private GetInboxMsgDetailArg mArg;
     public GetInboxMsgDetail(GetInboxMsgDetailArg arg) {
         this.mArg = arg;
     }

     @Override
     public RequestArg[] getHttpRequestArgs() {
         return new RequestArg[]{
                 new RequestArg("AppMerchantId", this.mArg.getInboxMsgId())};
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
//endregion

 //region GetInboxMsgDetail4Editing
 public static class GetInboxMsgDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

     /**
      * Tells the data manager whether the object being edited exists only locally, not on the
      * server.
      */
     public GetInboxMsgDetail4EditingArg( boolean isLocalAdditionBuzObj) {
         mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
     }

     @Override
     public boolean isLocalAdditionBuzObj() {
         return mIsLocalAdditionBuzObj;
     }

     private boolean mIsLocalAdditionBuzObj;

     /**
      * Always reports false, so a detail fetched for editing is never kept on disk.
      */
     @Override
     public boolean isSaveLocalInDisk() {
         mIsSaveLocalInDisk = false;
         return mIsSaveLocalInDisk;
     }

     private boolean mIsSaveLocalInDisk;
 }
 //endregion

 //region GetInboxMsgList
 public static class GetInboxMsgListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

     public String InboxMsgId;

     public GetInboxMsgListArg(String id) {
         InboxMsgId = id;
     }
 }

 public static class GetInboxMsgList implements HttpRequestable {

     public static HttpRequestable newInstance(Locale locale, GetInboxMsgListArg arg) {
         return new GetInboxMsgList(arg);
     }

     public GetInboxMsgList(GetInboxMsgListArg arg) {
         mArg = arg;

     }

     private GetInboxMsgListArg mArg;

     @Override
     public RequestArg[] getHttpRequestArgs() {
         return new RequestArg[]{
                 new RequestArg("userId", mArg.InboxMsgId)
         };
     }

     @Override
     public String getMethodName() {
         return "GetNaHistoryList";
     }

     @Override
     public String getTypeTag() {
         return null;
     }
 }
//endregion

 //region GetInboxMsgMultiList
 public static class GetInboxMsgMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

     public GetInboxMsgMultiListArg(UserInterface user, String inboxMsgId) {
         mUser = user;
         mInboxMsgId = inboxMsgId;
     }

     public String getInboxMsgId() {
         return mInboxMsgId;
     }

     private final String mInboxMsgId;

     public UserInterface getUser() {
         return mUser;
     }

     private UserInterface mUser;
 }

 /**
  * A paged list request whose cursor is a start time plus a page number.
  */
 public static class GetMultiInboxMsgList
         extends MutiPageRequester  {

     public static MutiPageRequester getInstance(GetInboxMsgMultiListArg arg, Locale locale) {
         // The first page starts from this fixed timestamp and page 1, so the first request covers
         // messages after that moment; later pages reuse the tag held by MutiPageRequester.
         String startTag = "2015-08-01T00:00:00";
         return new GetMultiInboxMsgList(startTag, 1, arg);
     }

     @Override
     public RequestArg[] getHttpRequestArgs() {
         // The serializer is rebuilt on every call so that it picks up the current page and start
         // tag each time a page is requested.
         JsonSerializer<GetInboxMsgMultiListArg> ser = new JsonSerializer<GetInboxMsgMultiListArg>() {
             @Override
             public JsonElement serialize(GetInboxMsgMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                 JsonObject object = new JsonObject();
                 object.addProperty("Version", "1.0.0");
                 // The base arguments go in after "Version" and before the user fields, so every
                 // request body carries the master secret, estate, device info, client type and
                 // language in the same order.
                 setBaseArguments(object);
                 object.addProperty("UserToken", src.getUser().getUserToken());
                 object.addProperty("UserId", src.getUser().getUserId());
                 // The page cursor is sent as "CurrentServerTime"; on the first request it is the
                 // fixed start tag from getInstance, and later values come from MutiPageRequester.
                 object.addProperty("CurrentServerTime", getStartTag());
                 object.addProperty("page", getPage());
                 object.addProperty("AppType", getAppType());
                 return object;
             }
         };

         Gson gse = new GsonBuilder()
                 .registerTypeAdapter(GetInboxMsgMultiListArg.class, ser)
                 .serializeNulls()
                 .disableHtmlEscaping()
                 .create();

         // Serializes the whole argument through the custom serializer, so only the fields written
         // above are sent.
         final String requestArgStr = gse.toJson(mArg);

         return new RequestArg[]{new RequestArg("JsonData", requestArgStr)};

     }

     @Override
     public String getMethodName() {
         return "GetInboxMsgList";
     }

     @Override
     public String getTypeTag() {
         return null;
     }

     public GetMultiInboxMsgList(String startTag,int page, GetInboxMsgMultiListArg arg) {
         // The superclass keeps the page and start tag that the serializer reads back through
         // getPage() and getStartTag().
         super(page, startTag);
         mArg = arg;
     }

     private GetInboxMsgMultiListArg mArg;
 }

//endregion

 //region DeleteInboxMsg

 public static class DeleteInboxMsgArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

     /**
      * inboxMsgIdList is a single string and is sent as it is. The operationType value is passed
      * through to the server without any check.
      */
     public DeleteInboxMsgArg(UserInterface user, int operationType, String inboxMsgIdList) {
         mUser = user;
         OperationType = operationType;
         InboxMsgIdList = inboxMsgIdList;
     }

     private String InboxMsgIdList;
     private UserInterface mUser;
     private int OperationType;
     private String ClassID;
     private String MsgID;
     private String Content;
     public UserInterface getUser() {
         return mUser;
     }

     public void setClassID(String classID) {
         ClassID = classID;
     }

     public void setMsgID(String msgID) {
         MsgID = msgID;
     }

     public void setContent(String content) {
         Content = content;
     }
 }

 public static class DeleteInboxMsg implements HttpRequestable {

     /**
      * Resolves the language now, when the request is created, and keeps it with the request.
      */
     public static HttpRequestable newInstance(Locale locale, DeleteInboxMsgArg arg) {
         final int language = (int)getLanguageId(locale);
         return new DeleteInboxMsg(language, arg);
     }

     private int Language;
     private DeleteInboxMsgArg mArg;
     public DeleteInboxMsg(int language, DeleteInboxMsgArg arg) {
         mArg = arg;
         Language = language;
     }

     @Override
     public RequestArg[] getHttpRequestArgs() {
         JsonSerializer<DeleteInboxMsgArg> ser = new JsonSerializer<DeleteInboxMsgArg>() {
             @Override
             public JsonElement serialize(DeleteInboxMsgArg src, Type typeOfSrc, JsonSerializationContext context) {
                 JsonObject object = new JsonObject();
                 object.addProperty("Version", "1.0.0");
                 setBaseArguments(object);

                 // getUser() must not return null here, or serialization throws.
                 object.addProperty("UserToken", src.getUser().getUserToken());
                 object.addProperty("UserId", src.getUser().getUserId());
                 object.addProperty("AppType", getAppType());

                 object.addProperty("OperationType", src.OperationType);
                 object.addProperty("InboxMsgIdList", src.InboxMsgIdList);

                 // ClassID, MsgID and Content are optional and are null unless their setters were
                 // called; because serializeNulls is on, they still appear in the JSON as null.
                 object.addProperty("ClassID", src.ClassID);
                 object.addProperty("MsgID", src.MsgID);
                 object.addProperty("Content", src.Content);

                 return object;
             }
         };

         Gson gse = new GsonBuilder()
                 .registerTypeAdapter(DeleteInboxMsgArg.class, ser)
                 .serializeNulls()
                 .disableHtmlEscaping()
                 .create();

         final String requestArgStr = gse.toJson(mArg);

         return new RequestArg[]{new RequestArg("JsonData", requestArgStr)};
     }

     @Override
     public String getMethodName() {
         return "OperateInboxMsg";
     }

     @Override
     public String getTypeTag() {
         return null;
     }
 }
//endregion

 //region GetUnReadInboxMsgCount

 /**
  * The user's count of unread messages; the answer is a ResultTypeBean with UnReadMsgCount.
  */
 public static class GetUnReadInboxMsgCount implements HttpRequestable {

     private final UserInterface mUser;

     public GetUnReadInboxMsgCount(UserInterface user) {
         mUser = user;
     }

     @Override
     public RequestArg[] getHttpRequestArgs() {
         JsonObject object = new JsonObject();
         object.addProperty("Version", "1.0.0");
         setBaseArguments(object);
         object.addProperty("UserToken", mUser.getUserToken());
         object.addProperty("UserId", mUser.getUserId());
         object.addProperty("AppType", getAppType());
         return new RequestArg[]{new RequestArg("JsonData", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(object))};
     }

     @Override
     public String getMethodName() {
         return "GetUnReadInboxMsgCount";
     }

     @Override
     public String getTypeTag() {
         return null;
     }
 }
//endregion
}
