package com.prisalia.sicpaysdk;

import android.content.Context;

import java.util.Locale;

/**
 * Public entry point; every call forwards to PrisaliaSDKInternal.
 */
public class PrisaliaSDK {

	/**
	 * 测试环境参数
	 */
	public static final int PRISALIA_TEST_ENVIRONMENT = PrisaliaSDKInternal.PRISALIA_TEST_ENVIRONMENT;
	/**
	 * 生产环境参数
	 */
	public static final int PRISALIA_PRODUCT_ENVIRONMENT = PrisaliaSDKInternal.PRISALIA_PRODUCT_ENVIRONMENT;

	public static void changeLanguage(Context context, Locale locale){
		PrisaliaSDKInternal.changeLanguage(context, locale);
	}

	/**
	 * 查看当前是否为测试环境
	 * 
	 * @param context
	 *            应用程序context对象
	 * @return 如果当前环境为测试返回true
	 */
	public static boolean isTestEnvironment(Context context) {
		// Any stored value other than the production code counts as test, including when no
		// environment was registered yet.
		return PrisaliaSDKInternal.isTestEnvironment(context);
	}


	/**
	 * 注册指定运行环境
	 *
	 * @param context   应用程序context对象
	 * @param enviroent {@link #PRISALIA_PRODUCT_ENVIRONMENT}或{@link #PRISALIA_TEST_ENVIRONMENT}
	 */
	public static void registerRuntimeEnvironment(Context context, int enviroent) {
		// Stores the environment, server addresses and key file names; call this before other SDK
		// calls that read them.
		PrisaliaSDKInternal.registerRuntimeEnvironment(context, "PRISALIA_SDK", enviroent);
	}

	/**
	 * 设置日志是否启用
	 * 
	 * @param enableLog
	 */
	public static void setPrisaliaEnableLog(Context context, boolean enableLog) {
		PrisaliaSDKInternal.setPrisaliaEnableLog(context, enableLog);
	}

	/**
	 * 设置是否为海外账户
	 * @param context
	 * @param prisaliaIsAbroad
	 */
	public static void setPrisaliaIsAbroad(Context context, boolean prisaliaIsAbroad){
		PrisaliaSDKInternal.setPrisaliaIsAbroad(context, prisaliaIsAbroad);
	}


}
