/*
 * Asks the server for a payment's result and shows a success or failure screen. setPaidResultVJArg
 * must be called before paidResultVJ, because that argument is sent unchanged and also passed back
 * to the view. There is no login step: the data manager's observable is subscribed directly, under
 * a loading dialog. The subscription is kept so detachView can cancel it.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.ecommerce.function.e_commerce.pay.view.inter.PaidResultVJView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PaidResultVJPresenter extends BasePresenter<PaidResultVJView> {

    public void setPaidResultVJArg(PayOrderServerInterfaces.paidResultVJArg paidResultVJArg) {
        mPaidResultVJArg = paidResultVJArg;
    }

    /**
     * Null until setPaidResultVJArg is called. The same instance goes to both result screens and
     * is returned by getPaidResultVJArg.
     */
    private PayOrderServerInterfaces.paidResultVJArg mPaidResultVJArg;

    @Override
    public void attachView(PaidResultVJView view) {
        super.attachView(view);

    }

    private Subscription mSubscription;

    public void paidResultVJ() {
        if (!isViewAttached()) {
            return;
        }

        // Both callbacks close this dialog before they check whether the view is still attached.
        showLoadingDialog();
        mSubscription = PayOrderDataManager
            .paidResultVJObservable(mPaidResultVJArg)
            .subscribe(new Action1<ResultBean>() {
                @Override
                public void call(ResultBean resultBean) {
                    dismissLoadingDialog();
                    if (!isViewAttached()) {
                        return;
                    }

                    // Success depends on the boolean isResultData, not on a result type code.
                    // False shows the failure screen with no message.
                    if (resultBean.isResultData()){
                        getView().showPaymentSuccUi(mPaidResultVJArg, resultBean);
                    }
                    else {
                        getView().showPaymentFailUi(mPaidResultVJArg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                    dismissLoadingDialog();
                    if (!isViewAttached()) {
                        return;
                    }

                    // The shared exception handling gets the first chance. If it handles the
                    // error, no failure screen follows.
                    if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                        return;
                    }

                    // A NoSuchElementException is ignored without any UI.
                    if (throwable instanceof NoSuchElementException) {
                        return;
                    }

                    // Shown before the error-code checks, so this screen stays even when the
                    // bad-authority helper handles the code.
                    getView().showPaymentFailUi(mPaidResultVJArg);

                    if(throwable instanceof ErrorCodeException){
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                        // The view must implement UserBadAuthorityView, or the cast throws. A
                        // handled code skips the state message below.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                requestStatus)) {
                            return;
                        }

                        requestStatus.getStateCode();
                        String info = requestStatus.getStateMsg();
                        // Otherwise the server's state message is shown through the presenter's
                        // own showInfo.
                        PaidResultVJPresenter.this.showInfo(info);
                    }else {
                        throwable.printStackTrace();
                    }

                }
            });

    }




    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still running once the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PayOrderServerInterfaces.paidResultVJArg getPaidResultVJArg() {
        return mPaidResultVJArg;
    }
}
