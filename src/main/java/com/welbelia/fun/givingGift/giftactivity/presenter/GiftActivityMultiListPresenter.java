/*
 * Drives a paged list of gift activities for one status id, loading pages through
 * GiftActivityDataModel and telling a GiftActivityMultiListView which state to show. The model's
 * multi-page cache is the shared state: it decides whether a load counts as the first one,
 * supplies the next page number and the end flag, and backs the list getters the view reads. Every
 * load goes through getGiftActivityList8Page, which keeps at most one request active through
 * mSubscription. checkRefresh and reLoadFirstPage start at page 1, while loadNextPage continues
 * from the cache. Errors are sorted into common, end-of-list, authority, server-code and generic
 * failure cases.
 */
package com.welbelia.fun.givingGift.giftactivity.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityDataModel;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.GiftActivityBean;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityMultiListView;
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

public class GiftActivityMultiListPresenter extends BasePresenter<GiftActivityMultiListView> {
    /**
     * Handle of the page request; while it is active, new loads and reloads are ignored, and
     * detachView cancels it.
     */
    private Subscription mSubscription;
    private GiftActivityDataModel mGiftActivityDataModel;
    /**
     * Status id passed into every GetGiftActivityMultiListArg, so one presenter instance always
     * lists a single status.
     */
    private String mGiftActivityStatusId;

    public GiftActivityMultiListPresenter(String giftActivityStatusId) {
        mGiftActivityStatusId = giftActivityStatusId;
        mGiftActivityDataModel = new GiftActivityDataModel();
    }

    /**
     * Reloads only if nothing is cached and no request is active, so a list that is already filled
     * is kept as it is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getGiftActivityDataModel().getGiftActivityMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The cache is cleared before loading so that getGiftActivityList8Page sees it empty and
        // treats the request as a first load, and page 1 replaces the old pages instead of
        // following them.
        getGiftActivityDataModel().destroyBuzObjMultiCache();
        getView().showGiftActivityListUi();
        loadFirstPage();
    }

    private GiftActivityDataModel getGiftActivityDataModel() {
        return mGiftActivityDataModel;
    }

    private void loadFirstPage() {
        getGiftActivityList8Page(1);
    }

    /**
     * Relies on getGiftActivityList8Page for the attach and active-request checks; only the end
     * flag is tested here, so a call after the last page sends no request.
     */
    public void loadNextPage() {
        GiftActivityDataModel.GiftActivityMultiPageBuzObjCache cache = getGiftActivityDataModel().getGiftActivityMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }


        getGiftActivityList8Page(cache.getNextPagination());
    }


    /**
     * Ignored when the view is detached or another page request is still active, so overlapping
     * scroll or refresh calls never start a second request.
     */
    public void getGiftActivityList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // Read before the request starts: an empty cache means this is page 1 of a fresh list, and
        // that is passed to the view as the first loading flag.
        boolean isFirstLoad = getGiftActivityDataModel().getGiftActivityMultiPageCache().isEmpty();

        getView().showLoadingGiftActivityListUi(isFirstLoad, true, false);
        GiftActivityServerInterface.GetGiftActivityMultiListArg arg = new GiftActivityServerInterface.GetGiftActivityMultiListArg(mGiftActivityStatusId);


        int autoLoaderMode = ModelSource.MODE_MC;

        mSubscription = getGiftActivityDataModel().getBuzObjMultiListObservable(pagination, arg)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<GiftActivityBean>>>() {
                    @Override
                    public Observable<List<GiftActivityBean>> call(MutiPageRequester mutiPageRequester) {
                        List<GiftActivityBean> list = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            list.add(new GiftActivityBean("" + i, "GiftActivity " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<GiftActivityBean>, String>() {
                    @Override
                    public String call(List<GiftActivityBean> GiftActivityList) {
                        return new Gson().toJson(GiftActivityList);
                    }
                })
                .setMode(autoLoaderMode)
                .Observable()
                .subscribe(new Action1<List<GiftActivityBean>>() {
                    @Override
                    public void call(List<GiftActivityBean> respBuzObjList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingGiftActivityListUi(false, false, false);
                        getView().showGiftActivityListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Common exceptions are tried first; when that helper reports it handled
                        // the error, the list is only switched to its failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingGiftActivityListUi(false, false, false);
                            getView().showFailGiftActivityListUi();
                            return;
                        }

                        GiftActivityDataModel.GiftActivityMultiPageBuzObjCache cache =getGiftActivityDataModel().getGiftActivityMultiPageCache();

                        // A NoSuchElementException marks the end of the data: the third loading
                        // flag is set, and the empty state appears only if no page was ever
                        // loaded.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingGiftActivityListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyGiftActivityListUi();
                            }
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView or this cast
                            // throws ClassCastException; if the authority handler takes the
                            // status, nothing more is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            // Handled exactly like the NoSuchElementException case above, so an
                            // empty first page shows the empty state rather than a failure.
                            if (errorCode == 2003) {//reach end
                                getView().showLoadingGiftActivityListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    getView().showEmptyGiftActivityListUi();
                                }
                                return;
                            }

                            // Any other server code shows the failed state together with the
                            // server's own message.
                            getView().showLoadingGiftActivityListUi(false, false, false);
                            getView().showFailGiftActivityListUi();
                            showInfo(msg);
                            return;
                        }

                        // Anything unrecognised falls back to the failed state, a generic failure
                        // toast and a printed stack trace.
                        getView().showLoadingGiftActivityListUi(false, false, false);
                        getView().showFailGiftActivityListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean isFinish) {
        super.detachView(isFinish);
        // Cancelling the active request stops its callbacks from reaching a view that is going
        // away; the callbacks also check isViewAttached for the same reason.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<GiftActivityBean> getGiftActivityBeanList() {
        return getGiftActivityDataModel().getGiftActivityMultiPageCache().getPageBuzObjList();
    }

    public GiftActivityBean getGiftActivityBean8Position(int index) {
        return getGiftActivityDataModel().getGiftActivityMultiPageCache().getPageBuzObj8Position(index);
    }

    public void selectGiftActivity(int index) {
        GiftActivityBean GiftActivity = getGiftActivityBean8Position(index);
        // A null result from the cache is ignored, so no selection is shown.
        if (GiftActivity == null) {
            return;
        }
        getView().showSelectedGiftActivityUiAction(GiftActivity);
    }

    public int getGiftActivityListSize() {
        return getGiftActivityDataModel().getGiftActivityMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Unlike reLoadFirstPage, this neither checks for an active request nor starts a new load
        // or touches the view.
        getGiftActivityDataModel().destroyBuzObjMultiCache();
    }
}
