/*
 * Builds the JSON request bodies for a clubhouse bill-payment web service. Each nested argument
 * class holds a caller's inputs, and its paired requester class turns that argument into one
 * request parameter named "JsonData". Every requester's getHttpRequestArgs picks a Gson serializer
 * by isOwnerSide, registers it for the argument's exact class, and serializes into a JsonObject
 * that setBaseArguments fills with shared fields read from the ChbPaymentModule singleton. The
 * description strings number the payment calls: CreatePaymentOrder (EditBillPayment) first, then
 * GetPaymentTokenByPayway (UploadBillPayment) with the returned order code, then
 * GetPaymentPayResult, and DeletePaymentOrder for an unpaid order.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.utils.resource.SysRes;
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
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds only static nested types and static helpers, with no instance state. Per-request data
 * lives in the argument objects, and shared settings are read from ChbPaymentModule each time a
 * body is built.
 */
public class BillPaymentServerInterface {


    /**
     * Has no fields, so every instance serializes to the same body: Version plus the base fields
     * from setBaseArguments.
     */
    public static class GetBillPaymentListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Single-page list request. Its body is rebuilt on every getHttpRequestArgs call, so module
     * settings changed between two calls show up in the second body.
     */
    public static class GetBillPaymentList implements HttpRequestableV2 {

        private GetBillPaymentListArg mArg;

        public GetBillPaymentList(GetBillPaymentListArg arg) {
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetBillPaymentListArg arg) {
            return new GetBillPaymentList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen per call because isOwnerSide reads the module's current
            // mode. Both branches write Version "1.0.0" and then the base fields. A field added to
            // one branch must also be added to the other, or owner-side and non-owner-side bodies
            // will differ.
            JsonSerializer<GetBillPaymentListArg> billPaymentListArgJsonSerializer = null;
            if (isOwnerSide()) {
                billPaymentListArgJsonSerializer = new JsonSerializer<GetBillPaymentListArg>() {
                    @Override
                    public JsonElement serialize(GetBillPaymentListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;

                    }
                };
            } else {
                billPaymentListArgJsonSerializer = new JsonSerializer<GetBillPaymentListArg>() {
                    @Override
                    public JsonElement serialize(GetBillPaymentListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;

                    }
                };
            }


            Gson billPaymentGson = new GsonBuilder()
                    .registerTypeAdapter(GetBillPaymentListArg.class, billPaymentListArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Yields text whose key order follows the order of the addProperty calls:
            // {"Version":"1.0.0","MasterSecret":…,"AppMerchantId":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":…}.
            String data = billPaymentGson.toJson(mArg);

            // The whole body travels as one parameter named JsonData, which matches the single
            // string JsonData argument shown in the method descriptions further down.
            return new RequestArg[]{new RequestArg("JsonData", data)};
        }

        @Override
        public String getTypeTag() {
            // A null type tag means no response-field text is attached. The payment-step
            // requesters return such text here instead.
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetBillPaymentList";
        }

        @Override
        public String getMethodDescription() {
            return "BillPayment单页加载";
        }


    }


    /**
     * Detail argument whose bill payment id is reachable through getIdStr, which the
     * BaseBuzObjDataManager contract requires, and through getBillPaymentId. The body that
     * GetBillPaymentDetail builds holds Version and the base fields only.
     */
    public static class GetBillPaymentDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mBillPaymentId;

        public GetBillPaymentDetailArg(String billPaymentId) {

            mBillPaymentId = billPaymentId;
        }

        @Override
        public String getIdStr() {
            return mBillPaymentId;
        }

        public String getBillPaymentId() {
            return mBillPaymentId;
        }
    }

    /**
     * Argument for loading an editable copy. The local-addition flag is fixed at construction and
     * has no setter, so a new instance is needed to change it.
     */
    public static class GetBillPaymentDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetBillPaymentDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        // Editing copies are never kept on disk.
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Detail request. The serializer choice, Gson setup and single JsonData parameter follow the
     * same steps as GetBillPaymentList, so changes to the shared body shape belong in both.
     */
    public static class GetBillPaymentDetail implements HttpRequestableV2 {

