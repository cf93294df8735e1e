/*
 * Fills a trade summary from a TradeBean: product total, delivery fee, self-pickup deduction,
 * voucher amount, actual payment, trade number and creation time. The delivery fee, the deduction
 * and the voucher amount each have a row that is hidden when the amount's signum is zero; the
 * row's text is set only when it is shown. findView is called from the one-argument constructor
 * for instances built in code and from onFinishInflate for instances inflated from XML.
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
import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;

public class TradeAttrListCv extends LinearLayout {


	private TextView mOrderIdTv2;
	private TextView mRealPaymentPriceTv2;
	private TradeBean mTradeBean;


	/**
	 * onFinishInflate runs only when this view itself comes from XML, so instances built in code
	 * look up their children here.
	 */
	public TradeAttrListCv(Context context) {
		super(context);
		initializeViews(context);
		findView();
	}

	public TradeAttrListCv(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
	}

	private void initializeViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cv_ec_trade_attrlist, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();
	}

	private void findView() {
		mRealPaymentPriceTv2 = (TextView) findViewById(R.id.RealPaymentPrice2_rv_trade_item);
		mOrderIdTv2 = (TextView) findViewById(R.id.orderId2_tv_trade_item);
	}




	public void initView(TradeBean tradeBean) {
		// The unit is set first so that every amount formatted below uses it.
		PriceUtils.setmPriceUnit(getResources().getString(R.string.price_unit_positive));

		mTradeBean = tradeBean;

		//商品金额总计
		BigDecimal productPriceSum = mTradeBean.getProductPriceSum();
		((TextView) findViewById(R.id.productPriceSum_tv_specific_block_trade_item)).setText(PriceUtils.getPriceString2show(productPriceSum));

		//运费
		BigDecimal deliveryFee = mTradeBean.getDeliveryFee();
		View deliveryFeeLl = findViewById(R.id.DeliveryFee_ll_specific_block_trade_item);
		// signum ignores scale, so 0.00 hides the row while any nonzero value, negative ones
		// included, shows it. A null fee throws a NullPointerException here.
		boolean deliveryFeeLlVisible = deliveryFee.signum() != 0;
		SysRes.setVisibleOrGone(deliveryFeeLl, deliveryFeeLlVisible);
		if (deliveryFeeLlVisible) {
			((TextView) findViewById(R.id.DeliveryFee_tv_specific_block_trade_item)).setText(PriceUtils.getPriceString2show(deliveryFee));
		}

		//自提减免
		BigDecimal selfSubtracting = mTradeBean.getSelfSubtracting();
		View selfSubtractingLl = findViewById(R.id.SelfSubtracting_ll_specific_block_trade_item);
		// Same rule as the delivery fee: a zero deduction of any scale hides its row.
		boolean selfSubtractingLlVisible = selfSubtracting.signum()!=0;
		SysRes.setVisibleOrGone(selfSubtractingLl, selfSubtractingLlVisible);
		if(selfSubtractingLlVisible) {
			((TextView) findViewById(R.id.SelfSubtracting_tv_specific_block_trade_item)).setText(PriceUtils.getPriceString2show(selfSubtracting));
		}

		//代金券金额
		BigDecimal vouchersMoney = mTradeBean.getVouchersMoney();
		View vouchersMoneyLl = findViewById(R.id.VouchersMoney_ll_specific_block_trade_item);
		// A voucher amount of zero hides its row, and its text is left unchanged.
		boolean vouchersMoneyLlVisible = vouchersMoney.signum() != 0;
		SysRes.setVisibleOrGone(vouchersMoneyLl, vouchersMoneyLlVisible);
		if (vouchersMoneyLlVisible) {
			((TextView) findViewById(R.id.VouchersMoney_tv_specific_block_trade_item)).setText(PriceUtils.getPriceString2show(vouchersMoney));
		}

		// 实付金额
		String amount4show = PriceUtils.getPriceString2show(mTradeBean.getRealPaymentPrice());
		// The actual payment is always shown, with no zero check.
		mRealPaymentPriceTv2.setText(amount4show);

		// 交易流水号
		String tradeNo = String.valueOf(mTradeBean.getTradeNo());
		// String.valueOf turns the trade number into text whatever type getTradeNo returns.
		mOrderIdTv2.setText(tradeNo);

		//下单时间
		((TextView) findViewById(R.id.CreateTime_tv_specific_block_trade_item)).setText(mTradeBean.getTradeCreateTimeString());
	}

	private void setText2RealPaymentPriceTv(OrderBean orderBean, TextView tv) {
	}
}
