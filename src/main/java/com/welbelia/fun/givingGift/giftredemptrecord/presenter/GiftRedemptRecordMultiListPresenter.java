/*
 * Drives a paged list of gift redemption records for one status id, keeping pages in a model cache
 * and telling the view which loading, list, empty or failure state to show. Each page load first
 * takes a user from the view's login action, then asks the model for that page. The success
 * handler ignores the emitted list, and the view reads records back through the getters below,
 * which read the model's page cache. A single subscription field acts as the in-flight guard:
 * refresh, reload and page requests return early while it is still subscribed, and detaching the
 * view cancels it.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordDataModel;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordMultiListView;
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

public class GiftRedemptRecordMultiListPresenter extends BasePresenter<GiftRedemptRecordMultiListView> {
    /**
     * Fixed at construction and passed into every list request argument.
     */
    private String mGiftRedemptRecordStatusId;
    /**
     * Created per presenter, so each status id gets its own page cache.
     */
    private GiftRedemptRecordDataModel mGiftRedemptRecordDataModel;

    public GiftRedemptRecordMultiListPresenter(String giftRedemptRecordStatusId) {
        this.mGiftRedemptRecordStatusId = giftRedemptRecordStatusId;
        mGiftRedemptRecordDataModel = new GiftRedemptRecordDataModel();
    }

    /**
     * Keeps an existing list as it is and loads page 1 only when the cache is empty and no request
     * is running.
     */
    public void checkRefresh() {

        if(isLoading()){
            return;
        }

        if(getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }


    /**
     * A reload asked for during a running request is dropped, not queued.
     */
    public void reLoadFirstPage() {
        if(isLoading()){
            return;
        }

        // Clearing comes before the view refresh and the load, so the load sees an empty cache and
        // passes isEmptyList as true.
        getGiftRedemptRecordDataModel().destroyBuzObjMultiCache();
        getView().showGiftRedemptRecordListUi();
        loadFirstPage();
    }

    private GiftRedemptRecordDataModel getGiftRedemptRecordDataModel(){
        return mGiftRedemptRecordDataModel;
    }

    private void loadFirstPage() {
        getGiftRedemptRecordList8Page(1);
    }

    /**
     * Does nothing once the cache reports its end. The page number comes from the cache, and the
     * loading guard is applied inside getGiftRedemptRecordList8Page.
     */
    public void loadNextPage() {

        GiftRedemptRecordDataModel.GiftRedemptRecordMultiPageBuzObjCache buzObjCache = getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache();
        if(buzObjCache.isReachEnd()){
            return;
        }
        int nextPagination = buzObjCache.getNextPagination();
        getGiftRedemptRecordList8Page(nextPagination);
    }

    /**
     * Set by each page request; non-null and still subscribed means a request is in flight.
     */
    private Subscription mSubscription;

    /**
     * False before the first request, and again once RxJava unsubscribes after completion or
     * error, or after detachView cancels.
     */
    private boolean isLoading(){
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    public void getGiftRedemptRecordList8Page(final int page) {

        if(!isViewAttached()){
            return;
        }

        if(isLoading()){
            return;
        }

        // Read before the request starts, so the loading UI knows whether any records are already
        // on screen.
        boolean isEmptyList = getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache().isEmpty();
        getView().showLoadingGiftRedemptRecordListUi(isEmptyList, true, false);


        final GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg lArg = new GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg(mGiftRedemptRecordStatusId);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<GiftRedemptRecordBean>>>() {
                    @Override
                    public Observable<List<GiftRedemptRecordBean>> call(UserInterface userInterface) {
                        // One argument object serves the whole stream, so each user emission
                        // overwrites the user set by the one before.
                        lArg.setUser(userInterface);

                        return getGiftRedemptRecordDataModel().getBuzObjMultiListObservable(page, lArg).Observable();
                    }
                }).subscribe(new Action1<List<GiftRedemptRecordBean>>() {
                    @Override
                    public void call(List<GiftRedemptRecordBean> giftRedemptRecordBeanList) {

                        // The result can arrive after the view has detached, so nothing is drawn
                        // then.
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showLoadingGiftRedemptRecordListUi(false, false, false);
                        getView().showGiftRedemptRecordListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Common exceptions go to the shared helper first; when it handles one,
                        // only the loading flags and the fail state are set here.
                        if( ModelSourceExceptionUtils.dealCommonException(throwable, getView()) ){
                            getView().showLoadingGiftRedemptRecordListUi(false, false, false);
                            getView().showFailGiftRedemptRecordListUi();
                            return;
                        }

                        GiftRedemptRecordDataModel.GiftRedemptRecordMultiPageBuzObjCache giftRedemptRecordMultiPageBuzObjCache = getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache();

                        // Treated as "no more data": the third flag is true, and the empty UI
                        // shows only when nothing was loaded. A failed page 1 with an empty cache
                        // shows empty, while a failed page 3 keeps the list.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingGiftRedemptRecordListUi(false, false, true);

                            if(giftRedemptRecordMultiPageBuzObjCache.isEmpty()){
                                getView().showEmptyGiftRedemptRecordListUi();
                            }
                            return;
                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // The cast needs the view to implement UserBadAuthorityView. Authority
                            // errors handled by the helper end here with no further UI change.
                            if( CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus) ){
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // 2003: the server has no (more) data
                            if (stateCode == 2003) {
                                getView().showLoadingGiftRedemptRecordListUi(false, false, true);
                                if(giftRedemptRecordMultiPageBuzObjCache.isEmpty()){
                                    getView().showEmptyGiftRedemptRecordListUi();
                                }
                                return;
                            }

                            // Other server codes show the server's message.
                            getView().showLoadingGiftRedemptRecordListUi(false, false, false);
                            getView().showFailGiftRedemptRecordListUi();
                            showInfo(stateMsg);

                            return;
                        }

                        // Any other throwable shows the generic failure text and prints its stack
                        // trace.
                        getView().showLoadingGiftRedemptRecordListUi(false, false, false);
                        getView().showFailGiftRedemptRecordListUi();
                        showInfo(com.welbelia.fun.givingGift.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });


    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops callbacks for a request whose view is gone and clears the loading
        // guard.
        if(isLoading()){
            mSubscription.unsubscribe();
        }
    }


    /**
     * Reads the cache directly, so it reflects whatever pages the model has stored.
     */
    public List<GiftRedemptRecordBean> getGiftRedemptRecordBeanList() {
        return getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache().getPageBuzObjList();
    }

    public GiftRedemptRecordBean getGiftRedemptRecordBean8Position(int position) {
        return getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache().getPageBuzObj8Position(position);
    }


    /**
     * Positions the cache returns null for are ignored, so no selection reaches the view.
     */
    public void selectGiftRedemptRecord(int position) {
        GiftRedemptRecordBean giftRedemptRecordBean8Position = getGiftRedemptRecordBean8Position(position);
        if(giftRedemptRecordBean8Position == null){
            return;
        }
        getView().showSelectedGiftRedemptRecordUiAction(giftRedemptRecordBean8Position);
    }

    public int getGiftRedemptRecordListSize(){
        return getGiftRedemptRecordDataModel().getGiftRedemptRecordMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the cache without updating the view; the next checkRefresh will then load page 1.
     */
    public void clearCache(){
        getGiftRedemptRecordDataModel().destroyBuzObjMultiCache();
    }

}
