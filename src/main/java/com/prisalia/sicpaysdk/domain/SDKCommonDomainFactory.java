/*
 * Static helpers that build, dispatch and configure generic domain calls. init stores the context
 * shared by the environment helpers and initializes ApiDispatcher; createDoamin wraps a task's
 * interface name, parameters and files in a domain whose results go to an SDKDomainInterface, and
 * doamin submits it. The URL getters check the environment before reading addresses, and
 * initCommonParams rewrites one global packet parameter by field name and persists it.
 */
package com.prisalia.sicpaysdk.domain;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.prisalia.lib.request.ApiDispatcher;
import com.prisalia.lib.api.environment.EnvironmentBean;
import com.prisalia.lib.api.environment.EnvironmentManager;
import com.prisalia.lib.api.environment.EnvironmentPacketGlobalParam;
import com.prisalia.lib.api.environment.ServerBean;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class SDKCommonDomainFactory {
    static Context context;

    /**
     * Same rule as the data factory: when the current default merchant number is unusable, move to
     * the first stored server with a usable one, otherwise keep the current server.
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

    /**
     * Unlike the no-argument form, the replacement is the first stored server whose production
     * flag equals isProduct, without checking that server's merchant number.
     */
    public static void chooseValidEnvironment(boolean isProduct) {
        EnvironmentManager environmentManager = new EnvironmentManager(context);
        if (!isValidMerchantNo(environmentManager.getCurrentServerBean().getDefualtMerchant().getMerchantNo())) {
            List<ServerBean> serverBeans = environmentManager.getStore().getServerBeanList();
            for (ServerBean serverBean : serverBeans) {
                if (serverBean.isProduct() == isProduct) {
                    environmentManager.chooseServerBean(serverBean);
                    break;
                }
            }
        }

    }

    public static SDKCommonDomain createDoamin(final BaseAccountInterfaceTask task, final SDKDomainInterface domainCallback) {

        // The anonymous subclass forwards completion and the response JSON straight to
        // domainCallback.
        SDKCommonDomain sdkCommonDomain = new SDKCommonDomain(task.InterfaceName()) {
            @Override
            public void complete() {
                domainCallback.complete();
            }

            @Override
            public void update(JSONObject data) {
                domainCallback.callback(data);
            }
        };
        sdkCommonDomain.addAllParams(from(task.BuildParams()));
        // Files are added after parameters, so a file replaces a same-named string parameter.
        sdkCommonDomain.addAllFiles(task.BuildFiles());
        return sdkCommonDomain;
    }

    public static void doamin(SDKCommonDomain sdkCommonDomain) {
        ApiDispatcher.submit(sdkCommonDomain);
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

    public static String getFrontUrl(Context context) {
        // Environment selection uses the context stored by init, while the address is read through
        // the context passed here.
        chooseValidEnvironment();
        EnvironmentManager environmentManager = new EnvironmentManager(context);
        return environmentManager.getCurrentServerBean().getServerFront();
    }

    public static String getWgUrl(Context context) {
        chooseValidEnvironment();
        EnvironmentManager environmentManager = new EnvironmentManager(context);
        return environmentManager.getCurrentServerBean().getServerGatway();
    }

    public static void init(Context context, String username, String deviceNo, String deviceType) {
        SDKCommonDomainFactory.context = context;
        ApiDispatcher.init(context, username, deviceNo, deviceType);
    }

    /**
     * 设置参数
     */
    public static void initCommonParams(Context context, String columnName, String value) {
        SDKCommonDomainFactory.context = context;
        EnvironmentManager environmentManager = new EnvironmentManager(context);
        EnvironmentBean environmentBean = environmentManager.getStore().getEnvironment();
        EnvironmentPacketGlobalParam globalParam = environmentBean.getPacketGlobalParam();
        try {
            // columnName must match a field declared on EnvironmentPacketGlobalParam itself; the
            // value is assigned as a String, so that field has to hold one.
            Field field = EnvironmentPacketGlobalParam.class.getDeclaredField(columnName);
            regainAccessible(field, true);
            //set
            field.set(globalParam, value);
            regainAccessible(field, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Saved even when the field lookup failed, in which case the environment is stored
        // unchanged.
        environmentManager.getStore().saveEnvironment(environmentBean);
    }

    static boolean isValidMerchantNo(String merchantNo) {
        // Accepts only a number that is non-empty and not made entirely of zeros, e.g. "0010"
        // passes and "0000" fails.
        return !TextUtils.isEmpty(merchantNo) && !TextUtils.isEmpty(merchantNo.replace("0", ""));
    }

    private static void regainAccessible(Field field, boolean value) {
        field.setAccessible(value);
    }
}
