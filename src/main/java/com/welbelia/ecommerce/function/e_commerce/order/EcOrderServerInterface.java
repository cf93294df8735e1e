/*
 * Defines the order-related server requests of the e-commerce module, one nested class per remote
 * method. Each class stores the ids and values passed in when it is built, and each time its
 * arguments are requested it builds a new RequestArg array. That array adds the app merchant id,
 * and for some requests the estate id, read from ECommerce.getConfiguration() at that moment.
 * getMethodName names the server method, and getTypeTag is null except for the two paged order
 * lists. Static factories fix the status or log-type codes for common cases, so callers supply
 * only the user and order identifiers.
 */
package com.welbelia.ecommerce.function.e_commerce.order;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.UserHttpRequestable;
import com.welbelia.mainland.publibs.personalcenter.UserMutiPageRequester;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import java.math.BigDecimal;

/**
 * 用户订单模块
 *
 */

public class EcOrderServerInterface {

    /**
     * Paged list of the user's orders filtered by OrderType; the base class in ServerInterfaceList
     * puts the user token in front of the arguments built here.
     */
    public static class QueryOrdersV2 extends ServerInterfaceList.UserMutiPageRequester {
        /**
         * Values for the orderType argument, which is sent unchanged as the OrderType field; ALL
         * is 0.
         */
        public static final int ORDER_TYPE_ALL=0;
        public static final int ORDER_TYPE_SELF_TAKE=1;
        public static final int ORDER_TYPE_FOR_SHIPMENT=2;
        public static final int ORDER_TYPE_ORDER_TYPE_FOR_RECEIPT=3;
        public static final int ORDER_TYPE_FOR_EVALUATION=4;
        public static final int ORDER_TYPE_FOR_DRAWBACK=5;

        /**
         * Starts at page 1 with no cursor, taking the token from the user and the language id from
         * the configuration at call time; a null user throws NullPointerException.
         */
        public static QueryOrdersV2 newInstance(User user, int orderType){
            int languageId = ECommerce.getConfiguration().getLanguageId();
            return new QueryOrdersV2(user.getUserToken(),1,null,orderType,languageId);
        }

        /**
         * Package-private and not final, so code in this package can change the filter before the
         * arguments are built.
         */
        int OrderType;
        private int Language;
        /**
         * pageNum and cursor go to the paging base class; this class itself only reads the
         * inherited page value.
         */
        public QueryOrdersV2(String userToken, long pageNum, String cursor,int orderType,int language) {
            super(userToken, pageNum, cursor);
            OrderType=orderType;
            Language=language;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // PageIndex comes from the inherited page field and PageSize is always 10, while the
            // merchant and estate ids are read again from the configuration on every call.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("AppEstateId",ECommerce.getConfiguration().getAppEstateId()),
                    new RequestArg("OrderType",OrderType),
                    new RequestArg("PageIndex",page),
                    new RequestArg("PageSize",10),
                    new RequestArg("Language",Language),
            };
        }

