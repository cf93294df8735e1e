/*
 * Sends a prepay request for one order after the login step supplies a user, and drives the prepay
 * view's success or failure screens. One WechatPrePayArg, built in the constructor from the order
 * number, the description and a fixed string, is shared by every call. getSignature chains the
 * view's login observable into PayOrderDataManager's request through flatMap, and passes the
 * outcome to showWechatPrePaySuccUi or showWechatPrePayFailUi. The view is only touched while it
 * is attached. The stored subscription lets detachView cancel work still in flight.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.WechatPrePayView;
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
public class WechatPrePayPresenter extends BasePresenter<WechatPrePayView> {

    private final PayOrder mPayOrder;
    private PayOrderServerInterfaces.WechatPrePayArg mUploadBuzObjArg;

    public WechatPrePayPresenter(PayOrder payOrder) {
        mPayOrder = payOrder;
        // This single instance is handed to the view on both outcomes and through
        // getUploadBuzObjArg, so its user reflects the most recent login emission.
        mUploadBuzObjArg = new PayOrderServerInterfaces.WechatPrePayArg(mPayOrder.getOrderNo(), mPayOrder.getOrderDescription(),
                "WalletHK_GO");
    }

    @Override
    public void attachView(WechatPrePayView mvpView) {
        super.attachView(mvpView);
    }

    public void getSignature() {
        if(!isViewAttached()){
            return;
        }
        // Whichever handler runs at the end closes this dialog, and it does so before checking
        // whether the view is still attached.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userBadAuthorityInterface) {
                        // Puts the logged-in user on the shared argument before the prepay
                        // observable is created from it.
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
                        // Only a result type of 1 leads to the success UI. A message from the
                        // server is shown first on either branch, when SysRes.isNotNAstring
                        // accepts it.
                        if(resultBean.getResultType() != 1){
                            //显示错误消息
                            String resultMessage = resultBean.getResultMessage();
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }
                            getView().showWechatPrePayFailUi(mUploadBuzObjArg);
                        } else {
                            String resultMessage = resultBean.getResultMessage();
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }
                            getView().showWechatPrePaySuccUi(mUploadBuzObjArg, resultBean);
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

                        // A NoSuchElementException is dropped with no message and no fail UI.
                        if(throwable instanceof NoSuchElementException){
                            //忽略
                            return;
                        }

                        // Every other error shows the fail UI first, including error codes that
                        // the bad-authority check handles next.
                        getView().showWechatPrePayFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            //返回的错误码
                            RequestStatus req = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView for this cast. If
                            // the check takes the code, the server's state message is skipped.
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
        // Unsubscribes only a subscription that exists and is still live, so no callback runs
        // after the view detaches.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the shared argument, including any user set by the last login emission.
     */
    public PayOrderServerInterfaces.WechatPrePayArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
