/*
 * Keeps the merchant code, terminal and merchant key in static fields mirrored into shared
 * preferences under the MERCHANT_KEY_* names. Each getter treats an empty field as not yet loaded
 * and, when given a context, reloads all three from preferences before returning, so the values
 * survive a process restart. The setters and initMerchantParams write the field first and persist
 * it only when a context is supplied.
 */
package com.prisalia.sicpaysdk;

import android.content.Context;
import android.text.TextUtils;

import com.prisalia.utils.SystemUtil;

public class PrisaliaSDKConstants {

	/**
	 * An empty string means not loaded; the getters rely on this to trigger a reload.
	 */
	private static String MERCHANT_CODE = "";
	private static String TERMINAL = "";
	private static String MERCHANT_KEY = "";


	
	/**
	 * Public and mutable, and unlike the three fields above it is never written to preferences
	 * here.
	 */
	public static String CHILD_MERCHANT_CODE = "";
	public static final String MERCHANT_KEY_MERCHANT_CODE = "MERCHANT_KEY_MERCHANT_CODE_SDK";
	public static final String MERCHANT_KEY_TERMINAL = "MERCHANT_KEY_TERMINAL_SDK";
	public static final String MERCHANT_KEY_MERCHANT_KEY = "MERCHANT_KEY_MERCHANT_KEY_SDK";
	
	public final static String PRISALIA_SDK_KEY_SHOW_AD = "PRISALIA_SDK_KEY_SHOW_AD";
	public final static String PRISALIA_SDK_SHOW_AD = "showAD";

	/**
	 * Example: after a restart with "M1" stored, the field is empty, relaodParams fills it and
	 * "M1" is returned. With nothing stored, "" comes back and every later call reads preferences
	 * again. A reload also replaces the terminal and key fields.
	 */
	public static String getMerchantCode(Context context) {
		if(TextUtils.isEmpty(MERCHANT_CODE) && context!=null){
			relaodParams(context);
		}
		return MERCHANT_CODE;
	}

	public static String getMerchantKey(Context context) {
		if(TextUtils.isEmpty(MERCHANT_KEY) && context!=null){
			relaodParams(context);
		}
		return MERCHANT_KEY;
	}

	public static String getTerminal(Context context) {
		if(TextUtils.isEmpty(TERMINAL) && context!=null){
			relaodParams(context);
		}
		return TERMINAL;
	}

	/**
	 * 广告请求类型：查询
	 */
	public static final String PRISALIA_SDK_AD_REQ_TYPE_QRY = "1";
	/**
	 * 广告请求类型：检查版本 
	 */
	public static final String PRISALIA_SDK_AD_REQ_TYPE_CHECK = "0";
	/**
	 * 广告状态，开启
	 */
	public static final String PRISALIA_SDK_AD_STATUS_Y = "Y";
	/**
	 * 广告状态，关闭
	 */
	public static final String PRISALIA_SDK_AD_STATUS_N = "N";
	/**
	 * 广告位置标识，值为3代表SdK广告
	 */
	public static final String PRISALIA_SDK_AD_LOCATION_SDK = "3"; // SDK广告对应标识

	/**
	 * With a null context only the in-memory value changes, so it is lost when a later reload
	 * reads preferences.
	 */
	public static void setMerchantCode(Context context, String merchantCode) {
		PrisaliaSDKConstants.MERCHANT_CODE = merchantCode;
		if(context!=null){
			SystemUtil.savePrefs(context, PrisaliaSDKConstants.MERCHANT_KEY_MERCHANT_CODE, merchantCode);
		}
	}

	public static void setMerchantKey(Context context, String merchantKey) {
		PrisaliaSDKConstants.MERCHANT_KEY = merchantKey;
		if(context!=null){
			SystemUtil.savePrefs(context, PrisaliaSDKConstants.MERCHANT_KEY_MERCHANT_KEY, merchantKey);
		}
	}

	public static void setTerminal(Context context, String terminal) {
		PrisaliaSDKConstants.TERMINAL = terminal;
		if(context!=null){
			SystemUtil.savePrefs(context, PrisaliaSDKConstants.MERCHANT_KEY_TERMINAL, terminal);
		}
	}

	private static void relaodParams(Context context) {
		
		if(context == null){
			return;
		}

		PrisaliaSDKConstants.MERCHANT_CODE = SystemUtil.loadOptionString(context, PrisaliaSDKConstants.MERCHANT_KEY_MERCHANT_CODE, "");
		PrisaliaSDKConstants.TERMINAL = SystemUtil.loadOptionString(context, PrisaliaSDKConstants.MERCHANT_KEY_TERMINAL, "");
		PrisaliaSDKConstants.MERCHANT_KEY = SystemUtil.loadOptionString(context, PrisaliaSDKConstants.MERCHANT_KEY_MERCHANT_KEY, "");
	}


	/**
	 * 注册商户代码
	 * @param context 上下文context
	 * @param merchantCode 商户号
	 * @param terminal 终端号
	 */
	public static void registerMerchantCode (Context context, String merchantCode, String terminal) {
		// Passes an empty merchant key, which clears any key set before.
		initMerchantParams(context, merchantCode, terminal, "");
	}


	/**
	 * 加载当前系列的参数
	 * @param context
	 * @param merchantCode
	 * @param terminal
	 * @param merchantKey
	 */
	public static void initMerchantParams(Context context, String merchantCode, String terminal, String merchantKey) {
		// Fields are assigned before the null check, so a null context still updates the in-memory
		// values.
		MERCHANT_CODE = merchantCode;
		TERMINAL = terminal;
		MERCHANT_KEY = merchantKey;

		if(context == null)
			return;

		SystemUtil.savePrefs(context, PrisaliaSDKConstants.MERCHANT_KEY_MERCHANT_CODE, merchantCode);
		SystemUtil.savePrefs(context, PrisaliaSDKConstants.MERCHANT_KEY_TERMINAL, terminal);
		SystemUtil.savePrefs(context, PrisaliaSDKConstants.MERCHANT_KEY_MERCHANT_KEY, merchantKey);
	}

	
}
