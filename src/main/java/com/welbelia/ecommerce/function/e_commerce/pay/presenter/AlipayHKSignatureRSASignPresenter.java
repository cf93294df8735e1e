/*
 * Requests an Alipay HK payment signature for one pay order and sends the server's answer to the
 * view. The constructor packs the order number, description, remark, total price, currency, method
 * code and a fixed "PRODUCTION" environment into one request argument that lasts as long as the
 * presenter. getHkSignature waits for the view's login action to supply a user and writes that
 * user onto the argument. It then calls the data manager and opens a success or failure screen.
 * The subscription is kept so detachView can cancel a request still running, and every callback
 * checks the view again because it may be gone by then.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.AlipayHKSignatureRSASignView;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlipayHKSignatureRSASignPresenter extends BasePresenter<AlipayHKSignatureRSASignView> {


    /**
     * Built once in the constructor. Each getHkSignature call overwrites its user, and the same
     * instance goes to the result screens and to callers of getUploadBuzObjArg.
     */
    private PayOrderServerInterfaces.AlipayHKSignatureRSASignArg mUploadBuzObjArg;

    private final PayOrder mPayOrder;


    /**
     * When the caller gives no values, the method code "ALIPAYHK_GO" and the currency "HKD" are
     * used.
     */
    public AlipayHKSignatureRSASignPresenter(PayOrder payOrder) {
        this(payOrder, "ALIPAYHK_GO", "HKD");
    }

    public AlipayHKSignatureRSASignPresenter(PayOrder payOrder,
                                             String payMethodCode, String currencyCode) {

        mPayOrder = payOrder;

        // The environment is always "PRODUCTION" here; only the method code and the currency vary
        // between the two constructors.
        mUploadBuzObjArg = new PayOrderServerInterfaces.AlipayHKSignatureRSASignArg(payOrder.getOrderNo(),
                payOrder.getOrderDescription(), payOrder.getPaymentRemark(),
                payOrder.getTotalPrice(), currencyCode, payMethodCode,
                "PRODUCTION");

    }



    @Override
    public void attachView(AlipayHKSignatureRSASignView view) {
        super.attachView(view);
    }

    private Subscription mSubscription;

    //获取香港版支付宝 签名
    public void getHkSignature() {
        // With no view attached there is no login action to start from. The call then does nothing
        // and no loading dialog appears.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        // The request runs only after the login observable emits a user. flatMap chains the
        // network call onto that emission, so nothing is sent before login.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {

                        // The user must be set before the request observable is built, because the
                        // argument object carries it to the server.
                        mUploadBuzObjArg.setUser(userInterface);
                        return PayOrderDataManager.alipayHKSignatureRCASignObservable(mUploadBuzObjArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {

                        // The dialog is dismissed before the view check, so a result that arrives
                        // after detach still runs the dismiss call.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // A result type of 1 is the only success value. Any other value, such as 0
                        // or 2, takes the failure path.
                        if (resultBean.getResultType() != 1) {

                            String info = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(info)) {
                                getView().showInfo(info);
                            }

                            getView().showAlipayHKPaymentFailUi(mUploadBuzObjArg);
                            return;
                        }

                        // On success the server message is also shown, but only when
                        // SysRes.isNotNAstring accepts it.
                        String info = resultBean.getResultMessage();
                        if (SysRes.isNotNAstring(info)) {
                            getView().showInfo(info);
                        }

                        getView().showAlipayHKPaymentSuccUi(mUploadBuzObjArg, resultBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared exception handling runs first. If it reports the error as
                        // handled, no failure screen is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,
                                getView())) {
                            return;
                        }

                        // A NoSuchElementException ends the flow silently, with no failure screen
                        // and no message.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // Every other error shows the failure screen before any error-code
                        // handling, so the screen stays even when the bad-authority helper takes
                        // over.
                        getView().showAlipayHKPaymentFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // The cast needs the attached view to also implement
                            // UserBadAuthorityView, or it throws ClassCastException. When the
                            // helper handles the code, the state message is not shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String info = requestStatus.getStateMsg();
                            // The outer-class qualifier calls the presenter's own showInfo, not a
                            // member of the anonymous Action1.
                            AlipayHKSignatureRSASignPresenter.this.showInfo(info);
                        } else {
                            throwable.printStackTrace();
                        }

                    }
                });



    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a pending login wait or signature request from reaching the
        // callbacks after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PayOrderServerInterfaces.AlipayHKSignatureRSASignArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
