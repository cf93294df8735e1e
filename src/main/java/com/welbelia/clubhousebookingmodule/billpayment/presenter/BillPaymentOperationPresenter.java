/*
 * Runs a create-order-then-pay flow as one Rx chain: the view supplies the logged-in user, the
 * model submits the edit argument and returns a result with an orders code, the view lets the user
 * pick a payment method, and the model then uploads the payment argument. The two argument fields
 * last as long as the presenter and are exposed by getters so the view can fill them, while the
 * chain writes the user and orders code into them. A new call cancels any running chain, as does
 * detachView.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentOperationsView;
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

public class BillPaymentOperationPresenter extends BasePresenter<BillPaymentOperationsView> {
    private Subscription mSubscription;

    /**
     * Created with null and reused across calls; each chain overwrites its user and orders code,
     * and it is passed to both the fail and success UI.
     */
    private BillPaymentServerInterface.UploadBillPaymentArg PaymentTokenArg = new BillPaymentServerInterface.UploadBillPaymentArg(null);

    private BillPaymentServerInterface.EditBillPaymentArg mOrdersCodeArg = new
            BillPaymentServerInterface.EditBillPaymentArg(null);

    public BillPaymentServerInterface.UploadBillPaymentArg getPaymentTokenArg() {
        return PaymentTokenArg;
    }

    public BillPaymentServerInterface.EditBillPaymentArg getOrdersCodeArg() {
        return mOrdersCodeArg;
    }

    /**
     * Starts the flow with the shared edit argument as filled through getOrdersCodeArg.
     */
    public void CreatePaymentOrder() {
        editBillPayment(mOrdersCodeArg);
    }

    private void editBillPayment(final BillPaymentServerInterface.EditBillPaymentArg editBillPaymentArg) {
        if (!isViewAttached()) {
            return;
        }
        // A running chain is cancelled rather than kept, so only the latest submission reaches the
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The dialog stays up through login and the edit request; it is closed when the edit
        // result arrives or in either final callback.
        showLoadingDialog();

        mSubscription = getView()
                .showUserLoginUiAction()

                // get buz obj observable
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The same user goes into both arguments, so the later upload is sent for
                        // the user who created the order.
                        editBillPaymentArg.setUser(user);
                        PaymentTokenArg.setUser(user);

                        return BillPaymentDataManager.sBillPaymentDataModel.modifyBuzObjResultObservable(editBillPaymentArg)
                                .Observable();
                    }
                })

                // let the user choose a payment method for the created order
                .flatMap(new Func1<ResultBean, Observable<BillPaymentServerInterface.UploadBillPaymentArg>>() {
                    @Override
                    public Observable<BillPaymentServerInterface.UploadBillPaymentArg> call(ResultBean result) {
                        // Closes the dialog before the payment-method UI appears, and copies the
                        // orders code from the edit result into the payment argument so the upload
                        // refers to this order.
                        dismissLoadingDialog();
                        PaymentTokenArg.setOrdersCode(result.getOrdersCode());
                        return getView().showChoosePaymentMethodUI(PaymentTokenArg, result);
                    }
                })
                .flatMap(new Func1<BillPaymentServerInterface.UploadBillPaymentArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(BillPaymentServerInterface.UploadBillPaymentArg args) {

                    // Uploads the PaymentTokenArg field, now holding the user and orders code,
                    // rather than the value the view emitted.
                    return BillPaymentDataManager.sBillPaymentDataModel.uploadBuzObjResultObservable(PaymentTokenArg)
                            .Observable();
                }})
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        BillPaymentOperationsView view = null;

                        do {
                            // The dialog is closed before the attachment check, so it closes even
                            // when the view is gone.
                            dismissLoadingDialog();

                            if (!isViewAttached()) {
                                break;
                            }
                            String resultMessage = resultBean.getResultMessage();
                            // A result type other than 1 is a failure; the server message is shown
                            // when SysRes.isNotNAstring accepts it, otherwise a generic
                            // submission-failed string.
                            if (resultBean.getResultType() != 1) {
                                view = getView();
                                if (SysRes.isNotNAstring(resultMessage)) {
                                    view.showInfo(resultMessage);
                                } else {
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                view.showEditBillPaymentFailUi(editBillPaymentArg, PaymentTokenArg);
                                dismissLoadingDialog();
                                break;
                            }
                            view = getView();
                            view.showEditBillPaymentSuccUi(editBillPaymentArg, PaymentTokenArg, resultBean);
                            dismissLoadingDialog();
                        } while (false);
                    }
                },
            new Action1<Throwable>(){
                @Override
                public void call(Throwable throwable) {
                    dismissLoadingDialog();

                    do {
                        if (!isViewAttached()) {
                            break;
                        }
                        BillPaymentOperationsView view = null;
                        view = getView();
                        // The fail UI is shown for every error before classification; the checks
                        // below only decide which message, if any, follows.
                        view.showEditBillPaymentFailUi(editBillPaymentArg, PaymentTokenArg);

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            break;
                        }
                        // NoSuchElementException ends here with only the fail UI and no message.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            break;
                        }
                        dismissLoadingDialog();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            do {
                                // getView() must implement UserBadAuthorityView for this cast; if
                                // the helper handles the status no message follows, otherwise the
                                // server's state message is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    break;
                                }
                                int errorCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();
                                switch (errorCode) {
                                    default:
                                        showInfo(errorMsg);
                                }
                            } while (false);
                            break;
                        }
                        // Any other throwable gets a generic toast and its stack trace printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    } while (false);
                }
            });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops the later steps and callbacks from being delivered after the
        // view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
