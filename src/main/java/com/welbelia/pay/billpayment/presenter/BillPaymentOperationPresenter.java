/*
 * Runs the create-or-edit bill payment flow as one RxJava chain. The view supplies a logged-in
 * user, and the order edit request is sent. The view then lets the user choose a payment method,
 * and the upload request is sent with the order code that the edit returned. The two argument
 * objects are shared fields that the view can fill through their getters before CreatePaymentOrder
 * starts the chain, and the chain writes the user and the order code into them as it runs. The
 * result of the final upload, or any error along the way, goes back to the view along with both
 * arguments.
 */
package com.welbelia.pay.billpayment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.billpayment.model.BillPaymentDataManager;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.ResultBean;
import com.welbelia.pay.billpayment.view.inter.BillPaymentOperationsView;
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
 *
 * 创建/修改订单 操作
 *
 */
public class BillPaymentOperationPresenter extends BasePresenter<BillPaymentOperationsView> {

    /**
     * Holds the running chain. A new order call cancels it instead of waiting for it, and
     * detachView cancels it too.
     */
    private Subscription mSubscription;
    //创建/修改 订单
    private BillPaymentServerInterface.EditBillPaymentArg mOrdersCodeArg = new BillPaymentServerInterface.EditBillPaymentArg(null);
    //创建上传收据的Token
    private BillPaymentServerInterface.UploadBillPaymentArg PaymentTokenArg = new BillPaymentServerInterface.UploadBillPaymentArg(null);

    /**
     * Both getters hand out the shared instances, so changes made by the caller alter what the
     * next chain sends.
     */
    public BillPaymentServerInterface.UploadBillPaymentArg getPaymentTokenArg() {
        return PaymentTokenArg;
    }

    public BillPaymentServerInterface.EditBillPaymentArg getOrdersCodeArg() {
        return mOrdersCodeArg;
    }

    /**
     * Public entry point; it always edits with the shared order argument, so the caller fills that
     * in through getOrdersCodeArg first.
     */
    public void CreatePaymentOrder() {
        editBillPayment(mOrdersCodeArg);
    }


    /**
     * 创建/修改  订单
     */
    private void editBillPayment(final BillPaymentServerInterface.EditBillPaymentArg editBillPaymentArg) {
        // Returns quietly when there is no view, and cancels any earlier chain so that only the
        // newest submission reports back.
        if (!isViewAttached())
            return;
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

        showLoadingDialog();

        // The chain starts from the view's login step, so nothing is sent until a user is emitted;
        // that user is written into both arguments because both later requests use them.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface _user) {
                        editBillPaymentArg.setUser(_user);
                        PaymentTokenArg.setUser(_user);
                        Observable<ResultBean> resultObservable =
                                BillPaymentDataManager.sBillPaymentDataModel.modifyBuzObjResultObservable(editBillPaymentArg).Observable();

                        return resultObservable;
                    }
                })
                .flatMap(new Func1<ResultBean, Observable<BillPaymentServerInterface.UploadBillPaymentArg>>() {
                    @Override
                    public Observable<BillPaymentServerInterface.UploadBillPaymentArg> call(ResultBean editBillPaymentResult) {

                        // The loading dialog closes before the view's payment method choice, and
                        // the order code from the edit result is copied into the upload argument
                        // so the upload targets that order.
                        dismissLoadingDialog();
                        PaymentTokenArg.setOrdersCode(editBillPaymentResult.getOrdersCode());
                        return getView().showChoosePaymentMethodUI(PaymentTokenArg, editBillPaymentResult);
                    }
                })
                        .flatMap(new Func1<BillPaymentServerInterface.UploadBillPaymentArg, Observable<ResultBean>>() {
                        @Override
                        public Observable<ResultBean> call(BillPaymentServerInterface.UploadBillPaymentArg args) {
                        // The value the chooser emits is not used; the upload always sends the
                        // shared PaymentTokenArg, so the view must change that instance to affect
                        // the request.
                        return BillPaymentDataManager.sBillPaymentDataModel.uploadBuzObjResultObservable(PaymentTokenArg).Observable();
                    }
                })

                .subscribe(new Action1<ResultBean>() {
                       @Override
                       public void call(final ResultBean result) {
                           dismissLoadingDialog();
                           if (!isViewAttached())
                               return;

                           String resultMessage = result.getResultMessage();
                           // Result type 1 counts as success. Any other type shows the server's
                           // message if SysRes.isNotNAstring accepts it, or a generic
                           // submission-failed text if not, and then shows the failure UI.
                           if (result.getResultType() != 1) {
                               if (SysRes.isNotNAstring(resultMessage)) {
                                   getView().showInfo(resultMessage);
                               } else {
                                   showInfo(com.welbelia.pay.R.string.utils_text_Submission_Failed);
                               }

                               getView().showEditBillPaymentFailUi(editBillPaymentArg,PaymentTokenArg);
                           } else {
                               getView().showEditBillPaymentSuccUi(editBillPaymentArg,PaymentTokenArg, result);
                           }

                           dismissLoadingDialog();
                       }
                   },
                        new Action1<Throwable>(){
                               @Override
                               public void call(Throwable throwable) {
                                   // The failure UI is shown for every error that reaches an
                                   // attached view, before any type check; after that, common
                                   // exceptions handled by the shared utility and
                                   // NoSuchElementException end with no message.
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                        return;
                                   getView().showEditBillPaymentFailUi(editBillPaymentArg,PaymentTokenArg);

                                   if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                       dismissLoadingDialog();
                                       return;
                                   }

                                   if (throwable instanceof NoSuchElementException) {
                                       dismissLoadingDialog();
                                       return;
                                   }

                                   dismissLoadingDialog();
                                   if (throwable instanceof ErrorCodeException) {
                                       // Authority codes go to the shared helper, which needs the
                                       // view to implement UserBadAuthorityView; other codes show
                                       // the server's state message.
                                       RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                                       //<editor-fold desc="遇到错误码的处理">

                                       //权限问题

                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                           return;
                                       }

                                       int stateCode = rs.getStateCode();
                                       String stateMsg = rs.getStateMsg();
                                       showInfo(stateMsg);

                                       //</editor-fold>

                                   } else {
                                       // Unknown errors show a generic failed-to-get-data text and
                                       // print the stack trace.
                                       showInfo(com.welbelia.pay.R.string.util_toast_failed_get_data);
                                       throwable.printStackTrace();
                                   }
                            }
                        }

                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling here stops the remaining steps, including the view's chooser and the upload,
        // from running after the view is released.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


}
