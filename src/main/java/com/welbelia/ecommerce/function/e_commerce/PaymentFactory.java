package com.welbelia.ecommerce.function.e_commerce;

import com.welbelia.mainland.publibs.personalcenter.User;

import java.math.BigDecimal;

/**
 * Supplies payment callbacks for orders.
 */
public interface PaymentFactory {
	//是否使用限制支付方式的标识
	public static final int LIMIT_PAY_WAY = 1;
	public static final int NOT_LIMIT_PAY_WAY = 0;
	PaymentCallback createPaymentCallback();
	interface PaymentLisener {
		void success();
		void fail();
	}

	interface PaymentCallback {
		/**
		 * 调用支付方法
		 * @param mUser
		 * @param orderNo
		 * @param payWay
		 * @param totalPrice
		 * @param isPayTypeLimit: {@link PaymentFactory#LIMIT_PAY_WAY}
		 * 							{@link PaymentFactory#NOT_LIMIT_PAY_WAY}
		 * @param lisener
		 */
		void go2pay(User mUser, String orderNo,
						   int payWay, BigDecimal totalPrice,
						   int isPayTypeLimit,
						   PaymentLisener lisener,
						   boolean isUseBalance,
						   boolean isFromShoppingCart,
						   String otherInfoJsonStr);
	}
}
