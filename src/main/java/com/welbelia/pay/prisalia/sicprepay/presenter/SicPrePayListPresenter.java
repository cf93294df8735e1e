/*
 * Loads the prepay list for the list screen, keeps it in mSicPrePayBeanList and lets the view read
 * items by position and select one. updateSicPrePayList subscribes to the data model's list
 * request, giving it a creator that builds a default list and a function that turns a list into
 * JSON. It replaces the stored list when results arrive. Position lookups and the size read the
 * stored list, so they need a successful load first.
 */
package com.welbelia.pay.prisalia.sicprepay.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayListView;
import com.welbelia.utils.mvp.BasePresenter;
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

public class SicPrePayListPresenter extends BasePresenter<SicPrePayListView>{

    private SicPrePayServerInterface.GetSicPrePayListArg mGetBuzObjListArg;
    private Subscription mSubscription;

    List<SicPrePayBean> mSicPrePayBeanList;

    public SicPrePayListPresenter(){
        // The same argument object is reused for every refresh.
        mGetBuzObjListArg = new SicPrePayServerInterface.GetSicPrePayListArg();
    }

    public void updateSicPrePayList(){
        if(!isViewAttached()){
            return;
        }

        // The loading UI appears only while no list has been loaded; later refreshes keep the
        // current list on screen.
        if(mSicPrePayBeanList==null){
            getView().showLoadingSicPrePayListUi();
        }

        mSubscription = SicPrePayDataManager.sSicPrePayDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<SicPrePayBean>>>(){
                    @Override
                    public Observable<List<SicPrePayBean>> call(HttpRequestable requestable){
                        // Mock list of 20 items
                        List<SicPrePayBean> list = new ArrayList<>();
                        // Builds 20 beans with ids "0" to "19"; index 7, for example, gives id "7"
                        // and name "SicPrePay 7".
                        for(int index=0; index<20; index++){
                            list.add(new SicPrePayBean(index+"", "SicPrePay "+index));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<SicPrePayBean>, String>(){
                    @Override
                    public String call(List<SicPrePayBean> sicPrePayBeen){
                        // Serializes the mock list to JSON
                        return new Gson().toJson(sicPrePayBeen);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<SicPrePayBean>>(){
                    @Override
                    public void call(List<SicPrePayBean> resultSicPrePayBeenList){
                        if(!isViewAttached()){
                            return;
                        }
                        // Update
                        mSicPrePayBeanList = resultSicPrePayBeenList;
                        // The whole stored list is replaced before the view is told to redraw from
                        // it.
                        getView().showSicPrePayListUi();
                    }
                }, new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable){
                        if(!isViewAttached()){
                            return;
                        }
                        // Errors the shared handler consumes show the fail UI, and a
                        // NoSuchElementException shows the empty UI.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailSicPrePayListUi();
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptySicPrePayListUi();
                            return;
                        }
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String toastInfo = requestStatus.getStateMsg();
                            // Status code 2003 is shown as an empty list with no message; any
                            // other code shows its status message and the fail UI, unless the
                            // bad-authority helper already handled it.
                            if(errorCode == 2003){
                                getView().showEmptySicPrePayListUi();
                            } else{
                                showInfo(toastInfo);
                                getView().showFailSicPrePayListUi();
                            }
                        } else{
                            // Errors without a status code show a generic failed-to-get-data
                            // message and the fail UI.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailSicPrePayListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance){
        super.detachView(retainInstance);
        // Cancels an unfinished refresh so its callbacks do not touch a detached view.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<SicPrePayBean> getSicPrePayBeanList(){
        return mSicPrePayBeanList;
    }

    /**
     * Call only after a successful load, with a position from 0 to size minus 1; before that the
     * list is null, and an out-of-range position makes List.get throw IndexOutOfBoundsException.
     */
    public SicPrePayBean getSicPrePayBean8Position(int position){
        SicPrePayBean sicPrePayBean = mSicPrePayBeanList.get(position);
        return sicPrePayBean;
    }

    /**选中 position 对应的 sicPrePay
     * */
    public void selectSicPrePay(int position){
        // Looks the item up by position and hands it to the view, so the same position rules
        // apply.
        SicPrePayBean sicPrePayBean = getSicPrePayBean8Position(position);
        getView().showSelectedSicPrePayUiAction(sicPrePayBean);
    }

    public int getSicPrePayListSize(){
        // Like the position lookup, this needs a loaded list; it reads the size of the last list
        // stored.
        return mSicPrePayBeanList.size();
    }
}
