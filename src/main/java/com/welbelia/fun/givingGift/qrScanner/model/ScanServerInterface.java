/*
 * Builds the HTTP request for the server's QR code scan call. QrCodeScanArg holds the scanned
 * code, the user and a shop id. QrCodeScan wraps one such argument and, when asked for its request
 * arguments, serializes it through a custom Gson serializer into a single JsonData form value. The
 * serializer merges shared fields from setBaseArguments, which reads the GiftModule and
 * GivingGiftModule singletons, with user fields and device details. Those modules must therefore
 * be set up, and the argument must carry a user, before getHttpRequestArgs is called.
 */
package com.welbelia.fun.givingGift.qrScanner.model;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.givingGift.GivingGiftModule;
import com.welbelia.fun.givingGift.gift.GiftModule;
import com.welbelia.utils.helper.Helper_NetWork;
import com.welbelia.utils.resource.SysRes;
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

/**
 * Go赠礼后台服务器接口
 */
public class ScanServerInterface {
    /**
     * SysRes picks one of the three candidate ids according to the given locale, and the chosen
     * value is sent as Language in every request.
     */
    private static Integer getLanguageId(Locale userLanguage) {
        return SysRes.chooseContentAccordingToLanguageMode(userLanguage, 3, 2, 1);
    }

    private static boolean isOwnerSide() {
        return GiftModule.getInstance().isOwnerSide();
    }

    /**
     * Read again on every request, so a changed server option takes effect at the next
     * serialization.
     */
    private static String getMasterSecret() {
        return GiftModule.getInstance().getGoShopBgServerOption().getMasterSecret();
    }

    /**
     * Uses the locale held by GiftModule, passed through the overload above.
     */
    private static Integer getLanguageId() {
        return getLanguageId(GiftModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(GiftModule.getInstance().getContext());
    }

    private static String getAppMerchantId() {
        return GivingGiftModule.getInstance().getAppMerchantId();
    }

    public static String getGiftActivityId() {
        return GivingGiftModule.getInstance().getGiftActivityId();
    }

    private static String getAppEstateId() {
        return GiftModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * 所有接口调用的公用设置
     * @param jsonObject
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the same constant 2 for every request sent by this client.
        jsonObject.addProperty("ClientType", 2);//客户端类型
        jsonObject.addProperty("Language", getLanguageId());//语言类型
    }

    /**
     * 扫码信息获取
     */
    public static class QrCodeScanArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * 用户
         */
        private UserInterface mUser;
        /**
         * 二维码信息  原接口InputPickUpCode 参数PickUpCode
         */
        private String mPickUpCode;

        /**
         * 原接口InputPickUpCode 参数 ShopId，默认传递0
         */
        private long mShopId;

        /**
         * Returns 0 when setShopId was never called, since the field is a primitive long.
         */
        public long getShopId() {
            return mShopId;
        }

        public void setShopId(long shopId) {
            mShopId = shopId;
        }

        /**
         * The presenter builds one instance up front and overwrites the code with setPickUpCode
         * before each scan, so the constructor value only matters until then.
         */
        public QrCodeScanArg(String qrPickUpCode) {
            mPickUpCode = qrPickUpCode;
        }

        /**
         * Must be called before serialization, because the serializer reads the user's token and
         * id without a null check.
         */
        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public void setPickUpCode(String pickUpCode) {
            mPickUpCode = pickUpCode;
        }
    }

    /**
     * 扫码
     */
    public static class QrCodeScan implements HttpRequestableV2 {
        /**
         * This is the same object later passed to gson.toJson, so the serializer's arg parameter
         * and this field refer to one instance.
         */
        private QrCodeScanArg mArg;

