/*
 * Drives a paged list of Ot work orders for one status. The page cache lives in the data model
 * that OtWorkOrderDataManager picks for that status. Only one page request runs at a time:
 * getRepairList8Page refuses to start while mSubscription is active, loadNextPage asks the cache
 * for the next page number, and reLoadFirstPage cancels, wipes the cache and restarts at page 1.
 * The success handler stores no rows itself. All list accessors read the model's cache, so the
 * presenter keeps no copy.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataModel;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderMultiListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtWorkOrderMultiListPresenter extends BasePresenter<OtWorkOrderMultiListView> {
    
    /**
     * Selects the data model, and with it the cache, on every access. It is also put into the
     * request argument.
     */
    private final OtWorkOrderStatusBean mStateBean;
    private Subscription mSubscription;
    /**
     * Built once. Its user is replaced before every page request with the one the view supplies.
     */
    private OtWorkOrderServerInterface.GetRepairMultiListArg mListArg;
    
    public OtWorkOrderMultiListPresenter(OtWorkOrderStatusBean stateBean, String filterStateId) {
        mStateBean = stateBean;
        mListArg = new OtWorkOrderServerInterface.GetRepairMultiListArg(mStateBean, filterStateId);
    }
    
    public OtWorkOrderServerInterface.GetRepairMultiListArg getListArg() {
        return mListArg;
    }
    
    /**
     * Does nothing while a request is running. Otherwise it reloads only when the cache is empty,
     * so returning to the screen keeps pages that are already cached.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getDefectMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }
    
    /**
     * The request is cancelled first, because otherwise the in-flight guard in getRepairList8Page
     * would reject the new first-page request. The cache is wiped before showRepairListUi, so the
     * view redraws an empty list.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getRepairDataModel().destroyBuzObjMultiCache();
        
        getView().showRepairListUi();
        
        loadFirstPage();
    }
    
    private OtWorkOrderDataModel.RepairMultiPageBuzObjCache getDefectMultiPageCache() {
        return getRepairDataModel().getRepairMultiPageCache();
    }
    
    private OtWorkOrderDataModel getRepairDataModel() {
        return OtWorkOrderDataManager.getRepairDataModel8State(mStateBean);
    }
    
    private void loadFirstPage() {
        getRepairList8Page(1);
    }
    
    /**
     * Once the cache reports the end of the list, no further request is made.
     */
    public void loadNextPage() {
        OtWorkOrderDataModel.RepairMultiPageBuzObjCache defectMultiPageCache = getDefectMultiPageCache();
        if (defectMultiPageCache.isReachEnd()) {
            return;
        }
        getRepairList8Page(defectMultiPageCache.getNextPagination());
    }
    
    /**
     * Pages count from 1, as loadFirstPage shows. The guards mean an extra call during a running
     * request is dropped, not queued.
     */
    public void getRepairList8Page(int pagination) {

        if (!isViewAttached()) {
            return;
        }
        
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Read before the request. The first flag is true only when loading starts over an empty
        // list, for example page 1 after reLoadFirstPage. The second flag marks loading in
        // progress.
        boolean empty = getDefectMultiPageCache().isEmpty();
        getView().showLoadingRepairListUi(empty, true, false);
        mSubscription = getView().getFulUser()
                .flatMap(new Func1<OtAirconUserInterface, Observable<List<OtWorkOrderBean>>>() {
                    @Override
                    public Observable<List<OtWorkOrderBean>> call(OtAirconUserInterface userInterface) {
                        mListArg.setUser(userInterface);
                        return getRepairDataModel().getBuzObjMultiListObservable(pagination, mListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<OtWorkOrderBean>>() {
                    @Override
                    public void call(List<OtWorkOrderBean> otWorkOrderBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Clears both loading flags before the list is redrawn. Only a page-1
                        // success gets the extra first-page callback.
                        getView().showLoadingRepairListUi(false, false, false);
                        getView().showRepairListUi();
                        if (pagination == 1) {
                            getView().showGetRepairListFirstPageSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingRepairListUi(false, false, false);
                            getView().showFailRepairListUi();
                            return;
                        }
                        // From here on, a third loading flag of true marks that the list has
                        // ended.
                        OtWorkOrderDataModel.RepairMultiPageBuzObjCache lRepairMultiPageCache = getDefectMultiPageCache();
                        if (e instanceof NoSuchElementException) {
                            // NoSuchElementException is treated as no more data. The empty state
                            // appears only if no earlier page is cached, so a later page failing
                            // this way keeps the existing rows.
                            getView().showLoadingRepairListUi(false, false, true);
                            if (lRepairMultiPageCache.isEmpty()) {
                                getView().showEmptyRepairListUi();
                            }
                            return;
                        }
                        // Codes other than 2003 clear the loading state, show the fail state and
                        // show the server message. Any other exception gets a generic toast
                        // instead.
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException lErrorCodeException = (ErrorCodeException) e;
                            RequestStatus lRequestStatus = lErrorCodeException.getRequestStatus();
                            int lStateCode = lRequestStatus.getStateCode();
                            String lStateMsg = lRequestStatus.getStateMsg();
                            // state code 2003 is treated as the end of the list
                            if (lStateCode != 2003) {
                                getView().showLoadingRepairListUi(false, false, false);
                                getView().showFailRepairListUi();
                                showInfo(lStateMsg);
                            } else {
                                getView().showLoadingRepairListUi(false, false, true);
                                if (lRepairMultiPageCache.isEmpty()) {
                                    getView().showEmptyRepairListUi();
                                }
                            }
                        } else {
                            getView().showLoadingRepairListUi(false, false, false);
                            getView().showFailRepairListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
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
    
    public List<OtWorkOrderBean> getRepairBeanList() {
        return getDefectMultiPageCache().getPageBuzObjList();
    }
    
    public OtWorkOrderBean getRepairBean8Position(int position) {
        return getDefectMultiPageCache().getPageBuzObj8Position(position);
    }
    
    /**
     * Positions for which the cache returns null are ignored.
     */
    public void selectRepair(int position) {
        OtWorkOrderBean lRepairBean = getRepairBean8Position(position);
        if (lRepairBean == null) {
            return;
        }
        getView().showSelectedRepairUiAction(lRepairBean);
    }
    
    public int getRepairBeanListSize() {
        return getDefectMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Wipes the cache without cancelling a running request or redrawing. A later checkRefresh will
     * then reload because the cache is empty.
     */
    public void clearCache() {
        getRepairDataModel().destroyBuzObjMultiCache();
    }
}
