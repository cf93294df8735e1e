/*
 * Builds the request objects for three server methods, each as an HttpRequestableV2 paired with an
 * argument class that OtherDataModel passes in. getHttpRequestArgs registers a custom Gson
 * serializer for the argument class. It then serializes the argument into one JSON string sent
 * under the single parameter JsonData. Each payload starts with Version, then the shared fields
 * from setBaseArguments, read from OtherModule when the request is built, then fields specific to
 * the call. The remote names differ from the class names: GetAdsObjList calls GetLimitBuyAdListVJ
 * and GetCicCoinDisclaimerInfo calls GetRuleInfoVJ.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.OtherModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

    public static final int IMAGE_TYPE_12_Payment = 12; // 请在此马上缴费 图片类型
    public static final int IMAGE_TYPE_13_CheckNow = 13; // 点此马上查看图片类型

    /**
     * The Language value sent to the server is whichever of 3, 2 or 1 SysRes picks for the given
     * locale.
     */
    private static Integer getLanguageId(Locale langMode) {
        return SysRes.chooseContentAccordingToLanguageMode(langMode, 3, 2, 1);
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Reads the master secret from a newly built server option on each call, the same kind of
     * option OtherDataModel sends the request with.
     */
    private static String getMasterSecret(){
        return OtherModule.getInstance().getGoShopBackgroundServerOption().getMasterSecret();
    }

    private static Integer getLanguageId(){
        return  getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * Dereferences the stored estate directly, so an estate must be saved in MMKVHelper before any
     * request is built, or this throws NullPointerException.
     */
    private static String getAppEstateId(){
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the six fields every call here shares; callers add Version first, so it leads the JSON
     * object. ClientType is always the literal 2, and each other value is read again on every
     * call.
     */
    private static void setBaseArguments(JsonObject object){
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppMerchantId", getAppMerchantId());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
    }

    /**
     * The request built from this argument does not depend on its contents; the payload comes from
     * stored settings and the stored user.
     */
    public static class GetUserIntergralScaleVJArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public void setUser(UserInterface user){
            mUser = user;
        }

        private UserInterface mUser;

        public GetUserIntergralScaleVJArg(String typeTag) {
        }
    }

    /**
     * Sends GetUserIntergralScaleVJ, which per its description returns the points rules as text,
     * each with a type, content and score.
     */
    public static class GetUserIntergralScaleVJ implements HttpRequestableV2 {

        private GetUserIntergralScaleVJArg mArg;

        @Override
        public String getMethodName() {
            return "GetUserIntergralScaleVJ";
        }

        @Override
        public String getMethodDescription() {
            // Describes the remote method and its parameters in text; it is not used to build the
            // payload.
            return "五、string GetUserIntergralScaleVJ(string JsonData)\n" +
                    "1、作用：获取积分规则（文本内容，具体数值规则）\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppMerchantId：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            // Returns text that describes the response shape, including that Score arrives as a
            // string, rather than a short tag.
            return "3、返回值：\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001,  int 代码编号\n" +
                    "            \"StateMsg\": \"成功\" string 代码提示\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": [\n" +
                    "        {\n" +
                    "            \"IntergralType\": 1, long 积分类型\n" +
                    "            \"Content\": \"发布邻里消息得积分，删除扣除相应积分\", string 积分内容\n" +
                    "            \"Score\": 1 string  积分 [注意此处更改为string 类型，前端获取后直接展示]\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}\n";
        }

        public GetUserIntergralScaleVJ(GetUserIntergralScaleVJArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The user is read once per request build and captured by the serializer; a null
            // result here would throw when the token is read during serialization.
            final UserInterface lUserBean = MMKVHelper.getUserBean(UserBean.class);

            JsonSerializer<GetUserIntergralScaleVJArg> lStringArgJsonSerializer;
            // Either branch writes the same keys: Version, the base arguments, UserToken and
            // UserId.
            if (OtherServerInterface.isOwnerSide()){
                lStringArgJsonSerializer = new JsonSerializer<GetUserIntergralScaleVJArg>() {
                    @Override
                    public JsonElement serialize(GetUserIntergralScaleVJArg pGetBlockListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", lUserBean.getUserToken());
                        object.addProperty("UserId", lUserBean.getUserId());
                        return object;
                    }
                };
            }else{
                lStringArgJsonSerializer = new JsonSerializer<GetUserIntergralScaleVJArg>() {
                    @Override
                    public JsonElement serialize(GetUserIntergralScaleVJArg pGetBlockListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", lUserBean.getUserToken());
                        object.addProperty("UserId", lUserBean.getUserId());
                        return object;
                    }
                };
            }
            // serializeNulls keeps keys such as a null UserToken in the JSON as null instead of
            // dropping them. disableHtmlEscaping leaves characters like <, >, & and = in values
            // such as DeviceInfo literal rather than as unicode escapes.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetUserIntergralScaleVJArg.class, lStringArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // Serialization runs the registered serializer, so the base arguments are gathered at
            // this moment, not when the object was built.
            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one string parameter named JsonData, as the method
            // description lists.
            RequestArg arg1 = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{arg1};
        }
    }

    /**
     * PointId and ImageType are stored here, but the serializer in GetAdsObjList writes its own
     * fixed values.
     */
    public static class GetAdsObjListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String PointId;  // long -1:全部 PointId
        private int ImageType;  // long 图片类型

        public void setUser(UserInterface user){
            mUser = user;
        }

        private UserInterface mUser;
        public GetAdsObjListArg(String PointId, int ImageType) {
            this.PointId = PointId;
            this.ImageType = ImageType;
        }
    }

    /**
     * Requests ad data from GetLimitBuyAdListVJ; the response list under Advertisement is
     * unwrapped by AdsParentBean in OtherDataModel.
     */
    public static class GetAdsObjList implements HttpRequestableV2 {

        private GetAdsObjListArg mArg;

        @Override
        public String getMethodName() {
            return "GetLimitBuyAdListVJ";
        }

        @Override
        public String getMethodDescription() {
            return "8.获取广告数据\n" +
                    "string GetLimitBuyAdListVJ(string JsonData)\n" +
                    "\n" +
                    "1、作用：\n" +
                    "\t获取商户广告管理中的广告数据\n" +
                    "2、参数：\n" +
                    "JsonData {\n" +
                    "MasterSecret\n" +
                    "Version\n" +
                    "ClientType\n" +
                    "Language\n" +
                    "AppMerchantId\n" +
                    "AppEstateId\n" +
                    "\n" +
                    "UserToken\n" +
                    "AdPosition：long 广告位置：1.启动，2.顶部，3.底部4.自取二维码顶部5.自取二维码底部6.广告预告图,7.Go购首页Banner8.生活必備Banner9.生活必備iCON,10.Kiosk廣告(1080*540),11.服務首頁Banner\n" +
                    "Page：\n" +
                    "PageSize：\n" +
                    "CurrentServerTime：\n" +
                    "\n" +
                    "MacAdd：string 当AdPosition == 10 时存在 kiosk广告\n" +
                    "AdvertisementIdList：string 当AdPosition == 10 时存在 用于判断是否更新\n" +
                    "說明：需要檢查數據是否有更新時，若有則返回StateCode=40003\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getTypeTag() {
            return "3.返回参数\n" +
                    "\"StateCode\": 1001, int状态代码\n" +
                    " \"StateMsg\": \"成功\" string状态信息\n" +
                    "-------------------------------------------------------\n" +
                    "CurrentServerTime：datetime 当前服务器时间\n" +
                    "\n" +
                    "Advertisement：\n" +
                    "----------------------\n" +
                    "AdvertisementId：long \n" +
                    "AdType：long 广告类型 1.商户， 2.商品，3.外部链接，4 应用程序，5.招商广告\n" +
                    "PointId：long 所属ID(当AdType=1时，PointId=AdShopId；当AdType=2时，PointId=AdProductId;其他情况PointId=0；)\n" +
                    "AdExternalLinksWebURL：string 外部链接地址（中英文版本）\n" +
                    "iOSDownLoadURL：string 应用程序--iOS下载链接\n" +
                    "AndroidDownLoadURL：string 应用程序--Android下载链接\n" +
                    "TEL：string 招商广告---电话\n" +
                    "Content：string 招商广告---内容（中英文）\n" +
                    "Name：string 广告名称\n" +
                    "ImageUrl：string图片地址\n" +
                    "LastUpdateTime：datetime 最后更新时间\n" +
                    "CardappUniversalJumpURL:string  当为 1.商户，2.商品 时，此为万能跳转，否则为空\n" +
                    "跳转地址：\n" +
                    "App://com.welbelia.local/goShopEcommerce/ecMerchantDetail?shopId=XXX 商户跳转\n" +
                    "App://com.welbelia.local/goShopEcommerce/ecProductDetail?productId=XX 商品跳转";
        }

        /**
         * The locale argument is not used; the language is read from OtherModule when the payload
         * is built.
         */
        public static HttpRequestable newInstance(Locale pLanguageMode, GetAdsObjListArg arg) {
            return new GetAdsObjList(arg);
        }

        public GetAdsObjList(GetAdsObjListArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final UserInterface lUserBean = MMKVHelper.getUserBean(UserBean.class);

            JsonSerializer<GetAdsObjListArg> lStringArgJsonSerializer;
            // Either branch writes the same fields, so the owner-side flag does not change the ad
            // payload.
            if (OtherServerInterface.isOwnerSide()){
                lStringArgJsonSerializer= new JsonSerializer<GetAdsObjListArg>() {
                    @Override
                    public JsonElement serialize(GetAdsObjListArg pGetBlockListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", lUserBean.getUserToken());
                        // Fixed query: position 5, first page, up to 100 items. MacAdd and
                        // AdvertisementIdList are sent empty, since the description lists them
                        // only for position 10.
                        object.addProperty("AdPosition", 5);
                        object.addProperty("Page", 1);
                        object.addProperty("PageSize", 100);
                        object.addProperty("CurrentServerTime", "2000-01-01");
                        object.addProperty("MacAdd", "");
                        object.addProperty("AdvertisementIdList", "");
                        return object;
                    }
                };
            }else{
                lStringArgJsonSerializer= new JsonSerializer<GetAdsObjListArg>() {
                    @Override
                    public JsonElement serialize(GetAdsObjListArg pGetBlockListArg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", lUserBean.getUserToken());
                        object.addProperty("AdPosition", 5);
                        object.addProperty("Page", 1);
                        object.addProperty("PageSize", 100);
                        object.addProperty("CurrentServerTime", "2000-01-01");
                        object.addProperty("MacAdd", "");
                        object.addProperty("AdvertisementIdList", "");
                        return object;
                    }
                };
            }
            // The same Gson settings as the other calls, so null base values still appear in the
            // payload.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetAdsObjListArg.class, lStringArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            String jsonData = gson.toJson(mArg);
            RequestArg arg1 = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{arg1};
        }
    }

    /**
     * The rule type is the only value in this argument, and getIdStr exposes it as text for the
     * detail-lookup interface.
     */
    public static class GetCicCoinDisclaimerInfoArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private int mRuleType;

        public GetCicCoinDisclaimerInfoArg(int ruleType) {
            mRuleType = ruleType;
        }

        @Override
        public String getIdStr() {
            return String.valueOf(mRuleType);
        }

        public int getRuleType() {
            return mRuleType;
        }

    }

    public static class GetCicCoinDisclaimerInfo implements HttpRequestableV2 {

        private GetCicCoinDisclaimerInfoArg mArg;

        @Override
        public String getMethodName() {
            return "GetRuleInfoVJ";
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getTypeTag() {
            // Returns null, unlike the other request classes, which return descriptive text.
            return null;
        }

        public static HttpRequestable newInstance(Locale pLanguageMode, GetCicCoinDisclaimerInfoArg arg) {
            return new GetCicCoinDisclaimerInfo(arg);
        }

        public GetCicCoinDisclaimerInfo(GetCicCoinDisclaimerInfoArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Unlike the two list calls, this payload has no user fields; it holds only Version,
            // the base arguments and RuleType.
            JsonSerializer<GetCicCoinDisclaimerInfoArg> lStringArgJsonSerializer = new JsonSerializer<GetCicCoinDisclaimerInfoArg>() {
                @Override
                public JsonElement serialize(GetCicCoinDisclaimerInfoArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    // RuleType is the only payload value taken from the argument; for example, new
                    // GetCicCoinDisclaimerInfoArg(3) sends "RuleType":3.
                    object.addProperty("RuleType", arg.getRuleType());
                    return object;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetCicCoinDisclaimerInfoArg.class, lStringArgJsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // OtherDataModel wraps the raw response of this request in a ResultBean without
            // parsing it.
            String jsonData = gson.toJson(mArg);
            RequestArg arg1 = new RequestArg("JsonData", jsonData);
            return new RequestArg[]{arg1};
        }
    }
}
