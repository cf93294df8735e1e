/*
 * Holds server connection settings: default and long request timeouts in milliseconds, plus web
 * service URLs, remote interface names and app merchant and estate ids. These are grouped by a
 * suffix per deployment: GV, HP, GC, the unsuffixed set and GO_SHOP.
 */
package com.welbelia.ecommerce.function.e_commerce.util;

public class ServerConstants
{
	/**
	 * 60,000 ms, and TIMEOUT_LONG is 120,000 ms.
	 */
	public static final int TIMEOUT=1000*60;//默认超时时间
	public static final int TIMEOUT_LONG=1000*120;//特殊情况的超时时间
	
    /**
     * These three URLs and the three interface names below are not final, so code elsewhere can
     * reassign them at run time, unlike the other constants.
     */
    public static String WEBSERVICE_URL_GV = "http://gv.mobile.example/GreenViewVillaService.svc";
    public static String WEBSERVICE_URL_MERCHANT = "http://merchant-cn.mobile.example/MerchantSystemChinaService";
    public static String WEBSERVICE_URL = "http://wx-test.mobile.example/WanXiaCenturyService";

    public static String REMOTE_INTERFACE_GV = "IGreenViewVillaService";
    public static String MERCHANT_REMOTE_INTERFACE = "IMerchantSystemChina_RemoteInterface";
    public static String REMOTE_INTERFACE = "IWanXiaCentury_RemoteInterface";

    public static final String AppEstateId_GV="YOUR_APP_ESTATE_ID_A";
    public static final String APPMERCHANTID_GV="YOUR_APP_MERCHANT_ID_A";
    
    public static final String APP_MERCHANT_ID_HP="YOUR_APP_MERCHANT_ID_B";
    public static final String APP_ESTATE_ID_HP="YOUR_APP_ESTATE_ID_B";

    public static final String APP_MERCHANT_ID_GC="YOUR_APP_MERCHANT_ID_C";
    public static final String APP_ESTATE_ID_GC="YOUR_APP_ESTATE_ID_C";
    public static final String WEBSERVICE_URL_GC="http://gc.mobile.example/GreenCodeWcfForService.svc";
    public static final String REMOTE_INTERFACE_GC="IGreenCodeWcfForService";
    
    public static final String WEBSERVICE_URL_HP="http://hp.mobile.example/HarmonyPlaceService.svc";
    public static final String REMOTE_INTERFACE_HP="IHarmonyPlaceService";
    
    public static final String WANXIA_APP_MERCHANT_ID="YOUR_APP_MERCHANT_ID_A";
    public static final String WANXIA_APP_ESTATE_ID="YOUR_APP_ESTATE_ID_D";
    //go商户
    public static final String WEBSERVICE_URL_GO_SHOP="http://shop.mobile.example/MerchantService.svc?wsdl";
    public static final String REMOTE_INTERFACE_GO_SHOP="IMerchantService";

}
