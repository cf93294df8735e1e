/*
 * Sends one visit record per statistics event to the server as a DoVisit request. A caller gets
 * the singleton with getInstance(context), then passes a StaticsParamsBean plus a point id to
 * statistics. requestService_recordOpenApp combines the bean's type and title with merchant and
 * estate ids from ECommerce's configuration, the user token and a device id. It adds device,
 * screen, locale, OS and network descriptions read through the stored application context, and
 * hands the request to ECommerce's builder with a timeout of 1000 * 60. DoVisitV2 carries the same
 * fields plus a UnitType.
 */
package com.welbelia.ecommerce.function.e_commerce.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

public class StatisticsHelper {
    private static StatisticsHelper mStatisticsHelper;
    /**
     * 1
     */
    public static final int TYPE_OPEN_APP = 1;
    /**
     * 2
     */
    public static final int CLIENT_TYPE_ANDROID = 2;
    /**
     * N/A
     */
    public static final String N_A = "N/A";

    /**
     * Shared by getInstance and the holder: getInstance fills it before the holder first reads it,
     * and the constructor then overwrites it with the application context.
     */
    private static Context mContext;

    /**
     * Keeps the application context rather than the caller's component, since the static field
     * lives as long as the class.
     */
    private StatisticsHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    private void statistics() {
        requestService_recordOpenApp(null,null);
    }
    /**
     * Holder idiom: INSTANCE is created only when this class is first initialized, which the JVM
     * does once and thread-safely, on the first getInstance call.
     */
    private static class SingletonInstance{
        private static final StatisticsHelper INSTANCE=new StatisticsHelper(mContext);
    }

    /**
     * The first call must pass a non-null context, because the holder builds the instance from
     * mContext. Later calls keep the stored application context and do not replace it with the
     * caller's context.
     */
    public static StatisticsHelper getInstance(Context context) {
        // The assignment has to come before the INSTANCE read, since that read can trigger
        // construction, which calls getApplicationContext on mContext.
        if (mContext == null) mContext=context;
        return SingletonInstance.INSTANCE;
    }
    /**
     * bean must be non-null, because its type and title are read without a check; PointId is
     * forwarded as given and may be null.
     */
    public void statistics(StaticsParamsBean bean,String PointId) {
        requestService_recordOpenApp(bean,PointId);
    }

    /**
     * Gathers every field for one DoVisit and starts the request; despite its name it records
     * whatever event the bean describes, not only the app launch.
     */
    private void requestService_recordOpenApp(StaticsParamsBean bean,String PointId) {
        ECommerce.EcConfiguration instance = ECommerce.getConfiguration();
        String AppMerchantId = instance.getAppMerchantId();
        // Defaults to "N/A" so the request still carries a token field when the user lookup below
        // fails.
        String UserToken="N/A";
        // Any exception anywhere in the lookup chain, such as a missing module or user, is
        // swallowed and leaves the default in place.
        try {
            UserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (Exception e) {

        }
        String AppEstateId = instance.getAppEstateId();
        String Identification = SysRes.getDeviceUniqueID(mContext);
        String DeviceModel = getDeviceModel();
        String Resolution = getResolutionString();
        String SystemLanguage = getSystemLanguageString();
        String SystemVersion = getSystemVersionString();
        // Always 2, marking the client as Android.
        long ClientType = CLIENT_TYPE_ANDROID;
        long Type = bean.getType();
        String title = bean.getTitle();
        String netWorkTypeString = getNetWorkTypeString();
        DoVisit requester = new DoVisit(AppMerchantId, UserToken, AppEstateId
                , Identification, DeviceModel, Resolution
                , SystemLanguage, SystemVersion, ClientType, Type,title,PointId,netWorkTypeString);

        // The timeout is 1000 * 60 = 60000 in the builder's units; start launches the request,
        // with DoVisit supplying its arguments and method name.
        ECommerce.getInstance().getBuilder()
                .setHttpRequester(requester)
                .setTimeout(1000 * 60)
                .start();
    }

    /**
     * Returns "N/A" when offline, "WIFI" for Wi-Fi, "2G", "3G" or "4G" for the listed mobile
     * subtypes, and "UNKNOWN" for anything else.
     */
    private String getNetWorkTypeString() {
        boolean connected = SysRes.isConnected(mContext);
        if (!connected) {
            return N_A;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        int type = activeNetworkInfo.getType();
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                int subtype = activeNetworkInfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        break;
                }
                // A mobile subtype not listed above, such as a newer radio technology, breaks out
                // here and ends as "UNKNOWN".
                break;
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            // Other transport types, for example Ethernet, also end as "UNKNOWN".
            default:
                break;
        }
        return "UNKNOWN";
    }

