/*
 * Pages through the units for a given id, using the shared multi-page cache in the unit data
 * model, which holds the loaded beans and the next page number. reLoadFirstPage clears that cache
 * and requests page 1. loadNextPage requests the cache's next page unless the end has been
 * reached. checkRefresh reloads only when the cache is empty and no request is in flight. At most
 * one page request runs at a time, and list reads go to the cache rather than to the emitted page.
 */
package com.welbelia.basic.fun.locationSelection.unit.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitDataManager;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitDataModel;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitMultiListPresenter extends BasePresenter<UnitMultiListView> {


    private Subscription mSubscription;

    private String mUnitId;

    public UnitMultiListPresenter(String unitId) {
        mUnitId = unitId;
    }


    public void checkRefresh() {
        // Skips while a request is pending, so a refresh cannot interrupt a page load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (UnitDataManager.sUnitDataModel.getUnitMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }


    public void reLoadFirstPage() {
        // Unlike getUnitList8Page, this cancels any pending request first, so a reload always
        // replaces a page load in flight.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is cleared before showUnitListUi, so the view redraws from an empty cache
        // before page 1 arrives.
        UnitDataManager.sUnitDataModel.destroyBuzObjMultiCache();
        getView().showUnitListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getUnitList8Page(1);
    }

    public void loadNextPage() {
        UnitDataModel.UnitMultiPageBuzObjCache unitListCache = UnitDataManager.sUnitDataModel.getUnitMultiPageCache();
        // Once the cache has reached its end, further calls request nothing.
        if (unitListCache.isReachEnd()) {
            return;
        }

        getUnitList8Page(unitListCache.getNextPagination());
    }


    public void getUnitList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        // A second request is dropped, not queued, while one is running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UnitServerInterface.GetUnitMultiListArg getUnitListArg = new UnitServerInterface.GetUnitMultiListArg(mUnitId);

        // Read before the request, so the first flag tells the view whether it is loading into an
        // empty cache. For example, it is true for page 1 after reLoadFirstPage.
        boolean isMultiBuzObjCacheEmpty = UnitDataManager.sUnitDataModel.getUnitMultiPageCache().isEmpty();
       getView().showLoadingUnitListUi(isMultiBuzObjCacheEmpty, true, false);


        mSubscription = UnitDataManager.sUnitDataModel.getBuzObjMultiListObservable(pagination, getUnitListArg).Observable()
                .subscribe(new Action1<List<UnitBean>>() {
                    @Override
                    public void call(List<UnitBean> floorTaskBeen) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingUnitListUi(false, false, false);
                        getView().showUnitListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingUnitListUi(false, false, false);
                            getView().showFailUnitListUi();
                            return;
                        }

                        UnitDataModel.UnitMultiPageBuzObjCache unitListCache = UnitDataManager.sUnitDataModel.getUnitMultiPageCache();

                        // No element is treated as the end of data, and the third flag is set. The
                        // empty state appears only when nothing is cached, so running out on page
                        // 3 keeps pages 1 and 2 visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingUnitListUi(false, false, true);
                            if (unitListCache.isEmpty()) {
                                getView().showEmptyUnitListUi();
                            }
                            return;
                        }


                        getView().showLoadingUnitListUi(false, false, false);
                        getView().showFailUnitListUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();


                            // After the fail call above, state code 2003 is handled like running
                            // out of data: the third flag is set, the empty state appears only for
                            // an empty cache, and no toast is shown.
                            if (stateCode == 2003) {
                                getView().showLoadingUnitListUi(false, false, true);
                                if (unitListCache.isEmpty()) {
                                    getView().showEmptyUnitListUi();
                                }

                                return;
                            }

                            showInfo(stateMsg);

                            return;
                        }

                        // Errors without a server code get a generic toast and are logged.
                        showInfo(R.string.util_toast_failed_get_data);
                        L.e(throwable);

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


    /**
     * The list belongs to the shared cache, so it outlives this presenter and is cleared only
     * through destroyBuzObjMultiCache, for example by reLoadFirstPage or clearCache.
     */
    public List<UnitBean> getUnitBeanList() {
        return UnitDataManager.sUnitDataModel.getUnitMultiPageCache().getPageBuzObjList();
    }


    public UnitBean getUnitBean8Position(int position) {

        return UnitDataManager.sUnitDataModel.getUnitMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectUnit(int position) {
        UnitBean unitBean = getUnitBean8Position(position);
        // If the cache has no bean for the position, the call is ignored instead of passing null
        // to the view.
        if (unitBean == null) {
            return;
        }

        getView().showSelectedUnitUiAction(unitBean);
    }


    public int getUnitBeanListSize() {
        return UnitDataManager.sUnitDataModel.getUnitMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache, which any other code using sUnitDataModel also sees.
     */
    public void clearCache() {
        UnitDataManager.sUnitDataModel.destroyBuzObjMultiCache();
    }
}
