/*
 * Builds the request objects that the app sends to the e-commerce server. Each nested class holds
 * the values for one remote method, returns them as named RequestArg pairs from
 * getHttpRequestArgs, and names that method through getMethodName. Many of the static getInstance
 * factories fill shop-wide values such as the language id, merchant id and estate id from
 * ECommerce.getConfiguration() at the moment they are called. Those values are copied into fields,
 * so an object that has already been built keeps them. Paged queries extend MutiPageRequester,
 * whose constructor takes a page number and a time string that most subclasses send back as Page
 * and CurrentServerTime.
 */
package com.welbelia.ecommerce.function.e_commerce;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import org.joda.time.DateTime;

/**
 * The outer class has no fields or methods of its own and only groups the request classes. Each
 * nested class is static, so it can be created without an outer instance.
 */
public class ECommerceServerInterface {

    /**
     * Asks for the rule of one RuleType under the configured merchant. This is the only class in
     * the file whose getTypeTag returns a non-null value.
     */
    public static class GetRuleInfo implements HttpRequestable {
        private String AppMerchantId;
        private int RuleType;

        private int Language;

        /**
         * Takes all three values explicitly. getInstance below is the shortcut that fills the
         * merchant id and language from the configuration.
         */
        public GetRuleInfo(String AppMerchantId, int RuleType, int Language) {
            this.AppMerchantId = AppMerchantId;
            this.RuleType = RuleType;
            this.Language = Language;
        }

        /**
         * Packs the fields as name/value pairs in a fixed order: AppMerchantId, RuleType,
         * Language. RuleType and Language are handed to RequestArg as int values.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("RuleType", RuleType),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * getSimpleName yields "GetRuleInfo" with no package prefix. Renaming the class therefore
         * changes this tag, even though getMethodName keeps returning the same fixed string.
         */
        @Override
        public String getTypeTag() {
            return GetRuleInfo.class.getSimpleName();
        }

        /**
         * Reads the language id and the merchant id when it is called, so the request carries the
         * configuration as it was at build time, not at send time. Example: getInstance(2) with
         * language id 1 and merchant id "M" yields AppMerchantId=M, RuleType=2, Language=1.
         */
        public static HttpRequestable getInstance(int RuleType) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetRuleInfo(ECommerce.getConfiguration().getAppMerchantId(), RuleType, language);
        }

