/*
 * Builds the JSON request bodies for the unit-management server calls. Each request class is
 * paired with an argument class, and its getHttpRequestArgs turns that argument into a single
 * "JsonData" parameter. Serialization goes through a Gson serializer picked per call by whether
 * the module runs on the owner side. Every serializer starts with a "Version" tag and then adds
 * the shared base fields that setBaseArguments reads from the UnitManagementModule singleton.
 * Because those fields are read while serializing, the module must already hold its server option,
 * context and language mode before any request builds its arguments.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.fun.Property.unitmanagement.UnitManagementModule;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 
 * 单位管理Http请求Args,方法命名规约：如 “新增或编辑单位管理”——“EditUnitManagement+...Arg”
 * 
 */
public class UnitManagementServerInterface {
	/**
	 * Delegates to SysRes, which picks one of the ids 3, 2 or 1 according to the given locale; the
	 * result is the value sent as "Language".
	 */
	private static Integer getLanguageId(Locale language) {
		return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
	}

	/**
	 * Asked again on every serialization, so a change of the module's side affects the next body
	 * built without recreating request objects.
	 */
	private static boolean isOwnerSide() {
		return UnitManagementModule.getInstance().isOwnerSide();
	}

	/**
	 * Read through the module's server option on each call; a module without that option fails
	 * here, before any JSON is produced.
	 */
	private static String getMasterSecret() {
		return UnitManagementModule.getInstance().getBgServerOption().getMasterSecret();
	}

	/**
	 * The overload without a locale uses the module's own language mode, so the "Language" field
	 * follows the module rather than a locale passed to a request factory.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(UnitManagementModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(UnitManagementModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return UnitManagementModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Adds the four fields that every request body in this file carries; serializers call it right
	 * after "Version", and JsonObject keeps insertion order, so these come second through fifth in
	 * the emitted text. A field added here appears in all request bodies at once.
	 */
	private static void setBaseArguments(JsonObject result) {
		result.addProperty("MasterSecret", getMasterSecret());
		result.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is a fixed number, not read from the module.
		result.addProperty("ClientType", 2);
		result.addProperty("Language", getLanguageId());
	}

