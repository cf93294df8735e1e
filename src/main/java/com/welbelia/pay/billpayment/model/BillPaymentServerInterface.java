/*
 * Builds the JSON request bodies for the bill payment server calls, each pairing an argument class
 * with an HttpRequestableV2 request or a multi-page requester. Every request builds its own Gson
 * with a one-off serializer for its argument type. That serializer fills a JsonObject with
 * Version, then the shared fields from setBaseArguments, then any call-specific fields, and the
 * result goes out as the single JsonData parameter. Shared values are read from the
 * CommonBillPaymentModule singleton each time a body is built. The description strings set out the
 * payment order: create an order, send its OrdersCode with a payway to get a pre-order token,
 * query the result, or delete an unpaid order.
 */
package com.welbelia.pay.billpayment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.pay.billpayment.CommonBillPaymentModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class BillPaymentServerInterface {

    /**
     * Maps a locale to a language id by letting SysRes pick one of the three integer candidates.
     * DeleteBillPayment.newInstance calls this overload with the caller's locale, while request
     * bodies use the no-argument overload, which reads the module's language mode.
     */
    private static Integer getLanguageId(Locale locales) {
        return SysRes.chooseContentAccordingToLanguageMode(locales, 3, 2, 1);
    }

    /**
     * Selects the serializer branch in every getHttpRequestArgs. It is read from the module
     * singleton on each call, so a change of side affects the next body built, not bodies already
     * serialized.
     */
    private static boolean isOwnerSide() {
        return CommonBillPaymentModule.getInstance().isOwnerSide();
    }

    /**
     * These accessors read the module singleton afresh on every request, so
     * CommonBillPaymentModule must be set up before any body is built. A null background server
     * option or estate makes the chained call throw a NullPointerException.
     */
    private static String getMasterSecret() {
        return CommonBillPaymentModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getAppMerchantId() {
        return CommonBillPaymentModule.getInstance().getAppMerchantId();
    }

    /**
     * Uses the module's current language mode, never a locale passed to a request factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(CommonBillPaymentModule.getInstance().getLanguageMode());
    }

    /**
     * Device information is produced by SysRes from the module's context and sent as DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(CommonBillPaymentModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return CommonBillPaymentModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the six fields that every body carries. Callers add Version first, and JsonObject keeps
     * insertion order, so the JSON text starts with Version followed by these fields. Adding a key
     * that already exists replaces its value instead of adding a second one. A null from any
     * getter becomes JsonNull, and the serializeNulls setting in each request keeps it in the
     * output.
     */
    private static void setBaseArguments(JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppMerchantId", getAppMerchantId());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());//传入终端ID
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId());
    }

    /**
     * Marker argument for the single-page list request. It holds no data, so the list body
     * contains only Version and the base fields.
     */
    public static class GetBillPaymentListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetBillPaymentList implements HttpRequestableV2 {

        private GetBillPaymentListArg mArg;

        public GetBillPaymentList(GetBillPaymentListArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored; the body's language comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, GetBillPaymentListArg arg) {
            return new GetBillPaymentList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches build the same object, Version plus the base fields, and neither reads
            // the argument.
            JsonSerializer<GetBillPaymentListArg> jsonSerializer = null;
            // The owner-side and non-owner-side serializers are identical here and in every
            // request below, so editing only one branch makes the two sides send different bodies.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetBillPaymentListArg>() {
                    public JsonElement serialize(GetBillPaymentListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetBillPaymentListArg>() {
                    public JsonElement serialize(GetBillPaymentListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            // A fresh Gson is built on each call. registerTypeAdapter binds the serializer to this
            // exact class, so a subclass of the argument would be serialized by reflection
            // instead. serializeNulls keeps null members as JSON null rather than dropping them.
            // disableHtmlEscaping writes characters such as <, > and & literally instead of as
            // unicode escapes. If mArg is null, Gson writes null without calling the serializer.
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetBillPaymentListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            // The whole body travels as one string parameter named JsonData; the returned array
            // always has exactly one element.
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }


        @Override
        public String getMethodName() {
            return "GetBillPaymentList";
        }
        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * Short label for the request; getTypeTag returns null for this call.
         */
        @Override
        public String getMethodDescription() {
            return "BillPayment单页加载";
        }
    }

    /**
     * Argument for paged loading. It keeps a bill payment id, but the paged serializer writes only
     * paging and base fields, so the id never reaches the body.
     */
    public static class GetBillPaymentMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mBillPaymentId;
        public GetBillPaymentMultiListArg(String BillPaymentId) {
            mBillPaymentId = BillPaymentId;
        }
        public String getBillPaymentId() {
            return mBillPaymentId;
        }
    }

    /**
     * Paged request whose paging position is held by the MultiPageRequesterV2 superclass. Each
     * call to getHttpRequestArgs reads that position at the moment the body is built.
     */
    public static class GetMultiBillPaymentList extends MultiPageRequesterV2 {
        private GetBillPaymentMultiListArg mArg;
        public GetMultiBillPaymentList(String startTag, int page, GetBillPaymentMultiListArg arg) {
            // The superclass receives page first and the start tag second, the reverse of this
            // constructor's parameter order.
            super(page, startTag);
            mArg = arg;
        }
        /**
         * Starts paging at page 1 with a fixed start tag; the locale is not used.
         */
        public static MutiPageRequester getInstance(GetBillPaymentMultiListArg arg,Locale locale) {
            return new GetMultiBillPaymentList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetBillPaymentMultiListArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetBillPaymentMultiListArg>() {
                    public JsonElement serialize(GetBillPaymentMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // The start tag is sent as CurrentServerTime and the page number under the
                        // lowercase key page. With getInstance's values, the first body holds page
                        // 1 and the fixed start tag after the base fields.
                        json.addProperty("CurrentServerTime", getStartTag());
                        json.addProperty("page", getPage());
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetBillPaymentMultiListArg>() {
                    public JsonElement serialize(GetBillPaymentMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("CurrentServerTime", getStartTag());
                        json.addProperty("page", getPage());
                        return json;
                    }
                };
            }
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetBillPaymentMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "BillPayment多页加载";
        }
    }
    /**
     * Argument for the detail request. getIdStr returns the same id as getBillPaymentId, so
     * BaseBuzObjDataManager code can read it through the interface.
     */
    public static class GetBillPaymentDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mBillPaymentId;

        public GetBillPaymentDetailArg(String BillPaymentId) {
            mBillPaymentId = BillPaymentId;
        }

        public String getBillPaymentId() {
            return mBillPaymentId;
        }

        @Override
        public String getIdStr() {
            return mBillPaymentId;
        }
    }
    public static class GetBillPaymentDetail implements HttpRequestableV2 {

        private GetBillPaymentDetailArg mArg;

        public GetBillPaymentDetail(GetBillPaymentDetailArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored; only the argument is kept.
         */
        public static HttpRequestable newInstance(Locale locale, GetBillPaymentDetailArg arg) {
            return new GetBillPaymentDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As with the list request, the detail body holds only Version and the base fields;
            // the stored id is not written.
            JsonSerializer<GetBillPaymentDetailArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetBillPaymentDetailArg>() {
                    public JsonElement serialize(GetBillPaymentDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetBillPaymentDetailArg>() {
                    public JsonElement serialize(GetBillPaymentDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetBillPaymentDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "BillPayment单个详情";
        }
    }
    /**
     * Argument for loading a detail to edit. It carries only two flags, and no request in this
     * class serializes it.
     */
    public static class GetBillPaymentDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetBillPaymentDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false, whatever the field held before, because it assigns false before
         * returning it.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }
    /**
     * Argument for the pre-order token call. The id passed to the constructor is kept but never
     * written to the body. setUser must be called before serializing: the serializer calls
     * getUser().getUserToken(), so a missing user throws a NullPointerException inside Gson.
     */
    public static class UploadBillPaymentArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mBillPaymentId;
        private UserInterface mUser;
        private String OrdersCode;
        private String WalletType;
        /**
         * Payway defaults to 0 when setPayway is never called, and 0 is then sent. WalletType and
         * OrdersCode default to null and go out as JSON null.
         */
        private int Payway;

        public UploadBillPaymentArg(String BillPaymentId) {
            mBillPaymentId = BillPaymentId;
        }

        public UserInterface getUser() {
            return mUser;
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

        public String getOrdersCode() {
            return OrdersCode;
        }

        public String getWalletType() {
            return WalletType;
        }

        public int getPayway() {
            return Payway;
        }
    }
    /**
     * Second payment step according to its description. It sends the OrdersCode returned by the
     * create-order call, together with the chosen payway and wallet type, to obtain the token the
     * client uses to start payment.
     */
    public static class UploadBillPayment implements HttpRequestableV2 {

        private final UploadBillPaymentArg mArg;

        public UploadBillPayment(UploadBillPaymentArg arg) {
            mArg = arg;
        }

        /**
         * The locale is ignored; only the argument is kept.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadBillPaymentArg arg) {
            return new UploadBillPayment(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadBillPaymentArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadBillPaymentArg>() {
                    public JsonElement serialize(UploadBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // UserToken and UserId both come from the user set on the argument, so
                        // that user must be set before the body is built.
                        json.addProperty("UserToken", src.getUser().getUserToken());
                        json.addProperty("UserId", src.getUser().getUserId());
                        json.addProperty("Payway",src.getPayway());//支付方式参数：100.银联支付；101.微信支付；102.支付宝支付；103.Paypal支付
                        json.addProperty("WalletType",src.getWalletType());//钱包类型：WalletCN   WalletHK
                        json.addProperty("OrdersCode",src.getOrdersCode());//第二步发送
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadBillPaymentArg>() {
                    public JsonElement serialize(UploadBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.getUser().getUserToken());
                        json.addProperty("UserId", src.getUser().getUserId());
                        json.addProperty("Payway",src.getPayway());//支付方式参数：100.银联支付；101.微信支付；102.支付宝支付；103.Paypal支付
                        json.addProperty("WalletType",src.getWalletType());//钱包类型：WalletCN   WalletHK
                        json.addProperty("OrdersCode",src.getOrdersCode());//第二步发送
                        return json;
                    }
                };
            }
            // Example: with Payway 101, WalletType WalletHK and an OrdersCode set, the body holds
            // Version, the six base fields, UserToken, UserId, Payway 101, WalletType and
            // OrdersCode, in that order.
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(UploadBillPaymentArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetPaymentTokenByPayway";
        }

        @Override
        public String getTypeTag() {
            // Returns readable text listing the reply's fields, including ResultType and the
            // token_id the client passes to the payment SDK.
            return "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語\n" +
                    "token_id：string 预下单支付授权码，前端根据此授权码调起SDK 发起支付";
        }

        @Override
        public String getMethodDescription() {
            // Returns readable text giving the call's signature, its role as the second payment
            // step, and the JsonData fields it expects.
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
     * Argument for creating a payment order. Callers add the codes to pay to the list returned by
     * getPayCodeList. The code given to the constructor or setPayCode is stored in PayCode, but
     * the serializer reads only the list.
     */
    public static class EditBillPaymentArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private ArrayList<String> payCodeList;
        private String PayCode;

        public EditBillPaymentArg(String payCode) {
            this.PayCode = payCode;
            payCodeList = new ArrayList<String>();
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Returns the list itself, not a copy, so additions made by the caller appear in the next
         * body built.
         */
        public ArrayList<String> getPayCodeList() {
            return payCodeList;
        }

        public void setPayCode(String payCode) {
            this.PayCode = payCode;
        }
    }
    /**
     * First payment step according to its description. It creates a payment order for the listed
     * pay codes, and its reply carries the OrdersCode that the later steps send.
     */
    public static class EditBillPayment implements HttpRequestableV2 {

        private EditBillPaymentArg mArg;

        public EditBillPayment(EditBillPaymentArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditBillPaymentArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditBillPaymentArg>() {
                    public JsonElement serialize(EditBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        JsonArray jsonArray = new JsonArray();
                        // Codes are written in list order and duplicates are kept. An empty list
                        // yields an empty PayCode array rather than omitting the key. For codes a
                        // and b, the body ends with PayCode set to the array of a and b.
                        for (String i : src.getPayCodeList()){
                            jsonArray.add(i);
                        }
                        json.add("PayCode",jsonArray);
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditBillPaymentArg>() {
                    public JsonElement serialize(EditBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        // Each pay code goes out as one array element, as on the owner side.
                        JsonArray jsonArray = new JsonArray();
                        for (String i : src.getPayCodeList()){
                            jsonArray.add(i);
                        }
                        json.add("PayCode",jsonArray);
                        return json;
                    }
                };
            }
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(EditBillPaymentArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "CreatePaymentOrder";
        }

        @Override
        public String getTypeTag() {
            // Returns readable text listing the reply's fields, including the OrdersCode and
            // TotalAmount of the new order.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "ResultType：long 0.失敗 1.成功 2.\n" +
                    "ResultMessage：string 提示語\n" +
                    "OrdersCode：string 支付單號碼\n" +
                    "TotalAmount：decimal 支付訂單總額";
        }

        @Override
        public String getMethodDescription() {
            // Returns readable text giving the call's signature, its role as the first payment
            // step, the JsonData fields, and the reply fields repeated from getTypeTag.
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
     * Argument for deleting a bill payment. The constructor ignores its parameter, so the instance
     * carries no data.
     */
    public static class DeleteBillPaymentArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteBillPaymentArg(String PayCode) {
        }
    }
    /**
     * Delete request whose body holds only Version and the base fields.
     */
    public static class DeleteBillPayment implements HttpRequestableV2 {
        private DeleteBillPaymentArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Takes a ready language id; newInstance derives one from a locale.
         */
        public DeleteBillPayment(int language, DeleteBillPaymentArg arg) {
            mArg = arg;
            Language = language;
        }
        /**
         * Resolves the caller's locale to a language id and stores it in Language. The body's own
         * Language field is still filled by setBaseArguments from the module's language mode.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteBillPaymentArg arg) {
            int id = BillPaymentServerInterface.getLanguageId(locale);
            return new DeleteBillPayment(id, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteBillPaymentArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteBillPaymentArg>() {
                    public JsonElement serialize(DeleteBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteBillPaymentArg>() {
                    public JsonElement serialize(DeleteBillPaymentArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(DeleteBillPaymentArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }

        @Override
        public String getMethodName() {
              return "DeleteBillPayment";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "BillPayment删除";
        }
    }

    /**
     * Argument for deleting an unpaid payment order. It holds the order code from the constructor,
     * which setOrdersCode can replace, and a user. The user must be set before serializing,
     * because the serializer reads mUser.getUserToken().
     */
    public static class DeletePaymentOrderArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String OrdersCode;

        public DeletePaymentOrderArg(String ordersCode) {
            this.OrdersCode = ordersCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setOrdersCode(String ordersCode) {
            OrdersCode = ordersCode;
        }
    }
    /**
     * Deletes a payment order that is still awaiting payment, according to its description. The
     * reply's ResultType distinguishes a missing order, a successful delete, an order already
     * paid, and a failure to retry later.
     */
    public static class DeletePaymentOrder implements HttpRequestableV2 {
        private DeletePaymentOrderArg mArg;

        public DeletePaymentOrder(DeletePaymentOrderArg arg) {
            this.mArg = arg;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeletePaymentOrderArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeletePaymentOrderArg>() {
                    public JsonElement serialize(DeletePaymentOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // The serializer reads the argument's private fields directly, which Java
                        // allows between nested classes of one top-level class. A null OrdersCode
                        // is sent as JSON null.
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("OrdersCode",src.OrdersCode);
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeletePaymentOrderArg>() {
                    public JsonElement serialize(DeletePaymentOrderArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("OrdersCode",src.OrdersCode);
                        return json;
                    }
                };
            }
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(DeletePaymentOrderArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }
        @Override
        public String getMethodName() {
            return "DeletePaymentOrder";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.支付單不存在 1.刪除成功 2.支付單當前狀態不支持此操作（已支付）3.刪除失敗請稍後重試\n" +
                    "ResultMessage：string 提示語";
        }

        @Override
        public String getMethodDescription() {
            // Returns readable text giving the call's signature, its purpose of deleting an unpaid
            // order, and the JsonData fields it expects.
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
     * Argument for querying a payment result. It holds the order code to check and the user whose
     * token goes into the body; setUser is required before the request is serialized.
     */
    public static class GetPaymentPayResultArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String OrdersCode;

        public GetPaymentPayResultArg(String ordersCode) {
            this.OrdersCode = ordersCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getOrdersCode() {
            return OrdersCode;
        }

        public void setOrdersCode(String ordersCode) {
            OrdersCode = ordersCode;
        }
    }
    /**
     * Third payment step according to its description: it asks whether the order has been paid.
     * The reply's ResultType separates failure, paid, and still awaiting payment.
     */
    public static class GetPaymentPayResult implements HttpRequestableV2 {

        private  GetPaymentPayResultArg mArg;

        public GetPaymentPayResult(GetPaymentPayResultArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPaymentPayResultArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPaymentPayResultArg>() {
                    public JsonElement serialize(GetPaymentPayResultArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // The user must be set first, because the token is read directly from
                        // mUser.
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("OrdersCode",src.OrdersCode);
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetPaymentPayResultArg>() {
                    public JsonElement serialize(GetPaymentPayResultArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", src.mUser.getUserToken());
                        json.addProperty("OrdersCode",src.OrdersCode);
                        return json;
                    }
                };
            }
            // Same Gson setup as the other requests. With OrdersCode and a user set, the body is
            // Version, the base fields, UserToken and OrdersCode.
            String bHttpRequestArgsJsonStr = new GsonBuilder()
                    .registerTypeAdapter(GetPaymentPayResultArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", bHttpRequestArgsJsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetPaymentPayResult";
        }

        @Override
        public String getTypeTag() {

            // Returns readable text listing the reply's fields; getMethodDescription repeats the
            // same text at its end.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.支付單支付成功 2.支付單待支付\n" +
                    "ResultMessage：string 提示語";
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



}
