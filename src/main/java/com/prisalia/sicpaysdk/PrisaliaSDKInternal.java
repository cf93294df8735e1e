/*
 * Configures the SDK at run time and exposes its settings. registerRuntimeEnvironment stores
 * several values in PrisaliaRunningInfo: the chosen environment, server URLs built from the
 * gateway system property, and the key file names for that environment. It also sets the global
 * version parameter, initializes the image loader and overwrites the abroad flag.
 * isTestEnvironment later reads the stored environment back. Merchant registration is forwarded to
 * both MerchantParams and PrisaliaSDKConstants, and the language and log switches are passed to
 * SystemUtil and NotesUtil.
 */
package com.prisalia.sicpaysdk;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.prisalia.PrisaliaAppConfig;
import com.prisalia.sicpaysdk.domain.SDKCommonDomainFactory;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;
import com.prisalia.utils.ConvertUtil;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.SystemUtil;

import java.util.Locale;

public class PrisaliaSDKInternal {

	public static final int PRISALIA_TEST_ENVIRONMENT = 0;
	public static final int PRISALIA_PRODUCT_ENVIRONMENT = 1;

	/**
	 * The setting that points the SDK at its gateway (both environments), e.g.
	 * -Dcic.gateway.url=http://localhost:8090/; by default this machine.
	 */
	public static final String GATEWAY_URL_PROPERTY = "cic.gateway.url";

	static String gatewayUrl() {
		String url = System.getProperty(GATEWAY_URL_PROPERTY, "http://localhost:8090/");
		return url.endsWith("/") ? url : url + "/";
	}

	/**
	 * 返回值key名
	 */
	public static final String PRISALIA_PAYRESULT_RETRUN_ID = "return_id";
	/**
	 * 返回主页的值
	 */
	public static final String PRISALIA_PAYRESULT_RETRUN_ID_MAIN = "1";
	/**
	 * 继续（自动返回商户）的值
	 */
	public static final String PRISALIA_PAYRESULT_RETRUN_ID_CONTINE = "2";
	/**
	 * 跳去订单详情的值
	 */
	public static final String PRISALIA_PAYRESULT_RETRUN_ID_DETAIL = "3";

	/**
	 * 是否显示upop mid的key
	 */
	public static final String PRISALIA_UPOP_SHOW_MID = "show_upop_mid";

	/**
	 * upop mid自定义标题的key
	 */
	public static final String PRISALIA_UPOP_MID_CUSTOMER_TITLE = "upop_mid_customer_title";

	/**
	 * 是否为海外账户
	 */
	private static final String PRISALIA_IS_ABROAD = "prisaliaIsAbroad";

	/**
	 * The locale is saved before the resources are switched, so the resource update runs after the
	 * new setting is stored.
	 */
	public static void changeLanguage(Context context, Locale locale){
		SystemUtil.saveLanguageSetting(context, locale);
		SystemUtil.changeResourceLocale(context);
	}

	static void initImageLoader(Context ctx) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(ctx);
		// Three loader threads run at slightly below normal priority, with LIFO ordering so the
		// most recently requested images load first.
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.threadPoolSize(3); // pool thread's cnt
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.imageDownloader(new BaseImageDownloader(ctx));
		config.imageDecoder(new BaseImageDecoder(false));
		config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Not necessary in common

		// The disk cache holds at most 800 files and 50 * 1024 * 1024 * 16 = 838,860,800 bytes
		// (800 MiB); the product stays below Integer.MAX_VALUE, so the int arithmetic does not
		// overflow.
		config.diskCache(new UnlimitedDiskCache(FileUtil.getImageCacheDir())).diskCacheFileCount(800)
				.diskCacheSize(50 * 1024 * 1024 * 16);
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * 查看当前是否为海外账户
	 *
	 * @param context 上下文
	 * @return 是为true，否为false
	 */
	public static boolean isAbroad(Context context) {
		// Reads the same preference key that setPrisaliaIsAbroad writes under PRISALIA_IS_ABROAD;
		// defaults to false.
		return SystemUtil.loadOptionBoolean(context, "prisaliaIsAbroad", false);
	}

