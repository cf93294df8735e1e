/*
 * Loads the details of one bill payment by id and keeps the result for the view.
 * updateBillPaymentDetail shows a loading UI and subscribes to the data model's detail observable.
 * It reports to an optional listener before any view check, so the listener hears of success or
 * failure even with no view attached. On success the bean is stored and the view is told to redraw
 * from getBillPaymentBean. On error the view gets a fail or empty UI and a message.
 */
package com.welbelia.pay.billpayment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.billpayment.model.BillPaymentDataManager;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.BillPaymentBean;
import com.welbelia.pay.billpayment.view.inter.BillPaymentDetailView;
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
     * Optional; set through setListener, which returns this for chaining.
     */
    private OnBillPaymentDetailListener mListener;
    /**
     * Stays null until a load succeeds while a view is attached, and keeps the last good bean
     * across later failures.
     */
    BillPaymentBean mBillPaymentBean;

    public BillPaymentDetailPresenter(final String billPaymentId) {
        mBillPaymentId = billPaymentId;
    }

    public void updateBillPaymentDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingBillPaymentDetailUi();
        // A new argument is built from the stored id on every call.
        final BillPaymentServerInterface.GetBillPaymentDetailArg arg = new BillPaymentServerInterface.GetBillPaymentDetailArg(mBillPaymentId);
        mSubscription = BillPaymentDataManager.sBillPaymentDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(
                        new Action1<BillPaymentBean>() {
                            @Override
                            public void call(BillPaymentBean billPaymentBean) {
                                // Notified before the view check, so a listener gets the bean even
                                // when the view is gone.
                                if (mListener != null) {
                                    mListener.onGetBillPaymentDetailSucc(billPaymentBean);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // Stored only when a view is attached, so a result that arrives
                                // after detach goes to the listener but is not kept.
                                mBillPaymentBean = billPaymentBean;
                                getView().showBillPaymentDetailUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mListener != null) {
                                    mListener.onGetBillPaymentDetailFail(throwable);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // Shared-handler errors and unrecognised errors both end with the
                                // fail UI, while a NoSuchElementException shows the empty UI
                                // instead.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailBillPaymentDetailUi();
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyBillPaymentDetailUi();
                                    return;
                                }

                                getView().showFailBillPaymentDetailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The cast needs the view to implement UserBadAuthorityView;
                                    // when the helper returns true the server message is not
                                    // shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }
                                    final int code = requestStatus.getStateCode();
                                    final String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    // Errors without a request status get a generic
                                    // failed-to-get-data message and a printed stack trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing stops both callbacks, including the listener calls, after the view
        // detaches.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns null before the first successful load.
     */
    public BillPaymentBean getBillPaymentBean() {
        return mBillPaymentBean;
    }

    public BillPaymentDetailPresenter setListener(final OnBillPaymentDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnBillPaymentDetailListener {
        public void onGetBillPaymentDetailSucc(final BillPaymentBean billPaymentBean);

        public void onGetBillPaymentDetailFail(final Throwable e);
    }
}
