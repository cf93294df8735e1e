/*
 * Order card container reused in three modes: order list, order detail and unfinished trade. Each
 * public initViewFor method stores the user and the order and sets the mode flags, then calls
 * initView. initView reads the order status, sets child visibility in setVisible, fills the header
 * and, outside unfinished mode, makes the whole card report clicks to the listener. It then
 * dispatches to the filler for that mode. Child components are found in onFinishInflate, so these
 * calls rely on it having run.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.e_commerce.publibs.bean.UserOrderStatus;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class OrderItem4DetailCcv extends LinearLayout {

	/**
	 * Mode values stored in mShowType; the third one is private and reached only through
	 * initViewForUnfinishedTrade.
	 */
	public static final int SHOW_TYPE_1_ORDER_LIST = 0;
	public static final int SHOW_TYPE_2_ORDER_DETAIL = 1;
	private static final int SHOW_TYPE_3_UNFINISHED_TRADE = 2;

	private TextView mRealPaymentPriceTv1;
	private TextView mPayWayTv;

	private User mUser;
	private OrderListRemarkCv mOrderRemarkCv;
	private OrderBean mOrderBean;
	/**
	 * Status read from the order in initView; it decides whether the remark and delivery
	 * components show.
	 */
	private int mUserOrderStatus;
	private OrderShopProductListCv mOrderShopProductListCv;

	private int mShowType;
	private OrderIdEntryCv mOrderIdEntryCv;
	private OrderAttrListCv mOrderAttrListCv;
	private OrderDeliveryCv mOrderDeliveryCv;
	/**
	 * Only ever set to true, so once a view is bound as an unfinished trade it keeps that mode on
	 * later init calls.
	 */
	private boolean mIs4Unfinished;
	/**
	 * True in list mode and false in detail mode; in unfinished mode it comes from the caller's
	 * isForList.
	 */
	private boolean mIsForListOrDetail;
	private onItemSelectListener mOnItemSelectListener;
	/**
	 * Assigned only by initViewForOrderList; the header shows the order status only when it is
	 * true.
	 */
	private boolean mIsInAllList;


	public OrderItem4DetailCcv(Context context) {
		super(context);
		initializeViews(context);
	}

	public OrderItem4DetailCcv(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
	}

	/**
	 * Inflates the views in the layout.
	 *
	 * @param context the current context for the view.
	 */
	private void initializeViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cv_ec_order_item_4_detail, this);
	}

	/**
	 * Finds and initializes the content views.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();

	}

	private void findView() {
		mRealPaymentPriceTv1 = findViewById(R.id.RealPaymentPrice1_rv_order_item_4_detail);
		mPayWayTv = findViewById(R.id.PayWay_tv_order_item_4_detail);
		mOrderRemarkCv = findViewById(R.id.OrderRemarkCv_order_item_4_detail);
		mOrderShopProductListCv = findViewById(R.id.OrderShopProductListCv_order_item_4_detail);

		mOrderIdEntryCv = findViewById(R.id.OrderIdEntryCv_order_item_4_detail);

		// only for detail
		mOrderAttrListCv = findViewById(R.id.OrderAttrListCv_order_item_4_detail);
		mOrderDeliveryCv = findViewById(R.id.OrderDeliveryCv_order_item_4_detail);
	}

	public void initViewForOrderList(User user, OrderBean orderBean,boolean isInAllList) {
		mOrderBean = orderBean;
		mUser = user;
		this.mIsInAllList = isInAllList;
		mIsForListOrDetail = true;
		int type = SHOW_TYPE_1_ORDER_LIST;
		initView(type);


	}

	public void initViewForOrderDetail(User user, OrderBean mOrderBean) {
		mUser = user;
		this.mOrderBean = mOrderBean;
		mIsForListOrDetail = false;
		int type = SHOW_TYPE_2_ORDER_DETAIL;
		initView(type);
	}

	public void initViewForUnfinishedTrade(User user, OrderBean mOrderBean, boolean isForList) {
		this.mOrderBean = mOrderBean;
		this.mUser = user;
		mIs4Unfinished = true;
		this.mIsForListOrDetail = isForList;
		int type = SHOW_TYPE_3_UNFINISHED_TRADE;
		initView(type);
	}

	private void initView(int type) {
		mUserOrderStatus = mOrderBean.getUserOrderStatus();
		mShowType = type;
		setVisible();
		// The header's delivery row shows only in unfinished mode when not in a list; for example,
		// initViewForUnfinishedTrade(u, o, false) passes showDelivery as true.
		mOrderIdEntryCv.initView(mOrderBean, mIsInAllList, !mIsForListOrDetail && mIs4Unfinished);
		// In unfinished mode the whole card gets no click listener; initUiForUnfinishOrder puts
		// the order click on the product list instead.
		if (!mIs4Unfinished) {
			OnDebouncedClickListener onItemClick = new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					if (null != mOnItemSelectListener) {
						mOnItemSelectListener.onOrderSelect(mOrderBean);
					}
				}
			};
			setOnClickListener(onItemClick);
		}

		// The default branch handles the unfinished-trade type.
		switch (mShowType) {
			case SHOW_TYPE_1_ORDER_LIST:
				initUiForOrderList();
				break;
			case SHOW_TYPE_2_ORDER_DETAIL:
				initUiForOrderDetail();
				break;
			default:
				initUiForUnfinishOrder();
				break;
		}

	}

	private void initUiForUnfinishOrder() {
		mOrderShopProductListCv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				if (null != mOnItemSelectListener) {
					mOnItemSelectListener.onOrderSelect(mOrderBean);
				}
			}
		});
		mOrderShopProductListCv.initViewForDetail(mOrderBean);

		mOrderRemarkCv.initView(mOrderBean);
	}

	private void initUiForOrderList() {
		mOrderShopProductListCv.initViewForList(mOrderBean);
		mPayWayTv.setText(mOrderBean.getPayWayString(getContext()));
		// The price unit is set before formatting the amount paid, as PriceUtils reads it from
		// shared state.
		PriceUtils.setmPriceUnit(getResources().getString(R.string.price_unit_positive));
		mRealPaymentPriceTv1.setText(PriceUtils.getPriceString2show(mOrderBean.getActualPayment()));

		setListener2BtnBlock();
	}

	private void initUiForOrderDetail() {
		mOrderShopProductListCv.initViewForDetail(mOrderBean);

		mOrderAttrListCv.initView(mOrderBean);

		// 只有待收货状态时才初始化配送信息组件
		switch (mUserOrderStatus) {
			case UserOrderStatus.USER_ORDER_STATUS_SELF_TAKE:
			case UserOrderStatus.USER_ORDER_STATUS_FOR_SHIPMENT:
				break;
			case UserOrderStatus.USER_ORDER_STATUS_FOR_RECEIPT:
				mOrderDeliveryCv.initView(mOrderBean);
				break;
		}

		setListener2BtnBlock();
	}

	/**
	 * The listener may stay null; both click handlers check for null before calling it.
	 */
	public void setOnItemSelectListener(onItemSelectListener l) {
		mOnItemSelectListener = l;
	}

	/**
	 * Click callback; onOrderSelect receives the order bound to this card.
	 */
	public interface onItemSelectListener {
		void onOrderSelect(OrderBean mOrderBean);

		void onProductSelect(OrderBean mOrderBean, OrderProduct product, int tag);

	}


	private void setListener2BtnBlock() {

	}
	/**
	 * Visibility by mode: list mode shows the header and the simple block, and hides the attribute
	 * list and the type2 line. Detail mode shows the attribute list and both lines, and hides the
	 * header and the simple block. Unfinished mode shows the header and hides the attribute list
	 * and both lines, while the simple block follows isForList.
	 */
	private void setVisible() {
		((View) mOrderIdEntryCv).setVisibility(mIs4Unfinished || mIsForListOrDetail ? VISIBLE : GONE);

		((View) mOrderAttrListCv).setVisibility(mIs4Unfinished || mIsForListOrDetail ? GONE : VISIBLE);
		findViewById(R.id.type2_line_ll_order_item_4_detail).setVisibility(mIs4Unfinished || mIsForListOrDetail ? GONE : VISIBLE);

		findViewById(R.id.type1_simple_detail_block_order_item_4_detail).setVisibility(mIsForListOrDetail ? VISIBLE : GONE);
		findViewById(R.id.type3_line_ll_order_item_4_detail).setVisibility(mIs4Unfinished ? GONE : VISIBLE);


		// The remark shows in any mode, but only for statuses that isInStatusUnfinish accepts.
		boolean showRemark = UserOrderStatus.isInStatusUnfinish(mUserOrderStatus);
		((View) mOrderRemarkCv).setVisibility(showRemark ? VISIBLE : GONE);

		boolean is4OrderDetail = (mShowType == SHOW_TYPE_2_ORDER_DETAIL);
		// The delivery component shows only in detail mode with the for-receipt status, the same
		// case in which initUiForOrderDetail fills it.
		boolean is4ReceiptDetail = is4OrderDetail && (mUserOrderStatus == UserOrderStatus.USER_ORDER_STATUS_FOR_RECEIPT);
		((View) mOrderDeliveryCv).setVisibility(is4ReceiptDetail ? VISIBLE : GONE);
	}
}
