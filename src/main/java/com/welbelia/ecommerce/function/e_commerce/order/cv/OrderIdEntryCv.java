/*
 * Header row of an order card: shows the order number, optionally the user-facing order status,
 * and optionally the delivery name with a fee or discount line. Callers choose the optional parts
 * with the two booleans passed to initView. The text views are cached only in onFinishInflate, so
 * initView relies on XML inflation having run.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;

/**
 * 包括（订单编号，订单状态，配送方式及费用）的组件
 */

public class OrderIdEntryCv extends LinearLayout {

	private TextView mOrderIdTv1;
	private TextView mOrderStateTv;
	private TextView mDeliverywayTv;
	private TextView mDeliveryfeeTv;

	public OrderIdEntryCv(Context context) {
		super(context);
		initializeViews(context);
	}
	
	public OrderIdEntryCv(Context context, AttributeSet attrs) {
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
		inflater.inflate(R.layout.cv_ec_order_id_entry, this);
	}
	
	/**
	 * Finds and initializes the content views.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();

	}
	
	private void findView() {
		mOrderIdTv1 = (TextView) findViewById(R.id.orderId1_tv_order_item);
		mOrderStateTv = findViewById(R.id.type11_orderState_tv_order_item);
		mDeliverywayTv = findViewById(R.id.deliveryway_tv_unfinished_order_item);
		mDeliveryfeeTv = findViewById(R.id.deliveryfee_tv_unfinished_order_item);
	}
	
	public void initView(OrderBean orderBean, boolean isInAllList, boolean showDelivery) {
		mOrderIdTv1.setText(orderBean.getOrdersNo());
		// The status text is shown, and filled, only when the card is in the all-orders list.
		SysRes.setVisibleOrGone(mOrderStateTv, isInAllList);
		if (isInAllList) {
			mOrderStateTv.setText(orderBean.getUserOrderStatusString(getContext()));
		}
		SysRes.setVisibleOrGone(findViewById(R.id.delivery_ll_unfinished_order_item), showDelivery);
		if (showDelivery) {
			OrderBean.OrderDelivery delivery = orderBean.getDelivery();
			mDeliverywayTv.setText(delivery.getDeliveryName());
			// Empty by default, so the fee line is cleared when neither branch adds text.
			String feeString = "";
			// When isSelf is true, the text is the deliveryFee1 string followed by getDeliveryFee.
			// Otherwise it is the stand_by string followed by getSubtractFee. The BigDecimal is
			// joined through its toString, so 5.00 appears as "5.00" with no PriceUtils unit.
			if (delivery.isSelf()) {
				BigDecimal fee =delivery.getDeliveryFee();
				if (!delivery.isDeliveryFree()) {
					feeString = getContext().getString(R.string.deliveryFee1) + fee;
				}
			} else {
				BigDecimal fee = delivery.getSubtractFee();
				if (!delivery.isNoSubtract()) {
					feeString = getContext().getString(R.string.stand_by) + fee;
				}
			}

			mDeliveryfeeTv.setText(feeString);
		}
	}
}
