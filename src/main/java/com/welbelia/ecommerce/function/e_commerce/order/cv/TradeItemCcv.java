/*
 * Renders one trade, meaning a group of orders, as a list row. The row shows its orders, its trade
 * attributes, cancel and pay buttons, and a countdown of the 15-minute payment window. The view
 * references are looked up in onFinishInflate. initView then binds a TradeBean: it puts the orders
 * in a RecyclerView whose selections go to the Listener, wires the clicks, and starts the
 * countdown if the trade is recent enough. Paying passes the trade number and real payment price
 * either to Pay.pay or to a PaymentFactory callback. Cancelling asks for confirmation and then
 * sends one cancel request per order. The Listener must be set before initView if it is to receive
 * the countdown timer.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.PaymentFactory;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.ecommerce.function.e_commerce.order.adapter.TradeOrderAdapter;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderCenterFragment;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderListFragmentV2;
import com.welbelia.ecommerce.function.e_commerce.pay.Pay;
import com.welbelia.ecommerce.function.e_commerce.pay.PayListener;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;
import com.welbelia.mainland.publibs.layout_manager.HsaLinearLayoutManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.pay.bean.OrderItemBean;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class TradeItemCcv extends LinearLayout {
	private Context mContext;
	private RecyclerView mOrderListRv;
	private TradeBean mTradeBean;
	private TextView mCancelTv;
	private TextView mPayTv;
	private Listener mListener;
	private TradeAttrListCv mTradeAttrListCv;
	private User mUser;
	private TextView mCountDownTimeTv;
	/**
	 * Created only when the trade is still inside its 15-minute window; stays null otherwise and
	 * is cancelled on detach.
	 */
	private TextCountDownTimer mCountDownTimer;
	public LinearLayout mCountDownLayout;
	public TextView mMiniteTv;
	public TextView mSecondTv;
	/**
	 * Built on the first cancel click and reused for later clicks on the same row.
	 */
	private AlertDialog mCancelOrderAlertDialog;

	public TradeItemCcv(Context context) {
		super(context);
		initializeViews(context);
		mContext = context;
	}

	public TradeItemCcv(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
	}

	/**
	 * Inflates the row layout into this LinearLayout itself, so findViewById on this view finds
	 * the row's children.
	 */
	private void initializeViews(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cv_ec_trade_item, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();
	}

	private void findView() {
		mOrderListRv = (RecyclerView) findViewById(R.id.OrderList_rv_trade_item);

		//创建默认的线性LayoutManager
		HsaLinearLayoutManager mLinearLayoutManager = new HsaLinearLayoutManager(getContext());
		mLinearLayoutManager.setOrientation(HsaLinearLayoutManager.VERTICAL);
		mOrderListRv.setLayoutManager(mLinearLayoutManager);
		mCancelTv = (TextView) findViewById(R.id.cancel_tv_trade_item);
		mPayTv = (TextView) findViewById(R.id.pay_tv_trade_item);
		mTradeAttrListCv = (TradeAttrListCv) findViewById(R.id.TradeAttrListCv_trade_item);
		mCountDownTimeTv = (TextView) findViewById(R.id.countDownTime_tv);
		mCountDownLayout = (LinearLayout) findViewById(R.id.detail_count_down_time_layout);
		mMiniteTv = (TextView) findViewById(R.id.detail_count_down_miniter_tv);
		mSecondTv = (TextView) findViewById(R.id.detail_count_down_second_tv);
	}

	/**
	 * addDel is passed straight to the order adapter. The three click handlers look up mListener
	 * when clicked, so a listener set later still gets clicks, but onCloseCountDown is called
	 * during this method.
	 */
	public void initView(User user, final TradeBean tradeBean, boolean addDel) {
		mUser = user;
		mTradeBean = tradeBean;
		ArrayList<OrderBean> orderList = mTradeBean.getOrdersList();
		if (orderList != null) {
			final TradeOrderAdapter orderListAdapter = new TradeOrderAdapter(getContext(), mUser, orderList, addDel);
			mOrderListRv.setAdapter(orderListAdapter);
			orderListAdapter.setOnItemSelectListener(new TradeOrderAdapter.OnItemSelectListener() {
				@Override
				public void onOrderSelect(OrderBean orderBean, int position) {
					if (mListener != null)
						mListener.onOrderSelect(orderBean, position);
				}

				@Override
				public void onProductSelect(OrderBean orderBean, int position1, OrderProduct product, int position2) {
					if (mListener != null)
						mListener.onProductSelect(orderBean, position1, product, position2);
				}
			});
		}
		mCancelTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				showCancelTradeDialog();
			}
		});
		mPayTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				go2Pay();

			}
		});
		setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				if (mListener != null)
					mListener.onTradeClick(tradeBean);
			}
		});

		// The creation time is turned into ISO form, with 'T' between date and time, because that
		// is what the Joda DateTime string constructor parses.
		String localTradeCreateTime = tradeBean.getLocalTradeCreateTime();
		localTradeCreateTime = localTradeCreateTime.replace(" ", "T");

		mTradeAttrListCv.initView(tradeBean);
		startCount(localTradeCreateTime);
	}

	/**
	 * Example: created at 10:00 and now 10:05. Fifteen minutes before now is 9:50, which is not
	 * after 10:00, so the countdown shows with 600000 ms left. Created at 9:40: 9:50 is after it,
	 * so no timer starts and the layout's visibility is left unchanged.
	 */
	private void startCount(String date) {
		date = date.replace(" ", "T");
		DateTime dateTime = new DateTime(date);
		DateTime dateTimeNow = DateTime.now();
		DateTime dateTime15MiniterBefore = dateTimeNow.plusMinutes(-15);
		// At exactly 15 minutes old, isAfter is false, so a timer of about zero length starts and
		// finishes almost at once, showing the timeout dialog.
		if (!dateTime15MiniterBefore.isAfter(dateTime)) {
			mCountDownLayout.setVisibility(View.VISIBLE);

			long millisExist = getMillisExist(date);
			// 初始化CountDownTimer
			mCountDownTimer = new TextCountDownTimer(millisExist, 1000);
			// Hands the timer to the owner so it can cancel it outside this view.
			if (mListener != null)
				mListener.onCloseCountDown(mCountDownTimer);
			mCountDownTimer.start();
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops ticks from writing to a detached row and stops the timeout dialog from opening
		// after the row has left the window.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}


	/**
	 * 距离15分钟支付期限结束还剩的毫秒数
	 */
	public static long getMillisExist(String str_date) {
		// 15分钟
		long end = 15 * 60 * 1000;
		// The result is 15 minutes minus the time elapsed since creation. Created 8 minutes ago
		// gives 900000 − 480000 = 420000 ms. It is negative once the trade is older than 15
		// minutes.
		long millis = getMillis(str_date);

		return end - (System.currentTimeMillis() - millis);
	}

	/**
	 * Parses an ISO date-time string with Joda, using the default zone when the string has none,
	 * and returns epoch milliseconds.
	 */
	public static long getMillis(String date) {
		DateTime dateTime = new DateTime(date);
		return dateTime.getMillis();
	}


	private void go2Pay() {
		// Set if any product in any order has the panic-buy privilege type. It is sent on as 1,
		// otherwise 0.
		boolean isspike = false;
		ArrayList<OrderBean> orderList = mTradeBean.getOrdersList();
		// A null order list or product list is skipped.
		for (int i = 0; orderList != null && i < orderList.size(); i++) {
			ArrayList<OrderProduct> productList = orderList.get(i).getProductList();
			for (int z = 0; productList != null && z < productList.size(); z++) {
				int privilegeType = productList.get(z).getPrivilegeType();
				if (privilegeType == OrderBean.PANIC_BUY)// 秒杀
					isspike = true;
			}
		}

		String tradeNo = mTradeBean.getTradeNo();

		BigDecimal realPaymentPrice = mTradeBean.getRealPaymentPrice();

		final boolean isCanOlCOD = mTradeBean.isAllCanOnlinePay();
		final boolean isCanCOD = mTradeBean.isAllCanCOD();

		// If no user is logged in, the exception is printed and a null user is passed to the
		// payment call.
		User user = null;
		try {
			user = ECommerce.getInstance().getPersonalCenterModule().getUser();
		} catch (PersonalCenterException.UserNotLoginException e) {
			e.printStackTrace();
		}

		String localTradeCreateTime = mTradeBean.getLocalTradeCreateTime();
		localTradeCreateTime = localTradeCreateTime.replace(" ", "T");

		PaymentFactory paymentFactory = ECommerce.getInstance().getPaymentFactory();

		// Without a configured PaymentFactory, the built-in Pay flow gets the whole trade as a
		// single line item at the real payment price, quantity 1.
		if (paymentFactory == null) {
			String subject = getContext().getString(R.string.ec_order_name_go_shop);
			String orderBodyDesc = getContext().getString(R.string.ec_order_name_go_shop);

			ArrayList<OrderItemBean> orderItems = new ArrayList<>();
			orderItems.add(new OrderItemBean(subject, realPaymentPrice, 1L));

			PayOrderBean order = new PayOrderBean(subject, tradeNo, 3, realPaymentPrice, orderBodyDesc, orderItems);
			PayListener payListener = new PayListener() {
				@Override
				public void paySuccListener() {
					// After success, the order center switches and refreshes, the order list is
					// flagged to go back to its "all" view, and the host activity closes.
					// getContext() must be an ECommerceActivity or the cast throws.
					OrderCenterFragment.switch2SelfTakeIfFragmentExist();
					OrderCenterFragment.refreshUnfinishedOrderPageList();
					OrderListFragmentV2.isBackToAll = true;
					// 关闭
					ECommerceActivity activity = (ECommerceActivity) getContext();
					activity.finish();
				}

				@Override
				public void payFailListener() {
					Toast.Long(mContext, R.string.pay_fail);
				}
			};

			boolean gfromHk = ECommerce.getConfiguration().isFromHkProject();
			boolean gisRelease = ECommerce.getConfiguration().isRelease();

			// Uses the application context, so the payment flow does not hold on to this row's
			// activity.
			Pay.pay(getContext().getApplicationContext(), user, order, payListener, isCanOlCOD, isCanCOD, isspike ? 1 : 0, localTradeCreateTime, gfromHk, gisRelease, "ToPayOrder");
		} else {
			// Same success and failure handling as the branch above, through the factory's
			// callback.
			paymentFactory.createPaymentCallback().go2pay(user, tradeNo, 3, realPaymentPrice, isspike ? 1 : 0, new PaymentFactory.PaymentLisener() {
				@Override
				public void success() {
					OrderCenterFragment.switch2SelfTakeIfFragmentExist();
					OrderCenterFragment.refreshUnfinishedOrderPageList();
					OrderListFragmentV2.isBackToAll = true;
					// 关闭
					ECommerceActivity activity = (ECommerceActivity) getContext();
					activity.finish();
				}

				@Override
				public void fail() {
					Toast.Long(mContext, R.string.pay_fail);
				}
			}, isCanOlCOD, isCanCOD, localTradeCreateTime);
		}
	}

	/**
	 * Builds a timer that shows the same mm:ss display as TextCountDownTimer and also sets seconds
	 * to "00" when it finishes.
	 */
	private CountDownTimer initCountDownTimer(long time) {
		return new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Period splits the remaining millis into fields. 425000 ms gives 7 minutes and 5
				// seconds, shown as "07" and "05".
				Period period = new Period(millisUntilFinished);
				int miniter = period.getMinutes();
				int second = period.getSeconds();
				mMiniteTv.setText(miniter < 10 ? "0" + miniter : miniter + "");
				mSecondTv.setText(second < 10 ? "0" + second : second + "");
			}

			@Override
			public void onFinish() {
				mPayTv.setVisibility(GONE);
				mCountDownLayout.setVisibility(View.GONE);
				showTimeOutDialog();
				mSecondTv.setText("00");
			}
		};
	}

	private void showCancelTradeDialog() {
		if (mCancelOrderAlertDialog == null) {
			mCancelOrderAlertDialog = new AlertDialog.Builder(getContext())
					.setTitle(mContext.getString(R.string.TradeItemCcv1)).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Confirming starts the per-order cancel requests; the negative button
							// just closes the dialog.
							req2CancelOrder();
						}
					}).setNegativeButton(R.string.util_text_cancel, null).create();
		}
		mCancelOrderAlertDialog.show();
	}

	/**
	 * The dialog cannot be cancelled. Its only exit is the button, which asks the listener to
	 * refresh the page and then dismisses it.
	 */
	private void showTimeOutDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_time_out, null);
		final TextView iKnowTv = (TextView) view.findViewById(R.id.i_know_tv);
		builder.setView(view);
		builder.setCancelable(false);

		// Any exception from showing the dialog, for example once the window is gone, is printed
		// and ignored, so no dialog appears.
		try {
			final android.support.v7.app.AlertDialog dialog = builder.show();
			iKnowTv.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					if (mListener != null)
						mListener.refreshPage();
					dialog.dismiss();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void req2CancelOrder() {
		// Sends a separate cancel request for each order in the trade. Each request that succeeds
		// shows its own toast and calls afterBuyerCancelTraderSucc once.
		for (OrderBean orderBean : mTradeBean.getOrdersList()) {
			((ECommerceActivity) getContext()).getServerRequestBuilder()
					.setHttpRequester(EcOrderServerInterface.RefundOrders.getBuyerCancelOrderInstance(mUser, orderBean))
					.setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getContext()) {
						@Override
						public void OnReceiveSuccHttpResult(String tag, String succResultStr) {
							dealResult4RefundOrders2Succ(succResultStr);
						}
					}).start();
		}
	}

	//取消订单返回处理
	private void dealResult4RefundOrders2Succ(String data) {
		// ServerResultHandler decides from the response whether the request succeeded. On failure
		// nothing happens here.
		new ServerResultHandler(getContext(), data, new ServerResultHandler.Listener() {
			@Override
			public void onResultSucc(RequestStatus requestStatus, String data) {
				Toast.Short(getContext(), mContext.getString(R.string.TradeItemCcv2));
				if (mListener != null)
					mListener.afterBuyerCancelTraderSucc(mTradeBean);
			}

			@Override
			public void onEcRequestFail(RequestStatus requestStatus) {
			}
		}).start();
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * Extends the adapter's selection listener so that the same object receives the order and
	 * product selections forwarded from initView.
	 */
	public interface Listener extends TradeOrderAdapter.OnItemSelectListener {
		void onTradeClick(TradeBean tradeBean);

		void onPayTradeClick(TradeBean tradeBean);

		void afterBuyerCancelTraderSucc(TradeBean tradeBean);

		void onCloseCountDown(TextCountDownTimer mCountDownTimer);

		void refreshPage();
	}

	/**
	 * Inner class, so its callbacks write straight into this row's views. Minutes and seconds are
	 * shown as two digits each. At the end the pay button and countdown are hidden and the timeout
	 * dialog is shown.
	 */
	public class TextCountDownTimer extends CountDownTimer {
		int miniter;
		int second;

		public TextCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining time is always under 15 minutes, so minutes and seconds give the full
			// value. 59000 ms gives 0 minutes and 59 seconds, shown as "00" and "59".
			Period period = new Period(millisUntilFinished);
			miniter = period.getMinutes();
			second = period.getSeconds();
			mSecondTv.setText(second < 10 ? "0" + second : second + "");
			mMiniteTv.setText(miniter < 10 ? "0" + miniter : miniter + "");
		}

		@Override
		public void onFinish() {
			mPayTv.setVisibility(GONE);
			mCountDownLayout.setVisibility(View.GONE);
			showTimeOutDialog();
		}
	}
}
