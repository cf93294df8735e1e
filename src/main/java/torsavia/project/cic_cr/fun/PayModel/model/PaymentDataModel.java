/*
 * Builds RxJava Observables for three payment server calls: fetching a PayPal URL, reporting a
 * finished PayPal payment and querying a paid result. Each method wraps a PaymentInterface request
 * descriptor in a ModelSource along with the app Context and the background ServerOption. It adds
 * a function that turns the raw response string into the result and a null check for validity. It
 * then applies the shared error-code pre-handler, logging and mode 2.
 */
package torsavia.project.cic_cr.fun.PayModel.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;

import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Func1;

public class PaymentDataModel {

	private ServerOption getBgServerOption() {
		return ServerUtil.getBgServerOption();
	}

	private Context getContext() {
		return AppConfiguration.getContext();
	}


	/**
	 * 获取该订单的PayPal支付URL
	 * @param optionalUserInfo 登录用户
	 * @param applyFormBean 提交成功的订单信息
	 * @return PayPal支付URL
	 */
	public Observable<String> payPalURLObservable(final UserInterface optionalUserInfo, final SubmitApplyFormSuccBean applyFormBean) {
		// Both arguments are dereferenced before the Observable exists, so a null user or order
		// throws here at call time, not through the stream's error path.
		final String userToken = optionalUserInfo.getUserToken();
		final String ordersId = applyFormBean.getOrdersId();
		final String orderNo = applyFormBean.getOrderNo();
		final String createTime = applyFormBean.getCreateTime();
		final BigDecimal actualOnlinePayment = applyFormBean.getActualOnlinePayment();
		final String remark = applyFormBean.getRemark();
		final String currentServerTime = applyFormBean.getCurrentServerTime();
		Context context = getContext();
		final ServerOption bgServerOption = getBgServerOption();
		// The user token travels apart from the order fields; PayPalURL puts it in its own request
		// argument, not in the JSON body.
		PaymentInterface.PayPalURL payPalURL =
			new PaymentInterface.PayPalURL(userToken,
				ordersId, orderNo, createTime, actualOnlinePayment, remark, currentServerTime);
		// The response text is the URL itself, so it passes through unchanged; a null body fails
		// the validity check below.
		Func1<String, String> dataFun = new Func1<String, String>() {
			@Override
			public String call(String s) {
				return s;
			}
		};
		return new ModelSource<String, HttpRequestable>(context, bgServerOption, payPalURL, dataFun)
			.setIsDataValidFun(new Func1<String, Boolean>() {
				@Override
				public Boolean call(String s) {
					return s != null;
				}
			})
			.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
			.setLogMode(true, true)
			.setMode(2)
			.Observable();
	}


	/**
	 * The cipher text is forwarded unchanged; no decoding happens on this side.
	 */
	public Observable<Boolean> payPalFinishRCObservable(final String userToken, final String appMerchantId, final String orderNo, final BigDecimal totalPay, final String cipherText) {
		Context context = getContext();
		final ServerOption bgServerOption = getBgServerOption();
		PaymentInterface.PayPalFinishRC paidResult = new PaymentInterface.PayPalFinishRC(userToken, appMerchantId, orderNo, totalPay, cipherText);
		Func1<String, Boolean> dataFun = new Func1<String, Boolean>() {
			@Override
			public Boolean call(String s) {
				// parseBoolean yields true only for "true" in any letter case; any other text,
				// including null, yields false rather than an error.
				return Boolean.parseBoolean(s);
			}
		};
		return new ModelSource<Boolean, HttpRequestable>(context, bgServerOption, paidResult, dataFun)
			.setIsDataValidFun(new Func1<Boolean, Boolean>() {
				@Override
				public Boolean call(Boolean aBoolean) {
					return aBoolean != null;
				}
			})
			.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
			.setLogMode(true, true)
			.setMode(2)
			.Observable();
	}


	public Observable<Boolean> paidResultObservable(final PaymentInterface.PaidResultArg paidResultArg) {
		Context context = getContext();
		final ServerOption bgServerOption = getBgServerOption();
		// Unlike the other two methods, the descriptor comes from a factory that wraps the
		// caller's argument object.
		PaymentInterface.PaidResult paidResult = PaymentInterface.PaidResult.getInstance(paidResultArg);
		Func1<String, Boolean> dataFun = new Func1<String, Boolean>() {
			@Override
			public Boolean call(String s) {
				return Boolean.parseBoolean(s);
			}
		};
		return new ModelSource<Boolean, HttpRequestable>(context, bgServerOption, paidResult, dataFun)
			.setIsDataValidFun(new Func1<Boolean, Boolean>() {
				@Override
				public Boolean call(Boolean aBoolean) {
					return aBoolean != null;
				}
			})
			.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
			.setLogMode(true, true)
			.setMode(2)
			.Observable();
	}

}
