/*
 * Loads the bill payment list, keeps it in memory and answers the view's questions about its size
 * and items. updateBillPaymentList builds its request through the shared bill-payment data model,
 * adding a default-list creator and a Gson serializer. On success it stores the list and then
 * tells the view to redraw. Only the first load shows the loading screen, so later refreshes keep
 * the old list until the new one arrives. The position getters and selectBillPayment need a list
 * that has already been loaded.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataManager;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.BillPaymentBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentListView;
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
    /**
     * Built once in the constructor and reused by every refresh.
     */
    private BillPaymentServerInterface.GetBillPaymentListArg mGetBuzObjListArg;
    /**
     * Package-private; null until the first success that arrives while a view is attached.
     */
    List<BillPaymentBean> mBillPaymentBeanList;

    public BillPaymentListPresenter() {
        mGetBuzObjListArg = new BillPaymentServerInterface.GetBillPaymentListArg();
    }

    public void updateBillPaymentList() {
        if (!isViewAttached()) return;
        if (mBillPaymentBeanList == null) {
            getView().showLoadingBillPaymentListUi();
        }

        mSubscription = BillPaymentDataManager.sBillPaymentDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<BillPaymentBean>>>() {
                    @Override
                    public Observable<List<BillPaymentBean>> call(HttpRequestable httpRequestable) {
                        List<BillPaymentBean> defaultList = new ArrayList<>(); //TODO 加测试数据
                        for (int i = 0; i < 20; i++) {
                            defaultList.add(new BillPaymentBean(i + "", "BillPayment " + i));
                        }
                        return Observable.just(defaultList);
                    }
                }, new Func1<List<BillPaymentBean>, String>() {

                    @Override
                    public String call(List<BillPaymentBean> BillPaymentBeans) {

                        return new Gson().toJson(BillPaymentBeans);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<BillPaymentBean>>() {
                               @Override
                               public void call(List<BillPaymentBean> BillPaymentBeanList) {
                                   if (!isViewAttached()) return;
                                   // The list is replaced wholesale, so positions read later refer
                                   // to this new list.
                                   mBillPaymentBeanList = BillPaymentBeanList;
                                   getView().showBillPaymentListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailBillPaymentListUi();
                                    return;
                                }
                                // A NoSuchElementException counts as an empty list, not a failure.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyBillPaymentListUi();
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView, or this
                                    // cast throws ClassCastException. When the authority handler
                                    // takes the status, neither the empty nor the failure screen
                                    // is shown, because both are set only below.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int errorCodeCategory =  requestStatus.getStateCode();
                                    String message = requestStatus.getStateMsg();
                                    switch (errorCodeCategory) {
                                        // State code 2003 is shown as an empty list with no
                                        // message. Any other code shows the server message and
                                        // then the failure screen.
                                        case 2003:
                                            getView().showEmptyBillPaymentListUi();
                                            break;
                                        default:
                                            showInfo(message);
                                            getView().showFailBillPaymentListUi();
                                            break;
                                    }
                                } else {
                                    // Exceptions that are not error-code ones get the generic
                                    // failed-to-get-data message, the failure screen and a stack
                                    // trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailBillPaymentListUi();
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the subscription from the latest refresh only; earlier ones are not tracked.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<BillPaymentBean> getBillPaymentBeanList() {
        return mBillPaymentBeanList;
    }


    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException when
     * position falls outside 0 to size minus one. With the twenty default beans, 19 is the last
     * valid position.
     */
    public BillPaymentBean getBillPaymentBean8Position(int position) {
        return mBillPaymentBeanList.get(position);
    }

    /**
     * Calls getView without an attach check, so it needs both an attached view and a loaded list.
     */
    public void selectBillPayment(int position) {
        BillPaymentBean BillPaymentBean = getBillPaymentBean8Position(position);
        getView().showSelectedBillPaymentUiAction(BillPaymentBean);
    }

    /**
     * Throws NullPointerException while no list has been loaded; after a load of twenty beans it
     * returns 20.
     */
    public int getBillPaymentListSize() {
        return mBillPaymentBeanList.size();
    }
}
