/*
 * Builds the HTTP request objects for a prepay payment module: delete, edit, single-page and
 * multi-page list, detail, and pre-order upload. Each request class holds an argument object. Its
 * getHttpRequestArgs registers a Gson serializer for that argument's class and returns one
 * "JsonData" argument holding the JSON. Every serializer starts from the same envelope: a Version
 * field, then the secret, estate id, device info, client type and language that setBaseArguments
 * reads from the SicPrePayModule singleton. That singleton must be configured before any request
 * is serialized, because these values are read only at serialization time.
 */
package com.welbelia.pay.prisalia.sicprepay.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.pay.prisalia.sicprepay.SicPrePayModule;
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
import java.math.BigDecimal;
import java.util.Locale;

public class SicPrePayServerInterface {
	/**
	 * Passes the locale and the candidate ids 3, 2 and 1 to SysRes, which picks one of them; the
	 * Integer it returns is what gets sent as the Language field.
	 */
	private static Integer getLanguageId(Locale locale) {
		return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
	}

	/**
	 * Read afresh on every getHttpRequestArgs call, so changing the module's side changes which
	 * serializer the next request builds.
	 */
	private static boolean isOwnerSide() {
		return SicPrePayModule.getInstance().isOwnerSide();
	}

	/**
	 * Sent as the Version field of every request body; it is a non-final static, so reassigning it
	 * changes all request types at once.
	 */
	private static String VERSION = "1.0.0";

	private static String getMasterSecret() {
		return SicPrePayModule.getInstance().getBgServerOption()
				.getMasterSecret();
	}

	/**
	 * Takes the language from the module's current language mode at serialization time,
	 * independent of any locale handed to the factory methods below.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(SicPrePayModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(SicPrePayModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return SicPrePayModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Shared envelope for all bodies. JsonObject.addProperty stores a null value as JSON null, and
	 * every Gson instance here calls serializeNulls, so a missing secret, estate id or device info
	 * is sent as an explicit null key rather than omitted.
	 */
	private static void setBaseArguments(JsonObject object) {
		object.addProperty("MasterSecret", getMasterSecret());
		object.addProperty("AppEstateId", getAppEstateId());
		object.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is the fixed integer 2 and Language is an Integer, so both are written as
		// unquoted JSON numbers, not strings.
		object.addProperty("ClientType", Integer.valueOf(2));
		object.addProperty("Language", getLanguageId());
	}

	/**
	 * Delete request; in both owner-side branches the body holds only Version and the envelope
	 * fields, and nothing is read from the argument object.
	 */
	public static class DeleteSicPrePay implements HttpRequestableV2 {
		private SicPrePayServerInterface.DeleteSicPrePayArg mArg;
		private int Language;
		private String userId;
		private String UserToken;

		public DeleteSicPrePay(int language, DeleteSicPrePayArg arg) {
			this.mArg = arg;
			this.Language = language;
		}

		/**
		 * Converts the locale to a numeric language id before construction and stores it on the
		 * instance; the Language in the JSON body still comes from the module through
		 * setBaseArguments.
		 */
		public static HttpRequestable newInstance(Locale locale,
				SicPrePayServerInterface.DeleteSicPrePayArg arg) {
			int languageId = getLanguageId(locale);
			return new DeleteSicPrePay(languageId, arg);
		}

		public String getMethodName() {
			return "DeleteSicPrePay";
		}

		public String getMethodDescription() {
			return "SicPrePay删除";
		}

		public String getTypeTag() {
			return null;
		}

		/**
		 * Both serializer choices emit the same shape, for example
		 * {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":…},
		 * with key order following the order of the addProperty calls.
		 */
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer serializer;
			if (SicPrePayServerInterface.isOwnerSide())
				serializer = new JsonSerializer<SicPrePayServerInterface.DeleteSicPrePayArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.DeleteSicPrePayArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			else
				serializer = new JsonSerializer<SicPrePayServerInterface.DeleteSicPrePayArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.DeleteSicPrePayArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(
							SicPrePayServerInterface.DeleteSicPrePayArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create();
			// The whole JSON text travels as a single request argument named JsonData; if mArg is
			// null, Gson writes the literal null and never calls the serializer.
			return new RequestArg[] { new RequestArg("JsonData",
					gson.toJson(this.mArg)) };
		}
	}

