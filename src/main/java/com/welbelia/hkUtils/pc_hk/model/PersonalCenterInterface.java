/*
 * Builds the request descriptions for a personal-center service. Each nested class implements
 * HttpRequestable: it names a remote method through getMethodName and supplies that method's
 * arguments through getHttpRequestArgs. The plain classes send every field as its own RequestArg.
 * The V3 subclasses instead pack a single JSON string under the key JsonData. That JSON comes from
 * registering a String serializer with Gson and serializing the user token or user name, so the
 * serializer's output becomes the body, not the string itself. Every V3 body begins with Version
 * and then the common fields from setBaseArguments, which reads the HkUtilsModule singleton each
 * time arguments are built.
 */
package com.welbelia.hkUtils.pc_hk.model;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * The static helpers below are private, yet the nested request classes can call them directly,
 * because Java grants nested types access to their enclosing class's private members.
 */
public class PersonalCenterInterface {

	/**
	 * Passes the locale and the candidate ids 3, 2, 1, 1 to LanguageHelper and returns its choice
	 * unchanged, boxed as an Integer.
	 */
	private static Integer getLanguageId(Locale languageMode) {
		return LanguageHelper.chooseContentAccordingToLanguageMode(
				languageMode, 3, 2, 1, 1);
	}
	
	/**
	 * Looked up through the module singleton on every call, with no caching here. If
	 * getBgServerOption returns null, this chained call throws NullPointerException.
	 */
	private static String getMasterSecret() {
		return HkUtilsModule.getInstance().getBgServerOption().getMasterSecret();
	}
	
