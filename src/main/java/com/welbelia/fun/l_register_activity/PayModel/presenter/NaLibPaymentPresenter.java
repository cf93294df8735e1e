/*
 * Drives the registration payment page: it shows order details, runs an Alipay Global web payment
 * or a PayPal web page, then asks the server whether the order was paid. A countdown presenter
 * starts at construction from the order's creation time and the server time, and is attached and
 * detached along with the view. The Alipay success callback and an accepted PayPal page result
 * both lead to checkPaidResult, which reports success or a processing delay and closes the page.
 * Callbacks check isViewAttached before touching the view, because results can arrive after the
 * page is gone.
 */
package com.welbelia.fun.l_register_activity.PayModel.presenter;

import android.content.Intent;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.PayModel.model.NaLibDataManager;
import com.welbelia.fun.l_register_activity.PayModel.model.NaLibPaymentInterface;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentView;
import com.welbelia.fun.l_register_activity.PayModel.view.page.NaLibPaypalWebActivity;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.alipay.global.AlipayGlobalWebPayment;
import com.welbelia.pay.bean.AliGlobalPayOrder;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.payOrder.presenter.PayOrderCountDownPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class NaLibPaymentPresenter extends BasePresenter<NaLibPaymentView> {

    private static final String ALIPAY_GLOBAL_PartnerId = "YOUR_ALIPAY_PARTNER_ID";
    private static final String ALIPAY_GLOBAL_KEY = "YOUR_ALIPAY_KEY";

    private static final String ALIPAY_NOTIFY_URL_TEST = "http://pay-test.example/PaymentGate/Alipay/";
    private static final String ALIPAY_NOTIFY_URL = "http://pay.example/PaymentGate/Alipay/";
    /**
     * The order returned by form submission. It supplies the order number, amounts, remark and
     * times for both payment routes.
     */
    private final SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;
    /**
     * Captured once at construction. It chooses the notify URL and whether Alipay order names get
     * a test prefix.
     */
    private final boolean mIsInReleaseEnvironment;

    private Subscription mSubscription;

    public PayOrderCountDownPresenter getPayOrderCountDownPresenter() {
        return mPayOrderCountDownPresenter;
    }

    private PayOrderCountDownPresenter mPayOrderCountDownPresenter;


    /**
     * The countdown starts here, before any view is attached. The order's creation time is its end
     * time, and the server's current time, parsed by Joda DateTime, is passed as its reference
     * point.
     */
    public NaLibPaymentPresenter(SubmitApplyFormSuccBean applyFormSuccBean) {
        mSubmitApplyFormSuccBean = applyFormSuccBean;
        mIsInReleaseEnvironment = ActivityRegisterModule.getInstance().isInReleaseEnvironment();
        String registrationEndTime = applyFormSuccBean.getCreateTime();
        String currentServerTime = applyFormSuccBean.getCurrentServerTime();
        mPayOrderCountDownPresenter = new PayOrderCountDownPresenter(registrationEndTime);
        mPayOrderCountDownPresenter.startCount(new DateTime(currentServerTime));
    }

    @Override
    public void attachView(NaLibPaymentView view) {
        // The countdown presenter gets the same view so it can drive that view too.
        mPayOrderCountDownPresenter.attachView(view);
        super.attachView(view);
    }

    /**
     * Does nothing without a view. A free order asks the view to close as paid. In either case the
     * payment info and the mShowAlipay flag are still pushed to the view.
     */
    public void updatePayment() {
        if (!isViewAttached()) return;
        if (mSubmitApplyFormSuccBean.isFree()) {
            getView().close4paySucc();
        }
        getView().updatePaymentInfoUiAction(mSubmitApplyFormSuccBean, mShowAlipay);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels any active subscription, then detaches the countdown presenter with
        // retainInstance false, whatever the argument was.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mPayOrderCountDownPresenter.detachView(false);
    }


    /**
     * Starts as true and is read by updatePayment and aliPayGlobal. When it is false, aliPayGlobal
     * shows a coming-soon message instead of paying.
     */
    private boolean mShowAlipay = true;


    /**
     * Builds an AliGlobalPayOrderBean from the submitted order, the partner id and key constants,
     * and the notify URL for the current environment, then starts the web payment. A reported
     * success only triggers a server check through checkPaidResult; the page is not closed until
     * that check answers.
     */
    public void aliPayGlobal() {
        if (!mShowAlipay) {
            showInfo(R.string.utils_Coming_Soon);
            return;
        }

        OrderPayment.OnFragmentCallBack callBack = new OrderPayment.OnFragmentCallBack() {

            @Override
            public void paySucc(PayOrder order, String message, String paidTime) {
                checkPaidResult(order.getOrderNo());
            }

            @Override
            public void PayFail(String code, String info) {
                showInfo(R.string.payment_pay_fail);
            }

        };


        final String ALIPAY_GLOBAL_PartnerId = NaLibPaymentPresenter.ALIPAY_GLOBAL_PartnerId;
        final String ALIPAY_GLOBAL_KEY = NaLibPaymentPresenter.ALIPAY_GLOBAL_KEY;

        // Release builds use the production notify URL; all others use the test one.
        final String ALIPAY_NOTIFY_URL = mIsInReleaseEnvironment ? NaLibPaymentPresenter.this.ALIPAY_NOTIFY_URL : ALIPAY_NOTIFY_URL_TEST;

        AliGlobalPayOrderBean aliGlobalPayOrderBean = new AliGlobalPayOrderBean(mSubmitApplyFormSuccBean, ALIPAY_GLOBAL_PartnerId, ALIPAY_GLOBAL_KEY, ALIPAY_NOTIFY_URL,mIsInReleaseEnvironment);

        String registrationEndTime = mSubmitApplyFormSuccBean.getCreateTime();

        AlipayGlobalWebPayment alipayWebPayment =
                new AlipayGlobalWebPayment(getContext(), aliGlobalPayOrderBean, callBack)
                        .setOrderCreateTime(registrationEndTime);
        alipayWebPayment.startPay();
    }

    /**
     * Shows a loading dialog, then queries the server with the user's token and the order number.
     * A missing login does not stop the query, because the token falls back to an empty string. A
     * true result shows a success message and a false one a delay message, and the page closes in
     * both cases. On error the page stays open.
     */
    private void checkPaidResult(String orderNo) {
        showLoadingDialog();
        String userToken;
        try {
            if (!isViewAttached()) return;
            userToken = getView().getUser_2().getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            userToken = "";
        }
        NaLibPaymentInterface.PaidResultArg arg = new NaLibPaymentInterface.PaidResultArg(userToken, orderNo);
        NaLibDataManager.sNaLibPaymentDataModel.paidResultObservable(arg).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean resultState) {
                if (!isViewAttached()) return;
                dismissLoadingDialog();
                if (resultState) {
                    showInfo(R.string.payment_pay_success);
                } else {
                    showInfo(R.string.na_payment_delay_toast);
                }
                getView().close4paySucc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                if (!isViewAttached()) return;
                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // Bad-authority codes are handled by the view; any other error says the
                    // payment is being processed.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                }
                showInfo(R.string.na_payment_delay_toast);
            }
        });
    }

    /**
     * Adapts the submitted order to the AliGlobalPayOrder interface that AlipayGlobalWebPayment
     * receives, adding the partner id, key and notify URL. Transaction id and payment remark are
     * not stored: the setters discard their input and the getters return null.
     */
    public static class AliGlobalPayOrderBean implements AliGlobalPayOrder, Serializable {

        private final SubmitApplyFormSuccBean mOrderBean;
        private final String mAlipayGlobalPartnerId;
        private final String mAlipayGlobalKey;
        private final String mNotifyUrl;

        public AliGlobalPayOrderBean(SubmitApplyFormSuccBean orderBean, String alipayGlobalPartnerId, String alipayGlobalKey, String notifyUrl, boolean isInReleaseEnvironment) {
            mOrderBean = orderBean;
            mAlipayGlobalPartnerId = alipayGlobalPartnerId;
            mAlipayGlobalKey = alipayGlobalKey;
            mNotifyUrl = notifyUrl;
            mIsInReleaseEnvironment = isInReleaseEnvironment;
        }

        private final boolean mIsInReleaseEnvironment;

        private String mPaymentInfo;

        @Override
        public String getOrderId() {
            return mOrderBean.getOrdersId();
        }

        @Override
        public String getOrderName8LanguageMode(Locale languageMode) {
            String orderNo = mOrderBean.getOrderNo();
            if (!mIsInReleaseEnvironment) {
                if (orderNo != null) {
                    if (!orderNo.startsWith("test_")) {
                        return "[Payment]test_" + orderNo;
                    }
                }
            }
            return mOrderBean.getOrderNo();
        }

        @Override
        public String getOrderDescription() {
            return mOrderBean.getRemark();
        }

        @Override
        public BigDecimal getTotalPrice() {
            // Alipay charges the bean's total payment, while the PayPal request sends the actual
            // online payment.
            return mOrderBean.getActualToTalPayment();
        }

        @Override
        public String getOrderNo() {
            return mOrderBean.getOrderNo();
        }

        @Override
        public String getTransactionId() {
            return null;
        }

        @Override
        public void setTransactionId(String TransactionId) {

        }

        @Override
        public String getPaymentRemark() {
            return null;
        }

        @Override
        public void setPaymentRemark(String paymentRemark) {

        }

        @Override
        public ArrayList<? extends PayOrder.OrderItem> getOrderItemList() {
            return null;
        }

        @Override
        public String getAliPayPartnerId() {
            return mAlipayGlobalPartnerId;
        }

        @Override
        public String getAliPayKey() {
            return mAlipayGlobalKey;
        }

        @Override
        public String getNotifyUrl() {
            return mNotifyUrl;
        }
    }


    /**
     * Needs a logged-in user; without one the view shows its no-user UI and no request is made. On
     * success the returned URL opens in the PayPal web page. On failure, ModelSourceExceptionUtils
     * gets the first chance to handle the error. After that, NoSuchElementException is ignored,
     * server error codes show their message, and anything else is only printed.
     */
    public void paypal() {
        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        NaLibDataManager.sNaLibPaymentDataModel.payPalURLObservable(user, mSubmitApplyFormSuccBean).subscribe(new Action1<String>() {
            @Override
            public void call(String paypalUrl) {
                if (!isViewAttached()) return;
                openPaypalUrlUi(paypalUrl);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                }
                if (throwable instanceof java.util.NoSuchElementException) {
                    return;
                }

                if (throwable instanceof ErrorCodeException) {

                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                throwable.printStackTrace();
            }
        });


    }

    /**
     * Opens the PayPal web page with request code 1 and listens to the view's activity results.
     * Only a result for request 1 with result code 1, whose data carries EXTRA_isPaymentSucc as
     * true, leads to a paid-result check. Any other result leaves the payment screen as it is.
     */
    private void openPaypalUrlUi(String paypalUrl) {
        Intent intent = new Intent(getContext(), NaLibPaypalWebActivity.class);
        intent.putExtra("EXTRA_paypalUrl", paypalUrl);
        getView().startActivityForResult(intent, 1);

        getView().createActivityResultObservable()
                .subscribe(new Action1<ActivityResultView.ActivityResultObj>() {
                    @Override
                    public void call(ActivityResultView.ActivityResultObj obj) {
                        if (obj.mRequestCode == 1) {

                            if (obj.mResultCode == 1) {
                                Intent data = obj.mData;
                                // The extra defaults to false, so a result without it counts as
                                // not paid.
                                boolean isPaymentSucc = data.getBooleanExtra("EXTRA_isPaymentSucc", false);
                                if (isPaymentSucc) {
                                    checkPaidResult(mSubmitApplyFormSuccBean.getOrderNo());
                                }

                            }


                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

}
