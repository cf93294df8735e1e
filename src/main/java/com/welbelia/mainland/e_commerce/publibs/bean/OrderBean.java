/*
 * Holds one order's data together with its shop and delivery details, and turns numeric
 * order-status and payment codes into display labels, from Android string resources when a Context
 * is given or from hard-coded labels otherwise. For refund-related statuses it builds an ordered
 * timeline from shared OrderStatusNode steps. Times are stored as strings and parsed with
 * Joda-Time on each call to format creation, arrival and automatic receipt-confirmation times.
 * Price totals come from a PriceCalculationHelper built lazily from the delivery data and product
 * list. Orders pass between Android components through a Parcel whose write order and read order
 * must match field for field.
 */
package com.welbelia.mainland.e_commerce.publibs.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.mainland.e_commerce.publibs.R;
import com.welbelia.mainland.e_commerce.publibs.helper.PriceCalculationHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * The cached price helper is not written to the Parcel, so a copy rebuilt from a Parcel creates a
 * fresh helper the first time getHelper is called.
 */
public class OrderBean implements Parcelable {

    public static int NO_ACTIVITY = 0;// 无活动
    public static int PLAT_PRIVILEGE = 1;// 平台补贴
    public static int E_COOK = 3;
    public static int PANIC_BUY = 2;// 抢购产品

    public static String ContinueScanType = "Other";

    private long OrdersId;
    private String OrdersNo;
    private String CreateTime;
    private String CurrentTime;
    private int OrdersStatus;
    private String OrderStatusName;
    private String CurrentServerTime;
    private String ShopName;
    /**
     * These ShopId and ShopName fields are separate from the Shop object's own fields; the outer
     * getters return only these copies, and both pairs are parcelled independently.
     */
    private long ShopId;
    /**
     * Shop and Delivery implement Serializable so writeToParcel can store them with
     * writeSerializable; several methods below dereference Delivery without a null check, so it
     * must be set before they are called.
     */
    public OrderShop Shop;
    public OrderDelivery Delivery;
    private BigDecimal ActualPayment;
    private String BuyerUserName;
    private String BuyerAddr;
    private String BuyerTel;
    private String MessageRemark;
    private String FullName;
    private String IDNumber;
    private boolean IsRemindSeller;
    /**
     * A whole number of days that getArriveTimeString adds to SendTime.
     */
    private int DaysEstimate;
    private String SendTime;
    private int PayWay;
    private boolean IsUseVouchers;
    private BigDecimal VouchersMoney;
    /**
     * Must be non-null before getHelper or getProductListQuantity is called, because both iterate
     * or size it directly.
     */
    private ArrayList<OrderProduct> ProductList;

    /**
     * Read-only shop details except the pickup note. CanOnlinePay and CanCOD here are stored
     * flags, unlike OrderBean's isCanOnlinePay and isCanCOD, which work the answer out from
     * PayWay.
     */
    public static class OrderShop implements Serializable {
        private long ShopId;
        private String ShopName;
        private String TakeNote;
        private String ShopTel;
        private boolean CanOnlinePay;
        private boolean CanCOD;

        public long getShopId() {
            return ShopId;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getTakeNote() {
            return TakeNote;
        }

        public void setTakeNote(String takeNote) {
            TakeNote = takeNote;
        }

        public String getShopTel() {
            return ShopTel;
        }

        public boolean isCanOnlinePay() {
            return CanOnlinePay;
        }

        public boolean isCanCOD() {
            return CanCOD;
        }

    }

    public static class OrderDelivery implements Serializable {
        /**
         * Type 2 is the only value the class tests for directly; isSelf and isShopDelivery split
         * on it, so types 0, 1 and 3 all count as shop delivery.
         */
        public static final int DELIVERY_TYPE_SELF = 2;
        /**
         * Indexed by DeliveryType, so entry 0 is an empty label and the usable types are 0 to 3.
         */
        public static final String[] DELIVERY_TYPE_STRINGS =
                new String[]{"", "商家配送", "自取", "快递"};

        private int DeliveryType;
        private String DeliveryName;
        private String DeliveryCode;
        private BigDecimal SubtractFee;
        private BigDecimal DeliveryFee;

        /**
         * Any DeliveryType outside 0 to 3 throws ArrayIndexOutOfBoundsException, because the value
         * is used as an array index with no bounds check.
         */
        public String getDeliveryTypeString() {
            return DELIVERY_TYPE_STRINGS[DeliveryType];
        }

        public int getDeliveryType() {
            return DeliveryType;
        }

        public String getDeliveryName() {
            return DeliveryName;
        }

        public String getDeliveryCode() {
            return DeliveryCode;
        }

        public BigDecimal getSubtractFee() {
            return SubtractFee;
        }

