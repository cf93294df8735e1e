/*
 * Builds pay-result JSON objects that hold a resp_code of "00" for success or "99" otherwise, plus
 * a resp_desc. It hands them back either as a broadcast to the app's own package or as the
 * activity result. Both delivery paths serialize the object under "prisaliaPayResult" and then
 * finish the activity.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisalia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PrisaliaPayReusltUtil {

	/**
	 * Request codes are 0xFF01 (65281) and 0xFF03 (65283); the pay code is the one
	 * PrisaliaSDKFactory.startCashier passes to startActivityForResult.
	 */
	public static final int PRISALIA_SDK_REQUST_PAY = 0xFF01;
	public static final int PRISALIA_SDK_REQUST_WITHHOLE_PROTOCOL = 0xFF03;
	public static final String PAY_RESULT_RECEIVER = "com.prisalia.sicpaysdk.PayResultReceiver";


	/**
	 * If either put throws, the partly filled object is dropped and an empty one is returned
	 * instead.
	 */
	public static JSONObject buildResultData(String resp_code, String resp_desc) {
		JSONObject result = new JSONObject();
		try {
			result.put("resp_code", resp_code);
			result.put("resp_desc", resp_desc);
		} catch (JSONException e) {
			result = new JSONObject();
		}
		return result;
	}

	public static JSONObject buildResultData(boolean succ, String resp_desc) {
		return buildResultData( succ ? "00" : "99", resp_desc);
	}

	public static void sendPayResultReceiverAndBack(Activity act, JSONObject payResult) {
		Intent intent = new Intent();
		intent.setAction(PAY_RESULT_RECEIVER);
		// Restricting the intent to the app's own package keeps the broadcast to receivers inside
		// this app.
		intent.setPackage(act.getPackageName());
		intent.putExtra("prisaliaPayResult", payResult.toString());
		act.sendBroadcast(intent);

		act.finish();
	}

	public static void setPayResult(JSONObject prisaliaPayResult, String resp_desc) {
		// A null description leaves any existing resp_desc unchanged.
		if (prisaliaPayResult == null || resp_desc == null)
			return;

		try {
			prisaliaPayResult.put("resp_desc", resp_desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置是否成功
	 * 
	 * @param prisaliaPayResult
	 * @param succ
	 */
	public static void setPayResult(JSONObject prisaliaPayResult, boolean succ) {
		if (prisaliaPayResult == null)
			return;

		try {
			prisaliaPayResult.put("resp_code", succ ? "00" : "99");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns the result to the caller of startActivityForResult as RESULT_OK, so the caller reads
	 * "prisaliaPayResult" from the intent.
	 */
	public static void back(Activity act, JSONObject payResult) {
		Intent intent = new Intent();
		intent.putExtra("prisaliaPayResult", payResult.toString());
		act.setResult(Activity.RESULT_OK, intent);

		act.finish();
	}

	/**
	 * Missing order fields become empty strings through optString; amount is taken from
	 * ConvertAmount, not from any other amount field.
	 */
	public static JSONObject buildSuccessWithOrderInfo(JSONObject payOrder, Context ctx) {
		JSONObject result = buildResultData(true, ctx.getString(R.string.prisalia_cashier_payresult_succ));
		try {
			result.put("order_no", payOrder.optString("OrderNo"));
			result.put("pay_no", payOrder.optString("PayNo"));
			result.put("amount", payOrder.optString("ConvertAmount"));
			result.put("user_name", payOrder.optString("UserName"));
			result.put("user_mobile", payOrder.optString("UserMobile"));
		} catch (JSONException e) {
		}
		return result;
	}
}
