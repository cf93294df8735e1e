/*
 * Intermediate UPOP payment screen. onCreate reads the title, URL, pay data and order info from
 * the fragment extras. checkPayRequestData validates the pay data, turns every remaining key into
 * a preEntry.do request, and shows that request's string form as a link. The user can copy the
 * link, go back with a cancel result, or pay in the app, which tags the data with bank_code "UPOP"
 * and opens PayCashierFragment for a result. A successful result either opens the result fragment
 * or is passed back to the caller.
 */
package com.prisalia.sicpaysdk.upop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.PayCashierFragment;
import com.prisalia.sicpaysdk.PrisaliaPayResultFragment;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UPOPMidFragment extends BaseDoFragment {
	TextView link;
	/**
	 * This starts as the "KEY_URL" extra and is replaced by the built request string only when
	 * validation passes. It is what the copy button puts on the clipboard.
	 */
	String payUrl;
	JSONObject mPayData;
	private JSONObject orderInfo;
	String titleString;

	@Override
	protected void back() {
		PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_pay_canceled)));
	}

	void checkPayRequestData() {
		// An empty or absent pay object ends the screen with the "no params" error.
		if (mPayData == null || !mPayData.keys().hasNext()) {
			PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_cashier_no_params)));
			return;
		}

		// These two keys are removed from the shared mPayData, so they are sent neither in the
		// request nor later to PayCashierFragment.
		if (mPayData.has("upop_mid_customer_title")) {
			mPayData.remove("upop_mid_customer_title");
		}

		if (mPayData.has("show_upop_mid")) {
			mPayData.remove("show_upop_mid");
		}

		int msgResId = 0;
		// isNull is true for a missing key or a JSON null. Only the first failing field is
		// reported, checked in this order: busi_code, merchant_no, terminal_no, token_id. For
		// example, if both merchant_no and token_id are missing, the merchant message is shown.
		if (mPayData.isNull("busi_code")) {
			msgResId = R.string.prisalia_cashier_param_busi_code_empty;
		} else if (mPayData.isNull("merchant_no")) {
			msgResId = R.string.prisalia_cashier_param_merch_code_empty;
		} else if (mPayData.isNull("terminal_no")) {
			msgResId = R.string.prisalia_cashier_param_terminal_no_empty;
		} else if (mPayData.isNull("token_id")) {
			msgResId = R.string.prisalia_cashier_param_tokenid_empty;
		}

		if (msgResId != 0) {
			PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(msgResId)));
		} else {
			HttpRequestBeanIm request = new HttpRequestBeanIm("", "preEntry.do");
			request.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));

			Iterator<String> iterator = mPayData.keys();

			// Every remaining key is added as its optString value, including keys the checks above
			// do not know about.
			while (iterator.hasNext()) {
				String key = iterator.next();
				request.addParams(key, mPayData.optString(key));
			}

			// The same string is logged, shown in the link view and kept for copying.
			payUrl = request.toString();
			NotesUtil.log(mActivity, payUrl);
			link.setText(payUrl);
		}
	}

	@Override
	public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.prisalia_cashier_upop_mid_layout, null);
		// checkPayRequestData writes into link, so link must be found before the call below.
		link = (TextView) findViewById(R.id.pay_link);

		findViewById(R.id.pay_in_app).setOnClickListener(this);
		findViewById(R.id.copy_link).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		checkPayRequestData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled here; every other result goes to the base class.
		if (resultCode == Activity.RESULT_OK) {
			String payResultData = data.getStringExtra("prisaliaPayResult");

			try {
				JSONObject dataObject = new JSONObject(payResultData);
				// The isNull guard makes a missing or JSON-null code "" rather than the text
				// "null". Codes other than "00" and "03" leave the screen open and do nothing.
				String respCode = !dataObject.isNull("resp_code") ? dataObject.optString("resp_code") : "";
				if (respCode.equals("00") || respCode.equals("03")) {
					// With the ad flag set to "showAD", the pay data and order info are passed to
					// the result fragment. That launch uses request code 65281 as well.
					if ("showAD".equals(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD"))) {
						Bundle extras = new Bundle();
						extras.putString("KEY_DATA", mPayData.toString());
						extras.putString("KEY_ORDER", orderInfo.toString());
						mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(extras), 65281);
					} else {
						// The cashier's result intent is forwarded unchanged to this activity's
						// caller.
						mActivity.setResult(Activity.RESULT_OK, data);
						mActivity.finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_in_app) {
			startUPOPPay();
		} else if (v.getId() == R.id.copy_link) {
			((ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("Label", payUrl));
			NotesUtil.alert(mActivity, getString(R.string.prisalia_sdk_upop_copied_link));
		} else if (v.getId() == R.id.back) {
			// This reports the same cancel result as back().
			PrisaliaPayReusltUtil.back(mActivity, PrisaliaPayReusltUtil.buildResultData(false, getString(R.string.prisalia_pay_canceled)));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleString = getExtraStringFromBundle("KEY_TITLE");
		// An empty or absent "KEY_TITLE" falls back to the default title.
		if (TextUtils.isEmpty(titleString)) {
			titleString = getString(R.string.prisalia_sdk_upop_mid_defualt_title);
		}

		mActionBar.setTitle(titleString);
		mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
		mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);

		payUrl = getExtraStringFromBundle("KEY_URL");

		try {
			// Unparsable pay data becomes an empty object, which checkPayRequestData then rejects
			// with the "no params" error.
			mPayData = new JSONObject(getExtraStringFromBundle("KEY_DATA"));
		} catch (JSONException e) {
			mPayData = new JSONObject();
		}

		try {
			// On a parse failure orderInfo becomes an empty object, so later toString calls yield
			// "{}".
			orderInfo = new JSONObject(getExtraStringFromBundle("KEY_ORDER"));
		} catch (JSONException e) {
			orderInfo = new JSONObject();
		}
	}

	void startUPOPPay() {
		try {
			// The tag mutates the shared mPayData, so bank_code also reaches the result fragment
			// if it is opened afterwards.
			mPayData.put("bank_code", "UPOP");
		} catch (JSONException e) {
		}

		Bundle extras = new Bundle();
		extras.putString("KEY_DATA", mPayData.toString());
		extras.putBoolean("KEY_SHOW_TITLE", true);
		extras.putString("KEY_TITLE", getString(R.string.prisalia_busi_type_upop));
		extras.putString("KEY_ORDER", orderInfo.toString());
		// onActivityResult does not check the request code, so it handles this result and the
		// result fragment's result the same way.
		mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PayCashierFragment.class).putExtras(extras), 65281);
	}
}