	public static class DeleteSicPrePayArg implements
			BaseBuzObjDataManager.DeleteBuzObjArg {
		public DeleteSicPrePayArg(String sicPrePayId) {
		}
	}

	/**
	 * Edit request; beyond the envelope, the body carries the token and id of the user attached to
	 * the argument.
	 */
	public static class EditSicPrePay implements HttpRequestableV2 {
		private SicPrePayServerInterface.EditSicPrePayArg mArg;

		public EditSicPrePay(EditSicPrePayArg arg) {
			this.mArg = arg;
		}

		public String getMethodName() {
			return "EditSicPrePay";
		}

		public String getMethodDescription() {
			return "SicPrePay編輯或更改";
		}

		public String getTypeTag() {
			return null;
		}

		/**
		 * Both branches dereference arg.mUser, so setUser must have been called on the argument
		 * before this runs; otherwise serialization throws a NullPointerException.
		 */
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer serializer;
			if (SicPrePayServerInterface.isOwnerSide())
				serializer = new JsonSerializer<SicPrePayServerInterface.EditSicPrePayArg>() {
					public JsonElement serialize(
							SicPrePayServerInterface.EditSicPrePayArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						object.addProperty("UserToken",
								arg.mUser
										.getUserToken());
						object.addProperty("UserId",
								arg.mUser
										.getUserId());
						return object;
					}
				};
			else
				serializer = new JsonSerializer<SicPrePayServerInterface.EditSicPrePayArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.EditSicPrePayArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						object.addProperty("UserToken",
								arg.mUser
										.getUserToken());
						object.addProperty("UserId",
								arg.mUser
										.getUserId());
						return object;
					}
				};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(
							SicPrePayServerInterface.EditSicPrePayArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create();
			return new RequestArg[] { new RequestArg("JsonData",
					gson.toJson(this.mArg)) };
		}
	}

	/**
	 * Holds only the user whose credentials the edit request sends; the user is set solely through
	 * setUser, and the constructor leaves it null.
	 */
	public static class EditSicPrePayArg implements
			BaseBuzObjDataManager.ModifyBuzObjArg {
		private UserInterface mUser;

		public EditSicPrePayArg(String sicPrePayId) {
		}

		public void setUser(UserInterface user) {
			this.mUser = user;
		}
	}

	/**
	 * Multi-page list request. The start tag and page number live in the MultiPageRequesterV2 base
	 * class, and the serializers read them through the outer instance, not from the argument.
	 */
	public static class GetMultiSicPrePayList extends MultiPageRequesterV2 {
		private SicPrePayServerInterface.GetSicPrePayMultiListArg mArg;

		public GetMultiSicPrePayList(String startTag, int page,
				GetSicPrePayMultiListArg arg) {
			super(page, startTag);
			this.mArg = arg;
		}

		/**
		 * Begins paging at page 1 with a fixed start tag; the serializer later sends that tag as
		 * CurrentServerTime.
		 */
		public static MutiPageRequester getInstance(
				GetSicPrePayMultiListArg arg, Locale locale) {
			return new GetMultiSicPrePayList("2015-08-01T00:00:00", 1, arg);
		}

		@Override
		public String getMethodName() {
			// The same method name as the single-page request.
			return "GetSicPrePayList";
		}

		@Override
		public String getMethodDescription() {
			return "SicPrePay多页加载";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		/**
		 * The page and start tag are read each time this runs, not at construction, so the body
		 * reflects whatever the base class holds at that moment; an instance from getInstance
		 * first produces "page":1.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer serializer;
			if (SicPrePayServerInterface.isOwnerSide())
				serializer = new JsonSerializer<SicPrePayServerInterface.GetSicPrePayMultiListArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.GetSicPrePayMultiListArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						object.addProperty("CurrentServerTime",
								GetMultiSicPrePayList.this.getStartTag());
						// page is written as a JSON number, while CurrentServerTime stays a quoted
						// string.
						object.addProperty("page", Integer
								.valueOf(GetMultiSicPrePayList.this.getPage()));
						return object;
					}
				};
			else
				serializer = new JsonSerializer<SicPrePayServerInterface.GetSicPrePayMultiListArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.GetSicPrePayMultiListArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						object.addProperty("CurrentServerTime",
								GetMultiSicPrePayList.this.getStartTag());
						object.addProperty("page", Integer
								.valueOf(GetMultiSicPrePayList.this.getPage()));
						return object;
					}
				};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(
							SicPrePayServerInterface.GetSicPrePayMultiListArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create();
			return new RequestArg[] { new RequestArg("JsonData",
					gson.toJson(this.mArg)) };
		}
	}

	/**
	 * Carries an id for the multi-page query; the serializers above build the body without reading
	 * it, so it is available only through getSicPrePayId.
	 */
	public static class GetSicPrePayMultiListArg implements
			BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private final String mSicPrePayId;

		public GetSicPrePayMultiListArg(String sicPrePayId) {
			this.mSicPrePayId = sicPrePayId;
		}

		public String getSicPrePayId() {
			return this.mSicPrePayId;
		}
	}

	/**
	 * Single-page list request whose body, in both owner-side branches, consists only of Version
	 * and the envelope fields.
	 */
	public static class GetSicPrePayList implements HttpRequestableV2 {
		private SicPrePayServerInterface.GetSicPrePayListArg mArg;

		public GetSicPrePayList(GetSicPrePayListArg arg) {
			this.mArg = arg;
		}

		public static HttpRequestable newInstance(Locale locale,
				SicPrePayServerInterface.GetSicPrePayListArg arg) {
			return new GetSicPrePayList(arg);
		}

		public String getMethodName() {
			return "GetSicPrePayList";
		}

		public String getMethodDescription() {
			return "SicPrePay单页加载";
		}

		public String getTypeTag() {
			return null;
		}

		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer serializer;
			if (SicPrePayServerInterface.isOwnerSide())
				serializer = new JsonSerializer<SicPrePayServerInterface.GetSicPrePayListArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.GetSicPrePayListArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			else
				serializer = new JsonSerializer<SicPrePayServerInterface.GetSicPrePayListArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.GetSicPrePayListArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(
							SicPrePayServerInterface.GetSicPrePayListArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create();
			return new RequestArg[] { new RequestArg("JsonData",
					gson.toJson(this.mArg)) };
		}
	}

	public static class GetSicPrePayListArg implements
			BaseBuzObjDataManager.GetBuzObjListArg {
	}

	/**
	 * Detail request; the JSON body holds only the envelope, while the argument's id is exposed
	 * through getIdStr for GetBuzObjDetailArg.
	 */
	public static class GetSicPrePayDetail implements HttpRequestableV2 {
		private SicPrePayServerInterface.GetSicPrePayDetailArg mArg;

		public GetSicPrePayDetail(GetSicPrePayDetailArg arg) {
			this.mArg = arg;
		}

		public static HttpRequestable newInstance(Locale locale,
				SicPrePayServerInterface.GetSicPrePayDetailArg arg) {
			return new GetSicPrePayDetail(arg);
		}

		public String getMethodName() {
			return "GetEstateList";
		}

		public String getMethodDescription() {
			return "SicPrePay单个详情";
		}

		public String getTypeTag() {
			return null;
		}

		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer serializer;
			if (SicPrePayServerInterface.isOwnerSide())
				serializer = new JsonSerializer<SicPrePayServerInterface.GetSicPrePayDetailArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.GetSicPrePayDetailArg src,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			else
				serializer = new JsonSerializer<SicPrePayServerInterface.GetSicPrePayDetailArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.GetSicPrePayDetailArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(
							SicPrePayServerInterface.GetSicPrePayDetailArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create();
			return new RequestArg[] { new RequestArg("JsonData",
					gson.toJson(this.mArg)) };
		}
	}

	public static class GetSicPrePayDetailArg implements
			BaseBuzObjDataManager.GetBuzObjDetailArg {
		private final String mSicPrePayId;

		public GetSicPrePayDetailArg(String sicPrePayId) {
			this.mSicPrePayId = sicPrePayId;
		}

		public String getSicPrePayId() {
			return this.mSicPrePayId;
		}

		/**
		 * Returns the same id as getSicPrePayId, satisfying the data-manager interface without a
		 * second field.
		 */
		@Override
		public String getIdStr() {
			return this.mSicPrePayId;
		}
	}

	/**
	 * Options for loading a detail for editing; only isLocalAdditionBuzObj reflects a constructor
	 * argument.
	 */
	public static class GetSicPrePayDetail4EditingArg implements
			BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		public GetSicPrePayDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return this.mIsLocalAdditionBuzObj;
		}

		/**
		 * Resets the field to false before returning it, so this reports false whatever the field
		 * held earlier.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			this.mIsSaveLocalInDisk = false;
			return this.mIsSaveLocalInDisk;
		}
	}

	/**
	 * Pre-order request. On the owner side the body adds the user credentials and the order fields
	 * to the envelope; on the other side it carries only the envelope.
	 */
	public static class UploadSicPrePay implements HttpRequestableV2 {
		private final SicPrePayServerInterface.UploadSicPrePayArg mArg;

		public UploadSicPrePay(UploadSicPrePayArg arg) {
			this.mArg = arg;
		}

		public static HttpRequestable newAdditionInstance(Locale locale,
				SicPrePayServerInterface.UploadSicPrePayArg arg) {
			return new UploadSicPrePay(arg);
		}

		public String getMethodName() {
			return "HKsicpayPre_Pay";
		}

		/**
		 * Returns a field listing for the JsonData parameter rather than a short label. Its field
		 * names match those the owner-side serializer writes, from MasterSecret through
		 * Wallet_inst.
		 */
		public String getMethodDescription() {
			return "一、string HKsicpayPre_Pay  (string JsonData)\n     1、作用：预下单\n\n     2、参数：\n     JsonData{\n     MasterSecret：\n     AppEstateId：\n     Version：\n     DeviceInfo：\n     ClientType：\n     Language：\n     UserToken：\n     UserId：\n\n\n     order_no：string 编号\n     amount:string 金额，保留两位小数\n     product_name：string 商品名称\n     product_desc：string 商品描述\n     product_type：string 商品类型，如服装，家店等\n     OrdersRemark：string 订单备注\nWallet_inst : string   WalletCN 大陆钱包、WalletHK 香港钱包     }";
		}

		/**
		 * Unlike the other request classes, which return null here, this returns a description of
		 * the response fields StateCode, StateMsg, ResultType, ResultMsg and token_id.
		 */
		public String getTypeTag() {
			return " 3、返回值：\n     StateCode：int, 状态码\n     StateMsg：string 状态信息\n     -------------------------------------------------------------------------------------\n     ResultType\n     ResultMsg\n     token_id：string 预下单支付授权码，前端根据此授权码调起SDK 发起支付\n     ";
		}

		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer serializer;
			if (SicPrePayServerInterface.isOwnerSide())
				serializer = new JsonSerializer<SicPrePayServerInterface.UploadSicPrePayArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.UploadSicPrePayArg arg,
							Type typeOfSrc, JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						// Needs a user set on the argument through setUser beforehand, since both
						// credential lines dereference mUser.
						object.addProperty("UserToken",
								arg.mUser.getUserToken());
						object.addProperty("UserId",
								arg.mUser.getUserId());
						object.addProperty("order_no", arg.getOrder_no());
						// amount goes in as a BigDecimal Number, so a value of 12.50 is written
						// unquoted as 12.50 with its scale kept; a null amount becomes JSON null
						// because of serializeNulls.
						object.addProperty("amount", arg.getAmount());
						object.addProperty("product_name",
								arg.getProduct_name());
						object.addProperty("product_desc",
								arg.getProduct_desc());
						object.addProperty("product_type",
								arg.getProduct_type());
						object.addProperty("OrdersRemark",
								arg.getOrdersRemark());
						// Reads the field directly, so a value replaced through setWallet_inst
						// after construction is the one that gets sent.
						object.addProperty("Wallet_inst", arg.Wallet_inst);
						return object;
					}
				};
			else
				serializer = new JsonSerializer<SicPrePayServerInterface.UploadSicPrePayArg>() {

					@Override
					public JsonElement serialize(
							SicPrePayServerInterface.UploadSicPrePayArg arg,
							Type type,
							JsonSerializationContext context) {
						JsonObject object = new JsonObject();
						object.addProperty("Version",
								SicPrePayServerInterface.VERSION);
						SicPrePayServerInterface.setBaseArguments(object);
						return object;
					}
				};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(
							SicPrePayServerInterface.UploadSicPrePayArg.class,
							serializer).serializeNulls().disableHtmlEscaping()
					.create();
			return new RequestArg[] { new RequestArg("JsonData",
					gson.toJson(this.mArg)) };
		}
	}

	/**
	 * Value holder for one pre-order. order_no is final; the user and Wallet_inst can be replaced
	 * through setters. Merchant, terminal, child merchant and bank codes are reachable only
	 * through getters, and the serializer above does not write them.
	 */
	public static class UploadSicPrePayArg implements
			BaseBuzObjDataManager.UploadBuzObjArg {
		private BigDecimal amount;
		private final String order_no;
		private UserInterface mUser;
		private String mMerchantNo;
		private String mTerminalNo;
		private String mChildMerchantNo;
		private String mBankCode;
		private String product_name;
		private String product_desc;
		private String product_type;
		private String OrdersRemark;
		private String Wallet_inst;

		/**
		 * Takes its values by position: order number, amount, product name, description, type and
		 * remark, then merchant, terminal, child merchant and bank codes, then wallet. Swapping
		 * two adjacent String arguments still compiles but stores them under the wrong fields.
		 */
		public UploadSicPrePayArg(String order_no, BigDecimal amount,
				String product_name, String product_desc, String product_type,
				String OrdersRemark, String mMerchantNo, String mTerminalNo,
				String mChildMerchantNo, String mBankCode, String Wallet_inst) {
			this.order_no = order_no;
			this.amount = amount;
			this.product_name = product_name;
			this.product_desc = product_desc;
			this.product_type = product_type;
			this.OrdersRemark = OrdersRemark;
			this.mMerchantNo = mMerchantNo;
			this.mTerminalNo = mTerminalNo;
			this.mChildMerchantNo = mChildMerchantNo;
			this.mBankCode = mBankCode;
			this.Wallet_inst = Wallet_inst;
		}

		public void setWallet_inst(String Wallet_inst) {
			this.Wallet_inst = Wallet_inst;
		}

		/**
		 * Must be called before an owner-side upload is serialized, because the serializer reads
		 * this user's token and id.
		 */
		public void setUser(UserInterface user) {
			this.mUser = user;
		}

		public UserInterface getUser() {
			return this.mUser;
		}

		public String getOrder_no() {
			return order_no;
		}

		public BigDecimal getAmount() {
			return amount;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getProduct_desc() {
			return product_desc;
		}

		public String getProduct_type() {
			return product_type;
		}

		public String getOrdersRemark() {
			return OrdersRemark;
		}

		public String getMerchantNo() {
			return mMerchantNo;
		}

		public String getTerminalNo() {
			return mTerminalNo;
		}

		public String getChildMerchantNo() {
			return mChildMerchantNo;
		}

		public String getBankCode() {
			return mBankCode;
		}

	}
}
