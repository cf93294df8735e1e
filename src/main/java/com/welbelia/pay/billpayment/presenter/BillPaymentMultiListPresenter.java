/*
 * Drives a paged bill payment list for one status id. The view asks for a refresh, a reload or the
 * next page, and each of these paths ends in getBillPaymentList8Page. That method gets a page
 * request observable from BillPaymentDataModel and turns its outcome into view calls. The model's
 * multi-page cache is the shared state: whether it is empty decides if a first load is needed and
 * which loading and empty states are shown, and the view reads rows back through the list,
 * position and size accessors. mSubscription allows one request at a time, and detachView cancels
 * it.
 */
package com.welbelia.pay.billpayment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.billpayment.model.BillPaymentDataModel;
import com.welbelia.pay.billpayment.model.BillPaymentServerInterface;
import com.welbelia.pay.billpayment.model.bean.BillPaymentBean;
import com.welbelia.pay.billpayment.view.inter.BillPaymentMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

 //订单分页列表。
public class BillPaymentMultiListPresenter extends BasePresenter<BillPaymentMultiListView> {

    /**
     * Owns the page cache that every accessor and load decision reads; it is created in the
     * constructor, so each presenter instance keeps its own pages.
     */
    private BillPaymentDataModel mBillPaymentDataModel;

    /**
     * The status id stays fixed for the presenter's life and goes into every list request
     * argument.
     */
    public BillPaymentMultiListPresenter( String BillPaymentStatusId) {
        mBillPaymentStatusId = BillPaymentStatusId;
        mBillPaymentDataModel = new BillPaymentDataModel();
    }

    /**
     * Loads page 1 only when no request is live and the cache holds no rows, so repeated calls do
     * not refetch a list that is already loaded.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (!getBillPaymentDataModel().getBillPaymentMultiPageCache().isEmpty()) {
            return;
        }

        reLoadFirstPage();
    }

    /**
     * Forces a fresh list. A live request wins and the call is dropped; otherwise the cache is
     * emptied first, which also makes the following request count as a first-page load.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        getBillPaymentDataModel().destroyBuzObjMultiCache();
        getView().showBillPaymentListUi();
        loadFirstPage();
    }


    private BillPaymentDataModel getBillPaymentDataModel() {
        return mBillPaymentDataModel;
    }

    private void loadFirstPage() {
        getBillPaymentList8Page(1);
    }

    /**
     * Takes the next page number from the cache and stops once the cache reports the end, so no
     * request goes out past the last page.
     */
    public void loadNextPage() {
        BillPaymentDataModel.BillPaymentMultiPageBuzObjCache billPaymentMultiPageCache = getBillPaymentDataModel().getBillPaymentMultiPageCache();
        if (billPaymentMultiPageCache.isReachEnd())
            return;

        getBillPaymentList8Page(billPaymentMultiPageCache.getNextPagination());
    }


    /**
     * Serves as the single-request guard: while it is live, checkRefresh, reLoadFirstPage and
     * getBillPaymentList8Page all return early.
     */
    private Subscription mSubscription;
    private String mBillPaymentStatusId;

