/*
 * Drives a paged list of prepay beans for one status id. The view asks it to refresh, reload or
 * page forward, and each page is requested through the shared static data model. The multi-page
 * cache of that model holds the list that the accessor methods at the bottom read. This presenter
 * runs at most one request at a time, tracked by mSubscription: a page request is skipped while
 * one is live, but reLoadFirstPage cancels it, clears the cache and starts again at page 1. The
 * result callbacks switch the view between loading, list, empty and fail states, and detachView
 * cancels any live request.
 */
package com.welbelia.pay.prisalia.sicprepay.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataModel;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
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

public class SicPrePayMultiListPresenter extends BasePresenter<SicPrePayMultiListView> {

    /**
     * Status id copied into every list request argument; set only by the constructor.
     */
    private String mSicPrePayStatusId;

    public SicPrePayMultiListPresenter(String SicPrePayStatusId){
        this.mSicPrePayStatusId = SicPrePayStatusId;
    }

    /**
     * The live page request; non-null and not unsubscribed means a load is in flight, which the
     * guards below check.
     */
    private Subscription mSubscription;

    /**
     * Loads page 1 only when no request is running and the shared cache is empty, so cached pages
     * are not fetched again.
     */
    public void checkRefresh(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){;
            return;
        }

        if(SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage(){
        // Cancelled first because the in-flight guard in getSicPrePayList8Page would otherwise
        // drop the new page-1 request.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // Clearing the cache makes isEmpty true for the loading call that follows, and the list
        // restarts from page 1.
        SicPrePayDataManager.sSicPrePayDataModel.destroyBuzObjMultiCache();
        getView().showSicPrePayListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        getSicPrePayList8Page(1);
    }

    public void loadNextPage(){
        SicPrePayDataModel.SicPrePayMultiPageBuzObjCache mSicPrePayMultiPageBuzObjCache =
                SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache();

        // Stops once the cache reports the end; otherwise the cache supplies the next page number.
        if(mSicPrePayMultiPageBuzObjCache.isReachEnd()){
            return;
        }
        getSicPrePayList8Page(mSicPrePayMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Requests one page unless the view is detached or a request is live; whether the cache is
     * empty is passed as the first loading flag, so it is true for page 1 after a reload.
     */
    public void getSicPrePayList8Page(int newPagination){
        if(! isViewAttached()){
            return;
        }

        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        boolean isEmpty = SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache().isEmpty();
        getView().showLoadingSicPrePayListUi(isEmpty, true, false);

        SicPrePayServerInterface.GetSicPrePayMultiListArg mGetSicPrePayMultiListArg =
                new SicPrePayServerInterface.GetSicPrePayMultiListArg(mSicPrePayStatusId);
        // The data model builds the requester for this page and argument; the two functions passed
        // here are a creator that returns twenty beans with ids "0" to "19" and a Gson serializer
        // for a bean list.
        mSubscription = SicPrePayDataManager.sSicPrePayDataModel.getBuzObjMultiListObservable(
                newPagination, mGetSicPrePayMultiListArg).setDefaultCreator(new Func1<MutiPageRequester, Observable<List<SicPrePayBean>>>() {
                    @Override
                    public Observable<List<SicPrePayBean>> call(MutiPageRequester buzObjMutiPageRequester) {
                        List<SicPrePayBean> result = new ArrayList<>();
                        for (int i = 0; i < 20; i++){
                            result.add(new SicPrePayBean("" + i, "SicPrePay " + i));
                        }
                        return Observable.just(result);
                    }
                }, new Func1<List<SicPrePayBean>, String>() {
                    @Override
                    public String call(List<SicPrePayBean> beans) {
                        return new Gson().toJson(beans);
                    }
                }).setMode(5)
                .Observable()
                .subscribe(new Action1<List<SicPrePayBean>>() {
            @Override
            public void call(List<SicPrePayBean> beans) {
                // The response can arrive after the view has detached, so each callback checks
                // first; the received beans are not passed to the view, only the loading and list
                // states are updated.
                if(!isViewAttached()){
                    return;
                }
                getView().showLoadingSicPrePayListUi(false, false,false);
                getView().showSicPrePayListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()){
                    return;
                }

                // Exceptions the shared utility handles end the callback after the fail state is
                // shown.
                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                    getView().showLoadingSicPrePayListUi(false, false,false);
                    getView().showFailSicPrePayListUi();
                    return;
                }

                SicPrePayDataModel.SicPrePayMultiPageBuzObjCache mSicPrePayMultiPageBuzObjCache =
                        SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache();

                // NoSuchElementException is handled as the end of data, with the third loading
                // flag true; the empty state appears only when nothing at all is cached.
                if(throwable instanceof NoSuchElementException){
                    getView().showLoadingSicPrePayListUi(false, false,true);
                    if(mSicPrePayMultiPageBuzObjCache.isEmpty()){
                        getView().showEmptySicPrePayListUi();
                    }
                }else if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                    // Requires the view to also implement UserBadAuthorityView; authority errors
                    // handled by the utility end the callback here.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                        return;
                    }

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    switch (stateCode){
                        // no more data on the server: treat like the end of the list
                        case 2003:
                            getView().showLoadingSicPrePayListUi(false, false,true);
                            if(mSicPrePayMultiPageBuzObjCache.isEmpty()){
                                getView().showEmptySicPrePayListUi();
                            }
                            break;
                        // Any other state code shows the fail state and the server's message.
                        default:
                            getView().showFailSicPrePayListUi();
                            showInfo(stateMsg);
                    }
                }else{
                    // Failures of any other type show a generic toast and print the stack trace.
                    getView().showFailSicPrePayListUi();
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops the pending request so that its callbacks do not run for this view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<SicPrePayBean> getSicPrePayBeanList(){
        return SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache().getPageBuzObjList();
    }

    public SicPrePayBean getSicPrePayBean8Position(int position){
        return SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * A position with no bean returns null from the lookup and is ignored.
     */
    public void selectSicPrePay(int position){
        SicPrePayBean mSicPrePayBean = getSicPrePayBean8Position(position);
        if(mSicPrePayBean == null){
            return;
        }

        getView().showSelectedSicPrePayUiAction(mSicPrePayBean);
    }

    public int getSicPrePayListSize() {
        return SicPrePayDataManager.sSicPrePayDataModel.getSicPrePayMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Only the cache is cleared; the view is not updated, and a later checkRefresh will load page
     * 1 again.
     */
    public void clearCache() {
        SicPrePayDataManager.sSicPrePayDataModel.destroyBuzObjMultiCache();
    }
}
