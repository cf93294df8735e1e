/*
 * Drives a paged search list and several side requests (area list, hot keywords, a user's keyword
 * history, keyword deletion and a shop-list call) through SearchDataModel, and sends their
 * outcomes to the attached SearchMultiListView. Page loading runs from checkRefresh,
 * reLoadFirstPage or loadNextPage into getSearchList8Page, which holds mPageSubscription while a
 * request is live. The pages themselves sit in the model's multi-page cache, and the adapter-style
 * getters read items back from it by position. The is_Del flag carries state from
 * KeyWordBySearchDel into the history reload that follows it, so the keyboard can be shown again
 * once that reload ends. detachView cancels both subscription handles.
 */
package com.welbelia.MerchantModule.search.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.welbelia.MerchantModule.search.model.SearchDataModel;
import com.welbelia.MerchantModule.search.model.SearchServerInterface;
import com.welbelia.MerchantModule.search.model.bean.CityEstateBean;
import com.welbelia.MerchantModule.search.model.bean.HotKeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.KeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.MerchantModule.search.model.bean.ShopTypeEntityBean;
import com.welbelia.MerchantModule.search.view.inter.SearchMultiListView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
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

/**
 * Presenter for the paged search list plus the area, hot-keyword and keyword-history requests; the
 * page requests keep their own mPageSubscription, while the other requests share mSubscription, so
 * each of those overwrites the handle of the previous one.
 */
public class SearchMultiListPresenter extends BasePresenter<SearchMultiListView> {

    /**
     * Created once in the constructor; its multi-page cache is the single store that both the
     * loading methods and the position getters work on.
     */
    private SearchDataModel mSearchDataModel;
    private Subscription mSubscription;
    private Subscription mPageSubscription;
    /**
     * Passed unchanged into every GetSearchMultiListArg built by getSearchList8Page.
     */
    private String mSearchStatusId;
    public SearchMultiListPresenter(String searchStatusId) {
        this.mSearchStatusId = searchStatusId;
        mSearchDataModel = new SearchDataModel();
    }

    /**
     * Loads only when no page request is live and the cache is empty; a cache that already holds
     * pages is kept as it is.
     */
    public void checkRefresh(){
        if(mPageSubscription != null && !mPageSubscription.isUnsubscribed()){
            return;
        }
        if (getSearchDataModel().getSearchMultiPageCache().isEmpty()) {
            reLoadFirstPage();
            return;
        }
    }
    /**
     * The live-request check comes before the cache is destroyed, so calling this during a load
     * leaves the cached pages untouched.
     */
    public void reLoadFirstPage() {
        if(mPageSubscription != null && !mPageSubscription.isUnsubscribed()){
            return;
        }
        // Clearing first makes getSearchList8Page find an empty cache, so the loading UI is told
        // it is showing the first page.
        getSearchDataModel().destroyBuzObjMultiCache();
        getView().showSearchListUi();
        loadFirstPage();
    }
    private SearchDataModel getSearchDataModel(){
        return mSearchDataModel;
    }

    private void loadFirstPage() {
        getSearchList8Page(1);
    }

    /**
     * Does nothing once the cache reports the end; otherwise the page number comes from the cache,
     * not from a counter kept here.
     */
    public void loadNextPage() {
        SearchDataModel.SearchMultiPageBuzObjCache dataCache = getSearchDataModel().getSearchMultiPageCache();
        if (dataCache.isReachEnd()) {
            return;
        }
        getSearchList8Page(dataCache.getNextPagination());
    }