        public QrCodeScan(QrCodeScanArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A fresh serializer and Gson are built on each call, so every request re-reads module
            // state and device details at that moment.
            JsonSerializer<QrCodeScanArg> serializer = new JsonSerializer<QrCodeScanArg>() {
                @Override
                public JsonElement serialize(QrCodeScanArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    final JsonObject jsonObject = new JsonObject();
                    // Version is fixed at 3.0.0 whatever app version is installed; the installed
                    // version goes separately in AppVersion.
                    jsonObject.addProperty("Version", "3.0.0");
                    setBaseArguments(jsonObject);
                    // Throws a NullPointerException if setUser was never called on the argument.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    // Sent as 0, the default that the method description below gives for this
                    // parameter.
                    jsonObject.addProperty("PointId", 0); //待确认
                    // QRCodeKey carries the scanned text unchanged; a null code is still written,
                    // as JSON null, because of serializeNulls.
                    jsonObject.addProperty("QRCodeKey", mArg.mPickUpCode);
                    // The key is literally mShopId, matching the parameter name in the method
                    // description; the value is 0 unless setShopId was called.
                    jsonObject.addProperty("mShopId", mArg.mShopId);


                    String Product = Build.PRODUCT;
                    String CPU_ABI = Build.CPU_ABI;
                    String TAGS = Build.TAGS;//描述build的标签
                    int VERSION_CODES_BASE = Build.VERSION_CODES.BASE;//:开头SDK的初始版本
                    String MODEL = Build.MODEL;//model 手机型号
                    String SDK = Build.VERSION.SDK;//sdk 版本
                    //分辨率
                    DisplayMetrics dm = GiftModule.getInstance().getContext().getResources().getDisplayMetrics();
                    String  systemRelease = Build.VERSION.RELEASE;
                    // For example, RELEASE "10" and SDK "29" give "Android 10(level 29)".
                    String SystemVersion = "Android " + systemRelease + "(level " + Build.VERSION.SDK + ")";
                    String VERSION_RELEASE = Build.VERSION.RELEASE;//系统版本号
                    String DEVICE = Build.DEVICE;//设备名称
                    String DISPLAY = Build.DISPLAY;//display
                    String BRAND = Build.BRAND;//brand 品牌
                    String NetType = Helper_NetWork.getAPNTypeName(GiftModule.getInstance().getContext());
                    String BOARD = Build.BOARD;//board
                    String FINGERPRINT = Build.FINGERPRINT;//fingerprint
                    String ID = Build.ID;//ID
                    String MANUFACTURER = Build.MANUFACTURER;//manufacturer 制造商：HUAWEI
                    String USER = Build.USER;//User:build.user
                    // Sent below as the Identification property.
                    String DEVICE_UNIQUE_ID = SysRes.getDeviceUniqueID(GiftModule.getInstance().getContext());
                    String AppVersion = "";
                    // Looks up the app's own package; a NameNotFoundException is caught so
                    // serialization still completes.
                    try {
                        AppVersion = GiftModule.getInstance().getContext().getPackageManager().getPackageInfo(GiftModule.getInstance().getContext().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        AppVersion = NetType;
                        e.printStackTrace();
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("Product: " + Product + "\n");
                    sb.append(", CPU_ABI: " + CPU_ABI + "\n");
                    sb.append(", TAGS: " + TAGS + "\n");
                    sb.append(", VERSION_CODES.BASE: " + VERSION_CODES_BASE + "\n");
                    sb.append(", MODEL: " + MODEL + "\n");
                    sb.append(", SDK: " + SDK + "\n");
                    sb.append(", VERSION.RELEASE: " + systemRelease + "\n");
                    sb.append(", DEVICE: " + DEVICE + "\n");
                    sb.append(", DISPLAY: " + DISPLAY + "\n");
                    sb.append(", BRAND: " + BRAND + "\n");
                    sb.append(", BOARD: " + BOARD + "\n");
                    sb.append(", FINGERPRINT: " + FINGERPRINT + "\n");
                    sb.append(", ID: " + ID + "\n");
                    sb.append(", MANUFACTURER: " + MANUFACTURER + "\n");
                    sb.append(", USER: " + USER + "\n");

                    // 设备唯一表示
                    jsonObject.addProperty("Identification", DEVICE_UNIQUE_ID);
                    jsonObject.addProperty("DeviceModel", MODEL);//手机型号
                    // Width then height in pixels, joined by a comma; for example, 1080 by 2340
                    // gives "1080,2340".
                    jsonObject.addProperty("Resolution", dm.widthPixels + "," + dm.heightPixels);//手机分辨率
                    /**
                     * zh_CN
                     * zh_TW
                     * en_US
                     * getResources().getConfiguration().locale.getLanguage()
                     */
                    String appLocaleLa = GiftModule.getInstance().getLanguageMode().getLanguage();
                    // Locale.getLanguage keeps only the language part, so zh_CN and zh_TW both
                    // send "zh" and en_US sends "en".
                    jsonObject.addProperty("SystemLanguage", appLocaleLa);//手机语言
                    jsonObject.addProperty("SystemVersion", SystemVersion);
                    jsonObject.addProperty("NetWorkType", NetType);//手机网络类型
                    jsonObject.addProperty("AppVersion", AppVersion);//App版本
                    return jsonObject;
                }
            };
            // Registers the serializer for QrCodeScanArg so that toJson uses it instead of
            // reflection. serializeNulls keeps null properties as JSON null rather than dropping
            // them. disableHtmlEscaping leaves characters such as <, > and = in the QR text
            // unescaped.
            Gson gson = new GsonBuilder().registerTypeAdapter(QrCodeScanArg.class, serializer).serializeNulls().disableHtmlEscaping().create();

            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one argument named JsonData, matching the
            // m_QRCodeScanner(string JsonData) signature.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * "八、string m_QRCodeScanner(string JsonData)
         * 1、作用：掃一掃自取、掃一掃禮品兌換、掃一掃通行、掃一掃顯示住戶信息
         *
         * 2、参数：
         * JsonData{
         * MasterSecret：
         * Version：
         * DeviceInfo：
         * ClientType：
         * Language：
         * <p>
         * UserId：long 當前用戶Id
         * UserToken: string 登錄驗證令牌【需確保該值不為空】
         * <p>
         * PointId：long原接口InputPickUpCode 參數 OrdersId，默認傳遞0
         * QRCodeKey：string 掃碼二維碼獲取的二維碼信息  原接口InputPickUpCode 參數PickUpCode
         * mShopId：long 原接口InputPickUpCode 參數 ShopId，默認傳遞0
         * <p>
         * }
         * <p>
         * 3、返回值：
         * {
         * "StateList":[
         * {
         * "StateCode":1001,
         * "StateMsg":"成功"
         * }
         * ],
         * "ResultData":{
         * ResultType：long 1.成功，0.失敗
         * ResultMessage：string
         * QRCodeType：string 掃碼類型 M000:GO購訂單，M001:禮品兌換，M004:電子住戶證
         * AppEstateName:string  所属屋苑信息，仅当QRCodeType="M004" 时存在
         * }
         * }"
         */
        @Override
        public String getMethodDescription() {
            // Returns the same interface text as the Javadoc above, indented with non-breaking
            // spaces and tabs; getHttpRequestArgs does not read it.
            return "八、string m_QRCodeScanner(string JsonData)\n" +
                    "1、作用：掃一掃自取、掃一掃禮品兌換、掃一掃通行、掃一掃顯示住戶信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "\n" +
                    "UserId：long 當前用戶Id\n" +
                    "UserToken: string 登錄驗證令牌【需確保該值不為空】\n" +
                    "\n" +
                    "PointId：long原接口InputPickUpCode 參數 OrdersId，默認傳遞0\n" +
                    "QRCodeKey：string 掃碼二維碼獲取的二維碼信息  原接口InputPickUpCode 參數PickUpCode\n" +
                    "mShopId：long 原接口InputPickUpCode 參數 ShopId，默認傳遞0\n" +
                    "\n" +
                    "}\n" +
                    "\n" +
                    "3、返回值：\n" +
                    "{\n" +
                    "\u00a0\u00a0\u00a0\u00a0\"StateList\":[\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0{\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"StateCode\":1001,\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\"StateMsg\":\"成功\"\n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0}\n" +
                    "\u00a0\u00a0\u00a0\u00a0],\n" +
                    "\u00a0\u00a0\u00a0\u00a0\"ResultData\":{\n" +
                    "\tResultType：long 1.成功，0.失敗\n" +
                    "\tResultMessage：string \n" +
                    "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0QRCodeType：string 掃碼類型 M000:GO購訂單，M001:禮品兌換，M004:電子住戶證\n" +
                    "\tAppEstateName:string  所属屋苑信息，仅当QRCodeType=\"M004\" 时存在\n" +
                    "\u00a0\u00a0\u00a0\u00a0}\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

        @Override
        public String getMethodName() {
            // Matches the method name given at the top of getMethodDescription.
            return "m_QRCodeScanner";
        }
    }
}
