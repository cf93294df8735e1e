/*
 * Shows one filtered page of the signed-in user's orders and flattens each order or trade into a
 * run of row objects for a RecyclerView. onViewCreated runs dataAction first, which builds a
 * MultiPageHelper and a fresh adapter and requests page one, and then uiAction, which finds the
 * views, attaches the adapter and wires refresh and scroll listeners. Each server response goes
 * through handleServerResult. There Gson parses it as orders or as trades, depending on
 * mOrderListType, and hands the list to afterReceiveDataSucc, so the UiCallBack fills the adapter.
 * Trade tail rows run a 15-minute payment countdown from trade creation, and when it ends a dialog
 * sends the user back to the parent's "all" page. Reloads come from a swipe, a local broadcast
 * keyed to the list type, endless scrolling, or onResume while the static mIfRefresh flag is set.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.PaymentFactory;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.order.bean.ClientOrderBean;
import com.welbelia.ecommerce.function.e_commerce.order.bean.ClientTradeBean;
import com.welbelia.ecommerce.function.e_commerce.order.bean.OrderListItem;
import com.welbelia.ecommerce.function.e_commerce.order.bean.OrderProduct4Client;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderActionBtnCv;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderIdEntryCv;
import com.welbelia.ecommerce.function.e_commerce.order.cv.OrderItemCcv;
import com.welbelia.ecommerce.function.e_commerce.order.cv.TradeItemCcv;
import com.welbelia.ecommerce.function.e_commerce.pay.Pay;
import com.welbelia.ecommerce.function.e_commerce.pay.PayListener;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.util.SimpleProductItemCcv;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.MultiPageHelper;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.pay.bean.OrderItemBean;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.zalbevik.recyclerviewutils.BaseLoadMoreRecyclerAdapter;
import com.github.zalbevik.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.changeskin.SkinManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * This fragment is a page in OrderCenterFragment
 */
public class OrderListFragmentV2 extends ECommerceBaseFragment implements View.OnClickListener {
    /**
     * Builder.getPageTag appends the order type to this tag, so each list type gets a distinct
     * tag; type 3, for example, gives the simple class name followed by "3".
     */
    public final static String PAGE_TAG = OrderListFragmentV2.class.getSimpleName();

    /**
     * 查询所有的订单
     * 包括：全部
     */
    public final static int ORDER_TYPE_ALL = 0;

    /**
     * Types 0 to 5, this one included, share the QueryOrdersV2 request and the order parser. Only
     * ORDER_TYPE_FOR_UNFINISHED, or any other value, falls to the default branches that query and
     * parse wait-pay trades.
     */
    public final static int ORDER_TYPE_SELF_TAKE = 1;
    /**
     * 查询所有的待发货的订单
     * 包括：待发货
     */
    public final static int ORDER_TYPE_FOR_SHIPMENT = 2;

    /**
     * 查询所有的待收货的订单
     * 包括：待收货
     */
    public final static int ORDER_TYPE_FOR_RECEIPT = 3;

    /**
     * 查询所有的待评价的订单
     * 包括：待评价
     */
    public final static int ORDER_TYPE_FOR_EVALUATION = 4;

    /**
     * 查询所有的待退货的订单
     * 包括：已申请质保(待退货),退货处理中,退货完成
     */
    public final static int ORDER_TYPE_FOR_DRAWBACK = 5;

    /**
     * 查询所有的未完成的订单
     * 包括：待付款,待发货,待收货
     */
    public final static int ORDER_TYPE_FOR_UNFINISHED = 6;

    /**
     * 刷新intent Action的前缀
     */
    public final static String ACTION_REFRESH = "SWITCH_2_ALL_PAGE";
    /**
     * ORDER订单类型
     */
    public static final String EXTRA_NAME_ORDER_ITEM_TYPE = "EXTRA_NAME_ORDER_ITEM_TYPE";
    /**
     * order_type
     */
    private static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
    /**
     * page_position
     */
    private static final String EXTRA_PAGE_POSITION = "EXTRA_PAGE_POSITION";

    /**
     * Read from the arguments in onAttach. It picks the request, the parser and the broadcast
     * action this page listens for, and whether the adapter runs in "all list" mode.
     */
    int mOrderListType;
    /**
     * Pager position of this page, read from the arguments in onAttach alongside the order type.
     */
    int mPagePosition;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    OnFragmentCallBack mCallBack;

    /**
     * Rebuilt by initMultiPageHelper on every dataAction, so a retry, a confirmed receipt or a
     * deleted order replaces it. reqDatas and reloadData reuse the current instance.
     */
    private MultiPageHelper<OrderListItem> mMultiPageHelper;
    /**
     * Created in initBzsDatas on every dataAction. If the user is not logged in, the exception is
     * printed and the field keeps whatever it held before. A new adapter is shown only when
     * updateRecyclerView attaches it.
     */
    private OrderItemAdapter mAdapter;
    /**
     * Created in setOnInteractListener. updateRv4LoadFirst resets it through restoreStatus and
     * initFirstPage each time a first page arrives, so paging restarts from the new data.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * 用来刷新全部订单页面的变量
     */
    public static boolean mIfRefresh = false;
    /**
     * 为了切换回全部页面，增加一个变量
     */
    public static boolean isBackToAll = false;
    /**
     * 待付款超时的计时器
     */
    private static TextCountDownTimer mCountDownTimer;
    /**
     * 本页面启动的所有计时器
     */
    private final ArrayList<TextCountDownTimer> mCountDownTimers = new ArrayList<>();

    /**
     * Called before the adapter is cleared for a new first page and again in onDetach. Timers tied
     * to rows that are being discarded stop ticking and can no longer reach onFinish and its
     * time-out dialog.
     */
    private void cancelCountDownTimers() {
        for (TextCountDownTimer timer : mCountDownTimers) {
            timer.cancel();
        }
        mCountDownTimers.clear();
    }

    public interface OnFragmentCallBack {
        public void switchViewPagerInCenterByPosition(int position);

        public void onFragmentHeightChange(int position, int height);
    }

    /**
     * Needs arguments holding both keys, as Builder.create supplies. Bundle.getInt returns 0 for a
     * missing key, which would select ORDER_TYPE_ALL and pager position 0.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final Bundle bundle = getArguments();
        mOrderListType = bundle.getInt(EXTRA_ORDER_TYPE);
        mPagePosition = bundle.getInt(EXTRA_PAGE_POSITION);
    }

    /**
     * Holds the views of a trade's closing row: the total price, the pay button, the minute and
     * second text of the countdown and the layout around the countdown, which startCount makes
     * visible.
     */
    static class TradeListTailBeanViewHolder extends RecyclerView.ViewHolder {
        private TextView mRealPaymentPriceTv;
        private TextView mPayTv;
        private TextView mCountDownMiniteTv;
        private TextView mCountDownSecondTv;
        private LinearLayout mLinearLayout;

