/*
 * Binds one order to a composite card in one of three modes: order list, order detail or
 * unfinished trade. Each public initViewFor method stores the user, the order and the mode flags,
 * then calls initView. initView reads the order status, shows or hides child blocks in setVisible,
 * sets up the action buttons and the id entry, and then calls the fill routine for the mode. A tap
 * reaches the listener set by setOnItemSelectListener as onOrderSelect, through the whole card or,
 * in unfinished mode, through the product list. Child references are looked up in onFinishInflate,
 * so that must run before any init call.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceConfigUtils;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.e_commerce.publibs.bean.UserOrderStatus;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.math.BigDecimal;

public class OrderItemCcv extends LinearLayout {
    public static final int SHOW_TYPE_1_ORDER_LIST = 0;
    public static final int SHOW_TYPE_2_ORDER_DETAIL = 1;
    /**
     * Private, so outside callers reach this mode only through initViewForUnfinishedTrade;
     * initView's switch also treats any unknown mode value as this one.
     */
    private static final int SHOW_TYPE_3_UNFINISHED_TRADE = 2;
    /**
     * Only initViewForOrderList sets this; it is passed to OrderIdEntryCv in every mode.
     */
    private boolean mIsInAllList;

    private TextView mPayWayTv;
    private TextView mRealPaymentPriceTv1;
    private User mUser;
    private onItemSelectListener mOnItemSelectListener;
    /**
     * True in list mode and false in detail mode; the unfinished mode takes it from its caller.
     * setVisible uses it to pick blocks, and the action buttons receive its negation.
     */
    private boolean mIsForListOrDetail;
    /**
     * Copied from the order by initView before setVisible and the detail fill routine read it.
     */
    private int mUserOrderStatus;
    private int mShowType;
    private OrderIdEntryCv mOrderIdEntryCv;
    private OrderAttrListCv mOrderAttrListCv;
    private OrderActionBtnCv mOrderActionBtnCv;
    private OrderBean mOrderBean;
    private OrderShopProductListCv mOrderShopProductListCv;
    private OrderListRemarkCv mOrderRemarkCv;
    private OrderDeliveryCv mOrderDeliveryCv;
    /**
     * Only initViewForUnfinishedTrade sets this. When true, the card gets no click listener of its
     * own and the action buttons and the type3 line are hidden.
     */
    private boolean mIs4Unfinished;

    public OrderItemCcv(Context context) {
        super(context);
        initializeViews(context);
    }

    public OrderItemCcv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    /**
     * Inflates with this view as parent, so the layout's children become direct children of this
     * card.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cv_ec_order_item, this);
    }

    /**
     * Child lookups happen here because the inflated children exist only once inflation has
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    private void findView() {
        mRealPaymentPriceTv1 = (TextView) findViewById(R.id.RealPaymentPrice1_rv_order_item);
        mPayWayTv = (TextView) findViewById(R.id.PayWay_tv_order_item);
        mOrderRemarkCv = (OrderListRemarkCv) findViewById(R.id.OrderRemarkCv_order_item);
        mOrderShopProductListCv = (OrderShopProductListCv) findViewById(R.id.OrderShopProductListCv_order_item);
        mOrderIdEntryCv = (OrderIdEntryCv) findViewById(R.id.OrderIdEntryCv_order_item);
        mOrderAttrListCv = (OrderAttrListCv) findViewById(R.id.OrderAttrListCv_order_item);
        mOrderDeliveryCv = (OrderDeliveryCv) findViewById(R.id.OrderDeliveryCv_order_item);
        mOrderActionBtnCv = (OrderActionBtnCv) findViewById(R.id.OrderActionBtnCv_order_item);
    }

    public void initViewForOrderList(User user, OrderBean order,boolean isInAllList) {
        mOrderBean = order;
        mUser = user;
        mIsInAllList = isInAllList;
        mIsForListOrDetail = true;
        initView(SHOW_TYPE_1_ORDER_LIST);
    }

    public void initViewForOrderDetail(User user, OrderBean order) {
        mUser = user;
        mOrderBean = order;
        mIsForListOrDetail = false;
        initView(SHOW_TYPE_2_ORDER_DETAIL);
    }

    /**
     * Passing true gives the list-style blocks (id entry, simple detail block); passing false
     * gives the detail-style blocks and tells OrderIdEntryCv that this is an unfinished detail.
     */
    public void initViewForUnfinishedTrade(User user, OrderBean order,boolean isForListOrDetail) {
        mOrderBean = order;
        mUser = user;
        mIs4Unfinished = true;
        mIsForListOrDetail = isForListOrDetail;
        initView(SHOW_TYPE_3_UNFINISHED_TRADE);
    }

    /**
     * The status and the mode must be stored before setVisible runs, because it reads both to
     * decide what to show.
     */
    private void initView(int showType) {
        mUserOrderStatus = mOrderBean.getUserOrderStatus();
        mShowType = showType;

        setVisible();
        mOrderActionBtnCv.initView(mUser, mOrderBean, !mIsForListOrDetail);
        // True only in unfinished mode when the caller asked for the detail form.
        boolean is4UnfinishedDetail = !mIsForListOrDetail && mIs4Unfinished;
        mOrderIdEntryCv.initView(mOrderBean,mIsInAllList, is4UnfinishedDetail);
        // In unfinished mode the card itself stays unclickable; initUiForUnfinishOrder puts the
        // same select callback on the product list instead.
        if (!mIs4Unfinished) {
            setOnClickListener(new OnDebouncedClickListener(){
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The listener is read when the tap happens, so it can be registered after
                    // init. If none is set, the tap does nothing.
                    if (OrderItemCcv.this.mOnItemSelectListener != null) {
                        OrderItemCcv.this.mOnItemSelectListener.onOrderSelect(OrderItemCcv.this.mOrderBean);
                    }
                }
            });
        }

        switch (mShowType){
            case SHOW_TYPE_1_ORDER_LIST:
                initUiForOrderList();
                break;
            case SHOW_TYPE_2_ORDER_DETAIL:
                initUiForOrderDetail();
                break;
            case SHOW_TYPE_3_UNFINISHED_TRADE:
            // The default case shares this branch, so an unknown mode renders as an unfinished
            // trade.
            default:
                initUiForUnfinishOrder();
                break;
        }
    }

    private void initUiForUnfinishOrder(){
        // 目前是复用OrderListRemarkCv
        mOrderShopProductListCv.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                if (OrderItemCcv.this.mOnItemSelectListener != null) {
                    OrderItemCcv.this.mOnItemSelectListener.onOrderSelect(OrderItemCcv.this.mOrderBean);
                }
            }
        });
        // The detail variant is used here, so every product is listed and the see-more row stays
        // hidden.
        mOrderShopProductListCv.initViewForDetail(mOrderBean);
        mOrderRemarkCv.initView(mOrderBean);
    }

    private void initUiForOrderList() {
        mOrderShopProductListCv.initViewForList(mOrderBean);
        String payWayStr = ECommerceConfigUtils.getPayWayStringByInt(getContext(), mOrderBean.getPayWay());
        mPayWayTv.setText(payWayStr);

        // The unit comes from a resource string and is set on PriceUtils just before the actual
        // payment is formatted.
        PriceUtils.setmPriceUnit(getResources().getString(R.string.price_unit_positive));
        BigDecimal realPayMentPrice = mOrderBean.getActualPayment();
        String amountStr2show = PriceUtils.getPriceString2show(realPayMentPrice);
        mRealPaymentPriceTv1.setText(amountStr2show);

        setListener2BtnBlock();
    }

    private void initUiForOrderDetail() {
        mOrderShopProductListCv.initViewForDetail(mOrderBean);
        mOrderAttrListCv.initView(mOrderBean);
        // Only awaiting receipt fills in delivery info. setVisible shows the delivery view under the
        // same condition: detail mode and awaiting receipt.
        switch (mUserOrderStatus) {
            case UserOrderStatus.USER_ORDER_STATUS_SELF_TAKE:
            case UserOrderStatus.USER_ORDER_STATUS_FOR_SHIPMENT:
                break;
            case UserOrderStatus.USER_ORDER_STATUS_FOR_RECEIPT:
                mOrderDeliveryCv.initView(mOrderBean);
                break;
            default:
                break;

        }
        setListener2BtnBlock();
    }

    private void setVisible() {
        // Example: list mode (list flag true, unfinished false) shows the entry and hides the
        // attribute list and the type2 line. Detail mode (both false) does the reverse.
        boolean entryVisible = mIs4Unfinished || mIsForListOrDetail;
        mOrderIdEntryCv.setVisibility(entryVisible ? View.VISIBLE : View.GONE);

        boolean isInVisibleStatus = (mIs4Unfinished || mIsForListOrDetail);
        mOrderAttrListCv.setVisibility(!isInVisibleStatus ? View.VISIBLE : View.GONE);
        findViewById(R.id.type2_line_ll_order_item).setVisibility(!isInVisibleStatus ? View.VISIBLE : View.GONE);

		View actionBtnBlock = mOrderActionBtnCv;
        if (mIs4Unfinished) {
            actionBtnBlock.setVisibility(View.GONE);
        } else {
            actionBtnBlock.setVisibility(View.VISIBLE);
        }

        // This depends on the list flag alone, so an unfinished trade in detail form hides the
        // block even though its id entry is visible.
        boolean visible = mIsForListOrDetail;
        findViewById(R.id.type1_simple_detail_block_order_item).setVisibility(visible ? View.VISIBLE : View.GONE);

        if (mIs4Unfinished) {
            findViewById(R.id.type3_line_ll_order_item).setVisibility(View.GONE);
        } else { // 普通订单类
            findViewById(R.id.type3_line_ll_order_item).setVisibility(View.VISIBLE);
        }

        // 订单备注栏
        boolean isInOrderInfoList = UserOrderStatus.isInStatusUnfinish(mUserOrderStatus);
        // The remark row depends only on the status, as judged by isInStatusUnfinish, and not on
        // the mode.
        mOrderRemarkCv.setVisibility(isInOrderInfoList ? View.VISIBLE : View.GONE);

        // 物流信息
        boolean isFinished = mShowType == SHOW_TYPE_2_ORDER_DETAIL && mUserOrderStatus == UserOrderStatus.USER_ORDER_STATUS_FOR_RECEIPT;
        // This needs mode 2 exactly. An unfinished trade in detail form whose status is awaiting
        // receipt still hides the delivery view.
        mOrderDeliveryCv.setVisibility(isFinished ? View.VISIBLE : View.GONE);
    }

    public void setOnBtnListener(OrderActionBtnCv.OnBtnListener onBtnListener) {
        // Only forwards to the action button view, so it can be called before or after the init
        // methods.
        mOrderActionBtnCv.setOnBtnListener(onBtnListener);
    }

    public void setOnItemSelectListener(onItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    private void setListener2BtnBlock() {
    }

    /**
     * Only onOrderSelect is called from this class.
     */
    public interface onItemSelectListener {
        void onOrderSelect(OrderBean orderBean);

        void onProductSelect(OrderBean orderBean, OrderProduct product, int realItemPosition);
    }
}
