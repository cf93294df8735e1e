/*
 * Gets an Alipay payment signature for a pay order through a login-gated request and opens an
 * upload success or failure screen. Both constructors build one request argument from the order's
 * number, description, remark and total price, plus a method code and a currency; this argument
 * has no environment field. getSignature subscribes to the view's login action, puts the emitted
 * user on that argument, and then calls the data manager's signature observable. Results and
 * errors come back to the view only while it is attached. detachView cancels the kept
 * subscription.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.AlipaySignatureRSASignView;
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

public class AlipaySignatureRSASignPresenter extends BasePresenter<AlipaySignatureRSASignView> {


    /**
     * There is one instance per presenter. setUser changes it on each getSignature call, and the
     * same object is passed to both result screens and returned by getUploadBuzObjArg.
     */
    private PayOrderServerInterfaces.AlipaySignatureRSASignArg mUploadBuzObjArg;

    private final PayOrder mPayOrder;


    /**
     * The defaults are method code "ALIPAYCN_GO" with currency "HKD".
     */
    public AlipaySignatureRSASignPresenter(PayOrder payOrder) {
        this(payOrder, "ALIPAYCN_GO", "HKD");
    }

    public AlipaySignatureRSASignPresenter(PayOrder payOrder,
                                           String payMethodCode, String currencyCode) {

        mPayOrder = payOrder;

        // The total price is read from the order here, at construction time.
        mUploadBuzObjArg = new PayOrderServerInterfaces.AlipaySignatureRSASignArg(payOrder.getOrderNo(),
                payOrder.getOrderDescription(), payOrder.getPaymentRemark(),
                payOrder.getTotalPrice(), currencyCode, payMethodCode);

    }



    @Override
    public void attachView(AlipaySignatureRSASignView view) {
        super.attachView(view);
    }

    private Subscription mSubscription;

    //获取签名
    public void getSignature() {
        // Returns before showing a loading dialog when no view is attached, so nothing is left
        // open.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        // flatMap makes the signature request wait until the login action emits a user. Each
        // emitted user starts one request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {

                        // Must run before the request observable is created, because the server
                        // call reads the user from this argument.
                        mUploadBuzObjArg.setUser(userInterface);
                        return PayOrderDataManager.alipaySignatureRCASignObservable(mUploadBuzObjArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {

                        // The dialog is closed first, so it is dismissed even when the view has
                        // detached in the meantime.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // Only a result type of 1 counts as success. For example, a 0 shows the
                        // message and then the upload failure screen.
                        if (resultBean.getResultType() != 1) {

                            String info = resultBean.getResultMessage();
                            if(SysRes.isNotNAstring(info))
                            {
                                getView().showInfo(info);
                            }

                            getView().showUploadEditedPaymentFailUi(mUploadBuzObjArg);
                            return;
                        }

                        // On success the same message rule applies: the message is shown only if
                        // SysRes.isNotNAstring accepts it.
                        String info = resultBean.getResultMessage();
                        if(SysRes.isNotNAstring(info))
                        {
                            getView().showInfo(info);
                        }

                        getView().showUploadEditedPaymentSuccUi(mUploadBuzObjArg, resultBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared handler goes first. When it returns true, this callback stops
                        // without touching the failure screen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,
                                getView())) {
                            return;
                        }

                        // A NoSuchElementException is dropped with no UI at all.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // The failure screen is shown before the error-code branch, so it stays
                        // even if the bad-authority helper then handles the code.
                        getView().showUploadEditedPaymentFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // The view must also implement UserBadAuthorityView, or the cast
                            // throws. A handled code skips the state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String info = requestStatus.getStateMsg();
                            // Otherwise the server's state message is shown through the
                            // presenter's showInfo.
                            AlipaySignatureRSASignPresenter.this.showInfo(info);
                        }
                        else {
                            throwable.printStackTrace();
                        }

                    }
                });



    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending login wait or request so no callback runs against a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PayOrderServerInterfaces.AlipaySignatureRSASignArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