        public BigDecimal getDeliveryFee() {
            return DeliveryFee;
        }

        public boolean isSelf() {
            return DeliveryType == DELIVERY_TYPE_SELF;
        }

        public boolean isShopDelivery() {
            return DeliveryType != DELIVERY_TYPE_SELF;
        }

        /**
         * compareTo ignores scale, so a SubtractFee of 0.00 counts as zero and gives false; a null
         * SubtractFee throws NullPointerException. IsDeliverySub runs the identical test.
         */
        public boolean IsSelfSub() {
            return !(SubtractFee.compareTo(new BigDecimal(0)) == 0);
        }

        /**
         * Uses compareTo, so a DeliveryFee of 0 and one of 0.00 both give true; isDeliveryFree
         * below behaves differently.
         */
        public boolean IsFreeShipping() {
            return DeliveryFee.compareTo(new BigDecimal(0)) == 0;
        }

        public boolean IsDeliverySub() {
            return !(SubtractFee.compareTo(new BigDecimal(0)) == 0);
        }

        /**
         * BigDecimal.equals also compares scale: a DeliveryFee of 0 gives true but 0.00 gives
         * false, whereas IsFreeShipping returns true for both. A null DeliveryFee gives false here
         * instead of an exception.
         */
        public boolean isDeliveryFree() {
            return (new BigDecimal(0)).equals(DeliveryFee);
        }

        /**
         * Same scale-sensitive equals test as isDeliveryFree. With a SubtractFee of 0.00, this
         * method and IsSelfSub and IsDeliverySub all return false, so the two styles of check can
         * give answers that do not mirror each other.
         */
        public boolean isNoSubtract() {
            return (new BigDecimal(0)).equals(SubtractFee);
        }

    }

    /**
     * One step in a refund timeline: a status code, a description held either as a string resource
     * id or as text, a time string that is empty in every predefined node, and flags for first
     * step, final step and whether a send button is shown. It is neither Serializable nor
     * Parcelable and is not part of OrderBean's parcelled state.
     */
    public static class OrderStatusNode{
        String Description;
        String DateTime;
        /**
         * DescriptionId stays 0 when a String-description constructor is used, and Description
         * stays null when an id constructor is used, so a reader must know which form a node was
         * built with.
         */
        int DescriptionId;

        int mOrderStatus;

        private boolean mIsStart;
        private boolean mIsEnd;

        private boolean mIsShowSendBtn;

        /**
         * The predefined nodes are static and shared, so the same instance appears in every list
         * returned by getOrderStatusFlowByStatus. N100 is the only node marked as the start; N14,
         * N15, N17, N170 and N18 are marked as ends.
         */
        public static OrderStatusNode N100 =
                new OrderStatusNode(ORDER_STATUS_REFUNDING_10, "", R.string.refund_apply_submitted, true, false);
        public static OrderStatusNode N10 =
                new OrderStatusNode(ORDER_STATUS_REFUNDING_10, "", R.string.waiting_merchant_to_deal, false, false);
        public static OrderStatusNode N120 =
                new OrderStatusNode(ORDER_STATUS_REFUND_FAILED_12, "", R.string.merchant_refused, false, false);
        public static OrderStatusNode N12 =
                new OrderStatusNode(ORDER_STATUS_REFUND_FAILED_12, "", R.string.service_dealing, false, false);
        /**
         * N13 is the only predefined node built with the six-argument constructor, so it is the
         * only one whose send-button flag is true.
         */
        public static OrderStatusNode N13 =
                new OrderStatusNode(ORDER_STATUS_REFUND_SUCC_13, "", R.string.wait_buyer_to_send, false, false, true);
        public static OrderStatusNode N14 =
                new OrderStatusNode(ORDER_STATUS_REFUND_UN_SUCC_14, "", R.string.refund_fail, false, true);
        public static OrderStatusNode N15 =
                new OrderStatusNode(ORDER_STATUS_REFUND_FAILED_15, "", R.string.refund_success, false, true);
        public static OrderStatusNode N160 =
                new OrderStatusNode(ORDER_STATUS_TO_RECEIVE_BY_SEALER_16, "", R.string.buyer_already_sent, false, false);
        public static OrderStatusNode N16 =
                new OrderStatusNode(ORDER_STATUS_TO_RECEIVE_BY_SEALER_16, "", R.string.waiting_merchant_to_receive, false, false);
        public static OrderStatusNode N130 =
                new OrderStatusNode(ORDER_STATUS_REFUND_SUCC_13, "", R.string.merchant_agreed, false, false);
        public static OrderStatusNode N17 =
                new OrderStatusNode(ORDER_STATUS_REFUND_SUCC_17, "", R.string.refund_succ, false, true);
        public static OrderStatusNode N170 =
                new OrderStatusNode(ORDER_STATUS_REFUND_SUCC_17, "", R.string.merchant_received_product, false, true);
        public static OrderStatusNode N18 =
                new OrderStatusNode(ORDER_STATUS_REFUND_UN_SUCC_18, "", R.string.cardapp_handle_refund_fail, false, true);

