/*
 * Builds the GetWebUrl request body. GetWebUrl reads the stored user, serializes its arg with a
 * custom Gson serializer into one JSON object, and sends that object as the single JsonData
 * argument. The private helpers read the shared fields from OtherModule each time a body is built:
 * master secret, merchant and estate ids, device info and language id.
 */
package com.welbelia.MerchantModule.other.model;

import com.welbelia.MerchantModule.other.OtherModule;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {
	private static Integer getLanguageId() {
		return getLanguageId(OtherModule.getInstance().getLanguageMode());
	}

	private static Integer getLanguageId(Locale languageModeLocal) {
		// SysRes picks one of the three numeric ids 3, 2 or 1 according to the locale's language
		// mode, and that id is sent as Language.
		return SysRes.chooseContentAccordingToLanguageMode(languageModeLocal, 3, 2, 1);
	}

	private static String getMasterSecret() {
		return OtherModule.getInstance().getGoShopServerOption().getMasterSecret();
	}

	// 取得 AppMerchantId
	private static String getAppMerchantId() {
		return OtherModule.getInstance().getEstate().getAppMerchantId();
	}

	// 取得AppEstateId
	private static String getAppEstateId() {
		return OtherModule.getInstance().getEstate().getAppEstateId();
	}

	// 設置手機設備資訊
	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
	}

	/**
	 * 現今版號，目前app內部所使用的版號
	 */
	private static final String CurrentVersion = "2.0.0";

	/**
	 * (BaseServerOptions) 必要的服務所使用的基礎參數
	 */
	private static void setBaseArguments(JsonObject object) {
		// Adds the six shared fields to the given object in place. Callers add their own fields
		// after this call, and a later addProperty with one of these keys would overwrite it.
		object.addProperty("MasterSecret", getMasterSecret());
		object.addProperty("AppMerchantId", getAppMerchantId());
		object.addProperty("AppEstateId", getAppEstateId());
		object.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is always the fixed value 2 for bodies built here.
		object.addProperty("ClientType", 2);
		object.addProperty("Language", getLanguageId());
	}

	private static boolean isOwnerSide() {
		return OtherModule.getInstance().isOwnerSide();
	}




	//GetWebUrl取得GO連結
	public static class GetWebUrlArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		private UserInterface mUser;

		public void setUser(UserInterface user) {
			this.mUser = user;
		}
	}

	/**
	 * Request descriptor handed to ModelSource. It supplies the method name, a description and the
	 * body arguments.
	 */
	public static class GetWebUrl implements HttpRequestableV2 {

		private GetWebUrlArg mArg;

		public GetWebUrl(GetWebUrlArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			return "GetWebUrl";
		}

		@Override
		public String getMethodDescription() {
			// Each time the description is asked for, the request's method path is logged to
			// logcat.
			L.showMethodPathInLogCat4Req(this);
			return "GetWebUrl編輯或更改";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// If no user is stored, the body falls back to an empty token and user id "0" instead
			// of failing.
			UserInterface user = MMKVHelper.getUserBean(UserBean.class);
			//登录信息
			final String finalUserToken;
			final String finalUserId;
			if (user != null) {
				finalUserToken = user.getUserToken();
				finalUserId = user.getUserId();
			} else {
				finalUserToken = "";
				finalUserId = "0";
			}

			Object createNonNullJsonStrBy = null;
			if (isOwnerSide()) {
				createNonNullJsonStrBy = new JsonSerializer<GetWebUrlArg>() {
					@Override
					public JsonElement serialize(GetWebUrlArg src
							, Type typeOfSrc
							, JsonSerializationContext context) {
						// Keys are written in call order: Version, the six base fields, then
						// UrlType 9, UserToken, UserType 1 and UserId. No field of src is read.
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", CurrentVersion);

						setBaseArguments(jsonObject);
						jsonObject.addProperty("UrlType", 9);
						jsonObject.addProperty("UserToken", finalUserToken);
						jsonObject.addProperty("UserType", 1);
						jsonObject.addProperty("UserId", finalUserId);

						return jsonObject;
					}
				};
			} else {
				createNonNullJsonStrBy = new JsonSerializer<GetWebUrlArg>() {
					@Override
					public JsonElement serialize(GetWebUrlArg src
							, Type typeOfSrc
							, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", CurrentVersion);

						setBaseArguments(jsonObject);
						jsonObject.addProperty("UrlType", 9);
						jsonObject.addProperty("UserToken", finalUserToken);
						jsonObject.addProperty("UserType", 1);
						jsonObject.addProperty("UserId", finalUserId);

						return jsonObject;
					}
				};
			}

			// serializeNulls keeps a null value as a JSON null key, so a null AppEstateId still
			// appears in the body. disableHtmlEscaping leaves characters such as < and =
			// unescaped.
			String userLoginJsonStr = new GsonBuilder()
					.registerTypeAdapter(GetWebUrlArg.class, createNonNullJsonStrBy)
					.serializeNulls()
					.disableHtmlEscaping()
					.create().toJson(mArg);

			// The whole JSON text travels as one request argument named JsonData.
			return new RequestArg[]{new RequestArg("JsonData",
					userLoginJsonStr)};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}




}
