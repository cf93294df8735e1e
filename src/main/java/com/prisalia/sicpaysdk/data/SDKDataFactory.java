/*
 * Static entry point for sending front-end requests: init stores the context and initializes
 * DataFactory, and every requestData overload funnels into the four-argument form. That form first
 * switches environments if the current default merchant number is unusable, then merges string
 * values and files into one parameter map and hands it to DataFactory with the IPay response type.
 * init must run first, since environment selection reads the stored context.
 */
package com.prisalia.sicpaysdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.lib.api.front.packet.FrontRespHead;
import com.prisalia.lib.api.front.packet.IPay;
import com.prisalia.lib.data.front.DataFactory;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SDKDataFactory {

    static Context context;

    /**
     * If the current server's default merchant number fails isValidMerchantNo, switches to the
     * first stored server whose merchant number passes; if none passes, the current one stays.
     */
    public static void chooseValidEnvironment() {
        EnvironmentManager environmentManager = new EnvironmentManager(context);
        if (!isValidMerchantNo(environmentManager.getCurrentServerBean().getDefualtMerchant().getMerchantNo())) {
            List<ServerBean> serverBeans = environmentManager.getStore().getServerBeanList();
            for (ServerBean serverBean : serverBeans) {
                if (isValidMerchantNo(serverBean.getDefualtMerchant().getMerchantNo())) {
                    environmentManager.chooseServerBean(serverBean);
                    break;
                }
            }
        }

    }

    public static HashMap<String, String> from(ContentValues values) {
        //1.把contentValues转化成key,value形式
        HashMap<String, String> valuesMap = new HashMap<>();
        if (values != null) {
            Set<String> keys = values.keySet();
            for (String key : keys) {
                valuesMap.put(key, values.getAsString(key));
            }
        }
        return valuesMap;
    }

    public static void init(Context context, String username, String deviceNo, String deviceType) {
        SDKDataFactory.context = context;
        DataFactory.init(context, username, deviceNo, deviceType);

    }

    /**
     * Rejects null, empty and all-zero numbers: "000" becomes "" after removing zeros and fails,
     * while "0010" leaves "1" and passes.
     */
    static boolean isValidMerchantNo(String merchantNo) {
        return !TextUtils.isEmpty(merchantNo) && !TextUtils.isEmpty(merchantNo.replace("0", ""));
    }

    public static void requestData(String api, ContentValues values, SDKDataAbserver callback) {
        requestData(api, from(values), null, callback);
    }

    public static void requestData(String api, ContentValues values, Map<String, File> files, SDKDataAbserver callback) {
        requestData(api, from(values), files, callback);
    }

    public static void requestData(String api, SDKDataAbserver callback) {
        requestData(api, new HashMap<String, String>(), null, callback);
    }

    public static void requestData(String api, Map<String, String> values, Map<String, File> files, SDKDataAbserver callback) {
        chooseValidEnvironment();
        // The anonymous subclass captures the full generic type so the response can be parsed into
        // IPay with an SDKDataCommBody body.
        Type ipayType = new TypeToken<IPay<FrontRespHead, SDKDataCommBody>>() {
        }.getType();
        SDKDataCommParams params = new SDKDataCommParams();
        if (values != null) {
            params.putAll(values);
        }
        if (files != null) {
            // Files are added after values, so a file wins when both use the same key.
            params.putAll(files);
        }
        DataFactory.request(api, params, ipayType, callback);
    }
}
