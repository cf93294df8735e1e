/*
 * Builds the request bodies for the property-management service calls: single-page list, detail,
 * upload, edit, delete and paged list. Each of the six request classes wraps an argument object.
 * In getHttpRequestArgs it registers a one-off Gson serializer for that argument type, writes a
 * JSON object starting with Version, then the shared fields from setBaseArguments, then any
 * call-specific fields, and returns the text as the single JsonData argument. The shared fields
 * and the owner-side flag are read from the BuildManagentModule singleton each time a body is
 * built, so the module must be set up before any request is serialized. getMethodName names the
 * remote method, and the description strings record the expected parameters and return fields.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.model;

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

import torsavia.project.cic_cr.fun.Property.buildmanagent.BuildManagentModule;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 
 * 物业管理模块 的 服务请求组织类
 * 
 */
public class BuildManagentServerInterface {

	/****************************************
	 * 公共部分
	 * 
	 ****************************************/

	private static Integer getLanguageId(Locale language) {
		// Delegates the choice to SysRes, passing one id per supported language mode; for example,
		// an English locale passed to DeleteBuildManagent.newInstance yields 3.
		return SysRes.chooseContentAccordingToLanguageMode(language,
				/* 英文 */3, /* 簡體中文 */2, /* 繁體中文 */1);
	}

	/**
	 * Queried inside every getHttpRequestArgs call rather than at construction, so a request
	 * object uses the module's side as it stands when its body is built.
	 */
	private static boolean isOwnerSide() {
		return BuildManagentModule.getInstance().isOwnerSide();
	}

	/**
	 * Goes through the module's background server option, so that option must exist before any
	 * request is serialized, or a NullPointerException is thrown.
	 */
	private static String getMasterSecret() {
		return BuildManagentModule.getInstance().getBgServerOption().getMasterSecret();
	}