	/**
	 * Device info is derived from the module's context at the moment the JSON is built.
	 */
	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(HkUtilsModule.getInstance().getContext());
	}
	
	private static String getAppEstateId() {
		return HkUtilsModule.getInstance().getEstate().getAppEstateId();
	}
	
	/**
	 * Uses the module's current language mode, so the Language field reflects the mode when the
	 * arguments are built. Any locale handed to a request constructor earlier plays no part.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(HkUtilsModule.getInstance().getLanguageMode());
	}
	
	/**
	 * Appends the five fields shared by every V3 body. Callers add Version first and their own
	 * fields afterwards, and Gson's JsonObject keeps insertion order, so the output reads Version,
	 * MasterSecret, AppEstateId, DeviceInfo, ClientType, Language, then the request-specific keys.
	 */
	private static void setBaseArguments(JsonObject jsonObject) {
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		// Fixed at 2, the same client type that each V3 constructor passes to its parent.
		jsonObject.addProperty("ClientType", 2);
		jsonObject.addProperty("Language", getLanguageId());
	}

	/**
	 * Standalone nickname request with no flat-argument parent. Its only wire form is the JsonData
	 * body built below.
	 */
	public static class EditUserNickName implements HttpRequestable {

		private final String mUserId;
		private final String mUserToken;
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;
		private String NickName;
		
		public EditUserNickName(String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken, String nickName) {
			this.mUserId = userId;
			this.mUserToken = userToken;
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
			this.NickName = nickName;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The serializer turns the single token string into the full JSON request body.
			JsonSerializer<String> userTokenSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userToken, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					// Version goes in before the base arguments so that it is the first key in the
					// serialized object.
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", userToken);
					// The user id and nickname come from the enclosing instance, which the
					// anonymous serializer captures. Only the token arrives through the serialize
					// parameter.
					jsonObject.addProperty("UserId", mUserId);
					jsonObject.addProperty("NickName", NickName);
					return jsonObject;
				}
			};
			String userTokenJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userTokenSerializer)
					.create().toJson(mUserToken);
			// The whole request travels as one argument named JsonData.
			return new RequestArg[] { new RequestArg("JsonData", userTokenJsonStr) };
		}

		@Override
		public String getMethodName() {
			return "EditUserNickName";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
		
	}
	
	/**
	 * JSON form of the current-user query. The user id and token stay in the parent and are read
	 * back through its getters.
	 */
	public static class GetCurrentUserInfoV3 extends GetCurrentUserInfo {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;
		
		public GetCurrentUserInfoV3(
				String masterSecret, String appEstateId, Locale languageMode, String userId, String userToken) {
			// The 2 and 0 only feed the parent's flat argument list, which this class overrides.
			// The JSON takes ClientType and Language from setBaseArguments instead.
			super(userId, userToken, 2, 0);
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userTokenSerializer = new JsonSerializer<String>() {
				
				@Override
				public JsonElement serialize(String userToken, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", userToken);
					jsonObject.addProperty("UserId", getUserId());
					// DoType is the constant 0, matching the value the parent sends in its flat
					// form.
					jsonObject.addProperty("DoType", 0);
					return jsonObject;
				}
			};
			String userTokenJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userTokenSerializer)
					.create().toJson(getUserToken());
			return new RequestArg[] { new RequestArg("JsonData", userTokenJsonStr) };
		}
		
		@Override
		public String getMethodName() {
			// The method name is chosen each time this is called, from the module's user flag. A
			// true flag selects GetCurrentUserInfo and a false one selects
			// StaffGetCurrentUserInfo, so the same request object can target different endpoints
			// if the flag changes.
			return HkUtilsModule.getInstance().getIsUser() ? "GetCurrentUserInfo" : "StaffGetCurrentUserInfo";
		}
	}
	
	/**
	 * Avatar upload: metadata goes into the JSON and the image bytes go beside it as a separate
	 * argument.
	 */
	public static class EditUserAvatarV3 extends PersonalCenterInterface.EditUserAvatar {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;

		public EditUserAvatarV3(String masterSecret, String appEstateId, Locale languageMode, String userId,
				String userToken, byte[] currentFileBytes, String currentFileName) {
			super(userId, userToken, currentFileBytes, currentFileName, 2, 0);
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userTokenSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userToken, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", userToken);
					jsonObject.addProperty("UserId", getUserId());
					// Only the file name is written into the JSON; the bytes never pass through
					// Gson.
					jsonObject.addProperty("CurrentFileName", getCurrentFileName());
					return jsonObject;
				}
			};
			String userTokenJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userTokenSerializer)
					.create().toJson(getUserToken());
			// Two arguments are returned, in order: the JSON string, then the raw byte array
			// exactly as the parent holds it.
			return new RequestArg[] { 
					new RequestArg("JsonData", userTokenJsonStr),
					new RequestArg("currentFileBytes", getCurrentFileBytes())
			};
		}
		
		@Override
		public String getMethodName() {
			return "EditUserAvatar";
		}
		
	}
	
	/**
	 * JSON form of the password change, reading the user id, token and both passwords from the
	 * parent's getters.
	 */
	public static class EditPasswordV3 extends PersonalCenterInterface.EditPassword {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;

		public EditPasswordV3(String masterSecret, String appEstateId, Locale languageMode, String userId,
				String userToken, String oldPassword, String newPassword) {
			super(userId, userToken, oldPassword, newPassword, 2, 0);
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userTokenSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userToken, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", userToken);
					jsonObject.addProperty("UserId", getUserId());
					// Because of serializeNulls, a null old or new password is still sent as a key
					// with a JSON null value.
					jsonObject.addProperty("OldPassword", getOldPassword());
					jsonObject.addProperty("NewPassword", getNewPassword());
					return jsonObject;
				}
			};
			String userTokenJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userTokenSerializer)
					.create().toJson(getUserToken());
			return new RequestArg[] { new RequestArg("JsonData", userTokenJsonStr) };
		}
		
		@Override
		public String getMethodName() {
			return "EditPassword";
		}
		
	}
	
	/**
	 * JSON form of the contact-details edit. The mobile number and email come from the parent.
	 */
	public static class EditUserInfoV3 extends PersonalCenterInterface.EditUserInfo {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;

		public EditUserInfoV3(String masterSecret, String appEstateId, Locale languageMode, String userId,
				String userToken, String mobileHome, String email) {
			super(userId, userToken, mobileHome, email, 2, 0);
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userTokenSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userToken, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserToken", userToken);
					jsonObject.addProperty("UserId", getUserId());
					// A null mobile or email appears as an explicit null field rather than being
					// omitted.
					jsonObject.addProperty("MobileHome", getMobileHome());
					jsonObject.addProperty("Email", getEmail());
					return jsonObject;
				}
			};
			String userTokenJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userTokenSerializer)
					.create().toJson(getUserToken());
			return new RequestArg[] { new RequestArg("JsonData", userTokenJsonStr) };
		}
		
		@Override
		public String getMethodName() {
			return "EditUserInfo";
		}
		
	}
	
	/**
	 * JSON form of the lost-password request. Unlike the other V3 classes, it serializes the user
	 * name instead of a token.
	 */
	public static class FindLostPassword8EmailV3 extends FindLostPassword8Email {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;

		public FindLostPassword8EmailV3(String masterSecret, String appEstateId,
				Locale languageMode, String userName) {
			super(userName, 2, 0);
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userTokenSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userName, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					// userName is the value handed to toJson below, that is, the parent's
					// getUserName result.
					jsonObject.addProperty("UserName", userName);
					return jsonObject;
				}
			};
			String userTokenJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userTokenSerializer)
					.create().toJson(getUserName());
			return new RequestArg[] { new RequestArg("JsonData", userTokenJsonStr) };
		}
		
		@Override
		public String getMethodName() {
			return "LostLoginPassword";
		}

	}
	
	/**
	 * Login-info lookup in JSON form. The constructor sets no user name, so setUserName must run
	 * before getHttpRequestArgs. Without it, the body is the text null.
	 */
	public static class GetUserLoginInfoV3 extends GetUserLoginInfo {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;
		
		public GetUserLoginInfoV3(String masterSecret, String appEstateId, Locale languageMode) {
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = LanguageHelper.chooseContentAccordingToLanguageMode(
					languageMode, 3, 2, 1, 1);
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userNameSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userName, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserName", userName);
					return jsonObject;
				}
			};
			String userNameJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userNameSerializer)
					.create().toJson(getUserName());
			return new RequestArg[] { new RequestArg("JsonData", userNameJsonStr) };
		}
		
		@Override
		public String getMethodName() {
			return "GetUserLoginInfo";
		}
		
	}
	
	/**
	 * JSON login request. The constructor fills none of the login data, so setUserLoginInfo from
	 * the parent must be called before arguments are built. Otherwise the user name, hashed value
	 * and registration id are all null.
	 */
	public static class UserLoginV3 extends PersonalCenterInterface.UserLogin {
		
		private String mMasterSecret;
		private String mAppEstateId;
		private int mLanguageType;
		
		public UserLoginV3(String masterSecret, String appEstateId, Locale languageMode) {
			this.mMasterSecret = masterSecret;
			this.mAppEstateId = appEstateId;
			this.mLanguageType = getLanguageId(languageMode);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<String> userNameSerializer = new JsonSerializer<String>() {
				@Override
				public JsonElement serialize(String userName, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("UserName", userName);
					// The hashed value and registration id are read from the parent's fields,
					// which setUserLoginInfo wrote. When they are null, they are kept as JSON
					// nulls.
					jsonObject.addProperty("HashedValue", getHashedValue());
					jsonObject.addProperty("RegistrationID", getRegistrationID());
					// Location is always the literal N/A; no location is gathered here.
					jsonObject.addProperty("Location", "N/A");
					return jsonObject;
				}
			};
			String userNameJsonStr = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.registerTypeAdapter(String.class, userNameSerializer)
					.create().toJson(getUserName());
			return new RequestArg[] { new RequestArg("JsonData", userNameJsonStr) };
		}
		
		@Override
		public String getMethodName() {
			return "UserLogin";
		}
		
	}
	
	/**
	 * Flat form of the lost-password request: three separate arguments, no JSON.
	 */
	public static class FindLostPassword8Email implements HttpRequestable {

		private String UserName;

		private long ClientType;

		private long Language;

		public FindLostPassword8Email(String userName, long clientType, long language) {
			super();
			UserName = userName;
			ClientType = clientType;
			Language = language;
		}

		/**
		 * Argument keys match the field names, so a user name of u1 with client type 2 and
		 * language 0 yields UserName=u1, ClientType=2, Language=0.
		 */
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] { new RequestArg("UserName", UserName),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language) };
		}

		public String getUserName() {
			return UserName;
		}

		public String getMethodName() {
			return "LostLoginPassword";
		}

		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Flat avatar upload holding all six values. It also serves as the parent of EditUserAvatarV3,
	 * which reuses its getters.
	 */
	public static class EditUserAvatar implements HttpRequestable {

		private String userId;
		private String UserToken;
		private byte[] currentFileBytes;
		private String currentFileName;
		private long ClientType;
		private long Language;

		public EditUserAvatar(String userId, String userToken,
				byte[] currentFileBytes, String currentFileName,
				long clientType, long language) {
			super();
			this.userId = userId;
			UserToken = userToken;
			this.currentFileBytes = currentFileBytes;
			this.currentFileName = currentFileName;
			ClientType = clientType;
			Language = language;
		}

		/**
		 * The byte array goes into a RequestArg unchanged, next to the other five values. The key
		 * userId is lower camel while UserToken is capitalized, so callers must not normalize
		 * these names.
		 */
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] { new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("currentFileBytes", currentFileBytes),
					new RequestArg("currentFileName", currentFileName),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language) };
		}

		public String getUserId() {
			return userId;
		}

		public String getUserToken() {
			return UserToken;
		}

		public byte[] getCurrentFileBytes() {
			return currentFileBytes;
		}

		public String getCurrentFileName() {
			return currentFileName;
		}

		/**
		 * Returns the interface type, so a caller needs a cast to reach getters such as
		 * getCurrentFileName.
		 */
		public static HttpRequestable getInstance(String userId,
				String userToken, byte[] currentFileBytes,
				String currentFileName, long clientType, long language) {
			return new EditUserAvatar(userId, userToken, currentFileBytes,
					currentFileName, clientType, language);
		}

		public String getMethodName() {
			return "EditUserAvatar";
		}

		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Flat contact-details edit. It also serves as the parent of EditUserInfoV3, which reads its
	 * values through the getters below.
	 */
	public static class EditUserInfo implements HttpRequestable {

		private String userId;
		private String UserToken;
		private String MobileHome;
		private String Email;
		private long ClientType;
		private long Language;

		public EditUserInfo(String userId, String userToken, String mobileHome,
				String email, long clientType, long language) {
			super();
			this.userId = userId;
			UserToken = userToken;
			MobileHome = mobileHome;
			Email = email;
			ClientType = clientType;
			Language = language;
		}

		
		public String getUserId() {
			return userId;
		}

		public String getUserToken() {
			return UserToken;
		}

		public String getMobileHome() {
			return MobileHome;
		}

		public String getEmail() {
			return Email;
		}

		/**
		 * Six separate arguments. A null mobile or email is passed into RequestArg as null.
		 */
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] { new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("MobileHome", MobileHome),
					new RequestArg("Email", Email),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language) };
		}

		public static HttpRequestable getInstance(String userId,
				String userToken, String mobileHome, String email,
				long clientType, long language) {
			return new EditUserInfo(userId, userToken, mobileHome, email,
					clientType, language);
		}

		public String getMethodName() {
			return "EditUserInfo";
		}

		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Flat password change. It also serves as the parent of EditPasswordV3, which sends the same
	 * values as JSON instead.
	 */
	public static class EditPassword implements HttpRequestable {

		private String userId;
		private String UserToken;
		private String OldPassword;
		private String NewPassword;
		private long ClientType;
		private long Language;

		public EditPassword(String userId, String userToken,
				String oldPassword, String newPassword, long clientType,
				long language) {
			super();
			this.userId = userId;
			UserToken = userToken;
			OldPassword = oldPassword;
			NewPassword = newPassword;
			ClientType = clientType;
			Language = language;
		}

		public RequestArg[] getHttpRequestArgs() {
			// Both passwords are sent under their own keys, OldPassword and NewPassword, alongside
			// the user id and token.
			return new RequestArg[] { new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("OldPassword", OldPassword),
					new RequestArg("NewPassword", NewPassword),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language) };
		}

		public String getUserId() {
			return userId;
		}

		public String getUserToken() {
			return UserToken;
		}

		public String getOldPassword() {
			return OldPassword;
		}

		public String getNewPassword() {
			return NewPassword;
		}

		public static HttpRequestable getInstance(String userId,
				String userToken, String oldPassword, String newPassword,
				long clientType, long language) {
			return new EditPassword(userId, userToken, oldPassword,
					newPassword, clientType, language);
		}

		public String getMethodName() {
			return "EditPassword";
		}

		public String getTypeTag() {
			return null;
		}

	}
	
	/**
	 * Flat current-user query. It is extended by GetCurrentUserInfoV3, whose getMethodName may
	 * return a staff variant instead of the fixed name here.
	 */
	public static class GetCurrentUserInfo implements HttpRequestable {

		private String userId;
		private String UserToken;
		private long ClientType;
		private long Language;
		
		public GetCurrentUserInfo(String userId, String userToken,
				long clientType, long language) {
			super();
			this.userId = userId;
			UserToken = userToken;
			ClientType = clientType;
			Language = language;
		}

		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] { new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language),
					new RequestArg("DoType", 0) };
		}

		public String getUserId() {
			return userId;
		}

		public String getUserToken() {
			return UserToken;
		}

		public String getMethodName() {
			return "GetCurrentUserInfo";
		}

		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Inherits every field, setter and argument from UserLogin. Only the remote method name
	 * differs.
	 */
	public static class UserLoginV2 extends UserLogin {
		public String getMethodName() {
			return "UserLoginV2";
		}
	}
	
	/**
	 * Every field stays null or 0 until setUserLoginInfo runs. Building arguments earlier sends
	 * those defaults.
	 */
	public static class UserLogin implements UserLoginHttpRequestable {

		private String UserName;

		private String HashedValue;

		private String RegistrationID;

		private long ClientType;

		private long Language;
		

		/**
		 * Overwrites all five fields at once, so a second call fully replaces the first; there is
		 * no partial update.
		 */
		@Override
		public void setUserLoginInfo(String username, String hashedValue,
				String registrationID, long clientType, long language) {
			UserName = username;
			HashedValue = hashedValue;
			RegistrationID = registrationID;
			ClientType = clientType;
			Language = language;
		}
		
		public RequestArg[] getHttpRequestArgs() {
			// The flat keys username and hashedValue are lower camel, while the V3 JSON uses
			// UserName and HashedValue. The two forms are therefore not interchangeable on the
			// wire.
			return new RequestArg[] { new RequestArg("username", UserName),
					new RequestArg("hashedValue", HashedValue),
					new RequestArg("RegistrationID", RegistrationID),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language) };
		}

		public String getUserName() {
			return UserName;
		}

		public String getHashedValue() {
			return HashedValue;
		}

		public String getRegistrationID() {
			return RegistrationID;
		}

		public long getClientType() {
			return ClientType;
		}

		public long getLanguage() {
			return Language;
		}

		public String getMethodName() {
			return "UserLogin";
		}

		public String getTypeTag() {
			return null;
		}

	}
	
	/**
	 * Lets callers fill login data after construction through one common type. UserLogin and its
	 * V2 and V3 subclasses all satisfy it.
	 */
	public static interface UserLoginHttpRequestable extends HttpRequestable {
		public void setUserLoginInfo(String username,
				String hashedValue, String registrationID, long clientType, long language);
	}

	/**
	 * Identical to GetUserLoginInfo apart from the remote method name.
	 */
	public static class GetUserLoginInfoV2 extends GetUserLoginInfo {
		public String getMethodName() {
			return "GetUserLoginInfoV2";
		}
	}

	/**
	 * Mutable login-info query. The user name starts as null and the language as 0 until the
	 * setters run.
	 */
	public static class GetUserLoginInfo implements HttpRequestable {

		private String UserName;

		private long Language;

		public GetUserLoginInfo(){}
		public String getUserName() {
			return UserName;
		}

		public long getLanguage() {
			return Language;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}

		public void setLanguage(long language) {
			Language = language;
		}

		/**
		 * Sends two arguments; as in UserLogin, the user name key is the lower-camel username.
		 */
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] { new RequestArg("username", UserName),
					new RequestArg("Language", Language) };
		}

		/**
		 * Builds the object through its setters. getInstance("u1", 1) yields arguments username=u1
		 * and Language=1, and the result targets GetUserLoginInfo, never the V2 name.
		 */
		public static HttpRequestable getInstance(String userName,
				long language) {
			GetUserLoginInfo info = new GetUserLoginInfo();
			info.setUserName(userName);
			info.setLanguage(language);
			return info;
		}

		public String getMethodName() {

			return "GetUserLoginInfo";
		}

		public String getTypeTag() {

			return null;
		}

	}

}
