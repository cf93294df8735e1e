/*
 * Runs the cashier for one order. It lists the payment ways allowed by the arguments and the
 * ECommerce configuration as radio buttons and counts down the time left to pay. On the pay button
 * it asks the chosen way's presenter for a server-signed request, whose success starts the payment
 * app. Alipay results return through one callback object, WeChat results through a static field
 * read in onResume. A success goes to afterPaymentSucc, which reports the trade. Only a confirmed
 * report tells Pay's listener and closes the activity; every failure ends in afterPaymentFail.
 */
package com.welbelia.ecommerce.function.e_commerce.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.ecommerce.function.e_commerce.pay.presenter.AlipayHKSignatureRSASignPresenter;
import com.welbelia.ecommerce.function.e_commerce.pay.presenter.AlipaySignatureRSASignPresenter;
import com.welbelia.ecommerce.function.e_commerce.pay.presenter.PaidResultVJPresenter;
import com.welbelia.ecommerce.function.e_commerce.pay.presenter.PayOrderCountDownPresenter;
import com.welbelia.ecommerce.function.e_commerce.pay.presenter.WechatPrePayPresenter;
import com.welbelia.ecommerce.function.e_commerce.pay.view.PayOrderCountDownView;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.AlipayHKSignatureRSASignView;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.AlipaySignatureRSASignView;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.PaidResultVJView;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.WechatPrePayView;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.pay.AlipayAppOrderPayment;
import com.welbelia.pay.AlipayHkPayment;
import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.pay.wxpay.WechatPayHKAppOrderPayment;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * The shop's cashier for one order: the amount, the time left to pay, and the payment ways this
 * app offers. The server signs the chosen way's request, the payment app takes the money, and the
 * paid trade is reported back to the server before Pay's listener hears of the success.
 */
