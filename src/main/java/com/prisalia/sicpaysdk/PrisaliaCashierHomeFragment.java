/*
 * Runs a payment cashier screen. It reads a pay request, an order and a list of payment methods
 * from the host activity's intent extras, shows the order in a list header, and lists the methods.
 * It either waits for a tap or starts a method directly when the request or the list already fixes
 * one. choosePayment routes each bank code to a card, withhold, UPOP, web or scan screen, or to a
 * server submit whose reply startPay dispatches again by bank code. Results come back through
 * onActivityResult, a broadcast relayed through a Handler, or onResume; pending results start up
 * to three delayed result queries. The overall param PRISALIA_SDK_CASHIER_BANK_CODE is non-empty
 * only in direct mode, and it decides whether failures close the cashier or leave the list open.
 */
package com.prisalia.sicpaysdk;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseLocalListFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.base.adpter.CommonViewHolder;
import com.prisalia.base.adpter.ListItemType;
import com.prisalia.base.zxing.CaptureActivity;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.PayQuick.PayQuickBankNumberFragment;
import com.prisalia.sicpaysdk.PayQuick.WithholeBankProtocolFragment;
import com.prisalia.sicpaysdk.PayScan.PayAlipayScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayINWebScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayJDScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayTNGScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayUnionScanFragment;
import com.prisalia.sicpaysdk.PayScan.PayWechatScanFragment;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.sicpaysdk.httpinterface.SDK.PaySubmitInterface;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.sicpaysdk.httpinterface.ad.ADQryInterface;
import com.prisalia.sicpaysdk.httpinterface.merchant.BankCode;
import com.prisalia.sicpaysdk.thridpay.QuerySEPayInfoCallback;
import com.prisalia.sicpaysdk.thridpay.SEPayConstant;
import com.prisalia.sicpaysdk.thridpay.SEPayintfoModel;
import com.prisalia.sicpaysdk.thridpay.UnionPayUtil;
import com.prisalia.sicpaysdk.thridpay.WechatPayUtil;
import com.prisalia.sicpaysdk.thridpay.cpay.CPayUtil;
import com.prisalia.sicpaysdk.thridpay.tng.TngAppUtil;
import com.prisalia.sicpaysdk.upop.UPOPMidFragment;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List fragment whose rows are payment-method JSON objects. Each row carries at least BankCode and
 * BusiName. Rows that the base class inserts as separators have other item types.
 */
public class PrisaliaCashierHomeFragment extends BaseLocalListFragment<JSONObject> {

	/**
	 * Message id posted through callDelayed and handled in ui() to run the next result query.
	 * onDestroy removes it so no query runs after the fragment is gone.
	 */
	private final int MESSAGE_AUTO_QRY_BILL_DETAIL = 65442;

	/**
	 * Delay in milliseconds between two result queries after a pending or failed answer.
	 */
	private final int AUTO_QRY_BILL_DETAIL_TIME = 3000;

	/**
	 * Number of query attempts per cycle. With remaindTimes set to 3, queries run at 0 ms, about
	 * 3000 ms and about 6000 ms. The third pending or failed answer drops the count to 0 and opens
	 * the result page.
	 */
	private final int AUTO_QRY_BILL_DETAIL_TIMES = 3;

	/**
	 * Attempts left in the current query cycle. Both the failure path and the pending path
	 * decrement it before deciding whether to retry.
	 */
	private int remaindTimes = 0;

	private TextView mOrderNoTextView;
	private TextView mGoodsNameTextView;
	private TextView mOrderAmountTextView;



	/**
	 * busi_code sent with an ordinary submit. choosePayment resets busiCode to this value on every
	 * choice.
	 */
	final String APP_PAY = "APP_PAY";

	/**
	 * busi_code sent when the payer's code is scanned on this device, for the three BACKSTAGE*
	 * bank codes.
	 */
	final String BACKSTAGE_PAY = "BACKSTAGE_PAY";

	/**
	 * Request code for CaptureActivity. Its KEY_VALUE result is submitted as the scanned code.
	 */
	final int REQUST_BARCODE = 1000;

	/**
	 * Request code for the camera permission asked for before scanning.
	 */
	final int CODE_FOR_CAMERA_PERMISSION = 1001;
	/**
	 * 银行编码与图标映射
	 */
	static Map<String, Integer> mPaymentIconMap;


	/**
	 * Badge icons keyed by bank code and shown in the row's subIcon. Codes absent from this map
	 * get no badge.
	 */
	static Map<String, Integer> mPaymentSumIconMap;

	/**
	 * Parsed pay request. startUPOPPay and startINWeb write bank_code into it, so later toString
	 * calls see those edits.
	 */
	JSONObject mPayRequestData;
	/**
	 * String snapshot taken once in fetchPayParams, so it never contains later bank_code edits
	 * made to mPayRequestData.
	 */
	String mPayRequestDataStr;
	JSONObject mOrderInfo;
	JSONArray payments;

	/**
	 * Set by callWXPay when the WeChat launch reports true. The next onResume reports a started
	 * result and closes the cashier.
	 */
	boolean startWxPay = false;

	String busiCode = APP_PAY;
	/**
	 * Set only for withhold and backstage choices. It is read again when the withhold protocol
	 * screen returns and when a scanned code is submitted.
	 */
	String bankCode;

	/**
	 * False from the moment a submit builds its params until a successful submit reply. The ad
	 * reply reads it to re-show the loading dialog.
	 */
	AtomicBoolean paymentSubmitLoaded = new AtomicBoolean(true);

