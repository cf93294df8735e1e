/*
 * Pages through a multi-item list whose pages live in a shared cache held by
 * NaDataManager.sNaDataModel, not in this presenter. mSubscription acts as the in-flight guard: a
 * new page is requested only when no stored subscription is still subscribed. reLoadFirstPage
 * cancels that guard, drops the cache and starts again at page 1, while loadNextPage asks the
 * cache for the next page number. The success callback ignores its list argument, and the view
 * reads items back through the getters here, which all read the shared cache.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaDataModel;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaMultiListPresenter extends BasePresenter<NaMultiListView> {
    private Subscription mSubscription;

    @Override
    public void attachView(NaMultiListView view) {
        super.attachView(view);
    }

    /**
     * Reloads only when no request is running and the shared cache holds nothing, so returning to
     * a screen with cached pages keeps them.
     */
    public void checkRefresh() {
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed())
                return;
        }

        if (NaDataManager.sNaDataModel.getRcMultiPageCache().isEmpty())
            reLoadFirstPage();
    }

    /**
     * The running request must be cancelled first, because getSampleList8Page returns without
     * doing anything while a stored subscription is still subscribed. Clearing the cache before
     * showRcPromListUi makes the view redraw with an empty list, and because the cache is empty,
     * the following page-1 request is treated as a first page.
     */
    public void reLoadFirstPage() {
        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        NaDataManager.sNaDataModel.destroyBuzObjMultiCache();
        getView().showRcPromListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        getSampleList8Page(1);
    }

    public void loadNextPage() {
        NaDataModel.NaNewsDataCache rcMultiPageCache = NaDataManager.sNaDataModel.getRcMultiPageCache();
        // Once the cache reports that the end has been reached, no further page is requested.
        if (rcMultiPageCache.isReachEnd()) {
            return;
        }

        // The page number comes from the cache, so the presenter needs no page counter of its own.
        int pagination = rcMultiPageCache.getNextPagination();
        getSampleList8Page(pagination);
    }

    public void getSampleList8Page(int page) {
        if (!isViewAttached())
            return;

        // a request is still running
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed())
                return;
        }

        // The token defaults to an empty string when the login bean is missing or the lookup
        // throws.
        String token = "";
        try {
            token = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        NaServerInterface.GetEasyActivityListArg newsListArg = new NaServerInterface.GetEasyActivityListArg(token);

        // Evaluated before the request, so it tells the view whether this is the initial load
        // (empty cache) or a load of further pages.
        boolean firstPage = NaDataManager.sNaDataModel.getRcMultiPageCache().isEmpty();
        getView().showLoadingRcPromListUi(firstPage, true, false);

        mSubscription = NaDataManager.sNaDataModel.getBuzObjMultiListObservable(page, newsListArg)
                .Observable()
                .subscribe(new Action1<List<NaListBean>>() {
                    @Override
                    public void call(List<NaListBean> list) {
                        if (!isViewAttached())
                            return;

                        // After a success, the loading indicator is cleared and the list UI is
                        // asked to redraw from the cache.
                        getView().showLoadingRcPromListUi(false, false, false);
                        getView().showRcPromListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;

                        // Errors the shared handler recognises end in the failed state with the
                        // loading indicator cleared.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingRcPromListUi(false, false, false);
                            getView().showFailRcPromListUi();
                            return;
                        }

                        NaDataModel.NaNewsDataCache rcMultiPagerCache = NaDataManager.sNaDataModel.getRcMultiPageCache();

                        // An empty result sets the third loading flag. The empty-list UI appears
                        // only when nothing is cached, so an empty later page leaves the existing
                        // items on screen.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingRcPromListUi(false, false, true);

                            if (rcMultiPagerCache.isEmpty())
                                getView().showEmptyRcPromListUi();
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) e;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                // Status 2003 is treated like NoSuchElementException: the same
                                // loading flags, and the empty UI only for an empty cache.
                                case 2003://数据为空
                                    getView().showLoadingRcPromListUi(false, false, true);

                                    if (rcMultiPagerCache.isEmpty())
                                        getView().showEmptyRcPromListUi();
                                    break;
                                case 1004:
                                    // For 1004 the status is offered to the bad-authority handler.
                                    // If the handler does not consume it, the switch breaks and no
                                    // further view call is made for this error.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                            , errorCodeException.getRequestStatus())) {
                                        return;
                                    }
                                    break;
                                // Any other status code shows the failed state together with the
                                // server's own message.
                                default:
                                    getView().showLoadingRcPromListUi(false, false, false);
                                    getView().showFailRcPromListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // Errors that are not ErrorCodeException get the failed state and a
                            // fixed resource string.
                            getView().showLoadingRcPromListUi(false, false, false);
                            getView().showFailRcPromListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<NaListBean> getSampleBeanList() {
        NaDataModel.NaNewsDataCache rcMultiPageCache = NaDataManager.sNaDataModel.getRcMultiPageCache();
        return rcMultiPageCache.getPageBuzObjList();
    }

    /**
     * May return null; selectSample relies on that to ignore positions with no cached item.
     */
    public NaListBean getSampleBean8Position(int position) {
        NaDataModel.NaNewsDataCache rcMultiPageCache = NaDataManager.sNaDataModel.getRcMultiPageCache();
        return rcMultiPageCache.getPageBuzObj8Position(position);
    }

    public void selectSample(int position) {
        NaListBean sampleBean8Position = getSampleBean8Position(position);
        if (null == sampleBean8Position)
            return;

        getView().showSelectedRcPromUiAction(sampleBean8Position);
    }

    public int getSampleBeanListCount() {
        NaDataModel.NaNewsDataCache rcMultiPageCache = NaDataManager.sNaDataModel.getRcMultiPageCache();
        return rcMultiPageCache.getPageBuzObjListSize();
    }

    /**
     * Clears the shared page cache without cancelling a running request.
     */
    public void clearCache() {
        NaDataManager.sNaDataModel.destroyBuzObjMultiCache();
    }
}
