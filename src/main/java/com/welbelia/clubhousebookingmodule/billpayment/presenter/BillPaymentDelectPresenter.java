/*
 * Deletes one payment order. DelectPaymentPayOrder takes the user from the view's login action,
 * sets it on a delete argument built once in the constructor, and asks the shared bill-payment
 * data model to delete the order. Errors pass through the same common, empty and error-code steps
 * as the pay-result request, and detachView cancels the latest subscription.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentDelectView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BillPaymentDelectPresenter extends BasePresenter<BillPaymentDelectView> {

    private Subscription mSubscription;
    /**
     * Holds the delete argument despite its name; it is reused by every call and handed back to
     * the view on both success and failure.
     */
    private BillPaymentServerInterface.DeletePaymentOrderArg mGetPaymentPayResultArg;

    public BillPaymentDelectPresenter(String paymentId) {
        mGetPaymentPayResultArg = new BillPaymentServerInterface.DeletePaymentOrderArg(paymentId);
    }

    @Override
    public void attachView(BillPaymentDelectView view) {
        super.attachView(view);
    }

    public void DelectPaymentPayOrder() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Unlike the pay-result request there is no delay: the delete is sent as soon as the login
        // action emits a user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface userInterface) {
                mGetPaymentPayResultArg.setUser(userInterface);
                return BillPaymentDataManager.sBillPaymentDataModel.DeletePaymentOrderObservable(mGetPaymentPayResultArg);
            }
        })
        .subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                String msg = resultBean.getResultMessage();
                // Only the result type picks the screen: 1 gives the success screen with the bean,
                // and any other value gives the failure screen with the argument.
                switch (resultBean.getResultType()) {
                    case 1:
                        getView().showDelectOrderSuccUi(mGetPaymentPayResultArg, resultBean);
                        break;
                    default:
                        getView().showDelectOrderFailUi(mGetPaymentPayResultArg);
                }
            }
        },
        new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                    return;

                // A NoSuchElementException stops here with no failure screen or message.
                if (throwable instanceof NoSuchElementException) return;
                // The failure screen comes first, so it stays up even when the authority handler
                // below takes the status.
                getView().showDelectOrderFailUi(mGetPaymentPayResultArg);
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // The view must also implement UserBadAuthorityView, or this cast throws
                    // ClassCastException.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                        return;

                    int errorCodeCategory =  requestStatus.getStateCode();
                    String message = requestStatus.getStateMsg();
                    switch (errorCodeCategory) {
                        default:
                            showInfo(message);
                            break;
                    }
                } else {
                    // Other exceptions are only printed, so the user sees the failure screen
                    // without a message.
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only the subscription from the latest call; the callbacks also check
        // isViewAttached in case one arrives late.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


}
