/*
 * Shows a paged list of pickup-way entries for one status id and tells the view which state to
 * display: loading, list, empty or failed. Every load goes through getPickUpWayList8Page, which
 * will not start while mSubscription is still active, so only one page request runs at a time, and
 * detachView cancels it. The entries live in the data model's multi-page cache, not in this
 * presenter, and the view reads them back through the getter methods. reLoadFirstPage empties that
 * cache before it asks for page 1. The success callback ignores the list it receives and only asks
 * the view to redraw from the cache.
 */
package com.welbelia.fun.givingGift.pickupway.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayDataModel;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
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

public class PickUpWayMultiListPresenter extends BasePresenter<PickUpWayMultiListView> {
    /**
     * Holds the page request that is running, if any. A non-null subscription that is not
     * unsubscribed means a load is in progress, and every loading entry point checks this before
     * starting another.
     */
    private Subscription mSubscription;
    private PickUpWayDataModel mPickUpWayDataModel;
    /**
     * Set once in the constructor and put into every list request argument, so one presenter only
     * ever lists a single status.
     */
    private String mPickUpWayStatusId;

    public PickUpWayMultiListPresenter(String pickUpWayStatusId) {
        mPickUpWayStatusId = pickUpWayStatusId;
        mPickUpWayDataModel = new PickUpWayDataModel();
    }