	/**
	 * 支付请求
	 */
	PaySubmitInterface paySubmitInterface = new PaySubmitInterface(this) {

		// The merchant code is copied from the request only when the base bean is an
		// AccountRequstBean; other beans go out unchanged.
		@Override
		protected HttpRequestBean getRequestBean() {
			HttpRequestBean requestBean = super.getRequestBean();
			if (requestBean instanceof AccountRequstBean) {
				((AccountRequstBean) requestBean).setMerchantCode(mPayRequestData.optString("merchant_no"));
			}
			return requestBean;
		}

		@Override
		public ContentValues BuildParams() {
			// Marks a submit as in flight before any network work, so an ad reply arriving
			// meanwhile shows the loading dialog.
			paymentSubmitLoaded.set(false);
			ContentValues values = new ContentValues();
			values.put("token_id", mPayRequestData.optString("token_id"));
			values.put("busi_code", busiCode);
			values.put("merchant_no", mPayRequestData.optString("merchant_no"));
			values.put("terminal_no", mPayRequestData.optString("terminal_no"));
			values.put("child_merchant_no", mPayRequestData.optString("child_merchant_no"));
			values.put("reserved1", mPayRequestData.optString("reserved1"));
			values.put("reserved2", mPayRequestData.optString("reserved2"));
			values.put("reserved3", mPayRequestData.optString("reserved3"));
			values.put("access_type", mPayRequestData.optString("access_type"));
			values.put("bank_code", bankCode);
			values.put("auth_code", authCode);
			return values;
		}
		
		@Override
		public void FailRequest() {
			// With no direct bank code stored, the user is on the list, so the base failure
			// handling runs and the cashier stays open. In direct mode the cashier closes with the
			// last error message.
			if (TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(PrisaliaCashierHomeFragment.this.mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
				super.FailRequest();
				return;
			}
			setPayFailAndBack(lastErrorMessage);
		}

		@Override
		public void SuccWithBody(JSONObject body) {
			paymentSubmitLoaded.set(true);
			// For backstage codes a successful submit counts as a finished payment. The result is
			// built from the local mOrderInfo, not from the reply body.
			if ("BACKSTAGEUNION".equals(bankCode) || "BACKSTAGEWECHAT".equals(bankCode) || "BACKSTAGEALIPAY".equals(bankCode)) {
				JSONObject payResult = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(mOrderInfo, PrisaliaCashierHomeFragment.this.mActivity);
				unRegisterPayResultReceiver();
				PrisaliaPayReusltUtil.back(PrisaliaCashierHomeFragment.this.mActivity, payResult);
				return;
			}
			// Every other code hands the reply body to startPay, which picks the next screen from
			// the reply's own bank_code.
			startPay(body);
		}

	};


	/**
	 * 支付结果查询
	 */
	PayQryResultInterface payQryResultInterface = new PayQryResultInterface(this) {

		@Override
		public ContentValues BuildParams() {
			ContentValues params = new ContentValues();
			params.put("token_id", mPayRequestData.optString("token_id"));
			// busi_code here comes from the original request, not from the busiCode field that the
			// submit uses.
			params.put("busi_code", mPayRequestData.optString("busi_code"));
			params.put("merchant_no", mPayRequestData.optString("merchant_no"));
			params.put("terminal_no", mPayRequestData.optString("terminal_no"));
			params.put("child_merchant_no", mPayRequestData.optString("child_merchant_no"));
			params.put("access_type", mPayRequestData.optString("access_type"));
			return params;
		}

		@Override
		public void FailRequest() {
			// A failed query counts as one attempt, exactly like a pending answer.
			remaindTimes--;
			if (remaindTimes > 0) {
				PrisaliaCashierHomeFragment.this.callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL, AUTO_QRY_BILL_DETAIL_TIME);
			} else {
				PrisaliaCashierHomeFragment.this.hideLoadingDialog_mt();
				toPayResult();
			}
		}

		@Override
		public void SuccWithBody(JSONObject body) {
			JSONObject order = body.optJSONObject("order");
			// PayStatus 1 means success and 2 means failure. Any other value, including a missing
			// one that defaults to 0, counts as pending and goes through the retry branch.
			int payStatus = order.optInt("PayStatus", 0);
			JSONObject result =null;

				switch (payStatus) {
				case 1:
					result = PrisaliaPayReusltUtil.buildSuccessWithOrderInfo(order, PrisaliaCashierHomeFragment.this.mActivity);
					unRegisterPayResultReceiver();
					break;
				case 2:
					unRegisterPayResultReceiver();
					result = PrisaliaPayReusltUtil.buildResultData(false, order.optString("ErrMsg"));
					break;
				default:
					remaindTimes--;
					if (remaindTimes > 0) {
						PrisaliaCashierHomeFragment.this.callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL, AUTO_QRY_BILL_DETAIL_TIME);
					} else {
						PrisaliaCashierHomeFragment.this.hideLoadingDialog_mt();
						toPayResult();
					}
					return;
				}

			// Only the success and failure cases reach here, because the pending branch returns
			// after scheduling or opening the result page.
			PrisaliaPayReusltUtil.back(PrisaliaCashierHomeFragment.this.mActivity, result);
			
		}

