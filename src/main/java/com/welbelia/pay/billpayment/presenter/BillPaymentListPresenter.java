/*
 * Loads the bill-payment list through the data model and holds it for the view, which reads items
 * by position. updateBillPaymentList shows a loading UI only on the first load. It gives the data
 * model a default creator of 20 generated beans along with a Gson serializer. It then routes the
 * result or error to the list, empty or fail views. The stored list is replaced only by a
 * successful load while a view is attached. The position and size getters read it directly, so a
 * list must have loaded first.
 */
package com.welbelia.pay.billpayment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.billpayment.model.BillPaymentDataManager;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.BillPaymentBean;
import com.welbelia.pay.billpayment.view.inter.BillPaymentListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BillPaymentListPresenter extends BasePresenter<BillPaymentListView> {
    private Subscription mSubscription;
    List<BillPaymentBean> mBillPaymentBeanList;
    /**
     * Built once and reused on every refresh.
     */
    private BillPaymentServerInterface.GetBillPaymentListArg mGetBuzObjListArg;

    public BillPaymentListPresenter() {
        mGetBuzObjListArg = new BillPaymentServerInterface.GetBillPaymentListArg();
    }

    public void updateBillPaymentList() {
        if (!isViewAttached()) {
            return;
        }

        // Only the first load shows the loading UI; later refreshes keep the current list on
        // screen until the new one arrives.
        if (null == mBillPaymentBeanList) {
            getView().showLoadingBillPaymentListUi();
        }
        mSubscription = BillPaymentDataManager.sBillPaymentDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<BillPaymentBean>>>() {
                    @Override
                    public Observable<List<BillPaymentBean>> call(HttpRequestable KHttpRequestable) {
                        final List<BillPaymentBean> billPaymentBeanList = new ArrayList<BillPaymentBean>();
                        for (int j = 0; j < 20; ++j) {
                            billPaymentBeanList.add(new BillPaymentBean("" + j, "BillPayment " + j));
                        }
                        return Observable.just(billPaymentBeanList);
                    }
                }, new Func1<List<BillPaymentBean>, String>() {
                    @Override
                    public String call(List<BillPaymentBean> buzObjList) {
                        return new Gson().toJson(buzObjList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(
                        new Action1<List<BillPaymentBean>>() {
                            @Override
                            public void call(List<BillPaymentBean> billPaymentBeanList) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Replaces the whole list; a result arriving after detach is
                                // dropped, which leaves the old list in place.
                                mBillPaymentBeanList = billPaymentBeanList;
                                getView().showBillPaymentListUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // A shared-handler error shows the fail UI, and a
                                // NoSuchElementException shows the empty UI.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailBillPaymentListUi();
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyBillPaymentListUi();
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }
                                    final int code = requestStatus.getStateCode();
                                    final String errorMsg = requestStatus.getStateMsg();
                                    // Status code 2003 shows the empty UI with no message; any
                                    // other code shows the server message, then the fail UI.
                                    switch (code) {
                                        // the server reports an empty list
                                        case 2003:
                                            getView().showEmptyBillPaymentListUi();
                                            break;
                                        default:
                                            showInfo(errorMsg);
                                            getView().showFailBillPaymentListUi();
                                    }
                                } else {
                                    // Errors without a request status get a generic
                                    // failed-to-get-data message, the fail UI and a printed stack
                                    // trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailBillPaymentListUi();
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

    public List<BillPaymentBean> getBillPaymentBeanList() {
        return mBillPaymentBeanList;
    }

    /**
     * Throws NullPointerException before the first load, and IndexOutOfBoundsException for a
     * position outside 0 to size minus one; with 20 items, position 20 throws.
     */
    public BillPaymentBean getBillPaymentBean8Position(final int position) {
        return mBillPaymentBeanList.get(position);
    }

    /**
     * Needs an attached view and a loaded list; passes the bean at that position to the view.
     */
    public void selectBillPayment(final int position) {
        final BillPaymentBean billPaymentBean = getBillPaymentBean8Position(position);
        getView().showSelectedBillPaymentUiAction(billPaymentBean);
    }

    /**
     * Throws NullPointerException until a list has loaded.
     */
    public int getBillPaymentListSize() {
        return mBillPaymentBeanList.size();
    }
}
