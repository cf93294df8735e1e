/*
 * Builds the request bodies for the weather server calls: editing, deleting, uploading, fetching
 * observatory open data, and fetching a single list page or many pages. Each request class wraps
 * an argument object. Its getHttpRequestArgs registers a one-off Gson serializer for that
 * argument's class, serializes the argument and returns the JSON text as one "JsonData" request
 * argument. Every serializer writes Version, then the shared fields from setBaseArguments, then
 * any call-specific fields. Shared fields are read from the WeatherModule singleton at
 * serialization time, so the module must be set up before any body is built.
 */
package com.welbelia.fun.weather.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class WeatherServerInterface {
	
	
	//region ================================编辑Weather==============================================
	public static class EditWeatherArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
		/**
		 * Read by the EditWeather serializer for UserToken and UserId, so setUser must be called
		 * before the request body is built.
		 */
		private UserInterface mUser;

		public EditWeatherArg(String weatherId) {
			
		}

		public void setUser(UserInterface user) {
			this.mUser = user;
		}
	}
	
	//region ==========================EditWeather==================================================
	public static class EditWeather implements HttpRequestableV2{
		private EditWeatherArg mArg;

		public EditWeather(EditWeatherArg arg) {
			this.mArg = arg;
		}

		/**
		 * Builds the edit body. The serializer is chosen on each call, so a change to the module's
		 * owner-side flag takes effect on the next request without rebuilding this object.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<EditWeatherArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<EditWeatherArg>() {
					@Override
					public JsonElement serialize(EditWeatherArg src, Type typeOfSrc, JsonSerializationContext context) {
						// src.mUser is dereferenced below without a check, so a null user throws
						// NullPointerException here rather than sending an empty token.
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						//User
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());

						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<EditWeatherArg>() {
					@Override
					public JsonElement serialize(EditWeatherArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						//User
						jsonObject.addProperty("UserToken", src.mUser.getUserToken());
						jsonObject.addProperty("UserId", src.mUser.getUserId());

						return jsonObject;
					}
				};
			}

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(EditWeatherArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

			String jsonData = gson.toJson(this.mArg);
			// The server receives the whole body as one string field named "JsonData", not as
			// separate form fields.
			return new RequestArg[]{ new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodName() {
			return "EditWeather";
		}

		@Override
		public String getTypeTag() {
			// Each request class here returns null for the type tag.
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Weather編輯或更改";
		}
	}//endregion

	//endregion=====================================================================================
	
	
	//region =========================删除Weather==============================================
	public static class DeleteWeatherArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

		public DeleteWeatherArg(String weatherId) {

		}

	}
	//region ============================DeleteWeather============================================
	public static class DeleteWeather implements HttpRequestableV2{
		private DeleteWeatherArg mArg;

		private String UserToken;
		private String userId;
		private int Language;


		/**
		 * Converts the locale to a numeric language id through getLanguageId(Locale) before
		 * constructing the request.
		 */
		public static HttpRequestable newInstance(Locale language, DeleteWeatherArg arg){
			Integer languageId = getLanguageId(language);
			return new DeleteWeather(languageId, arg);
		}

		public DeleteWeather(int language, DeleteWeatherArg arg) {
			this.mArg = arg;
			this.Language = language;
		}

		/**
		 * Builds the delete body, which holds only Version and the shared base fields.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteWeatherArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<DeleteWeatherArg>() {
					@Override
					public JsonElement serialize(DeleteWeatherArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<DeleteWeatherArg>() {
					@Override
					public JsonElement serialize(DeleteWeatherArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						return jsonObject;
					}
				};
			}

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(DeleteWeatherArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

			String jsonData = gson.toJson(this.mArg);
			return new RequestArg[]{ new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodName() {
			return "DeleteWeather";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Weather删除";
		}
	}//endregion

	//endregion=====================================================================================
	//region ================================上传Weather==============================================
	public static class UploadWeatherArg implements BaseBuzObjDataManager.UploadBuzObjArg{

		/**
		 * Set once in the constructor and never changed afterwards.
		 */
		private final String mWeatherId;
		private UserInterface mUser;

		public UploadWeatherArg(String weatherId) {
			this.mWeatherId = weatherId;
		}
		public UserInterface getUser() {
			return mUser;
		}
	}
	//region =========================UploadWeather=================================================
	public static class UploadWeather implements HttpRequestableV2{
		private final UploadWeatherArg mArg;

		public static HttpRequestable newAdditionInstance(Locale language, UploadWeatherArg arg) {
			return new UploadWeather(arg);
		}

		public UploadWeather(UploadWeatherArg arg) {
			this.mArg = arg;
		}

		/**
		 * Builds the upload body: Version plus the shared base fields, with the same layout
		 * whichever side the module is on.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadWeatherArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<UploadWeatherArg>() {
					@Override
					public JsonElement serialize(UploadWeatherArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<UploadWeatherArg>() {
					@Override
					public JsonElement serialize(UploadWeatherArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						return jsonObject;
					}
				};
			}

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(UploadWeatherArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

			String jsonData = gson.toJson(this.mArg);
			return new RequestArg[]{ new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodName() {
			return "UploadWeather";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Weather新增或编辑";
		}
	}//endregion

	//endregion=====================================================================================
	
	
	//region =================================获取Weather明细=========================================
	public static class GetWeatherDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		/**
		 * Holds the last value returned by isSaveLocalInDisk.
		 */
		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		public GetWeatherDetail4EditingArg(boolean isLocalAdditionBuzObj){
			this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Always returns false. The field is reset on every call, so no other value can reach the
		 * caller.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			this.mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}
	public static class GetWeatherDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		private UserInterface mUser;

		/**
		 * Chooses which data set the detail request asks for. It is also returned as the id
		 * string.
		 */
		private String mOpenDataType;

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}

		//Enum={WeatherWarning,WeatherWarningInformation,LocalWeatherForecast,CurrentWeather,SeveralDaysWeatherForecast}
		public GetWeatherDetailArg(String openDataType){
			this.mOpenDataType = openDataType;
		}

		public String getOpenDataType() {
			return mOpenDataType;
		}

		/**
		 * The open data type doubles as this argument's identifier, so two arguments with the same
		 * type share an id.
		 */
		@Override
		public String getIdStr() {
			return mOpenDataType;
		}
	}


	
	//region =======================GetWeatherDetail========================================================
	public static class GetWeatherDetail implements HttpRequestableV2{
		private GetWeatherDetailArg mArg;

		/**
		 * Builds the request from the argument alone.
		 */
		public static HttpRequestable newInstance(Locale language, GetWeatherDetailArg arg){
			return new GetWeatherDetail(arg);
		}

		public GetWeatherDetail(GetWeatherDetailArg arg) {
			this.mArg = arg;
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetWeatherDetailArg> jsonSerializer;
			// The owner-side body adds an empty UserToken. The other body omits the key entirely,
			// so the server sees "UserToken":"" in one case and no key at all in the other.
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<GetWeatherDetailArg>() {
					@Override
					public JsonElement serialize(GetWeatherDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						//User
						jsonObject.addProperty("UserToken", "");

						//data
						jsonObject.addProperty("OpenDataType", src.mOpenDataType);
						//region string lng, string lat     目前先插入一组 香港的經緯度
						jsonObject.addProperty("Lng", "114.147892");
						// Both coordinates are added as strings, so they are sent quoted in the
						// JSON text rather than as numbers.
						jsonObject.addProperty("Lat", "22.283654");
						//endregion

						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<GetWeatherDetailArg>() {
					@Override
					public JsonElement serialize(GetWeatherDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						//data
						jsonObject.addProperty("OpenDataType", src.mOpenDataType);
						jsonObject.addProperty("Lng", "114.147892");
						jsonObject.addProperty("Lat", "22.283654");

						return jsonObject;
					}
				};
			}

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(GetWeatherDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

			String jsonData = gson.toJson(this.mArg);
			return new RequestArg[]{ new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodName() {
			// The server method name differs from this class's name. Changing it changes which
			// endpoint the shared requester calls.
			return "GetHKObservatoryOpenData";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			// Documents the parameters and the accepted OpenDataType values in text only. Nothing
			// here checks the value stored in the argument.
			return "1.作用：\n" +
				"获取香港天文台数据\n" +
				"2.参数：\n" +
				"MasterSecret：\n" +
				"Version：\n" +
				"ClientType：\n" +
				"Language： \n" +
				"DeviceInfo：\n\n\n" +
				"OpenDataType：string  传递参数描述如下\n" +
				"-------------------------------------------------------------\n" +
					"WeatherWarning：天氣警告(更新频率:有需要時)\n" +
					"WeatherWarningInformation: 詳細天氣警告資訊(更新频率:有需要時)\n" +
					"LocalWeatherForecast:本 港 地 區 天 氣 預 報(更新频率:約每小時45分，16時15分，23時15分及有需要時)\n" +
					"CurrentWeather : 本港地區天氣報告(更新频率:約每小時02分及有需要時)\n" +
					"SeveralDaysWeatherForecast：九天天氣預報 (更新频率:約11時30分，16時30分及有需要時)\n" +
					"\n";
		}
	}//endregion

	//endregion=====================================================================================
	
	
	//region ================================获取Weather单页面==============================================
	public static class GetWeatherListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
	}
	//region =============GetWeatherList==============================================
	public static class GetWeatherList implements HttpRequestableV2{
		private GetWeatherListArg mArg;

		public static HttpRequestable newInstance(Locale language, GetWeatherListArg arg){
			return new GetWeatherList(arg);
		}

		public GetWeatherList(GetWeatherListArg arg) {
			this.mArg = arg;
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Builds the single-page list body: Version plus the shared base fields, with no
			// paging fields.
			JsonSerializer<GetWeatherListArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<GetWeatherListArg>() {
					@Override
					public JsonElement serialize(GetWeatherListArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<GetWeatherListArg>() {
					@Override
					public JsonElement serialize(GetWeatherListArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						return jsonObject;
					}
				};
			}

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(GetWeatherListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

			String jsonData = gson.toJson(this.mArg);
			return new RequestArg[]{ new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodName() {
			return "GetWeatherList";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Weather单页加载";
		}
	}//endregion

	//endregion=====================================================================================
	
	
	//region ============================获取Weather多页面=================================================
	public static class GetWeatherMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
		private final String mWeatherId;

		public GetWeatherMultiListArg(String weatherId) {
			this.mWeatherId = weatherId;
		}

		public String getWeatherId() {
			return mWeatherId;
		}
	}
	//region ===========================GetWeatherMultiList========================================================
	public static class GetMultiWeatherList extends MultiPageRequesterV2{
		/**
		 * Kept so it can be handed to Gson. The serializer reads paging values from the requester,
		 * not from this argument.
		 */
		private GetWeatherMultiListArg mArg;

		/**
		 * Starts paging at page 1 with a fixed start time tag. The locale argument plays no part
		 * in the request.
		 */
		public static MutiPageRequester getInstance(GetWeatherMultiListArg arg, Locale language){
			GetMultiWeatherList getMultiWeatherList = new GetMultiWeatherList("2015-08-01T00:00:00", 1, arg);
			return getMultiWeatherList;
		}

		public GetMultiWeatherList(String startTag, int page, GetWeatherMultiListArg arg) {
			// The superclass takes the page first and the tag second, the reverse of this
			// constructor's parameter order.
			super(page, startTag);
			this.mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetWeatherMultiListArg> jsonSerializer;
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<GetWeatherMultiListArg>() {
					@Override
					public JsonElement serialize(GetWeatherMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						// getStartTag and getPage come from MultiPageRequesterV2, so the body
						// follows whatever page state the base class holds when this is called.
						jsonObject.addProperty("CurrentServerTime", getStartTag());
						jsonObject.addProperty("page", getPage());

						return jsonObject;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<GetWeatherMultiListArg>() {
					@Override
					public JsonElement serialize(GetWeatherMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("Version", "1.0.0");
						setBaseArguments(jsonObject);

						jsonObject.addProperty("CurrentServerTime", getStartTag());
						jsonObject.addProperty("page", getPage());

						return jsonObject;
					}
				};
			}

			Gson gson = new GsonBuilder()
				.registerTypeAdapter(GetWeatherMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();

			// The body carries the starting time tag and the page number, as the single-page
			// request carries its own.
			String jsonData = gson.toJson(this.mArg);
			return new RequestArg[]{ new RequestArg("JsonData", jsonData) };
		}

		@Override
		public String getMethodName() {
			// The same method name as the single-page request.
			return "GetWeatherList";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Weather多页加载";
		}
	}//endregion

	//endregion=====================================================================================

	private static Integer getLanguageId(Locale locale) {
		// Delegates to SysRes with the candidate values 3, 2 and 1. The result becomes the numeric
		// Language field.
		return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
	}

	private static boolean isOwnerSide() {
		// Queried each time a body is built, so the choice of serializer follows the module's
		// current state.
		return WeatherModule.getInstance().isOwnerSide();
	}
	private static String getMasterSecret() {
		// Chains through getBgServerOption(), so that call must return an object or a
		// NullPointerException is thrown while the body is being built.
		return WeatherModule.getInstance().getBgServerOption().getMasterSecret();
	}
	private static Integer getLanguageId(){
		// Uses the module's current language mode, not any locale passed to a factory method.
		return getLanguageId(WeatherModule.getInstance().getLanguageMode());
	}
	private static String getDeviceInfoStr() {
		// Needs the module's context, so the module must be initialised with a context before any
		// body is built.
		return SysRes.getDeviceInfo(WeatherModule.getInstance().getContext());
	}
	private static String getAppMerchantId() {
		return WeatherModule.getInstance().getAppMerchantId();
	}
	private static String getAppEstateId() {
		// Dereferences getEstate() directly, so a null estate throws while the body is being
		// built.
		return WeatherModule.getInstance().getEstate().getAppEstateId();
	}
	private static void setBaseArguments(JsonObject jsonObject){
		// Called after "Version" in every serializer. JsonObject keeps insertion order, so the
		// JSON text always lists Version, then these six keys, then the call-specific ones.
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppMerchantId", getAppMerchantId());
		jsonObject.addProperty("AppEstateId", getAppEstateId());
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is the fixed number 2 for every request and is sent as a JSON number, not a
		// string.
		jsonObject.addProperty("ClientType", 2);
		jsonObject.addProperty("Language", getLanguageId());
	}
}