		@Override
		public void response(HttpResponseBean mResponseBean) {
			// Overrides the base dispatch so a failed reply sets lastErrorMessage from its
			// response code before FailRequest runs.
			this.mResponseBean = mResponseBean;
			JSONObject body = this.mResponseBean.getResponseData();
			if (this.mResponseBean.isSuccess()) {
				SuccCallBack(body);
			} else {
				String respCode = this.mResponseBean.getResponseCode();
				lastErrorMessage = PrisaliaCashierHomeFragment.this.getStringByRespCode(respCode, this.mResponseBean.getResponseMessage());
				FailRequest();
			}
			// Any query reply, success or failure, reveals the root view that init hid.
			PrisaliaCashierHomeFragment.this.rootView.setVisibility(View.VISIBLE);
		}

	};


	/**
	 * 广告请求
	 */
	ADQryInterface adQryInterface = new ADQryInterface(this) {

		@Override
		public ContentValues BuildParams() {
			ContentValues params = new ContentValues();
			params.put("location", "3");
			params.put("merchantNo", mPayRequestData.optString("merchant_no"));
			params.put("reqType", "0");
			return params;
		}

		// Ad failures are ignored, so the ad flag keeps the empty value set in onCreate and
		// results skip the result page.
		@Override
		public void FailRequest() {
		}

		@Override
		public void SuccCallBack(JSONObject body) {
			// Only status "Y" sets the flag to "showAD". dealPayResult then sends completed
			// payments to the result page instead of finishing at once.
			if (body != null && body.has("status") && "Y".equals(body.optString("status"))) {
				PrisaliaRunningInfo.setOverallParam(PrisaliaCashierHomeFragment.this.getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "showAD");
			}
			
		}

		@Override
		public void response(HttpResponseBean mResponseBean) {
			super.response(mResponseBean);
			// compareAndSet(false, false) succeeds only while a submit is in flight and leaves the
			// flag unchanged. The loading dialog is then shown again after the ad reply.
			if (paymentSubmitLoaded.compareAndSet(false, false)) {
				PrisaliaCashierHomeFragment.this.showLoadingDialogMt();
			}
		}
		
	};

	/**
	 * Fills the static icon maps. The full map is built only on the first call per process. Later
	 * calls rebuild only the badge map and the two quick-pay entries, and every call re-reads
	 * isAbroad.
	 */
	static void initStaticRes(Context context) {
		if (mPaymentIconMap != null && mPaymentIconMap.size() > 0) {
			mPaymentSumIconMap = new HashMap<String, Integer>();

			mPaymentSumIconMap.put("UNION_APP", R.mipmap.prisalia_payment_sdk);
			if (PrisaliaSDKInternal.isAbroad(context)) {
				mPaymentSumIconMap.put("ABCQBY", R.mipmap.prisalia_payment_sdk);
				mPaymentSumIconMap.put("CREDITQBY", R.mipmap.prisalia_payment_sdk);
				
				mPaymentIconMap.put("ABCQBY", R.mipmap.prisalia_union_pay);
				mPaymentIconMap.put("CREDITQBY", R.mipmap.prisalia_union_pay);
			}else {
				mPaymentIconMap.put("ABCQBY", R.mipmap.prisalia_payment_icon_union_quick);
				mPaymentIconMap.put("CREDITQBY", R.mipmap.prisalia_payment_icon_union_quick);
			}
			return;
		}
		// First call, or an empty map: build every bank-code icon entry.
		mPaymentIconMap = new HashMap<String, Integer>();
		mPaymentIconMap.put("ALIPAY", R.mipmap.prisalia_payment_alipay);
		mPaymentIconMap.put("WECHAT", R.mipmap.prisalia_payment_wechat);
		mPaymentIconMap.put("ALIPAY", R.mipmap.prisalia_payment_alipay);
		mPaymentIconMap.put("APPWECHAT", R.mipmap.prisalia_payment_wechat_app);
		mPaymentIconMap.put("APPALIPAY", R.mipmap.prisalia_payment_alipay_app);

		mPaymentIconMap.put("JD_FRONT", R.mipmap.prisalia_payment_icon_jd);
		mPaymentIconMap.put("UNIONZS", R.mipmap.prisalia_payment_union_zs);

		mPaymentIconMap.put("BACKSTAGEWECHAT", R.mipmap.prisalia_payment_wechat_by);
		mPaymentIconMap.put("BACKSTAGEALIPAY", R.mipmap.prisalia_payment_alipay_by);
		mPaymentIconMap.put("BACKSTAGEUNION", R.mipmap.prisalia_payment_union_by);
		mPaymentIconMap.put("UPOP", R.mipmap.prisalia_payment_icon_union);
		mPaymentIconMap.put("WITHHOLE_BANK", R.mipmap.prisalia_payment_icon_withhole_bank);
		mPaymentIconMap.put("recurring", R.mipmap.prisalia_payment_icon_withhole_bank);

		mPaymentIconMap.put("UNION_APP", R.mipmap.prisalia_union_pay);

		mPaymentIconMap.put("SMALL_QBY", R.mipmap.prisalia_payment_icon_union);
		
		mPaymentIconMap.put("TNGZS", R.mipmap.prisalia_payment_tng);
		
		mPaymentIconMap.put("APPTNG", R.mipmap.prisalia_payment_tng);

		mPaymentIconMap.put("CPAYAPP", R.mipmap.prisalia_payment_cpay_app);

		// The UNION_APP badge is always present. ABCQBY and CREDITQBY get a badge only when
		// isAbroad is true, and their main icon also depends on it.
		mPaymentSumIconMap = new HashMap<String, Integer>();

		mPaymentSumIconMap.put("UNION_APP", R.mipmap.prisalia_payment_sdk);
		if (PrisaliaSDKInternal.isAbroad(context)) {
			mPaymentSumIconMap.put("ABCQBY", R.mipmap.prisalia_payment_sdk);
			mPaymentSumIconMap.put("CREDITQBY", R.mipmap.prisalia_payment_sdk);
			
			mPaymentIconMap.put("ABCQBY", R.mipmap.prisalia_union_pay);
			mPaymentIconMap.put("CREDITQBY", R.mipmap.prisalia_union_pay);
		}else {
			mPaymentIconMap.put("ABCQBY", R.mipmap.prisalia_payment_icon_union_quick);
			mPaymentIconMap.put("CREDITQBY", R.mipmap.prisalia_payment_icon_union_quick);
		}
	}

	/**
	 * Header row holding the fee and total, shown only when the order's fcTransDateComp equals
	 * FEE_EX_TAG.
	 */
	private View feeExView; 
	private TextView feeEx;
	private TextView totalAmount;
	private TextView payAmount;
	public final static String FEE_EX_TAG = "2";
	
	/**
	 * Inflates the order header and keeps its views for dealOrder, so this must run before init.
	 * Also installs the row click handler.
	 */
	@Override
	protected void addHeader(ListView listView) {
		View header = View.inflate(mActivity, R.layout.prisalia_cashier_home_header, null);
		listView.addHeaderView(header);
		mOrderNoTextView = (TextView) header.findViewById(R.id.prisalia_order_no);
		mGoodsNameTextView = (TextView) header.findViewById(R.id.prisalia_goods_name);
		mOrderAmountTextView = (TextView) header.findViewById(R.id.prisalia_order_amount);
		
				
		feeEx = (TextView) header.findViewById(R.id.prisalia_order_feeEx);
		totalAmount = (TextView) header.findViewById(R.id.prisalia_order_totalAmount);
		payAmount = (TextView) header.findViewById(R.id.prisalia_order_payAmount);
		feeExView = header.findViewById(R.id.feeEx);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object content = parent.getItemAtPosition(position);
				// The header position yields no JSONObject, so taps on it are ignored.
				if ((content instanceof JSONObject) == false) {
					//line
					return;
				}
				JSONObject paymentInfo = (JSONObject) content;
				// Only type-0 rows are payment methods. Separator rows, such as type 3 drawn as a
				// line in getViewHolder, do nothing when tapped.
				if (getItemViewType(paymentInfo) != 0) {
					return;
				}
				String bankCode = paymentInfo.optString("BankCode");
				// Rows without a BankCode are shown but do nothing when tapped.
				if (TextUtils.isEmpty(bankCode)) {
					return;
				}
				choosePayment(paymentInfo);
			}

		});

		// A blank view replaces the default empty view, so an empty list shows nothing while
		// direct payment runs.
		setCustomEmptyView(new View(mActivity));
		
		listView.setDividerHeight(0);
	}

	/**
	 * Closes the cashier with resp code "03" and the in-progress message, after removing the
	 * result receiver.
	 */
	void setPayInHandAndBack() {
		unRegisterPayResultReceiver();//移除监听
		JSONObject result = PrisaliaPayReusltUtil.buildResultData("03", getString(R.string.prisalia_cashier_payresult_inhand));
		PrisaliaPayReusltUtil.back(mActivity, result);
	}

	void setPayFailAndBack(String message) {
		unRegisterPayResultReceiver();
		JSONObject result = PrisaliaPayReusltUtil.buildResultData(false, message);
		PrisaliaPayReusltUtil.back(mActivity, result);
	}

	@Override
	protected void back() {
		if (mActivity == null) {
			return;
		}
		NotesUtil.showAlertDialog(mActivity, mActivity.getString(R.string.prisalia_cashier_cancel_confirm), mActivity.getString(R.string.prisalia_cancel),
				mActivity.getString(R.string.prisalia_ok), null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						unRegisterPayResultReceiver();//移除监听
						JSONObject result = PrisaliaPayReusltUtil.buildResultData("98", mActivity
								.getString(R.string.prisalia_cashier_action_cancel_pay));
						PrisaliaPayReusltUtil.back(mActivity, result);
					}
				});
	}

	@Override
	protected List<JSONObject> buildLocalItems() {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < payments.length(); i++) {
			items.add(payments.optJSONObject(i));
		}
		return getJSONObjectsAutoAddLineObject(items);
	}
	
	/**
	 * Opens PayCashierFragment on the Alipay qrCode URL with request code 65281, whose result goes
	 * through dealPayResult.
	 */
	void startAlipayAPP(String qrCode) {
		Bundle extras = new Bundle();
		extras.putString("KEY_URL", qrCode);

		extras.putBoolean("KEY_SHOW_TITLE", true);
		extras.putString("KEY_TITLE", getString(R.string.prisalia_busi_type_alipay_app));
		extras.putString("KEY_ORDER", mOrderInfo.toString());
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(extras),
				65281);
	}

	/**
	 * Passes the order, the request snapshot and the submit reply to the target scan screen. The
	 * result returns under request code 65281.
	 */
	void startPayScan(JSONObject data, Class target) {
		Bundle extras = new Bundle();
		extras.putString("PRISALIA_CASHIER_ORDER_KEY", mOrderInfo.toString());
		extras.putString("PRISALIA_CASHIER_PAYDATA_KEY", mPayRequestDataStr.toString());
		extras.putString("PRISALIA_CASHIER_PAYINFO_KEY", data.toString());
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, target).putExtras(extras), 65281);
	}
	
	
	/**UnionUPOP**/
	boolean unionResultActivity(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return false;
		}
		
		JSONObject resultJSON = null;
		
		String msg = "";
		resultJSON = PrisaliaPayReusltUtil.buildResultData(false, "");

		Bundle bundle = data.getExtras();
		String payResult = bundle.getString("pay_result");
		if (TextUtils.isEmpty(payResult)) {
			return false;
		}
		// Success does not close at once: it starts a query cycle so the server confirms the
		// payment.
		if ("success".equalsIgnoreCase(payResult)) {
			PrisaliaPayReusltUtil.setPayResult(resultJSON, true);
			
			if (data.hasExtra("result_data")) {
				String resultData = bundle.getString("result_data");
				try {
					JSONObject resultDataJson = new JSONObject(resultData);
					resultDataJson.getString("sign");
					resultDataJson.getString("data");
				} catch (JSONException e) {

				}

			}
			
			remaindTimes = AUTO_QRY_BILL_DETAIL_TIMES;
			showLoadingDialogMt();
			callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL, 0);
			return true;
		} else if ("fail".equalsIgnoreCase(payResult)) {
			// In list mode a failure returns true without closing, so the user can pick another
			// method. In direct mode it closes with a failure.
			if (TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
				return true;
			}
			PrisaliaPayReusltUtil.setPayResult(resultJSON, false);
			msg = "支付失败！";
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			if (TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))) {
				return true;
			}
			PrisaliaPayReusltUtil.setPayResult(resultJSON, false);
			msg = "用户取消了支付";
		}
		// Any pay_result other than success ends here. An unknown value keeps the empty message
		// and still closes.
		PrisaliaPayReusltUtil.setPayResult(resultJSON, msg);
		// The UnionPay result intent is returned to the caller as RESULT_OK before the cashier
		// closes.
		mActivity.setResult(-1, data);
		unRegisterPayResultReceiver();//移除监听
		PrisaliaPayReusltUtil.back(mActivity, resultJSON);
		return true;
	}
	/**UnionUPOP**/
	
	/**CardPay**/
	void startQuickPay(String bankCode) {
		Bundle extras = new Bundle();
		extras.putString("KEY_DATA", mPayRequestDataStr);
		extras.putString("KEY_VALUE", bankCode);
		extras.putString("KEY_TITLE", getString(BankCode.getDispayBankCode(bankCode)));
		String lastPayBankCard = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE");
		if (!TextUtils.isEmpty(lastPayBankCard) && lastPayBankCard.equals(bankCode)) {
			extras.putString("KEY_CARDNO", mOrderInfo.optString("UserBankCardNo"));
		}
		extras.putString("KEY_ORDER", mOrderInfo.toString());
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayQuickBankNumberFragment.class).putExtras(extras),
				65281);
	}
	/**
	 * Opens PayCashierFragment for SMALL_QBY with the live request JSON, not the snapshot string.
	 */
	void startSmallQuickPay(String bankCode) {
		Bundle extras = new Bundle();
		extras.putString("KEY_DATA", mPayRequestData.toString());
		extras.putBoolean("KEY_SHOW_TITLE", true);
		extras.putString("KEY_VALUE", bankCode);
		extras.putString("KEY_ORDER", mOrderInfo.toString());
		extras.putString("KEY_TITLE", getString(R.string.prisalia_bank_code_display_small_qby));
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(extras),
				65281);
	}
	/**CardPay**/
	
	/**UPOP**/
	void startUPOPPay() {
		try {
			// Written into the live request so the UPOP screen's KEY_DATA carries bank_code UPOP.
			// A JSON error is ignored.
			mPayRequestData.put("bank_code", "UPOP");
		} catch (JSONException e) {
		}
		// The intermediate UPOP screen is used only when show_upop_mid is exactly the string
		// "true".
		if (mPayRequestData.has("show_upop_mid") && "true".equals(mPayRequestData.optString("show_upop_mid"))) {
			Bundle extras = new Bundle();
			extras.putString("KEY_DATA", mPayRequestData.toString());
			extras.putString("KEY_TITLE", mPayRequestData.has("upop_mid_customer_title") ? mPayRequestData.optString("upop_mid_customer_title") : "");
			extras.putString("KEY_ORDER", mOrderInfo.toString());
			startActivityForResult(UPOPMidFragment.class, extras, 65281);
			return;
		}

		Bundle extras = new Bundle();
		extras.putString("KEY_DATA", mPayRequestData.toString());
		extras.putBoolean("KEY_SHOW_TITLE", true);
		extras.putString("KEY_ORDER", mOrderInfo.toString());
		extras.putString("KEY_TITLE", getString(R.string.prisalia_busi_type_upop));
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(extras),
				65281);
	}
	/**UPOP**/
	
	/**WithHole**/
	void startWithholeProtocol() {
		Bundle extras = new Bundle();
		extras.putString("KEY_TITLE", getString(BankCode.getDispayBankCode(bankCode)));
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, WithholeBankProtocolFragment.class).putExtras(extras),
				65283);
	}
	/**WithHole**/
	
	/**Wechat**/
	void callWXPay(JSONObject payInfo) {
		startWxPay = WechatPayUtil.callWXPay(payInfo, getActivity());
	}
	/**Wechat**/
	
	void startPay(JSONObject result) {
		if (result == null || result.length() <= 0) {
			unRegisterPayResultReceiver();//移除监听
			JSONObject payResult = PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_no_payinfo));
			PrisaliaPayReusltUtil.back(mActivity, payResult);
			return;
		}

		String bankCode = result.optString("bank_code");

		if (bankCode.equals("WECHAT")) {
			startPayScan(result, PayWechatScanFragment.class);
		} else if (bankCode.equals("ALIPAY")) {
			startPayScan(result, PayAlipayScanFragment.class);
		} else if (bankCode.equals("UNIONZS")) {
			startPayScan(result, PayUnionScanFragment.class);
		} else if (bankCode.equals("JD_FRONT")) {
			startPayScan(result, PayJDScanFragment.class);
		} else if (bankCode.equals("UNION_APP")) {
			// A chosen row carrying seType, added by addSEPay, sends UNION_APP through the SE pay
			// path instead of the UnionPay app.
			if(choosedPayment!=null&&choosedPayment.has("seType")){
				startSePay(result.optString("payInfo"),choosedPayment.optString("seType"));
			}else{
				startUnionAPP(result.optString("payInfo"));
			}
		} else if (bankCode.equals("APPWECHAT")) {
			try {
				// payInfo is a JSON string nested in the reply. A parse error is only printed and
				// the cashier stays open.
				JSONObject payInfo = new JSONObject(result.optString("payInfo"));
				callWXPay(payInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (bankCode.equals("APPALIPAY")) {
			startAlipayAPP(result.optString("qrCode"));
		} else if (bankCode.equals("TNGZS")) {
			startPayScan(result, PayTNGScanFragment.class);
		} else if (bankCode.equals("APPTNG")) {
			TngAppUtil.startTngAppFrom(mActivity, result.optString("qrCode"));
		} else {
			unRegisterPayResultReceiver();//移除监听
			// A bank code the reply names but this switch lacks closes the cashier with the
			// not-supported message.
			JSONObject payResult = PrisaliaPayReusltUtil.buildResultData(false, String.format(getString(R.string.prisalia_cashier_not_support_payment), bankCode));
			PrisaliaPayReusltUtil.back(mActivity, payResult);
		}

	}

	/**
	 * Builds a preEntry.do URL on the stored server address from every request field, with
	 * bank_code cleared and access_type 6 added after the loop. It then shows that URL through the
	 * web scan screen.
	 */
	void startINWeb() {
		JSONObject data = new JSONObject();
		try {
			mPayRequestData.put("bank_code", "");
			HttpRequestBeanIm paramData = new HttpRequestBeanIm("", "preEntry.do");
			paramData.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));
			for (Iterator<String> iterator = mPayRequestData.keys(); iterator.hasNext();) {
				String name = iterator.next();
				String value = mPayRequestData.optString(name);
				paramData.addParams(name, value);
			}
			paramData.addParams("access_type", "6");
			String entryUrl = paramData.toString();
			NotesUtil.log(mActivity, entryUrl);
			data.put("qrCode", entryUrl);
		} catch (JSONException e) {
		}

		// If building the URL throws, data has no qrCode and the scan screen still opens with it.
		startPayScan(data, PayINWebScanFragment.class);
	}
	
	/**
	 * ABCQBY and CREDITQBY count as the same method when matching a requested bank code against
	 * the list.
	 */
	private boolean isQuick(String bankCode) {
		return "ABCQBY".equals(bankCode) || "CREDITQBY".equals(bankCode);
	}

	/**
	 * Last row chosen through the JSONObject overload. The String overload leaves it unchanged,
	 * and startPay reads its seType.
	 */
	private JSONObject choosedPayment;

	void choosePayment(JSONObject paymentInfo) {
		choosedPayment = paymentInfo;
		choosePayment(paymentInfo.optString("BankCode"));
	}

	void choosePayment(String bankCode) {
		// Every choice starts as APP_PAY; only the backstage branch switches to BACKSTAGE_PAY.
		busiCode = "APP_PAY";
		if (bankCode.equals("ABCQBY") || bankCode.equals("CREDITQBY")) {
			startQuickPay(bankCode);
		} else if(bankCode.equals("SMALL_QBY")){
			startSmallQuickPay(bankCode);
		}else if (bankCode.equals("WITHHOLE_BANK")||bankCode.equals("recurring")) {
			this.bankCode = bankCode;
			startWithholeProtocol();
		} else if (bankCode.equals("WECHAT") 
				|| bankCode.equals("ALIPAY")
				|| bankCode.equals("APPALIPAY")
				|| bankCode.equals("APPWECHAT")
				|| bankCode.equals("UNIONZS")
				|| bankCode.equals("JD_FRONT")
				|| bankCode.equals("UNION_APP")
				|| bankCode.equals("TNGZS")
				|| bankCode.equals("APPTNG")) {
			// These codes need server-side order data first, so they go through the submit. The
			// reply continues in SuccWithBody and startPay.
			paySubmitInterface.paySubmit(bankCode);//支付请求
		} else if (bankCode.equals("BACKSTAGEWECHAT") || bankCode.equals("BACKSTAGEALIPAY") || bankCode.equals("BACKSTAGEUNION")) {
			this.bankCode = bankCode;
			busiCode = BACKSTAGE_PAY;
			// Scanning needs the camera. Without the permission the request goes out, and
			// onRequestPermissionsResult opens the scanner once it is granted.
			if (ContextCompat.checkSelfPermission(mActivity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{"android.permission.CAMERA"}, CODE_FOR_CAMERA_PERMISSION);
            }else {
            	 Intent intent = new Intent(mActivity, CaptureActivity.class);
				Bundle bundle = new Bundle();
				if(bankCode.equals("BACKSTAGEUNION")){
					// Only BACKSTAGEUNION shows a prompt on the scanner, with the currency sign
					// and the converted amount.
					bundle.putString("KEY_DISPLAY",getString(R.string.prisalia_cashier_union_by_tip, String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType")),StringUtil.prasePrice(mOrderInfo, "ConvertAmount"))));
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUST_BARCODE);
            }
           
		} else if (bankCode.equals("UPOP")) {
			startUPOPPay();
		} else if (bankCode.equals("IN_WAP")) {
			startINWeb();
		} else if ("CPAYAPP".equals(bankCode)){
			// CPay gets only the request's token_id, or an empty string when it is missing.
			CPayUtil.startCPayFrom(mActivity, mPayRequestData.optString("token_id", ""));
		} else {
			unRegisterPayResultReceiver();//移除监听
			// Unknown codes close the cashier with the not-supported message, in list mode too.
			JSONObject payResult = PrisaliaPayReusltUtil.buildResultData(false, String.format(getString(R.string.prisalia_cashier_not_support_payment), bankCode));
			PrisaliaPayReusltUtil.back(mActivity, payResult);
		}
	}

	@Override
	protected int getItemViewType(JSONObject data) {
		return ListItemType.getItemType(data);
	}

	@SuppressWarnings("deprecation")
	@Override
	public CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		// Type-3 rows use the left-line layout; every other type gets the base holder.
		if (getItemViewType(mAdapter.getItem(position)) != 3) {
			return super.getViewHolder(position, convertView, parent);
		}
		return CommonViewHolder.get(getContext(), convertView, parent, R.layout.prisalia_sdk_item_line_left, position);
	}

	@Override
	protected int itemViewId(JSONObject data) {
		return R.layout.prisalia_payment_item;
	}

	/**
	 * The order matters: the root is hidden, the header filled, direct mode decided, then either
	 * the SE check or direct payment started, ads queried, and the receiver registered last. An
	 * early unRegister in dealCashierPayments therefore finds no receiver and does nothing.
	 */
	@Override
	protected void init() {
		super.init();
		rootView.setVisibility(View.GONE);
		dealOrder();
		directStartPayment = dealCashierPayments();
		// checkSEPay returns true only when it started an asynchronous check. Its callback starts
		// direct payment later, so it must not also run here.
		if (checkSEPay() == false) {
			startDirectPayment();
		}
		if(PrisaliaRunningInfo.openAd(getContext())){
			adQryInterface.RunRequest();
		}
		
		//注册接收
		registerPayResultReceiver();
	}

	private void dealOrder() {
		mOrderNoTextView.setText(mOrderInfo.optString("OrderNo"));
		mGoodsNameTextView.setText(mOrderInfo.optString("ProductName"));
		// The pay amount shows ConvertAmount in payCurrencyType. The optional fee rows use
		// currencyType instead.
		payAmount.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("payCurrencyType").toString()),StringUtil.prasePrice(mOrderInfo, "ConvertAmount")));
		if(FEE_EX_TAG.equals(mOrderInfo.optString("fcTransDateComp"))){
			feeExView.setVisibility(View.VISIBLE);
			feeEx.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType").toString()),StringUtil.prasePrice(mOrderInfo, "fee")));
			// The total is the sum of amount and fee as doubles, each 0 when missing. For example,
			// amount 100.00 and fee 2.50 give 102.5, which prasePrice then formats.
			totalAmount.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType").toString()),StringUtil.prasePrice(mOrderInfo.optDouble("amount", 0d) + mOrderInfo.optDouble("fee", 0d))));
			mOrderAmountTextView.setText(String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType").toString()), StringUtil.prasePrice(mOrderInfo, "amount")));
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The icon maps must exist before any row is drawn in setViewContent.
		initStaticRes(mActivity);
		// The request, order and payments must be loaded before init reads them.
		fetchPayParams();
		mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));

		mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
		mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
		//先初始化后需要查询广告、根据广告配置改变行为
		PrisaliaRunningInfo.setOverallParam(getContext(), "PRISALIA_SDK_KEY_SHOW_AD", "");
	}

	/**
	 * Each field is set in turn. A JSONException leaves that field and every later one null, and
	 * only the trace is printed.
	 */
	private void fetchPayParams() {
		Bundle extras = mActivity.getIntent().getExtras();
		try {
			mPayRequestData = PrisaliaSDKFactory.fetchPayRequestFromArguments(extras);
			mPayRequestDataStr = mPayRequestData.toString();
			mOrderInfo = PrisaliaSDKFactory.fetchOrderFromArguments(extras);
			payments = PrisaliaSDKFactory.fetchPatmentsFromArguments(extras);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册付结果广播
	 */
	private void registerPayResultReceiver() {
		payResultReceiver = new PayResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.prisalia.sicpaysdk.PayResultReceiver");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(payResultReceiver, intentFilter);
		}

		// The Handler is created with the default constructor, so it uses the looper of the thread
		// running init. dealPayResult then runs there and not on the receiver's call.
		payResultHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				Intent intent = new Intent();
				intent.putExtra("prisaliaPayResult", (String) message.obj);
				dealPayResult(intent);
			}
		};

	}

	/**
	 * 取消注册付结果广播
	 */
	private void unRegisterPayResultReceiver() {
		// The null check makes repeated calls harmless. Every close path calls this before
		// leaving.
		if (payResultReceiver == null) {
			return;
		}
		mActivity.unregisterReceiver(payResultReceiver);
		payResultReceiver = null;
		// Drops queued what=0 result messages so a broadcast already received is not processed
		// after closing.
		payResultHandler.removeMessages(0);
	}

	/**
	 * Wraps each broadcast's prisaliaPayResult string in a what=0 message for payResultHandler.
	 */
	class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			Message message = new Message();
			message.what = 0;
			message.obj = data.getStringExtra("prisaliaPayResult");
			payResultHandler.sendMessage(message);
		}
	}

	private Handler payResultHandler;

	private PayResultReceiver payResultReceiver;

	/**
	 * Decides direct mode and stores the chosen code in PRISALIA_SDK_CASHIER_BANK_CODE, after
	 * first clearing it. Returns true for IN_WAP, for a single row with a BankCode, or for a
	 * requested bank_code found in the list.
	 */
	private boolean dealCashierPayments() {
		JSONObject resultJSON = PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_order_abnormal));

		PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", "");

		String directBankCode = mPayRequestData.optString("bank_code");
		if ("IN_WAP".equals(directBankCode)) {
			PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", directBankCode);
			directStartPaymentBankCode = directBankCode;
			return true;
		}
		// A single row wins over the request's bank_code, whatever that value is.
		if (payments.length() == 1) {
			directBankCode = payments.optJSONObject(0).optString("BankCode");
			if (TextUtils.isEmpty(directBankCode) == false) {
				// 启动直接支付
				PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", directBankCode);
				directStartPaymentJson = payments.optJSONObject(0);
				directStartPaymentBankCode = directStartPaymentJson.optString("BankCode");
				return true;
			}
			// A single row without a BankCode closes with the order-abnormal result and leaves
			// direct mode off.
			unRegisterPayResultReceiver();//移除监听
			PrisaliaPayReusltUtil.back(mActivity, resultJSON);
		} else if (TextUtils.isEmpty(directBankCode) == false) {
			JSONObject candidate = new JSONObject();
			boolean found = false;
			for (int i = 0; i < payments.length(); i++) {
				candidate = payments.optJSONObject(i);
				String bankCode = candidate.optString("BankCode");
				// Example: the request asks for CREDITQBY and the list has ABCQBY. isQuick matches
				// both, so CREDITQBY is stored while the ABCQBY row becomes the direct payment.
				if (directBankCode.equals(bankCode) || (isQuick(bankCode) && isQuick(directBankCode))) {
					found = true;
					break;
				}
			}
			if (!found) {
				// With no match, candidate still holds the last row, but clearing the code makes
				// the method return false.
				directBankCode = "";
			}
			if (TextUtils.isEmpty(directBankCode) == false) {
				PrisaliaRunningInfo.setOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE", directBankCode);
				directStartPaymentJson = candidate;
				directStartPaymentBankCode = directStartPaymentJson.optString("BankCode");
				return true;
			}
			return false;
		}
		return false;
	}

	private String directStartPaymentBankCode;

	private JSONObject directStartPaymentJson;

	/**
	 * -1 is Activity.RESULT_OK throughout this method.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUST_BARCODE) {
			if (resultCode == -1) {
				String scannedCode = data.getStringExtra("KEY_VALUE");
				NotesUtil.log(mActivity, scannedCode);
				paySubmitInterface.paySubmit(bankCode, scannedCode);//支付请求
			} else {
				// A cancelled or failed scan closes with resp code "98" only in direct mode; on
				// the list the user may choose again.
				if(!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))){
					JSONObject result = PrisaliaPayReusltUtil.buildResultData("98", getString(R.string.prisalia_cashier_no_paycode));
					unRegisterPayResultReceiver();//移除监听
					PrisaliaPayReusltUtil.back(mActivity, result);
				}
			}
			return;
		} else if (requestCode == 65281 && resultCode == -1) {
			dealPayResult(data);
			return;
		} else if (requestCode == 65283) {
			// After the withhold protocol is accepted, the card entry opens with the bank code
			// stored when withhold was chosen.
			if (resultCode == -1) {
				startQuickPay(bankCode);
			}
			return;
		} else if(unionResultActivity(requestCode, resultCode, data)){
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the result page with the request snapshot and the order. Its outcome returns under
	 * 65281 into dealPayResult.
	 */
	private void toPayResult() {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_DATA", mPayRequestDataStr.toString());
		bundle.putString("KEY_ORDER", mOrderInfo.toString());
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(bundle),
				65281);
	}

	private void dealPayResult(Intent data) {
		try {
			String payResult = data.getStringExtra("prisaliaPayResult");
			JSONObject result = new JSONObject(payResult);
			// A null or missing resp_code becomes empty, which matches none of the codes below.
			String respCode = result.isNull("resp_code") ? "" : result.optString("resp_code");

			// Codes 00, 01, 02 and 03 count as complete. Either the result page opens first when
			// ads are on, or the intent goes back as RESULT_OK and the activity finishes.
			if (respCode.equals("00") || respCode.equals("03") || respCode.equals("02") || respCode.equals("01")) {// 支付完成
				
				// 需要展示广告时先跳转到支付结果页
				if("showAD".equals(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD"))){
					toPayResult();
					return;
				}else {
					mActivity.setResult(-1, data);
					unRegisterPayResultReceiver();
					mActivity.finish();
					return;
				}
			} else if (respCode.equals("97")) {
				// Code 97 starts a query cycle of AUTO_QRY_BILL_DETAIL_TIMES attempts, beginning
				// at once.
				remaindTimes = AUTO_QRY_BILL_DETAIL_TIMES;
				showLoadingDialogMt();
				callDelayed(MESSAGE_AUTO_QRY_BILL_DETAIL, 0);
				return;
			}
			// Any other code closes with that result only in direct mode; in list mode the user
			// stays on the list.
			if(!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))){
				mActivity.setResult(-1, data);
				unRegisterPayResultReceiver();
				mActivity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**联银相关**/
	void startUnionAPP(String payInfo){
		UnionPayUtil.startUnionAPP(payInfo, getActivity());
	}
	/**
	 * The SE type comes from the chosen row and is passed through to UnionPayUtil together with
	 * the payInfo.
	 */
	private void startSePay(String payInfo,String seType){
		UnionPayUtil.startSEPay(mActivity, payInfo, seType);
	}
	private void startUnionPayOrSEPay(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The second button ("yes") picks the SE row and the first ("no") continues the
				// normal direct payment.
				NotesUtil.showAlertDialog(
						mActivity,
						String.format("您的手机支持%1s,是否选择%2s支付",
								sePayJson.optString("BusiName"),
								sePayJson.optString("BusiName")),
						getString(R.string.prisalia_no),
						getString(R.string.prisalia_yes),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								startDirectPayment();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								choosePayment(sePayJson);
							}
						});
			}
		});
	}
	/**联银相关**/
	
	private void startDirectPayment(boolean unionAppSupport){
		if (directStartPayment == false) {
			return;
		}
		if("UNION_APP".equals(directStartPaymentBankCode)&&unionAppSupport){
			rootView.setVisibility(View.VISIBLE);
		}else{
			startDirectPayment();
		}
	}
	/**
	 * Prefers the matched row so choosedPayment is set. The bare code is used only for IN_WAP,
	 * which has no row.
	 */
	private void startDirectPayment() {
		if (directStartPayment == false) {
			return;
		}
		if (directStartPaymentJson != null) {
			choosePayment(directStartPaymentJson);
		} else {
			choosePayment(directStartPaymentBankCode);
		}
	}

	/**
	 * True when dealCashierPayments chose a method to start without a tap. It also keeps the root
	 * hidden in loadNextPage.
	 */
	private boolean directStartPayment = false;

	@Override
	public void ui(int what, Message msg) {
		if (what == MESSAGE_AUTO_QRY_BILL_DETAIL) {
			// The query's own loading dialog is turned off because showLoadingDialogMt covers the
			// whole cycle and hideLoadingDialog_mt ends it.
			payQryResultInterface.AutoStartLoadingDialog(false);//预先加好，方便自己控制
			payQryResultInterface.RunRequest();
		}
		super.ui(what, msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeMessage(MESSAGE_AUTO_QRY_BILL_DETAIL);
		hideLoadingDialog_mt();
	}

	@Override
	protected void loadNextPage(int page) {
		super.loadNextPage(page);
		// In direct mode the list stays hidden after each page load; other paths reveal it.
		if (directStartPayment) {
			rootView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first permission in the reply is checked, which is the camera request sent by
		// choosePayment.
		if (requestCode == CODE_FOR_CAMERA_PERMISSION && permissions.length > 0) {
			if (permissions[0].equals("android.permission.CAMERA") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(mActivity, CaptureActivity.class);
				Bundle bundle = new Bundle();
				if(bankCode.equals("BACKSTAGEUNION")){
					bundle.putString("KEY_DISPLAY",getString(R.string.prisalia_cashier_union_by_tip, String.format("%s%s", StringUtil.getCurrencySign(mOrderInfo.optString("currencyType").toString()),StringUtil.prasePrice(mOrderInfo,"ConvertAmount"))));
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUST_BARCODE);
            } else {
				NotesUtil.alert(mActivity, getString(R.string.prisalia_cashier_no_camera_permission));
				// A denial always shows an alert, and in direct mode also closes with resp code
				// "99".
				if(!TextUtils.isEmpty(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_CASHIER_BANK_CODE"))){
					unRegisterPayResultReceiver();//移除监听
					JSONObject payResult = PrisaliaPayReusltUtil.buildResultData("99", getString(R.string.prisalia_cashier_no_camera_permission));
					PrisaliaPayReusltUtil.back(mActivity, payResult);
				}
			}
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from WeChat cannot carry a result here, so the cashier closes with "01" and
		// the started message. The flag is cleared first so this happens once.
		if (startWxPay) {
			startWxPay = false;
			JSONObject resultJSON = PrisaliaPayReusltUtil.buildResultData("01", getString(R.string.prisalia_cashier_wechat_startup));
			unRegisterPayResultReceiver();//移除监听
			PrisaliaPayReusltUtil.back(mActivity, resultJSON);
		}
	}

	/**
	 * Copy of the UNION_APP row with SE fields added, kept for the SE choice dialog.
	 */
	private JSONObject sePayJson;
	/**
	 * True when any row has BankCode UNION_APP; the first match stops the scan.
	 */
	private boolean hasUnionApp(){
		boolean hasUnionApp = false;
		for (int i = 0; i < payments.length(); i++) {
			JSONObject payment = payments.optJSONObject(i);
			String bankCode = payment.optString("BankCode");
			if("UNION_APP".equals(bankCode)){
				hasUnionApp =true;
				break;
			}
		}
		return hasUnionApp;
		
	}
	/**
	 * Example: a single-row list, so direct mode is on, and a request bank_code that is not
	 * UNION_APP. The method returns false and init starts the payment at once.
	 */
	private boolean checkSEPay() {
		if(directStartPayment){
			if(!"UNION_APP".equals(mPayRequestData.optString("bank_code"))){
				return false;
			}
		}
		if(!hasUnionApp()){
			return false;
		}
		UnionPayUtil.checkSEPay(getContext(),new QuerySEPayInfoCallback() {
			@Override
			public void onResult(SEPayintfoModel resultInfo) {
				// The callback may arrive after the activity closed, so it does nothing then.
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				NotesUtil.log(resultInfo);
				if (resultInfo.isSucc()) {
					addSEPay(resultInfo);
				}
				// Runs on success and on failure, so direct payment is never left waiting for the
				// check.
				startDirectPayment(resultInfo.isSucc());
			}
		});
		
		return true;
	}
	
	/**
	 * Inserts the SE row right after the first UNION_APP row. For example, [A, UNION_APP, B] with
	 * i = 1 moves B from index 2 to 3 and puts the SE row at 2.
	 */
	private void addSEPay(SEPayintfoModel seintfoModel){
		try {
			for(int i=0;i<payments.length();i++){
				JSONObject payment = payments.optJSONObject(i);
				String bankCode = payment.optString("BankCode");
				if("UNION_APP".equals(bankCode)){
					for(int j=payments.length()-1;j>i;j--){
						payments.put(j+1,payments.opt(j));
					}
					payments.put(i+1,buildSEPayJson(payment, seintfoModel));
					break;
				}
			}
			//含有联银且为默认支付方式时移除其他支付方式
			if("UNION_APP".equals(directStartPaymentBankCode)){
				removeOtherPayment("UNION_APP");
			}
			// Redraws the list from the changed payments array.
			onRefresh();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	private void removeOtherPayment(String paymentBankCode){
		// Builds a new array instead of removing in place, then replaces payments. Order is kept,
		// and every row whose BankCode matches survives.
		JSONArray kept = new JSONArray();
		
		for(int i=0;i<payments.length();i++){
			JSONObject payment = payments.optJSONObject(i);
			String bankCode = payment.optString("BankCode");
			if(paymentBankCode.equals(bankCode)){
				kept.put(payment);
			}
		}
		payments = kept;
	}
	
	private JSONObject  buildSEPayJson(JSONObject unionPayJson,SEPayintfoModel seintfoModel) throws JSONException{
		// Copies through a string round trip so the original UNION_APP row keeps its fields.
		// BusiName is overwritten with the SE name, so the row title shows that name.
		sePayJson = new JSONObject(unionPayJson.toString());
		sePayJson.put("seType", seintfoModel.getSeType());
		sePayJson.put("SEName", seintfoModel.getSEName());
		sePayJson.put("BusiName", seintfoModel.getSEName());
		return sePayJson;
	}
	
	@Override
	protected void setViewContent(CommonViewHolder holder, JSONObject data) {
		// The subtitle appears only when BankCode.getSubDispayBankCode returns a positive resource
		// id. Otherwise it is hidden and cleared, because rows are recycled.
		holder.setText(R.id.title, data.optString("BusiName"));
		String bankCode = data.optString("BankCode");
		int subDispayBankCode = BankCode.getSubDispayBankCode(bankCode);
		if(subDispayBankCode >0){
			holder.setVisibility(R.id.subTitle, View.VISIBLE);
			holder.setText(R.id.subTitle, getString( subDispayBankCode));
		}else {
			holder.setVisibility(R.id.subTitle, View.GONE);
			holder.setText(R.id.subTitle, "");
		}
		// SE rows take their icon from SEPayConstant by seType; every other row takes it from
		// mPaymentIconMap by bank code.
		if (data.has("seType")) {
			String seType = data.optString("seType");
			((ImageView)holder.getView(R.id.icon)).setImageResource(SEPayConstant.getSeIconId(seType));
		}else{
			((ImageView)holder.getView(R.id.icon)).setImageResource(mPaymentIconMap.get(bankCode));
		}
		ImageView subImgView = ((ImageView)holder.getView(R.id.subIcon));
		// A recycled view may still show an old badge, so rows without a badge entry clear the
		// image and hide the view.
		if (mPaymentSumIconMap.containsKey(bankCode)) {
			subImgView.setImageResource(mPaymentSumIconMap.get(bankCode));
			subImgView.setVisibility(View.VISIBLE);
		}else {
			subImgView.setImageBitmap(null);
			subImgView.setVisibility(View.GONE);
			
		}
	}


}