	/**
	 * 查看当前是否为测试环境
	 *
	 * @param context
	 *            应用程序context对象
	 * @return 如果当前环境为测试返回true,否则返回false
	 */
	public static boolean isTestEnvironment(Context context) {
		// Anything other than the stored string "1" counts as test, including a missing value,
		// because "1".equals(null) is false.
		return !String.valueOf(PRISALIA_PRODUCT_ENVIRONMENT).equals(
				PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT"));
	}

	/**
	 * Merchant code and terminal are registered in both MerchantParams and PrisaliaSDKConstants,
	 * with an empty merchant key.
	 */
	public static void registerMerchantCode(Context context, String merchantCode, String terminal) {
		MerchantParams.initMerchantParams(context, merchantCode, terminal, "");
		PrisaliaSDKConstants.registerMerchantCode(context, merchantCode, terminal);
	}

	public static void registerRuntimeEnvironment(Context context, String cetType, int enviroent) {
		// Only a false followSystem is pushed to SystemUtil; when it is true the stored setting is
		// left as it is.
		if (!PrisaliaAppConfig.followSystem){
			SystemUtil.isFollowSystem(context, false);
		}
		// The abroad flag is overwritten from PrisaliaAppConfig on every registration, replacing any
		// earlier setPrisaliaIsAbroad call.
		setPrisaliaIsAbroad(context, PrisaliaAppConfig.isAbroad);

		// Dots are stripped so that a dotted version string would still parse as an integer in the
		// comparison at the end; the global "version" parameter below is set from the same
		// literal.
		String version = "103".replace(".", "");
		BaseAccountInterfaceTask.addGlobalParam(context, "version", "103");// 指定默认版本

		initImageLoader(context);
		// The environment is stored as its int rendered as a string, for example "0" for test and
		// "1" for production; isTestEnvironment compares against that string.
		PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT", String.valueOf(enviroent));
		String appPublicKeyFileName;
		// Only PRISALIA_TEST_ENVIRONMENT selects test settings; any other value, including invalid
		// ones, selects production.
		if (PRISALIA_TEST_ENVIRONMENT == enviroent) {
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP",
					gatewayUrl() + "interfaceWeb/"); // 测试环境接口地址
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER",
					gatewayUrl()); // 测试环境接口地址
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME",
					"test_rsa_public_key_2048.pem"); // 测试环境公钥
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME",
					"app_private_test.pem"); // 测试环境私钥
			// The app public key file is chosen in each branch and written once after the branch.
			appPublicKeyFileName = "app_public.pem";
		} else {
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP",
					gatewayUrl() + "interfaceWeb/"); // 生产环境接口地址
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER",
					gatewayUrl()); // 生产环境接口地址
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME", "GHT_ROOT.pem"); // 生产环境公钥
			PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME",
					"app_private_hk.pem"); // 生产环境私钥
			appPublicKeyFileName = "app_public_hk.pem";
		}
		PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME", appPublicKeyFileName); //app公钥

		// The v200 domain factory is set up only when the version reads as 200 or more, with its
		// base URL under the same gateway as the other endpoints.
		if (ConvertUtil.string2Int(version) >= 200) {
			SDKCommonDomainFactory.init(context, gatewayUrl() + "interface_v200/", cetType, version);
		}
	}

	public static void setPrisaliaEnableLog(Context context, boolean enableLog) {
		NotesUtil.setEnableLog(context, enableLog);
	}

	/**
	 * 设置是否为海外账户
	 *
	 * @param context 上下文
	 * @param prisaliaIsAbroad 值
	 */
	public static void setPrisaliaIsAbroad(Context context, boolean prisaliaIsAbroad){
		SystemUtil.savePrefs(context, PRISALIA_IS_ABROAD, prisaliaIsAbroad);
	}
}
