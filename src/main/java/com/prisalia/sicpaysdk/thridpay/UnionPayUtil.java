/*
 * Calls UnionPay's UPPayAssistEx entirely through reflection, so the payment library is optional
 * at run time. checkSEPay asks whether flash pay is usable and answers through a
 * QuerySEPayInfoCallback proxy. startSEPay starts a flash-pay order, and startUnionAPP starts a
 * normal order and offers a plugin install when needed. The mode argument is "01" in the test
 * environment and "00" otherwise, and a missing class or method ends in a user alert.
 */
package com.prisalia.sicpaysdk.thridpay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.prisalia.R;
import com.prisalia.sicpaysdk.PrisaliaSDKInternal;
import com.prisalia.utils.NotesUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnionPayUtil {

    public final static String UNION_MODE_PRODUCT = "00";
    public final static String UNION_MODE_TEST = "01";
    /**
     * Return codes of startPay checked by startUnionAPP; only the last two lead to the install
     * dialog.
     */
    public static final int PLUGIN_VALID = 0;//已安装 可用
    public static final int PLUGIN_NOT_INSTALLED = -1;//未安装
    public static final int PLUGIN_NEED_UPGRADE = 2;//需要升级

    /**
     * @Description: 银联闪付查询是否支持
     */
    public static void checkSEPay(final Context context, final QuerySEPayInfoCallback querySEPayInfoCallback) {
        // Abroad, the query is skipped and the callback is never called.
        if (PrisaliaSDKInternal.isAbroad(context)) {
            return;
        }
        try {
            Class callbackClass = UPQuerySEPayInfoCallbackHandler.loadUPQuerySEPayInfoCallbackClass();

            Method method = loadUPPayAssisMethod(context, "getSEPayInfo", Context.class, callbackClass);
            // The static method is invoked with a null receiver and its Integer result is ignored;
            // answers reach querySEPayInfoCallback only through the proxy passed in.
            Integer result = (Integer) method.invoke(null, context, UPQuerySEPayInfoCallbackHandler.newInstance(querySEPayInfoCallback));
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reached only after a caught reflection failure: the callback gets a model whose code is
        // ERROR_NONE, so isSucc is false.
        SEPayintfoModel sePayintfoModel = new SEPayintfoModel();
        sePayintfoModel.setErrorCode(SEPayConstant.ERROR_NONE);
        querySEPayInfoCallback.onResult(sePayintfoModel);

    }

    static Class loadUPPayAssis(Context context) throws ClassNotFoundException {
        // Loads through the context's class loader, whereas UPQuerySEPayInfoCallbackHandler loads
        // the callback interface with Class.forName.
        ClassLoader classLoader = context.getClassLoader();
        Class upPayAssistEx = classLoader.loadClass("com.unionpay.UPPayAssistEx");
        return upPayAssistEx;
    }

    static Method loadUPPayAssisMethod(Context context, String method, Class<?>... parameterTypes) throws
            ClassNotFoundException, NoSuchMethodException {
        Class assistClass = loadUPPayAssis(context);
        // getMethod finds only public methods whose parameter types match exactly.
        return assistClass.getMethod(method, parameterTypes);
    }

    public static void startSEPay(Activity activity, final String order, final String omOrderNo) {
        try {
            Method method = loadUPPayAssisMethod(activity, "startSEPay",
                    Context.class, String.class, String.class, String.class, String.class, String.class);
            // Arguments follow the six-parameter signature: context, two nulls, the order, the
            // mode and omOrderNo; the returned code is not checked.
            Integer result = (Integer) method.invoke(null, activity, null, null, order,
                    PrisaliaSDKInternal.isTestEnvironment(activity) ? UNION_MODE_TEST : UNION_MODE_PRODUCT, omOrderNo);
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Any caught reflection failure ends here with the prisalia_cashier_home_no_unionapp_sdk
        // alert.
        NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_unionapp_sdk);
    }

    public static void startUnionAPP(final String order, final Activity activity) {
        // Uses the activity class's loader rather than loadUPPayAssis.
        ClassLoader classLoader = activity.getClass().getClassLoader();

        Class assistClass;
        try {
            assistClass = classLoader.loadClass("com.unionpay.UPPayAssistEx");
            Method startPay = assistClass.getMethod("startPay", new Class[]{Context.class, String.class, String.class, String.class, String.class});
            Integer startResult = (Integer) startPay.invoke(null, new Object[]{activity, null, null, order, PrisaliaSDKInternal.isTestEnvironment(activity) ? UNION_MODE_TEST : UNION_MODE_PRODUCT});

            // PLUGIN_VALID or any other code leaves the method with nothing more to do.
            if (startResult == PLUGIN_NEED_UPGRADE
                    || startResult == PLUGIN_NOT_INSTALLED) {
                NotesUtil.log(activity, " plugin not found or need upgrade!!!");
                NotesUtil.showAlertDialog(activity, activity.getString(R.string.msg_prisalia_sdk_union_installation_tip),
                        activity.getString(R.string.prisalia_cancel), activity.getString(R.string.prisalia_ok),
                        new View.OnClickListener() {
                            // Cancel does nothing here.
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Looked up only when the user confirms; a failure falls
                                    // through to the alert below.
                                    Method installPlugin = assistClass.getMethod("installUPPayPlugin", Context.class);
                                    installPlugin.invoke(null, activity);
                                    return;
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }

                                NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_unionapp_sdk);
                            }
                        });
            }
        } catch (ClassNotFoundException e) {
            // Each reflection failure logs its trace and shows the same alert.
            e.printStackTrace();
            NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            NotesUtil.alert(activity, R.string.prisalia_cashier_home_no_unionapp_sdk);
        }
    }


}
