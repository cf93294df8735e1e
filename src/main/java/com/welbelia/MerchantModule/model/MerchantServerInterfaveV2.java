/*
 * Builds the request descriptors the merchant module sends to its server; each nested class pairs
 * a server method name with the arguments for one call. The JSON-bodied requesters give a one-off
 * Gson serializer to their argument object and send the result as a single "JsonData" argument.
 * That serializer first writes the shared fields from setBaseArguments, which reads the module
 * singleton at the moment the arguments are built. The other requesters pass each field as its own
 * RequestArg. The paged requesters extend MutiPageRequester and take page (and, in the JSON ones,
 * dtNow) from the fields it holds, not from their argument objects.
 */
package com.welbelia.MerchantModule.model;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MerchantServerInterfaveV2 {
	
	/**
	 * None of these accessors cache anything; each call reads the MerchantMvpModule singleton, so
	 * the values reflect the module's state when a request's arguments are built.
	 */
	private static String getMasterSecret(){
		return MerchantMvpModule.getInstance().getMerchantServerOption().getMasterSecret();
	}
	/**
	 * The boxed Integer matters: if the module returns null, JsonObject.addProperty stores a JSON
	 * null, and serializeNulls keeps it in the output.
	 */
	private static Integer getLanguageId(){
		return MerchantMvpModule.getInstance().getLanguageType();
	}
	private static String getDeviceInfoStr(){
		return SysRes.getDeviceInfo(MerchantMvpModule.getInstance().getContext());
	}
	/**
	 * If getEstate() returned null, this chained call would throw a NullPointerException while the
	 * request JSON is being assembled.
	 */
	private static String getAppEstateId(){
		return MerchantMvpModule.getInstance().getEstate().getAppEstateId();
	}
	private static String getAppMerchantId(){
		return MerchantMvpModule.getInstance().getmAppMerchantId();
	}
	
	/**
	 * Adds the six fields shared by every JSON-bodied request here. Callers that send Version add
	 * it just before this call and add request-specific keys after it. JsonObject keeps insertion
	 * order, so the serialized key order follows that sequence. A later addProperty with one of
	 * these names would replace the value set here.
	 */
	private static void setBaseArguments (JsonObject object){
		object.addProperty("MasterSecret", getMasterSecret());
		object.addProperty("AppEstateId", getAppEstateId());
		object.addProperty("DeviceInfo", getDeviceInfoStr());
		object.addProperty("ClientType", 2);//客户端类型
		object.addProperty("Language", getLanguageId());//语言ID
		object.addProperty("AppMerchantId", getAppMerchantId());
	}
	
	/**
	 * Holds the arguments for the shop-details request; the serializer in
	 * GetShopDetailsReturnDataRZ reads only shopId and getUserToken from it.
	 */
	public static class GetShopDetailsReturnDataRZArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

		private UserInterface mUser;
		private long shopId;
		private String AppMerchantId;

		public void setShopId(long shopId) {
			this.shopId = shopId;
		}

		public void setAppMerchantId(String appMerchantId) {
			AppMerchantId = appMerchantId;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

		/**
		 * With no user set, this returns an empty string, so the JSON carries "" rather than null
		 * for UserToken.
		 */
		public String getUserToken() {
			if (mUser == null) {
				return "";
			}
			return mUser.getUserToken();
		}
	}
	
	/**
	 * Sends one shop id and gets back the full detail record for that shop. The other JSON
	 * requesters here follow its pattern: build a JsonObject in a registered serializer, then wrap
	 * the string as "JsonData".
	 */
	public static class GetShopDetailsReturnDataRZ implements HttpRequestableV2{
		
		private GetShopDetailsReturnDataRZArg mArg;

		public GetShopDetailsReturnDataRZ(GetShopDetailsReturnDataRZArg arg) {
			mArg = arg;
		}

		@Override
		public String getTypeTag() {
			// Instead of a short tag, this returns the server's documentation of the response: a
			// state code and message, then the shop record, whose ImageList is one string of image
			// paths separated by commas.
			return "3、返回值：" +
					"\nStateCode：int, 状态码" +
					"\nStateMsg：string 状态信息" +
					"\n-------------------------------------------------------------------------------------" +
					"\n返回字典：" +
					"\nShopId：long 对应ID" +
					"\nUserId：string 对应商户拥有者ID" +
					"\nName：string 名称" +
					"\nEmail：string 电邮" +
					"\nPhone：string 电话" +
					"\nLocationAxis：string 坐标" +
					"\nDesc：string 描述（注意：根据UI需要固定字体颜色）" +
					"\nShopIconPath：string 商户Icon" +
					"\nStampIcon：string 印花Icon" +
					"\nStamp：string 印花" +
					"\nCouponPdf：string 优惠PDF" +
					"\nLaudName：string 赞Name（分享）" +
					"\nLaudCaption：string 赞标题（分享）" +
					"\nLaudDescription：string 赞描述（分享）" +
					"\nLaudMessage：string 赞信息（分享）" +
					"\nWebLink：string 商户网址" +
					"\nLastUpdateTime：datetime 最后更新时间" +
					"\nShopUploadFolder" +
					"\nImageList：string 图片数组 每个以英文“,”隔开" +
					"\nIsOnlineCall：bool 是否可在线预订" +
					"\nIntegral：long 浏览可获取积分" +
					"\nIsSupportIcon：bool 是否支持印花" +
					"\nMenuWebLink:string 商户菜单路径【当不存在时返回空字符串】";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The stored user bean is read once per argument build and captured by the anonymous
			// serializer. UserId comes from this stored bean, falling back to the string "0",
			// while UserToken comes from the user set on the argument object.
			UserInterface lUserBean = MMKVHelper.getUserBean(UserBean.class);
			// The TypeToken gives the exact argument class. mArg's runtime class matches it, so
			// toJson(mArg) uses this serializer instead of Gson's reflective field output.
			Type type = new TypeToken<GetShopDetailsReturnDataRZArg>(){}.getType();
			JsonSerializer<GetShopDetailsReturnDataRZArg> lJsonSerializer = new JsonSerializer<GetShopDetailsReturnDataRZArg>() {

				@Override
				public JsonElement serialize(GetShopDetailsReturnDataRZArg arg, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject object = new JsonObject();
					// Written first, so Version leads the JSON object ahead of the base fields.
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					object.addProperty("UserToken", arg.getUserToken());
					// The key is "shopId", as the method description lists it.
					object.addProperty("shopId", arg.shopId);
					object.addProperty("UserId", lUserBean == null ? "0" : lUserBean.getUserId());
					return object;
				}
			};

			Gson gsonP = new GsonBuilder().registerTypeAdapter(type, lJsonSerializer).serializeNulls().disableHtmlEscaping().create();
			// The JSON is rebuilt on every call, so any field change made between calls shows up
			// in the next request.
			String JsonData = gsonP.toJson(mArg);
			return new RequestArg[]{
				new RequestArg("JsonData", JsonData)
			};
		}

		@Override
		public String getMethodName() {
			if (MMKVHelper.getIsRelease()) {
			}
			return "m_GetShopDetailsReturnDataRZ";
		}

		@Override
		public String getMethodDescription() {
			// Documents the request keys the server expects; these match the keys the serializer
			// above writes, including the lower-case shopId.
			return "三、string GetShopDetailsReturnDataRZ(string JsonData)" +
					"\n1、作用：根据商户ID得到商户详细信息" +
					"\n2、参数：" +
					"\nJsonData{" +
					"\nMasterSecret：" +
					"\nVersion：" +
					"\nDeviceInfo：" +
					"\nClientType：" +
					"\nLanguage：" +
					"\nAppMerchantId：" +
					"\nAppEstateId：" +
					"\nUserToken：" +
					"\nshopId：商户ID" +
					"\n}";
		}

	}
	/**
	 * Holds the arguments for the shop-class list. Only ShopClassId is serialized. The method
	 * description gives its values as 1 dining, 2 nearby merchants, 3 GO shopping and 4 services.
	 */
	public static class GetShopClassListReturnDataRZArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

		private UserInterface mUser;
		private long ShopClassId;
		private String AppMerchantId;

		public void setAppMerchantId(String appMerchantId) {
			AppMerchantId = appMerchantId;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}

		public void setShopClassId(long shopClassId) {
			ShopClassId = shopClassId;
		}

	}

	/**
	 * Fetches the classes that belong to one same-type group, each returned with an id, name and
	 * description.
	 */
	public static class GetShopClassListReturnDataRZ implements HttpRequestableV2{

		private GetShopClassListReturnDataRZArg mArg;

		public GetShopClassListReturnDataRZ(GetShopClassListReturnDataRZArg arg) {
			mArg = arg;
		}

		@Override
		public String getTypeTag() {
			return "3、返回值：" +
					"\nStateCode：int, 状态码" +
					"\nStateMsg：string 状态信息" +
					"\n-------------------------------------------------------------------------------------" +
					"\nShopClassId：long 对应ID" +
					"\nName：string 名称" +
					"\nDesc：string 描述";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			Type type = new TypeToken<GetShopClassListReturnDataRZArg>(){}.getType();
			JsonSerializer<GetShopClassListReturnDataRZArg> lJsonSerializer = new JsonSerializer<GetShopClassListReturnDataRZArg>() {

				@Override
				public JsonElement serialize(GetShopClassListReturnDataRZArg arg, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					// The token is always sent empty here; the user stored on the argument object
					// is not read.
					object.addProperty("UserToken", "");
					object.addProperty("ShopClassId", arg.ShopClassId);
					return object;
				}
			};

			Gson gsonP = new GsonBuilder().registerTypeAdapter(type, lJsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String JsonData = gsonP.toJson(mArg);
			return new RequestArg[]{
					new RequestArg("JsonData", JsonData)
			};
		}

		@Override
		public String getMethodName() {
			return "GetShopClassListReturnDataRZ";
		}

		@Override
		public String getMethodDescription() {
			return "1、作用：得到同类型商户分类" +
					"\n2、参数：" +
					"\nJsonData{" +
					"\nMasterSecret：" +
					"\nVersion：" +
					"\nDeviceInfo：" +
					"\nClientType：" +
					"\nLanguage：" +
					"\nAppMerchantId：" +
					"\nAppEstateId：" +
					"\n" +
					"\nUserToken：" +
					"\n" +
					"\nShopClassId：long 同類型標誌【1.餐飲,2.周邊商戶,3.GO購,4.服務】" +
					"\n" +
					"\n}";
		}
	}

	/**
	 * The requester's constructor reads page and CurrentServerTime only once; setting them
	 * afterwards does not change the request.
	 */
	public static class GetShopsListByClassReturnDataRZArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

		private UserInterface mUser;
		private long classId;
		private int page;
		private String CurrentServerTime;
		private String AppMerchantId;

		public void setAppMerchantId(String appMerchantId) {
			AppMerchantId = appMerchantId;
		}

		public void setCurrentServerTime(String currentServerTime) {
			CurrentServerTime = currentServerTime;
		}

		public void setClassId(long classId) {
			this.classId = classId;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}
	}

	/**
	 * A paged list of shops in one category. Paging state lives in MutiPageRequester, seeded from
	 * the argument object at construction.
	 */
	public static class GetShopsListByClassReturnDataRZ extends MutiPageRequester implements HttpRequestableV2{

		private GetShopsListByClassReturnDataRZArg mArg;

		public GetShopsListByClassReturnDataRZ(GetShopsListByClassReturnDataRZArg arg) {
			// Copies page and timestamp into the base class. Per the method description, page
			// starts at 1, and for page > 1 CurrentServerTime must be the value the first page
			// returned.
			super(arg.page, arg.CurrentServerTime);
			mArg = arg;
		}

		@Override
		public String getTypeTag() {
			return "3、返回值：" +
					"\nStateCode：int, 状态码" +
					"\nStateMsg：string 状态信息" +
					"\n-------------------------------------------------------------------------------------" +
					"\nName：string 名称" +
					"\nShopId：long 对应ID" +
					"\nUserId：string 对应商户拥有者ID" +
					"\nShopIconPath：string" +
					"\nIsOnlineCall：bool 是否可在线预订" +
					"\nCurrentServerTime：datetime 服务器当前时间";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			Type type = new TypeToken<GetShopsListByClassReturnDataRZArg>(){}.getType();
			JsonSerializer<GetShopsListByClassReturnDataRZArg> lJsonSerializer = new JsonSerializer<GetShopsListByClassReturnDataRZArg>() {

				@Override
				public JsonElement serialize(GetShopsListByClassReturnDataRZArg arg, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					object.addProperty("UserToken", "");
					// page and dtNow come from the outer requester, not from arg, so the JSON
					// carries whatever the base class holds when the arguments are built.
					object.addProperty("page", GetShopsListByClassReturnDataRZ.this.page);
					object.addProperty("CurrentServerTime", GetShopsListByClassReturnDataRZ.this.dtNow);
					object.addProperty("classId", arg.classId);
					return object;
				}
			};

			Gson gsonP = new GsonBuilder().registerTypeAdapter(type, lJsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String JsonData = gsonP.toJson(mArg);
			return new RequestArg[]{
					new RequestArg("JsonData", JsonData)
			};
		}

		@Override
		public String getMethodName() {
			return "GetShopsListByClassReturnDataRZ";
		}

		@Override
		public String getMethodDescription() {
			// Server-side contract for this call, including the paging rule for page and
			// CurrentServerTime noted at the constructor.
			return "一、string GetShopsListByClassReturnDataRZ(string JsonData)\n" +
					"1、作用：根据商户类别ID得到商户列表\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"AppMerchantId：\n" +
					"AppEstateId：\n" +
					"\n" +
					"UserToken：\n" +
					"\n" +
					"page：第几页，首次为1\n" +
					"CurrentServerTime：首次为当前时间，當page>1時，使用第一頁獲取的CurrentServerTime\n" +
					"classId：商户分类ID\n\n" +
					"}";
		}
	}

	/**
	 * A paged form of the plain-argument shop list. It passes null as the timestamp to
	 * MutiPageRequester and never sends one; only page is taken from the base class.
	 */
	public static class GetShopsListByClass2 extends MutiPageRequester{

		/**
		 * The simple class name, "GetShopsListByClass2", serves as this request's type tag.
		 */
		private static final String REQUEST_TAG = GetShopsListByClass2.class.getSimpleName();

		private String mEstate;
		private long mClassId;
		private String mClassEngName;
		private long mShopId;
		private int mType;

		/**
		 * Selects by numeric class id: shop id 0, page 1, no estate or English class name, and
		 * Type 1.
		 */
		public static GetShopsListByClass2 newInstanceOfClassType(long classId){
			return new GetShopsListByClass2(0, 1, classId, null, null, 1);
		}

		/**
		 * Selects by estate and English class name: class id 0, page 1 and Type 0, the reverse
		 * pairing from the class-type factory.
		 */
		public static GetShopsListByClass2 newInstanceOfClassName(String estate, String classEngName){
			return new GetShopsListByClass2(0, 1, 0, estate, classEngName, 0);
		}

		/**
		 * The parameter order (shop id, page, class id, estate, class name, type) differs from the
		 * field order; the factories pass values in this parameter order.
		 */
		public GetShopsListByClass2(long mShopId, int page, long mClassId, String mEstate, String mClassEngName, int mType) {
			super(page, null);
			this.mEstate = mEstate;
			this.mClassId = mClassId;
			this.mClassEngName = mClassEngName;
			this.mShopId = mShopId;
			this.mType = mType;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Sent as six separate form arguments rather than one JsonData string, and page is the
			// base-class field, so it follows MutiPageRequester's paging.
			return new RequestArg[]{
				new RequestArg("shopId", mShopId),
				new RequestArg("page", page),
				new RequestArg("classId", mClassId),
				new RequestArg("Estate", mEstate),
				new RequestArg("ClassEngName", mClassEngName),
				new RequestArg("Type", mType)
			};
		}

		@Override
		public String getTypeTag() {
			return REQUEST_TAG;
		}

		@Override
		public String getMethodName() {
			// Uses the same server method as GetShopsListByClass; the two differ only in how page
			// is held.
			return "GetShopsListByClass";
		}

	}

	/**
	 * The non-paged counterpart of GetShopsListByClass2. The page is fixed at construction and
	 * sent as is, with the same six arguments and the same server method.
	 */
	public static class GetShopsListByClass implements HttpRequestable{

		private static final String REQUEST_TAG = GetShopsListByClass.class.getSimpleName();

		private long mShopId;
		private int mPage;
		private long mClassId;
		private String mEstate;
		private String mClassEngName;
		private int mType;

		/**
		 * Gives the same defaults as GetShopsListByClass2.newInstanceOfClassType: shop id 0, page
		 * 1 and Type 1.
		 */
		public static GetShopsListByClass newInstanceOfClassType(long classId){
			return new GetShopsListByClass(0, 1, classId, null, null, 1);
		}
		
		public static GetShopsListByClass newInstanceOfClassName(String estate, String classEngName){
			return new GetShopsListByClass(0, 1, 0, estate, classEngName, 0);
		}
		
		public GetShopsListByClass(long mShopId, int mPage, long mClassId, String mEstate, String mClassEngName, int mType) {
			this.mShopId = mShopId;
			this.mPage = mPage;
			this.mClassId = mClassId;
			this.mEstate = mEstate;
			this.mClassEngName = mClassEngName;
			this.mType = mType;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[]{
				new RequestArg("shopId", mShopId),
				new RequestArg("page", mPage),
				new RequestArg("classId", mClassId),
				new RequestArg("Estate", mEstate),
				new RequestArg("ClassEngName", mClassEngName),
				new RequestArg("Type", mType)
			};
		}

		@Override
		public String getTypeTag() {
			return REQUEST_TAG;
		}

		@Override
		public String getMethodName() {
			return "GetShopsListByClass";
		}

	}

	/**
	 * Calls the same server method as GetShopClassListReturnDataRZ, but its JSON holds only the
	 * six base fields: no Version, UserToken or ShopClassId.
	 */
	public static class GetShopClassList implements HttpRequestable{

		private static final String REQUEST_TAG = GetShopClassList.class.getSimpleName();

		private String mEstate;
		private String mType;

		public GetShopClassList(String estate, String type) {
			mEstate = estate;
			mType = type;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The serializer is registered for String, so toJson on a string runs it. It ignores
			// its input and returns a fresh object filled only by setBaseArguments.
			Type type = new TypeToken<String>(){}.getType();
			JsonSerializer<String> lJsonSerializer = new JsonSerializer<String>() {

				@Override
				public JsonElement serialize(String arg, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject object = new JsonObject();
					setBaseArguments(object);
					return object;
				}
			};

			Gson gsonP = new GsonBuilder().registerTypeAdapter(type, lJsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String JsonData = gsonP.toJson("");
			return new RequestArg[]{
					new RequestArg("JsonData", JsonData)
			};
		}

		@Override
		public String getTypeTag() {
			return REQUEST_TAG;
		}

		@Override
		public String getMethodName() {
			return "GetShopClassListReturnDataRZ";
		}

	}

	/**
	 * Built internally by GetShopListVJ, which sets only its user and page. Its serializer reads
	 * just classId from it; sort order and the other filters come from the requester's
	 * SearchConditionsBean.
	 */
	public static class GetShopListVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg{

		private UserInterface mUser;
		private long classId;
		private int page;
		private int sortWay;

		public void setAppMerchantId(String appMerchantId) {
			AppMerchantId = appMerchantId;
		}

		private String AppMerchantId;

		public void setCurrentServerTime(String currentServerTime) {
			CurrentServerTime = currentServerTime;
		}

		private String CurrentServerTime;

		public void setClassId(long classId) {
			this.classId = classId;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getSortWay() {
			return sortWay;
		}

		public void setSortWay(int sortWay) {
			this.sortWay = sortWay;
		}

		public void setUser(UserInterface mUser) {
			this.mUser = mUser;
		}
	}
	/**
	 * A paged shop search that combines paging state from MutiPageRequester with the keyword,
	 * sort, location and area filters of a SearchConditionsBean. searchConditionsBean must be
	 * non-null before getHttpRequestArgs runs; otherwise the serializer throws a
	 * NullPointerException on its first getter call.
	 */
	public static class GetShopListVJ extends MutiPageRequester implements HttpRequestableV2{

		private SearchConditionsBean searchConditionsBean;

		private GetShopListVJArg mArg;

		private int LanguageId;
		private UserInterface user;

		public void setLanguageId(int languageId) {
			LanguageId = languageId;
		}

		public void setUser(UserInterface user) {
			this.user = user;
		}

		public void setSearchConditionsBean(SearchConditionsBean searchConditionsBean) {
			this.searchConditionsBean = searchConditionsBean;
		}

		/**
		 * Starts a new search at page 1, with a fixed timestamp string as the initial lastFlush
		 * handed to the base class.
		 */
		public static GetShopListVJ getInstance(int languageId,UserInterface user,SearchConditionsBean searchConditionsBean){
			return new GetShopListVJ("2015-08-01T00:00:00",1,languageId,user,searchConditionsBean);
		}
		
		/**
		 * lastFlush becomes the base-class timestamp that is later sent as CurrentServerTime. The
		 * argument object is created here rather than passed in, so each instance owns its own.
		 */
		public GetShopListVJ(String lastFlush, int page, int languageId,UserInterface user,SearchConditionsBean searchConditionsBean) {
			super(page, lastFlush);
			this.LanguageId = languageId;
			this.user = user;
			mArg = new GetShopListVJArg();
			mArg.setUser(user);
			mArg.setPage(page);
			this.searchConditionsBean = searchConditionsBean;
		}

		@Override
		public String getTypeTag() {
			return "3、返回值：" +
					"\nStateCode：int, 状态码" +
					"\nStateMsg：string 状态信息" +
					"\n-------------------------------------------------------------------------------------" +
					"\nName：string 名称" +
					"\nShopId：long 对应ID" +
					"\nUserId：string 对应商户拥有者ID" +
					"\nShopIconPath：string" +
					"\nIsOnlineCall：bool 是否可在线预订" +
					"\nCurrentServerTime：datetime 服务器当前时间";
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The token comes from the stored user bean, not from the user given to the
			// constructor; it is an empty string when nothing is stored.
			UserInterface lUserBean = MMKVHelper.getUserBean(UserBean.class);
			Type type = new TypeToken<GetShopListVJArg>(){}.getType();
			JsonSerializer<GetShopListVJArg> lJsonSerializer = new JsonSerializer<GetShopListVJArg>() {
				@Override
				public JsonElement serialize(GetShopListVJArg arg, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					object.addProperty("UserToken", lUserBean == null ? "" : lUserBean.getUserToken());
					object.addProperty("page", GetShopListVJ.this.page);
					object.addProperty("CurrentServerTime", GetShopListVJ.this.dtNow);
					object.addProperty("classId", arg.classId);
					// Every filter value is read from searchConditionsBean when the arguments are
					// built, so updating the bean through the setter affects the next page
					// request.
					object.addProperty("SortWay", GetShopListVJ.this.searchConditionsBean.getSortWay());
					object.addProperty("KeyWord", GetShopListVJ.this.searchConditionsBean.getKeyWord());
					object.addProperty("Lng", GetShopListVJ.this.searchConditionsBean.getLng());
					object.addProperty("Lat", GetShopListVJ.this.searchConditionsBean.getLat());
					object.addProperty("CityId", GetShopListVJ.this.searchConditionsBean.getCityId());
					object.addProperty("PrefecturesId", GetShopListVJ.this.searchConditionsBean.getPrefecturesId());
					object.addProperty("ShopClassIdStr", GetShopListVJ.this.searchConditionsBean.getShopClassIdStr());
					return object;
				}
			};

			Gson gsonP = new GsonBuilder().registerTypeAdapter(type, lJsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String JsonData = gsonP.toJson(mArg);
			return new RequestArg[]{
					new RequestArg("JsonData", JsonData)
			};
		}

		@Override
		public String getMethodName() {
			// The server method name differs from the class name: GetShopsListVJ, with the extra
			// "s".
			return "GetShopsListVJ";
		}

		@Override
		public String getMethodDescription() {
			return "一、string GetShopsListByClassReturnDataRZ(string JsonData)" +
					"\n1、作用：根据商户类别ID得到商户列表" +
					"\n2、参数：" +
					"\nJsonData{" +
					"\nMasterSecret：" +
					"\nVersion：" +
					"\nDeviceInfo：" +
					"\nClientType：" +
					"\nLanguage：" +
					"\nAppMerchantId：" +
					"\nAppEstateId：" +
					"\n" +
					"\nUserToken：" +
					"\n" +
					"\npage：第几页，首次为1" +
					"\nCurrentServerTime：首次为当前时间，當page>1時，使用第一頁獲取的CurrentServerTime" +
					"\nclassId：商户分类ID" +
					"\n" +
					"\n}";
		}
	}

	/**
	 * Requests the advertisement list as six plain form arguments, in the order the constructor
	 * takes them.
	 */
	public static class GetAdsListReturnData implements HttpRequestable{

		private String EstateCode;
		private String DeviceIdentification;
		private String AppCode;
		private String ShopClassEngName;
		private long ClientType;
		private long Language;
		
		public GetAdsListReturnData(String estateCode,
				String deviceIdentification, String appCode,
				String shopClassEngName, long clientType, long language) {
			super();
			EstateCode = estateCode;
			DeviceIdentification = deviceIdentification;
			AppCode = appCode;
			ShopClassEngName = shopClassEngName;
			ClientType = clientType;
			Language = language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[]{
				new RequestArg("EstateCode", EstateCode),
				new RequestArg("DeviceIdentification", DeviceIdentification),
				new RequestArg("AppCode", AppCode),
				new RequestArg("ShopClassEngName", ShopClassEngName),
				new RequestArg("ClientType", ClientType),
				new RequestArg("Language", Language)
			};
		}

		@Override
		public String getMethodName() {
			return "GetAdsListReturnData";
		}

		@Override
		public String getTypeTag() {
			return GetAdsListReturnData.class.getSimpleName();
		}
		
		/**
		 * Returns the request typed as HttpRequestable; the arguments map one to one onto the
		 * constructor's parameters.
		 */
		public static HttpRequestable getInstance(String estateCode, String deviceIdentification, String appCode,
				String shopClassEngName, long clientType, long language){
			return new GetAdsListReturnData(estateCode,deviceIdentification,appCode,shopClassEngName, clientType, language);
		}
		
		
	}

	/**
	 * Fetches one shop's details with just shop id and estate as form arguments, with none of the
	 * base JSON fields.
	 */
	public static class GetShopDetailsV2 implements HttpRequestable{

		private String mEstate;
		private long mShopId;

		public GetShopDetailsV2(String estate, long shopId) {
			mEstate = estate;
			mShopId = shopId;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[]{
				new RequestArg("shopId", mShopId),
				new RequestArg("Estate", mEstate)
			};
		}

		@Override
		public String getTypeTag() {
			return GetShopDetailsV2.class.getSimpleName();
		}

		@Override
		public String getMethodName() {
			return "GetShopDetailsV2";
		}

	}
	
	/**
	 * Reports a visit as seven plain form arguments. Its type tag is null rather than a class
	 * name.
	 */
	public static class DoVisitReturnData implements HttpRequestable{
		
		private String AppCode;
		private String DeviceIdentification;
		private long Type;
		private String PointId;
		private long Integral;
		private long ClientType;
		private long Language;
		
		public DoVisitReturnData(String appCode, String deviceIdentification,
				long type, String pointId, long integral, long clientType,
				long language) {
			super();
			AppCode = appCode;
			DeviceIdentification = deviceIdentification;
			Type = type;
			PointId = pointId;
			Integral = integral;
			ClientType = clientType;
			Language = language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[]{
				new RequestArg("AppCode", AppCode),
				new RequestArg("DeviceIdentification", DeviceIdentification),
				new RequestArg("Type", Type),
				new RequestArg("PointId", PointId),
				new RequestArg("Integral", Integral),
				new RequestArg("ClientType", ClientType),
				new RequestArg("Language", Language)
			};
		}

		/**
		 * The third argument, pointId_AdShopId, is stored as the Type field and sent under the key
		 * "Type".
		 */
		public static HttpRequestable getInstance(String appCode, String deviceIdentification,
				long pointId_AdShopId, String pointId, long integral, long clientType, long language){
			return new DoVisitReturnData(appCode,deviceIdentification,pointId_AdShopId,pointId, integral, clientType, language);
		}
		
		@Override
		public String getMethodName() {
			return "DoVisitReturnData";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
		
	}

	/**
	 * The requester's constructor reads page and CurrentServerTime once, while the user token is
	 * read from this object each time the JSON is built.
	 */
	public static class GetLimitBuyAdListVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
		private long page;
		private String CurrentServerTime;
		private String mUserToken;

		public long getPage() {
			return page;
		}

		public String getCurrentServerTime() {
			return CurrentServerTime;
		}

		public void setPage(long page) {
			this.page = page;
		}

		public void setCurrentServerTime(String currentServerTime) {
			CurrentServerTime = currentServerTime;
		}

		public void setUserToken(String mUserToken) {
			this.mUserToken = mUserToken;
		}
	}

	/**
	 * Fetches one page of advertisements for a fixed ad position. Page and timestamp live in
	 * MutiPageRequester, seeded from the argument object.
	 */
	public static class GetLimitBuyAdListVJ extends MutiPageRequester implements HttpRequestableV2 {

		private GetLimitBuyAdListVJArg mArg;

		public GetLimitBuyAdListVJ(GetLimitBuyAdListVJArg arg) {
			super(arg.getPage(), arg.getCurrentServerTime());
			mArg = arg;
		}

		@Override
		public String getTypeTag() {
			return "3.返回参数" +
					"\n\"StateCode\": 1001, int状态代码" +
					"\n \"StateMsg\": \"成功\" string状态信息" +
					"\n-------------------------------------------------------" +
					"\nCurrentServerTime：datetime 当前服务器时间" +
					"\n\nAdvertisement：" +
					"\n----------------------" +
					"\nAdvertisementId：long " +
					"\nAdType：long 广告类型 1.商户， 2.商品，3.外部链接，4 应用程序，5.招商广告" +
					"\nPointId：long 所属ID(当AdType=1时，PointId=AdShopId；当AdType=2时，PointId=AdProductId;其他情况PointId=0；)" +
					"\nAdExternalLinksWebURL：string 外部链接地址（中英文版本）" +
					"\niOSDownLoadURL：string 应用程序--iOS下载链接" +
					"\nAndroidDownLoadURL：string 应用程序--Android下载链接" +
					"\nTEL：string 招商广告---电话" +
					"\nContent：string 招商广告---内容（中英文）" +
					"\nName：string 广告名称" +
					"\nImageUrl：string图片地址" +
					"\nLastUpdateTime：datetime 最后更新时间";
		}


		@Override
		public RequestArg[] getHttpRequestArgs() {
			Type type = new TypeToken<GetLimitBuyAdListVJArg>() {
			}.getType();
			JsonSerializer<GetLimitBuyAdListVJArg> lJsonSerializer = new JsonSerializer<GetLimitBuyAdListVJArg>() {
				@Override
				public JsonElement serialize(GetLimitBuyAdListVJArg arg, Type typeOfSrc,
											 JsonSerializationContext context) {
					JsonObject object = new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					// mArg is the same object the serializer receives as arg, because toJson is
					// called on mArg. A null token is written as a JSON null because of
					// serializeNulls.
					object.addProperty("UserToken", mArg.mUserToken);
					// Unlike the other paged requests here, the key is capitalised "Page". The
					// page size is fixed at 10, so the server returns at most ten ads per call.
					object.addProperty("Page", GetLimitBuyAdListVJ.this.page);
					object.addProperty("PageSize", 10);
					object.addProperty("CurrentServerTime", GetLimitBuyAdListVJ.this.dtNow);
					int adPosition =11;
					object.addProperty("AdPosition", adPosition); //11：服务首页Banner
					// Both fields are sent empty. Per the method description they apply only when
					// AdPosition is 10, while this request sends 11.
					object.addProperty("MacAdd", "");
					object.addProperty("AdvertisementIdList", "");
					return object;
				}
			};

			Gson gsonP = new GsonBuilder().registerTypeAdapter(type, lJsonSerializer).serializeNulls().disableHtmlEscaping().create();
			String JsonData = gsonP.toJson(mArg);
			return new RequestArg[]{
					new RequestArg("JsonData", JsonData)
			};
		}

		@Override
		public String getMethodName() {
			return "GetLimitBuyAdListVJ";
		}

		@Override
		public String getMethodDescription() {
			// Documents the request fields, including the full list of AdPosition values, 1
			// through 11, that the server accepts.
			return "1、作用：" +
					"\n\t获取商户广告管理中的广告数据" +
					"\n2、参数：" +
					"\nJsonData {" +
					"\nMasterSecret" +
					"\nVersion" +
					"\nClientType" +
					"\nLanguage" +
					"\nAppMerchantId" +
					"\nAppEstateId" +
					"\n" +
					"\nUserToken" +
					"\nAdPosition：long 广告位置：1.启动，2.顶部，3.底部" +
					"4.自取二维码顶部" +
					"5.自取二维码底部" +
					"6.广告预告图," +
					"7.Go购首页Banner8.生活必備Banner9.生活必備iCON,10.Kiosk廣告(1080*540),11.服務首頁Banner" +
					"\nPage：" +
					"\nPageSize：" +
					"\nCurrentServerTime：" +
					"\n" +
					"\nMacAdd：string 当AdPosition == 10 时存在 kiosk广告" +
					"\nAdvertisementIdList：string 当AdPosition == 10 时存在 用于判断是否更新" +
					"\n}";
		}
	}

}
