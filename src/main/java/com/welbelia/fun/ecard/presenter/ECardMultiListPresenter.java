/*
 * Loads e-card beans page by page for one status id into the multi-page cache of a private
 * ECardDataModel, and moves the view between loading, list, empty and failure states.
 * checkRefresh, reLoadFirstPage and loadNextPage all end in getECardList8Page, which does not
 * start while mSubscription is still active, so only one page request runs at a time. The
 * presenter does not store the emitted pages; the list accessors read the data model's cache, and
 * the success callback only refreshes the view. showLoadingECardListUi is called with three
 * booleans: (true, true, false) before a page when the cache is empty, (false, true, false) before
 * later pages, (false, false, false) when a request completes and (false, false, true) when no
 * data came back.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataModel;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.view.inter.ECardMultiListView;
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

public class ECardMultiListPresenter extends BasePresenter<ECardMultiListView> {

    /**
     * Created for each presenter instead of taken from ECardDataManager.sECardDataModel, which the
     * other presenters use.
     */
    private ECardDataModel mECardDataModel;
    private Subscription mSubscription;
    /**
     * Put into the GetECardMultiListArg that getECardList8Page builds on every call.
     */
    private String mECardStatusId;
    public ECardMultiListPresenter(String ecardStatusId){
        mECardStatusId = ecardStatusId;
        mECardDataModel = new ECardDataModel();
    }

    /**
     * Does nothing while a request is active; otherwise it loads the first page only when the
     * cache is empty, so a list that is already loaded stays as it is.
     */
    public void checkRefresh(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        ECardDataModel.ECardMultiPageBuzObjCache buzObjMultiPageCache = getECardDataModel().getECardMultiPageCache();
        if(buzObjMultiPageCache.isEmpty()){
            reLoadFirstPage();
        }
    }

    /**
     * Returns early while a request is running, so the cache is not cleared under it; otherwise it
     * clears the cache, refreshes the now empty list view and requests page 1.
     */
    public void reLoadFirstPage() {
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        getECardDataModel().destroyBuzObjMultiCache();
        getView().showECardListUi();
        loadFirstPage();
    }
    private ECardDataModel getECardDataModel() {
        return mECardDataModel;
    }

    private void loadFirstPage() {
        getECardList8Page(1);
    }

    public void loadNextPage(){
        ECardDataModel.ECardMultiPageBuzObjCache pageCache = getECardDataModel().getECardMultiPageCache();
        // The cache decides both the end condition and the next page number, so the paging state
        // lives in the data model, not in this presenter.
        if(pageCache.isReachEnd()){
            return;
        }
        int pagination = pageCache.getNextPagination();
        getECardList8Page(pagination);
    }

    /**
     * Both guards return without notice: with no view there is nothing to update, and an active
     * subscription means a page is already loading, so repeated calls do not pile up requests.
     */
    public void getECardList8Page(int pageIndex) {
        if(!isViewAttached()){
            return;
        }
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        // The first loading flag is true only when the cache holds nothing, which marks a load
        // with no list on screen yet.
        boolean isEmpty = getECardDataModel().getECardMultiPageCache().isEmpty();
        if(isEmpty) {
            getView().showLoadingECardListUi(true, true, false);
        } else {
            getView().showLoadingECardListUi(false, true, false);
        }
        // A new argument is built on every call, unlike ECardListPresenter, which reuses one
        // instance.
        ECardServerInterface.GetECardMultiListArg eCardMultiListServerUrl = new ECardServerInterface.GetECardMultiListArg(mECardStatusId);
        mSubscription =  getECardDataModel().getBuzObjMultiListObservable(pageIndex, eCardMultiListServerUrl)
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<ECardBean>>>() {
                    @Override
                    public Observable<List<ECardBean>> call(MutiPageRequester requester) {
                        // Builds the same 20 beans as ECardListPresenter, with ids "0" to "19".
                        List<ECardBean> list = new ArrayList<ECardBean>();
                        for (int i = 0; i < 20; i++) {
                            ECardBean newsInfo = new ECardBean("" + i,"ECard " +i);
                            list.add(newsInfo);
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<ECardBean>, String>() {
                    @Override
                    public String call(List<ECardBean> mNewsObjList) {
                        // Turns the list into a JSON string with Gson.
                        return new Gson().toJson(mNewsObjList);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<ECardBean>>() {
                    @Override
                    public void call(List<ECardBean> mECardObjList) {
                        if(!isViewAttached()){
                            return;
                        }
                        // The emitted list is not kept here; the view reads the cached pages
                        // through getECardBeanList and the related accessors.
                        getView().showLoadingECardListUi(false, false, false);
                        // 刷新页面
                        getView().showECardListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        // After a common exception, the loading flags are cleared and the failure
                        // UI is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingECardListUi(false, false, false);
                            getView().showFailECardListUi();
                            return;
                        }
                        ECardDataModel.ECardMultiPageBuzObjCache buzObjMultiPageCache = getECardDataModel().getECardMultiPageCache();
                        // No data: the third loading flag is set, and the empty UI appears only
                        // when no earlier page is cached, so running out of pages after page 1
                        // keeps the list visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingECardListUi(false, false, true);
                            if(buzObjMultiPageCache.isEmpty()){
                                getView().showEmptyECardListUi();
                            }
                        } else if(throwable instanceof ErrorCodeException){
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();
                            // The cast requires the view to implement UserBadAuthorityView; when
                            // the utility handles the status, this returns at once.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // Codes other than 2003 show the failure UI and the server message;
                            // 2003 is handled like NoSuchElementException above.
                            if(errorCode != 2003){
                                getView().showFailECardListUi();
                                showInfo(errorMsg);
                            } else {
                                getView().showLoadingECardListUi(false, false, true);
                                if(buzObjMultiPageCache.isEmpty()){
                                    getView().showEmptyECardListUi();
                                }
                            }
                        }  else {
                            // Any other throwable shows the failure UI and a generic data-failure
                            // toast, then prints the stack trace.
                            getView().showFailECardListUi();
                            showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a page request that is still running when the view detaches, which also clears
        // the single-request guard.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<ECardBean> getECardBeanList() {
        return getECardDataModel().getECardMultiPageCache().getPageBuzObjList();
    }

    public ECardBean getECardBean8Position(int position){
        // Delegates to the cache; selectECard treats a null result as nothing to select.
        return getECardDataModel().getECardMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectECard(int position){
        ECardBean eCardBean = getECardBean8Position(position);
        if(eCardBean == null){
            return;
        }
        getView().showSelectedECardUiAction(eCardBean);
    }
    public int getECardListSize(){
        return getECardDataModel().getECardMultiPageCache().getPageBuzObjListSize();
    }


    /**
     * Clears the page cache without touching the view or any running request.
     */
    public void clearCache() {
        getECardDataModel().destroyBuzObjMultiCache();
    }
}
