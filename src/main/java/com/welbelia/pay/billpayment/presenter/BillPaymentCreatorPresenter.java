/*
 * Asks the server for the pay result of one order and sends the outcome to a
 * BillPaymentCreatorView. PaymentPayResult chains the view's login action, a fixed three-second
 * wait and the data model query, then branches on the returned result type or on the kind of
 * error. The constructor builds the request argument from the order code. Each run sets the user
 * on it, and the same argument is passed back to the view's success and failure methods.
 * detachView cancels the latest subscription, so no callback reaches a view that has gone.
 */
package com.welbelia.pay.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.billpayment.model.BillPaymentDataManager;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.ResultBean;
import com.welbelia.pay.billpayment.view.inter.BillPaymentCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BillPaymentCreatorPresenter extends BasePresenter<BillPaymentCreatorView> {
    /**
     * Set by each PaymentPayResult call; detachView unsubscribes it if it is still active.
     */
    private Subscription mSubscription;

    private BillPaymentServerInterface.GetPaymentPayResultArg mGetPaymentPayResultArg;

    public BillPaymentCreatorPresenter(final String ordersCode) {
        mGetPaymentPayResultArg = new BillPaymentServerInterface.GetPaymentPayResultArg(ordersCode);
    }

    @Override
    public void attachView(BillPaymentCreatorView view) {
        super.attachView(view);
    }

    public void PaymentPayResult() {
        // The chain starts from the view's login action, so with no view attached nothing is
        // started and no dialog is shown.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog(false);
        // The three-second delay applies after the user is emitted. A login that is ready at once
        // reaches the request three seconds later, and the loading dialog stays up the whole time.
        mSubscription = getView()
                .showUserLoginUiAction()
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(final UserInterface user) {
                        // Writes the user into the shared argument just before the request, so
                        // each run sends the user from that login.
                        mGetPaymentPayResultArg.setUser(user);
                        return BillPaymentDataManager.sBillPaymentDataModel.GetPaymentPayResultObservable(mGetPaymentPayResultArg);
                    }
                })
                .subscribe(
                        new Action1<ResultBean>() {
                            @Override
                            public void call(final ResultBean
                                                     resultBean) {
                                // Runs ahead of the view check, so the dismiss call happens
                                // whether or not the view is still attached.
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }

                                final String errorMsg = resultBean.getResultMessage();
                                // Only a ResultType of 1 counts as success, so 0 or 2 goes to the
                                // failure branch. In both branches the server message is shown
                                // when SysRes.isNotNAstring accepts it; otherwise a stock failed
                                // or succeeded string is shown.
                                if (resultBean.getResultType() != 1) {
                                    if (SysRes.isNotNAstring(errorMsg)) {
                                        getView().showInfo(errorMsg);
                                    } else {
                                        showInfo(R.string.utils_text_Submission_Failed);
                                    }
                                    getView().showPaymentPayResultFailUi(mGetPaymentPayResultArg);
                                } else {
                                    if (SysRes.isNotNAstring(errorMsg)) {
                                        getView().showInfo(errorMsg);
                                    } else {
                                        showInfo(R.string.utils_text_Submission_successfully);
                                    }
                                    getView().showPaymentPayResultSuccUi(mGetPaymentPayResultArg, resultBean);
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

                                // When the shared handler takes the error, the method stops here
                                // without showing the failure UI.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }

                                // A NoSuchElementException ends the call quietly, with no failure
                                // UI and no message.
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }

                                // Shown before the error-code checks, so it appears even when the
                                // bad-authority helper then takes over.
                                getView().showPaymentPayResultFailUi(mGetPaymentPayResultArg);
                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The cast needs the view to implement UserBadAuthorityView,
                                    // or it throws ClassCastException. When the helper returns
                                    // true, the server message is not shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    final int code = requestStatus.getStateCode();
                                    final String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing stops both callbacks, and any pending delay, from running after the view
        // detaches.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
