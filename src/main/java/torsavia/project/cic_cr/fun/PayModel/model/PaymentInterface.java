/*
 * Describes three payment server requests as HttpRequestable objects, each naming its server
 * method, a type tag and the arguments to send. They encode arguments in three ways. PaidResult
 * sends one JsonData argument built by a custom Gson serializer that adds client fields from
 * ServerUtil. PayPalURL sends the user token and client type alongside a JsonStr of order fields,
 * and PayPalFinishRC sends each field as its own argument. PaymentDataModel builds them and hands
 * them to ModelSource.
 */
package torsavia.project.cic_cr.fun.PayModel.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.utils.ServerUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class PaymentInterface {

	/**
	 * Fields are package-private so the serializer in PaidResult can read them directly.
	 */
	public static class PaidResultArg {

		String UserToken;   //用户登錄ID
		String OrderNo; //订单号

		public PaidResultArg(String userToken, String orderNo) {
			UserToken = userToken;
			OrderNo = orderNo;
		}
	}

	public static class PaidResult
		implements HttpRequestable {

		public static PaidResult getInstance(PaidResultArg paidResultArg) {
			return new PaidResult(paidResultArg);
		}

		private PaidResultArg mArg;

		private PaidResult(PaidResultArg paidResultArg) {
			mArg = paidResultArg;
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			// A custom serializer controls the key names and adds MasterSecret, Version,
			// ClientType and Language, which are not fields of PaidResultArg.
			JsonSerializer<PaidResultArg> jsonSerializer = new JsonSerializer<PaidResultArg>() {
				@Override
				public JsonElement serialize(PaidResultArg src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("MasterSecret", ServerUtil.MasterSecret);
					jsonObject.addProperty("Version", ServerUtil.Version);
					jsonObject.addProperty("ClientType", ServerUtil.ClientType);
					jsonObject.addProperty("Language", ServerUtil.getLanguageId());

					String userToken = src.UserToken;
					jsonObject.addProperty("UserToken", userToken);

					String orderNo = src.OrderNo;
					jsonObject.addProperty("OrderNo", orderNo);

					return jsonObject;
				}
			};

			Gson build = new GsonBuilder()
				.registerTypeAdapter(PaidResultArg.class, jsonSerializer)
				.serializeNulls()
				.disableHtmlEscaping()
				.create();
			String json4JsonData = build.toJson(mArg);

			return new RequestArg[]{
				new RequestArg("JsonData", json4JsonData),
			};
		}

		@Override
		public String getTypeTag() {
			// The tag is the class's simple name, "PaidResult".
			return PaidResult.class.getSimpleName();
		}

		@Override
		public String getMethodName() {
			return "paidResult";
		}
	}

	/**
	 * The user token is kept out of the JSON body and sent as a separate argument.
	 */
	static class PayPalURL
		implements HttpRequestable {

		private String UserToken;   //用户登錄ID
		private String OrdersId;   //填单id
		private String CreateTime;
		private BigDecimal ActualPayment;
		private String Remark;
		private String CurrentServerTime;
		private final String mOrderNo;

		public PayPalURL(String userToken, String ordersId, String orderNo, String createTime, BigDecimal actualPayment, String remark, String currentServerTime) {
			UserToken = userToken;
			mOrderNo = orderNo;
			OrdersId = ordersId;
			CreateTime = createTime;
			ActualPayment = actualPayment;
			Remark = remark;
			CurrentServerTime = currentServerTime;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<PayPalURL> jsonSerializer = new JsonSerializer<PayPalURL>() {
				@Override
				public JsonElement serialize(PayPalURL src, Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jsonObject = new JsonObject();
					String ordersId = src.OrdersId;
					jsonObject.addProperty("OrdersId", ordersId);

					String orderNo = src.mOrderNo;
					jsonObject.addProperty("OrderNo", orderNo);

					String createTime = src.CreateTime;
					jsonObject.addProperty("CreateTime", createTime);

					BigDecimal actualPayment = src.ActualPayment;
					// addProperty writes the BigDecimal as a JSON number, or JSON null when
					// absent, which serializeNulls then keeps.
					jsonObject.addProperty("ActualPayment", actualPayment);

					String remark = src.Remark;
					jsonObject.addProperty("Remark", remark);

					String currentServerTime = src.CurrentServerTime;
					jsonObject.addProperty("CurrentServerTime", currentServerTime);
					return jsonObject;
				}
			};

			GsonBuilder gsonBuilder = new GsonBuilder()
				.registerTypeAdapter(PayPalURL.class, jsonSerializer)
				.serializeNulls();
			Gson gson = gsonBuilder.create();
			String jsonStr = gson.toJson(this);

			// Three arguments go out: the user token, ClientType as the literal 2 rather than the
			// ServerUtil constant PaidResult uses, and the JSON body.
			return new RequestArg[]{
				new RequestArg("UserToken", UserToken),
				new RequestArg("ClientType", 2),
				new RequestArg("JsonStr", jsonStr)
			};

		}

		@Override
		public String getMethodName() {
			return "PayPalURL";
		}

		@Override
		public String getTypeTag() {
			// Returns no tag, as PayPalFinishRC does too.
			return null;
		}
	}

	//paypal支付成功后上报支付结果,参数OrderNo(订单号),TotalPay(实际支付),CipherText(支付成功后返回的加密字符串)
	public static class PayPalFinishRC implements HttpRequestable {

		private String UserToken;   //用户登錄ID
		private String AppMerchantId;   //Paypal注册时的app的client的id
		private String OrderNo;
		private BigDecimal TotalPay;
		private String CipherText;

		public PayPalFinishRC(String userToken, String appMerchantId, String orderNo, BigDecimal totalPay, String cipherText) {
			UserToken = userToken;
			AppMerchantId = appMerchantId;
			OrderNo = orderNo;
			TotalPay = totalPay;
			CipherText = cipherText;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			// No JSON wrapping: every field goes as a plain argument, and how the BigDecimal total
			// is encoded is left to RequestArg.
			return new RequestArg[]{
				new RequestArg("UserToken", UserToken),
				new RequestArg("AppMerchantId", AppMerchantId),
				new RequestArg("OrderNo", OrderNo),
				new RequestArg("TotalPay", TotalPay),
				new RequestArg("CipherText", CipherText)
			};
		}

		@Override
		public String getMethodName() {
			return "PayPalFinishRC";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}


}
