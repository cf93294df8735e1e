/*
 * Loads the detail of one bill payment by id and keeps it for the view to read back.
 * updateBillPaymentDetail shows a loading screen and requests the bean from the shared
 * bill-payment data model. On success it stores the bean in mBillPaymentBean and then tells the
 * view to show the detail, which carries no data itself. An optional listener hears each success
 * and failure even when no view is attached.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.BillPaymentBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BillPaymentDetailPresenter extends BasePresenter<BillPaymentDetailView> {

    private Subscription mSubscription;
    private String mBillPaymentId;
    /**
     * Package-private. It stays null until the first success that arrives while a view is
     * attached, and a failure leaves the previous value in place.
     */
    BillPaymentBean mBillPaymentBean;

    public BillPaymentDetailPresenter(String billPaymentId) {
        mBillPaymentId = billPaymentId;
    }

    public void updateBillPaymentDetail() {
        if (!isViewAttached()) return;
        // Shown on every call, so a refresh replaces any displayed detail with the loading screen.
        getView().showLoadingBillPaymentDetailUi();

        // A fresh argument is built for each call from the id fixed in the constructor.
        BillPaymentServerInterface.GetBillPaymentDetailArg getBuzObjDetailArg = new BillPaymentServerInterface.GetBillPaymentDetailArg(mBillPaymentId);
        mSubscription = BillPaymentDataManager.sBillPaymentDataModel.getBuzObjDetailObservable(getBuzObjDetailArg)
                    .Observable()
                    .subscribe(new Action1<BillPaymentBean>() {
                        @Override
                        public void call(BillPaymentBean BillPaymentBean) {
                            // The listener is told before the attach check, so it gets the bean
                            // even after the view has detached.
                            if(mListener != null) {
                                mListener.onGetBillPaymentDetailSucc(BillPaymentBean);
                            }
                            if (!isViewAttached()) return;
                            // Stored before showBillPaymentDetailUi, which takes no argument, so a
                            // view reading getBillPaymentBean from that call sees the new bean.
                            mBillPaymentBean = BillPaymentBean;
                            getView().showBillPaymentDetailUi();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if(mListener != null) {
                                mListener.onGetBillPaymentDetailFail(throwable);
                            }
                            if (!isViewAttached()) return;
                            // Unlike the list presenter, an error the common handler takes still
                            // leaves the failure screen showing.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                getView().showFailBillPaymentDetailUi();
                                return;
                            }

                            // A NoSuchElementException is shown as an empty detail rather than a
                            // failure.
                            if (throwable instanceof NoSuchElementException) {
                                getView().showEmptyBillPaymentDetailUi();
                                return;
                            }

                            // The failure screen goes up before the error-code branch, so it stays
                            // even when the authority handler takes the status.
                            getView().showFailBillPaymentDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // The view must also implement UserBadAuthorityView, or this cast
                                // throws ClassCastException.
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
                                // Exceptions that are not error-code ones get the generic
                                // failed-to-get-data message plus a stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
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


    public BillPaymentBean getBillPaymentBean() {
        return mBillPaymentBean;
    }

//  vvvvvvvv  其他监听接口vvvvvvvv
    private OnBillPaymentDetailListener mListener;

    /**
     * Returns this so it can be chained after the constructor; passing null stops the
     * notifications.
     */
    public BillPaymentDetailPresenter setListener(OnBillPaymentDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Receives the raw outcome of each detail request, independent of any attached view.
     */
    public interface OnBillPaymentDetailListener {
        void onGetBillPaymentDetailSucc(BillPaymentBean BillPaymentBean);
        void onGetBillPaymentDetailFail(Throwable e);
    }
//  ^^^^^^^^  其他监听接口^^^^^^^^
}
