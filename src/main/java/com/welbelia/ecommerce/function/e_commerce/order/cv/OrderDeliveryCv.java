/*
 * For shop-delivered orders, shows the tracking code, the arrival time and a countdown to
 * automatic receipt confirmation; for other delivery types initView changes nothing. The text
 * views are cached only in onFinishInflate, so initView depends on this view having been inflated
 * from XML. The CountDownTimer ticks once a second and refreshes the text from the order. It hides
 * the row when it finishes and is cancelled when the view leaves the window.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;

/**
 * 订单页面中的配送信息组件
 */

public class OrderDeliveryCv extends LinearLayout {

	private OrderBean mOrderBean;

	/**
	 * Timer created by initView and kept here so onDetachedFromWindow can cancel it.
	 */
	private CountDownTimer mCountDownTimer;
	private TextView mConfirmArriveTimeTv;

	public OrderDeliveryCv(Context context) {
		super(context);
		initializeViews(context);
	}
	
	public OrderDeliveryCv(Context context, AttributeSet attrs) {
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
		inflater.inflate(R.layout.cv_ec_order_delivery, this);
	}
	
	/**
	 * Finds and initializes the content views.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();

	}
	
	private void findView() {
		mMessageRemarkTv = (TextView) findViewById(R.id.messageRemark_tv_order_remark_cv);
		mConfirmArriveTimeTv = (TextView) findViewById(R.id.confirmArriveTime_Tv_detail_block_only_for_receipt_order_item);

		
	}

	private TextView mMessageRemarkTv;
	public void initView(OrderBean orderBean) {
		mOrderBean = orderBean;
		OrderBean.OrderDelivery orderDelivery = mOrderBean.getDelivery();
		// Only shop delivery fills and shows these rows; otherwise they keep the visibility the
		// layout gives them.
		if (orderDelivery.isShopDelivery()) {
			findViewById(R.id.ExpressNo_ll_detail_block_only_for_receipt_order_item).setVisibility(VISIBLE);
			findViewById(R.id.arriveTime_ll_detail_block_only_for_receipt_order_item).setVisibility(VISIBLE);
			findViewById(R.id.confirmArriveTime_ll_detail_block_only_for_receipt_order_item).setVisibility(VISIBLE);
			((TextView) findViewById(R.id.ExpressNo_Tv_detail_block_only_for_receipt_order_item)).setText(orderDelivery.getDeliveryCode());
			((TextView) findViewById(R.id.arriveTime_Tv_detail_block_only_for_receipt_order_item)).setText(mOrderBean.getArriveTimeString());

			// 自动确认收货时间倒计时
			if (mOrderBean.isOverAutoConfirmReceiptTime()) {
				mConfirmArriveTimeTv.setVisibility(GONE);
			} else {
				mConfirmArriveTimeTv.setVisibility(View.VISIBLE);

				// The timer length is the getMillis value of getAutoConfirmReceiptTime, with one
				// tick every 1000 ms; for example, 90000 gives about 90 refreshes.
				long countDown = mOrderBean.getAutoConfirmReceiptTime().getMillis();
				long buyTime = System.currentTimeMillis();

				mCountDownTimer = new CountDownTimer(countDown, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// The displayed text comes from the order's own remaining-time string on
						// each tick, not from millisUntilFinished.
						updateReceiptSurplusTimeTv();
					}

					@Override
					public void onFinish() {
						mConfirmArriveTimeTv.setVisibility(View.GONE);
					}
				};
				mCountDownTimer.start();
			}
		}
	}
	
	// 自动确认收货时间倒计时
	private void updateReceiptSurplusTimeTv() {
		String autoConfirmReceiptSurplusTime = mOrderBean.getAutoConfirmReceiptSurplusTime(getContext());
		mConfirmArriveTimeTv.setText(autoConfirmReceiptSurplusTime);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops further ticks that would touch the views after detach. The field is null when no
		// countdown was started.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}
}