    /**
     * Only one page request may run at a time; a second call while mPageSubscription is live is
     * dropped, not queued.
     */
    public void getSearchList8Page(int pagination) {
        // Returning here also stops later callbacks from reaching a view that is gone; every
        // handler below repeats the check for the same reason.
        if(!isViewAttached()){
            return;
        }
        if(mPageSubscription != null && !mPageSubscription.isUnsubscribed()){
            return;
        }
        // True only when the cache holds no pages, for example straight after reLoadFirstPage has
        // destroyed it.
        boolean first  = getSearchDataModel().getSearchMultiPageCache().isEmpty();
        getView().showLoadingSearchListUi(first, true, false);
        final SearchServerInterface.GetSearchMultiListArg arg = new SearchServerInterface.GetSearchMultiListArg(mSearchStatusId );
        // The default creator yields 20 fixed beans (ids "0" to "19") and the second function
        // turns a list into JSON; setMode(MODE_N) picks how the requester uses them.
        mPageSubscription = getSearchDataModel().getBuzObjMultiListObservable(pagination, arg).setDefaultCreator(new Func1<MutiPageRequester, Observable<List<SearchBean>>>() {
            @Override public Observable<List<SearchBean>> call(MutiPageRequester thisRequester) {
                List<SearchBean> result = new ArrayList<>();
                for(int i = 0 ;i < 20; i++){
                    result.add(new SearchBean(i+"","Search "+i));
                }
                return Observable.just(result);
            }
        }, new Func1<List<SearchBean>, String>() {
            @Override public String call(List<SearchBean> searchBeen) {
                return new Gson().toJson(searchBeen);
            }
        }).setMode(ModelSource.MODE_N).Observable()
                .subscribe(new Action1<List<SearchBean>>() {
                    // The list is not passed to the view; the view reads the items back through
                    // getSearchBeanList and the position getters. The third argument marks the end
                    // when fewer than 10 items arrive: 7 items give true, 20 give false.
                    @Override public void call(List<SearchBean> resultDataList) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showLoadingSearchListUi(false, false, resultDataList.size() < 10);
                        getView().showSearchListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Common exceptions go to the shared utility first; when it handles one,
                        // loading stops and the fail UI is shown without any further checks.
                        if(ModelSourceExceptionUtils.dealCommonException(err, getView())){
                            getView().showLoadingSearchListUi(false, false, false);
                            getView().showFailSearchListUi();
                            return;
                        }
                        SearchDataModel.SearchMultiPageBuzObjCache cache = getSearchDataModel().getSearchMultiPageCache();
                        // A NoSuchElementException counts as running out of data rather than as a
                        // failure, so loading stops with the end flag set.
                        if (err instanceof NoSuchElementException) {
                            getView().showLoadingSearchListUi(false, false, true);
                            //如果到达尽头显示提示信息
                            if (cache.isEmpty()) {
                                getView().showEmptySearchListUi();
                            }
                            return;
                        }
                        if (err instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) err).getRequestStatus();
                            // Bad-authority states are handled by the shared view utility, which
                            // leaves the list UI as it is.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCodeState = requestStatus.getStateCode();
                            String info = requestStatus.getStateMsg();
                            // State codes 2002 and 2003 get the same handling as the
                            // NoSuchElementException branch above: loading stops with the end
                            // flag, and the empty UI is shown only when no page is cached.
                            if (errorCodeState == 2002 || errorCodeState == 2003
                                    ) {
                                getView().showLoadingSearchListUi(false, false, true);
                                //如果到达尽头显示提示信息
                                if (cache.isEmpty()) {
                                    getView().showEmptySearchListUi();
                                }
                                return;
                            }
                            // Any other state code shows the fail UI together with the server's
                            // message.
                            getView().showFailSearchListUi();
                            showInfo(info);
                            return;
                        }
                        // Errors of any other type show a generic failure toast and print the
                        // stack trace.
                        getView().showFailSearchListUi();
                        showInfo(com.welbelia.MerchantModule.R.string.util_toast_failed_get_data);
                        err.printStackTrace();
                    }
                });

    }

    /**
     * Unsubscribing the page request also lets getSearchList8Page start a new request after the
     * view is attached again.
     */
    @Override public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mPageSubscription != null && !mPageSubscription.isUnsubscribed()) {
            mPageSubscription.unsubscribe();
        }
    }

    /**
     * Returns the cache's list exactly as the model hands it out.
     */
    public List<SearchBean> getSearchBeanList() {
        return getSearchDataModel().getSearchMultiPageCache()
                .getPageBuzObjList();
    }

    //找到对应位置的实例对象
    public List<ShopTypeEntityBean> getShopTypeEntityBean8Position(int position) {
        return getSearchDataModel().getSearchMultiPageCache()
                .getPageBuzObj8Position(position).getMShopTypeEntity();
    }

    //找到对应位置的实例对象
    public SearchBean getSearchBean8Position(int position) {
        return getSearchDataModel().getSearchMultiPageCache()
                .getPageBuzObj8Position(position);
    }

    /**
     * A null bean at the position means no selection is sent to the view.
     */
    public void selectSearch(int position) {
        final SearchBean fashionNewsBean = getSearchBean8Position(position);
        if (fashionNewsBean == null) {
            return;
        }
        getView().showSelectedSearchUiAction(fashionNewsBean);
    }

    public int getSearchListSize() {
        return getSearchDataModel().getSearchMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Returns 0 when either the bean at i or its shop-type list is null, and the list size
     * otherwise; a bean with 3 entries gives 3.
     */
    public int getShopTypeEntityBeanListSize(int i) {
        SearchDataModel.SearchMultiPageBuzObjCache buzObjMultiListSrc = getSearchDataModel().getSearchMultiPageCache();
        Log.d("ok.....",""+i);
        if(buzObjMultiListSrc.getPageBuzObj8Position(i)==null )
        {
            return 0;
        }
        else
        {
            if( buzObjMultiListSrc.getPageBuzObj8Position(i).getMShopTypeEntity()!=null)
                return  buzObjMultiListSrc.getPageBuzObj8Position(i).getMShopTypeEntity().size();
            else
                return 0;
        }
    }

    public void clearCache() {
        getSearchDataModel().destroyBuzObjMultiCache();
    }

    /**
     * Hands the area list to showCityEstateUi; once the attach check passes, errors are dropped
     * without any UI change.
     */
    public void GetCityEstateInfoVJ(){
        if (!isViewAttached()) {
            return;
        }
        mSubscription = getSearchDataModel().GetAreaByProvince()
                .subscribe(new Action1<ArrayList<CityEstateBean>>() {
                    @Override public void call(ArrayList<CityEstateBean> arrayList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCityEstateUi(arrayList);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }

    public void getHotKeyWordBySearchList(){
        if (!isViewAttached()) {
            return;
        }
        // The fixed arguments 2 and 5 are passed to the model unchanged.
        mSubscription = getSearchDataModel().getHotKeyWordBySearchList(2,5)
                .subscribe(new Action1<ArrayList<HotKeyWordBySearchBean>>() {
                    @Override public void call(ArrayList<HotKeyWordBySearchBean> arrayList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showHotKeyWordBySearchUi(arrayList);
                    }
                },new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (err instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) err).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            final int errorCodeState = requestStatus.getStateCode();
                            final String info = requestStatus.getStateMsg();
                            // State code 2003 shows an empty keyword list instead of a message.
                            // Other codes show the server's message, and errors that are not
                            // ErrorCodeExceptions are ignored.
                            if (errorCodeState == 2003) {

                                getView().showHotKeyWordBySearchUi(new ArrayList<HotKeyWordBySearchBean>());
                                return;
                            }
                            showInfo(info);
                            return;
                        }
                    }
                });
    }

    /**
     * Without a token no request is made, so the view keeps whatever history it already shows.
     */
    public void getKeyWordBySearchList(final String userToken){
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        mSubscription = getSearchDataModel().getKeyWordBySearchList(2,5,userToken)
                .subscribe(new Action1<ArrayList<KeyWordBySearchBean>>() {
                    @Override public void call(ArrayList<KeyWordBySearchBean> arrayList) {
                        // When this reload was started by KeyWordBySearchDel, both outcome
                        // handlers close the dialog, show the keyboard once and clear is_Del, and
                        // they do so before the attach check.
                        dismissLoadingDialog();
                        if(is_Del)
                        {
                            getView().keyBoardShow();
                            is_Del = false;
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showKeyWordBySearchUi(arrayList);
                    }
                },new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        dismissLoadingDialog();
                        if(is_Del)
                        {
                            getView().keyBoardShow();
                            is_Del = false;
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        if (err instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) err).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            final int errorCodeState = requestStatus.getStateCode();
                            final String info = requestStatus.getStateMsg();
                            // Handled the same way as the hot-keyword list: code 2003 gives an
                            // empty list, other codes give the server's message.
                            if (errorCodeState == 2003) {

                                getView().showKeyWordBySearchUi(new ArrayList<KeyWordBySearchBean>());
                                return;
                            }
                            showInfo(info);
                            return;
                        }
                    }
                });
    }
    /**
     * Set when a deletion starts, and cleared when that deletion fails or when the history reload
     * after it finishes.
     */
    boolean is_Del = false;
    public boolean is_Del()
    {
        return is_Del;
    }
    /**
     * Opens the loading dialog and sets is_Del before the request. A successful delete reloads the
     * history, whose handlers close the dialog and clear the flag; a failed delete does both here
     * and shows a generic toast.
     */
    public  void KeyWordBySearchDel(int id,final String userToken){
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        showLoadingDialog();
        is_Del = true;
        mSubscription = getSearchDataModel().KeyWordBySearchDel(id,userToken)
                .subscribe(new Action1<ResultBean>() {
                    @Override public void call(ResultBean arrayList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The dialog is left open on success so that it stays visible through the
                        // reload, which closes it.
                        getKeyWordBySearchList(userToken);
                    }
                },new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        dismissLoadingDialog();
                        is_Del = false;
                        if (!isViewAttached()) {
                            return;
                        }
                        showInfo(com.welbelia.MerchantModule.R.string.util_toast_failed_get_data);
                    }
                });
    }

    /**
     * Sends the search key with the user's token behind a loading dialog. On success it reloads
     * the keyword history; on error it only closes the dialog.
     */
    public  void GetShopsListVJ(final String searchKey,final String userToken){
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        showLoadingDialog();
        mSubscription = getSearchDataModel().GetShopsListVJ(userToken,searchKey)
                .subscribe(new Action1<ResultBean>() {
                    @Override public void call(ResultBean arrayList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        getKeyWordBySearchList(userToken);
                    }
                },new Action1<Throwable>() {
                    @Override public void call(Throwable err) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                });
    }
}