public class PayFragment extends ECommerceBaseFragment implements PayOrderCountDownView,
        AlipaySignatureRSASignView, AlipayHKSignatureRSASignView, WechatPrePayView, PaidResultVJView {
    public static final String PAGE_TAG = PayFragment.class.getSimpleName();

    /**
     * Argument keys written by Builder.create; the fragment reads the order, the online-pay flag
     * and the creation time.
     */
    static final String ARGS_PAY_ORDER = "args_PayOrder";
    static final String ARGS_CAN_ONLINE_PAY = "args_CanOnlinePay";
    static final String ARGS_CAN_COD = "args_CanCOD";
    static final String ARGS_LIMIT_PAY_WAY = "args_LimitPayWay";
    static final String ARGS_ORDER_CREATE_TIME = "args_OrderCreateTime";
    static final String ARGS_IF_GLOBAL = "args_IfGlobal";

    /**
     * The payment ways; each one's label and whether this app offers it come from getPayWays.
     */
    static final int PAY_WAY_ALIPAY = 1;
    /**
     * Each value is the tag of its radio button and what pay switches on; any value other than
     * these two goes the Alipay way.
     */
    static final int PAY_WAY_ALIPAY_HK = 2;
    static final int PAY_WAY_WECHAT_HK = 3;

    /**
     * States of sWxPayResult; NONE means no WeChat result is waiting to be handled.
     */
    private static final int WX_RESULT_NONE = 0;
    private static final int WX_RESULT_SUCC = 1;
    private static final int WX_RESULT_FAIL = 2;
    private static final int WX_RESULT_CANCEL = 3;
    /**
     * The WeChat result arrives in another activity; it is kept here and acted on when the cashier
     * resumes.
     */
    private static int sWxPayResult = WX_RESULT_NONE;

    /**
     * Read from the arguments in onViewCreated and shared by every presenter and payment started
     * here.
     */
    PayOrderBean mPayOrder;
    private int mPayWay;
    /**
     * Set only once the server has confirmed the paid trade; it keeps a later time-out from
     * opening its dialog.
     */
    private boolean mPaid;

    private TextView mCountDownTv;
    private RadioGroup mPayWayRg;

    private PayOrderCountDownPresenter mCountDownPresenter;
    private AlipaySignatureRSASignPresenter mAlipayPresenter;
    private AlipayHKSignatureRSASignPresenter mAlipayHKPresenter;
    private WechatPrePayPresenter mWechatPrePayPresenter;
    private PaidResultVJPresenter mPaidResultVJPresenter;

    /**
     * Static, so the WeChat result activity can call it without holding the fragment; it only
     * records the result, and onResume acts on it.
     */
    public static void onWxPaySucc(Context context) {
        sWxPayResult = WX_RESULT_SUCC;
    }

    public static void onWxPayFail(Context context) {
        sWxPayResult = WX_RESULT_FAIL;
    }

    public static void onWxPayFailUserCancel(Context context) {
        sWxPayResult = WX_RESULT_CANCEL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPayOrder = (PayOrderBean) getArguments().getSerializable(ARGS_PAY_ORDER);
        mECommerceToolBarManager.init().setTitle(R.string.pay_title);

        ((TextView) view.findViewById(R.id.orderNo_tv_ec_pay)).setText(mPayOrder.getOrderNo());
        ((TextView) view.findViewById(R.id.price_tv_ec_pay))
                .setText(PriceUtils.getPriceString2showCN(mPayOrder.getTotalPrice()));
        mCountDownTv = (TextView) view.findViewById(R.id.countDown_tv_ec_pay);
        mPayWayRg = (RadioGroup) view.findViewById(R.id.payWay_rg_ec_pay);
        for (int payWay : getPayWays()) {
            RadioButton payWayRb = new RadioButton(mActivity);
            // The RadioGroup tracks its checked button by view id, so every button made in code
            // needs its own id.
            payWayRb.setId(View.generateViewId());
            // The tag carries the pay way that the click handler passes to pay.
            payWayRb.setTag(payWay);
            payWayRb.setText(getPayWayLabel(payWay));
            mPayWayRg.addView(payWayRb);
        }
        // With no ways offered, as when online pay is off, nothing is checked and the pay button
        // does nothing.
        if (mPayWayRg.getChildCount() > 0) {
            ((RadioButton) mPayWayRg.getChildAt(0)).setChecked(true);
        }
        view.findViewById(R.id.pay_btn_ec_pay).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // getCheckedRadioButtonId gives -1 when nothing is checked; findViewById finds no
                // view for it, and the null result is skipped.
                View checked = mPayWayRg.findViewById(mPayWayRg.getCheckedRadioButtonId());
                if (checked != null) {
                    pay((Integer) checked.getTag());
                }
            }
        });

        // Counts from the order's creation time and answers through setCountDownUi and
        // showTimeOutDialog.
        mCountDownPresenter = new PayOrderCountDownPresenter(getArguments().getString(ARGS_ORDER_CREATE_TIME));
        mCountDownPresenter.attachView(this);
        mCountDownPresenter.startCount();
        // Made here rather than in pay because afterPaymentSucc needs it for every way, including
        // a WeChat result picked up in onResume.
        mPaidResultVJPresenter = new PaidResultVJPresenter();
        mPaidResultVJPresenter.attachView(this);
    }

    /**
     * The ways this app offers for the order, in display order. Nothing can be paid online when the
     * order's shop does not take online payment.
     */
    ArrayList<Integer> getPayWays() {
        // E.g. the HK locale with global Alipay and WeChat enabled gives ALIPAY_HK, ALIPAY,
        // WECHAT_HK; any other locale gives ALIPAY, plus WECHAT_HK when that is enabled.
        ArrayList<Integer> payWays = new ArrayList<>();
        // A missing flag counts as true, so only an explicit false empties the list.
        if (!getArguments().getBoolean(ARGS_CAN_ONLINE_PAY, true)) {
            return payWays;
        }
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        if (configuration.getPaymentLocale() == ECommerce.EcConfiguration.PAYMENT_LOCALE_HK) {
            payWays.add(PAY_WAY_ALIPAY_HK);
        }
        if (configuration.getPaymentLocale() != ECommerce.EcConfiguration.PAYMENT_LOCALE_HK
                || configuration.isAlipayGlobalEnable()) {
            payWays.add(PAY_WAY_ALIPAY);
        }
        if (configuration.isWXHKPayEnable()) {
            payWays.add(PAY_WAY_WECHAT_HK);
        }
        return payWays;
    }

    private String getPayWayLabel(int payWay) {
        switch (payWay) {
            case PAY_WAY_ALIPAY_HK:
                return getString(R.string.pay_way_AlipayHK);
            case PAY_WAY_WECHAT_HK:
                return getString(R.string.pay_way_wechatPayMl);
            default:
                // Covers PAY_WAY_ALIPAY and any unknown value.
                return getString(R.string.pay_type_ali_pay);
        }
    }

    /**
     * Asks the server to sign the chosen way's payment; the payment app starts once it has.
     */
    void pay(int payWay) {
        mPayWay = payWay;
        switch (payWay) {
            case PAY_WAY_ALIPAY_HK:
                // Each tap makes a new presenter and attaches it before the request, so its answer
                // reaches this view; the field keeps only the latest one, which onDestroyView
                // detaches.
                mAlipayHKPresenter = new AlipayHKSignatureRSASignPresenter(mPayOrder);
                mAlipayHKPresenter.attachView(this);
                mAlipayHKPresenter.getHkSignature();
                break;
            case PAY_WAY_WECHAT_HK:
                mWechatPrePayPresenter = new WechatPrePayPresenter(mPayOrder);
                mWechatPrePayPresenter.attachView(this);
                mWechatPrePayPresenter.getSignature();
                break;
            default:
                mAlipayPresenter = new AlipaySignatureRSASignPresenter(mPayOrder);
                mAlipayPresenter.attachView(this);
                mAlipayPresenter.getSignature();
                break;
        }
    }

    private OrderPayment.OnFragmentCallBack createPaymentCallBack() {
        // Shared by both Alipay ways; a success goes to the server report rather than straight to
        // the caller's listener.
        return new OrderPayment.OnFragmentCallBack() {
            @Override
            public void paySucc(PayOrder payOrder, String paymentType, String successCode) {
                afterPaymentSucc();
            }

            @Override
            public void PayFail(String paymentType, String message) {
                afterPaymentFail();
            }
        };
    }

    @Override
    public void showUploadEditedPaymentSuccUi(PayOrderServerInterfaces.AlipaySignatureRSASignArg arg, ResultBean successResult) {
        // The signed order string from the server is handed to the payment together with the order
        // and the shared callback.
        new AlipayAppOrderPayment(mActivity, mPayOrder, successResult.getOrderParam(), createPaymentCallBack()).startPay();
    }

    @Override
    public void showUploadEditedPaymentFailUi(PayOrderServerInterfaces.AlipaySignatureRSASignArg arg) {
        afterPaymentFail();
    }

    @Override
    public void showAlipayHKPaymentSuccUi(PayOrderServerInterfaces.AlipayHKSignatureRSASignArg arg, ResultBean successResult) {
        new AlipayHkPayment(mActivity, mPayOrder, successResult.getOrderParam(), createPaymentCallBack()).startPay();
    }

    @Override
    public void showAlipayHKPaymentFailUi(PayOrderServerInterfaces.AlipayHKSignatureRSASignArg arg) {
        afterPaymentFail();
    }

    @Override
    public void showWechatPrePaySuccUi(PayOrderServerInterfaces.WechatPrePayArg arg, ResultBean successResult) {
        // Cleared before starting, so a result left from an earlier attempt cannot be taken for
        // this one in onResume.
        sWxPayResult = WX_RESULT_NONE;
        WechatPayHKAppOrderPayment.WxConfig wxConfig =
                new WechatPayHKAppOrderPayment.WxConfig(successResult.getToken_id(), successResult.getApp_id());
        // No callback is given here; the outcome arrives through the static onWxPay methods.
        new WechatPayHKAppOrderPayment(mActivity, wxConfig, mPayOrder).startPay();
    }

    @Override
    public void showWechatPrePayFailUi(PayOrderServerInterfaces.WechatPrePayArg arg) {
        afterPaymentFail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read and cleared before acting, so a result is handled once even if the fragment resumes
        // again; NONE, the usual case, does nothing.
        int wxPayResult = sWxPayResult;
        sWxPayResult = WX_RESULT_NONE;
        if (wxPayResult == WX_RESULT_SUCC) {
            afterPaymentSucc();
        } else if (wxPayResult == WX_RESULT_FAIL || wxPayResult == WX_RESULT_CANCEL) {
            afterPaymentFail();
        }
    }

    /**
     * The payment app has taken the money: the server is told which trade was paid.
     */
    void afterPaymentSucc() {
        PayOrderServerInterfaces.paidResultVJArg paidResultVJArg = new PayOrderServerInterfaces.paidResultVJArg();
        // The order number serves as the trading number the server looks up.
        paidResultVJArg.setTradingNumCode(mPayOrder.getOrderNo());
        mPaidResultVJPresenter.setPaidResultVJArg(paidResultVJArg);
        // Answers through showPaymentSuccUi or showPaymentFailUi.
        mPaidResultVJPresenter.paidResultVJ();
    }

    /**
     * The payment did not go through: the caller's listener tells the user.
     */
    void afterPaymentFail() {
        // The listener may be absent; either way the cashier stays open, so the user can pick a
        // way and try again.
        PayListener payListener = Pay.getInstance().getPayListener();
        if (payListener != null) {
            payListener.payFailListener();
        }
    }

    @Override
    public void showPaymentSuccUi(PayOrderServerInterfaces.paidResultVJArg arg, ResultBean successResult) {
        // Set first, so a time-out arriving while the activity finishes shows no dialog.
        mPaid = true;
        Toast.Short(mActivity, R.string.trade_success);
        PayListener payListener = Pay.getInstance().getPayListener();
        if (payListener != null) {
            payListener.paySuccListener();
        }
        mActivity.finish();
    }

    @Override
    public void showPaymentFailUi(PayOrderServerInterfaces.paidResultVJArg arg) {
        // A failed report takes the same path as a failed payment.
        afterPaymentFail();
    }

    @Override
    public void setCountDownUi(boolean isTime, String timeValueStr, String timeUnitStr) {
        mCountDownTv.setVisibility(isTime ? View.VISIBLE : View.GONE);
        // The text is filled even while hidden, with the value and unit strings placed into
        // pay_count_down.
        mCountDownTv.setText(getString(R.string.pay_count_down, timeValueStr, timeUnitStr));
    }

    /**
     * The order can no longer be paid; the cashier closes once the user has read it.
     */
    @Override
    public void showTimeOutDialog() {
        // Nothing is shown once paid, or when the activity is gone or closing, since the dialog
        // needs a live window.
        if (mPaid || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pay_time_out, null);
        // Not cancelable, so only the button closes it, and that button also closes the cashier.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).setCancelable(false).create();
        view.findViewById(R.id.i_know_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mActivity.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These two always exist after onViewCreated; the signing presenters exist only if a way
        // was tried.
        mCountDownPresenter.detachView(false);
        mPaidResultVJPresenter.detachView(false);
        if (mAlipayPresenter != null) {
            mAlipayPresenter.detachView(false);
        }
        if (mAlipayHKPresenter != null) {
            mAlipayHKPresenter.detachView(false);
        }
        if (mWechatPrePayPresenter != null) {
            mWechatPrePayPresenter.detachView(false);
        }
    }

    /**
     * Parcelable, so it travels in the intent that opens ECommerceActivity.
     */
    public static class Builder extends ECommerceFragmentBuilder<PayFragment> implements Parcelable {
        /**
         * The values are copied into the arguments by create and into a Parcel by writeToParcel.
         */
        PayOrderBean mPayOrder;
        boolean mIsCanOnlinePay;
        boolean mIsCanCOD;
        int mIsLimitPayWay;
        String mOrderCreateTime;
        boolean mIfGlobal;
        String mActionSource;

        public Builder(Context context, PayOrderBean payOrder, boolean isCanOnlinePay, boolean isCanCOD,
                       int isLimitPayWay, String orderCreateTime, boolean ifGlobal, String actionSource) {
            super(context);
            mPayOrder = payOrder;
            mIsCanOnlinePay = isCanOnlinePay;
            mIsCanCOD = isCanCOD;
            mIsLimitPayWay = isLimitPayWay;
            mOrderCreateTime = orderCreateTime;
            mIfGlobal = ifGlobal;
            mActionSource = actionSource;
        }

        /**
         * Overridable, so a subclass can supply its own PayFragment type while create still fills
         * the arguments.
         */
        protected PayFragment newFragment() {
            return new PayFragment();
        }

        @Override
        public PayFragment create() {
            PayFragment fragment = newFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARGS_PAY_ORDER, mPayOrder);
            args.putBoolean(ARGS_CAN_ONLINE_PAY, mIsCanOnlinePay);
            args.putBoolean(ARGS_CAN_COD, mIsCanCOD);
            args.putInt(ARGS_LIMIT_PAY_WAY, mIsLimitPayWay);
            args.putString(ARGS_ORDER_CREATE_TIME, mOrderCreateTime);
            args.putBoolean(ARGS_IF_GLOBAL, mIfGlobal);
            args.putString(ARG_ActionSource, mActionSource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order that Builder(Parcel) reads; changing one without the other
            // mixes up the fields. Booleans travel as the bytes 1 or 0.
            dest.writeSerializable(mPayOrder);
            dest.writeByte(mIsCanOnlinePay ? (byte) 1 : (byte) 0);
            dest.writeByte(mIsCanCOD ? (byte) 1 : (byte) 0);
            dest.writeInt(mIsLimitPayWay);
            dest.writeString(mOrderCreateTime);
            dest.writeByte(mIfGlobal ? (byte) 1 : (byte) 0);
            dest.writeString(mActionSource);
        }

        /**
         * Reads in writeToParcel's order; any non-zero byte counts as true.
         */
        protected Builder(Parcel in) {
            mPayOrder = (PayOrderBean) in.readSerializable();
            mIsCanOnlinePay = in.readByte() != 0;
            mIsCanCOD = in.readByte() != 0;
            mIsLimitPayWay = in.readInt();
            mOrderCreateTime = in.readString();
            mIfGlobal = in.readByte() != 0;
            mActionSource = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
