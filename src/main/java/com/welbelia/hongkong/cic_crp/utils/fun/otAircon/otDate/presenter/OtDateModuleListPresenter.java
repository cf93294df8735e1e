/*
 * Loads the dates for a property, narrows each date's slots to those the caller has already
 * selected, and hands the result to the attached view. One update call chains the user observable
 * into a data-manager list request and filters the slots in a map step. On success it stores the
 * list in mOtDateModuleBeanList, which every positional accessor below reads. Errors are sorted
 * into empty, failed or message outcomes on the view, so the accessors assume that an update has
 * succeeded first, and detaching the view ends the pending request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.OtDateModuleDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.OtDateModuleServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.view.inter.OtDateModuleListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtDateModuleListPresenter extends BasePresenter<OtDateModuleListView>{

    private Subscription mSubscription;
    /**
     * Null until the first successful load; while it is null, an update shows the loading state.
     */
    List<OtDateModuleBean> mOtDateModuleBeanList;

    public void updateOtDateModuleList(final String propertyId, final String searchDateList, final ArrayList<OtTimeSlotModuleBean> selectedTimeSlotModuleList) {
        // Takes the user source from the view, so the view must be attached before this overload
        // is called.
        updateOtDateModuleList(propertyId,searchDateList,selectedTimeSlotModuleList,getView().showUserLoginUiAction());
    }

    public void updateOtDateModuleList(final String propertyId, final String searchDateList, final ArrayList<OtTimeSlotModuleBean> selectedTimeSlotModuleList, Observable<UserInterface> owtUserObservable) {
        if(!isViewAttached()){
            return;
        }
        // Shows loading only before any list exists, so later refreshes keep the current list on
        // screen.
        if(mOtDateModuleBeanList==null){
            getView().showLoadingOtDateModuleListUi();
        }
        // Only the latest subscription is kept, and detachView is what cancels it.
        mSubscription = owtUserObservable
                .flatMap(new Func1<UserInterface, Observable<List<OtDateModuleBean>>>() {
                    @Override
                    public Observable<List<OtDateModuleBean>> call(UserInterface owtUser) {
                        // Each emitted user builds its own request argument from the property id
                        // and the search dates.
                        OtDateModuleServerInterface.GetOtDateModuleListArg arg
                                = new OtDateModuleServerInterface.GetOtDateModuleListArg(propertyId, owtUser,searchDateList);
                        return OtDateModuleDataManager.sOtDateModuleDataModel
                                .getBuzObjListObservable(arg)
                                .Observable();
                    }
                }).map(new Func1<List<OtDateModuleBean>, List<OtDateModuleBean>>() {
                    @Override
                    public List<OtDateModuleBean> call(List<OtDateModuleBean> mOtDateModuleBeanList) {
                        // The flag starts true and is cleared after the first date, so with three
                        // dates only the first is expanded and the other two are collapsed.
                        boolean currentExpand=true;
                        for(OtDateModuleBean eachOtDateModuleBean:mOtDateModuleBeanList){
                            // Keeps only the slots whose id matches a selected slot, so an empty
                            // selection leaves every date with no slots; the beans are changed in
                            // place and the same list is passed on.
                            ArrayList<OtTimeSlotModuleBean> otTimeSlotBeans = new ArrayList<OtTimeSlotModuleBean>();
                            for(OtTimeSlotModuleBean eachOtTimeSlotModuleBean:eachOtDateModuleBean.getOTTimeslot()){
                                if(isInSelectedTimeSlotModuleList(eachOtTimeSlotModuleBean,selectedTimeSlotModuleList)){
                                    otTimeSlotBeans.add(eachOtTimeSlotModuleBean);
                                }
                            }
                            eachOtDateModuleBean.setOTTimeslot(otTimeSlotBeans);
                            eachOtDateModuleBean.setExpand(currentExpand);
                            currentExpand=false;
                        }
                        return mOtDateModuleBeanList;
                    }
                })
                .subscribe(new Action1<List<OtDateModuleBean>>() {
                    @Override
                    public void call(List<OtDateModuleBean> mOtDateModuleBeanList) {
                        // The view may have gone while the request ran, so results are dropped
                        // once it is detached.
                        if (!isViewAttached()) {
                            return;
                        }
                        OtDateModuleListPresenter.this.mOtDateModuleBeanList = mOtDateModuleBeanList;
                        getView().showOtDateModuleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Shared handling runs first; when it reports the error as handled, only
                        // the failure state is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailOtDateModuleListUi();
                            return;
                        }else if(throwable instanceof NoSuchElementException){
                            getView().showEmptyOtDateModuleListUi();
                            return;
                        }
                        // The failure state is shown before the server status is read; a 2003 code
                        // then switches the view to empty, and any other code shows the server's
                        // message.
                        getView().showFailOtDateModuleListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int statusCode = requestStatus.getStateCode();
                            String message = requestStatus.getStateMsg();
                            switch (statusCode) {
                                case 2003://请求的资料不存在系统中
                                    getView().showEmptyOtDateModuleListUi();
                                    return;
                                default:
                                    showInfo(message);
                                    return;
                            }
                        } else {
                            // Errors that carry no server status get a generic failure message
                            // from resources.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A linear match by id, calling equals on the selected slot's id, so the filter costs dates
     * times slots times selected comparisons.
     */
    private boolean isInSelectedTimeSlotModuleList(OtTimeSlotModuleBean otTimeSlotModuleBean , ArrayList<OtTimeSlotModuleBean> selectedTimeSlotModuleList){
        for(OtTimeSlotModuleBean eachOtTimeSlotModuleBean:selectedTimeSlotModuleList){
            if(eachOtTimeSlotModuleBean.getOTTimeslotId().equals(otTimeSlotModuleBean.getOTTimeslotId())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing keeps callbacks from reaching a view that is gone; the null check covers a
        // detach that comes before any update.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OtDateModuleBean> getOtDateModuleBeanList(){
        return mOtDateModuleBeanList;
    }

    /**
     * Requires a successful load, so the list is non-null, and a position within its size.
     */
    public OtDateModuleBean getOtDateModuleBean8Position(int position){
        return mOtDateModuleBeanList.get(position);
    }

    public void selectOtDateModule(int position){
        OtDateModuleBean otDateModuleBean=getOtDateModuleBean8Position(position);
        getView().showSelectedOtDateModuleUiAction(otDateModuleBean);
    }

    public void selectOtTimeSlotModule(int position,int timeSlotPosition){
    }

    /**
     * Throws before the first successful load, because the list is still null.
     */
    public int getOtDateModuleListSize(){
        return mOtDateModuleBeanList.size();
    }

    public OtTimeSlotModuleBean getOtTimeSlotModuleBean8Position(int position,int timeSlotPosition){
        // Returns null when the chosen date has no slots, following OtDateModuleBean's accessor.
        return (getOtDateModuleBean8Position(position)).getOTTimeslot8Position(timeSlotPosition);
    }

    public int getOtTimeSlotModuleListSize(int position){
        return (getOtDateModuleBean8Position(position)).getOTTimeslotSize();
    }
}