        @Override
        public String getTypeTag() {
            // Returns "QueryOrdersV2"; QueryWaitPayOrdersV3 reports the same tag.
            return QueryOrdersV2.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "QueryOrdersV2";
        }
    }

    /**
     * 客服电话
     */
    public static class GetCustomerServiceTel implements HttpRequestable {

        /**
         * Implements getHttpRequestArgs directly instead of the getInterfaceArgs hook the user
         * requests use, so the merchant id is the only argument this class builds.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
            };
        }

        @Override
        public String getMethodName() {
            return "GetCustomerServiceTel";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 删除订单
     */
    public static class DelOrders extends UserHttpRequestable {
        /**
         * Order id sent as the OrdersId field alongside the merchant id.
         */
        private long OrdersId;

        public DelOrders(User user,long ordersId) {
            super(user);
            OrdersId = ordersId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersId",OrdersId),
            };
        }

        @Override
        public String getMethodName() {
            return "DelOrders";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 修改订单状态
     */
    public static class EditOrdersStatus extends UserHttpRequestable {
        private long OrdersId;
        /**
         * Target status code, sent unchanged as ConvertToStatus; the factories below fix it for
         * two cases.
         */
        private long ConvertToStatus;

        public EditOrdersStatus(User user,long ordersId,long convertToStatus) {
            super(user);
            OrdersId = ordersId;
            ConvertToStatus = convertToStatus;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersId",OrdersId),
                    new RequestArg("ConvertToStatus",ConvertToStatus),
            };
        }

        /**
         * Sends status code 16 for the given order; the return type is the plain HttpRequestable
         * interface.
         */
        public static HttpRequestable getComfirmSendBackProductInstance(User user,long orderId){
            return new EditOrdersStatus(user,orderId,16);
        }

        /**
         * Sends status code 9 for the given order.
         */
        public static EditOrdersStatus getComfirmReceipt2SuccInstance(User user,long orderId) {
            return new EditOrdersStatus(user,orderId,9);
        }

        @Override
        public String getMethodName() {
            return "EditOrdersStatus";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 订单评价
     */
    public static class SubmitFeedback extends UserHttpRequestable {
        /**
         * The request carries only the merchant id and this value, and getMethodName reports
         * EditOrdersStatus.
         */
        private long OrdersStatus;

        public SubmitFeedback(User user,long ordersStatus) {
            super(user);
            OrdersStatus = ordersStatus;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersStatus",OrdersStatus),
            };
        }

        @Override
        public String getMethodName() {
            return "EditOrdersStatus";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 申请退货-买家发起
     */
    public static class SubmitRefundApply extends UserHttpRequestable {
        private long OrdersId;
        private String Messages;
        private String ImageUrl;
        /**
         * Sent unchanged as LogType; getBuyerInstance fixes it to 1.
         */
        private int LogType;


        public SubmitRefundApply(User user,long ordersId,String messages,String imageUrl,int logType) {
            super(user);
            OrdersId = ordersId;
            Messages = messages;
            ImageUrl = imageUrl;
            LogType = logType;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersId",OrdersId),
                    new RequestArg("Messages",Messages),
                    new RequestArg("ImageUrl",ImageUrl),
                    new RequestArg("LogType",LogType),
            };
        }


        /**
         * Maps refundDescribe to Messages and refundUrl to ImageUrl, with LogType 1.
         */
        public static SubmitRefundApply getBuyerInstance(User user,long ordersId,String refundDescribe,String refundUrl){
            return new SubmitRefundApply(user,ordersId,refundDescribe,refundUrl,1);
        }

        @Override
        public String getMethodName() {
            return "SubmitRefundApply";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 退款
     */
    public static class RefundOrders extends UserHttpRequestable {
        private String OrdersCode;
        private BigDecimal RefundAmount;
        /**
         * State code sent as ConvertTostate; the factories fix it to 2 or 17.
         */
        private int ConvertTostate;


        /**
         * Refunds the order's full actual payment, for example 59.90 paid gives RefundAmount
         * 59.90, using the order number as OrdersCode and state 2; a null orderBean throws
         * NullPointerException.
         */
        public static RefundOrders getBuyerCancelOrderInstance(User user, OrderBean orderBean){
            BigDecimal actualPayment=orderBean.getActualPayment();
            return new RefundOrders(user,orderBean.getOrdersNo(),actualPayment, 2);
        }

        /**
         * The caller chooses the amount; state 17 is fixed.
         */
        public static RefundOrders getDrawbackSuccInstance(User user, String orderNo, BigDecimal refundAmount) {
            return new RefundOrders(user,orderNo,refundAmount,17);
        }

        public RefundOrders(User user, String ordersCode, BigDecimal refundAmount,int convertTostate) {
            super(user);
            OrdersCode = ordersCode;
            RefundAmount = refundAmount;
            ConvertTostate = convertTostate;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // The BigDecimal is handed to RequestArg as is, so its scale is kept as the caller
            // gave it.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersCode", OrdersCode),
                    new RequestArg("RefundAmount", RefundAmount),
                    new RequestArg("ConvertTostate", ConvertTostate),
            };
        }

        @Override
        public String getMethodName() {
            return "RefundOrders";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 提醒发货
     */
    public static class RecommandToDeliver extends UserHttpRequestable {
        /**
         * Order code, not the numeric order id, is what this request sends.
         */
        private String OrdersCode;

        public RecommandToDeliver(User user,String ordersCode) {
            super(user);
            OrdersCode = ordersCode;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersCode",OrdersCode),
            };
        }

        @Override
        public String getMethodName() {
            return "RecommandToDeliver";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 提交评价
     */
    public static class SubmitFeedbackformOrders extends com.welbelia.Module.moduleImpl.model.dataSource.UserHttpRequestable {
        private String OrdersCode;
        /**
         * Sent as given; the caller must already have encoded the feedback as a JSON string.
         */
        private String FeedbackjsonString;

        /**
         * Extends the UserHttpRequestable from the Module package and accepts a UserInterface,
         * unlike the other user requests here, which take a User.
         */
        public SubmitFeedbackformOrders(UserInterface user,String ordersCode,String feedbackjsonString) {
            super(user);
            OrdersCode = ordersCode;
            FeedbackjsonString = feedbackjsonString;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // Sends both merchant and estate ids before the feedback string and order code.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("AppEstateId",ECommerce.getConfiguration().getAppEstateId()),
                    new RequestArg("FeedbackjsonString",FeedbackjsonString),
                    new RequestArg("OrdersCode",OrdersCode),

            };
        }

        @Override
        public String getMethodName() {
            return "SubmitFeedbackformOrders";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 订单详情
     */
    public static class QueryOrdersDetailsV3 extends UserHttpRequestable {
        private long OrdersId;
        private int Language;
        public QueryOrdersDetailsV3(User user,long ordersId) {
            super(user);
            // The language is captured here when the request is built, while the merchant and
            // estate ids are read only when the arguments are built.
            int languageId = ECommerce.getConfiguration().getLanguageId();
            OrdersId = ordersId;
            Language=languageId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("AppEstateId", ECommerce.getConfiguration().getAppEstateId()),
                    new RequestArg("OrdersId", OrdersId),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "QueryOrdersDetailsV3";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取退款消息列表
     */
    public static class RefundMessage extends UserHttpRequestable {
        /**
         * Order id whose refund messages are requested.
         */
        private long OrdersId;
        public RefundMessage(User user,long ordersId) {
            super(user);
            OrdersId = ordersId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", ECommerce.getConfiguration().getAppMerchantId()),
                    new RequestArg("OrdersId", OrdersId),
            };
        }

        @Override
        public String getMethodName() {
            return "RefundMessage";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Extends the UserMutiPageRequester imported from the personalcenter package, not the one in
     * ServerInterfaceList, and takes a User rather than a token string.
     */
    public static class QueryWaitPayOrdersV3 extends UserMutiPageRequester {
        private int Language;
        public QueryWaitPayOrdersV3(User user, long currentPage, String nextPageLabel, int language) {
            super(user, currentPage, nextPageLabel);
            Language = language;
        }

        /**
         * First page, with no next-page label, in the configured language read at call time.
         */
        public static QueryWaitPayOrdersV3 get1stInstance(User user) {
            int languageId = ECommerce.getConfiguration().getLanguageId();
            return new QueryWaitPayOrdersV3(user,1,null,languageId);
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // Reads the configuration once so both ids come from the same configuration object.
            ECommerce.EcConfiguration configuration=ECommerce.getConfiguration();
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", configuration.getAppMerchantId()),
                    new RequestArg("AppEstateId", configuration.getAppEstateId()),
                    new RequestArg("PageIndex",page),
                    new RequestArg("PageSize",10),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getTypeTag() {
            // Shares the "QueryOrdersV2" tag rather than using its own class name.
            return QueryOrdersV2.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "QueryWaitPayOrdersV3";
        }
    }
}