        public TradeListTailBeanViewHolder(View itemView) {
            super(itemView);
            mPayTv = (TextView) itemView.findViewById(R.id.pay_tv_trade_item);
            mRealPaymentPriceTv = (TextView) itemView.findViewById(R.id.PriceSum_rv_trade_item);
            mCountDownMiniteTv = (TextView) itemView.findViewById(R.id.count_down_miniter_tv);
            mCountDownSecondTv = (TextView) itemView.findViewById(R.id.count_down_second_tv);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.count_down_time_layout);
        }
    }

    /**
     * Closing row of a trade block, appended after all of the trade's orders. It carries the trade
     * so the row can show the real payment price and time its payment window.
     */
    private static class TradeListTailBean implements OrderListItem {
        private final TradeBean mTradeBean;

        public TradeListTailBean(TradeBean tradeBean) {
            mTradeBean = tradeBean;
        }
    }

    /**
     * Opening row of a trade block; it shows the trade number.
     */
    static class TradeListHeadBeanViewHolder extends RecyclerView.ViewHolder {
        public TextView mTradingNumCodeTv;

        public TradeListHeadBeanViewHolder(View itemView) {
            super(itemView);
            mTradingNumCodeTv = (TextView) itemView.findViewById(R.id.TradingNumCode_tv_trade_item);
        }
    }

    /**
     * First row appended for a trade. Its click opens the trade detail, because its trade is
     * non-null.
     */
    private static class TradeListHeadBean implements OrderListItem {

        private final TradeBean mTradeBean;

        public TradeListHeadBean(TradeBean tradeBean) {
            mTradeBean = tradeBean;
        }
    }

    /**
     * The inflated root view is cast directly to OrderActionBtnCv, so the act-button layout's root
     * must be that view.
     */
    static class OrderListActBtnBeanViewHolder extends RecyclerView.ViewHolder {
        public OrderActionBtnCv mOrderActionBtnCv;

        public OrderListActBtnBeanViewHolder(View itemView) {
            super(itemView);
            mOrderActionBtnCv = (OrderActionBtnCv) itemView;
        }
    }

    /**
     * Action-button row. appendOrderBean adds it only for a standalone order (isAppendExtra true),
     * never for an order inside a trade.
     */
    private static class OrderListActBtnBean implements OrderListItem {
        private final TradeBean mTradeBean;
        private final OrderBean mOrderBean;

        public OrderListActBtnBean(TradeBean tradeBean, OrderBean orderBean) {
            mTradeBean = tradeBean;
            mOrderBean = orderBean;
        }
    }

    /**
     * Holds the payment-method text and the actual-payment text of an order's pay-info row.
     */
    static class OrderListPayinfoBeanViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPayWayTv;
        private final TextView mRealPaymentPriceTv1;

        public OrderListPayinfoBeanViewHolder(View view) {
            super(view);
            mRealPaymentPriceTv1 = (TextView) view.findViewById(R.id.RealPaymentPrice1_rv_order_item);
            mPayWayTv = (TextView) view.findViewById(R.id.PayWay_tv_order_item);
        }
    }

    /**
     * Pay-info row. Like the action-button row, it appears only under standalone orders.
     */
    private static class OrderListPayinfoBean implements OrderListItem {
        private final TradeBean mTradeBean;
        private final OrderBean mOrderBean;

        public OrderListPayinfoBean(TradeBean tradeBean, OrderBean orderBean) {
            mTradeBean = tradeBean;
            mOrderBean = orderBean;
        }
    }

    /**
     * Row with no bound content; only its click listener is set on bind.
     */
    static class OrderListMoreBeanViewHolder extends RecyclerView.ViewHolder {

        public OrderListMoreBeanViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appended once under an order that has more than two products, standing for the products not
     * drawn.
     */
    private static class OrderListMoreBean implements OrderListItem {
        private final TradeBean mTradeBean;
        private final OrderBean mOrderBean;

        public OrderListMoreBean(TradeBean tradeBean, OrderBean orderBean) {
            mTradeBean = tradeBean;
            mOrderBean = orderBean;
        }
    }

    /**
     * The inflated root view is cast directly to SimpleProductItemCcv, so the product layout's
     * root must be that view.
     */
    static class OrderListProductBeanViewHolder extends RecyclerView.ViewHolder {
        public SimpleProductItemCcv mSimpleProductItemCcv;

        public OrderListProductBeanViewHolder(View itemView) {
            super(itemView);
            mSimpleProductItemCcv = (SimpleProductItemCcv) itemView;
        }
    }

    /**
     * One row per drawn product. Each order contributes at most two of these.
     */
    private static class OrderListProductBean implements OrderListItem {
        private final TradeBean mTradeBean;
        private final OrderBean mOrderBean;
        private final OrderProduct mOrderProduct;

        public OrderListProductBean(TradeBean tradeBean, OrderBean orderBean, OrderProduct orderProduct) {
            mTradeBean = tradeBean;
            mOrderBean = orderBean;
            mOrderProduct = orderProduct;
        }
    }

    /**
     * Holds the shop-name text of an order's merchant row.
     */
    static class OrderListMerchantBeanViewHolder extends RecyclerView.ViewHolder {
        public TextView mShopNameTv;

        public OrderListMerchantBeanViewHolder(View itemView) {
            super(itemView);
            mShopNameTv = (TextView) itemView.findViewById(R.id.ShopName_tv_order_shop_productlist_cv);
        }
    }

    /**
     * Merchant row, appended right after each order's head row.
     */
    private static class OrderListMerchantBean implements OrderListItem {
        private final TradeBean mTradeBean;
        public OrderBean mOrderBean;

        public OrderListMerchantBean(TradeBean mTradeBean, OrderBean mOrderBean) {
            this.mTradeBean = mTradeBean;
            this.mOrderBean = mOrderBean;
        }
    }

    /**
     * Holds the order-id entry view and a divider shown only for orders outside a trade.
     */
    static class OrderListHeadBeanViewHolder extends RecyclerView.ViewHolder {
        public OrderIdEntryCv mOrderIdEntryCv;
        /**
         * 订单不属于交易时显示divider
         */
        private final View mDivider;

        public OrderListHeadBeanViewHolder(View itemView) {
            super(itemView);
            mOrderIdEntryCv = (OrderIdEntryCv) itemView.findViewById(R.id.OrderIdEntryCv_order_item);
            mDivider = itemView.findViewById(R.id.divider_order_list_head);
        }
    }

    /**
     * First row of every order. mTradeBean is null for a standalone order, which shows the divider
     * and sends clicks to order selection instead of the trade.
     */
    private static class OrderListHeadBean implements OrderListItem {
        private final TradeBean mTradeBean;
        private final OrderBean mOrderBean;

        public OrderListHeadBean(TradeBean tradeBean, OrderBean orderlistBean) {
            mTradeBean = tradeBean;
            mOrderBean = orderlistBean;
        }
    }

    /**
     * Holds the flattened rows; each parsed order or trade expands into several row objects of the
     * classes above. The view-type constants tie getItemViewType2, onCreateItemViewHolder and
     * onBindItemViewHolder together, so a new row kind needs a constant, a class check, a layout
     * case and a bind case. The fragment is held weakly and passed to each countdown, so a
     * finished timer reaches the fragment only while it still exists.
     */
    public static class OrderItemAdapter extends BaseLoadMoreRecyclerAdapter<OrderListItem, RecyclerView.ViewHolder> {
        /**
         * Values only need to be distinct from each other. A new row kind needs its own value in
         * all three switches.
         */
        private static final int TYPE_ORDER_LIST_HEAD_BEAN = 3;
        private static final int TYPE_ORDER_LIST_MERCHANT_BEAN = 7;
        private static final int TYPE_ORDER_LIST_PRODUCT_BEAN = 2;
        private static final int TYPE_ORDER_LIST_MORE_BEAN = 9;
        private static final int TYPE_ORDER_LIST_PAYINFO_BEAN = 4;
        private static final int TYPE_TRADE_LIST_HEAD_BEAN = 5;
        private static final int TYPE_TRADE_LIST_TAIL_BEAN = 6;
        private static final int TYPE_ORDER_LIST_ACTBTN_BEAN = 8;

        private LayoutInflater mLayoutInflater;
        private TradeItemCcv.Listener mTradeListener;
        private OrderItemCcv.onItemSelectListener mOnItemSelectListener;
        private Context mContext;
        private WeakReference<OrderListFragmentV2> mOrderListFragmentV2;
        private OrderActionBtnCv.OnBtnListener mOrderItemOnBtnListener;
        private User mUser;
        private boolean mIsInAllList;

        /**
         * mIsInAllList is true only for ORDER_TYPE_ALL and is passed to OrderIdEntryCv.initView
         * for every order head row.
         */
        public OrderItemAdapter(Context context, OrderListFragmentV2 orderListFragmentV2, User user, int orderListType) {
            mContext = context;
            mOrderListFragmentV2 = new WeakReference<>(orderListFragmentV2);
            mUser = user;
            mIsInAllList = orderListType == ORDER_TYPE_ALL;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setOnItemSelectListener(OrderItemCcv.onItemSelectListener onItemSelectListener) {
            mOnItemSelectListener = onItemSelectListener;
        }

        public void setTradeListener(TradeItemCcv.Listener tradeListener) {
            mTradeListener = tradeListener;
        }

        /**
         * The row classes are unrelated, so the order of these checks does not change the result.
         * Anything unrecognised is reported as the product type.
         */
        @Override
        public int getItemViewType2(int position) {
            final OrderListItem item = getItem(position);
            if (item instanceof OrderListHeadBean)
                return TYPE_ORDER_LIST_HEAD_BEAN;

            if (item instanceof OrderListMerchantBean)
                return TYPE_ORDER_LIST_MERCHANT_BEAN;

            if (item instanceof OrderListProductBean)
                return TYPE_ORDER_LIST_PRODUCT_BEAN;

            if (item instanceof OrderListMoreBean)
                return TYPE_ORDER_LIST_MORE_BEAN;

            if (item instanceof OrderListPayinfoBean)
                return TYPE_ORDER_LIST_PAYINFO_BEAN;

            if (item instanceof OrderListActBtnBean)
                return TYPE_ORDER_LIST_ACTBTN_BEAN;

            if (item instanceof TradeListHeadBean)
                return TYPE_TRADE_LIST_HEAD_BEAN;

            if (item instanceof TradeListTailBean)
                return TYPE_TRADE_LIST_TAIL_BEAN;

            return TYPE_ORDER_LIST_PRODUCT_BEAN;
        }

        /**
         * An unknown view type inflates the trade tail layout and its holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case TYPE_TRADE_LIST_HEAD_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_trade_list_head, parent, false);
                    return new TradeListHeadBeanViewHolder(view);

                case TYPE_TRADE_LIST_TAIL_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_trade_list_tail, parent, false);
                    return new TradeListTailBeanViewHolder(view);

                case TYPE_ORDER_LIST_HEAD_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_order_list_head, parent, false);
                    return new OrderListHeadBeanViewHolder(view);

                case TYPE_ORDER_LIST_PAYINFO_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_order_list_payinfo, parent, false);
                    return new OrderListPayinfoBeanViewHolder(view);

                case TYPE_ORDER_LIST_MORE_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_order_list_more, parent, false);
                    return new OrderListMoreBeanViewHolder(view);

                case TYPE_ORDER_LIST_PRODUCT_BEAN:
                    view = mLayoutInflater.inflate(R.layout.item_ec_simple_good, parent, false);
                    return new OrderListProductBeanViewHolder(view);

                case TYPE_ORDER_LIST_MERCHANT_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_order_list_merchant, parent, false);
                    return new OrderListMerchantBeanViewHolder(view);

                case TYPE_ORDER_LIST_ACTBTN_BEAN:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_trade_list_act_btn, parent, false);
                    return new OrderListActBtnBeanViewHolder(view);
                default:
                    view = mLayoutInflater.inflate(R.layout.cv_ec_trade_list_tail, parent, false);
                    return new TradeListTailBeanViewHolder(view);
            }
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The skin is applied on every bind, so recycled views are restyled as well as new
            // ones.
            final OrderListItem item = getItem(position);
            SkinManager.getInstance().applySkin(holder.itemView);
            final int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case TYPE_TRADE_LIST_HEAD_BEAN:
                    TradeListHeadBeanViewHolder tradeListHeadBeanViewHolder = (TradeListHeadBeanViewHolder) holder;
                    final TradeListHeadBean tradeListHeadBean = (TradeListHeadBean) item;
                    tradeListHeadBeanViewHolder.mTradingNumCodeTv.setText(tradeListHeadBean.mTradeBean.getTradeNo());
                    setListener(tradeListHeadBeanViewHolder.itemView, tradeListHeadBean.mTradeBean, null);

                    break;

                case TYPE_TRADE_LIST_TAIL_BEAN:
                    TradeListTailBeanViewHolder tradeListTailBeanViewHolder = (TradeListTailBeanViewHolder) holder;

                    // Tail rows are kept out of recycling because their countdown TextViews are
                    // captured by a running timer. A reused holder would let one trade's timer
                    // write into another trade's row.
                    tradeListTailBeanViewHolder.setIsRecyclable(false);
                    final TradeListTailBean tradeListTailBean = (TradeListTailBean) item;
                    final String realPaymentPrice2show = PriceUtils.getPriceString2show(tradeListTailBean.mTradeBean.getRealPaymentPrice());
                    tradeListTailBeanViewHolder.mRealPaymentPriceTv.setText(realPaymentPrice2show);
                    // Each bind starts a new countdown that writes into this holder's views. The
                    // timer is recorded in the fragment's list through the weak reference, so a
                    // reload or onDetach cancels it.
                    startCount(tradeListTailBean.mTradeBean.getTradeCreateTimeString(), tradeListTailBeanViewHolder.mCountDownMiniteTv,
                            tradeListTailBeanViewHolder.mCountDownSecondTv, tradeListTailBean, tradeListTailBeanViewHolder.mLinearLayout,
                            mOrderListFragmentV2);
                    // The pay button goes to the listener's onPayTradeClick with this row's trade,
                    // while a tap elsewhere on the row opens the trade detail through setListener.
                    tradeListTailBeanViewHolder.mPayTv.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            if (mTradeListener != null) {
                                mTradeListener.onPayTradeClick(tradeListTailBean.mTradeBean);
                            }
                        }
                    });
                    setListener(tradeListTailBeanViewHolder.itemView, tradeListTailBean.mTradeBean, null);

                    break;

                case TYPE_ORDER_LIST_HEAD_BEAN:
                    OrderListHeadBeanViewHolder orderListHeadBeanViewHolder = (OrderListHeadBeanViewHolder) holder;
                    OrderListHeadBean orderListHeadBean = (OrderListHeadBean) item;
                    OrderBean mOrderBean = orderListHeadBean.mOrderBean;
                    orderListHeadBeanViewHolder.mOrderIdEntryCv.initView(mOrderBean, mIsInAllList, false);
                    // The divider shows only when the order stands alone; orders inside a trade
                    // sit between the trade's head and tail rows instead.
                    SysRes.setVisibleOrGone(orderListHeadBeanViewHolder.mDivider, orderListHeadBean.mTradeBean == null);
                    setListener(orderListHeadBeanViewHolder.itemView, orderListHeadBean.mTradeBean, orderListHeadBean.mOrderBean);

                    break;

                case TYPE_ORDER_LIST_PRODUCT_BEAN:
                    OrderListProductBeanViewHolder orderListProductBeanViewHolder = (OrderListProductBeanViewHolder) holder;
                    OrderListProductBean orderListProductBean = (OrderListProductBean) item;
                    // Each bind wraps the product in an OrderProduct4Client for the view. The
                    // product listener does nothing, so navigation comes only from the row-level
                    // click set below.
                    orderListProductBeanViewHolder.mSimpleProductItemCcv.initView(new OrderProduct4Client(orderListProductBean.mOrderProduct));
                    orderListProductBeanViewHolder.mSimpleProductItemCcv.setListener(new SimpleProductItemCcv.Listener() {
                        @Override
                        public void onSimProductClick(SimpleProductItemCcv.SimpleProduct simpleProduct) {
                        }
                    });
                    setListener(orderListProductBeanViewHolder.itemView, orderListProductBean.mTradeBean, orderListProductBean.mOrderBean);

                    break;

                case TYPE_ORDER_LIST_MORE_BEAN:
                    OrderListMoreBeanViewHolder orderListMoreBeanViewHolder = (OrderListMoreBeanViewHolder) holder;
                    OrderListMoreBean orderListMoreBean = (OrderListMoreBean) item;
                    setListener(orderListMoreBeanViewHolder.itemView, orderListMoreBean.mTradeBean, orderListMoreBean.mOrderBean);

                    break;

                case TYPE_ORDER_LIST_MERCHANT_BEAN:
                    OrderListMerchantBeanViewHolder orderListMerchantBeanViewHolder = (OrderListMerchantBeanViewHolder) holder;
                    OrderListMerchantBean orderListMerchantBean = (OrderListMerchantBean) item;
                    // Reads the shop name through the order's shop object.
                    orderListMerchantBeanViewHolder.mShopNameTv.setText(orderListMerchantBean.mOrderBean.getShop().getShopName());
                    setListener(orderListMerchantBeanViewHolder.itemView, orderListMerchantBean.mTradeBean, orderListMerchantBean.mOrderBean);

                    break;

                case TYPE_ORDER_LIST_PAYINFO_BEAN:
                    OrderListPayinfoBeanViewHolder orderListPayinfoBeanViewHolder = (OrderListPayinfoBeanViewHolder) holder;
                    OrderListPayinfoBean orderListPayinfoBean = (OrderListPayinfoBean) item;
                    final OrderBean orderBean = orderListPayinfoBean.mOrderBean;
                    // Converts the order's integer pay way to display text through the
                    // configuration utility.
                    final String payWayStringByInt = ECommerceConfigUtils.getPayWayStringByInt(mContext, orderBean.getPayWay());
                    orderListPayinfoBeanViewHolder.mPayWayTv.setText(payWayStringByInt);
                    final String priceUnitPositive = mContext.getResources().getString(R.string.price_unit_positive);
                    // The price unit is set on PriceUtils, not on an instance, before formatting.
                    // It therefore also applies to later getPriceString2show calls, such as the
                    // tail rows' totals.
                    PriceUtils.setmPriceUnit(priceUnitPositive);
                    final String priceString2show = PriceUtils.getPriceString2show(orderBean.getActualPayment());
                    orderListPayinfoBeanViewHolder.mRealPaymentPriceTv1.setText(priceString2show);
                    setListener(orderListPayinfoBeanViewHolder.itemView, orderListPayinfoBean.mTradeBean, orderListPayinfoBean.mOrderBean);

                    break;


                case TYPE_ORDER_LIST_ACTBTN_BEAN:
                    OrderListActBtnBeanViewHolder orderListActBtnBeanViewHolder = (OrderListActBtnBeanViewHolder) holder;
                    OrderListActBtnBean orderListActBtnBean = (OrderListActBtnBean) item;
                    // The button view decides which actions to show from the user and the order.
                    // Its callbacks go to the listener the fragment set through
                    // setOrderItemOnBtnListener.
                    orderListActBtnBeanViewHolder.mOrderActionBtnCv.initView(mUser, orderListActBtnBean.mOrderBean, false);
                    orderListActBtnBeanViewHolder.mOrderActionBtnCv.setOnBtnListener(mOrderItemOnBtnListener);
                    setListener(orderListActBtnBeanViewHolder.itemView, orderListActBtnBean.mTradeBean, orderListActBtnBean.mOrderBean);

                    break;

            }
        }

        /**
         * Routes every row click. Any row with a trade, including order rows inside that trade,
         * opens the trade; only rows without a trade but with an order go to order selection. For
         * example, a standalone order's product row calls onOrderSelect, while a product row
         * inside a trade calls onTradeClick. A listener that is still null makes the click do
         * nothing.
         */
        private void setListener(final View view, final TradeBean tradeBean, final OrderBean orderBean) {
            view.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (tradeBean == null) {
                        if (mOnItemSelectListener != null && orderBean != null) {
                            mOnItemSelectListener.onOrderSelect(orderBean);
                        }
                    } else {
                        if (mTradeListener != null) {
                            mTradeListener.onTradeClick(tradeBean);
                        }
                    }
                }
            });
        }

        public void setOrderItemOnBtnListener(OrderActionBtnCv.OnBtnListener orderActionBtnListener) {
            mOrderItemOnBtnListener = orderActionBtnListener;
        }

        /**
         * Each parsed item is expanded by its type: an order becomes a standalone block with
         * pay-info and action rows, and a trade becomes a trade block. Items of neither type add
         * nothing.
         */
        private void appendOrderListItems(ArrayList<OrderListItem> orderList) {
            for (OrderListItem orderListItem : orderList) {
                if (orderListItem instanceof OrderBean) {
                    appendOrderBean(null, (OrderBean) orderListItem, true);
                }
                if (orderListItem instanceof TradeBean) {
                    appendTradeBean((TradeBean) orderListItem);
                }
            }
        }

        /**
         * A trade block is a head row, then each order's rows without pay-info or buttons, then a
         * tail row. A trade with two orders of three products each gives 1 + 2 × (head, merchant,
         * two products, more) + 1 = 12 rows. A null order list gives just the head and tail.
         */
        private void appendTradeBean(TradeBean tradeBean) {
            append(new TradeListHeadBean(tradeBean));
            ArrayList<OrderBean> ordersList = tradeBean.getOrdersList();
            if (ordersList != null) {
                for (OrderBean mOrderListRVDatasBean : ordersList) {
                    appendOrderBean(tradeBean, mOrderListRVDatasBean, false);
                }
            }
            append(new TradeListTailBean(tradeBean));
        }

        /**
         * At most two product rows are drawn per order. The loop breaks after index 1, and a
         * "more" row follows only when there are over two. A standalone order with one product
         * gives five rows: head, merchant, product, pay-info and buttons. One with five products
         * gives head, merchant, two products, more, pay-info and buttons. A null product list
         * skips both product rows and the "more" row.
         */
        private void appendOrderBean(TradeBean tradeListRVDatasBean, OrderBean orderListRVDatasBean, boolean isAppendExtra) {
            append(new OrderListHeadBean(tradeListRVDatasBean, orderListRVDatasBean));
            append(new OrderListMerchantBean(tradeListRVDatasBean, orderListRVDatasBean));
            final ArrayList<OrderProduct> productList = orderListRVDatasBean.getProductList();
            if (productList != null) {
                // 最多显示两个商品，其余用"更多"表示
                for (int i = 0, productListSize = productList.size(); i < productListSize; i++) {
                    OrderProduct orderProduct = productList.get(i);
                    append(new OrderListProductBean(tradeListRVDatasBean, orderListRVDatasBean, orderProduct));
                    if (i == 1) {
                        break;
                    }
                }

                if (productList.size() > 2) {
                    append(new OrderListMoreBean(tradeListRVDatasBean, orderListRVDatasBean));
                }
            }
            if (isAppendExtra) {
                append(new OrderListPayinfoBean(tradeListRVDatasBean, orderListRVDatasBean));
                append(new OrderListActBtnBean(tradeListRVDatasBean, orderListRVDatasBean));
            }
        }
    }

    public static class Builder extends ECommerceUserFragmentBuilder<ECommerceBaseFragment> {

        private int mOrderType;
        private int mPagePosition;

        /**
         * The order type should be one of the ORDER_TYPE constants; values outside 0 to 5 are
         * served by the wait-pay trade query.
         */
        public Builder(Context context, int orderType, int pagePosition) {
            super(context);
            mOrderType = orderType;
            mPagePosition = pagePosition;
        }

        public Builder setPagePosition(int pagePosition) {
            mPagePosition = pagePosition;
            return this;
        }

        @Override
        public OrderListFragmentV2 create() {
            OrderListFragmentV2 orderListFragment = new OrderListFragmentV2();
            getUser();
            Bundle args = new Bundle();
            args.putInt(OrderListFragmentV2.EXTRA_ORDER_TYPE, mOrderType);
            args.putInt(OrderListFragmentV2.EXTRA_PAGE_POSITION, mPagePosition);
            orderListFragment.setArguments(args);
            return orderListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG + mOrderType;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.emptyTips_tv_ec_order == viewId) {
            showLoadingUI();
            dataAction();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_order_list_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataAction();
        uiAction(view);
    }

    /**
     * Rebuilds both the helper and the adapter, then requests page one. It differs from reqDatas,
     * which reloads through the existing helper.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    public void setCallBack(OnFragmentCallBack callBack) {
        this.mCallBack = callBack;
    }

    private void initArgs() {
        initMultiPageHelper();
        initBzsDatas();
    }

    /**
     * The footer shows the loading text while more pages are expected and an empty "no more" text
     * by default. updateRv4LoadFirst replaces that text when a first page reaches ten items.
     */
    private void initBzsDatas() {
        try {
            final User user = ECommerce.getInstance().getPersonalCenterModule().getUser();
            mAdapter = new OrderItemAdapter(getActivity(), this, user, mOrderListType);
            mAdapter
                    .setFooterLoadingShowStringResource(getActivity().getResources().getString(R.string.loading))
                    .setFooterNoMoreDataShowStringResource("");
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads page one through the current helper, without rebuilding the adapter.
     */
    private void reqDatas() {
        mMultiPageHelper.reloadFirstPage();
    }

    private void initMultiPageHelper() {
        // Supplies the request for the current list type and the response handling. Parsed data
        // does not come back through a return value; it re-enters the helper through
        // afterReceiveDataSucc.
        MultiPageHelper.DataCallBack<OrderListItem> dataCallBack = new MultiPageHelper.DataCallBack<OrderListItem>() {
            @Override
            public ServerOption setServerOption() {
                return ECommerce.getConfiguration().getMerchantServerOption();
            }

            @Override
            public MutiPageRequester setMutiPageRequester() {
                // This switch must stay in step with the one in handleServerResult. Types 0 to 5
                // get the order query and the order parser; any other type gets the wait-pay trade
                // query and the trade parser. If the user is not logged in, the exception is
                // printed and null is returned.
                switch (mOrderListType) {
                    case ORDER_TYPE_SELF_TAKE:
                    case ORDER_TYPE_ALL:
                    case ORDER_TYPE_FOR_SHIPMENT:
                    case ORDER_TYPE_FOR_RECEIPT:
                    case ORDER_TYPE_FOR_EVALUATION:
                    case ORDER_TYPE_FOR_DRAWBACK:
                        try {
                            return EcOrderServerInterface.QueryOrdersV2.newInstance(ECommerce.getInstance().getPersonalCenterModule().getUser(), mOrderListType);
                        } catch (PersonalCenterException.UserNotLoginException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        try {
                            return EcOrderServerInterface.QueryWaitPayOrdersV3.get1stInstance(ECommerce.getInstance().getPersonalCenterModule().getUser());
                        } catch (PersonalCenterException.UserNotLoginException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return null;
            }

            @Override
            public ArrayList<OrderListItem> getDataFromString(String resultStr) {
                handleServerResult(resultStr);
                return null;
            }

            @Override
            public int setTimeOut() {
                // Request time-out of 60 seconds, expressed in milliseconds.
                return 60 * 1000;
            }

            @Override
            public String getDtNowFromItem(OrderListItem item) {
                return null;
            }

        };

        // Maps the helper's paging events to this page: a first page refills the list, an empty
        // result shows the empty state, a further page appends, and the end of data updates the
        // footer.
        MultiPageHelper.UiCallBack<OrderListItem> uiCallBack = new MultiPageHelper.UiCallBack<OrderListItem>() {
            @Override
            public void showRreshUI() {
            }

            @Override
            public void closeRefreshUi() {
                // Stops the swipe spinner whether the refresh came from a swipe, a broadcast or a
                // resume.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadFirst(ArrayList<OrderListItem> mObjsList) {
                updateRv4LoadFirst(mObjsList);
            }

            @Override
            public void onNoDatas() {
                showEmptyUI();
            }

            @Override
            public void onLoadMore(ArrayList<OrderListItem> mObjsList) {
                updateRv4More(mObjsList);
            }

            @Override
            public void onReachEnd() {
                updateRv4ReachEnd();
            }
        };

        // The helper gets both callbacks and does the paging bookkeeping itself.
        mMultiPageHelper = new MultiPageHelper<>(getActivity(), dataCallBack, uiCallBack);
        mMultiPageHelper.showLogInJson();
    }

    /**
     * ServerResultHandler checks the response status. On success it sends the data part to the
     * parser that matches the list type; on failure it shows the empty-state child.
     */
    private void handleServerResult(String resultStr) {
        final ServerResultHandler.Listener listener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String data) {
                switch (mOrderListType) {
                    case ORDER_TYPE_SELF_TAKE:
                    case ORDER_TYPE_ALL:
                    case ORDER_TYPE_FOR_SHIPMENT:
                    case ORDER_TYPE_FOR_RECEIPT:
                    case ORDER_TYPE_FOR_EVALUATION:
                    case ORDER_TYPE_FOR_DRAWBACK:
                        parseOrderDatas(data);
                        break;
                    default:
                        parseTradeDatas(data);
                        break;
                }
            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {
                showEmptyUI();
            }
        };
        new ServerResultHandler(getActivity(), resultStr, listener).start();
    }

    /**
     * Gson reads a JSON array into ClientTradeBean objects. They are copied into an OrderListItem
     * list because the helper is typed on OrderListItem, and a list of a subtype is not accepted
     * in its place.
     */
    private void parseTradeDatas(String resultStr) {
        final Gson gson = new Gson();
        final ArrayList<ClientTradeBean> tradeBeans = gson.
                fromJson(resultStr, new TypeToken<ArrayList<ClientTradeBean>>() {
                }.getType());
        final ArrayList<OrderListItem> listItems = new ArrayList<>();
        for (ClientTradeBean tradeBean : tradeBeans) {
            listItems.add(tradeBean);
        }
        mMultiPageHelper.afterReceiveDataSucc(listItems);
    }

    /**
     * Same as parseTradeDatas but for ClientOrderBean, used by types 0 to 5. The local is named
     * for trades but holds orders.
     */
    private void parseOrderDatas(String resultStr) {
        final Gson gson = new Gson();
        final ArrayList<ClientOrderBean> tradeBeans = gson.
                fromJson(resultStr, new TypeToken<ArrayList<ClientOrderBean>>() {
                }.getType());
        ArrayList<OrderListItem> listItems = new ArrayList<>();
        for (ClientOrderBean tradeBean : tradeBeans) {
            listItems.add(tradeBean);
        }
        mMultiPageHelper.afterReceiveDataSucc(listItems);
    }

    /**
     * Views must be found before initUI, because the listeners and the layout manager are set on
     * those views.
     */
    void uiAction(View rootView) {
        findViews(rootView);
        initUI();
        updateUI();
    }

    void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ec_orderlist_v2);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_ec_orderlist_v2);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ec_orderlist_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // setOnInteractListener casts this manager to LinearLayoutManager, so
        // HsaLinearLayoutManager has to be one, and it must be set before that cast runs.
        HsaLinearLayoutManager linearLayoutManager = new HsaLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setOnInteractListener() {
        // A swipe reloads page one through the existing helper; closeRefreshUi clears the spinner
        // when the helper finishes.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqDatas();
            }
        });
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Scrolling near the end asks the helper for the next page; the helper's onLoadMore or
        // onReachEnd then updates the list.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                mMultiPageHelper.loadNextPage();
            }
        };

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        setAdapterListener();
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        if (mMultiPageHelper != null) {
            mMultiPageHelper.reloadFirstPage();
        }
    }

    /**
     * Called from setOnInteractListener and again from updateRecyclerView before each attach. A
     * freshly built adapter therefore always gets its listeners before it is shown.
     */
    private void setAdapterListener() {
        mAdapter.setTradeListener(new TradeItemCcv.Listener() {
            @Override
            public void onOrderSelect(OrderBean selectedOrder, int clickType) {
            }

            @Override
            public void onProductSelect(OrderBean orderBean, int privilegeType, OrderProduct orderProduct, int clickType) {
            }

            @Override
            public void onTradeClick(TradeBean tradeBean) {
                // Trades in this list come from parseTradeDatas as ClientTradeBean, which is why
                // the cast is made here.
                new TradeDetailFragment.Builder(getActivity(), (ClientTradeBean) tradeBean).displayInActivity(getActivity());
            }

            @Override
            public void onPayTradeClick(TradeBean tradeBean) {
                // privilegeType becomes 1 if any product in any of the trade's orders has the
                // PANIC_BUY privilege; otherwise it stays 0. For example, two orders whose
                // products are all of ordinary type give 0, and one flagged product anywhere gives
                // 1. Null order or product lists are skipped.
                int privilegeType = 0;
                ArrayList<OrderBean> ordersList = tradeBean.getOrdersList();
                for (int i = 0; ordersList != null && i < ordersList.size(); i++) {
                    OrderBean orderBean = ordersList.get(i);
                    ArrayList<OrderProduct> productList = orderBean.getProductList();
                    for (int j = 0; productList != null && j < productList.size(); j++) {
                        OrderProduct orderProductBean = productList.get(j);
                        int privilegeType1 = orderProductBean.getPrivilegeType();
                        if (privilegeType1 == OrderBean.PANIC_BUY) {
                            privilegeType = 1;
                        }
                    }
                }

                final String mPayTradeNo = tradeBean.getTradeNo();
                final BigDecimal realPaymentPrice = tradeBean.getRealPaymentPrice();
                final boolean isTradeCanOnlinePay = tradeBean.isAllCanOnlinePay();
                final boolean isTradeCanCod = tradeBean.isAllCanCOD();
                // If the user is not logged in, the exception is printed and null is passed on to
                // the payment call.
                User user = null;
                try {
                    user = ECommerce.getInstance().getPersonalCenterModule().getUser();
                } catch (PersonalCenterException.UserNotLoginException e) {
                    e.printStackTrace();
                }
                // The local creation time is turned into ISO-8601 form by replacing the space
                // between date and time with "T", then passed to both payment paths as the COD
                // option.
                final String showCodOption = tradeBean.getLocalTradeCreateTime().replace(" ", "T");

                PaymentFactory paymentFactory = ECommerce.getInstance().getPaymentFactory();
                // With no PaymentFactory configured, the trade is paid through Pay.pay with a
                // locally built order. Otherwise the factory's callback handles payment. In both
                // paths success switches the order center to "all" and refreshes the unfinished
                // list, and failure shows a long toast.
                if (paymentFactory == null) {
                    final String payType = getContext().getString(R.string.ec_order_name_go_shop);
                    String orderName = getContext().getString(R.string.ec_order_name_go_shop);
                    ArrayList<OrderItemBean> orderItems = new ArrayList<>();
                    // The whole trade amount becomes one line item of quantity 1. Its name and the
                    // order name come from the same string resource.
                    orderItems.add(new OrderItemBean(payType, realPaymentPrice, 1L));
                    final PayOrderBean payOrderBean = new PayOrderBean(payType, mPayTradeNo, 3, realPaymentPrice, orderName, orderItems);
                    final PayListener payListener = new PayListener() {
                        @Override
                        public void paySuccListener() {
                            OrderCenterFragment.switch2AllIfFragmentExist();
                            OrderCenterFragment.refreshUnfinishedOrderPageList();
                        }

                        @Override
                        public void payFailListener() {
                            Toast.Long(getActivity(), R.string.pay_fail);
                        }
                    };
                    final boolean isHkProject = ECommerce.getConfiguration().isFromHkProject();
                    final boolean isRelease = ECommerce.getConfiguration().isRelease();
                    final User finalUser = user;
                    // The application context is passed on, not the activity.
                    Pay.pay(getContext().getApplicationContext(), finalUser, payOrderBean, payListener, isTradeCanOnlinePay, isTradeCanCod, privilegeType, showCodOption, isHkProject, isRelease, "ToPayOrder");


                } else {
                    paymentFactory.createPaymentCallback()
                            .go2pay(user, mPayTradeNo, 3, realPaymentPrice, privilegeType, new PaymentFactory.PaymentLisener() {
                                @Override
                                public void success() {
                                    OrderCenterFragment.switch2AllIfFragmentExist();
                                    OrderCenterFragment.refreshUnfinishedOrderPageList();
                                }

                                @Override
                                public void fail() {
                                    Toast.Long(getActivity(), R.string.pay_fail);
                                }
                            }, isTradeCanOnlinePay, isTradeCanCod, showCodOption);
                }
            }

            @Override
            public void afterBuyerCancelTraderSucc(TradeBean tradeBean) {
            }

            @Override
            public void onCloseCountDown(TradeItemCcv.TextCountDownTimer countDownTimer) {
            }

            @Override
            public void refreshPage() {

            }
        });

        mAdapter.setOrderItemOnBtnListener(new OrderActionBtnCv.OnBtnListener() {
            @Override
            public void afterReqComfirmReceiptSucc(OrderBean orderBean) {
                dataAction();
            }

            @Override
            public void onDeleteOrderBtnClickForSucc(OrderBean orderBean) {
                dataAction();
            }
        });
        mAdapter.setOnItemSelectListener(new OrderItemCcv.onItemSelectListener() {
            @Override
            public void onOrderSelect(OrderBean orderBean) {
                go2OrderDetailPage(orderBean);
            }

            @Override
            public void onProductSelect(OrderBean orderBean, OrderProduct orderProduct, int clickType) {
            }
        });

    }

    private void updateUI() {
        // The content child is shown immediately only if the adapter already holds data rows;
        // otherwise the first-page callback switches to it later.
        if (mAdapter.getBzsObjsItemCount() > 0) {
            showContentUI();
        }
        updateRecyclerView();
    }

    /**
     * Listeners are set again before each attach, because dataAction may have replaced mAdapter
     * since the last one.
     */
    private void updateRecyclerView() {
        setAdapterListener();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs on each first page. The old timers are cancelled before the rows are cleared, then the
     * parsed items are expanded and the adapter is re-attached. hasMoreDatas compares the number
     * of parsed orders or trades, not rows, with 10. A page of 10 items keeps paging on and sets
     * the "no more data" text for later; a page of 7 turns paging off, and the footer keeps the
     * empty text set in initBzsDatas.
     */
    private void updateRv4LoadFirst(ArrayList<OrderListItem> mObjsList) {
        showContentUI();
        mEndlessRecyclerOnScrollListener.restoreStatus();
        boolean hasMoreDatas = mObjsList.size() >= 10;
        if (hasMoreDatas) {
            mAdapter.setFooterNoMoreDataShowStringResource(
                    getActivity().getResources().getString(R.string.app_no_more_data));
        }
        mAdapter.setHasMoreDataAndFooter(hasMoreDatas, true);
        cancelCountDownTimers();
        mAdapter.clear();
        mAdapter.appendOrderListItems(mObjsList);
        updateRecyclerView();

        //调用的是父类的方法
        mEndlessRecyclerOnScrollListener.initFirstPage(mAdapter.getItemCount());
    }

    private void updateRv4More(ArrayList<OrderListItem> mObjsList) {
        // More data is assumed after every extra page; the end is signalled separately through
        // onReachEnd.
        mAdapter.setHasMoreDataAndFooter(true, true);
        // Read before appending, so the new rows start at this position. The size passed below
        // is the number of rows added.
        int orignalObjCount = mAdapter.getBzsObjsItemCount();
        mAdapter.appendOrderListItems(mObjsList);
        // If 24 data rows existed and the page adds three standalone orders of five rows each,
        // rows are inserted at 24 with a count of 15.
        mAdapter.notifyItemRangeInserted(orignalObjCount, mAdapter.getBzsObjsItemCount() - orignalObjCount);
    }

    private void updateRv4ReachEnd() {
        // The last adapter position is refreshed so the footer shows its no-more state.
        mAdapter.setHasMoreDataAndFooter(false, true);
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
    }

    private void go2OrderDetailPage(OrderBean item) {
        new OrderDetailFragment.Builder(getActivity(), item).displayInActivity(getActivity());
    }

    private void showEmptyUI() {
        // The ViewAnimator's children are expected in the order loading (0), content (1), empty
        // (2), matching these three methods.
        mViewAnimator.setDisplayedChild(2);
    }

    private void showContentUI() {
        mViewAnimator.setDisplayedChild(1);
    }

    private void showLoadingUI() {
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * The action is the prefix plus the type, so type 6 sends "SWITCH_2_ALL_PAGE6". Only a page
     * whose setFilterAction registered the same type receives it, and that page reloads page one.
     */
    public static void sendRefreshActionIntent(Context context, int orderType) {
        Intent intent = new Intent(ACTION_REFRESH + orderType);
        intent.putExtra(EXTRA_NAME_ORDER_ITEM_TYPE, orderType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void setFilterAction(IntentFilter intentFilter) {
        intentFilter.addAction(ACTION_REFRESH + mOrderListType);
    }

    @Override
    protected void setReceiverAction(String action, Intent intent) {
        // The action is compared again with this page's own action, and a match reloads page one
        // through the current helper.
        if ((ACTION_REFRESH + mOrderListType).equals(action)) {
            reqDatas();
        }
    }

    /**
     * Sets the static flag, so every instance reloads on its next resume until a view is
     * destroyed.
     */
    public void setRefreshWhenResume() {
        mIfRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIfRefresh) {
            reqDatas();
        }
        // After switching, the flag is toggled from true back to false, so the switch happens once
        // per request.
        if (isBackToAll) {
            backToAllList();
            isBackToAll = !isBackToAll;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared reload flag, which stops resume-time reloads for all instances.
        mIfRefresh = false;
    }


    /**
     * Cancels the countdown that the static field currently references and every countdown this
     * page started.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        cancelCountDownTimers();
    }

    /**
     * 从下单时间起开始15分钟的付款倒计时
     */
    private static void startCount(String strDtNow, TextView miniteTv, TextView secondTv, OrderListItem orderListItem,
                                   LinearLayout linearLayout, WeakReference<OrderListFragmentV2> orderListFragmentV2WeakReference) {
        // The "yyyy-MM-dd HH:mm:ss" creation time becomes ISO form so the DateTime constructor can
        // parse it. If the trade was created more than 15 minutes ago, the method returns before
        // showing the layout or starting a timer.
        final String replace1 = strDtNow.replace(" ", "T");
        final DateTime afterM15 = DateTime.now().plusMinutes(-15);
        //此时间已超过15分钟，那就不进行计时器的操作了
        if (afterM15.isAfter(new DateTime(replace1))) {
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        // This value is the total duration handed to the timer, not its tick, which is the 1000
        // below. A trade created 4 min 30 s ago gives 900000 − 270000 = 630000 ms remaining.
        long countDownInerval = 15 * 60 * 1000 - (System.currentTimeMillis() - getMillis(replace1));
        // mCountDownTimer is static, so only one countdown is referenced there at a time. Each
        // countdown is also kept by its page so that a reload or onDetach cancels all of them.
        mCountDownTimer = new TextCountDownTimer(countDownInerval, 1000, miniteTv, secondTv,
                orderListItem, linearLayout, orderListFragmentV2WeakReference);
        // The timer is recorded in the list only while the fragment still exists; it is started
        // either way.
        final OrderListFragmentV2 ownerFragment = orderListFragmentV2WeakReference.get();
        if (ownerFragment != null) {
            ownerFragment.mCountDownTimers.add(mCountDownTimer);
        }
        mCountDownTimer.start();
    }

    /**
     * Ticks once per second. It writes zero-padded minutes and seconds into the tail row, and when
     * the window ends it hides the countdown layout and asks the fragment, if still present, to
     * show the time-out dialog.
     */
    private static class TextCountDownTimer extends CountDownTimer {
        TextView miniteTv;
        TextView secondTv;
        int minutes;
        int seconds;
        OrderListItem mOrderListItem;
        LinearLayout mLinearLayout;
        WeakReference<OrderListFragmentV2> mWeakOrderListFragment;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TextCountDownTimer(long millisInFuture, long countDownInterval, TextView miniteTv, TextView secondTv, OrderListItem orderListItem,
                                  LinearLayout linearLayout, WeakReference<OrderListFragmentV2> mWeakOrderListFragment) {
            super(millisInFuture, countDownInterval);
            this.miniteTv = miniteTv;
            this.secondTv = secondTv;
            mLinearLayout = linearLayout;
            mOrderListItem = orderListItem;
            this.mWeakOrderListFragment = mWeakOrderListFragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Joda splits the milliseconds into hours, minutes and seconds fields, and only
            // minutes and seconds are shown, which is enough inside a 15-minute window. For
            // example, 630000 gives "10:" and "30", and 65000 gives "01:" and "05".
            Period period = new Period(millisUntilFinished);
            minutes = period.getMinutes();
            seconds = period.getSeconds();
            if (miniteTv != null && secondTv != null) {
                secondTv.setText(seconds < 10 ? ("0" + seconds) : (seconds + ""));
                miniteTv.setText((minutes < 10 ? "0" : "") + minutes + ":");
            }

        }

        @Override
        public void onFinish() {
            if (mLinearLayout != null) {
                mLinearLayout.setVisibility(View.GONE);
            }
            // The fragment is reached through the weak reference, so no dialog appears once it is
            // gone.
            OrderListFragmentV2 fragmentV2 = mWeakOrderListFragment.get();
            if (fragmentV2 != null) {
                fragmentV2.showTimeOutDialog(mOrderListItem);
            }
        }
    }

    private void showTimeOutDialog(final OrderListItem orderListItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_time_out, null);
        final TextView iKnowTv = (TextView) view.findViewById(R.id.i_know_tv);
        builder.setView(view);
        try {
            final AlertDialog alertDialog = builder.show();
            iKnowTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    alertDialog.dismiss();
                    final TradeListTailBean tradeListTailBean = (TradeListTailBean) orderListItem;
                    backToAllList();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void backToAllList() {
        // Needs this page to be a child of an OrderCenterFragment; the parent is cast without a
        // check. Both the static switch and the instance's switch2All are called.
        final OrderCenterFragment orderCenterFragment = ((OrderCenterFragment) getParentFragment());
        OrderCenterFragment.switch2AllIfFragmentExist();
        orderCenterFragment.switch2All();
    }

    /**
     * 将时间转换为毫秒值
     */
    private static long getMillis(String time) {
        // Parses in the default time zone, like the DateTime constructor in startCount, so the two
        // times can be compared. Any "T" becomes a space, so both the ISO and the space-separated
        // forms are accepted. Text that does not match the pattern makes Joda throw
        // IllegalArgumentException.
        DateTimeFormatter afterFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        final DateTime dateTime = afterFormat.parseDateTime(time.replace("T", " "));
        final long millis = dateTime.getMillis();
        return millis;
    }
}
