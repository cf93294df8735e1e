/*
 * Drives a paged bill-payment list for one status id. Each page is requested through
 * BillPaymentDataModel, whose multi-page cache holds the fetched beans and the next page number,
 * and the view is told which loading, list, empty or failure state to show. mSubscription is the
 * shared guard: the load paths return early while it is still subscribed, so only one request runs
 * at a time. checkRefresh and reLoadFirstPage start from page 1, loadNextPage continues from the
 * cache, and detachView cancels the pending request.
 */
package com.welbelia.clubhousebookingmodule.billpayment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentDataModel;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.BillPaymentBean;
import com.welbelia.clubhousebookingmodule.billpayment.view.inter.BillPaymentMultiListView;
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

public class BillPaymentMultiListPresenter extends BasePresenter<BillPaymentMultiListView> {

    private BillPaymentDataModel mBillPaymentDataModel;
    /**
     * Status id copied into every request argument, so one presenter instance lists a single
     * status.
     */
    private String          mBillPaymentStatusId;

    public BillPaymentMultiListPresenter(String billPaymentStatusId) {
        this.mBillPaymentStatusId = billPaymentStatusId;
        mBillPaymentDataModel = new BillPaymentDataModel();
    }

    private BillPaymentDataModel getBillPaymentDataModel() {
        return mBillPaymentDataModel;
    }


    /**
     * The in-flight page request; while it is non-null and still subscribed, checkRefresh,
     * reLoadFirstPage and getBillPaymentList8Page do nothing, so two pages are never fetched at
     * once.
     */
    private Subscription    mSubscription;

    /**
     * Loads page 1 only when nothing is cached and no request is running, so coming back with data
     * already cached keeps the current list without a new request.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        BillPaymentDataModel.BillPaymentMultiPageBuzObjCache cache = getBillPaymentDataModel().getBillPaymentMultiPageCache();
        if (!cache.isEmpty()) {
            return;
        }
        reLoadFirstPage();
    }

    /**
     * Forces a fresh list: the cache is destroyed before loading, so getBillPaymentList8Page finds
     * it empty and reports the load as a refresh.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        BillPaymentDataModel model = getBillPaymentDataModel();
        model.destroyBuzObjMultiCache();

        BillPaymentMultiListView view = getView();
        view.showBillPaymentListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getBillPaymentList8Page(1);
    }

    /**
     * Asks the cache for the page after the last one fetched and stops once the cache reports the
     * end; a running request makes the call a no-op inside getBillPaymentList8Page.
     */
    public void loadNextPage() {
        BillPaymentDataModel.BillPaymentMultiPageBuzObjCache cache = getBillPaymentDataModel().getBillPaymentMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }
        int pageNum = cache.getNextPagination();
        getBillPaymentList8Page(pageNum);
    }

    public void getBillPaymentList8Page(int pageNum) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Read before the request: an empty cache means this is the first page, so the first
        // loading flag is true for a refresh and false when appending a later page.
        boolean isRefresh = getBillPaymentDataModel().getBillPaymentMultiPageCache().isEmpty();

        BillPaymentMultiListView view = getView();
        view.showLoadingBillPaymentListUi(isRefresh, true, false);

        BillPaymentServerInterface.GetBillPaymentMultiListArg arg = new BillPaymentServerInterface.GetBillPaymentMultiListArg(
                mBillPaymentStatusId);

        BillPaymentDataModel model = getBillPaymentDataModel();

