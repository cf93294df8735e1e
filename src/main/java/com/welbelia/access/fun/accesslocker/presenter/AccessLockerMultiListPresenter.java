/*
 * Pages through access-locker beans for one status id and keeps the loaded pages in a multi-page
 * cache owned by a private AccessLockerDataModel. reLoadFirstPage clears that cache and requests
 * page 1, loadNextPage asks the cache for the next page number until the cache reports the end,
 * and checkRefresh reloads only when the cache is empty. Every request goes through
 * getAccessLockerList8Page, which refuses to start while mSubscription is still active, so only
 * one page load runs at a time. The callbacks set the view's three loading flags and choose the
 * content, empty, end-of-data or failure state, while the accessors read beans and counts straight
 * from the cache.
 */
package com.welbelia.access.fun.accesslocker.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesslocker.model.AccessLockerDataModel;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerMultiListView;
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

public class AccessLockerMultiListPresenter extends BasePresenter<AccessLockerMultiListView> {

    /**
     * Created in the constructor, so each presenter instance has its own page cache.
     */
    private AccessLockerDataModel mAccessLockerDataModel;
    /**
     * Copied into the argument of every page request.
     */
    private String mAccessLockerStatusId;
    /**
     * A load is in flight while this is non-null and still subscribed, and the loading methods
     * return early in that state. RxJava marks the subscription unsubscribed once the observable
     * completes or errors, which lets the next request through.
     */
    private Subscription mSubscription;


    public AccessLockerMultiListPresenter(String accessLockerStatusId) {
        mAccessLockerStatusId = accessLockerStatusId;
        mAccessLockerDataModel = new AccessLockerDataModel();
    }


    /**
     * Loads only when needed: nothing happens if a request is running or the cache already holds
     * pages.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (getAccessLockerDataModel().getAccessLockerMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }


    /**
     * Returning early while a load is in flight keeps the cache from being cleared under an active
     * request. The list UI is refreshed after clearing so it shows the emptied cache, and the page
     * 1 request then finds an empty cache and shows the first-page loading state.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        getAccessLockerDataModel().destroyBuzObjMultiCache();
        getView().showAccessLockerListUi();
        loadFirstPage();
    }

    private AccessLockerDataModel getAccessLockerDataModel() {
        return mAccessLockerDataModel;
    }


    /**
     * Page numbers start at 1.
     */
    private void loadFirstPage() {
        final int paginNum = 1;
        getAccessLockerList8Page(paginNum);
    }


    /**
     * There is no in-flight check here, but getAccessLockerList8Page drops the call while a load
     * runs. Repeated calls during one load therefore start at most one request, and the page
     * number comes from the cache.
     */
    public void loadNextPage() {
        AccessLockerDataModel.AccessLockerMultiPageBuzObjCache cache = getAccessLockerDataModel().getAccessLockerMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }

