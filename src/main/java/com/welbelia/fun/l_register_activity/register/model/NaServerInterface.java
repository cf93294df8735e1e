/*
 * Builds the request parameters for server calls about easy activities, tickets, property
 * templates, orders and images. Each call pairs an Arg holder of caller values with a requester
 * class that supplies getHttpRequestArgs, getTypeTag and getMethodName. Ten of the twelve
 * requesters turn their Arg into a single JsonData string. They do this with a Gson serializer
 * built on each call, which first writes fixed MasterSecret, Version, ClientType 2 and the
 * module's current language. The four list requesters extend MutiPageRequester and read its page
 * counter when serializing, so the paging state held there picks the page sent. BannerList and
 * SavePropertyContent send separate named arguments instead.
 */
package com.welbelia.fun.l_register_activity.register.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Only a namespace for the nested static request and argument classes; it has no state or
 * behaviour of its own, so each nested class can be built without an outer instance.
 */
public class NaServerInterface {

    /**
     * Banner query that, unlike most requesters here, sends ClientType as a plain named argument
     * rather than inside a JsonData string.
     */
    public static class BannerList implements HttpRequestable{
        int ClientType;   //客户端类型
        /**
         * The private constructor means callers can only get an instance with ClientType fixed at
         * 2.
         */
        public static BannerList getInstance(){
            return new BannerList(2);
        }
        private BannerList(int clientType) {
            ClientType = clientType;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ClientType",ClientType)
            };
        }
        @Override
        public String getTypeTag() {
            // getTypeTag returns the simple class name, "BannerList", which here is also the text
            // that getMethodName returns.
            return BannerList.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "BannerList";
        }
    }

    /**
     * Holds only the token; the page and time for the list request come from the MutiPageRequester
     * state, not from this object.
     */
    public static class GetEasyActivityListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        String UserToken;
        public GetEasyActivityListArg(String userToken) {
            UserToken = userToken;
        }
    }
    /**
     * Paged easy-activity list; the page number and start tag it sends are the ones held by
     * MutiPageRequester at the moment getHttpRequestArgs runs.
     */
    public static class GetEasyActivityList extends MutiPageRequester {
        private GetEasyActivityListArg mArg;
        /**
         * Always starts at page 1 with a fixed initial timestamp string passed as the start tag;
         * the private constructor forces callers through this factory.
         */
        public static MutiPageRequester getInstance(GetEasyActivityListArg arg) {
            return new GetEasyActivityList(1,"2000-01-01T00:00:00",arg);
        }
        private GetEasyActivityList(int startPage, String startTag, GetEasyActivityListArg arg) {
            super(startPage, startTag);
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The custom serializer replaces Gson's field reflection, so the JSON holds exactly
            // the keys added below and never a raw UserToken field name chosen by Gson.
            JsonSerializer<GetEasyActivityListArg> seri=new JsonSerializer<GetEasyActivityListArg>(){
                @Override
                public JsonElement serialize(GetEasyActivityListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType",2);   //客户端类型
                    // Language is read from the module singleton when serialization runs, so a
                    // language change between two calls to getHttpRequestArgs shows up in the next
                    // request.
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    result.addProperty("UserToken",src.UserToken);             //用户验证码
                    // getStartTag and page are inherited from MutiPageRequester; this anonymous
                    // class reads them from the enclosing requester, not from src.
                    result.addProperty("CurrentServerTime",getStartTag());        //当前时间
                    result.addProperty("page", page);               //当前页数
                    return result;
                }
            };
            String js=new GsonBuilder().registerTypeAdapter(GetEasyActivityListArg.class,seri).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",js)
            };
        }
        @Override
        public String getTypeTag() {
            return GetEasyActivityList.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetEasyActivityList";
        }
    }

    /**
     * Detail argument whose getIdStr exposes the activity id as text for BaseBuzObjDataManager.
     */
    public static class GetEasyActivityDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        String UserToken;
        long EasyActivityId;
        public GetEasyActivityDetailsArg(String userToken, long easyActivityId) {
            UserToken = userToken;
            EasyActivityId = easyActivityId;
        }
        @Override
        public String getIdStr() {
            return String.valueOf(EasyActivityId);
        }
    }
    /**
     * Single-shot detail request; it has no paging, so the JSON carries only the common fields
     * plus UserToken and EasyActivityId.
     */
    public static class GetEasyActivityDetails implements HttpRequestable{
        private GetEasyActivityDetailsArg mArg;
        public static GetEasyActivityDetails getInstance(GetEasyActivityDetailsArg arg){
            return new GetEasyActivityDetails(arg);
        }
        private GetEasyActivityDetails(GetEasyActivityDetailsArg arg) {
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetEasyActivityDetailsArg> seri=new JsonSerializer<GetEasyActivityDetailsArg>(){
                @Override
                public JsonElement serialize(GetEasyActivityDetailsArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType",2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    result.addProperty("UserToken",src.UserToken);             //用户验证码
                    // A long is written as a JSON number, so the id is never quoted here, unlike
                    // getIdStr which returns it as a string.
                    result.addProperty("EasyActivityId",src.EasyActivityId);   //活动id
                    return result;
                }
            };
            // Gson picks the registered serializer because mArg's runtime class is exactly
            // GetEasyActivityDetailsArg; the resulting string becomes the single JsonData
            // argument.
            String js=new GsonBuilder().registerTypeAdapter(GetEasyActivityDetailsArg.class,seri).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",js)
            };
        }
        @Override
        public String getTypeTag() {
            return GetEasyActivityDetails.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetEasyActivityDetails";
        }
    }


    /**
     * Page and CurrentServerTime only seed the MutiPageRequester constructor; after that, the
     * paging values sent come from the requester, not from these fields.
     */
    public static class GetTicketListArg{
        int Page=1;
        int PageSize=100;
        String CurrentServerTime="2000-01-01T00:00:00";
        long EasyActivityId;

        public GetTicketListArg(long easyActivityId) {
            EasyActivityId = easyActivityId;
        }
    }
    /**
     * Paged ticket list for one activity; the token is held on the requester itself rather than in
     * the Arg.
     */
    public static class GetTicketList extends MutiPageRequester {
        private GetTicketListArg mArg;
        String UserToken;
        int ClientType;//客户端类型
        int Language;  //语言设置
        public static GetTicketList getInstance(String userToken, int clientType, int language, GetTicketListArg arg) {
            return new GetTicketList(userToken,clientType,language,arg);
        }
        /**
         * The super call reads arg.Page and arg.CurrentServerTime, so a null arg throws
         * NullPointerException here before any field is assigned.
         */
        public GetTicketList(String userToken, int clientType, int language, GetTicketListArg arg) {
            super(arg.Page, arg.CurrentServerTime);
            UserToken = userToken;
            ClientType = clientType;
            Language = language;
            mArg=arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetTicketListArg> ser=new JsonSerializer<GetTicketListArg>() {
                @Override
                public JsonElement serialize(GetTicketListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    // ClientType and Language in the JSON are always 2 and the module language;
                    // the clientType and language given to the constructor are not written into
                    // this object.
                    result.addProperty("ClientType",2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    // UserToken is taken from the outer requester field, while EasyActivityId
                    // below comes from src.
                    result.addProperty("UserToken",UserToken);             //用户验证码
                    result.addProperty("CurrentServerTime",getStartTag());        //当前时间
                    result.addProperty("page", page);               //当前页数
                    result.addProperty("EasyActivityId", src.EasyActivityId);
                    return result;
                }
            };
            // Same Gson settings as the other JSON requesters, only registered in a different
            // order, which does not change the output.
            String js=new GsonBuilder().registerTypeAdapter(GetTicketListArg.class,ser).disableHtmlEscaping().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",js)
            };
        }
        @Override
        public String getTypeTag() {
            return GetTicketList.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetTicketList";
        }
    }


    /**
     * The two constants are the values the server accepts for PropertyContentType; the constructor
     * always picks the easy-activity one.
     */
    public static class GetTemplatePropertyArg{
        public static final String PROPERTY_CONTENT_TYPE_1_MEETING_ROOM="MeetingRoom";
        public static final String PROPERTY_CONTENT_TYPE_2_EASY_ACTIVITY="EasyActivity";

        String UserToken;
        int Page=1;
        String CurrentServerTime="2000-01-01T00:00:00";
        long PointId;
        String OrdersId;
        String PropertyContentType;

        /**
         * Page and CurrentServerTime are set again to the same values as their initializers, so
         * every new instance starts at page 1 with the fixed timestamp.
         */
        public GetTemplatePropertyArg(String userToken, long pointId, String ordersId) {
            UserToken = userToken;
            Page = 1;
            CurrentServerTime = "2000-01-01T00:00:00";
            PointId=pointId;
            OrdersId=ordersId;
            PropertyContentType=PROPERTY_CONTENT_TYPE_2_EASY_ACTIVITY;
        }
    }

    /**
     * Paged template-property request. Its ClientType and Language fields are never assigned by
     * the constructor, so they keep the int default 0, and the JSON sends fixed values instead.
     */
    public static class GetTemplateProperty extends MutiPageRequester {
        private GetTemplatePropertyArg mArg;
        String  UserToken; int ClientType;int Language;
        public static GetTemplateProperty getInstance(String userToken,GetTemplatePropertyArg getTemplatePropertyArg) {
            return new GetTemplateProperty(userToken,getTemplatePropertyArg);
        }
        /**
         * The userToken argument is stored on the requester, but the JSON reads the token from
         * getTemplatePropertyArg, so the Arg's token is the one that reaches the server.
         */
        public GetTemplateProperty(String userToken,GetTemplatePropertyArg getTemplatePropertyArg) {
            super(getTemplatePropertyArg.Page, getTemplatePropertyArg.CurrentServerTime);
            UserToken = userToken;
            mArg=getTemplatePropertyArg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetTemplatePropertyArg> jlod=new JsonSerializer<GetTemplatePropertyArg>(){
                @Override
                public JsonElement serialize(GetTemplatePropertyArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType", 2);   //客户端类型
                    result.addProperty("Language",ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    result.addProperty("UserToken",src.UserToken);
                    // page comes from MutiPageRequester, while CurrentServerTime below is read
                    // from src, the Arg's own field, and not from getStartTag as in the other list
                    // requests.
                    result.addProperty("page",page);
                    result.addProperty("CurrentServerTime",src.CurrentServerTime);
                    result.addProperty("PointId",src.PointId);
                    // OrdersId is a String in this Arg, so a null value is written as JSON null
                    // because of serializeNulls.
                    result.addProperty("OrdersId",src.OrdersId);
                    result.addProperty("PropertyContentType",src.PropertyContentType);
                    return result;
                }
            };
            // The whole object becomes one JsonData string; the server method name is supplied
            // separately by getMethodName.
            String js= new GsonBuilder().registerTypeAdapter(GetTemplatePropertyArg.class,jlod).disableHtmlEscaping().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", js)
            };
        }
        @Override
        public String getTypeTag() {
            return GetTemplateProperty.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetTemplateProperty";
        }
    }



    /**
     * One answer to a template property: the property id plus the text entered. It is Serializable
     * so it can travel inside SubmitPropertyContentArg, which is also Serializable.
     */
    public static class SubmitPropertyContentUserInfoArg implements Serializable {
        long TemplatePropertyId;
        String Content;

        public SubmitPropertyContentUserInfoArg(long templatePropertyId, String content) {
            TemplatePropertyId = templatePropertyId;
            Content = content;
        }

        public long getTemplatePropertyId() {
            return TemplatePropertyId;
        }

        public void setTemplatePropertyId(long templatePropertyId) {
            TemplatePropertyId = templatePropertyId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }
    /**
     * Wrapper whose only field is the answer list; default Gson turns it into
     * {"ResultData":[{"TemplatePropertyId":5,"Content":"x"}]} for one answer with id 5 and content
     * x.
     */
    public static class SavePropertyContentArg{

        ArrayList<SubmitPropertyContentUserInfoArg> ResultData;

        public SavePropertyContentArg(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }

        public ArrayList<SubmitPropertyContentUserInfoArg> getResultData() {
            return ResultData;
        }

        public void setResultData(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }
    }
    /**
     * Save request that sends the token, client type and language as separate named arguments and
     * puts only the answers into JSON.
     */
    public static class SavePropertyContent implements HttpRequestable {
        private SavePropertyContentArg mArg;
        private String UserToken;
        private int ClientType;
        private int Language;
        public static SavePropertyContent getInstance(String userToken,int clientType,int language,SavePropertyContentArg arg){
            return new SavePropertyContent(userToken,clientType,language,arg);
        }
        public SavePropertyContent(String userToken,int clientType,int language, SavePropertyContentArg arg) {
            mArg = arg;
            UserToken = userToken;
            ClientType=clientType;
            Language=language;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            String jsonStr = new Gson().toJson(mArg);
            // Argument order is token, client type, language, then JsonStr; the key is JsonStr
            // here, not JsonData as in the other JSON requests.
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType",ClientType),
                    new RequestArg("Language",Language),
                    new RequestArg("JsonStr", jsonStr)
            };
        }
        @Override
        public String getTypeTag() {
            return SavePropertyContent.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "SavePropertyContent";
        }
    }

    /**
     * Order submission data built up through setters; every field has a public getter and setter
     * except Num, whose accessors are also public, so callers can fill it in any order before
     * calling getHttpRequestArgs.
     */
    public static class SubmitPropertyContentArg implements Serializable {
        String UserToken;

        long EasyActivityId;
        long TicketId;
        int Num;
        BigDecimal Price;
        BigDecimal ToTalPayment;
        BigDecimal OnlinePayment;
        /**
         * ResultData starts as an empty list so getResultData never returns null unless
         * setResultData is given null; the submit serializer does not write this field, only
         * PropertyContentJsonStr.
         */
        ArrayList<SubmitPropertyContentUserInfoArg> ResultData=new ArrayList<>();
        String PropertyContentJsonStr;

        public long getTicketId() {
            return TicketId;
        }

        public void setTicketId(long ticketId) {
            TicketId = ticketId;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }

        public BigDecimal getPrice() {
            return Price;
        }

        public void setPrice(BigDecimal price) {
            Price = price;
        }

        public BigDecimal getToTalPayment() {
            return ToTalPayment;
        }

        public void setToTalPayment(BigDecimal toTalPayment) {
            ToTalPayment = toTalPayment;
        }

        public ArrayList<SubmitPropertyContentUserInfoArg> getResultData() {
            return ResultData;
        }

        public void setResultData(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }

        public String getUserToken() {
            return UserToken;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        public long getEasyActivityId() {
            return EasyActivityId;
        }

        public void setEasyActivityId(long easyActivityId) {
            EasyActivityId = easyActivityId;
        }

        public String getPropertyContentJsonStr() {
            return PropertyContentJsonStr;
        }

        public void setPropertyContentJsonStr(String propertyContentJsonStr) {
            PropertyContentJsonStr = propertyContentJsonStr;
        }

        public BigDecimal getOnlinePayment() {
            return OnlinePayment;
        }

        public void setOnlinePayment(BigDecimal onlinePayment) {
            OnlinePayment = onlinePayment;
        }
    }
    /**
     * Submits an easy-activity order; its getMethodName returns a different text from the class
     * simple name that getTypeTag returns.
     */
    public static class SubmitPropertyContent implements HttpRequestable {
        private SubmitPropertyContentArg mArg;
        public static SubmitPropertyContent getInstance(SubmitPropertyContentArg arg){
            return new SubmitPropertyContent(arg);
        }
        public SubmitPropertyContent(SubmitPropertyContentArg arg) {
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer copies ids, quantity, money amounts and the pre-built property JSON
            // string; the answers must already be encoded in PropertyContentJsonStr, since
            // ResultData is not part of the output.
            JsonSerializer<SubmitPropertyContentArg> seri=new JsonSerializer<SubmitPropertyContentArg>(){
                @Override
                public JsonElement serialize(SubmitPropertyContentArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType",2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    result.addProperty("UserToken",src.UserToken);             //用户验证码
                    result.addProperty("EasyActivityId",src.EasyActivityId);   //活动id
                    result.addProperty("TicketId",src.TicketId);
                    result.addProperty("Num",src.Num);
                    // BigDecimal is written as a JSON number with its own scale, for example 12.50
                    // stays 12.50. An unset Price, ToTalPayment or OnlinePayment is null and is
                    // written as JSON null.
                    result.addProperty("Price",src.Price);
                    // PropertyContentJsonStr is added as a string, so any JSON inside it is sent
                    // quoted and escaped as text, not as a nested object.
                    result.addProperty("PropertyContentJsonStr",src.PropertyContentJsonStr);
                    result.addProperty("ToTalPayment",src.ToTalPayment);
                    result.addProperty("OnlinePayment",src.OnlinePayment);
                    return result;
            }};
            // Setters can change mArg after the requester is built; each call to
            // getHttpRequestArgs serializes the values current at that moment.
            String json=new GsonBuilder().registerTypeAdapter(SubmitPropertyContentArg.class,seri).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return SubmitPropertyContent.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            // The server method name differs from the type tag "SubmitPropertyContent", so any
            // code that matches responses by tag must use the class name, not this string.
            return "SubmitEasyActivity";
        }
    }

    /**
     * The constructor fixes OrdersStatus at 0 and OrdersType at the easy-activity value; no
     * constructor parameter or setter changes them.
     */
    public static class GetOrdersListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        public static final String ORDERS_TYPE_1_MEETING_ROOM="MeetingRoom";
        public static final String ORDERS_TYPE_2_EASY_ACTIVITY="EasyActivity";
        String UserToken;
        String OrdersType;
        int OrdersStatus;

        public GetOrdersListArg(String userToken) {
            UserToken = userToken;
            OrdersStatus=0;
            OrdersType=ORDERS_TYPE_2_EASY_ACTIVITY;
        }
    }
    /**
     * Paged order list; paging values come from MutiPageRequester and filters come from the Arg.
     */
    public static class GetOrdersList extends MutiPageRequester {
        private GetOrdersListArg mArg;

        /**
         * Returns the MutiPageRequester type, starting at page 1 with the fixed initial timestamp
         * as start tag.
         */
        public static MutiPageRequester getInstance(GetOrdersListArg getOrdersListArg) {
            return new GetOrdersList(1,"2000-01-01T00:00:00",getOrdersListArg);
        }

        private GetOrdersList(int startPage, String time, GetOrdersListArg getOrdersListArg) {
            super(startPage, time);
            mArg=getOrdersListArg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetOrdersListArg> seri=new JsonSerializer<GetOrdersListArg>(){
                @Override
                public JsonElement serialize(GetOrdersListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType", 2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    result.addProperty("UserToken", src.UserToken);             //用户验证码
                    result.addProperty("OrdersType",src.OrdersType);
                    // OrdersStatus is an int, so it is always sent as a number, 0 for every list
                    // built through the constructor.
                    result.addProperty("OrdersStatus", src.OrdersStatus);
                    result.addProperty("CurrentServerTime",getStartTag());
                    result.addProperty("page", page);
                    return result;
                }
            };
            String js= new GsonBuilder().registerTypeAdapter(GetOrdersListArg.class,seri).disableHtmlEscaping().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",js)
            };
        }
        @Override
        public String getTypeTag() {
            return GetOrdersList.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetOrdersList";
        }
    }

    /**
     * Detail argument keyed by a long OrdersId, unlike ValidOrdersInfoArg and
     * GetTemplatePropertyArg, which hold the order id as a String.
     */
    public static class GetOrdersDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        public static final String ORDERS_TYPE_1_MEETING_ROOM="MeetingRoom";
        public static final String ORDERS_TYPE_2_EASY_ACTIVITY="EasyActivity";
        String UserToken;
        long OrdersId;
        String OrdersType;

        /**
         * OrdersType is always set to the easy-activity constant; the meeting-room constant exists
         * but no constructor here selects it.
         */
        public GetOrdersDetailsArg(String userToken, long ordersId) {
            UserToken = userToken;
            OrdersId = ordersId;
            OrdersType=ORDERS_TYPE_2_EASY_ACTIVITY;
        }
        @Override
        public String getIdStr() {
            return String.valueOf(OrdersId);
        }
    }
    /**
     * Single-shot order detail request whose JSON carries UserToken, OrdersId and OrdersType after
     * the common fields.
     */
    public static class GetOrdersDetails implements HttpRequestable{
        private GetOrdersDetailsArg mArg;

        public static GetOrdersDetails getInstance(GetOrdersDetailsArg getOrdersDetailsArg) {
            return new GetOrdersDetails(getOrdersDetailsArg);
        }

        private GetOrdersDetails(GetOrdersDetailsArg getOrdersDetailsArg) {
            mArg=getOrdersDetailsArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetOrdersDetailsArg> seri=new JsonSerializer<GetOrdersDetailsArg>(){
                @Override
                public JsonElement serialize(GetOrdersDetailsArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType", 2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置

                    result.addProperty("UserToken",src.UserToken);             //用户验证码
                    result.addProperty("OrdersId",src.OrdersId);
                    result.addProperty("OrdersType",src.OrdersType);

                    return result;
                }
            };
            String json=new GsonBuilder().registerTypeAdapter(GetOrdersDetailsArg.class,seri).disableHtmlEscaping().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return GetOrdersDetails.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetOrdersDetails";
        }
    }

    /**
     * Status-change argument whose status is fixed by the constructor; callers pick only the token
     * and the order.
     */
    public static class OrdersStatusChangeArg {
        String UserToken;
        long OrdersId;
        int OrdersStatus;//2

        public OrdersStatusChangeArg(String userToken, long ordersId) {
            UserToken = userToken;
            OrdersId = ordersId;
            // Every instance sends OrdersStatus 2, as no constructor parameter or setter can
            // change it.
            OrdersStatus =2;
        }
    }
    /**
     * Sends the status change as one JsonData string with the common fields, token, order id and
     * the fixed status.
     */
    public static class OrdersStatusChange implements HttpRequestable{

        private OrdersStatusChangeArg mArg;
        public static OrdersStatusChange getInstance(OrdersStatusChangeArg arg) {
            return new OrdersStatusChange(arg);
        }
        private OrdersStatusChange(OrdersStatusChangeArg arg) {
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<OrdersStatusChangeArg> seri=new JsonSerializer<OrdersStatusChangeArg>() {
                @Override
                public JsonElement serialize(OrdersStatusChangeArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType", 2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置

                    result.addProperty("UserToken", src.UserToken);             //用户验证码
                    result.addProperty("OrdersId", src.OrdersId);               //订单id
                    result.addProperty("OrdersStatus", src.OrdersStatus);
                    return result;
                }
            };
            String json=new GsonBuilder().registerTypeAdapter(OrdersStatusChangeArg.class,seri).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return OrdersStatusChange.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "OrdersStatusChange";
        }
    }

    /**
     * The order id is kept as a String and sent as a JSON string, so "0012" reaches the server
     * unchanged rather than as the number 12.
     */
    public static class ValidOrdersInfoArg {
        String UserToken;
        String OrdersId;

        public ValidOrdersInfoArg(String userToken, String ordersId) {
            UserToken = userToken;
            OrdersId = ordersId;
        }
    }
    /**
     * Order validation request; like the others it builds a fresh Gson instance each call, so
     * there is no shared serializer state between requests.
     */
    public static class ValidOrdersInfo implements HttpRequestable{
        private ValidOrdersInfoArg mArg;
        public static ValidOrdersInfo getInstance(ValidOrdersInfoArg arg){
            return new ValidOrdersInfo(arg);
        }
        private ValidOrdersInfo(ValidOrdersInfoArg arg) {
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<ValidOrdersInfoArg> go=new JsonSerializer<ValidOrdersInfoArg>(){
                @Override
                public JsonElement serialize(ValidOrdersInfoArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");       //密钥
                    result.addProperty("Version","1.0.0");                   //版本号
                    result.addProperty("ClientType", 2);   //客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置

                    result.addProperty("UserToken", src.UserToken);
                    result.addProperty("OrdersId", src.OrdersId);

                    return result;
                }
            };
            String json=new GsonBuilder().registerTypeAdapter(ValidOrdersInfoArg.class,go).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return ValidOrdersInfo.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "ValidOrdersInfo";
        }
    }

    /**
     * The four constants are the image Type values named for detail and order-detail screens; any
     * other long passed to the constructor is sent unchanged.
     */
    public static class GetImageListArg {
        public static final long IMAGE_TYPE_3_MEETING_ROOM_DETAIL = 3;
        public static final long IMAGE_TYPE_4_MEETING_ROOM_ORDER_DETAIL = 4;
        public static final long IMAGE_TYPE_5_ACTIVITY_DETAIL = 5;
        public static final long IMAGE_TYPE_6_ACTIVITY_ORDER_DETAIL = 6;

        String UserToken;
        long PointId;
        /**
         * Type is a long field named after its JSON key; inside the serializer the parameter type
         * Type refers to java.lang.reflect.Type, not to this field.
         */
        long Type;

        public GetImageListArg(String userToken, long pointId, long type) {
            UserToken = userToken;
            PointId = pointId;
            Type = type;
        }
    }
    /**
     * Image list request keyed by PointId and image Type, sent as one JsonData string.
     */
    public static class GetImageList implements HttpRequestable{
        private GetImageListArg mArg;
        public static GetImageList getInstance(GetImageListArg arg){
            return new GetImageList(arg);
        }
        private GetImageList(GetImageListArg arg) {
            mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetImageListArg> ser=new JsonSerializer<GetImageListArg>(){
                @Override
                public JsonElement serialize(GetImageListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject result=new JsonObject();
                    result.addProperty("MasterSecret","YOUR_MASTER_SECRET");  //密钥
                    result.addProperty("Version","1.0.0");                                     //版本号
                    result.addProperty("ClientType", 2);//客户端类型
                    result.addProperty("Language", ActivityRegisterModule.getInstance().getLanguageType()); //语言设置
                    result.addProperty("UserToken", src.UserToken);
                    result.addProperty("PointId",src.PointId);
                    // src.Type is the long field, written as a JSON number such as 5 for the
                    // activity-detail constant.
                    result.addProperty("Type",src.Type);
                    return result;
                }
            };
            // Only GetImageListArg uses this serializer; any other class passed to toJson would
            // fall back to Gson's reflection.
            String json=new GsonBuilder().registerTypeAdapter(GetImageListArg.class,ser).disableHtmlEscaping().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return GetImageList.class.getSimpleName();
        }
        @Override
        public String getMethodName() {
            return "GetImageList";
        }
    }
}
