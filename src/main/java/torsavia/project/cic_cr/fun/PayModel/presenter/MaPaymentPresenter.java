/*
 * Drives the payment page for one submitted application order: it runs an order-expiry countdown
 * through a PayOrderCountDownPresenter, pushes the order to the view, and starts either an Alipay
 * Global web payment or a PayPal web page. Both payment paths end in checkPaidResult, which asks
 * the server whether the order number is paid and closes the page on any reply. attachView and
 * detachView forward to the countdown presenter, so it follows the same view lifecycle as this
 * presenter. Every asynchronous callback checks isViewAttached before touching the view, because
 * replies can arrive after the view has been detached.
 */
package torsavia.project.cic_cr.fun.PayModel.presenter;

import android.content.Intent;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.alipay.global.AlipayGlobalWebPayment;
import com.welbelia.pay.bean.AliGlobalPayOrder;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.payOrder.presenter.PayOrderCountDownPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.model.MaDataManager;
import torsavia.project.cic_cr.fun.PayModel.model.PaymentInterface;
import torsavia.project.cic_cr.fun.PayModel.view.inter.MaPaymentView;
import torsavia.project.cic_cr.fun.PayModel.view.page.PaypalWebActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class MaPaymentPresenter extends BasePresenter<MaPaymentView> {

    /**
     * Order returned after the application form was submitted; it supplies the order number,
     * price, remark and times that every payment path uses.
     */
    private final SubmitApplyFormSuccBean mSubmitApplyFormSuccBean;

    private Subscription mSubscription;

    /**
     * When false, aliPayGlobal only shows a coming-soon message; the flag is also handed to the
     * view in updatePayment.
     */
    private boolean mShowAlipay = true;

    /**
     * Selects the release notify URL and turns off the test naming in AliGlobalPayOrderBean; it is
     * set once in the constructor.
     */
    private final boolean mIsInReleaseEnvironment;

    private PayOrderCountDownPresenter mPayOrderCountDownPresenter;

    public PayOrderCountDownPresenter getPayOrderCountDownPresenter() {
        return mPayOrderCountDownPresenter;
    }

    public MaPaymentPresenter(SubmitApplyFormSuccBean submitApplyFormSuccBean) {
        mSubmitApplyFormSuccBean = submitApplyFormSuccBean;

        mIsInReleaseEnvironment = true;

        String createTime = submitApplyFormSuccBean.getCreateTime();
        String currentServerTime = submitApplyFormSuccBean.getCurrentServerTime();
        // The countdown starts at construction, before any view is attached, and is given the
        // server's current time from the order reply rather than the device clock.
        mPayOrderCountDownPresenter = new PayOrderCountDownPresenter(createTime);
        mPayOrderCountDownPresenter.startCount(new DateTime(currentServerTime));
    }

    @Override
    public void attachView(MaPaymentView ma_payment_view) {
        // The countdown presenter is attached to the same view before this presenter's own attach;
        // detachView releases both in the opposite order.
        mPayOrderCountDownPresenter.attachView(ma_payment_view);
        super.attachView(ma_payment_view);
    }

    public void updatePayment() {
        if (!isViewAttached()) {
            return;
        }
        // A free order needs no payment, so the page is told to close as paid; the payment info
        // update below still runs afterwards.
        if (mSubmitApplyFormSuccBean.isFree()) {
            getView().close4paySucc();
        }

        getView().updatePaymentInfoUiAction(mSubmitApplyFormSuccBean, mShowAlipay);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels any pending subscription held here so it cannot call back into a detached view;
        // the countdown is detached with retainInstance false, whatever the caller passed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mPayOrderCountDownPresenter.detachView(false);
    }

    private static final String ALIPAY_GLOBAL_PartnerId = "YOUR_ALIPAY_PARTNER_ID";
    private static final String ALIPAY_GLOBAL_KEY = "YOUR_ALIPAY_KEY";
    private static final String ALIPAY_NOTIFY_URL = "http://payment.example/PaymentGate/Alipay/";
    private static final String ALIPAY_NOTIFY_URL_TEST = "http://payment-test.example/PaymentGate/Alipay/";

    /**
     * Starts an Alipay Global web payment for the order unless Alipay is switched off. A success
     * reported by the payment is not taken by itself: the callback sends the order number to
     * checkPaidResult for server confirmation, while a reported failure only shows a toast and
     * leaves the page open.
     */
    public void aliPayGlobal() {
        if (!mShowAlipay) {
            showInfo(R.string.utils_Coming_Soon);
            return;
        }
        OrderPayment.OnFragmentCallBack onFragmentCallBack = new OrderPayment.OnFragmentCallBack() {
            @Override
            public void paySucc(PayOrder order, String payType, String msg) {
                String orderNo = order.getOrderNo();

                checkPaidResult(orderNo);
            }

            @Override
            public void PayFail(String msg, String payType) {
                showInfo(R.string.payment_pay_fail);
            }
        };

        // The constructor sets the release flag to true, so this picks the release notify URL.
        String notifyUrl = mIsInReleaseEnvironment ? ALIPAY_NOTIFY_URL : ALIPAY_NOTIFY_URL_TEST;
        // The bean adapts the order to the AliGlobalPayOrder interface, together with the partner
        // id, key and notify URL chosen here.
        AliGlobalPayOrderBean aliGlobalPayOrderBean = new AliGlobalPayOrderBean(mSubmitApplyFormSuccBean, ALIPAY_GLOBAL_PartnerId, ALIPAY_GLOBAL_KEY, notifyUrl, mIsInReleaseEnvironment);

        String createTime = mSubmitApplyFormSuccBean.getCreateTime();
        // The order creation time is passed to the payment separately from the bean.
        new AlipayGlobalWebPayment(getContext(),
                aliGlobalPayOrderBean,
                onFragmentCallBack)
                .setOrderCreateTime(createTime)
                .startPay();
    }

    /**
     * Asks the server whether orderNo is paid, then closes the page either way on a reply. A false
     * reply shows "check later" instead of failure; a failed check keeps the page open and says the
     * payment is being processed.
     */
    private void checkPaidResult(String orderNo) {
        showLoadingDialog();
        String userToken = "";
        try {
            if (!isViewAttached()) {
                return;
            }
            // If the user is not logged in, the exception is only printed and the check still goes
            // out with the token left at its initial value.
            userToken = getView().getUser_2().getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        PaymentInterface.PaidResultArg arg = new PaymentInterface.PaidResultArg(userToken, orderNo);
        MaDataManager.sPaymentDataModel.paidResultObservable(arg)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isPaySucc) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (isPaySucc) {
                            showInfo(R.string.payment_pay_success);
                        } else {
                            showInfo(R.string.ma_Payment_success_Please_check_late);
                        }
                        getView().close4paySucc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            // dealErrorCodeNeedView gets the first chance at the server's request
                            // status with the view; only when it returns false is the
                            // delayed-payment toast shown.
                            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), e
                                    .getRequestStatus())) {
                                showInfo(R.string.na_payment_delay_toast);
                            }
                        } else {
                            showInfo(R.string.na_payment_delay_toast);
                        }
                    }
                });
    }

    /**
     * Fetches a PayPal URL for the logged-in user and this order, then opens it in
     * PaypalWebActivity. Without a logged-in user it shows the no-user UI and sends no request.
     */
    public void paypal() {
        UserInterface user = null;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        MaDataManager.sPaymentDataModel.payPalURLObservable(user, mSubmitApplyFormSuccBean)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String paypalUrl) {
                        if (!isViewAttached()) {
                            return;
                        }
                        openPaypalUrlUi(paypalUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors are tried in order: the common handler first; then
                        // NoSuchElementException, which is ignored with no message; then a server
                        // error code, whose state message is shown as a toast. Anything else is
                        // only printed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {

                        } else if (throwable instanceof NoSuchElementException) {

                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);

                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the PayPal page with request code 1 and listens for its result through the fragment's
     * activity-result observable. Only request code 1 with result code 1 and a true
     * EXTRA_isPaymentSucc extra leads to a server check of the order number; any other result is
     * ignored and the page stays open.
     */
    private void openPaypalUrlUi(String paypalUrl) {
        Intent intent = new Intent(getContext(), PaypalWebActivity.class);
        intent.putExtra("EXTRA_paypalUrl", paypalUrl);
        getView().startActivityForResult(intent, 1);
        getView().createActivityResultObservable()
                .subscribe(new Action1<ActivityResultView.ActivityResultObj>() {
                    @Override
                    public void call(ActivityResultView.ActivityResultObj activityResultObj) {
                        if (activityResultObj.mRequestCode != 1) {
                            return;
                        }

                        if (activityResultObj.mResultCode != 1) {
                            return;
                        }
                        Intent data = activityResultObj.mData;
                        boolean paymentSucc = data.getBooleanExtra("EXTRA_isPaymentSucc", false);
                        if (paymentSucc) {
                            checkPaidResult(mSubmitApplyFormSuccBean.getOrderNo());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Presents the submitted order to the Alipay Global payment as an AliGlobalPayOrder. Order id,
     * number, description and total price are read from the wrapped order on each call, while
     * partner id, key, notify URL and the release flag are fixed at construction.
     */
    public static class AliGlobalPayOrderBean implements AliGlobalPayOrder, Serializable {

        private final String mNotifyUrl;
        private final SubmitApplyFormSuccBean mOrderBean;
        private final String mAlipayGlobalPartnerId;
        private final String mAlipayGlobalKey;
        private final boolean mIsInReleaseEnvironment;
        private String mPaymentInfo;

        public AliGlobalPayOrderBean(SubmitApplyFormSuccBean orderBean,
                                     String alipayGlobalPartnerId,
                                     String alipayGlobalKey,
                                     String notifyUrl,
                                     boolean isInReleaseEnvironment) {
            mOrderBean = orderBean;
            mAlipayGlobalPartnerId = alipayGlobalPartnerId;
            mAlipayGlobalKey = alipayGlobalKey;
            mNotifyUrl = notifyUrl;
            mIsInReleaseEnvironment = isInReleaseEnvironment;
        }

        @Override
        public String getOrderId() {
            return mOrderBean.getOrdersId();
        }

        @Override
        public String getOrderName8LanguageMode(Locale locale) {
            String orderNo = mOrderBean.getOrderNo();
            if (!mIsInReleaseEnvironment) {
                // 测试模式， 加测试提示
                boolean startWithTest = orderNo != null && orderNo.startsWith("test_");
                if (orderNo != null && !startWithTest) {
                    orderNo = "test_" + orderNo;
                    return "[Payment]" + orderNo;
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
            // The price sent to Alipay is the order's actual online payment amount.
            return mOrderBean.getActualOnlinePayment();
        }

        @Override
        public String getOrderNo() {
            return mOrderBean.getOrderNo();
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

        /**
         * This bean does not keep an item list, payment remark or transaction id: these getters
         * return null and the setters below store nothing.
         */
        @Override
        public ArrayList<? extends PayOrder.OrderItem> getOrderItemList() {
            return null;
        }

        @Override
        public String getPaymentRemark() {
            return null;
        }

        @Override
        public void setPaymentRemark(String remark) {

        }

        @Override
        public String getTransactionId() {
            return null;
        }

        @Override
        public void setTransactionId(String transactionId) {

        }
    }
}
