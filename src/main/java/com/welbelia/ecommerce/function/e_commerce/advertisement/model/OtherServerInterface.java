/*
 * Builds the server request that fetches advertisements. GetAdsObjList turns a JSON object into a
 * single argument named JsonData. The object holds a version, the common fields from
 * setBaseArguments, the user token and the ad query fields. getMethodName gives the remote method
 * to call, while getMethodDescription and getTypeTag return readable notes on the request and
 * reply fields. The shared getters read the ECommerce configuration at call time, so each request
 * reflects the configuration as it stands when getHttpRequestArgs runs.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.model;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class OtherServerInterface {


	//Base method
	private static Integer getLanguageId(Locale localeLanguage) {
		// Picks one of the three integer ids 3, 2 or 1 according to the given locale's language
		// mode; SysRes decides which mode maps to which id.
		return SysRes.chooseContentAccordingToLanguageMode(localeLanguage, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
	}

	//Base arguments
	private static String getMasterSecret() {
		return ECommerce.getConfiguration().getMerchantServerOption().getMasterSecret();
	}

	private static Integer getLanguageId() {
		return getLanguageId(ECommerce.getConfiguration().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(ECommerce.getContext());
	}

	private static String getAppEstateId() {
		return ECommerce.getConfiguration().getEstate().getAppEstateId();
	}

	private static String getAppMerchantId() {
		return ECommerce.getConfiguration().getAppMerchantId();
	}

	/**
	 * Adds the six fields that every request here shares. They are read fresh from ECommerce on
	 * each call, so a change of language mode shows up in the next request.
	 */
	private static void setBaseArguments(JsonObject jsonObject) {
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());
		jsonObject.addProperty("AppMerchantId", getAppMerchantId());
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		jsonObject.addProperty("ClientType", 2);
		jsonObject.addProperty("Language", getLanguageId());
	}

	private static boolean isOwnerSide() {
		return true;
	}


	//1	获取广告
	public static class GetAdsObjList implements HttpRequestableV2 {
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonObject jsonObject = new JsonObject();
			// Version goes in before the base fields. Gson's JsonObject keeps insertion order, so
			// the serialized JSON lists fields in the order they are added here.
			jsonObject.addProperty("Version", "1.0.0");

			setBaseArguments(jsonObject);

			jsonObject.addProperty("UserToken", UserToken);


			// The ad position is fixed for this request and does not depend on any argument.
			jsonObject.addProperty("AdPosition", 12);


			// Only the first page is asked for, with a page size of 100.
			jsonObject.addProperty("Page", 1);
			jsonObject.addProperty("PageSize", 100);
			jsonObject.addProperty("CurrentServerTime", "2000-01-01");
			// MacAdd and AdvertisementIdList are sent empty; the description text ties both to
			// AdPosition 10.
			jsonObject.addProperty("MacAdd", "");
			jsonObject.addProperty("AdvertisementIdList", "");
			// The whole object is serialized to one string and sent as the only request argument.
			return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
		}


		private final String UserToken;

		/**
		 * Static factory that only wraps the constructor.
		 */
		public static HttpRequestable newInstance(String UserToken) {
			return new GetAdsObjList(UserToken);
		}

		public GetAdsObjList(String UserToken) {
			this.UserToken = UserToken;
		}


		@Override
		public String getMethodName() {
			// Name of the remote method this request targets.
			return "GetLimitBuyAdListVJ";
		}

		@Override
		public String getMethodDescription() {
			// Readable description of the remote method and its request fields, including the
			// AdPosition values 1 to 11 listed by the server.
			return "" +
					"8.获取广告数据\n" +
					"string GetLimitBuyAdListVJ(string JsonData)\n" +
					"\n" +
					"1、作用：\n" +
					"\t获取商户广告管理中的广告数据\n" +
					"2、参数：\n" +
					"JsonData {\n" +
					"MasterSecret\n" +
					"Version\n" +
					"ClientType\n" +
					"Language\n" +
					"AppMerchantId\n" +
					"AppEstateId\n" +
					"\n" +
					"UserToken\n" +
					"AdPosition：long 广告位置：1.启动，2.顶部，" +
					"3.底部" +
					"4.自取二维码顶部" +
					"5.自取二维码底部" +
					"6.广告预告图," +
					"7.Go购首页Banner" +
					"8.生活必備Banner" +
					"9.生活必備iCON," +
					"10.Kiosk廣告(1080*540)," +
					"11.服務首頁Banner" +
					"\n" +
					"Page：\n" +
					"PageSize：\n" +
					"CurrentServerTime：\n" +
					"\n" +
					"MacAdd：string 当AdPosition == 10 时存在 kiosk广告" +
					"\n" +
					"AdvertisementIdList：string 当AdPosition == 10 时存在 用于判断是否更新" +
					"\n" +
					"說明：需要檢查數據是否有更新時，若有則返回StateCode=40003\n" +
					"\n" +
					"}\n";
		}

		@Override
		public String getTypeTag() {
			// Despite its name, returns a readable description of the reply: the status code and
			// message, the server time and the fields of each Advertisement entry.
			return "" +
					"3.返回参数\n" +
					"\"StateCode\": 1001, int状态代码\n" +
					" \"StateMsg\": \"成功\" string状态信息\n" +
					"-------------------------------------------------------\n" +
					"CurrentServerTime：datetime 当前服务器时间\n" +
					"\n" +
					"Advertisement：\n" +
					"----------------------\n" +
					"AdvertisementId：long \n" +
					"AdType：long 广告类型 1.商户， 2.商品，" +
					"3.外部链接，4 应用程序，5.招商广告\n" +
					"PointId：long 所属ID(当AdType=1时，PointId=AdShopId；当AdType=2时，PointId=AdProductId;其他情况PointId=0；)\n" +
					"AdExternalLinksWebURL：string 外部链接地址（中英文版本）\n" +
					"iOSDownLoadURL：string 应用程序--iOS下载链接\n" +
					"AndroidDownLoadURL：string 应用程序--Android下载链接\n" +
					"TEL：string 招商广告---电话\n" +
					"Content：string 招商广告---内容（中英文）\n" +
					"Name：string 广告名称\n" +
					"ImageUrl：string图片地址\n" +
					"LastUpdateTime：datetime 最后更新时间\n" +
					"" +
					"CardappUniversalJumpURL:string  当为 1.商户，2.商品 时，此为万能跳转，否则为空\n" +
					"跳转地址：\n" +
					"App://com.welbelia.local/goShopEcommerce/ecMerchantDetail?shopId=XXX 商户跳转\n" +
					"App://com.welbelia.local/goShopEcommerce/ecProductDetail?productId=XX 商品跳转";
		}


	}

}