	/**
	 * Delete argument holds no state, so the delete body carries only the version and base fields.
	 */
	public static class DeleteUnitManagementArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		public DeleteUnitManagementArg(String mUnitManagementId) {
		}
	}

	public static class DeleteUnitManagement implements HttpRequestableV2 {

		private UnitManagementServerInterface.DeleteUnitManagementArg mArg;
		private int Language;
		private String userId;
		private String UserToken;

		public DeleteUnitManagement(int Language, DeleteUnitManagementArg arg) {
			mArg = arg;
			this.Language = Language;
		}
		
		/**
		 * Factory converts the locale to a language id through getLanguageId before constructing
		 * the request.
		 */
		public static HttpRequestable newInstance(Locale language, DeleteUnitManagementArg arg) {
			int Language = getLanguageId(language);
			return new DeleteUnitManagement(Language, arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			JsonSerializer<UnitManagementServerInterface.DeleteUnitManagementArg> serializer = null;

			// Selects the serializer for the module's side at the moment of the call; both
			// branches emit the same fields, so a change meant for both sides has to be made in
			// both anonymous classes.
			if (isOwnerSide()) {
				serializer = new JsonSerializer<UnitManagementServerInterface.DeleteUnitManagementArg>() {

					@Override
					public JsonElement serialize(DeleteUnitManagementArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样
						setBaseArguments(result);

						return result;
					}
				};
			} else {
				serializer = new JsonSerializer<UnitManagementServerInterface.DeleteUnitManagementArg>() {

					@Override
					public JsonElement serialize(DeleteUnitManagementArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0");

						setBaseArguments(result);
						return result;
					}
				};
			}

			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(DeleteUnitManagementArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			// The server receives the whole body as one form parameter named "JsonData".
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodDescription() {
			return "UnitManagement删除";
		}

		@Override
		public String getMethodName() {
			return "DeleteUnitManagement";
		}
		
		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Argument for loading a unit for editing; it carries only the flag telling the data manager
	 * whether the object was added locally.
	 */
	public static class GetUnitManagementDetail4EditingArg implements
			BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		public GetUnitManagementDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		// editing details are never kept on disk
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	/**
	 * Identifies one unit by its id string, which also serves as getIdStr for the data manager;
	 * the user set through setUser is not read by the detail serializers.
	 */
	public static class GetUnitManagementDetailArg implements
			BaseBuzObjDataManager.GetBuzObjDetailArg {

		private UserInterface mUser;

		public void setUser(UserInterface user) {
			mUser = user;
		}

		private final String mUnitManagementId;

		public GetUnitManagementDetailArg(String UnitManagementId) {
			mUnitManagementId = UnitManagementId;
		}

		public String getUnitManagementId() {
			return mUnitManagementId;
		}

		@Override
		public String getIdStr() {
			return mUnitManagementId;
		}

	}

	public static class GetUnitManagementDetail implements HttpRequestableV2 {
		private GetUnitManagementDetailArg mArg;

		public GetUnitManagementDetail(GetUnitManagementDetailArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale language,
				GetUnitManagementDetailArg arg) {
			return new GetUnitManagementDetail(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetUnitManagementDetailArg> serializer = null;

			// Both branches build version, base fields and then "UnitManagementId"; with a null
			// id, serializeNulls makes it "UnitManagementId":null rather than omitting the key.
			if (isOwnerSide()) {
				serializer = new JsonSerializer<GetUnitManagementDetailArg>() {

					@Override
					public JsonElement serialize(
							GetUnitManagementDetailArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样
						setBaseArguments(result);

						// The id is sent as the string it was constructed with, so "42" becomes
						// "UnitManagementId":"42", a JSON string rather than a number.
						result.addProperty("UnitManagementId", src.mUnitManagementId);
						return result;
					}
				};
			} else {
				serializer = new JsonSerializer<GetUnitManagementDetailArg>() {

					@Override
					public JsonElement serialize(
							GetUnitManagementDetailArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0");

						setBaseArguments(result);

						result.addProperty("UnitManagementId", src.mUnitManagementId);
						return result;
					}
				};
			}

			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetUnitManagementDetailArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);


			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodDescription() {
			// Readable description of the server method and its parameters; it lists the same
			// fields the serializers add, so keep the two in step when a field changes.
			return "四、string GetUnitManagementDetails(string JsonData)\n 1、作用：获取物业单位详情\n\n"
					+ "2、参数：\n"
					+ "JsonData{\n"
					+ "MasterSecret：\n"
					+ "Version：\n"
					+ "DeviceInfo：\n"
					+ "ClientType：\n"
					+ "Language：\n"
					+ "UnitManagementId：long 所属物业单位\n\n"
					+ "}";
		}

		@Override
		public String getMethodName() {
			return "GetUnitManagementDetails";
		}

		@Override
		public String getTypeTag() {
			// Unlike the other requests here, which return null, this type tag holds a text
			// listing of the reply fields, including the nested ImageList entries.
			return "3、返回值：\n"
					+ "StateCode：int, 状态码\n"
					+ "StateMsg：string 状态信息\n" 
					+ "-------------------------------------------------------------------------------------\n"
					+ "UnitManagementId：long 唯一ID\n"
					+ "BuildingManagementId：long 所属物业\n"
					+ "Scenery：string 景观\n"
					+ "Introduction：string 介绍（富文本）\n"
					+ "Unit：string 单位\n"
					+ "UnitArea：string 单位面积\n"
					+ "Tel：string 电话\n"
					+ "Email：string 电邮\n"
					+ "ImageUrl：string 图片\n"
					+ "FloorPlan：string 平面图\n"
					+ "CurrentServerTime：datetime 當前服務器時間\n"
					+ "ImageList\n"
					+ "{\n"
					+ "ImageType：long 0.普通图片 1.360图片\n"
					+ "ImageUrl：string 图片地址（ImageType=0）/360图片网址（ImageType=1）\n"
					+ "}";
		}
	}
	
	/**
	 * 
	 * 获取多个单位管理.
	 * 
	 */
	public static class GetUnitManagementListArg implements
			BaseBuzObjDataManager.GetBuzObjListArg {
		
	}

	/**
	 * Single-page list request: its body holds only the version and base fields, with no page,
	 * timestamp or building filter.
	 */
	public static class GetUnitManagementList implements
			HttpRequestableV2 {

		private GetUnitManagementListArg mArg;

		public GetUnitManagementList(GetUnitManagementListArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale language,
				GetUnitManagementListArg arg) {
			return new GetUnitManagementList(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetUnitManagementListArg> serializer = null;
			if (isOwnerSide()) {
				serializer = new JsonSerializer<GetUnitManagementListArg>() {

					@Override
					public JsonElement serialize(GetUnitManagementListArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样
						setBaseArguments(result);

						return result;
					}
				};
			} else {
				serializer = new JsonSerializer<GetUnitManagementListArg>() {

					@Override
					public JsonElement serialize(GetUnitManagementListArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0");

						setBaseArguments(result);

						return result;
					}
				};
			}

			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetUnitManagementListArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodDescription() {
			return "UnitManagement单页加载";
		}

		@Override
		public String getMethodName() {
			// Same method name as the multi-page requester below, which differs only in adding
			// paging and building fields to the body.
			return "GetUnitManagementList";
		}
		
		@Override
		public String getTypeTag() {
			return null;
		}
	}

/**
 * Only BuildingManagementId reaches the request body; set it before the request's arguments are
 * built, or serializeNulls sends it as null. The id and user given to this argument are not
 * serialized.
 */
public static class GetUnitManagementMultiListArg
			implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private UserInterface mUser;
		private String BuildingManagementId;

		public void setBuildingManagementId(String BuildingManagementId) {
			this.BuildingManagementId = BuildingManagementId;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}

		private final String mUnitManagementId;

		public GetUnitManagementMultiListArg(String UnitManagementId) {
			mUnitManagementId = UnitManagementId;
		}

		public String getUnitManagementId() {
			return mUnitManagementId;
		}
	}

	public static class GetMultiUnitManagementList extends MultiPageRequesterV2 {
		private GetUnitManagementMultiListArg mArg;

		public GetMultiUnitManagementList(String defalutStartTagValue,
				int mode, GetUnitManagementMultiListArg arg) {
			// The default start tag and mode go to the superclass, which supplies getStartTag and
			// getPage to the serializers below.
			super(mode, defalutStartTagValue);
			mArg = arg;
		}

		/**
		 * Uses a fixed start tag.
		 * 
		 * @param arg
		 * @param language
		 * @return
		 */
		public static MutiPageRequester getInstance(
				GetUnitManagementMultiListArg arg, Locale language) {
			// Always uses mode 1 with a fixed timestamp string as the default start tag; the
			// locale parameter is not used.
			return new GetMultiUnitManagementList("2015-08-01T00:00:00", 1, arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetUnitManagementMultiListArg> serializer = null;
			if (isOwnerSide()) {
				serializer = new JsonSerializer<GetUnitManagementMultiListArg>() {

					@Override
					public JsonElement serialize(
							GetUnitManagementMultiListArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这

						setBaseArguments(result);

						// Start tag and page are read from the requester while serializing, so
						// each built body carries whatever start tag and page the requester holds
						// at that moment, not the values from construction.
						result.addProperty("CurrentServerTime", getStartTag());
						result.addProperty("page", getPage());
						result.addProperty("BuildingManagementId",
								src.BuildingManagementId);
						return result;
					}
				};
			} else {
				serializer = new JsonSerializer<GetUnitManagementMultiListArg>() {

					@Override
					public JsonElement serialize(
							GetUnitManagementMultiListArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是這樣

						setBaseArguments(result);

						// Same fields in the same order as the owner-side branch, so both sides
						// send an identical paging body.
						result.addProperty("CurrentServerTime",getStartTag());
						result.addProperty("page", getPage());
						result.addProperty("BuildingManagementId",
								src.BuildingManagementId);
						return result;
					}
				};
			}

			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetUnitManagementMultiListArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);



			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodDescription() {
			return "三、string GetUnitManagementList(string JsonData)\n\n"
					+ "1、作用：获取物业单位列表\n\n" + "2、参数：\n" + "JsonData{\n"
					+ "MasterSecret：\n" + "Version：\n" + "DeviceInfo：\n"
					+ "ClientType：\n" + "Language：\n" + "CurrentServerTime\n"
					+ "page\n" + "BuildingManagementId：long 所属物业\n\n" + "}";
		}

		@Override
		public String getMethodName() {
			return "GetUnitManagementList";
		}
		
		@Override
		public String getTypeTag() {
			return null;
		}
	}
	
	/**
	 * Upload argument stores an id and an optional user, neither of which the upload serializers
	 * read, so the body is the version and base fields only.
	 */
	public static class UploadUnitManagementArg implements BaseBuzObjDataManager.UploadBuzObjArg {

		private UserInterface mUser;

		private final String mUnitManagementId;

		public UploadUnitManagementArg(String UnitManagementId) {
			mUnitManagementId = UnitManagementId;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	public static class UploadUnitManagement implements HttpRequestableV2 {

		private final UnitManagementServerInterface.UploadUnitManagementArg mArg;

		public UploadUnitManagement(UploadUnitManagementArg arg) {
			mArg = arg;
		}

		/**
		 * Plain factory; the locale is accepted for symmetry with the other factories but does not
		 * reach the body.
		 */
		public static HttpRequestable newAdditionInstance(Locale language,UploadUnitManagementArg arg) {

			return new UploadUnitManagement(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UnitManagementServerInterface.UploadUnitManagementArg> serializer = null;
			if (isOwnerSide()) {
				serializer = new JsonSerializer<UnitManagementServerInterface.UploadUnitManagementArg>() {

					@Override
					public JsonElement serialize(UploadUnitManagementArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样

						setBaseArguments(result);

						return result;
					}
				};
			} else {
				serializer = new JsonSerializer<UploadUnitManagementArg>() {

					@Override
					public JsonElement serialize(UploadUnitManagementArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样

						setBaseArguments(result);

						return result;
					}
				};
			}

			// Same Gson setup as the other requests, with the serializer registered for
			// UploadUnitManagementArg only.
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(UploadUnitManagementArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);


			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodDescription() {
			return "UnitManagement新增或编辑";
		}

		@Override
		public String getMethodName() {
			return "UploadUnitManagement";
		}
		
		@Override
		public String getTypeTag() {
			return null;
		}
	}
	
	/**
	 * The user must be set through setUser before the request's arguments are built, since both
	 * serializers dereference it for token and id; without it serialization throws a
	 * NullPointerException.
	 */
	public static class EditUnitManagementArg implements
			BaseBuzObjDataManager.ModifyBuzObjArg {

		private UserInterface mUser;

		public EditUnitManagementArg(String UnitManagementId) {
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}
	}

	public static class EditUnitManagement implements HttpRequestableV2 {

		private EditUnitManagementArg mArg;

		public EditUnitManagement(EditUnitManagementArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<EditUnitManagementArg> serializer = null;
			if (isOwnerSide()) {
				serializer = new JsonSerializer<EditUnitManagementArg>() {

					@Override
					public JsonElement serialize(EditUnitManagementArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样

						setBaseArguments(result);
						// "UserToken" and "UserId" follow the base fields and are taken from the
						// user object at serialization time, so a user replaced after construction
						// but before sending is the one sent.
						result.addProperty("UserToken", src.mUser.getUserToken());

						result.addProperty("UserId", src.mUser.getUserId());

						return result;
					}
				};
			} else {
				serializer = new JsonSerializer<EditUnitManagementArg>() {

					@Override
					public JsonElement serialize(EditUnitManagementArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject result = new JsonObject();
						result.addProperty("Version", "1.0.0"); // 目前版本是这样

						setBaseArguments(result);
						result.addProperty("UserToken", src.mUser.getUserToken());

						result.addProperty("UserId", src.mUser.getUserId());

						return result;
					}
				};
			}
			// Serialized with the same settings as the other requests; a null token or user id
			// still appears as an explicit null because of serializeNulls.
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(EditUnitManagementArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);



			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodDescription() {
			return "UnitManagement編輯或更改";
		}

		@Override
		public String getMethodName() {
			// Method name the server call is addressed to; getMethodDescription is only readable
			// text and does not affect the request.
			return "EditUnitManagement";
		}
		
		@Override
		public String getTypeTag() {
			return null;
		}
	}
}
