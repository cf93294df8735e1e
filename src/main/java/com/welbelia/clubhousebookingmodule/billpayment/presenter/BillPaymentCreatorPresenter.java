/*
 * Fetches the payment result for one payment id and shows success or failure on the attached view.
 * PaymentPayResult takes the user emitted by the view's login action and waits three seconds. It
 * then asks the shared bill-payment data model for a ResultBean, and both callbacks dismiss the
 * loading dialog before checking the view. The request argument is built once and reused by every
 * call, and detachView cancels the one subscription kept.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentCreatorView;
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

    private Subscription mSubscription;
    /**
     * Reused by every call, which overwrites its user each time; the same object goes back to the
     * view on both success and failure.
     */
    private BillPaymentServerInterface.GetPaymentPayResultArg mGetPaymentPayResultArg;

    public BillPaymentCreatorPresenter(String paymentId) {
        mGetPaymentPayResultArg = new BillPaymentServerInterface.GetPaymentPayResultArg(paymentId);
    }

    @Override
    public void attachView(BillPaymentCreatorView view) {
        super.attachView(view);
    }

    public void PaymentPayResult() {
        if (!isViewAttached()) return;
        showLoadingDialog(false);
        // Only the latest subscription is held, and it is the one detachView cancels. Each emitted
        // user is held back three seconds before the request is built from it.
        mSubscription = getView().showUserLoginUiAction()
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface userInterface) {
                mGetPaymentPayResultArg.setUser(userInterface);
                return BillPaymentDataManager.sBillPaymentDataModel.GetPaymentPayResultObservable(mGetPaymentPayResultArg);
            }
        })
        .subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                String msg = resultBean.getResultMessage();
                switch (resultBean.getResultType()) {
                    // Result type 1 counts as success; every other type, including unknown ones,
                    // goes to the failure screen.
                    case 1:
                        // A usable server message is shown as it is; otherwise the built-in
                        // submitted-successfully string is shown. Both paths then open the success
                        // screen.
                        if (SysRes.isNotNAstring(msg)) {
                            getView().showInfo(msg);
                        } else {
                            showInfo(R.string.utils_text_Submission_successfully);
                        }
                        getView().showPaymentPayResultSuccUi(mGetPaymentPayResultArg, resultBean);
                        break;
                    default:
                        SysRes.isNotNAstring(msg);
                        getView().showPaymentPayResultFailUi(mGetPaymentPayResultArg);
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

                // A NoSuchElementException ends handling silently, with neither a failure screen
                // nor a message.
                if (throwable instanceof NoSuchElementException) return;
                getView().showPaymentPayResultFailUi(mGetPaymentPayResultArg);
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // The view must also implement UserBadAuthorityView, or this cast throws
                    // ClassCastException. When the authority handler takes the status, no state
                    // message is shown.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                        return;

                    int errorCodeCategory =  requestStatus.getStateCode();
                    String message = requestStatus.getStateMsg();
                    // Every state code falls to default, so the server's state message follows the
                    // failure screen already shown.
                    switch (errorCodeCategory) {
                        default:
                            showInfo(message);
                            break;
                    }
                } else {
                    // Other exceptions only get a stack trace, so the user sees the failure screen
                    // with no message.
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


}
