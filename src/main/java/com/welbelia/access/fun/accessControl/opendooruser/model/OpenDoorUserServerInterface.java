/*
 * Builds the request objects for a server API that edits, deletes, uploads, fetches and lists
 * open-door users. Each nested request class holds an argument object, names a server method, and
 * in getHttpRequestArgs turns that argument into a single "JsonData" parameter. It does this with
 * a Gson instance whose custom JsonSerializer writes Version "1.0.0" and then the shared fields
 * from setBaseArguments. Those shared fields and the owner-side check are read from the
 * OpenDoorUserModule singleton when serialization runs, so the module's server option, estate and
 * context must already be set by then. isOwnerSide picks the serializer and, for the detail
 * request, the server method name.
 */
package com.welbelia.access.fun.accessControl.opendooruser.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.access.fun.accessControl.opendooruser.OpenDoorUserModule;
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

public class OpenDoorUserServerInterface {


	/**
	 * Lets SysRes choose one of the three candidates 3, 2 or 1 based on the given locale, so the
	 * result is always one of those three numeric language ids.
	 */
	private static Integer getLanguageId(Locale languageName) {
		return SysRes.chooseContentAccordingToLanguageMode(languageName, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
	}

	/**
	 * Read fresh from the module on every call, so a change in the module's side affects every
	 * request serialized after it.
	 */
	private static boolean isOwnerSide() {
		return OpenDoorUserModule.getInstance().isOwnerSide();
	}

	private static String getMasterSecret() {
		return OpenDoorUserModule.getInstance().getBgServerOption().getMasterSecret();
	}

	/**
	 * Used by setBaseArguments, so the Language value in a body follows the module's language mode
	 * at the moment the body is serialized, not when the request object was built.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(OpenDoorUserModule.getInstance().getLanguageMode());
	}

	//获取设备信息
	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(OpenDoorUserModule.getInstance().getContext());
	}

	//小区信息
	private static String getAppEstateId() {
		return OpenDoorUserModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Every serializer first writes Version and then calls this method. Because Gson's JsonObject
	 * keeps insertion order, each body starts with Version, MasterSecret, AppEstateId, DeviceInfo,
	 * ClientType (always 2) and Language, followed by any request-specific fields.
	 */
	private static void setBaseArguments(JsonObject object) {
		object.addProperty("MasterSecret", getMasterSecret());
		object.addProperty("AppEstateId", getAppEstateId());
		object.addProperty("DeviceInfo", getDeviceInfoStr());
		object.addProperty("ClientType", Integer.valueOf(2));
		object.addProperty("Language", getLanguageId());
	}


	/**
	 * 编辑或更改
	 */
	public static class EditOpenDoorUserArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		/**
		 * The serializer dereferences this field, so setUser must be called before
		 * getHttpRequestArgs or serialization throws a NullPointerException.
		 */
		private UserInterface mUser;

		public EditOpenDoorUserArg(String recordId) {

		}

		public void setUser(UserInterface user) {
			this.mUser = user;
		}
	}

	/**
	 * 编辑或更改
	 */
	public static class EditOpenDoorUser implements HttpRequestableV2 {

		/**
		 * Stored as given and only read during getHttpRequestArgs, so changes made to the argument
		 * after construction still reach the body.
		 */
		private EditOpenDoorUserArg mArg;

		public EditOpenDoorUser(EditOpenDoorUserArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			return "EditOpenDoorUser";
		}

		@Override
		public String getMethodDescription() {
			return "OpenDoorUser編輯或更改";
		}

		@Override
		public String getTypeTag() {
			return null;
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer jsonSerializer;
			// Both branches build a serializer that adds UserToken and then UserId from the stored
			// user after the base fields.
			if (OpenDoorUserServerInterface.isOwnerSide()) {
				jsonSerializer = new JsonSerializer<EditOpenDoorUserArg>() {
					@Override
					public JsonElement serialize(EditOpenDoorUserArg editGyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);
						object.addProperty("UserToken", editGyfzArg.mUser.getUserToken());
						object.addProperty("UserId", editGyfzArg.mUser.getUserId());
						return object;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<EditOpenDoorUserArg>() {
					@Override
					public JsonElement serialize(EditOpenDoorUserArg editGyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);
						object.addProperty("UserToken", editGyfzArg.mUser.getUserToken());
						object.addProperty("UserId", editGyfzArg.mUser.getUserId());
						return object;
					}
				};
			}

			Gson gson = new GsonBuilder().registerTypeAdapter(EditOpenDoorUserArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String json = gson.toJson(mArg);
			// The whole body travels as one string parameter named JsonData.
			return new RequestArg[]{new RequestArg("JsonData", json)};
		}
	}

