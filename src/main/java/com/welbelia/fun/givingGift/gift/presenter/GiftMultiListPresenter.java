/*
 * Pages through a gift list, keeping pages in a GiftDataModel owned by this presenter instead of
 * the shared GiftDataManager instance. Only one request runs at a time: checkRefresh,
 * reLoadFirstPage and getGiftList8Page return early while mSubscription is still active.
 * reLoadFirstPage clears the cache and requests page 1, while loadNextPage asks the cache for its
 * next page number unless it reports the end. Each request chains the view's user observable into
 * the model's page request. The three-flag loading call is updated on every outcome, and entries
 * are read back by position from the cache.
 */
package com.welbelia.fun.givingGift.gift.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftDataModel;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.view.inter.GiftMultiListView;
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

public class GiftMultiListPresenter extends BasePresenter<GiftMultiListView> {

    /**
     * Doubles as the in-flight flag: non-null and not unsubscribed means a page request is still
     * running.
     */
    private Subscription mSubscription;


    /**
     * Reloads only when idle and the cache is empty, e.g. after a first load that produced no
     * pages.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getGiftDataModel().getGiftMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Clears the cache before requesting the first page; getGiftList8Page checks whether the
        // cache is empty to choose its loading style.
        getGiftDataModel().destroyBuzObjMultiCache();
        getView().showGiftListUi();
        loadFirstPage();
    }

    /**
     * Created per presenter, so each instance keeps its own pages; clearCache and reLoadFirstPage
     * discard them.
     */
    private GiftDataModel mGiftDataModel = new GiftDataModel();

    private GiftDataModel getGiftDataModel() {
        return mGiftDataModel;
    }

    private void loadFirstPage() {
        getGiftList8Page(1);
    }

    public void loadNextPage() {
        GiftDataModel.GiftMultiPageBuzObjCache buzObjCache = getGiftDataModel().getGiftMultiPageCache();
        // At the end no request is made and the view is left unchanged.
        if (buzObjCache.isReachEnd()) {
            return;
        }
        // The page number comes from the cache, so paging follows what earlier responses stored;
        // page 1 is requested directly by loadFirstPage.
        getGiftList8Page(buzObjCache.getNextPagination());
    }

    public void getGiftList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        // A second call while a page is loading is dropped, not queued; two quick scroll-end
        // events produce one request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        //只有当数据为空时才显示界面的无数据加载样式
        boolean emptyPage = getGiftDataModel().getGiftMultiPageCache().isEmpty();
        // Flags are (emptyPage, true, false) here; every outcome below resets the second to false,
        // and only the no-more-data paths set the third to true.
        getView().showLoadingGiftListUi(emptyPage, true, false);
        // Built fresh per request and final so the flatMap function can set the emitted user on
        // it.
        final GiftServerInterface.GetGiftMultiListArg lArg =
                new GiftServerInterface.GetGiftMultiListArg();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<GiftBean>>>() {
                    @Override
                    public Observable<List<GiftBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        return getGiftDataModel()
                                .getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<GiftBean>>() {
                    @Override
                    public void call(List<GiftBean> buzObjBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The received list is not used here; the view reads pages back from the
                        // cache through the getters.
                        getView().showLoadingGiftListUi(false, false, false);
                        getView().showGiftListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A handled common exception still ends the loading state and shows the
                        // failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingGiftListUi(false, false, false);
                            getView().showFailGiftListUi();
                            return;
                        }
                        // Read after the request fails, so isEmpty tells whether any earlier page
                        // succeeded.
                        GiftDataModel.GiftMultiPageBuzObjCache cache = getGiftDataModel().getGiftMultiPageCache();
                        // A NoSuchElementException sets the third flag; the empty UI appears only
                        // when no page was ever cached, so later pages keep existing rows.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingGiftListUi(false, false, true);
                            if (cache.isEmpty()) {
                                //直接无数据,切换界面显示-这里表示数据第一页都没拿到TA
                                getView().showEmptyGiftListUi();
                            }
                        } else {
                            getView().showLoadingGiftListUi(false, false, false);
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // Requires the view to also implement UserBadAuthorityView; the
                                // loading state was already reset above before this return.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // Status 2003 is handled like NoSuchElementException: the third
                                // flag is set, and the empty UI appears only for an empty cache.
                                if (stateCode == 2003) {
                                    getView().showLoadingGiftListUi(false, false, true);
                                    if (cache.isEmpty()) {
                                        //直接无数据,切换界面显示-这里表示数据第一页都没拿到TA
                                        getView().showEmptyGiftListUi();
                                    }
                                    return;
                                } else {
                                    getView().showLoadingGiftListUi(false, false, false);
                                    getView().showFailGiftListUi();
                                    showInfo(stateMsg);
                                }
                            } else {
                                // Errors without a server status show the generic
                                // failed-to-get-data string after the failure UI.
                                getView().showLoadingGiftListUi(false, false, false);
                                getView().showFailGiftListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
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

    public List<GiftBean> getGiftBeanList() {
        return getGiftDataModel().getGiftMultiPageCache().getPageBuzObjList();
    }

    /**
     * Delegates to the cache; selectGift checks this result for null and returns without touching
     * the view.
     */
    public GiftBean getGiftBean8Position(int position) {
        return getGiftDataModel().getGiftMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * 选中产品查看详情
     */
    public void selectGift(int position) {
        GiftBean deletedGiftBean =
                getGiftBean8Position(position);
        if (deletedGiftBean == null) {
            return;
        }
        getView().showSelectedGiftUiAction(deletedGiftBean);
    }

    public int getGiftListSize() {
        return getGiftDataModel().getGiftMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 删除缓存
     */
    public void clearCache() {
        // Drops cached pages without touching the view or a running request.
        getGiftDataModel().destroyBuzObjMultiCache();
    }
}
