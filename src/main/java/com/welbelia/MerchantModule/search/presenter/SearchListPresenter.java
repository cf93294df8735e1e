/*
 * Loads the list of searches and keeps it for a list view, which reads items by position.
 * updateSearchList subscribes to the list request in ModelSource.MODE_MC mode. On success it
 * replaces mSearchBeanList and asks the view to show it; failures lead to an empty UI, a retry UI
 * or a message. A default creator that yields twenty generated entries and a Gson serializer are
 * registered with the request. detachView cancels a pending request.
 */
package com.welbelia.MerchantModule.search.presenter;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.model.SearchDataManager;
import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.MerchantModule.search.view.inter.SearchListView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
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

public class SearchListPresenter extends BasePresenter<SearchListView> {

    /**
     * Null until the first successful load. getSearchBean8Position, selectSearch and
     * getSearchListSize need it loaded, or they throw NullPointerException.
     */
    List<SearchBean> mSearchBeanList;

    private SearchServerInterface.GetSearchListArg mGetBuzObjListArg;
    private Subscription mSubscription;

    public SearchListPresenter() {
        mGetBuzObjListArg= new SearchServerInterface.GetSearchListArg();
    }

    /**
     * 更新搜索列表
     */
    public void updateSearchList() {
        // 视图已经销毁了
        if (!isViewAttached()) {
            return;
        }

        // Only the first load shows the loading UI; once a list has been stored, later calls skip
        // it.
        boolean hasLoadedAdrs = mSearchBeanList != null;// 是否已经加载过搜索列表
        if (!hasLoadedAdrs) {// 加载更多时不需要显示loading
            // loading UI 在视图中正由P触发加载
            getView().showLoadingSearchListUi();
        }

        mSubscription = SearchDataManager.sSearchDataModel.getBuzObjListObservable(mGetBuzObjListArg)
        .setDefaultCreator(new Func1<HttpRequestable, Observable<List<SearchBean>>>() {
            @Override
            public Observable<List<SearchBean>> call(HttpRequestable
                                                                                   httpRequestable) {
                List<SearchBean> results = new ArrayList<SearchBean>();
                for (int i = 0; i < 20; i++) {
                    results.add(new SearchBean(i+"", "Search "+i));
                }
                return Observable.just(results);
            }
        },new Func1<List<SearchBean>, String>() {
                    @Override
                    public String call(List<SearchBean> searchListBeen) {
                        return new Gson().toJson(searchListBeen);
                    }
                })
        .setMode(ModelSource.MODE_MC)
        .Observable()
        .subscribe(new Action1<List<SearchBean>>() {
            @Override
            public void call(List<SearchBean> mList) {
                // 更新数据
                if (!isViewAttached()) {
                    return;
                }

                // Each success replaces the whole list rather than appending to it.
                mSearchBeanList = mList;

                // 显示UI
                getView().showSearchListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // 显示UI
                if (!isViewAttached()) {
                    return;
                }
                // Common errors show the retry UI and stop here; a NoSuchElementException shows
                // the empty UI.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // 显示重新加载UI
                    getView().showFailSearchListUi();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    // 显示列表无数据UI
                    getView().showEmptySearchListUi();
                } else if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable)
                            .getRequestStatus();
                    // The cast requires the view to implement UserBadAuthorityView. If the utility
                    // handles the status, nothing else is shown.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView
                            (), requestStatus)) {
                        return;
                    }

                    int code = requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    // Status codes 2002 and 2003 are handled like an empty result and show the
                    // empty UI without a message. Any other code shows the server message and the
                    // retry UI.
                    if (code == 2002 ||
                            code == 2003) {
                        getView().showEmptySearchListUi();
                    } else {
                        showInfo(errorMsg);
                        // 显示重新加载UI
                        getView().showFailSearchListUi();
                    }
                } else {
                    // Other failures show a generic failed-to-load message and the retry UI, then
                    // print the stack trace.
                    showInfo(R.string
                            .util_toast_failed_get_data);
                    // 显示重新加载UI
                    getView().showFailSearchListUi();
                    throwable.printStackTrace();
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request that is still pending, so its callbacks stop once the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<SearchBean> getSearchBeanList() {
        return mSearchBeanList;
    }

    /**
     * 获取指定位置的搜索
     */
    public SearchBean getSearchBean8Position(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return mSearchBeanList.get(position);
    }

    /**
     * 选择指定位置的搜索
     */
    public void selectSearch(int position) {
        // Passes the item at this position straight to the view. There is no attachment check
        // here, so call it only while the view is attached.
        SearchBean searchBeanShow =
                getSearchBean8Position(position);
        getView().showSelectedSearchUiAction(searchBeanShow);
    }

    public  int getSearchListSize() {
        return mSearchBeanList.size();
    }

}