    /**
     * Starts one page request unless the view is gone or another request is live. The first
     * loading flag is true only when the cache is empty, so page 1 and later pages can show
     * different loading states.
     */
    public void getBillPaymentList8Page(int pageNum) {
        if (!isViewAttached())
            return;

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        //<editor-fold desc="loading">
        boolean isLoadFirstPage = getBillPaymentDataModel().getBillPaymentMultiPageCache().isEmpty();

        getView().showLoadingBillPaymentListUi(isLoadFirstPage, true, false);
        //</editor-fold>

        BillPaymentServerInterface.GetBillPaymentMultiListArg arg = new BillPaymentServerInterface.GetBillPaymentMultiListArg(mBillPaymentStatusId);


        // The model builds the request from the page number and the status argument; the two
        // functions give it a default list source and a Gson serializer for the list, and
        // subscribing starts the request.
        mSubscription = getBillPaymentDataModel().getBuzObjMultiListObservable(pageNum, arg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<BillPaymentBean>>>() {
                    @Override
                    public Observable<List<BillPaymentBean>> call(MutiPageRequester arg) {

                        //模拟返回列表数据
                        final List<BillPaymentBean> list = new ArrayList<>();
                        // Builds 20 beans with ids "0" to "19" and names "BillPayment 0" to
                        // "BillPayment 19", emitted as a single list through Observable.just.
                        for (int i = 0; i < 20; i++) {
                            list.add(new BillPaymentBean("" + i, "BillPayment " + i));
                        }

                        return Observable.just(list);
                    }
                }, new Func1<List<BillPaymentBean>, String>() {
                    @Override
                    public String call(List<BillPaymentBean> billpayment) {
                        // Turns the list into a JSON string with a new Gson instance for the model
                        // to use.
                        String json = new Gson().toJson(billpayment);
                        return json;
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<BillPaymentBean>>() {
                               @Override
                               public void call(List<BillPaymentBean> beanList) {
                                   // Callbacks can arrive after the view detaches, so every view
                                   // call here is guarded.
                                   if (!isViewAttached())
                                       return;


                                   //<editor-fold desc="更新ui界面">
                                   getView().showLoadingBillPaymentListUi(false, false, false);
                                   // The emitted list is not used; the view redraws from the
                                   // presenter's accessors, which read the model's cache.
                                   getView().showBillPaymentListUi();
                                   //</editor-fold>
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached())
                                    return;

                                // When the shared utility handles the error itself, loading is
                                // switched off and the failure UI is shown, with no further
                                // checks.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingBillPaymentListUi(false, false, false);
                                    getView().showFailBillPaymentListUi();
                                    return;
                                }

                                BillPaymentDataModel.BillPaymentMultiPageBuzObjCache cache = getBillPaymentDataModel().getBillPaymentMultiPageCache();

                                // NoSuchElementException is not shown as a failure. Loading stops
                                // with the third flag set, and the empty UI appears only if no
                                // earlier page is cached, so an empty later page keeps the rows
                                // already shown.
                                if (throwable instanceof NoSuchElementException) {

                                    getView().showLoadingBillPaymentListUi(false, false, true);

                                    if (cache.isEmpty()) {
                                        getView().showEmptyBillPaymentListUi();
                                    }

                                } else if (throwable instanceof ErrorCodeException) {
                                    RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                                    //<editor-fold desc="遇到错误码的处理">

                                    //权限问题

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                        return;
                                    }
                                    int stateCode = rs.getStateCode();
                                    String stateMsg = rs.getStateMsg();

                                    // State code 2003 gets the same handling as
                                    // NoSuchElementException; any other code shows the failure UI
                                    // and the server's state message.
                                    switch (stateCode) {
                                        case 2003: {
                                            getView().showLoadingBillPaymentListUi(false, false, true);
                                            if (cache.isEmpty()) {
                                                getView().showEmptyBillPaymentListUi();
                                            }
                                            break;
                                        }

                                        default: {
                                            getView().showFailBillPaymentListUi();
                                            showInfo(stateMsg);
                                            break;
                                        }
                                    }
                                    //</editor-fold>

                                } else {
                                    // Any other throwable shows the failure UI and a generic
                                    // failed-to-get-data message, and its stack trace is printed.
                                    getView().showFailBillPaymentListUi();
                                    showInfo(com.welbelia.pay.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }


    /**
     * Cancels the live request so no callback runs against the released view, and so the guard no
     * longer blocks a later load.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Rows, single rows and the count are all read from the model's cache, so they change as pages
     * load or the cache is cleared.
     */
    public List<BillPaymentBean> getBillPaymentBeanList() {
        return getBillPaymentDataModel().getBillPaymentMultiPageCache().getPageBuzObjList();
    }

    public BillPaymentBean getBillPaymentBean8Position(int position) {
        return getBillPaymentDataModel().getBillPaymentMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * If the cache returns null for the position, the selection is ignored and the view is not
     * called.
     */
    public void selectBillPayment(final int position) {
        BillPaymentBean payBean = getBillPaymentBean8Position(position);
        if (payBean == null)
            return;

        getView().showSelectedBillPaymentUiAction(payBean);
    }

    public int getBillPaymentListSize() {
        return getBillPaymentDataModel().getBillPaymentMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the cache without loading; a following checkRefresh then sees an empty cache and
     * loads page 1.
     */
    public void clearCache() {
        getBillPaymentDataModel().destroyBuzObjMultiCache();
    }

}