        /**
         * Returns a new list on each call. It always begins with N100, followed by the nodes for
         * the steps reached by the given status, in display order. For example, status 14 gives
         * N100, N10, N120, N12 and N14, which is five nodes. Status 17 gives eight nodes ending in
         * N170 and then N17.
         */
        public static ArrayList<OrderStatusNode> getOrderStatusFlowByStatus(int orderStatus){
            ArrayList<OrderStatusNode> list = new ArrayList<>();

            list.add(N100);

            switch (orderStatus){

                case ORDER_STATUS_REFUNDING_10:
                    list.add(N10);
                    break;

                case ORDER_STATUS_REFUND_FAILED_12:
                    list.add(N10);
                    list.add(N120);
                    list.add(N12);
                    break;

                case ORDER_STATUS_REFUND_SUCC_13:
                    list.add(N10);
                    list.add(N130);
                    list.add(N13);
                    break;

                case ORDER_STATUS_REFUND_UN_SUCC_14:
                    list.add(N10);
                    list.add(N120);
                    list.add(N12);
                    list.add(N14);
                    break;

                case ORDER_STATUS_REFUND_FAILED_15:
                    list.add(N10);
                    list.add(N120);
                    list.add(N12);
                    list.add(N15);
                    break;

                case ORDER_STATUS_TO_RECEIVE_BY_SEALER_16:
                    list.add(N10);
                    list.add(N130);
                    list.add(N13);
                    list.add(N160);
                    list.add(N16);
                    break;

                case ORDER_STATUS_REFUND_SUCC_17:
                    list.add(N10);
                    list.add(N130);
                    list.add(N13);
                    list.add(N160);
                    list.add(N16);
                    list.add(N170);
                    list.add(N17);
                    break;

                case ORDER_STATUS_REFUND_UN_SUCC_18:
                    list.add(N10);
                    list.add(N130);
                    list.add(N13);
                    list.add(N160);
                    list.add(N16);
                    list.add(N18);
                    break;

                // Statuses outside the eight refund cases, such as 3 or 11, add nothing, so the
                // list holds only N100.
                default:
            }

            return list;
        }

        public OrderStatusNode(int orderStatus, String dateTime, int descriptionId, boolean isStart, boolean isEnd, boolean isShowSendButton) {
            mOrderStatus = orderStatus;
            DateTime = dateTime;
            DescriptionId = descriptionId;
            mIsStart = isStart;
            mIsEnd = isEnd;
            mIsShowSendBtn = isShowSendButton;
        }

        public OrderStatusNode(int orderStatus, String dateTime, String description, boolean isStart, boolean isEnd, boolean isShowSendButton) {
            mOrderStatus = orderStatus;
            DateTime = dateTime;
            Description = description;
            mIsStart = isStart;
            mIsEnd = isEnd;
            mIsShowSendBtn = isShowSendButton;
        }

        /**
         * The five-argument constructors leave mIsShowSendBtn at its default of false.
         */
        public OrderStatusNode(int orderStatus, String dateTime, int descriptionId, boolean isStart, boolean isEnd) {
            mOrderStatus = orderStatus;
            DateTime = dateTime;
            DescriptionId = descriptionId;
            mIsStart = isStart;
            mIsEnd = isEnd;
        }

        public OrderStatusNode(int orderStatus, String dateTime, String description, boolean isStart, boolean isEnd) {
            mOrderStatus = orderStatus;
            DateTime = dateTime;
            Description = description;
            mIsStart = isStart;
            mIsEnd = isEnd;
        }

        public boolean isStart() {
            return mIsStart;
        }

        public boolean isEnd() {
            return mIsEnd;
        }

        public int getDescriptionId() {
            return DescriptionId;
        }

        public String getDateTime() {
            return DateTime;
        }

        public int getOrderStatus() {
            return mOrderStatus;
        }

        public boolean isShowSendBtn() {
            return mIsShowSendBtn;
        }
    }

    public long getOrderId() {
        return OrdersId;
    }

    public void setOrdersId(long ordersId) {
        OrdersId = ordersId;
    }

    public String getOrdersNo() {
        return OrdersNo;
    }

