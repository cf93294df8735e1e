/*
 * Fills the order-detail summary block from one OrderBean passed to initView: item total, delivery
 * method, delivery fee or pickup discount, voucher amount, amount actually paid, order number and
 * creation time. The layout is inflated in the constructors, and the two cached text views are
 * looked up right after that. Every other row is looked up again on each initView call. The
 * delivery-fee, pickup-discount and voucher rows each show only when their flag is set and their
 * amount is nonzero. All prices are formatted by PriceUtils after its unit string has been set.
 */
package com.welbelia.ecommerce.function.e_commerce.order.cv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;

/**
 * 包括（商品总价，
 * 配送方式，
 * 配送费或自提减价，
 * 使用优惠券，
 * 实付金额，
 * 订单编号，
 * 创建时间）的组件
 */

public class OrderAttrListCv extends LinearLayout {
	
	/**
	 * Order from the latest initView call; it is read only during that call.
	 */
	private OrderBean mOrderBean;
	private TextView mRealPaymentPriceTv2;
	
	private TextView mOrderIdTv2;

	public OrderAttrListCv(Context context) {
		super(context);
		initializeViews(context);
	}
	
	public OrderAttrListCv(Context context, AttributeSet attrs) {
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
		inflater.inflate(R.layout.cv_ec_order_attrlist, this);
		findView();
	}
	
	/**
	 * Finds and initializes the content views.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();

	}
	
	private void findView() {
		// Runs right after the layout is inflated in initializeViews, and again from onFinishInflate
		// when this view comes from XML.
		mRealPaymentPriceTv2 = (TextView) findViewById(R.id.RealPaymentPrice2_rv_order_item);
		mOrderIdTv2 = (TextView) findViewById(R.id.orderId2_tv_order_item);
	}
	
	public void initView(OrderBean _orderBean) {
		// PriceUtils holds its currency unit through a setter rather than taking it per call, so
		// the unit is set first and every getPriceString2show below formats with it.
		PriceUtils.setmPriceUnit(getResources().getString(R.string.price_unit_positive));

		mOrderBean = _orderBean;
		OrderBean.OrderDelivery deliveryWay = mOrderBean.getDelivery();

		TextView deliveryWay_tv_specific_block_order_item = (TextView) findViewById(R.id.deliveryWay_tv_specific_block_order_item);
		deliveryWay_tv_specific_block_order_item.setText(deliveryWay.getDeliveryName());
		TextView cv_deliveryWay = findViewById(R.id.textView38);
		// The delivery name is set above either way; only the textView38 view changes, hidden when
		// the name is null or empty and shown otherwise.
		if (deliveryWay.getDeliveryName() == null || TextUtils.isEmpty(deliveryWay.getDeliveryName())) {
			cv_deliveryWay.setVisibility(View.GONE);
		} else {
			cv_deliveryWay.setVisibility(View.VISIBLE);
		}

		((TextView) findViewById(R.id.productPriceSum_tv_specific_block_order_item)).setText(PriceUtils.getPriceString2show(_orderBean.getProductPriceSum()));

		// 配送费
		boolean isDeliveryFee = deliveryWay.isShopDelivery() && deliveryWay.getDeliveryFee().compareTo(new BigDecimal(0)) != 0;
		// compareTo is used rather than equals because BigDecimal equals also compares scale: a
		// fee of 0.00 gives compareTo 0, so the row is hidden, while equals with 0 would be false
		// and the row would show.
		findViewById(R.id.DeliveryFee_ll_specific_block_order_item).setVisibility(isDeliveryFee ? View.VISIBLE : View.GONE);
		if (isDeliveryFee) {
			((TextView) findViewById(R.id.DeliveryFee_tv_specific_block_order_item)).setText(PriceUtils.getPriceString2show(_orderBean.getDeliveryFee()));
		}
		// 自提减价
		boolean isSelfSubtracting = deliveryWay.isSelf() && deliveryWay.getSubtractFee().compareTo(new BigDecimal(0)) != 0;
		// Same rule for the pickup discount. The text is set only when the row is shown, so a
		// hidden row keeps whatever text it had before.
		SysRes.setVisibleOrGone(findViewById(R.id.SelfSubtracting_ll_specific_block_order_item), isSelfSubtracting);
		if (isSelfSubtracting) {
			((TextView) findViewById(R.id.SelfSubtracting_tv_specific_block_order_item)).setText(PriceUtils.getPriceString2show(_orderBean.getSelfSubtracting()));
		}
		// 使用优惠券
		boolean isUseVouchers = mOrderBean.isUseVouchers() && mOrderBean.getVouchersMoney().compareTo(new BigDecimal(0)) != 0;
		// Voucher row, shown only when vouchers are used and the voucher amount is nonzero.
		SysRes.setVisibleOrGone(findViewById(R.id.VouchersMoney_ll_specific_block_order_item), isUseVouchers);
		if (isUseVouchers) {
			((TextView) findViewById(R.id.VouchersMoney_tv_specific_block_order_item)).setText(PriceUtils.getPriceString2show(_orderBean.getVouchersMoney()));
		}
		// The amount actually paid is always shown, formatted with the unit set at the top of
		// initView.
		setText2RealPaymentPriceTv(mOrderBean,mRealPaymentPriceTv2);

		String string = String.valueOf(mOrderBean.getOrdersNo());

		mOrderIdTv2.setText(string);
		
		TextView createTime2Tv = (TextView) findViewById(R.id.CreateTime_tv_specific_block_order_item);
		createTime2Tv.setText(mOrderBean.getCreateTime());
	}
	
	/**
	 * 设置实付金额
	 *
	 * @param _orderBean
	 */
	private void setText2RealPaymentPriceTv(OrderBean _orderBean, TextView mRealPaymentPriceTv) {
		// Reads the order's actual payment and formats it through PriceUtils into the given view.
		BigDecimal realPayment = _orderBean.getActualPayment();
		String priceString = PriceUtils.getPriceString2show(realPayment);
		mRealPaymentPriceTv.setText(priceString);
	}
}
