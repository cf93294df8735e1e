/*
 * Loads one list of e-card beans through the shared ECardDataManager model and moves the attached
 * view between loading, list, empty and failure states. updateECardList subscribes to an
 * observable built from a reused argument object, stores each emitted list in mECardBeanList and
 * hands errors to a chain of handlers. The accessor and selection methods then read that stored
 * list. The subscription is kept in mSubscription so detachView can cancel it, and every callback
 * checks that a view is still attached before using it.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.view.inter.ECardListView;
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

public class ECardListPresenter extends BasePresenter<ECardListView>{

    private Subscription mSubscription;
    /**
     * Created once in the constructor and reused by every updateECardList call.
     */
    private ECardServerInterface.GetECardListArg mGetBuzObjListArg;
    public ECardListPresenter() {
        mGetBuzObjListArg = new ECardServerInterface.GetECardListArg();    }

    /**
     * Null until the first successful load; getECardBean8Position, selectECard and
     * getECardListSize dereference it directly, so they need a list to have arrived first.
     */
    List<ECardBean> mECardBeanList;

    public void updateECardList() {
        if(!isViewAttached()){
            return;
        }
        // The loading UI appears only before any list has arrived; a later refresh leaves the
        // current list on screen while the request runs.
        if (mECardBeanList == null) {
            getView().showLoadingECardListUi();
        }
        // Each call overwrites mSubscription, so detachView cancels only the most recent request.
        mSubscription =  ECardDataManager.sECardDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<ECardBean>>>() {
                    @Override
                    public Observable<List<ECardBean>> call(HttpRequestable requester) {
                        // Builds 20 beans, for example i = 3 gives id "3" and name "ECard 3".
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
                        return new Gson().toJson(mNewsObjList);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<ECardBean>>() {
                    @Override
                    public void call(List<ECardBean> mECardBeanList) {
                        // The view may have been detached while the request was running, so the
                        // result is dropped instead of being delivered.
                        if(!isViewAttached()){
                            return;
                        }
                        // The field is qualified with the outer class because the callback
                        // parameter has the same name.
                        ECardListPresenter.this.mECardBeanList = mECardBeanList;
                        getView().showECardListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        // The shared utility handles common exceptions first; when it returns
                        // true, only the failure UI is added here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailECardListUi();
                            return;
                        }
                        // NoSuchElementException is shown as an empty list, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyECardListUi();
                        } else if(throwable instanceof ErrorCodeException){
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();
                            // The cast requires the view to implement UserBadAuthorityView; when
                            // the utility handles the status, nothing more is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // Any code other than 2003 shows the server message and the failure
                            // UI; 2003 goes to the empty state, the same as
                            // NoSuchElementException.
                            if(errorCode != 2003){
                                showInfo(errorMsg);
                                getView().showFailECardListUi();
                            } else {
                                getView().showEmptyECardListUi();
                            }
                        } else{
                            // Any other throwable shows a generic data-failure toast and the
                            // failure UI, then prints the stack trace.
                            showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                            getView().showFailECardListUi();
                            throwable.printStackTrace();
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

    public List<ECardBean> getECardBeanList() {
        return mECardBeanList;
    }

    public ECardBean getECardBean8Position(int position){
        return mECardBeanList.get(position);
    }

    /**
     * An index outside the stored list throws from List.get.
     */
    public void selectECard(int position){
        ECardBean eCardBean = getECardBean8Position(position);
        getView().showSelectedECardUiAction(eCardBean);
    }
    public int getECardListSize(){
        return mECardBeanList.size();
    }
}