	/**
	 * 删除
	 */
	public static class DeleteOpenDoorUserArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		public DeleteOpenDoorUserArg(String recordId) {
		}
 	}

	/**
	 * 删除
	 */
	public static class DeleteOpenDoorUser implements HttpRequestableV2 {
		private DeleteOpenDoorUserArg mArg;
		private String userId;
		private String UserToken;
		/**
		 * Set from the constructor; the body's Language field still comes from setBaseArguments.
		 */
		private int Language;

		@Override
		public String getMethodName() {
			return "DeleteOpenDoorUser";
		}

		@Override
		public String getMethodDescription() {
			return "OpenDoorUser删除";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		public DeleteOpenDoorUser(int language, DeleteOpenDoorUserArg arg) {
			mArg = arg;
			Language = language;
		}


		/**
		 * Converts the locale to a numeric id through the locale overload of getLanguageId before
		 * building the request.
		 */
		public static HttpRequestable newInstance(Locale languageName, DeleteOpenDoorUserArg arg) {
			int languageId = getLanguageId(languageName);
			return new DeleteOpenDoorUser(languageId, arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer jsonSerializer;
			if (OpenDoorUserServerInterface.isOwnerSide()) {
				// The delete body carries only Version and the base fields.
				jsonSerializer = new JsonSerializer<DeleteOpenDoorUserArg>() {
					@Override
					public JsonElement serialize(DeleteOpenDoorUserArg deleteGyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);
						return object;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<DeleteOpenDoorUserArg>() {
					@Override
					public JsonElement serialize(DeleteOpenDoorUserArg deleteGyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
						JsonObject object = new JsonObject();
						object.addProperty("Version", "1.0.0");
						setBaseArguments(object);
						return object;
					}
				};
			}

			Gson gson = new GsonBuilder().registerTypeAdapter(DeleteOpenDoorUserArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String json = gson.toJson(mArg);
			// Same single JsonData parameter as the other requests.
			return new RequestArg[]{new RequestArg("JsonData", json)};
		}

	}

	/**
	 * 上传
	 */
	public static class UploadOpenDoorUserArg implements BaseBuzObjDataManager.UploadBuzObjArg {
		private final String mOpenDoorUserId;
		private UserInterface mUser;

		public UploadOpenDoorUserArg(String openDoorUserId) {
			// Kept as final state of the argument; the upload serializer writes only Version and
			// the base fields.
			this.mOpenDoorUserId = openDoorUserId;

		}

		public UserInterface getUser() {
			return mUser;
		}

	}

	/**
	 * 上传
	 */
	public static class UploadOpenDoorUser implements HttpRequestableV2 {

		private final UploadOpenDoorUserArg mArg;

		@Override
		public String getTypeTag() {
			return null;
		}

		public UploadOpenDoorUser(UploadOpenDoorUserArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			return "UploadOpenDoorUser";
		}

		@Override
		public String getMethodDescription() {
			return "OpenDoorUser新增或编辑";
		}


		/**
		 * Wraps the argument directly; the Language written to the body is read from the module
		 * when getHttpRequestArgs runs.
		 */
		public static HttpRequestable newAdditionInstance(Locale languageName, UploadOpenDoorUserArg arg) {
			return new UploadOpenDoorUser(arg);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer jsonSerializer;
			if (OpenDoorUserServerInterface.isOwnerSide()) {
				jsonSerializer = gen1SubUploadOpenDoorUserSerializer();
			} else {
				jsonSerializer = gen1SubUploadOpenDoorUserSerializer();
			}

			Gson gson = new GsonBuilder().registerTypeAdapter(UploadOpenDoorUserArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String json = gson.toJson(mArg);
			return new RequestArg[]{new RequestArg("JsonData", json)};
		}

		/**
		 * A new serializer is created on each call. Only the type it is registered under in
		 * getHttpRequestArgs ties it to UploadOpenDoorUserArg.
		 */
		private JsonSerializer gen1SubUploadOpenDoorUserSerializer() {
			return new JsonSerializer<UploadOpenDoorUserArg>() {
				@Override
				public JsonElement serialize(UploadOpenDoorUserArg uploadGyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);

					return object;
				}
			};
		}
	}

	/**
	 * 获取单条详细信息
	 */
	public static class GetOpenDoorUserDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

		/**
		 * mIsLocalAdditionBuzObj comes from the constructor; mIsSaveLocalInDisk is overwritten by
		 * its getter.
		 */
		private boolean mIsSaveLocalInDisk, mIsLocalAdditionBuzObj;


		public GetOpenDoorUserDetail4EditingArg(
				boolean isLocalAdditionUser) {
			this.mIsLocalAdditionBuzObj = isLocalAdditionUser;
		}

		/**
		 * Returns the flag given at construction unchanged.
		 */
		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Resets the field to false on every call before returning it, so this always reports
		 * false whatever the field held before.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}

	}

	/************************
	 * 获取单条详细信息
	 ************************/

	public static class GetOpenDoorUserDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		/**
		 * Both id and token in the detail body come from this user, so setUser must run before
		 * serialization.
		 */
		private UserInterface mUser;

		@Override
		public String getIdStr() {
			return "";
		}


		public void setUser(UserInterface user) {
			this.mUser = user;
		}
	}