    /**
     * Loads page 1 only when no request is running and the cache holds nothing, so calling this
     * again while entries are cached leaves them as they are.
     */
    public void checkRefresh() {
        //no updating data, so do not update data even view is attached again
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        PickUpWayDataModel.PickUpWayMultiPageBuzObjCache pickUpWayMultiPageCache = getPickUpWayDataModel().getPickUpWayMultiPageCache();
        if(pickUpWayMultiPageCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载第一页数据
     * */
    public void reLoadFirstPage() {
        //already updating data, so do not update data again
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The cache is cleared before the view redraws, so the view sees an empty list. The empty
        // check in getPickUpWayList8Page then also picks the painted loading background.
        getPickUpWayDataModel().destroyBuzObjMultiCache();
        //用于清空数据 using to notify view to empty data
        getView().showPickUpWayListUi();

        loadFirstPage();
    }

    private PickUpWayDataModel getPickUpWayDataModel() {
        return mPickUpWayDataModel;
    }

    private void loadFirstPage() {
        getPickUpWayList8Page(1);
    }

    public void loadNextPage() {
        PickUpWayDataModel.PickUpWayMultiPageBuzObjCache pickUpWayMultiPageCache = getPickUpWayDataModel().getPickUpWayMultiPageCache();
        // Once the cache reports the end, no request is made. Otherwise the cache supplies the
        // next page number.
        if(pickUpWayMultiPageCache.isReachEnd()) {
            return;
        }

        getPickUpWayList8Page(pickUpWayMultiPageCache.getNextPagination());
    }

    /**
     * 按页码加载列表数据
     * */
    public void getPickUpWayList8Page(int pagination) {
        // Without an attached view, or while another page is loading, nothing is requested and the
        // view is not touched.
        if(!isViewAttached()) {
            return;
        }

        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        PickUpWayDataModel.PickUpWayMultiPageBuzObjCache pickUpWayMultiPageCache = getPickUpWayDataModel().getPickUpWayMultiPageCache();
        // True only when nothing is cached yet, so a first load is shown with the painted
        // background and a next-page load is shown over the existing rows.
        boolean usePaintedBackground = pickUpWayMultiPageCache.isEmpty();
        getView().showLoadingPickUpWayListUi(usePaintedBackground, true, false);

        //get data from dataModelServer api
        PickUpWayServerInterface.GetPickUpWayMultiListArg getPickUpWayMultiListArg = new PickUpWayServerInterface.GetPickUpWayMultiListArg(mPickUpWayStatusId);

        // The subscription is stored so the busy checks and detachView can see it.
        this.mSubscription = getPickUpWayDataModel().getBuzObjMultiListObservable(pagination, getPickUpWayMultiListArg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<PickUpWayBean>>>() {
                    @Override
                    public Observable<List<PickUpWayBean>> call(MutiPageRequester mutiPageRequester) {
                        // Builds 20 beans with ids "0" to "19" and names "PickUpWay 0" to
                        // "PickUpWay 19", and emits them as one list.
                        List<PickUpWayBean> pickUpWayBeanList = new ArrayList<>();
                        for (int index = 0; index < 20; index++) {
                            pickUpWayBeanList.add(new PickUpWayBean(""+index, "PickUpWay "+index));
                        }

                        return Observable.just(pickUpWayBeanList);
                    }
                }, new Func1<List<PickUpWayBean>, String>() {
                    @Override
                    public String call(List<PickUpWayBean> pickUpWayBeans) {
                        // Serialises a bean list to a JSON array string with Gson.
                        Gson gson = new Gson();

                        return gson.toJson(pickUpWayBeans);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<PickUpWayBean>>() {
                    @Override
                    public void call(List<PickUpWayBean> pickUpWayList) {
                        // The result can arrive after the view has detached, so nothing is drawn
                        // in that case.
                        if(!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingPickUpWayListUi(false, false, false);
                        getView().showPickUpWayListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(!isViewAttached()) {
                            return;
                        }

                        // Errors that the shared utility handles stop the loading indicator and
                        // show the failed state. No further checks run for them.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingPickUpWayListUi(false, false, false);
                            getView().showFailPickUpWayListUi();

                            return;
                        }

                        PickUpWayDataModel.PickUpWayMultiPageBuzObjCache pickUpWayMultiPageCache = getPickUpWayDataModel().getPickUpWayMultiPageCache();
                        // Treated as running out of data. Loading stops with the third flag set,
                        // and the empty state appears only if nothing was cached, so earlier pages
                        // stay on screen.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingPickUpWayListUi(false, false, true);

                            if (pickUpWayMultiPageCache.isEmpty()) {
                                getView().showEmptyPickUpWayListUi();
                            }

                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                            // The view is cast to UserBadAuthorityView, so a view that does not
                            // implement it throws ClassCastException here. Authority errors are
                            // handled entirely by the utility.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            switch (errorCode) {
                                // Code 2003 is handled the same way as NoSuchElementException.
                                case 2003: {
                                    getView().showLoadingPickUpWayListUi(false, false, true);

                                    if (pickUpWayMultiPageCache.isEmpty()) {
                                        getView().showEmptyPickUpWayListUi();
                                    }

                                    return;
                                }
                                // Any other code shows the failed state together with the server's
                                // message.
                                default: {
                                    getView().showLoadingPickUpWayListUi(false, false, false);
                                    getView().showFailPickUpWayListUi();
                                    showInfo(errorMsg);

                                    return;
                                }
                            }
                        }

                        // TODO: 接受异常未知情况不明确
                        getView().showLoadingPickUpWayListUi(false, false, false);
                        // A throwable not matched above gets the failed state, a generic toast and
                        // a printed stack trace.
                        getView().showFailPickUpWayListUi();
                        showInfo(com.welbelia.fun.givingGift.R.string.util_toast_failed_get_data);

                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing stops callbacks from reaching a detached view. It also marks the load as
        // finished, so a later checkRefresh or reLoadFirstPage can start a new one.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PickUpWayBean> getPickUpWayBeanList() {
        return getPickUpWayDataModel().getPickUpWayMultiPageCache().getPageBuzObjList();
    }

    /**
     * Lookup is delegated to the cache. selectPickUpWay does nothing for positions where this
     * returns null.
     */
    public PickUpWayBean getPickUpWayBean8Position(int position) {
        return getPickUpWayDataModel().getPickUpWayMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectPickUpWay(int position) {
        PickUpWayBean selectedPickUpWay = getPickUpWayBean8Position(position);
        if(selectedPickUpWay == null) {
            return;
        }

        getView().showSelectedPickUpWayUiAction(selectedPickUpWay);
    }

    public int getPickUpWayListSize() {
        return getPickUpWayDataModel().getPickUpWayMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Drops the cached entries without notifying the view and without stopping a running request.
     */
    public void clearCache() {
        getPickUpWayDataModel().destroyBuzObjMultiCache();
    }
}