// The model's requester gets two functions: one returning an observable of 20 beans built from the
// strings "0" to "19" and "BillPayment 0" to "BillPayment 19", and one turning a bean list into
// JSON with Gson; mode 5 is set before the observable is built.
mSubscription = model.getBuzObjMultiListObservable(pageNum, arg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<BillPaymentBean>>>() {
                    @Override
                    public Observable<List<BillPaymentBean>> call(MutiPageRequester pageRequester) {
                        List<BillPaymentBean> billPayments = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            BillPaymentBean billPayment = new BillPaymentBean(i + "","BillPayment " + i);
                            billPayments.add(billPayment);
                        }
                        Observable<List<BillPaymentBean>> o = Observable.just(billPayments);
                        return o;
                    }},
                        new Func1<List<BillPaymentBean>, String>() {
                    @Override
                    public String call(List<BillPaymentBean> billPaymentBeen) {
                        Gson gson = new Gson();
                        return gson.toJson(billPaymentBeen);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<BillPaymentBean>>() {
                    @Override
                    public void call(List<BillPaymentBean> billPayments) {
                        // The emitted list is not handed to the view; this only ends the loading
                        // state and redraws the list, whose rows are read back through the cache
                        // accessors below.
                        if (!isViewAttached()) {
                            return;
                        }

                        BillPaymentMultiListView view = getView();
                        view.showLoadingBillPaymentListUi(false, false, false);
                        view.showBillPaymentListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // do/while(false) is a breakable block: the first matching handler breaks
                        // out, so the checks run in the order common exception, end of data, error
                        // code, then anything else.
                        do {
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                BillPaymentMultiListView view = getView();
                                view.showLoadingBillPaymentListUi(false, false, false);
                                view.showFailBillPaymentListUi();
                                break;
                            }
                            BillPaymentDataModel.BillPaymentMultiPageBuzObjCache cache = getBillPaymentDataModel().getBillPaymentMultiPageCache();
                            // NoSuchElementException means no more data: the third loading flag is
                            // set, and the empty state appears only when nothing was cached, so a
                            // later page that ends keeps the earlier rows.
                            if (throwable instanceof NoSuchElementException) {
                                BillPaymentMultiListView view = getView();
                                view.showLoadingBillPaymentListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    view.showEmptyBillPaymentListUi();
                                }
                                break;
                            }
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                do {
                                    // getView() must also implement UserBadAuthorityView or this
                                    // cast throws; when the authority helper handles the status,
                                    // nothing else is shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        break;
                                    }
                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    switch (errorCode) {
                                        default:
                                            BillPaymentMultiListView view = getView();
                                            view.showFailBillPaymentListUi();
                                            showInfo(errorMsg);
                                            break;
                                        // State code 2003 is handled like NoSuchElementException:
                                        // end of data, with the empty state only for an empty
                                        // cache.
                                        case 2003:
                                            BillPaymentMultiListView view1 = getView();
                                            view1.showLoadingBillPaymentListUi(false, false, true);
                                            if (cache.isEmpty()) {
                                                view1.showEmptyBillPaymentListUi();
                                            }
                                            break;
                                    }
                                } while (false);
                                break;
                            }

                            // Any other throwable shows the failure state with a generic toast and
                            // prints its stack trace.
                            BillPaymentMultiListView view = getView();
                            view.showFailBillPaymentListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        } while (false);
                    }
                });
    }




    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing after detaching keeps a late response from reaching the view and also
        // lifts the guard, so the next load can start.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<BillPaymentBean> getBillPaymentBeanList() {
        BillPaymentDataModel model = getBillPaymentDataModel();
        return model.getBillPaymentMultiPageCache().getPageBuzObjList();
    }

    public BillPaymentBean getBillPaymentBean8Position(int position) {
        BillPaymentDataModel model = getBillPaymentDataModel();
        return model.getBillPaymentMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * A null bean for the position means nothing is shown.
     */
    public void selectBillPayment(int position) {
        BillPaymentBean BillPayment = getBillPaymentBean8Position(position);
        if (BillPayment == null) {
            return;
        }

        BillPaymentMultiListView view = getView();
        view.showSelectedBillPaymentUiAction(BillPayment);
    }

    public int getBillPaymentListSize() {
        BillPaymentDataModel model = getBillPaymentDataModel();
        return model.getBillPaymentMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Drops cached pages without touching the view or a running request; the next checkRefresh
     * then loads page 1 again.
     */
    public void clearCache() {
        getBillPaymentDataModel().destroyBuzObjMultiCache();
    }
}
