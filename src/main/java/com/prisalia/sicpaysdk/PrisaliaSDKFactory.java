package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prisalia.R;
import com.prisalia.base.PrisaliaActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台参数的打包、提取与收银台启动
 */
class PrisaliaSDKFactory {
	/**
	 * Bundle keys shared by buildCashierArguments and the fetch methods; both sides must use the
	 * same names.
	 */
	private static final String PAY_ORDER = "payOrder";
	private static final String PAY_REQUEST = "payRequest";
	private static final String PAY_PAYMNETS = "payments";

	/**
	 * 提取接口所需参数的JSONObject类型的payOrder
	 * 
	 * @param args
	 * @return 当payOrder不存在时返回空的json对象
	 * @throws JSONException
	 */
	static JSONObject fetchOrderFromArguments(Bundle args) throws JSONException {
		// A missing key yields "{}" and so an empty object; a stored string that is not valid JSON
		// throws.
		return new JSONObject(args.getString(PAY_ORDER, "{}"));
	}
	
	/**
	 * 提取接口所需参数的JSONArray类型的payments
	 * @param args
	 * @return
	 * @throws JSONException
	 */
	static JSONArray fetchPatmentsFromArguments(Bundle args) throws JSONException {
		// A missing key yields an empty array.
		return new JSONArray(args.getString(PAY_PAYMNETS, "[]"));
	}

	/**
	 * 提取参数中习惯使用的JSONObject类型的payRequest
	 * @param args
	 * @return 当payRequest不存在时返回空的json对象
	 * @throws JSONException
	 */
	static JSONObject fetchPayRequestFromArguments(Bundle args) throws JSONException {
		return new JSONObject(args.getString(PAY_REQUEST, "{}"));
	}

	/**
	 * 将收银台所需参数打包为Bundle
	 * @param payOrder
	 * @param payRequest
	 * @param payments
	 */
	static Bundle buildCashierArguments(JSONObject payOrder, JSONObject payRequest, JSONArray payments) {
		// JSON is carried as strings because a Bundle cannot hold JSONObject directly; all three
		// arguments must be non-null.
		Bundle args = new Bundle();

		args.putString(PAY_ORDER, payOrder.toString());
		args.putString(PAY_REQUEST, payRequest.toString());
		args.putString(PAY_PAYMNETS, payments.toString());
		return args;
	}

	/**
	 * 准备就绪以后，能下载到收银台所需信息之后，调用此方法显示收银台
	 * @param parent
	 * @param payOrder
	 * @param payRequest
	 * @param payments
	 */
	static void startCashier(Activity parent, JSONObject payOrder, JSONObject payRequest, JSONArray payments) {
		startCashier(parent, payOrder, payRequest, payments, parent.getString(R.string.prisalia_cashier_title_receive));
	}

	/**
	 * 准备就绪以后，能下载到收银台所需信息之后，调用此方法显示收银台
	 * @param parent
	 * @param payOrder
	 * @param payRequest
	 * @param payments
	 * @param setTitle 强行设定标题，默认为parent.getString(R.string.prisalia_cashier_title_receive)
	 */
	static void startCashier(Activity parent, JSONObject payOrder, JSONObject payRequest, JSONArray payments, String setTitle) {
		Bundle args = buildCashierArguments(payOrder, payRequest, payments);
		// The cashier title bar is hidden but the title text is still passed through.
		args.putBoolean("KEY_SHOW_TITLE", false);
		args.putString("KEY_TITLE", setTitle);
		Intent intent = PrisaliaActivity.intentForFragment(parent, PrisaliaCashierHomeFragment.class).putExtras(args);

		// Results come back with request code PRISALIA_SDK_REQUST_PAY (0xFF01), which the parent
		// must match in onActivityResult.
		parent.startActivityForResult(intent, PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY); // 收银台activity使用固定的RequestCode
	}
}