	/**
	 * Uses the module's language mode rather than a caller's locale; this is the value every
	 * request body sends as Language.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(BuildManagentModule.getInstance()
				.getLanguageMode());
	}

	/**
	 * Needs the module's context to be set, because SysRes derives the device description from it
	 * each time a body is built.
	 */
	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(BuildManagentModule.getInstance()
				.getContext());
	}

	private static String getAppEstateId() {
		return BuildManagentModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * 设置具备所有服务器请求都需要的参数
	 * 
	 * @param object
	 */
	private static void setBaseArguments(JsonObject object) {
		// Callers add Version first and then call this, so every body's keys run Version,
		// MasterSecret, DeviceInfo, ClientType, Language in insertion order, with request fields
		// after; a null string value is stored as JSON null and kept by serializeNulls.
		object.addProperty("MasterSecret", getMasterSecret());
		object.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is the fixed number 2 for every request, unlike the other shared fields,
		// which come from module state.
		object.addProperty("ClientType", 2);
		object.addProperty("Language", getLanguageId());
	}

	/****************************************
	 * 单页加载部分
	 * 
	 ****************************************/

	public static class GetBuildManagentListArg implements
			BaseBuzObjDataManager.GetBuzObjListArg {

	}

	// 物业信息列表（单页）
	public static class GetBuildManagentList implements HttpRequestableV2 {

		/**
		 * The argument type has no fields, so the body depends only on module state.
		 */
		private GetBuildManagentListArg mArg;

		public GetBuildManagentList(GetBuildManagentListArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale language,
				GetBuildManagentListArg arg) {
			return new GetBuildManagentList(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			// Typed as Object because registerTypeAdapter accepts any adapter object; it ends up
			// holding the JsonSerializer chosen for the current side.
			Object typeAdapter = null;

			// Both branches build identical objects; a field meant for only the owner side or only
			// the other side must be added to that branch alone.
			if (isOwnerSide()) {
				typeAdapter = new JsonSerializer<GetBuildManagentListArg>() {
					@Override
					public JsonElement serialize(GetBuildManagentListArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						return object;
					}
				};
			} else {
				typeAdapter = new JsonSerializer<GetBuildManagentListArg>() {
					@Override
					public JsonElement serialize(GetBuildManagentListArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						return object;
					}
				};
			}

			String data = new GsonBuilder()
					.registerTypeAdapter(GetBuildManagentListArg.class,
							typeAdapter).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);

			// The whole JSON text travels to the server as one parameter named JsonData.
			return new RequestArg[] { new RequestArg("JsonData", data) };
		}

		@Override
		public String getMethodName() {
			// Must match the remote service's method name exactly, since it selects the call on
			// the server.
			return "GetBuildManagentList";
		}

		@Override
		public String getMethodDescription() {
			return "BuildManagent单页加载";
		}

		@Override
		public String getTypeTag() {
			// This request has no type tag, while the detail and paged-list requests put their
			// return-field description there.
			return null;
		}
	}

	/****************************************
	 * 单项详情部分
	 * 
	 ****************************************/

	// 获取物业详情
	public static class GetBuildManagentDetailArg implements
			BaseBuzObjDataManager.GetBuzObjDetailArg {

		/**
		 * Final, so each argument object identifies exactly one item for its whole life.
		 */
		private final String mBuildManagentId;

		private UserInterface mUser;

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public GetBuildManagentDetailArg(String buildingManagentId) {
			mBuildManagentId = buildingManagentId;
		}

		public String getBuildManagentId() {
			return mBuildManagentId;
		}

		/**
		 * Exposes the same id through the GetBuzObjDetailArg interface as getBuildManagentId does.
		 */
		@Override
		public String getIdStr() {
			return mBuildManagentId;
		}
	}

	public static class GetBuildManagentDetail implements HttpRequestableV2 {

		private GetBuildManagentDetailArg mArg;

		public GetBuildManagentDetail(GetBuildManagentDetailArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newInstance(Locale language,
				GetBuildManagentDetailArg arg) {
			return new GetBuildManagentDetail(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			Object typeAdapter = null;

			if (isOwnerSide()) {
				typeAdapter = new JsonSerializer<GetBuildManagentDetailArg>() {
					@Override
					public JsonElement serialize(GetBuildManagentDetailArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						// The id is written as a JSON string, for example "42" rather than 42; a
						// null id appears as null because of serializeNulls.
						object.addProperty("BuildingManagementId",
								o.mBuildManagentId);
						return object;
					}
				};
			} else {
				typeAdapter = new JsonSerializer<GetBuildManagentDetailArg>() {
					@Override
					public JsonElement serialize(GetBuildManagentDetailArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						object.addProperty("BuildingManagementId",
								o.mBuildManagentId);
						return object;
					}
				};
			}

			String data = new GsonBuilder()
					.registerTypeAdapter(GetBuildManagentDetailArg.class,
							typeAdapter).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", data) };
		}

		@Override
		public String getMethodName() {
			// The remote name is spelled differently from the class name; it must stay exactly as
			// the service expects.
			return "GetBuildingManagementDetails";
		}

		@Override
		public String getMethodDescription() {
			// Lists the JsonData keys the service expects; these match what the serializer above
			// writes.
			return "二、string GetBuildingManagementDetails(string JsonData)\n" +
					"\n" +
					"1、作用： 获取物业详情\n" +
					"\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"BuildingManagementId：long 所属物业\n" +
					"\n" +
					"}";
		}

		@Override
		public String getTypeTag() {
			// Describes the response fields, including an ImageList whose entries each carry an
			// ImageUrl.
			return "3、返回值：\n" +
					"StateCode：int, 状态码\n" +
					"StateMsg：string 状态信息\n" +
					"-------------------------------------------------------------------------------------\n" +
					"BuildingManagementId：long 唯一ID\n" +
					"CurrentServerTime：datetime 當前服務器時間\n" +
					"Name：string 商户名称\n" +
					"Address：string 详细地址\n" +
					"Introduction：string 商户介绍（富文本）\n" +
					"Tel：string 电话\n" +
					"Email：string 电邮\n" +
					"Longitude：string 經度\n" +
					"Latitude：string 緯度\n" +
					"ImageList\n" +
					"{\n" +
					"ImageUrl：string 图片地址\n" +
					"}";
		}

	}

	/****************************************
	 * 单项编辑部分
	 * 
	 ****************************************/

	public static class UploadBuildManagentArg implements
			BaseBuzObjDataManager.UploadBuzObjArg {

		private final String mBuildManagentId;

		private UserInterface mUser;

		public UserInterface getUser() {
			return mUser;
		}

		public UploadBuildManagentArg(String buildingManagentId) {
			mBuildManagentId = buildingManagentId;
		}
	}

	public static class UploadBuildManagent implements HttpRequestableV2 {

		private final UploadBuildManagentArg mArg;

		public UploadBuildManagent(UploadBuildManagentArg arg) {
			mArg = arg;
		}

		public static HttpRequestable newAdditionInstance(Locale locale,
				UploadBuildManagentArg arg) {
			return new UploadBuildManagent(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			Object typeAdapter = null;

			// As in the other requests, both branches emit the same keys.
			if (isOwnerSide()) {
				typeAdapter = new JsonSerializer<UploadBuildManagentArg>() {
					@Override
					public JsonElement serialize(UploadBuildManagentArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						return object;
					}
				};
			} else {
				typeAdapter = new JsonSerializer<UploadBuildManagentArg>() {
					@Override
					public JsonElement serialize(UploadBuildManagentArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						return object;
					}
				};
			}

			// The resulting body holds only Version and the four shared fields.
			String data = new GsonBuilder()
					.registerTypeAdapter(UploadBuildManagentArg.class,
							typeAdapter).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", data) };
		}

		@Override
		public String getMethodName() {
			// Remote method name used for both adding and editing.
			return "UploadBuildManagent";
		}

		@Override
		public String getMethodDescription() {
			return "BuildManagent新增或编辑";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class GetBuildManagentDetail4EditingArg implements
			BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

		/**
		 * Set once from the constructor and returned unchanged by isLocalAdditionBuzObj.
		 */
		private boolean mIsLocalAdditionBuzObj;

		private boolean mIsSaveLocalInDisk;

		public GetBuildManagentDetail4EditingArg(boolean isNewBuzObj) {
			mIsLocalAdditionBuzObj = isNewBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		@Override
		public boolean isSaveLocalInDisk() {
			// The field is overwritten with false before it is returned, so this returns false on
			// every call and nothing can make it true.
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	public static class EditBuildManagentArg implements
			BaseBuzObjDataManager.ModifyBuzObjArg {

		/**
		 * Must be set through setUser before getHttpRequestArgs runs, because both serializers
		 * dereference it.
		 */
		private UserInterface mUser;

		public EditBuildManagentArg(String buildingManagentId) {

		}

		public void setUser(UserInterface user) {
			mUser = user;
		}
	}

	public static class EditBuildManagent implements HttpRequestableV2 {

		private EditBuildManagentArg mArg;

		public EditBuildManagent(EditBuildManagentArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			Object typeAdapter = null;

			if (isOwnerSide()) {
				typeAdapter = new JsonSerializer<EditBuildManagentArg>() {
					@Override
					public JsonElement serialize(EditBuildManagentArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						// A null mUser throws a NullPointerException from inside Gson's toJson;
						// UserToken and UserId are written after the shared fields.
						object.addProperty("UserToken", o.mUser.getUserToken());
						object.addProperty("UserId", o.mUser.getUserId());
						return object;
					}
				};
			} else {
				typeAdapter = new JsonSerializer<EditBuildManagentArg>() {
					@Override
					public JsonElement serialize(EditBuildManagentArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						object.addProperty("UserToken", o.mUser.getUserToken());
						object.addProperty("UserId", o.mUser.getUserId());
						return object;
					}
				};
			}

			String data = new GsonBuilder()
					.registerTypeAdapter(EditBuildManagentArg.class,
							typeAdapter).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", data) };
		}

		@Override
		public String getMethodName() {
			// Remote method name for modifying an existing item.
			return "EditBuildManagent";
		}

		@Override
		public String getMethodDescription() {
			return "BuildManagent編輯或更改";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/****************************************
	 * 数据删除部分
	 * 
	 ****************************************/

	public static class DeleteBuildManagentArg implements
			BaseBuzObjDataManager.DeleteBuzObjArg {

		public DeleteBuildManagentArg(String buildingManagentId) {

		}
	}

	public static class DeleteBuildManagent implements HttpRequestableV2 {
		private String userId;
		private String UserToken;
		private int Language;

		private DeleteBuildManagentArg mArg;

		public DeleteBuildManagent(int Language, DeleteBuildManagentArg arg) {
			mArg = arg;
			this.Language = Language;
		}

		public static HttpRequestable newInstance(Locale locale,
				DeleteBuildManagentArg arg) {
			// Converts the caller's locale with the same three-way mapping used throughout this
			// class.
			int Language = getLanguageId(locale);
			return new DeleteBuildManagent(Language, arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			Object typeAdapter = null;

			if (isOwnerSide()) {
				typeAdapter = new JsonSerializer<DeleteBuildManagentArg>() {
					@Override
					public JsonElement serialize(DeleteBuildManagentArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						return object;
					}
				};
			} else {
				typeAdapter = new JsonSerializer<DeleteBuildManagentArg>() {
					@Override
					public JsonElement serialize(DeleteBuildManagentArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						return object;
					}
				};
			}

			String data = new GsonBuilder()
					.registerTypeAdapter(DeleteBuildManagentArg.class,
							typeAdapter).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);
			// Like the upload body, this one carries only Version and the shared fields.
			return new RequestArg[] { new RequestArg("JsonData", data) };
		}

		@Override
		public String getMethodName() {
			return "DeleteBuildManagent";
		}

		@Override
		public String getMethodDescription() {
			return "BuildManagent删除";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/****************************************
	 * 多页加载部分
	 * 
	 ****************************************/

	public static class GetBuildManagentMultiListArg implements
			BaseBuzObjDataManager.GetBuzObjMultiListArg {

		private final String mBuildManagentId;

		private UserInterface mUser;

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public GetBuildManagentMultiListArg(String buildingManagentId) {
			mBuildManagentId = buildingManagentId;
		}

		public String getBuildManagentId() {
			return mBuildManagentId;
		}
	}

	// 物业信息列表（多页）
	public static class GetMultiBuildManagentList extends
			MultiPageRequesterV2 {

		private GetBuildManagentMultiListArg mArg;

		/**
		 * Page and start tag are handed to MultiPageRequesterV2; its getPage and getStartTag
		 * supply them again when the body is built.
		 */
		public GetMultiBuildManagentList(String CurrentServerTime, int page,
				GetBuildManagentMultiListArg arg) {
			super(page, CurrentServerTime);
			mArg = arg;
		}

		public static MutiPageRequester getInstance(
				GetBuildManagentMultiListArg arg, Locale language) {
			// Starts at page 1 with a fixed timestamp string as the start tag; that string is sent
			// unchanged as CurrentServerTime.
			return new GetMultiBuildManagentList(
					"2015-08-01T00:00:00", 1,
					arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			Object typeAdapter = null;

			if (isOwnerSide()) {
				typeAdapter = new JsonSerializer<GetBuildManagentMultiListArg>() {
					@Override
					public JsonElement serialize(GetBuildManagentMultiListArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						// getStartTag and getPage belong to the enclosing requester and are read
						// when Gson invokes the serializer, so the body carries whatever page the
						// requester holds at that moment; the key "page" is lowercase, as in the
						// listed parameters.
						object.addProperty("CurrentServerTime", getStartTag());
						object.addProperty("page", getPage());
						return object;
					}
				};
			} else {
				typeAdapter = new JsonSerializer<GetBuildManagentMultiListArg>() {
					@Override
					public JsonElement serialize(GetBuildManagentMultiListArg o,
							Type resultType, JsonSerializationContext jss) {

						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);

						object.addProperty("CurrentServerTime", getStartTag());
						object.addProperty("page", getPage());
						return object;
					}
				};
			}

			String data = new GsonBuilder()
					.registerTypeAdapter(GetBuildManagentMultiListArg.class,
							typeAdapter).serializeNulls().disableHtmlEscaping()
					.create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", data) };
		}

		@Override
		public String getMethodName() {
			// Remote method name for the paged list; it differs from the single-page request's
			// name.
			return "GetBuildingManagementList";
		}

		@Override
		public String getMethodDescription() {
			return "一、string GetBuildingManagementList(string JsonData)\n" +
					"\n" +
					"1、作用：获取物业列表\n" +
					"\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"CurrentServerTime\n" +
					"page\n" +
					"}";
		}

		@Override
		public String getTypeTag() {
			// Describes each list item's fields, with a single ImageUrl instead of the detail
			// call's ImageList.
			return "3、返回值：\n" +
					"StateCode：int, 状态码\n" +
					"StateMsg：string 状态信息\n" +
					"-------------------------------------------------------------------------------------\n" +
					"BuildingManagementId：long 唯一ID\n" +
					"CurrentServerTime：datetime 當前服務器時間\n" +
					"Name：string 商户名称\n" +
					"Address：string 详细地址\n" +
					"Introduction：string 商户介绍（富文本）\n" +
					"Tel：string 电话\n" +
					"Email：string 电邮\n" +
					"Longitude：string 經度\n" +
					"Latitude：string 緯度\n" +
					"ImageUrl:string 图片";
		}

	}

}