    private String getSystemVersionString() {
        // With release r and API level n this yields "Android r(level n)", with no space before
        // the parenthesis.
        return String.format("Android %1$s(level %2$s)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    private String getSystemLanguageString() {
        // Only the language part of the default locale, such as "zh" or "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    private String getResolutionString() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;


        // Width and height are raw pixels and density is the float scale, so 1080 by 1920 at
        // density 3.0 gives "1080 x 1920 (3.0)".
        return String.format("%1$s x %2$s (%3$s)", widthPixels, heightPixels, density);
    }

    /**
     * Avoids repeating the maker when the model already begins with it; the test is
     * case-sensitive, so maker "maker" with model "Maker X1" gives "Maker Maker X1", while model
     * "maker X1" gives "Maker X1".
     */
    private String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty input yields an empty string, and a
     * string already starting in upper case is returned as is.
     */
    private String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }



    /**
     * Request object for the "DoVisit" server method; each field is sent as a request argument of
     * the same name.
     */
    public static class DoVisit implements HttpRequestable {

        /**
         * Identification and AppEstateId are adjacent String parameters, so swapping them at a
         * call site compiles but sends each value under the other's name.
         */
        public DoVisit(String appMerchantId, String userToken, String appEstateId, String identification, String deviceModel, String resolution, String systemLanguage, String systemVersion, long clientType, long type, String title, String pointId, String netWorkTypeString) {
            AppMerchantId = appMerchantId;
            UserToken = userToken;
            Identification = identification;
            AppEstateId = appEstateId;
            DeviceModel = deviceModel;
            Resolution = resolution;
            SystemLanguage = systemLanguage;
            SystemVersion = systemVersion;
            ClientType = clientType;
            Type = type;
            Title = title;
            PointId = pointId;
            NetWorkType =netWorkTypeString;
        }
        String AppMerchantId;
        String UserToken;
        String Identification;
        String AppEstateId;
        String DeviceModel;
        String Resolution;
        String SystemLanguage;
        String SystemVersion;
        long ClientType;
        long Type;
        String Title;
        String PointId;
        String NetWorkType;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds thirteen named arguments in a fixed order; ClientType and Type go as longs
            // and the rest as Strings, of which PointId may be null.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Identification", Identification),
                    new RequestArg("DeviceModel", DeviceModel),
                    new RequestArg("Resolution", Resolution),
                    new RequestArg("SystemLanguage", SystemLanguage),
                    new RequestArg("SystemVersion", SystemVersion),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Type", Type),
                    new RequestArg("Title", Title),
                    new RequestArg("PointId", PointId),
                    new RequestArg("NetWorkType",NetWorkType),
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "DoVisit";
        }

        @Override
        public String getTypeTag() {
            // Returns null, unlike DoVisitV2, which returns its simple class name.
            return null;
        }
    }

    /**
     * Same payload as DoVisit plus a long UnitType, sent to the "DoVisitV2" server method.
     */
    public static class DoVisitV2 implements HttpRequestable {

        public DoVisitV2(String appMerchantId, String userToken, String appEstateId
                , String identification, String deviceModel, String resolution
                , String systemLanguage, String systemVersion, long clientType
                , long type, String title, String pointId, String netWorkTypeString, long UnitType) {
            AppMerchantId = appMerchantId;
            UserToken = userToken;
            Identification = identification;
            AppEstateId = appEstateId;
            DeviceModel = deviceModel;
            Resolution = resolution;
            SystemLanguage = systemLanguage;
            SystemVersion = systemVersion;
            ClientType = clientType;
            Type = type;
            Title = title;
            PointId = pointId;
            NetWorkType = netWorkTypeString;
            // this. is required here because the parameter UnitType has the same name as the
            // field.
            this.UnitType=UnitType;

        }

        String AppMerchantId;
        String UserToken;
        String Identification;
        String AppEstateId;
        String DeviceModel;
        String Resolution;
        String SystemLanguage;
        String SystemVersion;
        long ClientType;
        long Type;
        String Title;
        String PointId;
        String NetWorkType;
        long UnitType;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Fourteen arguments: DoVisit's thirteen in the same order, followed by UnitType.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("AppMerchantId", AppMerchantId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("AppEstateId", AppEstateId),
                    new RequestArg("Identification", Identification),
                    new RequestArg("DeviceModel", DeviceModel),
                    new RequestArg("Resolution", Resolution),
                    new RequestArg("SystemLanguage", SystemLanguage),
                    new RequestArg("SystemVersion", SystemVersion),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Type", Type),
                    new RequestArg("Title", Title),
                    new RequestArg("PointId", PointId),
                    new RequestArg("NetWorkType", NetWorkType),
                    new RequestArg("UnitType", UnitType),

            };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // Returns "DoVisitV2", the same string as getMethodName.
            return DoVisitV2.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "DoVisitV2";
        }
    }
}