        private GetBillPaymentDetailArg mArg;

        public GetBillPaymentDetail(GetBillPaymentDetailArg arg) {

            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetBillPaymentDetailArg arg) {
            return new GetBillPaymentDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetBillPaymentDetailArg> detailArgJsonSerializer = null;
            // Both branches write the same fields as the list request. The argument's id is not
            // part of the body built here.
            if (isOwnerSide()) {
                detailArgJsonSerializer = new JsonSerializer<GetBillPaymentDetailArg>() {
                    @Override
                    public JsonElement serialize(GetBillPaymentDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                detailArgJsonSerializer = new JsonSerializer<GetBillPaymentDetailArg>() {
                    @Override
                    public JsonElement serialize(GetBillPaymentDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            Gson billPaymentDetailGson = new GsonBuilder()
                    .registerTypeAdapter(GetBillPaymentDetailArg.class, detailArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Serializing mArg calls the adapter registered above. A null mArg would be written by
            // Gson as the JSON literal null without calling the adapter.
            String data = billPaymentDetailGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", data)};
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
            return "BillPayment单个详情";
        }


    }

    /**
     * Multi-page argument whose id is exposed through getBillPaymentId. The multi-page body
     * carries paging fields from the requester rather than anything from this object.
     */
    public static class GetBillPaymentMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {


        private final String mBillPaymentId;

        public GetBillPaymentMultiListArg(String billPaymentId) {

            mBillPaymentId = billPaymentId;
        }

        public String getBillPaymentId() {
            return mBillPaymentId;
        }
    }

    /**
     * Paging state, meaning the start tag and page number, is held by MultiPageRequesterV2. The
     * constructor forwards them as super(page, startTag), the reverse of its own (startTag, page)
     * parameter order, so callers must keep the two orders apart.
     */
    public static class GetMultiBillPaymentList extends MultiPageRequesterV2 {
        private GetBillPaymentMultiListArg mArg;

        public GetMultiBillPaymentList(String startTag, int page, GetBillPaymentMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * Starts a new sequence at page 1, with a fixed timestamp string as the start tag, handed
         * to the constructor in its (startTag, page) order.
         */
        public static MutiPageRequester getInstance(GetBillPaymentMultiListArg arg, Locale locale) {
            return new GetMultiBillPaymentList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetBillPaymentMultiListArg> jsonSerializer = null;
            // Both branches append the paging fields after the base arguments. The key order is
            // therefore Version, the six base fields, CurrentServerTime, then page.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetBillPaymentMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetBillPaymentMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The start tag and page are read from the superclass at serialization
                        // time, not captured at construction. Whatever page the requester holds
                        // when getHttpRequestArgs runs is what gets sent.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        // The page goes out as a JSON number. For an instance from getInstance the
                        // body ends with "CurrentServerTime":<start tag>,"page":1.
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetBillPaymentMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetBillPaymentMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };

            }

            Gson billPaymentMultiListGson = new GsonBuilder()
                    .registerTypeAdapter(GetBillPaymentMultiListArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String data = billPaymentMultiListGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", data)};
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
            return "BillPayment多页加载";
        }
    }

    /**
     * Argument for CreatePaymentOrder. The body's PayCode array is built from payCodeList, which
     * the constructor creates empty and callers fill through getPayCodeList. setUser must be
     * called before the body is built.
     */
    public static class EditBillPaymentArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private String PayCode;
        private UserInterface mUser;
        private ArrayList<String> payCodeList;
        public EditBillPaymentArg(String payCode) {
            PayCode = payCode;
            payCodeList = new ArrayList<>();

        }

        /**
         * Returns the live list rather than a copy, so callers add codes to it directly. Adding
         * "1", "2" and "3" yields "PayCode":["1","2","3"]. Adding none yields "PayCode":[], which
         * is still sent.
         */
        public ArrayList<String> getPayCodeList() {
            return payCodeList;
        }

        /**
         * Required before serialization. The serializer calls getUserToken on this user with no
         * null check, so an unset user makes getHttpRequestArgs throw a NullPointerException.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setPayCode(String payCode) {
            PayCode = payCode;
        }
    }

    /**
     * First payment step: sends the user token and the chosen pay codes to create a payment order.
     * Per its type tag, the response carries an OrdersCode and a TotalAmount. The later steps'
     * arguments each take an OrdersCode.
     */
    public static class EditBillPayment implements HttpRequestableV2 {

        private EditBillPaymentArg mArg;

        public EditBillPayment(EditBillPaymentArg arg) {

            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditBillPaymentArg> editBillPaymentArgJsonSerializer = null;

            if (isOwnerSide()) {
                editBillPaymentArgJsonSerializer = new JsonSerializer<EditBillPaymentArg>() {

                    @Override
                    public JsonElement serialize(EditBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The token is read from the user object at serialization time. A token
                        // refreshed on the same user object after setUser is still picked up, but
                        // a different user object needs a new setUser call.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        // Each code becomes a JSON string element in list order. Duplicates and
                        // empty strings pass through unchanged because the loop copies every
                        // element without filtering.
                        JsonArray jsonArray = new JsonArray();
                        for (String payCode : src.payCodeList) {
                            jsonArray.add(payCode);
                        }
                        // Written after UserToken, so the body ends with the array. The key is
                        // PayCode even though the value is a list.
                        jsonObject.add("PayCode", jsonArray);
                        return jsonObject;
                    }
                };
            } else {
                editBillPaymentArgJsonSerializer = new JsonSerializer<EditBillPaymentArg>() {
                    @Override
                    public JsonElement serialize(EditBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        // Each pay code goes out as one array element, as on the owner side.
                        JsonArray jsonArray = new JsonArray();
                        for (String payCode : src.payCodeList) {
                            jsonArray.add(payCode);
                        }
                        jsonObject.add("PayCode", jsonArray);

                        return jsonObject;
                    }
                };
            }

            Gson editBillPaymentGson = new GsonBuilder()
                    .registerTypeAdapter(EditBillPaymentArg.class, editBillPaymentArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String data = editBillPaymentGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", data)};
        }

        @Override
        public String getTypeTag() {
            // The type tag here is descriptive text listing the response fields: state code and
            // message, result type, result message, OrdersCode and TotalAmount. It is not a type
            // name.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語\n" +
                    "OrdersCode：string 支付單號碼\n" +
                    "TotalAmount：decimal 支付訂單總額";
        }

        @Override
        public String getMethodName() {
            // This string, not the class name, identifies the remote method. The description
            // labels it the first payment step, which creates the payment order.
            return "CreatePaymentOrder";
        }

        @Override
        public String getMethodDescription() {
            return "一、string CreatePaymentOrder(string JsonData)\n" +
                    "\n" +
                    "1、作用：支付第一步-創建支付訂單\n" +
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
                    "PayCode：[1,2,3,4]\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語\n" +
                    "OrdersCode：string 支付單號碼\n" +
                    "TotalAmount：decimal 支付訂單總額";
        }


    }

    /**
     * Argument for the second payment step. Callers set the user, pay way, wallet type and the
     * OrdersCode returned by CreatePaymentOrder before the body is built. Fields left unset are
     * still sent: Payway as 0, and WalletType or OrdersCode as JSON null, because serializeNulls
     * is on.
     */
    public static class UploadBillPaymentArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Must be set before serialization. Both serializer branches dereference it to read the
         * user token.
         */
        private UserInterface mUser;

        private final String mBillPaymentId;
        /**
         * Sent as a JSON number. The method description below lists the accepted pay way codes, so
         * a value outside that list reaches the server unchecked.
         */
        private int Payway;
        private String WalletType;
        private String OrdersCode;

        public UploadBillPaymentArg(String billPaymentId) {
            mBillPaymentId = billPaymentId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public int getPayway() {
            return Payway;
        }

        public String getWalletType() {
            return WalletType;
        }

        public String getOrdersCode() {
            return OrdersCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setPayway(int payway) {
            Payway = payway;
        }

        public void setWalletType(String walletType) {
            WalletType = walletType;
        }

        public void setOrdersCode(String ordersCode) {
            OrdersCode = ordersCode;
        }
    }

    /**
     * Second payment step: pre-orders with a third-party payment channel. Per its type tag, the
     * response carries a token_id that the front end uses to start a payment SDK.
     */
    public static class UploadBillPayment implements HttpRequestableV2 {

        private final UploadBillPaymentArg mArg;

        public UploadBillPayment(UploadBillPaymentArg arg) {
            mArg = arg;
        }


        /**
         * Builds the same requester as the constructor. The locale is not consulted, because
         * Language comes from setBaseArguments.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadBillPaymentArg arg) {
            return new UploadBillPayment(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<UploadBillPaymentArg> uploadArgJsonSerializer = null;

            if (isOwnerSide()) {
                uploadArgJsonSerializer = new JsonSerializer<UploadBillPaymentArg>() {

                    @Override
                    public JsonElement serialize(UploadBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The user token is written after the base fields, followed by Payway,
                        // WalletType and OrdersCode in that order. Both branches keep the same key
                        // order.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("Payway", src.Payway);
                        // A null wallet type becomes JSON null here. Together with serializeNulls
                        // on the Gson below, this keeps the key present in the output.
                        jsonObject.addProperty("WalletType", src.WalletType);
                        jsonObject.addProperty("OrdersCode", src.OrdersCode);
                        return jsonObject;
                    }
                };
            } else {
                uploadArgJsonSerializer = new JsonSerializer<UploadBillPaymentArg>() {

                    @Override
                    public JsonElement serialize(UploadBillPaymentArg arg, Type type, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("Payway", arg.Payway);
                        jsonObject.addProperty("WalletType", arg.WalletType);
                        jsonObject.addProperty("OrdersCode", arg.OrdersCode);


                        return jsonObject;

                    }
                };
            }

            Gson uploadBillPaymentGson = new GsonBuilder()
                    .registerTypeAdapter(UploadBillPaymentArg.class, uploadArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String data = uploadBillPaymentGson.toJson(mArg);


            return new RequestArg[]{new RequestArg("JsonData", data)};
        }

        @Override
        public String getTypeTag() {
            return "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語\n" +
                    "token_id：string 预下单支付授权码，前端根据此授权码调起SDK 发起支付";
        }

        @Override
        public String getMethodName() {
            // Remote method name for the second step. It must match the name the server exposes,
            // as listed in the description text.
            return "GetPaymentTokenByPayway";
        }

        @Override
        public String getMethodDescription() {
            return "二、string GetPaymentTokenByPayway(string JsonData)\n" +
                    "\n" +
                    "1、作用：支付第二步-第三方支付預下單\n" +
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
                    "OrdersCode：string 支付單號碼\n" +
                    "Payway：long 支付方式：100.銀聯支付 101.微信支付 102.支付寶支付 103.Paypal支付\n" +
                    "WalletType：string 錢包類型：WalletCN、WalletHK\n" +
                    "\n" +
                    "\n" +
                    "}";
        }


    }


    /**
     * Has no fields, so every instance serializes to Version plus the base fields, whatever id is
     * passed to the constructor.
     */
    public static class DeleteBillPaymentArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteBillPaymentArg(String billPaymentId) {
        }
    }

    /**
     * Delete request whose body holds Version and the base fields only. Its Language field is set
     * at construction, while the body's Language key is filled by setBaseArguments.
     */
    public static class DeleteBillPayment implements HttpRequestableV2 {

        private int Language;
        private DeleteBillPaymentArg mArg;
        private String userId;
        private String UserToken;

        public DeleteBillPayment(int language, DeleteBillPaymentArg arg) {
            mArg = arg;
            Language = language;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteBillPaymentArg arg) {
            // Maps the locale through the outer getLanguageId overload, which returns one of the
            // three ids passed to SysRes there.
            Integer languageId = getLanguageId(locale);
            return new DeleteBillPayment(languageId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same two-branch pattern as the other requesters. Both branches produce an identical
            // body.
            JsonSerializer<DeleteBillPaymentArg> billPaymentArgJsonSerializer = null;
            if (isOwnerSide()) {
                billPaymentArgJsonSerializer = new JsonSerializer<DeleteBillPaymentArg>() {
                    @Override
                    public JsonElement serialize(DeleteBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                billPaymentArgJsonSerializer = new JsonSerializer<DeleteBillPaymentArg>() {
                    @Override
                    public JsonElement serialize(DeleteBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }

            Gson billPaymentGson = new GsonBuilder()
                    .registerTypeAdapter(DeleteBillPaymentArg.class, billPaymentArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String data = billPaymentGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", data)};
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteBillPayment";
        }

        @Override
        public String getMethodDescription() {
            return "BillPayment删除";
        }


    }

    /**
     * Argument for the third step: the OrdersCode from the first step, plus the user whose token
     * goes with the query. Both setters may replace their values at any time before
     * getHttpRequestArgs runs.
     */
    public static class GetPaymentPayResultArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private String OrdersCode;
        private UserInterface mUser;

        public String getOrdersCode() {
            return OrdersCode;
        }

        public void setOrdersCode(String ordersCode) {
            OrdersCode = ordersCode;
        }

        public GetPaymentPayResultArg(String ordersCode) {
            OrdersCode = ordersCode;

        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Third payment step: queries the outcome of a payment order. The type tag lists separate
     * result types for failure, paid, and still awaiting payment.
     */
    public static class GetPaymentPayResult implements HttpRequestableV2 {

        private GetPaymentPayResultArg mArg;

        public GetPaymentPayResult(GetPaymentPayResultArg arg) {

            mArg = arg;
        }

        /**
         * Serializes the user token and then the order code after the base fields. An unset user
         * throws a NullPointerException here, as in the other token-bearing requests.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetPaymentPayResultArg> paymentPayResultArgJsonSerializer = null;

            if (isOwnerSide()) {
                paymentPayResultArgJsonSerializer = new JsonSerializer<GetPaymentPayResultArg>() {
                    @Override
                    public JsonElement serialize(GetPaymentPayResultArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        // An unset order code is written as "OrdersCode":null rather than omitted,
                        // because serializeNulls is enabled on the Gson built below.
                        jsonObject.addProperty("OrdersCode", src.OrdersCode);
                        return jsonObject;
                    }
                };
            } else {
                paymentPayResultArgJsonSerializer = new JsonSerializer<GetPaymentPayResultArg>() {
                    @Override
                    public JsonElement serialize(GetPaymentPayResultArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("OrdersCode", src.OrdersCode);
                        return jsonObject;
                    }
                };
            }

            Gson editBillPaymentGson = new GsonBuilder()
                    .registerTypeAdapter(GetPaymentPayResultArg.class, paymentPayResultArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String data = editBillPaymentGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", data)};
        }

        @Override
        public String getTypeTag() {
            // Descriptive text of the response fields. Its result types are failure, payment
            // succeeded, and payment pending.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.支付單支付成功 2.支付單待支付\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodName() {
            return "GetPaymentPayResult";
        }

        @Override
        public String getMethodDescription() {
            return "三、string GetPaymentPayResult(string JsonData)\n" +
                    "1、作用：支付第三步-查詢支付結果\n" +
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
                    "OrdersCode：string 支付單號碼\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.支付單支付成功 2.支付單待支付\n" +
                    "ResultMessage：string 提示語";
        }


    }

    /**
     * Argument for deleting an unpaid payment order. It has the same fields and setters as
     * GetPaymentPayResultArg but no getter for the order code.
     */
    public static class DeletePaymentOrderArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private String OrdersCode;
        private UserInterface mUser;

        public void setOrdersCode(String ordersCode) {
            OrdersCode = ordersCode;
        }

        public DeletePaymentOrderArg(String ordersCode) {
            OrdersCode = ordersCode;

        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Deletes a payment order that is still awaiting payment. The type tag lists result types for
     * a missing order, success, an order whose state does not allow the operation, and a failure
     * to retry later.
     */
    public static class DeletePaymentOrder implements HttpRequestableV2 {

        private DeletePaymentOrderArg mArg;

        public DeletePaymentOrder(DeletePaymentOrderArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Body is Version, the base fields, UserToken, then OrdersCode. Both branches must
            // keep that shape.
            JsonSerializer<DeletePaymentOrderArg> deletePaymentOrderArgJsonSerializer = null;

            if (isOwnerSide()) {
                deletePaymentOrderArgJsonSerializer = new JsonSerializer<DeletePaymentOrderArg>() {
                    @Override
                    public JsonElement serialize(DeletePaymentOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("OrdersCode", src.OrdersCode);
                        return jsonObject;
                    }
                };
            } else {
                deletePaymentOrderArgJsonSerializer = new JsonSerializer<DeletePaymentOrderArg>() {
                    @Override
                    public JsonElement serialize(DeletePaymentOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("OrdersCode", src.OrdersCode);
                        return jsonObject;
                    }
                };
            }

            Gson deletePaymentOrderGson = new GsonBuilder()
                    .registerTypeAdapter(DeletePaymentOrderArg.class, deletePaymentOrderArgJsonSerializer).serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String data = deletePaymentOrderGson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", data)};
        }

        @Override
        public String getTypeTag() {
            // Descriptive text of the response fields, including the four result types for this
            // delete call.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.支付單不存在 1.刪除成功 2.支付單當前狀態不支持此操作（已支付）3.刪除失敗請稍後重試\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodName() {
            // Remote method name for the payment-order deletion. It is separate from
            // DeleteBillPayment, which names a different remote method.
            return "DeletePaymentOrder";
        }

        @Override
        public String getMethodDescription() {
            return "四、string DeletePaymentOrder(string JsonData)\n" +
                    "1、作用： 刪除待支付的支付單\n" +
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
                    "OrdersCode：string 支付單號碼\n" +
                    "\n" +
                    "}";
        }


    }

    /**
     * Selects one of the three integer ids through SysRes according to the locale. Which locale
     * maps to which id is decided inside SysRes.chooseContentAccordingToLanguageMode.
     */
    private static Integer getLanguageId(Locale locale) {

        return SysRes.chooseContentAccordingToLanguageMode(locale, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * Device info is built by SysRes from the module's context, and is fetched again for every
     * body.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ChbPaymentModule.getInstance().getContext());
    }

    /**
     * Read on every getHttpRequestArgs call, so the serializer choice follows the module's
     * owner-side flag at that moment.
     */
    private static boolean isOwnerSide() {
        return ChbPaymentModule.getInstance().isOwnerSide();
    }

    /**
     * The master secret is taken from the module's background server options each time a body is
     * built.
     */
    private static String getMasterSecret() {
        return ChbPaymentModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Merchant id comes straight from the module singleton at serialization time.
     */
    private static String getAppMerchantId() {
        return ChbPaymentModule.getInstance().getAppMerchantId();

    }

    /**
     * The estate id is read through the module's current estate, so the estate must be set on the
     * module before any body is built.
     */
    private static String getAppEstateId() {
        return ChbPaymentModule.getInstance().getEstate().getAppEstateId();

    }

    /**
     * Uses the module's own language mode, not a locale passed to a factory. Every body's Language
     * therefore follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ChbPaymentModule.getInstance().getLanguageMode());
    }

    /**
     * Writes the six shared fields that every request body carries, right after Version and before
     * any request-specific keys. Each value comes from the ChbPaymentModule singleton during
     * serialization. The module's context, server options, merchant id, estate and language mode
     * must be ready before any requester's getHttpRequestArgs is called.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the fixed number 2 in every request, written as a JSON number, not a
        // string.
        jsonObject.addProperty("ClientType", 2);
        // Written as a JSON number; the id comes from the module's language mode through the
        // overloads above.
        jsonObject.addProperty("Language", getLanguageId());

    }

}