    /**
     * Parses the stored string with Joda-Time on every call and formats it in the default time
     * zone. A string that Joda cannot parse throws IllegalArgumentException instead of returning
     * the raw text.
     */
    public String getCreateTime() {
        return new DateTime(CreateTime).toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Same parsing and pattern as getCreateTime, applied to CurrentTime; CurrentServerTime is
     * returned unparsed by its own getter.
     */
    public String getCurrentTime() {
        return new DateTime(CurrentTime).toString("yyyy-MM-dd HH:mm:ss");
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }

    /**
     * The catch turns a null Delivery into a zero result. A non-null Delivery whose SubtractFee is
     * null still returns null.
     */
    public BigDecimal getSelfSubtracting(){
        try {
            return Delivery.SubtractFee;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new BigDecimal(0);
    }

    /**
     * Same fallback as getSelfSubtracting but without printing the stack trace: a null Delivery
     * yields zero.
     */
    public BigDecimal getDeliveryFee(){
        try {
            return Delivery.DeliveryFee;
        }catch (Exception e){

        }
        return new BigDecimal(0);
    }

    public String getBuyerUserName() {
        return BuyerUserName;
    }

    public String getBuyerAddr() {
        return BuyerAddr;
    }

    public String getBuyerTel() {
        return BuyerTel;
    }

    public String getMessageRemark() {
        return MessageRemark;
    }

    public String getFullName() {
        return FullName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public boolean isRemindSeller() {
        return IsRemindSeller;
    }

    public int getDaysEstimate() {
        return DaysEstimate;
    }

    public String getSendTime() {
        return SendTime;
    }

    public int getPayWay() {
        return PayWay;
    }

    public boolean isUseVouchers() {
        return IsUseVouchers;
    }

    public BigDecimal getVouchersMoney() {
        return VouchersMoney;
    }

    public ArrayList<OrderProduct> getProductList() {
        return ProductList;
    }

    public OrderShop getShop() {
        return Shop;
    }

    public OrderDelivery getDelivery() {
        return Delivery;
    }

    public BigDecimal getActualPayment() {
        return ActualPayment;
    }

    public void setIsRemindSeller(boolean isRemindSeller) {
        IsRemindSeller = isRemindSeller;
    }

    public String getOrderStatusName() {
        return OrderStatusName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getShopName() {
        return ShopName;
    }

    public long getShopId() {
        return ShopId;
    }

    /**
     * Status codes run from 0 to 18, and each name's suffix repeats its value. Several codes share
     * a label: 7, 9 and 11 all read as a completed deal, and 5 and 8 both read as a closed order.
     */
    public static final int ORDER_STATUS_DEFAULT_0                      = 0;
    public static final int ORDER_STATUS_TO_PAY_1                       = 1;
    public static final int ORDER_STATUS_CANCEL_THE_ORDER_2             = 2;
    public static final int ORDER_STATUS_TO_BE_DELIVERED_3              = 3;
    public static final int ORDER_STATUS_TO_PICK_UP_4                   = 4;
    public static final int ORDER_STATUS_CLOSE_THE_ORDER_5              = 5;
    public static final int ORDER_STATUS_TO_RECEIVE_6                   = 6;
    public static final int ORDER_STATUS_DEAL_SUCC_7                    = 7;
    public static final int ORDER_STATUS_CLOSE_THE_ORDER_8              = 8;
    public static final int ORDER_STATUS_DEAL_SUCC_9                    = 9;
    public static final int ORDER_STATUS_REFUNDING_10                   = 10;
    public static final int ORDER_STATUS_DEAL_SUCC_11                   = 11;
    public static final int ORDER_STATUS_REFUND_FAILED_12               = 12;
    public static final int ORDER_STATUS_REFUND_SUCC_13                 = 13;
    public static final int ORDER_STATUS_REFUND_UN_SUCC_14              = 14;
    public static final int ORDER_STATUS_REFUND_FAILED_15               = 15;
    public static final int ORDER_STATUS_TO_RECEIVE_BY_SEALER_16        = 16;
    public static final int ORDER_STATUS_REFUND_SUCC_17                 = 17;
    public static final int ORDER_STATUS_REFUND_UN_SUCC_18              = 18;

    /**
     * Nineteen entries, so index i holds a hard-coded label for status i, from 0 to 18.
     */
    public static final String[] sOrderStatusStringList = new String[]{"",
            "待支付",
            "取消订单",
            "待发货",
            "待自取",
            "关闭订单",
            "待收货",
            "交易成功",
            "关闭订单",
            "交易成功",
            "退款中",
            "交易成功",
            "退款失败",
            "退款成功",
            "退款不成功",
            "退款成功",
            "等待卖家收货",
            "退款成功",
            "退款不成功"};

    /**
     * Reads localised labels from string resources. Status 0 gives an empty string, and any code
     * outside 1 to 18 gives the unknown_type resource. Its branches mirror the Context-free
     * overload below, so the two must change together.
     */
    public static String getOrderStatusStringByInt(Context context, int status) {
        if (status == ORDER_STATUS_DEFAULT_0) {
            return "";
        } else if (ORDER_STATUS_TO_PAY_1 == status) {
            return context.getResources().getString(R.string.to_pay);
        } else if (ORDER_STATUS_CANCEL_THE_ORDER_2 == status) {
            return context.getResources().getString(R.string.cancel_the_order);
        } else if (ORDER_STATUS_TO_BE_DELIVERED_3 == status) {
            return context.getResources().getString(R.string.to_be_delivered);
        } else if (ORDER_STATUS_TO_PICK_UP_4 == status) {
            return context.getResources().getString(R.string.to_pick_up);
        } else if (ORDER_STATUS_CLOSE_THE_ORDER_5 == status) {
            return context.getResources().getString(R.string.close_the_order);
        } else if (ORDER_STATUS_TO_RECEIVE_6 == status) {
            return context.getResources().getString(R.string.to_receive);
        } else if (ORDER_STATUS_DEAL_SUCC_7 == status) {
            return context.getResources().getString(R.string.deal_succ);
        } else if (ORDER_STATUS_CLOSE_THE_ORDER_8 == status) {
            return context.getResources().getString(R.string.close_the_order);
        } else if (ORDER_STATUS_DEAL_SUCC_9 == status) {
            return context.getResources().getString(R.string.deal_succ);
        } else if (ORDER_STATUS_REFUNDING_10 == status) {
            return context.getResources().getString(R.string.refunding);
        } else if (ORDER_STATUS_DEAL_SUCC_11 == status) {
            return context.getResources().getString(R.string.deal_succ);
        } else if (ORDER_STATUS_REFUND_FAILED_12 == status) {
            return context.getResources().getString(R.string.refund_failed);
        } else if (ORDER_STATUS_REFUND_SUCC_13 == status) {
            return context.getResources().getString(R.string.refund_succ);
        } else if (ORDER_STATUS_REFUND_UN_SUCC_14 == status) {
            return context.getResources().getString(R.string.refund_un_succ);
        } else if (ORDER_STATUS_REFUND_FAILED_15 == status) {
            return context.getResources().getString(R.string.refund_failed);
        } else if (ORDER_STATUS_TO_RECEIVE_BY_SEALER_16 == status) {
            return context.getResources().getString(R.string.to_receive_by_sealer);
        } else if (ORDER_STATUS_REFUND_SUCC_17 == status) {
            return context.getResources().getString(R.string.refund_succ);
        } else if (ORDER_STATUS_REFUND_UN_SUCC_18 == status) {
            return context.getResources().getString(R.string.refund_un_succ);
        } else {
            return context.getResources().getString(R.string.unknown_type);
        }
    }

    /**
     * Matches the Context overload case for case but returns hard-coded labels, so it works
     * without a Context.
     */
    public static String getOrderStatusStringByInt(int status) {
        if (status == ORDER_STATUS_DEFAULT_0) {
            return "";
        } else if (ORDER_STATUS_TO_PAY_1 == status) {
            return "待支付";
        } else if (ORDER_STATUS_CANCEL_THE_ORDER_2 == status) {
            return "取消订单";
        } else if (ORDER_STATUS_TO_BE_DELIVERED_3 == status) {
            return "待发货";
        } else if (ORDER_STATUS_TO_PICK_UP_4 == status) {
            return "待自取";
        } else if (ORDER_STATUS_CLOSE_THE_ORDER_5 == status) {
            return "关闭订单";
        } else if (ORDER_STATUS_TO_RECEIVE_6 == status) {
            return "待收货";
        } else if (ORDER_STATUS_DEAL_SUCC_7 == status) {
            return "交易成功";
        } else if (ORDER_STATUS_CLOSE_THE_ORDER_8 == status) {
            return "关闭订单";
        } else if (ORDER_STATUS_DEAL_SUCC_9 == status) {
            return "交易成功";
        } else if (ORDER_STATUS_REFUNDING_10 == status) {
            return "退款中";
        } else if (ORDER_STATUS_DEAL_SUCC_11 == status) {
            return "交易成功";
        } else if (ORDER_STATUS_REFUND_FAILED_12 == status) {
            return "退款失败";
        } else if (ORDER_STATUS_REFUND_SUCC_13 == status) {
            return "退款成功";
        } else if (ORDER_STATUS_REFUND_UN_SUCC_14 == status) {
            return "退款不成功";
        } else if (ORDER_STATUS_REFUND_FAILED_15 == status) {
            return "退款失败";
        } else if (ORDER_STATUS_TO_RECEIVE_BY_SEALER_16 == status) {
            return "等待卖家收货";
        } else if (ORDER_STATUS_REFUND_SUCC_17 == status) {
            return "退款成功";
        } else if (ORDER_STATUS_REFUND_UN_SUCC_18 == status) {
            return "退款不成功";
        } else {
            return "未知状态";
        }
    }

    /**
     * Both overloads read OrdersStatus at call time, so a later setOrdersStatus changes what they
     * return.
     */
    public String getOrderStatusString() {
        return getOrderStatusStringByInt(OrdersStatus);
    }

    public String getOrderStatusString(Context context) {
        return getOrderStatusStringByInt(context, OrdersStatus);
    }

    /**
     * Delegates the mapping of OrdersStatus to UserOrderStatus instead of to the label tables in
     * this class.
     */
    public String getUserOrderStatusString() {
        return UserOrderStatus.getUserOrderStatusString(OrdersStatus);
    }

    public String getUserOrderStatusString(Context context) {
        return UserOrderStatus.getUserOrderStatusString(context, OrdersStatus);
    }

    // 支付方式
    public static final int PAY_TYPE_DEFAULT_0  = 0;
    /**
     * These PAY_TYPE codes are the ones PayWay is compared against in this class. Codes 5, 6 and 8
     * to 11 have no branch in either getPayWayStringByInt overload and map to the unknown label.
     */
    public static final int PAY_TYPE_BALANCE_1  = 1;
    public static final int PAY_TYPE_WECHAT_2       = 2;
    public static final int PAY_TYPE_ALI_PAY_3      = 3;
    public static final int PAY_TYPE_COD_4      = 4;
    public static final int PAY_TYPE_CASH_5 = 5;
    public static final int PAY_TYPE_POS_6      = 6;
    public static final int PAY_TYPE_PAYPAL_7      = 7;
    public static final int PAY_TYPE_ALIPAY_HK_11      = 11;
    public static final int PAY_TYPE_PRISALIA_HK_8      = 8;
    public static final int PAY_TYPE_PRISALIA_CN_9      = 9;
    public static final int PAY_TYPE_WECHAT_HK_10      = 10;

    /**
     * These number payment kinds differently from the PAY_TYPE set. For example, PAY_WAY_WECHAT is
     * 3 while PAY_TYPE_WECHAT_2 is 2, so a value from one set cannot be passed where the other is
     * expected.
     */
    public static final int PAY_WAY_BALANCE = 1;
    public static final int PAY_WAY_CCD = 4;
    public static final int PAY_WAY_WECHAT = 3;
    public static final int PAY_WAY_ALIPAY = 2;

    /**
     * Five entries covering codes 0 to 4 only, with entry 0 empty.
     */
    private static String[] sPayWayStingList =
            new String[]{"", "余额支付", "微信支付", "支付宝支付", "货到付款"};

    /**
     * Only codes 0, 1, 2, 3, 4 and 7 have their own branch. Code 0 gives an empty string, and
     * every other code, such as 5 or 11, falls through to unknown_type.
     */
    public static String getPayWayStringByInt(Context context, int status) {
        if (status == PAY_TYPE_DEFAULT_0) {
            return "";
        } else if (PAY_TYPE_BALANCE_1 == status) {
            return context.getResources().getString(R.string.pay_type_balance);
        } else if (PAY_TYPE_WECHAT_2 == status) {
            return context.getResources().getString(R.string.pay_type_wechat);
        } else if (PAY_TYPE_ALI_PAY_3 == status) {
            return context.getResources().getString(R.string.pay_type_ali_pay);
        } else if (PAY_TYPE_COD_4 == status) {
            return context.getResources().getString(R.string.pay_type_cod);
        } else if (PAY_TYPE_PAYPAL_7 == status) {
            return context.getResources().getString(R.string.paypal_payment);
        } else {
            return context.getResources().getString(R.string.unknown_type);
        }
    }

    /**
     * Context-free twin of the method above, with hard-coded labels and the same set of handled
     * codes.
     */
    public static String getPayWayStringByInt(int status) {
        if (status == PAY_TYPE_DEFAULT_0) {
            return "";
        } else if (PAY_TYPE_BALANCE_1 == status) {
            return "余额支付";
        } else if (PAY_TYPE_WECHAT_2 == status) {
            return "微信支付";
        } else if (PAY_TYPE_ALI_PAY_3 == status) {
            return "支付宝支付";
        } else if (PAY_TYPE_COD_4 == status) {
            return "货到付款";
        } else if (PAY_TYPE_PAYPAL_7 == status) {
            return "PayPal支付";
        } else {
            return "未知状态";
        }
    }

    public String getPayWayString() {
        return getPayWayStringByInt(PayWay);
    }

    public String getPayWayString(Context context) {
        return getPayWayStringByInt(context, PayWay);
    }

    /**
     * Set on the first getHelper call and never cleared, so its totals reflect ProductList and
     * Delivery as they stood at that moment.
     */
    private PriceCalculationHelper mPriceCalculationHelper;

    /**
     * Requires non-null ProductList and Delivery, since both are dereferenced without checks.
     * Products are copied into a new list of CalculatableProduct, which OrderProduct must
     * implement for the add to compile. Changes to ProductList after the first call do not reach
     * the cached helper.
     */
    public PriceCalculationHelper getHelper() {
        if (mPriceCalculationHelper == null) {
            ArrayList<PriceCalculationHelper.CalculatableProduct> list = new ArrayList<>();

            for (OrderProduct p : ProductList)
                list.add(p);

            // Arguments are positional and must match PriceCalculationHelper's constructor.
            // SubtractFee is passed twice, and a literal zero sits between the IsDeliverySub flag
            // and the second SubtractFee.
            mPriceCalculationHelper = new PriceCalculationHelper(
                    Delivery.isSelf(),
                    Delivery.IsSelfSub(),
                    Delivery.SubtractFee,
                    Delivery.IsFreeShipping(),
                    Delivery.DeliveryFee,
                    Delivery.IsDeliverySub(),
                    new BigDecimal(0),
                    Delivery.SubtractFee,
                    IsUseVouchers,
                    VouchersMoney,
                    list);
        }

        return mPriceCalculationHelper;
    }

    /**
     * Counts list entries, not the sum of any per-product quantities.
     */
    public int getProductListQuantity() {
        return ProductList.size();
    }

    /**
     * Builds the helper on first use, so this has the same preconditions as getHelper.
     */
    public BigDecimal getProductPriceSum() {
        return getHelper().getProductPriceSum();
    }

    /**
     * True only for status 2; other statuses, such as 1 or 3, return false.
     */
    public boolean isInStatusUnfinished() {
        return OrdersStatus == ORDER_STATUS_CANCEL_THE_ORDER_2;
    }

    /**
     * Statuses 5 and 8 both count as closed.
     */
    public boolean isInStatusClosed() {
        return OrdersStatus == ORDER_STATUS_CLOSE_THE_ORDER_5 || OrdersStatus == ORDER_STATUS_CLOSE_THE_ORDER_8;
    }

    public void setOrdersStatus(int ordersStatus) {
        OrdersStatus = ordersStatus;
    }

    /**
     * Builds a new timeline list from the current OrdersStatus on each call.
     */
    public ArrayList<OrderStatusNode> getDrawbackProgress(){
        return OrderStatusNode.getOrderStatusFlowByStatus(OrdersStatus);
    }

    /**
     * Adds DaysEstimate whole days to the parsed SendTime and formats with slashes and no seconds,
     * a different pattern from getCreateTime. With DaysEstimate 3, a SendTime at 10:00 gives a
     * time three days later, still at 10:00.
     */
    public String getArriveTimeString() {
        return new DateTime(SendTime).plusDays(DaysEstimate).toString("yyyy/MM/dd HH:mm");
    }

    public String getDeliveryName() {
        return Delivery.DeliveryName;
    }

    /**
     * Fills a resource format with the days, hours, minutes and seconds left until the deadline.
     * Days go through a standard duration because a Joda Period splits spans into weeks and days:
     * for 2 weeks, 1 day and 3 hours, getDays() is 1, while toStandardDays() gives 15 and
     * getHours() still gives 3. Once the deadline is a month or more in the past, the period holds
     * a months field and toStandardDuration throws UnsupportedOperationException;
     * isOverAutoConfirmReceiptTime can report beforehand whether the deadline has passed.
     */
    public String getAutoConfirmReceiptSurplusTime(Context context) {
        Period surplusPeriod = getAutoConfirmReceiptPeriod();
        return String.format(context.getString(R.string.auto_confirm_receive_surplus_time_format_str),
                surplusPeriod.toStandardDuration().toStandardDays().getDays(),
                surplusPeriod.getHours(),
                surplusPeriod.getMinutes(),
                surplusPeriod.getSeconds()
        );
    }

    /**
     * Runs from the device clock via DateTime.now() to the deadline, so the result changes between
     * calls and turns negative once the deadline is in the past.
     */
    public Period getAutoConfirmReceiptPeriod() {
        DateTime dateTimeFurther15days = getAutoConfirmReceiptTime();
        DateTime dateTimeNow = DateTime.now();
        return new Period(dateTimeNow, dateTimeFurther15days);
    }

    /**
     * The confirmation deadline is fixed at 15 days after SendTime, regardless of DaysEstimate.
     */
    public DateTime getAutoConfirmReceiptTime() {
        return new DateTime(SendTime).plusDays(15);
    }

    /**
     * Worked out from PayWay, not from Shop's CanCOD flag; true only when PayWay is 4.
     */
    public boolean isCanCOD() {
        return PayWay == PAY_TYPE_COD_4;
    }

    /**
     * True only for PayWay 1, 2 or 3; code 7 and the codes from 8 upward return false here.
     */
    public boolean isCanOnlinePay() {
        return PayWay == PAY_TYPE_WECHAT_2 || PayWay == PAY_TYPE_BALANCE_1 ||PayWay == PAY_TYPE_ALI_PAY_3;
    }

    /**
     * Uses a strict comparison, so at the exact deadline instant this still returns false.
     */
    public boolean isOverAutoConfirmReceiptTime() {
        DateTime now = DateTime.now();
        DateTime canConfirmTime = getAutoConfirmReceiptTime();
        return now.isAfter(canConfirmTime);
    }

    public int getUserOrderStatus() {
        return UserOrderStatus.getUserOrderStatus(OrdersStatus);
    }

    public OrderBean() {
    }

    /**
     * Expects the id|code form made by generateQrcodeString and returns the text before the first
     * bar. An input with no bar returns the whole string, and a null input throws inside the try,
     * which yields null.
     */
    public static String getOrderIdFromQrcodeString(String qrcode) {
        try {
            return qrcode.split("\\|")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * For "123|A9" this returns "A9". String.split drops trailing empty parts, so "123|" leaves a
     * single element and the index-1 access throws; the catch then yields null, as it also does
     * for input with no bar or for null input.
     */
    public static String getDeliveryCodeFromQrcodeString(String qrcode) {
        try {
            return qrcode.split("\\|")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Joins OrdersId and DeliveryCode with a bar, so OrdersId 123 and DeliveryCode A9 give
     * "123|A9", which the two parsing methods above split apart again. Delivery must be non-null,
     * and a null DeliveryCode is formatted as the text "null".
     */
    public String generateQrcodeString() {
        return String.format("%1$s|%2$s", OrdersId, Delivery.DeliveryCode);
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor reads in exactly this
     * sequence, so adding, removing or moving a field means changing both places together.
     * Booleans are written as single bytes, and BigDecimal, Shop and Delivery go through Java
     * serialization; mPriceCalculationHelper is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.OrdersId);
        dest.writeString(this.OrdersNo);
        dest.writeString(this.CreateTime);
        dest.writeString(this.CurrentTime);
        dest.writeInt(this.OrdersStatus);
        dest.writeSerializable(this.Shop);
        dest.writeSerializable(this.Delivery);
        dest.writeSerializable(this.ActualPayment);
        dest.writeString(this.BuyerUserName);
        dest.writeString(this.BuyerAddr);
        dest.writeString(this.BuyerTel);
        dest.writeString(this.MessageRemark);
        dest.writeString(this.FullName);
        dest.writeString(this.IDNumber);
        dest.writeByte(this.IsRemindSeller ? (byte) 1 : (byte) 0);
        dest.writeInt(this.DaysEstimate);
        dest.writeString(this.SendTime);
        dest.writeInt(this.PayWay);
        dest.writeByte(this.IsUseVouchers ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.VouchersMoney);
        dest.writeList(this.ProductList);
        dest.writeString(this.OrderStatusName);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.ShopName);
        dest.writeLong(this.ShopId);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any mismatch would shift every
     * value that follows. The casts on readSerializable results rely on the writer having stored
     * exactly those types.
     */
    protected OrderBean(Parcel in) {
        this.OrdersId = in.readLong();
        this.OrdersNo = in.readString();
        this.CreateTime = in.readString();
        this.CurrentTime = in.readString();
        this.OrdersStatus = in.readInt();
        this.Shop = (OrderShop) in.readSerializable();
        this.Delivery = (OrderDelivery) in.readSerializable();
        this.ActualPayment = (BigDecimal) in.readSerializable();
        this.BuyerUserName = in.readString();
        this.BuyerAddr = in.readString();
        this.BuyerTel = in.readString();
        this.MessageRemark = in.readString();
        this.FullName = in.readString();
        this.IDNumber = in.readString();
        this.IsRemindSeller = in.readByte() != 0;
        this.DaysEstimate = in.readInt();
        this.SendTime = in.readString();
        this.PayWay = in.readInt();
        this.IsUseVouchers = in.readByte() != 0;
        this.VouchersMoney = (BigDecimal) in.readSerializable();
        // A fresh list is created before readList fills it, and OrderProduct's class loader is
        // used to rebuild the elements.
        this.ProductList = new ArrayList<OrderProduct>();
        in.readList(this.ProductList, OrderProduct.class.getClassLoader());
        this.OrderStatusName = in.readString();
        this.CurrentServerTime = in.readString();
        this.ShopName = in.readString();
        this.ShopId = in.readLong();
    }

    /**
     * Parcelable requires a public static field with exactly this name; it rebuilds orders through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