	/**
	 * 获取单条详细信息
	 */
	public static class GetOpenDoorUserDetail implements HttpRequestableV2 {

		private GetOpenDoorUserDetailArg mArg;

		@Override
		public String getTypeTag() {
			return null;
		}

		public static HttpRequestable newInstance(Locale languageName, GetOpenDoorUserDetailArg arg) {
			return new GetOpenDoorUserDetail(arg);
		}

		public GetOpenDoorUserDetail(GetOpenDoorUserDetailArg arg) {
			mArg = arg;
		}

		/**
		 * Chosen on each call: owner side asks for GetCurrentUserInfo, any other side for
		 * StaffGetCurrentUserInfo. Both receive the same body.
		 */
		@Override
		public String getMethodName() {
			if (isOwnerSide()) {

				return "GetCurrentUserInfo";
			} else {

				return "StaffGetCurrentUserInfo";
			}
		}

		@Override
		public String getMethodDescription() {
			return "" +
					"1、作用：获取用户基本信息\n" +
					"2、参数：\n" +
					"JsonData： \n" +
					"{\n" +
					"MasterSecret：\n" +
					"Version：\n" +
					"ClientType：\n" +
					"Language： \n" +
					"DeviceInfo：\n" +
					"\n" +
					"UserToken: \n" +
					"RegisterType  string \"1\" string注册类型：1帐号、手机，2微信，3QQ登录【用于区分是否为第三方登录，头像是否需要添加前缀路径】\n" +
					"UserType: int 用户类型:2.职员 3. 会员\n" +
					"RegistrationId: string 别名ID\n" +
					"";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			JsonSerializer jsonSerializer = gen1SubGetOpenDoorUserDetailSerializer();
			Gson gson = new GsonBuilder().registerTypeAdapter(GetOpenDoorUserDetailArg.class, jsonSerializer).serializeNulls().create();
			String json = gson.toJson(mArg);
			return new RequestArg[]{new RequestArg("JsonData", json)};
		}

		private JsonSerializer gen1SubGetOpenDoorUserDetailSerializer() {
			return new JsonSerializer<GetOpenDoorUserDetailArg>() {
				@Override
				public JsonElement serialize(GetOpenDoorUserDetailArg gyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					// UserId is added before UserToken here, the reverse of the edit body's order.
					object.addProperty("UserId", gyfzArg.mUser.getUserId());
					object.addProperty("UserToken", gyfzArg.mUser.getUserToken());
					return object;
				}

			};
		}
	}

	/**
	 * 单页加载
	 */
	public static class GetOpenDoorUserListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

	}

	/**
	 * 单页加载
	 */
	public static class GetOpenDoorUserList implements HttpRequestableV2 {

		private GetOpenDoorUserListArg mArg;

		@Override
		public String getTypeTag() {
			return null;
		}

		/**
		 * Builds the request straight from the argument. Language and every other base field come
		 * from module state when getHttpRequestArgs runs.
		 */
		public static HttpRequestable newInstance(Locale languageName, GetOpenDoorUserListArg arg) {
			return new GetOpenDoorUserList(arg);
		}

		public GetOpenDoorUserList(GetOpenDoorUserListArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			return "GetOpenDoorUserList";
		}

