/*
 * Launches the payment screen for an order and forwards the onWxPay result callbacks to the
 * matching payment fragment. The static pay overloads fill in default values and all end in the
 * longest overload. That overload copies every argument into one shared instance and then calls
 * displayAsActivity. The instance holds only the latest call's arguments, so a second payment
 * replaces the first one's user, order and listener. In both launching and forwarding, a
 * configured payment locale of 3 selects the Macao variants, and any other value selects the
 * mainland ones.
 */
package com.welbelia.ecommerce.function.e_commerce.pay;

import android.content.Context;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.pay.bean.PayOrderBean;

import java.util.Locale;

public class Pay implements BaseModule {
    /**
     * Created lazily and shared by every caller. Each pay call overwrites its fields.
     */
    private static Pay sPay;
    private Context mContext;

    private User mUser;
    private PayOrderBean mPayOrder;
    private PayListener mPayListener;
    private boolean IsCanOnlinePay;
    private boolean IsCanCOD;
    private int IsLimitPayWay;
    private String mOrderCreateTime;
    private boolean mIfGlobal;
    private boolean mInReleaseEnvironment;
    private String mActionSource;

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists. The inner
     * check stops two threads that both saw null from creating two instances.
     */
    public static Pay getInstance() {
        if (sPay == null) {
            synchronized (Pay.class) {
                if (sPay == null) {
                    sPay = new Pay();
                }
            }
        }
        return sPay;
    }

    public void init(Context context) {
        mContext = context;
    }

    public static void pay(Context startActivityContext, User user, PayOrderBean payOrder,
                           PayListener payListener, int IsLimitPayWay, boolean ifGlobal, String actionSource) {
        // Online payment and cash on delivery both default to false here.
        pay(startActivityContext, user, payOrder, payListener, false, false, IsLimitPayWay, ifGlobal, actionSource);
    }

    public static void pay(Context startActivityContext, User user, PayOrderBean payOrder,
                           PayListener payListener, boolean IsCanOnlinePay, boolean IsCanCOD, int IsLimitPayWay, boolean ifGlobal, String actionSource) {
        // The release-environment flag defaults to true.
        pay(startActivityContext, user, payOrder, payListener, IsCanOnlinePay, IsCanCOD, IsLimitPayWay, ifGlobal, true, actionSource);
    }

    public static void pay(Context startActivityContext, User user, PayOrderBean payOrder,
                           PayListener payListener, boolean IsCanOnlinePay, boolean IsCanCOD, int IsLimitPayWay, boolean ifGlobal, boolean inReleaseEnvironment, String actionSource) {
        // The order creation time defaults to null.
        pay(startActivityContext, user, payOrder, payListener, IsCanOnlinePay, IsCanCOD, IsLimitPayWay, null, ifGlobal, inReleaseEnvironment, actionSource);
    }

    public static void pay(Context startActivityContext, User user, PayOrderBean payOrder,
                           PayListener payListener, boolean IsCanOnlinePay, boolean IsCanCOD, int IsLimitPayWay, String orderCreateTime, boolean ifGlobal, boolean inReleaseEnvironment, String actionSource) {
        // Every field is assigned before displayAsActivity reads them. The passed context replaces
        // any earlier one and is the context the payment activity is started from.
        getInstance().init(startActivityContext);
        getInstance().mUser = user;
        getInstance().mPayOrder = payOrder;
        getInstance().mPayListener = payListener;
        getInstance().IsCanOnlinePay = IsCanOnlinePay;
        getInstance().IsCanCOD = IsCanCOD;
        getInstance().IsLimitPayWay = IsLimitPayWay;
        getInstance().mOrderCreateTime = orderCreateTime;
        getInstance().mIfGlobal = ifGlobal;
        getInstance().mInReleaseEnvironment = inReleaseEnvironment;
        getInstance().mActionSource = actionSource;

        getInstance().displayAsActivity();
    }

    /**
     * Returns the listener from the latest pay call, or null after destroy.
     */
    PayListener getPayListener() {
        return mPayListener;
    }

    @Override
    public void destroy() {
        // Only the listener is cleared. The user, order and flags stay until the next pay call
        // replaces them.
        mPayListener = null;
    }

    @Override
    public void displayAsActivity() {
        // The configuration is read on each call, so the flow follows the setting at launch time.
        if (ECommerce.getConfiguration().getPaymentLocale() != 3) {
            //內地流程
            ECommerceActivity.startPayment(mContext, mUser, mPayOrder, IsCanOnlinePay, IsCanCOD, IsLimitPayWay, mOrderCreateTime, mIfGlobal, mActionSource);
        } else {
            // 澳門流程
            ECommerceActivity.startPayment4Macao(mContext, mUser, mPayOrder, IsCanOnlinePay, IsCanCOD, IsLimitPayWay, mOrderCreateTime, mIfGlobal, mActionSource);
        }
    }

    /**
     * Fragment display, back navigation, reattaching and language changes are no-ops here. This
     * module is shown only through displayAsActivity.
     */
    @Override
    public void displayInFragment(int containerId) {

    }

    @Override
    public void displayInFragment(int containerId, OnModuleFragmentListener listener) {

    }

    @Override
    public void popBack() {

    }

    @Override
    public void reAttach() {

    }

    @Override
    public void changeLanguageMode(Locale locale) {

    }

    /**
     * Uses the same locale test as displayAsActivity. The result reaches the fragment type the
     * flow was started with, as long as the setting has not changed in between.
     */
    public void onWxPaySucc(Context context) {
        if (ECommerce.getConfiguration().getPaymentLocale() != 3) {
            PayFragment.onWxPaySucc(context);
        } else {
            PayFragment4Macao.onWxPaySucc(context);
        }
    }

    public void onWxPayFail(Context context) {
        if (ECommerce.getConfiguration().getPaymentLocale() != 3) {
            PayFragment.onWxPayFail(context);
        } else {
            PayFragment4Macao.onWxPayFail(context);
        }
    }

    public void onWxPayFailUserCancel(Context context) {
        if (ECommerce.getConfiguration().getPaymentLocale() != 3) {
            PayFragment.onWxPayFailUserCancel(context);
        } else {
            PayFragment4Macao.onWxPayFailUserCancel(context);
        }
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    /**
     * False before any pay call. After one, true unless the full overload was given false.
     */
    public boolean isInReleaseEnvironment() {
        return mInReleaseEnvironment;
    }
}
