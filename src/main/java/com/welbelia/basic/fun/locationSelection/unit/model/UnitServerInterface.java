/*
 * Builds the HTTP request objects for unit operations. Each nested Arg class carries a caller's
 * input, and each HttpRequestable turns that input into named request arguments plus a server
 * method name, always with a null type tag. getLanguageId maps a Locale to a numeric language code
 * for the SubmitUnit, DeleteUnit and UploadUnit factories. Request bodies are JSON strings made by
 * Gson; SubmitUnit and both UploadUnit factories register custom serializers that set the shape of
 * that JSON. GetMultiUnitList is the paged request used by the unit data model's multi-page cache.
 */
package com.welbelia.basic.fun.locationSelection.unit.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class UnitServerInterface {
	private static Integer getLanguageId(Locale languageLocale) {
		final Integer LANGUAGE_UNIT_ENG = 1;
		final Integer LANGUAGE_UNIT_Traditional = 2;
		final Integer LANGUAGE_UNIT_Simplified = 3;
		// The three codes go to SysRes in the order simplified, traditional, English, which are 3,
		// 2 and 1 here. The value SysRes picks for the locale is boxed and returned.
		int languageUnit = SysRes.chooseContentAccordingToLanguageMode(languageLocale,
				LANGUAGE_UNIT_Simplified, LANGUAGE_UNIT_Traditional, LANGUAGE_UNIT_ENG);
		return languageUnit;
	}

	/**
	 * Carries one submission: the user, whose token goes into the JSON body, and the unit id, NFC
	 * tag and location image strings that make up the single array entry.
	 */
	public static class SubmitUnitArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		private UserInterface mUser;
		private String UnitId;
		private String NFCTag;
		private String LocationImage;

		public SubmitUnitArg(UserInterface user,String unitId,String unitNFC,String locationImage){
			mUser = user;
			UnitId = unitId;
			NFCTag = unitNFC;
			LocationImage = locationImage;
		}
	}

	public static class SubmitUnit implements HttpRequestable {
		private SubmitUnitArg mArg;
		private int Language;
		private String userId;
		private String UserToken;

		public static HttpRequestable newInstance(Locale languageMode, SubmitUnitArg arg) {
			// The language code is resolved once, when the request is created.
			Integer languageUnit = getLanguageId(languageMode);
			return new SubmitUnit(languageUnit, arg);
		}

		public SubmitUnit(int Language, SubmitUnitArg arg) {
			mArg = arg;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The serializer ignores its first parameter and reads mArg directly. This works only
			// because gson.toJson(mArg) is what invokes it, so both refer to the same object.
			// Example: token t, unit u1, no tag and image img give
			// {"UserToken":"t","SubmitUnit":[{"UnitId":"u1","NFCTag":null,"LocationImage":"img"}]}.
			JsonSerializer<SubmitUnitArg> ser = new JsonSerializer<SubmitUnitArg>() {
				@Override
				public JsonElement serialize(SubmitUnitArg submitUnitArg, Type type, JsonSerializationContext jsonSerializationContext) {
					JsonObject JsonData = new JsonObject();
					JsonData.addProperty("UserToken",mArg.mUser.getUserToken());
					JsonArray SubmitUnit = new JsonArray();
					JsonObject SimpleJson = new JsonObject();
					SimpleJson.addProperty("UnitId",mArg.UnitId);
					SimpleJson.addProperty("NFCTag",mArg.NFCTag);
					SimpleJson.addProperty("LocationImage",mArg.LocationImage);
					// Exactly one entry is added, so the SubmitUnit array always has length one.
					SubmitUnit.add(SimpleJson);
					JsonData.add("SubmitUnit",SubmitUnit);
					return JsonData;
				}
			};
			// serializeNulls makes a null field appear as an explicit null instead of being
			// dropped. disableHtmlEscaping writes characters such as < and & literally instead of
			// as unicode escapes.
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(SubmitUnitArg.class,ser)
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			String jsonData = gson.toJson(mArg);
			// The whole body is sent as a single argument named JsonData, and no user id or
			// language argument is added beside it.
			RequestArg[] requestArgs = new RequestArg[]{
					new RequestArg("JsonData", jsonData)
			};
			return requestArgs;
		}

		@Override
		public String getMethodName() {
			return "SubmitUnit";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
    }

	public static class DeleteUnitArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		public DeleteUnitArg(String unitId) { }
	}

	public static class DeleteUnit implements HttpRequestable {
		private DeleteUnitArg mArg;
		private int Language;
		private String userId;
		private String UserToken;

		public static HttpRequestable newInstance(Locale languageMode, DeleteUnitArg arg) {
			Integer languageUnit = getLanguageId(languageMode);
			return new DeleteUnit(languageUnit, arg);
		}

		public DeleteUnit(int Language, DeleteUnitArg arg) {
			mArg = arg;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			Gson gson = new GsonBuilder()
					.serializeNulls()
					.create();
			// DeleteUnitArg declares no fields, so this always produces {}.
			String jsonData = gson.toJson(mArg);

			// Next to the body, the request sends the userId and UserToken fields, a fixed
			// ClientType value of 2 and the language code chosen in newInstance.
			RequestArg[] requestArgs = new RequestArg[]{
					new RequestArg("jsonData", jsonData),
					new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("ClientType", 2),
					new RequestArg("Language", Language),
					};
			return requestArgs;
		}

		@Override
		public String getMethodName() {
			return "DeleteUnit";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * The constructor keeps only the user, so getUnitBean always returns null.
	 */
	public static class ModifyUnitArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

		private UserInterface mUser;
		private UnitBean mUnitBean;

		public ModifyUnitArg(UserInterface user, UnitBean unitBean) {
			mUser = user;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public UnitBean getUnitBean() {
			return mUnitBean;
		}
	}

	/**
	 * launch upload request when a unit is finished fill in
	 */
	public static class UploadUnitArg implements BaseBuzObjDataManager.UploadBuzObjArg {
		private UserInterface mUser;
		private UnitBean mUnitBean;

		public UploadUnitArg(UnitBean unitBean) {
		}

		public UploadUnitArg(String unitId) {

		}

		public UserInterface getUser() {
			return mUser;
		}

		public UnitBean getUnitBean() {
			return mUnitBean;
		}
	}

	public static class UploadUnit implements HttpRequestable {
		private String JsonData;
		private String userId;
		private String UserToken;
		private int Language;

		/**
		 * The registered serializer returns an empty object for any arg, so jsonData is always {}
		 * whatever unit bean the arg holds. The user id and token are taken from arg.getUser().
		 */
		public static HttpRequestable newAdditionInstance(Locale languageMode, UploadUnitArg arg) {
			Integer languageUnit = getLanguageId(languageMode);
			JsonSerializer<UploadUnitArg> ser = new JsonSerializer<UploadUnitArg>() {
				@Override
				public JsonElement serialize(UploadUnitArg unitArg, Type type, JsonSerializationContext jsonSerializationContext) {
					JsonObject jsonObject = new JsonObject();
					return jsonObject;
				}
			};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(UploadUnitArg.class, ser)
					.serializeNulls()
					.create();
			String jsonData = gson.toJson(arg);
			return new UploadUnit(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageUnit, jsonData);
		}

		/**
		 * Built the same way as the addition request: the body is always {}, and the id and token
		 * come from the user passed in, not from the arg.
		 */
		public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyUnitArg arg) {
			Integer languageUnit = getLanguageId(languageMode);
			JsonSerializer<ModifyUnitArg> ser = new JsonSerializer<ModifyUnitArg>() {
				@Override
				public JsonElement serialize(ModifyUnitArg bufObjArg, Type type, JsonSerializationContext jsonSerializationContext) {
					JsonObject jsonObject = new JsonObject();
					return jsonObject;
				}
			};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(ModifyUnitArg.class, ser)
					.serializeNulls()
					.create();
			String jsonData = gson.toJson(arg);
			return new UploadUnit(user.getUserId(), user.getUserToken(), languageUnit, jsonData);
		}

		/**
		 * Both factories end here. Only the JSON text, user id, token and language code are kept,
		 * and getHttpRequestArgs sends them unchanged.
		 */
		public UploadUnit(String userId, String userToken, int Language, String jsonData) {
			this.JsonData = jsonData;
			this.userId = userId;
			this.UserToken = userToken;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The body goes under the key mArg, together with the same user, token, ClientType and
			// Language arguments that DeleteUnit sends.
			RequestArg[] requestArgs = new RequestArg[]{
					new RequestArg("mArg", JsonData),
					new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("ClientType", 2),
					new RequestArg("Language", Language)
			};
			return requestArgs;
		}

		@Override
		public String getMethodName() {
			return "UploadUnit";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	public static class GetUnitDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		private final String mUnitId;

		/**
		 * getIdStr and getUnitId both return this id unchanged.
		 */
		public GetUnitDetailArg(String unitId) { mUnitId = unitId; }

		@Override
		public String getIdStr() { return mUnitId; }

		public String getUnitId() {
			return mUnitId;
		}
	}

	public static class GetUnitDetail implements HttpRequestable {
		private GetUnitDetailArg mArg;

		public static HttpRequestable newInstance(Locale languageMode, GetUnitDetailArg arg) {
			// The locale is not used; this request sends no language argument.
			return new GetUnitDetail(arg);
		}

		public GetUnitDetail(GetUnitDetailArg arg) { this.mArg = arg; }

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The unit id is sent under the key AppMerchantId with server method GetEstateList,
			// which GetMultiUnitList uses too.
			RequestArg[] requestArgs = new RequestArg[]{
					new RequestArg("AppMerchantId", mArg.getUnitId())
			};
			return requestArgs;
		}
		@Override
		public String getMethodName() { return "GetEstateList"; }
		@Override
		public String getTypeTag() { return null; }
	}

	public static class GetUnitDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsSaveLocalInDisk;

		private boolean mIsLocalAdditionBuzObj;

		/**
		 * Only the local-addition flag comes from the caller; the save-to-disk flag is fixed.
		 */
		public GetUnitDetail4EditingArg(boolean isLocalAdditionBuzObj) { mIsLocalAdditionBuzObj = isLocalAdditionBuzObj; }

		@Override
		public boolean isSaveLocalInDisk() {
			// The field is reset on each call, so this always answers false.
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}

		@Override
		public boolean isLocalAdditionBuzObj() { return mIsLocalAdditionBuzObj; }
	}

	public static class GetUnitListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
		public String UnitId;

		public GetUnitListArg(String unitId) {
			UnitId = unitId;
		}
	}

	public static class GetUnitList implements HttpRequestable {
		private GetUnitListArg mArg;

		public static HttpRequestable newInstance(Locale languageMode, GetUnitListArg arg) {
			return new GetUnitList(arg);
		}

		public GetUnitList(GetUnitListArg arg) { this.mArg = arg; }

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The unit id from the arg is sent under the key userId; no other argument is added.
			RequestArg[] requestArgs = new RequestArg[]{
					new RequestArg("userId", mArg.UnitId)
			};
			return requestArgs;
		}
		@Override
		public String getMethodName() { return "GetUnitList"; }
		@Override
		public String getTypeTag() { return null; }
	}

	public static class GetUnitMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private final String mUnitId;

		public GetUnitMultiListArg(String unitId) { this.mUnitId = unitId; }

		public String getUnitId() { return mUnitId; }
	}

	public static class GetMultiUnitList extends MutiPageRequester {
		private GetUnitMultiListArg mArg;

		public static MutiPageRequester getInstance(GetUnitMultiListArg arg, Locale languageMode) {
			// Each requester starts at index 1 with a fixed start time string. The locale is not
			// used.
			return new GetMultiUnitList("2015-08-01T00:00:00", 1, arg);
		}

		public GetMultiUnitList(String startMs, int startIndex, GetUnitMultiListArg arg) {
			// The superclass takes the index first and the time string second, which is the
			// reverse of this constructor's parameter order.
			super(startIndex, startMs);
			this.mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Only the unit id is listed here, under AppMerchantId; the index and start time are
			// passed to MutiPageRequester instead.
			RequestArg[] requestArgs = new RequestArg[]{
					new RequestArg("AppMerchantId", mArg.getUnitId())
			};
			return requestArgs;
		}

		@Override
		public String getMethodName() { return "GetEstateList"; }

		@Override
		public String getTypeTag() { return null; }
	}
}