		@Override
		public String getMethodDescription() {
			return "OpenDoorUser单页加载";
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {

			JsonSerializer jsonSerializer;
			// Both branches write only Version and the base fields, because GetOpenDoorUserListArg
			// has no fields of its own.
			if (isOwnerSide()) {
				jsonSerializer = new JsonSerializer<GetOpenDoorUserListArg>() {
					@Override
					public JsonElement serialize(GetOpenDoorUserListArg getOpenDoorUserArg, Type type, JsonSerializationContext jsonSerializationContext) {
						JsonObject object = new JsonObject();

						object.addProperty("Version", "1.0.0");

						setBaseArguments(object);

						return object;
					}
				};
			} else {
				jsonSerializer = new JsonSerializer<GetOpenDoorUserListArg>() {
					@Override
					public JsonElement serialize(GetOpenDoorUserListArg getOpenDoorUserArg, Type type, JsonSerializationContext jsonSerializationContext) {
						JsonObject object = new JsonObject();

						object.addProperty("Version", "1.0.0");

						setBaseArguments(object);

						return object;
					}
				};
			}

			// Same Gson setup as the edit, delete and upload requests: nulls kept and HTML
			// escaping off.
			Gson gson = new GsonBuilder().registerTypeAdapter(GetOpenDoorUserListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String json = gson.toJson(mArg);
			return new RequestArg[]{new RequestArg("JsonData", json)};
		}
	}

	public static class GetOpenDoorUserMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private final String mOpenDoorUserId;

		/**
		 * The id is stored and exposed through getOpenDoorUserId; the multi-page serializer does
		 * not write it.
		 */
		public GetOpenDoorUserMultiListArg(String openDoorUserId) {
			this.mOpenDoorUserId = openDoorUserId;
		}

		public String getOpenDoorUserId() {
			return mOpenDoorUserId;
		}
	}

	/**
	 * 多页加载
	 */
	public static class GetMultiOpenDoorUserList extends MultiPageRequesterV2 {

		private GetOpenDoorUserMultiListArg mArg;

		@Override
		public String getTypeTag() {
			return null;
		}

		/**
		 * Arguments go to the superclass in the order pageSize, then startTag, which differs from
		 * this constructor's order.
		 */
		public GetMultiOpenDoorUserList(String startTag, int pageSize, GetOpenDoorUserMultiListArg arg) {
			super(pageSize, startTag);
			mArg = arg;
		}

		/**
		 * Builds a requester that starts from a fixed timestamp start tag with a page size of 1.
		 */
		public static MutiPageRequester getInstance(GetOpenDoorUserMultiListArg arg, Locale languageName) {
			return new GetMultiOpenDoorUserList("2015-08-01T00:00:00", 1, arg);
		}


		@Override
		public String getMethodName() {
			// Sends the open-door user list method name, the same one the single-page load uses.
			return "GetOpenDoorUserList";
		}

		@Override
		public String getMethodDescription() {
			return "OpenDoorUser多页加载";
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer jsonSerializer;
			if (isOwnerSide()) {
				// Both branches use the same serializer, so the body does not depend on the side.
				jsonSerializer = gen1SubGetMultiOpenDoorUserListSerializer();
			} else {
				jsonSerializer = gen1SubGetMultiOpenDoorUserListSerializer();
			}
			Gson gson = new GsonBuilder().registerTypeAdapter(GetOpenDoorUserMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String json = gson.toJson(mArg);
			return new RequestArg[]{new RequestArg("JsonData", json)};
		}

		/**
		 * The anonymous serializer is an inner class of this requester, so it can read the
		 * requester's paging state when Gson calls it.
		 */
		private JsonSerializer gen1SubGetMultiOpenDoorUserListSerializer() {
			JsonSerializer jsonSerializer = new JsonSerializer<GetOpenDoorUserMultiListArg>() {
				@Override
				public JsonElement serialize(GetOpenDoorUserMultiListArg getGyfzArg, Type type, JsonSerializationContext jsonSerializationContext) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					// CurrentServerTime and page are taken from the MultiPageRequesterV2 state at
					// serialization time, so each call to getHttpRequestArgs reflects the paging
					// position at that moment.
					object.addProperty("CurrentServerTime", getStartTag());
					object.addProperty("page", Integer.valueOf(getPage()));
					return object;
				}
			};

			return jsonSerializer;
		}
	}


}
