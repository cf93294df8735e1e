/*
 * Collects the status codes and device type codes that describe a flash-pay query result, and maps
 * each known device type to an icon resource. getSeIconId reads the map that the static
 * initializer fills once.
 */
package com.prisalia.sicpaysdk.thridpay;

import com.prisalia.R;

import java.util.HashMap;
import java.util.Map;

public class SEPayConstant {
    public static final int SUCCESS = 0;
    public static final int PARAM_ERROR = 1;

    // 闪付工作状态
    public static final String ERROR_NOT_SUPPORT = "01";
    public static final String ERROR_NOT_READY = "02";
    /**
     * UnionPayUtil.checkSEPay reports this code when the query could not be started through
     * reflection.
     */
    public static final String ERROR_NONE = "03";
    /**
     * Equals SEPayintfoModel's default error code, which isSucc tests for.
     */
    public static final String READY = "00";
    public static final String ERROR_TSM_UNINSTALLED = "04";
    //超时
    public static final String ERROR_TIMEOUT = "10";

    // 闪付入口支持的SE类型
    public static final String SETYPE_SAMSUNG_PAY = "02";
    public static final String SETYPE_HUAWEI_PAY = "04";
    public static final String SETYPE_LE_PAY = "30";
    public static final String SETYPE_MEIZU_PAY = "27";
    public static final String SETYPE_ZTE_PAY = "21";
    public static final String SETYPE_MI_PAY="25";
    public static final String SETYPE_VIVO_PAY="33";
    public static final String SETYPE_SMARTISAN_PAY="32";


    // 返回的Bundle中的Key:
    public static final String KEY_SENAME = "SEName"; // 此SE对应的银行名(或者其他描述信息)
    public static final String KEY_SETYPE = "seType"; // 此SE对应的类型
    /**
     * Filled once in the static block; several types share the generic other icon.
     */
    static Map<String,Integer> sepayIconMap = new HashMap<>();


    static {
        sepayIconMap.put(SETYPE_SAMSUNG_PAY, R.mipmap.prisalia_payment_se_icon_sansung);
        sepayIconMap.put(SETYPE_HUAWEI_PAY, R.mipmap.prisalia_payment_se_icon_huawei);
        sepayIconMap.put(SETYPE_MEIZU_PAY, R.mipmap.prisalia_payment_se_icon_meizu);
        sepayIconMap.put(SETYPE_LE_PAY, R.mipmap.prisalia_payment_se_icon_other);
        sepayIconMap.put(SETYPE_ZTE_PAY, R.mipmap.prisalia_payment_se_icon_other);

        sepayIconMap.put(SETYPE_MI_PAY, R.mipmap.prisalia_payment_se_icon_mi);
        sepayIconMap.put(SETYPE_VIVO_PAY, R.mipmap.prisalia_payment_se_icon_other);
        sepayIconMap.put(SETYPE_SMARTISAN_PAY, R.mipmap.prisalia_payment_se_icon_other);
    }

    /**
     * @Description: 根据seType获取icon
     */
    public static int getSeIconId(String seType){
        // Unknown or null types are not in the map and fall through to the generic other icon.
        if (sepayIconMap.containsKey(seType)){
            return sepayIconMap.get(seType);
        }
        return R.mipmap.prisalia_payment_se_icon_other;
    }
}