        int paginNum = cache.getNextPagination();
        getAccessLockerList8Page(paginNum);
    }


    /**
     * Public entry for any page number. It does nothing when the view is detached or when a
     * previous request is still active.
     */
    public void getAccessLockerList8Page(int paginNum) {
        if (!isViewAttached()) {
            return;
        }

        //加载中则不重复请求
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        //显示加载的ui
        boolean isFirstPage = getAccessLockerDataModel().getAccessLockerMultiPageCache().isEmpty();
        getView().showLoadingAccessLockerListUi(isFirstPage, true, false);

        //订阅获得AccessLocker列表的函数
        AccessLockerServerInterface.GetAccessLockerMultiListArg getBuzObjListArg = new AccessLockerServerInterface.GetAccessLockerMultiListArg(mAccessLockerStatusId);
        mSubscription = getAccessLockerDataModel().getBuzObjMultiListObservable(paginNum, getBuzObjListArg)
                //选定数据获取类型，自动处理
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<AccessLockerBean>>>() {
                    @Override
                    public Observable<List<AccessLockerBean>> call(MutiPageRequester arg) {
                        // Ignores the requester, so every page this creator produces holds the
                        // same twenty beans with ids "0" to "19".
                        List<AccessLockerBean> l = new ArrayList<AccessLockerBean>();
                        for (int i = 0; i < 20; i++) {
                            l.add(new AccessLockerBean("" + i, "AccessLocker " + i));
                        }
                        return Observable.just(l);
                    }
                }, new Func1<List<AccessLockerBean>, String>() {
                    @Override
                    public String call(List<AccessLockerBean> objList) {
                        return new Gson().toJson(objList);
                    }
                })
                //设置获取的模式
                .setMode(ModelSource.MODE_MC)
                //从模式获取数据
                .Observable()
                .subscribe(new Action1<List<AccessLockerBean>>() {
                               @Override
                               public void call(List<AccessLockerBean> accessLockerBeanList) {
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // The emitted list is not read here. Clearing the loading flags
                                   // and refreshing makes the view read beans back through the
                                   // cache-backed accessors below.
                                   getView().showLoadingAccessLockerListUi(false, false, false);
                                   getView().showAccessLockerListUi();

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                //原来已经记录了数据获取的异常，现在加上ui的显示
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    // A handled common exception clears all three loading flags
                                    // before the failure UI is shown.
                                    getView().showLoadingAccessLockerListUi(false, false, false);
                                    getView().showFailAccessLockerListUi();
                                } else {
                                    AccessLockerDataModel.AccessLockerMultiPageBuzObjCache cache = getAccessLockerDataModel().getAccessLockerMultiPageCache();
                                    // NoSuchElementException is treated as the end of the data:
                                    // the third loading flag is set, and the empty UI appears only
                                    // when no page is cached, so pages already loaded stay on
                                    // screen.
                                    if (throwable instanceof NoSuchElementException) {
                                        getView().showLoadingAccessLockerListUi(false, false, true);
                                        if (cache.isEmpty()) {
                                            getView().showEmptyAccessLockerListUi();
                                        }
                                    } else if (throwable instanceof ErrorCodeException) {
                                        //服务器通知状态失败
                                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                        // Authority codes are handled through the same
                                        // UserBadAuthorityView cast as in the single-list
                                        // presenter, and a handled code ends the callback without
                                        // any loading-flag update.
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                            return;
                                        }

                                        int stateCode = requestStatus.getStateCode();
                                        String stateMsg = requestStatus.getStateMsg();

                                        // Code 2003 takes the same end-of-data path as
                                        // NoSuchElementException.
                                        if (stateCode == 2003) {
                                            //刷新显示最后页的ui
                                            getView().showLoadingAccessLockerListUi(false, false, true);
                                            if (cache.isEmpty()) {
                                                getView().showEmptyAccessLockerListUi();
                                            }
                                        } else {
                                            // Any other status code clears the loading flags,
                                            // shows the failure UI and then the server's message.
                                            getView().showLoadingAccessLockerListUi(false, false, false);
                                            getView().showFailAccessLockerListUi();
                                            showInfo(stateMsg);
                                        }
                                    } else {
                                        //服务器没有通知状态失败，说明为其它问题
                                        getView().showLoadingAccessLockerListUi(false, false, false);
                                        getView().showFailAccessLockerListUi();
                                        showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                                        // Unexpected errors are also printed to standard error.
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling on detach stops callbacks from reaching a view that is gone, and it also
        // leaves the subscription unsubscribed so a later request is not blocked.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<AccessLockerBean> getAccessLockerBeanList() {
        return getAccessLockerDataModel().getAccessLockerMultiPageCache().getPageBuzObjList();
    }

    /**
     * The lookup is done by the cache. selectAccessLocker guards against a null result.
     */
    public AccessLockerBean getAccessLockerBean8Position(int position) {
        return getAccessLockerDataModel().getAccessLockerMultiPageCache().getPageBuzObj8Position(position);
    }


    public void selectAccessLocker(int position) {
        AccessLockerBean listViewModle = getAccessLockerBean8Position(position);
        // A null bean ends the selection without telling the view.
        if (listViewModle == null) {
            return;
        }

        getView().showSelectedAccessLockerUiAction(listViewModle);
    }


    public int getAccessLockerListSize() {
        return getAccessLockerDataModel().getAccessLockerMultiPageCache().getPageBuzObjListSize();
    }


    /**
     * Unlike reLoadFirstPage, this clears the cached pages without checking for a running request,
     * refreshing the view or starting a load.
     */
    public void clearCache() {
        getAccessLockerDataModel().destroyBuzObjMultiCache();
    }


}
