/*
 * Deletes one payment order on the server and sends the outcome to a BillPaymentDelectView.
 * DelectPaymentPayOrder chains the view's login action straight into the data model's delete
 * request, with no delay. It then branches on the returned result type or on the kind of error.
 * The constructor builds the delete argument from the order code. Each run sets the user on it,
 * the argument is passed back to the view's success and failure methods, and detachView cancels
 * the latest subscription.
 */
package com.welbelia.pay.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.billpayment.model.BillPaymentDataManager;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.ResultBean;
import com.welbelia.pay.billpayment.view.inter.BillPaymentDelectView;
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

public class BillPaymentDelectPresenter extends BasePresenter<BillPaymentDelectView> {
    private Subscription mSubscription;
    /**
     * Holds the delete request argument, built once per presenter and reused, with a new user, on
     * every run.
     */
    private BillPaymentServerInterface.DeletePaymentOrderArg mGetPaymentPayResultArg;

    public BillPaymentDelectPresenter(final String ordersCode) {
        mGetPaymentPayResultArg = new BillPaymentServerInterface.DeletePaymentOrderArg(ordersCode);
    }

    @Override
    public void attachView(BillPaymentDelectView view) {
        super.attachView(view);
    }

    public void DelectPaymentPayOrder() {
        // With no view attached there is no login action to start from, so nothing is sent.
        if (!isViewAttached()) {
            return;
        }

        // The dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(final UserInterface user) {
                        // Sets the user on the shared argument right before the delete request is
                        // built.
                        mGetPaymentPayResultArg.setUser(user);
                        return BillPaymentDataManager.sBillPaymentDataModel.DeletePaymentOrderObservable(mGetPaymentPayResultArg);
                    }
                })
                .subscribe(
                        new Action1<ResultBean>() {
                            @Override
                            public void call(final ResultBean
                                                     resultBean) {
                                // Runs before the view check, so the dismiss call happens whether
                                // or not the view is still attached.
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                final String errorMsg = resultBean.getResultMessage();
                                // Only ResultType 1 is success. On failure the server message is
                                // shown when SysRes.isNotNAstring accepts it, else a stock failure
                                // string. On success no message is shown here and the result goes
                                // straight to the view.
                                if (resultBean.getResultType() != 1) {
                                    if (SysRes.isNotNAstring(errorMsg)) {
                                        getView().showInfo(errorMsg);
                                    } else {
                                        showInfo(R.string.utils_text_Submission_Failed);
                                    }
                                    getView().showDelectOrderFailUi(mGetPaymentPayResultArg);
                                } else {
                                    getView().showDelectOrderSuccUi(mGetPaymentPayResultArg, resultBean);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Errors taken by the shared handler stop here without the failure
                                // UI, and a NoSuchElementException below also ends quietly.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }
                                // The failure UI comes before the error-code checks, so it shows
                                // even when the bad-authority helper handles the status.
                                getView().showDelectOrderFailUi(mGetPaymentPayResultArg);
                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // Requires the view to implement UserBadAuthorityView, or the
                                    // cast throws ClassCastException; a true result skips the
                                    // server message.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }
                                    final int code = requestStatus.getStateCode();
                                    final String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    // Errors without a request status are only printed, since the
                                    // failure UI is already shown.
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
