/*
 * Sends a prepay request for one order once the user is logged in, and reports success or failure
 * to the fusion-wallet view. The constructor builds a single WechatPrePayArg from the order
 * number, the description and a fixed string constant. getSignature waits for the view's login
 * observable to emit a user, stores that user on the same argument, and flat-maps into
 * PayOrderDataManager's request. Both the result handler and the error handler close the loading
 * dialog first, and they touch the view only while it is attached. The subscription is kept so
 * that detachView can unsubscribe it.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.WechatPrePayFusionWalletView;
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

/**
 * 验签预支付的内容
 */
public class WechatPrePayFusionWalletPresenter extends BasePresenter<WechatPrePayFusionWalletView> {

    private final PayOrder mPayOrder;
    private PayOrderServerInterfaces.WechatPrePayArg mUploadBuzObjArg;

    public WechatPrePayFusionWalletPresenter(PayOrder payOrder) {
        mPayOrder = payOrder;
        // The argument is created once and reused. Each call to getSignature overwrites its user,
        // and the fail UI, the success UI and getUploadBuzObjArg all receive this same instance.
        mUploadBuzObjArg = new PayOrderServerInterfaces.WechatPrePayArg(mPayOrder.getOrderNo(), mPayOrder.getOrderDescription(),
                "WalletHK_GO");
    }

    @Override
    public void attachView(WechatPrePayFusionWalletView mvpView) {
        super.attachView(mvpView);
    }

    public void getSignature() {
        if(!isViewAttached()){
            return;
        }
        // The result handler and the error handler both close this dialog, so each way the request
        // can end dismisses it.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userBadAuthorityInterface) {
                        // The user from the login step is set before the request is built, so the
                        // request carries the user just emitted.
                        mUploadBuzObjArg.setUser(userBadAuthorityInterface);
                        Observable<ResultBean> resultBeanObservable = PayOrderDataManager.wechatPrePayObservable(mUploadBuzObjArg);
                        return resultBeanObservable;
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }
                        // A result type of 1 counts as success and any other value as failure. In
                        // both cases a message is shown first if SysRes.isNotNAstring accepts it.
                        if(resultBean.getResultType() != 1){
                            //显示错误消息
                            String resultMessage = resultBean.getResultMessage();
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }
                            getView().showWechatPrePayFusionWalletFailUi(mUploadBuzObjArg);
                        } else {
                            String resultMessage = resultBean.getResultMessage();
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }
                            getView().showWechatPrePayFusionWalletSuccUi(mUploadBuzObjArg, resultBean);
                        }

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        //公共异常
                        if(ModelSourceExceptionUtils.dealCommonException
                                (throwable, getView())){
                            return;
                        }

                        // A NoSuchElementException ends the request quietly, with no fail UI,
                        // unlike the errors below.
                        if(throwable instanceof NoSuchElementException){
                            //忽略
                            return;
                        }

                        // The fail UI is shown before the error code is inspected, so it appears
                        // even when the bad-authority handler then takes over.
                        getView().showWechatPrePayFusionWalletFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            //返回的错误码
                            RequestStatus req = ((ErrorCodeException) throwable).getRequestStatus();
                            // This cast needs the view to also implement UserBadAuthorityView.
                            // When the handler takes the code, the state message is not shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), req)) {
                                return;
                            }
                            //只需要显示，不需要其他操作接口就显示消息
                            req.getStateCode();
                            String stateMsg = req.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a pending login wait or request from calling back after detach. The
        // check skips a subscription that was never created or has already ended.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the shared argument, which holds a user only after the login step has emitted one.
     */
    public PayOrderServerInterfaces.WechatPrePayArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