        /**
         * Here the remote method name matches the class name. Several classes below send a name
         * with a version suffix that their class names lack.
         */
        @Override
        public String getMethodName() {
            return "GetRuleInfo";
        }
    }


    /**
     * Same shape as GetRuleInfo with an estate id added, so the rule lookup is keyed by both the
     * merchant and the estate.
     */
    public static class GetSpecialOfferRule implements HttpRequestable {
        private String AppMerchantId;
        private String AppEstateId;
        private int RuleType;

        private int Language;

        public GetSpecialOfferRule(String AppMerchantId, String AppEstateId, int RuleType, int Language) {
            this.AppMerchantId = AppMerchantId;
            this.AppEstateId = AppEstateId;
            this.RuleType = RuleType;
            this.Language = Language;
        }

        /**
         * Pairs are sent in the order AppMerchantId, AppEstateId, RuleType, Language, matching the
         * constructor's parameter order.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("RuleType", RuleType),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Fills three of the four values from the configuration (merchant id, estate id and
         * language) and calls ECommerce.getConfiguration() once for each. Only RuleType comes from
         * the caller.
         */
        public static HttpRequestable getInstance(int RuleType) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetSpecialOfferRule(ECommerce.getConfiguration().getAppMerchantId()
                    , ECommerce.getConfiguration().getAppEstateId()
                    , RuleType, language);
        }

        @Override
        public String getMethodName() {
            return "GetSpecialOfferRule";
        }

        /**
         * Returns null, as getTypeTag does in every later class of this file. GetRuleInfo is the
         * only class that supplies a tag.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Paged query. The page number and time string are held by MutiPageRequester; the estate,
     * product class, page size and language are held here.
     */
    public static class QueryPlatPrivilege extends MutiPageRequester {
        /**
         * This initializer runs during construction, after super(page, dtNow) returns and before
         * the constructor body. The estate id is therefore fixed from the configuration when the
         * object is made, and no parameter can override it.
         */
        private String AppEstateId = ECommerce.getConfiguration().getAppEstateId();
        private int ProductClassId;
        private int PageSize;
        private int Language;

        /**
         * Protected, so outside this package and its subclasses the object is built only through
         * getInstance, which supplies the language.
         */
        protected QueryPlatPrivilege(long page, String dtNow, int ProductClassId, int PageSize, int Language) {
            super(page, dtNow);
            this.ProductClassId = ProductClassId;
            this.PageSize = PageSize;
            this.Language = Language;
        }

        /**
         * Sends the inherited page as a long, without the int cast used by some other paged
         * classes. It sends dtNow under the key CurrentTime, where most paged classes here use
         * CurrentServerTime.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("ProductClassId", ProductClassId),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Example: getInstance(1, t, 5, 20) sends Page=1, PageSize=20, ProductClassId=5 and
         * CurrentTime=t, together with the configured estate id and language.
         */
        public static MutiPageRequester getInstance(long page, String dtNow
                , int ProductClassId, int PageSize) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new QueryPlatPrivilege(page, dtNow, ProductClassId, PageSize, language);
        }

        @Override
        public String getMethodName() {
            // The remote name carries a V3 suffix that the class name omits; getMethodName returns
            // the suffixed string.
            return "QueryPlatPrivilegeV3";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /*
    *
      PointId	店铺或商品Id
      PointType	类型
    * */
    public static class IsFavorite implements HttpRequestable {
        /**
         * Holds the lookup values. PointId is an int here, while DoFavoriteV2 below keeps PointId
         * as a long, so ids beyond int range can be toggled but not checked through this class.
         */
        private String UserToken;
        private int PointId;
        private int PointType;

        /**
         * Stores the values as given, with no checks. A null UserToken is handed to RequestArg
         * unchanged.
         */
        public IsFavorite(String UserToken, int PointId, int PointType) {
            this.UserToken = UserToken;
            this.PointId = PointId;
            this.PointType = PointType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("PointId", PointId),
                    new RequestArg("PointType", PointType)
            };
        }

        /**
         * Plain factory with no configuration read; the caller supplies all three values.
         */
        public static HttpRequestable getInstance(String UserToken, int PointId, int PointType) {
            return new IsFavorite(UserToken, PointId, PointType);
        }

        @Override
        public String getMethodName() {
            return "IsFavorite";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /*
参数
EstateId	商圈ID
UserToken	用户标识
FavoriteType	收藏类型
PointId	收藏实体ID
WantToFavorite	true为收藏，false为取消收藏
  * */
    public static class DoFavoriteV2 implements HttpRequestable {
        private String UserToken;
        private int FavoriteType;
        private long PointId;
        private boolean WantToFavorite;
        /**
         * The estate key here is EstateId rather than the AppEstateId used by most classes. The
         * value always comes from the caller; getInstance does not read it from the configuration.
         */
        private String EstateId;

        /**
         * The parameter order (UserToken, FavoriteType, PointId, WantToFavorite, EstateId) stays
         * the same through getInstance and into the argument array.
         */
        public DoFavoriteV2(String UserToken, int FavoriteType, long PointId, boolean WantToFavorite,
                            String EstateId) {
            this.UserToken = UserToken;
            this.FavoriteType = FavoriteType;
            this.PointId = PointId;
            this.WantToFavorite = WantToFavorite;
            this.EstateId = EstateId;
        }

        /**
         * The trailing comma after the last element is legal in a Java array initializer and adds
         * no element, so the array holds five pairs.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("FavoriteType", FavoriteType),
                    new RequestArg("PointId", PointId),
                    new RequestArg("WantToFavorite", WantToFavorite),
                    new RequestArg("EstateId", EstateId),
            };
        }

        public static HttpRequestable getInstance(String UserToken, int FavoriteType, long PointId, boolean WantToFavorite,
                                                  String EstateId) {
            return new DoFavoriteV2(UserToken, FavoriteType, PointId, WantToFavorite, EstateId);
        }

        @Override
        public String getMethodName() {
            return "DoFavoriteV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Lists shop categories for an estate id that the caller passes in; only the language comes
     * from the configuration.
     */
    public static class GetShopCategoryList implements HttpRequestable {
        private String AppEstateId;

        private int Language;

        public GetShopCategoryList(String AppEstateId, int Language) {
            this.AppEstateId = AppEstateId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Language", Language)
            };
        }

        public static HttpRequestable getInstance(String AppEstateId) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetShopCategoryList(AppEstateId, language);
        }

        @Override
        public String getMethodName() {
            // Returns GetShopCategory, while the class is named GetShopCategoryList. Searching for
            // the class name will not turn up the remote method name.
            return "GetShopCategory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 商家列表
     * 获取商家列表，商家分类选择显示及商家过滤条件选择（附商家详细列表）
     * GetShopList
     */
    public static class GetShopList extends MutiPageRequester {
        /**
         * Lng and Lat are kept as strings and are passed through without parsing or range checks.
         */
        private String AppEstateId;
        private String Lng;
        private String Lat;
        private int Sort;
        private long ShopCategoryId;
        private String SettingOption;
        private int PageSize;

        private int Language;

        /**
         * Hands page and dtNow to MutiPageRequester first, because Java requires the super call to
         * be the first statement. The other parameters map one to one onto fields.
         */
        public GetShopList(long page, String dtNow, String AppEstateId, String Lng, String Lat, int Sort,
                           long ShopCategoryId, String SettingOption
                , int PageSize, int Language) {
            super(page, dtNow);
            this.AppEstateId = AppEstateId;
            this.Lng = Lng;
            this.Lat = Lat;
            this.Sort = Sort;
            this.ShopCategoryId = ShopCategoryId;
            this.SettingOption = SettingOption;
            this.PageSize = PageSize;

            this.Language = Language;
        }

        /**
         * The inherited long page is cast to int, which keeps only its low 32 bits, so the page
         * number must stay within int range to be sent unchanged. The time string goes out under
         * CurrentServerTime.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Lng", Lng),
                    new RequestArg("Lat", Lat),
                    new RequestArg("Sort", Sort),
                    new RequestArg("ShopCategoryId", ShopCategoryId),
                    new RequestArg("SettingOption", SettingOption),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("Language", Language)
            };
        }


        /**
         * Takes every value except the language from the caller, including the estate id. Example:
         * getInstance(2, t, e, lng, lat, 0, 0, "", 10) yields Page=2, PageSize=10,
         * ShopCategoryId=0 and the configured Language.
         */
        public static MutiPageRequester getInstance(long page, String dtNow, String AppEstateId, String Lng, String Lat, int Sort,
                                                    long ShopCategoryId
                , String SettingOption
                , int PageSize) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new GetShopList(page, dtNow,
                    AppEstateId, Lng, Lat, Sort,
                    ShopCategoryId
                    , SettingOption
                    , PageSize
                    , language);
        }


        @Override
        public String getMethodName() {
            return "GetShopList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    /**
     * 商家列表搜索，过滤条件（附商家列表）
     * SearchShopV2
     */
    public static class SearchShop extends MutiPageRequester {
        /**
         * The search text in KeyWord is sent exactly as given, with no trimming and no null check.
         */
        private String AppEstateId;
        private String KeyWord;
        private String Lng;
        private String Lat;
        private int PageSize;

        private int Language;

        /**
         * Fields are assigned in a different order from the parameters, but each field gets its
         * matching parameter; AppEstateId is set near the end.
         */
        public SearchShop(long page, String dtNow, String AppEstateId, String KeyWord, String Lng, String Lat
                , int PageSize, int Language) {
            super(page, dtNow);
            this.KeyWord = KeyWord;
            this.Lng = Lng;
            this.Lat = Lat;
            this.PageSize = PageSize;
            this.AppEstateId = AppEstateId;
            this.Language = Language;
        }

        /**
         * Casts page to int as GetShopList does. The keys go out as AppEstateId, KeyWord, Lng,
         * Lat, Page, PageSize, CurrentServerTime, Language.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("KeyWord", KeyWord),
                    new RequestArg("Lng", Lng),
                    new RequestArg("Lat", Lat),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        public static MutiPageRequester getInstance(long page, String dtNow,
                                                    String AppEstateId, String KeyWord, String Lng, String Lat
                , int PageSize) {

            int language = ECommerce.getConfiguration().getLanguageId();
            return new SearchShop(page, dtNow, AppEstateId, KeyWord, Lng, Lat
                    , PageSize
                    , language);
        }


        @Override
        public String getMethodName() {
            // The V2 suffix exists only in the remote name, not in the class name.
            return "SearchShopV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * 商家詳情
     * 获取商家详情
     * GetShopDetails
     */
    public static class GetShopDetails implements HttpRequestable {
        /**
         * ShopId is a long here, while GetProductListByShopId below keeps its ShopId as a String.
         */
        private long ShopId;
        private int Language;

        public GetShopDetails(long ShopId, int Language) {
            this.ShopId = ShopId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ShopId", ShopId),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * The caller gives only the shop id; the language is read from the configuration when the
         * request is built.
         */
        public static HttpRequestable getInstance(long ShopId) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetShopDetails(ShopId, language);
        }

        @Override
        public String getMethodName() {
            return "GetShopDetailsV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged product list for one shop. ShopId is a String, so a caller holding a numeric id must
     * convert it first, for example with String.valueOf(id).
     */
    public static class GetProductListByShopId extends MutiPageRequester {
        private String ShopId;
        private int PageSize;
        private int Language;

        public GetProductListByShopId(long page, String dtNow, String ShopId, int PageSize, int Language) {
            super(page, dtNow);
            this.ShopId = ShopId;
            this.PageSize = PageSize;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ShopId", ShopId),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("Language", Language)
            };
        }


        /**
         * Declared to return the concrete class, unlike the other paged factories in this file,
         * which return MutiPageRequester.
         */
        public static GetProductListByShopId getInstance(long page, String dtNow, String ShopId
                , int PageSize) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new GetProductListByShopId(page, dtNow, ShopId, PageSize, language);
        }

        @Override
        public String getMethodName() {
            // The remote name carries a V4 suffix.
            return "GetProductListByShopIdV4";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Paged shop feedback. Unlike most requests here, it sends no Language.
     */
    public static class GetShopFeedback extends MutiPageRequester {
        private long ShopId;
        private int PageSize;

        public GetShopFeedback(long page, String dtNow, long ShopId, int PageSize) {
            super(page, dtNow);
            this.ShopId = ShopId;
            this.PageSize = PageSize;
        }

        /**
         * Sends page as the raw long, not cast to int as GetShopList does, so the value type
         * handed to RequestArg differs between these classes.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ShopId", ShopId),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", PageSize)
            };
        }

        /**
         * Every value comes from the caller; nothing is read from the configuration.
         */
        public static MutiPageRequester getInstance(long page, String dtNow, long ShopId, int PageSize) {
            return new GetShopFeedback(page, dtNow, ShopId, PageSize);
        }

        @Override
        public String getMethodName() {
            return "GetShopFeedback";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getInstance takes the same three values as the constructor and reads nothing from the
     * configuration. The estate id is passed in explicitly.
     */
    public static class getImageInfo implements HttpRequestable {
        //        ImageType (int); PointId (long); AppEstateId (string)
        private int ImageType;
        private long PointId;
        private String AppEstateId;

        public getImageInfo(int ImageType, long PointId, String AppEstateId) {
            this.ImageType = ImageType;
            this.PointId = PointId;
            this.AppEstateId = AppEstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ImageType", ImageType),
                    new RequestArg("PointId", PointId),
                    new RequestArg("AppEstateId", AppEstateId)
            };
        }

        public static HttpRequestable getInstance(int ImageType, long PointId, String AppEstateId) {
            return new getImageInfo(ImageType, PointId, AppEstateId);
        }

        @Override
        public String getMethodName() {
            return "GetImageInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Lists product classes for one estate id and ClassType; only the language comes from the
     * configuration.
     */
    public static class getProductClass implements HttpRequestable {
        private String AppEstateId;
        private int ClassType;
        private int Language;

        public getProductClass(String AppEstateId, int ClassType, int Language) {
            this.AppEstateId = AppEstateId;
            this.ClassType = ClassType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("ClassType", ClassType),
                    new RequestArg("Language", Language)
            };
        }

        public static HttpRequestable getInstance(String AppEstateId, int ClassType) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new getProductClass(AppEstateId, ClassType, language);
        }

        @Override
        public String getMethodName() {
            return "GetProductClassV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged product list. It keeps its own copy of the time string in CurrentServerTime, next to
     * the inherited dtNow.
     */
    public static class getProductList extends MutiPageRequester {

        private String AppEstateId;
        /**
         * Set from the same dtNow passed to super, so both start equal. getHttpRequestArgs reads
         * this copy, not dtNow.
         */
        private String CurrentServerTime;
        private int PageSize;
        private int ShopTypeId;
        private long ProductClassId;
        private int Language;

        // Requests the first page with a page size of 0
        public static getProductList getGetProductList(final int shopTypeId, long productClassId) {
            // Joda-Time's new DateTime().toString() renders the current instant in the default
            // time zone as an ISO-8601 string with an offset. The time sent is therefore the
            // device clock, not a server value.
            final String dtNow = new DateTime().toString();
            int Language = ECommerce.getConfiguration().getLanguageId();
            // Apart from shop type and product class, every value is fixed or read from the
            // configuration: the page number, page size, time string, estate id and language.
            return new getProductList(1, dtNow,
                    ECommerce.getConfiguration().getAppEstateId(), 0,
                    shopTypeId, productClassId,
                    Language);
        }

        /**
         * Alias of getGetProductList. Each call builds a new object and so takes a new time
         * string.
         */
        public static getProductList getNewInstance(final int shopTypeId, long productClassId) {
            return getGetProductList(shopTypeId, productClassId);
        }

        /**
         * Accepts page as an int, which widens to the long that super expects.
         */
        protected getProductList(int page, String dtNow, String AppEstateId,
                                 int PageSize, int ShopTypeId, long ProductClassId, int Language) {
            super(page, dtNow);
            this.AppEstateId = AppEstateId;
            this.CurrentServerTime = dtNow;
            this.PageSize = PageSize;
            this.ShopTypeId = ShopTypeId;
            this.ProductClassId = ProductClassId;
            this.Language = Language;
        }

        /**
         * page is the inherited field, sent without a cast, so it reaches RequestArg as a long.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("CurrentServerTime", CurrentServerTime),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("ShopTypeId", ShopTypeId),
                    new RequestArg("ProductClassId", ProductClassId),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Unlike the two factories above, the caller supplies the page, page size and time string.
         * The result is typed as HttpRequestable, which compiles only because MutiPageRequester is
         * assignable to it.
         */
        public static HttpRequestable getInstance(String AppEstateId
                , String CurrentServerTime
                , int Page
                , int PageSize
                , int ShopTypeId
                , long ProductClassId) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new getProductList(Page, CurrentServerTime,
                    AppEstateId, PageSize, ShopTypeId, ProductClassId, language);
        }


        @Override
        public String getMethodName() {
            // The remote name carries a V5 suffix.
            return "GetProductListV5";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }


    /**
     * Paged product search by estate, shop type and a Filter string.
     */
    public static class searchProductList extends MutiPageRequester {
        //AppEstateId (uuid);	ShopType(int),Filter(String),Page(int) ,
        //PageSize(int) ,CurrentServerTime(String)
        private String AppEstateId;
        private int ShopType;
        private String Filter;
        /**
         * A separate Page field alongside the inherited page. getHttpRequestArgs sends this field,
         * so a later change to the inherited page does not reach the arguments.
         */
        private int Page;
        private int PageSize;
        private String CurrentServerTime;
        private int Language;

        protected searchProductList(String AppEstateId, int ShopType, String Filter, int Page, int PageSize, String CurrentServerTime
                , int Language
        ) {
            // The same Page and CurrentServerTime values go both to super and to this class's own
            // fields, leaving two copies of each.
            super(Page, CurrentServerTime);
            this.AppEstateId = AppEstateId;
            this.ShopType = ShopType;
            this.Filter = Filter;
            this.Page = Page;
            this.PageSize = PageSize;
            this.CurrentServerTime = CurrentServerTime;
            this.Language = Language;
        }

        /**
         * Order: AppEstateId, ShopType, Filter, Page, PageSize, CurrentServerTime, Language.
         * Filter is passed through as given, and Page is already an int, so no cast is needed.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("ShopType", ShopType),
                    new RequestArg("Filter", Filter),
                    new RequestArg("Page", Page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("CurrentServerTime", CurrentServerTime),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Matches the constructor's parameter order, minus the trailing language, which is read
         * from the configuration.
         */
        public static HttpRequestable getInstance(String AppEstateId, int ShopType, String Filter,
                                                  int Page, int PageSize, String CurrentServerTime) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new searchProductList(AppEstateId, ShopType, Filter, Page, PageSize, CurrentServerTime, language);
        }


        @Override
        public String getMethodName() {
            return "SearchProductListV5";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * 热门搜索
     * 获取默认热门搜索
     * GetHotSearchV2
     */
    public static class getHotSearch implements HttpRequestable {
        /**
         * Requests the hot searches for one estate and shop type; both values come from the
         * caller.
         */
        private String AppEstateId;
        private int ShopType;
        private int Language;

        public getHotSearch(String AppEstateId, int ShopType, int Language) {
            this.AppEstateId = AppEstateId;
            this.ShopType = ShopType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("ShopType", ShopType),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Only the language is read from the configuration.
         */
        public static HttpRequestable getInstance(String AppEstateId, int ShopType) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new getHotSearch(AppEstateId, ShopType, language);
        }

        @Override
        public String getMethodName() {
            return "GetHotSearchV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 优惠券限时限量产品列表
     * GetLimitTimeProductV3
     */
    public static class getLimitTimeProduct extends MutiPageRequester {

        /**
         * Paged limited-time product list. The merchant and user token are sent with it, so the
         * result can depend on the user.
         */
        private String AppEstateId;
        private int PageSize;

        private String SelectTime;
        private String AppMerchantId;
        private String UserToken;

        private int Language;

        // First page, 10 items per page
        public static getLimitTimeProduct getLimitTimeProductList(final String SelectTime, String UserToken) {
            // Creates a new time string for the superclass. getHttpRequestArgs below never sends
            // dtNow, so this value reaches only MutiPageRequester.
            final String dtNow = new DateTime().toString();
            int Language = ECommerce.getConfiguration().getLanguageId();
            // The estate id and merchant id come from the configuration; the caller supplies only
            // SelectTime and UserToken.
            return new getLimitTimeProduct(1, dtNow,
                    ECommerce.getConfiguration().getAppEstateId(), 10, SelectTime,
                    ECommerce.getConfiguration().getAppMerchantId(),
                    UserToken, Language);
        }

        /**
         * Alias under the usual getInstance name; it returns exactly what getLimitTimeProductList
         * builds.
         */
        public static getLimitTimeProduct getInstance(final String SelectTime, final String UserToken) {
            return getLimitTimeProductList(SelectTime, UserToken);
        }

        protected getLimitTimeProduct(long page, String dtNow, String AppEstateId,
                                      int PageSize, String SelectTime, String AppMerchantId, String UserToken
                , int Language) {
            super(page, dtNow);
            this.AppEstateId = AppEstateId;
            this.PageSize = PageSize;
            this.SelectTime = SelectTime;
            this.AppMerchantId = AppMerchantId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        /**
         * Sends the inherited page without a cast and includes no time key, unlike most paged
         * requests. The trailing comma adds no element, so the array holds seven pairs.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("SelectTime", SelectTime),
                    new RequestArg("Page", page),
                    new RequestArg("PageSize", PageSize),
                    new RequestArg("Language", Language),
            };
        }


        @Override
        public String getMethodName() {
            return "GetLimitTimeProductV3";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * The request is keyed by estate id only.
     */
    public static class getLimitTimeList implements HttpRequestable {

        private String AppEstateId;

        public getLimitTimeList(String AppEstateId) {
            this.AppEstateId = AppEstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),

            };
        }

        /**
         * The parameter MadeId is stored as the AppEstateId field without change.
         */
        public static HttpRequestable getInstance(String MadeId) {
            return new getLimitTimeList(MadeId);
        }

        @Override
        public String getMethodName() {
            return "GetLimitTimeListV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 限時限量搶購
     * LimitBuyRemindMe
     */
    public static class setLimitBuyRemindMe implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String AppEstateId;
        private long ProductId;
        private boolean IsRemindMe;

        /**
         * After AppMerchantId, the parameters run ProductId, IsRemindMe, AppEstateId, which
         * differs from the order in getInstance. Three parameters are Strings, so passing them in
         * the wrong positions still compiles.
         */
        public setLimitBuyRemindMe(String UserToken, String AppMerchantId, final long ProductId
                , boolean IsRemindMe, final String AppEstateId) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.AppEstateId = AppEstateId;
            this.ProductId = ProductId;
            this.IsRemindMe = IsRemindMe;
        }


        /**
         * Pairs go out in the field order UserToken, AppMerchantId, AppEstateId, ProductId,
         * IsRemindMe, not in the constructor's parameter order.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("ProductId", ProductId),
                    new RequestArg("IsRemindMe", IsRemindMe)

            };
        }

        /**
         * Reorders its arguments to fit the constructor, moving AppEstateId from third place to
         * last. Example: getInstance(t, m, e, 7, true) calls new setLimitBuyRemindMe(t, m, 7,
         * true, e).
         */
        public static HttpRequestable getInstance(final String UserToken, final String AppMerchantId,
                                                  final String AppEstateId, final long ProductId
                , final boolean IsRemindMe) {
            return new setLimitBuyRemindMe(UserToken, AppMerchantId, ProductId, IsRemindMe, AppEstateId);
        }

        @Override
        public String getMethodName() {
            return "LimitBuyRemindMe";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 活動廣告顯示
     * GetBannerImageV2
     */
    public static class getBannerImage implements HttpRequestable {

        /**
         * Banner request with two values, both supplied by the caller; nothing is read from the
         * configuration.
         */
        private String AppEstateId;
        private int QueryType;

        public getBannerImage(String AppEstateId, int QueryType) {
            this.AppEstateId = AppEstateId;
            this.QueryType = QueryType;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("QueryType", QueryType)
            };
        }

        public static HttpRequestable getInstance(final String AppEstateId, int QueryType) {
            return new getBannerImage(AppEstateId, QueryType);
        }

        @Override
        public String getMethodName() {
            return "GetBannerImageV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Product detail request. The caller passes in the merchant id here instead of having it read
     * from the configuration, while the language is still read from the configuration.
     */
    public static class getProductDetailsById implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private long ProductId;
        private int Language;

        public getProductDetailsById(String UserToken, String AppMerchantId, long ProductId, int Language) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.ProductId = ProductId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("ProductId", ProductId),
                    new RequestArg("Language", Language),
            };
        }

        public static HttpRequestable getInstance(String UserToken, String AppMerchantId, long ProductId) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new getProductDetailsById(UserToken, AppMerchantId, ProductId, language);
        }

        @Override
        public String getMethodName() {
            // The remote name carries a V6 suffix.
            return "GetProductDetailsByIdV6";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Requests recommendations for one product id, with the language taken from the configuration.
     */
    public static class getRecommend implements HttpRequestable {

        private long ProductId;
        private int Language;

        public getRecommend(long ProductId, int Language) {
            this.ProductId = ProductId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ProductId", ProductId),
                    new RequestArg("Language", Language),
            };
        }

        public static HttpRequestable getInstance(final long ProductId) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new getRecommend(ProductId, language);
        }

        @Override
        public String getMethodName() {
            return "GetRecommendV5";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Has no static getInstance, so it can be built only through its public constructor. Its
     * String field DateTime shares its name with the imported Joda-Time type.
     */
    public static class getSpecificationInfo implements HttpRequestable {

        private long ProductId;
        private String DateTime;
        private String AppUserId;

        public getSpecificationInfo(long ProductId, String DateTime, String AppUserId) {
            this.ProductId = ProductId;
            this.DateTime = DateTime;
            this.AppUserId = AppUserId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ProductId", ProductId),
                    new RequestArg("DateTime", DateTime),
                    new RequestArg("AppUserId", AppUserId),
            };
        }

        @Override
        public String getMethodName() {
            return "GetSpecificationInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * VoucherUseJSON arrives as a ready-built string and is neither parsed nor checked here.
     */
    public static class getBuyVoucherCount implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String VoucherUseJSON;

        public getBuyVoucherCount(String UserToken, String AppMerchantId, String VoucherUseJSON) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.VoucherUseJSON = VoucherUseJSON;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("VoucherUseJSON", VoucherUseJSON)
            };
        }

        public static HttpRequestable getInstance(String UserToken, String AppMerchantId, String VoucherUseJSON) {
            return new getBuyVoucherCount(UserToken, AppMerchantId, VoucherUseJSON);
        }

        @Override
        public String getMethodName() {
            return "GetBuyVoucherCount";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The constructor takes its parameters as UserToken, AppMerchantId, Language, AppEstateId; the
     * arguments are sent in that same order.
     */
    public static class GetShopCartInfo implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;

        private int Language;

        private String AppEstateId;

        public GetShopCartInfo(String UserToken, String AppMerchantId, int Language, String AppEstateId) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.Language = Language;

            this.AppEstateId = AppEstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("Language", Language),

                    new RequestArg("AppEstateId", AppEstateId)
            };
        }

        /**
         * Reads the estate id and language from the configuration; the caller supplies the token
         * and merchant id.
         */
        public static HttpRequestable getInstance(String UserToken, String AppMerchantId) {
            String AppEstateId = ECommerce.getConfiguration().getAppEstateId();
            int Language = ECommerce.getConfiguration().getLanguageId();

            return new GetShopCartInfo(UserToken, AppMerchantId, Language, AppEstateId);
        }

        @Override
        public String getMethodName() {
            // The remote name carries a V3 suffix.
            return "GetShopCartInfoV3";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 商品加入購物车
     * JoinShopCart
     */
    public static class JoinShopCart implements HttpRequestable {


        private String UserToken;
        private String AppMerchantId;
        private long ProductId;
        private long InventoryAndPriceId;
        private int AddNum;

        private int Language;
        private String AppEstateId;


        /**
         * ProductId and InventoryAndPriceId are adjacent long parameters, so swapping them still
         * compiles; callers must keep this order.
         */
        public JoinShopCart(String UserToken, String AppMerchantId, long ProductId, long InventoryAndPriceId, int AddNum, int Language, String AppEstateId) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.ProductId = ProductId;
            this.InventoryAndPriceId = InventoryAndPriceId;
            this.AddNum = AddNum;
            this.Language = Language;
            this.AppEstateId = AppEstateId;
        }

        /**
         * AddNum is sent as the int given, with no lower or upper bound checked here.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("ProductId", ProductId),
                    new RequestArg("InventoryAndPriceId", InventoryAndPriceId),
                    new RequestArg("AddNum", AddNum),
                    new RequestArg("Language", Language),
                    new RequestArg("AppEstateId", AppEstateId)

            };
        }

        /**
         * Fills the language and estate id from the configuration; the caller supplies the
         * product, inventory-and-price id and quantity.
         */
        public static HttpRequestable getInstance(String UserToken, String AppMerchantId, long ProductId, long InventoryAndPriceId, int AddNum) {
            int Language = ECommerce.getConfiguration().getLanguageId();
            String AppEstateId = ECommerce.getConfiguration().getAppEstateId();

            return new JoinShopCart(UserToken, AppMerchantId, ProductId, InventoryAndPriceId, AddNum, Language, AppEstateId);
        }

        @Override
        public String getMethodName() {
            return "JoinShopCart";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The cart change is carried in the JsonObject string. IsDel is sent as a boolean flag next to
     * it.
     */
    public static class EditOrDelShopCart implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private String JsonObject;
        private boolean IsDel;

        private String AppEstateId;


        public EditOrDelShopCart(String UserToken, String AppMerchantId, String JsonObject,
                                 boolean IsDel, String AppEstateId) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.JsonObject = JsonObject;
            this.IsDel = IsDel;
            this.AppEstateId = AppEstateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("JsonObject", JsonObject),
                    new RequestArg("IsDel", IsDel),
                    new RequestArg("AppEstateId", AppEstateId)

            };
        }

        /**
         * Only the estate id comes from the configuration; this request sends no language.
         */
        public static HttpRequestable getInstance(String UserToken, String AppMerchantId,
                                                  String JsonObject, boolean IsDel) {
            String AppEstateId = ECommerce.getConfiguration().getAppEstateId();
            return new EditOrDelShopCart(UserToken, AppMerchantId, JsonObject, IsDel, AppEstateId);
        }

        @Override
        public String getMethodName() {
            return "EditOrDelShopCart";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 建立訂單
     * CreateOrdersV5
     * <p>
     * <p>
     * UserToken
     * AppMerchantId
     * JsonStr
     * <p>
     * <p>
     * AppEstateId
     * UserName
     * ReceivingAddr
     * UserTel
     * <p>
     * PaymentCount
     */
    public static class createOrders implements HttpRequestable {

        /**
         * Every field is a String, including PaymentCount.
         */
        private String UserToken;
        private String AppMerchantId;
        private String JsonStr;
        private String PaymentCount;

        private String AppEstateId;
        private String UserName;
        private String ReceivingAddr;
        private String UserTel;

        /**
         * AppEstateId is the fourth parameter and PaymentCount the last; getInstance keeps this
         * same order.
         */
        public createOrders(String UserToken, String AppMerchantId, String JsonStr, String AppEstateId
                , String UserName, String ReceivingAddr, String UserTel, String PaymentCount
        ) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.JsonStr = JsonStr;
            this.PaymentCount = PaymentCount;
            this.AppEstateId = AppEstateId;
            this.UserName = UserName;
            this.ReceivingAddr = ReceivingAddr;
            this.UserTel = UserTel;
        }

        /**
         * PaymentCount + "" returns the same text when PaymentCount is not null and the
         * four-letter text null when it is, so this pair never carries a null reference. The
         * trailing comma adds no element; the array has eight pairs.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("JsonStr", JsonStr),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("UserName", UserName),
                    new RequestArg("ReceivingAddr", ReceivingAddr),
                    new RequestArg("UserTel", UserTel),
                    new RequestArg("PaymentCount", PaymentCount + ""),


            };
        }

        /**
         * All eight values come from the caller, and nothing is read from the configuration. Since
         * every parameter is a String, the compiler cannot catch swapped arguments such as
         * UserName and UserTel.
         */
        public static HttpRequestable getInstance(String UserToken, String AppMerchantId, String JsonStr,
                                                  String AppEstateId, String UserName, String ReceivingAddr,
                                                  String UserTel, String PaymentCount) {
            return new createOrders(UserToken, AppMerchantId, JsonStr, AppEstateId, UserName, ReceivingAddr, UserTel, PaymentCount);
        }

        @Override
        public String getMethodName() {
            return "CreateOrdersV5";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 新增上傳圖片
     * UploadImage
     */
    public static class UploadImage extends MultiImageInterfaces.UploadImageRequestable {


        private String UserToken;
        private String AppMerchantId;
        private byte[] ImageFileBytes;
        private String ImageFileName;


        public UploadImage(String UserToken, String AppMerchantId, byte[] ImageFileBytes, String ImageFileName) {
            // Passes the file name first and the bytes second to the superclass, the reverse of
            // this constructor's parameter order. It also keeps its own copies in ImageFileBytes
            // and ImageFileName.
            super(ImageFileName, ImageFileBytes);
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.ImageFileBytes = ImageFileBytes;
            this.ImageFileName = ImageFileName;
        }

        /**
         * The image pair values come from the inherited getImageFileBytes() and
         * getImageFileName(), not from this class's own fields, so they reflect what the
         * superclass holds.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("ImageFileBytes", getImageFileBytes()),
                    new RequestArg("ImageFileName", getImageFileName())
            };
        }

        /**
         * Returns the superclass type, so callers handle the result as an UploadImageRequestable.
         */
        public static MultiImageInterfaces.UploadImageRequestable getInstance(String UserToken, String AppMerchantId,
                                                                              byte[] ImageFileBytes, String ImageFileName) {

            return new UploadImage(UserToken, AppMerchantId, ImageFileBytes, ImageFileName);
        }

        @Override
        public String getMethodName() {
            return "UploadImage";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 商品評價
     * SubmitFeedback
     */
    public static class SubmitFeedback implements HttpRequestable {

        private String UserToken;
        private String AppMerchantId;
        private long PointId;
        private int Score;
        private String Feedback;
        private String ImageUrl;
        private int FeedbackType;
        private String AppEstateId;
        private String UserName;
        private String Avator;

        /**
         * The ten parameters follow the same order as the fields and the argument array. Most are
         * Strings, so values given in the wrong positions still compile.
         */
        public SubmitFeedback(String UserToken, String AppMerchantId, long PointId, int Score, String Feedback, String ImageUrl, int FeedbackType, String AppEstateId, String UserName, String Avator) {
            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;
            this.PointId = PointId;
            this.Score = Score;
            this.Feedback = Feedback;
            this.ImageUrl = ImageUrl;
            this.FeedbackType = FeedbackType;
            this.AppEstateId = AppEstateId;
            this.UserName = UserName;
            this.Avator = Avator;
        }

        /**
         * Sends the ten values in constructor order; Score and FeedbackType go out as ints without
         * range checks.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("PointId", PointId),
                    new RequestArg("Score", Score),
                    new RequestArg("Feedback", Feedback),
                    new RequestArg("ImageUrl", ImageUrl),
                    new RequestArg("FeedbackType", FeedbackType),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("UserName", UserName),
                    new RequestArg("Avator", Avator)
            };
        }

        /**
         * Pure pass-through to the constructor, with no configuration read.
         */
        public static HttpRequestable getInstance(String UserToken, String AppMerchantId, long PointId, int Score, String Feedback, String ImageUrl, int FeedbackType, String AppEstateId, String UserName, String Avator) {
            return new SubmitFeedback(UserToken, AppMerchantId, PointId, Score, Feedback, ImageUrl, FeedbackType, AppEstateId, UserName, Avator);
        }

        @Override
        public String getMethodName() {
            return "SubmitFeedback";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Paged feedback for one PointId and FeedbackType; no language is sent.
     */
    public static class GetFeedback extends MutiPageRequester {
        private long PointId;
        private int FeedbackType;
        private int PageSize;

        public GetFeedback(long page, String dtNow, long PointId, int FeedbackType, int PageSize) {
            super(page, dtNow);
            this.PointId = PointId;
            this.FeedbackType = FeedbackType;
            this.PageSize = PageSize;
        }


        /**
         * Casts the inherited page to int, so the page number must fit in int range.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("PointId", PointId),
                    new RequestArg("FeedbackType", FeedbackType),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Page", (int) page),
                    new RequestArg("PageSize", PageSize)
            };
        }

        /**
         * Every value comes from the caller, including the page size.
         */
        public static MutiPageRequester getInstance(long page, String dtNow, long PointId, int FeedbackType, int PageSize) {
            return new GetFeedback(page, dtNow, PointId, FeedbackType, PageSize);
        }

        @Override
        public String getMethodName() {
            return "GetFeedback";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 依據店鋪 id 取得評價清單
     * GetFeedbackByShopId
     */
    public static class GetFeedbackByShopId implements HttpRequestable {

        private long ShopId;

        private int Language;

        public GetFeedbackByShopId(long ShopId, int Language) {
            this.ShopId = ShopId;

            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ShopId", ShopId),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Takes only the shop id and reads the language from the configuration.
         */
        public static HttpRequestable getInstance(long ShopId) {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new GetFeedbackByShopId(ShopId, language);
        }

        @Override
        public String getMethodName() {
            return "GetFeedbackByShopId";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 首頁限時限量搶購廣告
     * GetHomePageLimitBuyProduct
     */
    public static class getHomePageLimitBuyProduct implements HttpRequestable {

        /**
         * AppEstateId has package access, unlike the private fields elsewhere. The constructor
         * sets it from the configuration rather than from a parameter.
         */
        String AppEstateId;
        private int Language;

        /**
         * Reads the estate id during construction, so each instance keeps the value the
         * configuration had at that moment.
         */
        public getHomePageLimitBuyProduct(int Language) {
            this.Language = Language;
            this.AppEstateId = ECommerce.getConfiguration().getAppEstateId();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Both values come from the configuration: the factory reads the language, and the
         * constructor reads the estate id.
         */
        public static HttpRequestable getInstance() {
            int language = ECommerce.getConfiguration().getLanguageId();

            return new getHomePageLimitBuyProduct(language);
        }

        @Override
        public String getMethodName() {
            return "GetHomePageLimitBuyProductV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 首頁特惠專區廣告
     * GetHomePagePrivilege
     */
    public static class getHomePagePrivilege implements HttpRequestable {

        //        AppEstateId	商圈ID
        private String AppEstateId;
        //AppEstateId(uuid);Language(int)
        private int Language;

        /**
         * Same split as getHomePageLimitBuyProduct: the language is a parameter and the estate id
         * is read from the configuration here.
         */
        public getHomePagePrivilege(int Language) {
            this.Language = Language;
            this.AppEstateId = ECommerce.getConfiguration().getAppEstateId();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * No-argument factory. The language is read here; the estate id is read inside the
         * constructor.
         */
        public static HttpRequestable getInstance() {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new getHomePagePrivilege(language);
        }

        @Override
        public String getMethodName() {
            return "GetHomePagePrivilegeV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 首頁商家廣告
     * GetHomePageShop
     */
    public static class GetHomePageShop implements HttpRequestable {

        private String AppEstateId;

        private int Language;

        public GetHomePageShop(String AppEstateId, int Language) {
            this.AppEstateId = AppEstateId;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Unlike the two home-page requests above, the estate id here comes from the caller.
         */
        public static HttpRequestable getInstance(String AppEstateId) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetHomePageShop(AppEstateId, language);
        }

        @Override
        public String getMethodName() {
            return "GetHomePageShop";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 取得特惠商品列表
     * GetSpecialOfferProductList
     */
    public static class GetSpecialOfferProductList extends MutiPageRequester {

        private String UserToken;
        private String AppMerchantId;
        /**
         * The estate key is EstateId, not AppEstateId, and the caller supplies the value.
         */
        private String EstateId;
        private long ShopId;
        private String SearchName;
        private int SearchType;


        private int Language;

        /**
         * This constructor takes page and dtNow after the search values, while other paged classes
         * take them first. They are still handed to super before anything else.
         */
        public GetSpecialOfferProductList(String UserToken, String AppMerchantId
                , String EstateId, long ShopId
                , String SearchName, int SearchType,
                                          final long page, final String dtNow,
                                          int Language
        ) {
            super(page, dtNow);

            this.UserToken = UserToken;
            this.AppMerchantId = AppMerchantId;

            this.EstateId = EstateId;
            this.ShopId = ShopId;

            this.SearchName = SearchName;
            this.SearchType = SearchType;


            this.Language = Language;
        }

        /**
         * The array has no PageSize pair. Page is cast to int and dtNow is sent as
         * CurrentServerTime.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppMerchantId", AppMerchantId),


                    new RequestArg("EstateId", EstateId),

                    new RequestArg("ShopId", ShopId),
                    new RequestArg("SearchName", SearchName),
                    new RequestArg("SearchType", SearchType),

                    new RequestArg("Page", (int) page),
                    new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("Language", Language)
            };
        }

        /**
         * Mirrors the constructor's parameter order and adds the language from the configuration
         * as the last argument.
         */
        public static MutiPageRequester getInstance(String UserToken, String AppMerchantId
                , String EstateId, long ShopId
                , String SearchName, int SearchType,
                                                    final long page, final String dtNow) {
            int language = ECommerce.getConfiguration().getLanguageId();
            return new GetSpecialOfferProductList(UserToken, AppMerchantId
                    , EstateId, ShopId
                    , SearchName, SearchType,
                    page, dtNow,
                    language
            );
        }

        @Override
        public String getMethodName() {
            return "GetSpecialOfferProductList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
