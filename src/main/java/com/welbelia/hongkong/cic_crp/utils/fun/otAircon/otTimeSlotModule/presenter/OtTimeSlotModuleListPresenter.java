/*
 * Loads a property's overtime time slots, keeps the list, and tracks which slots the user has
 * toggled. updateOtTimeSlotModuleList turns each user from the given observable into a list
 * request on the shared data manager. It stores the result and asks the view to redraw, or maps an
 * error to the empty, failure or message UI. Selection lives on the beans themselves, so
 * getSelectedTimeSlotModuleList reflects every call to selectOtTimeSlotModule. The position and
 * size accessors need a successful load first, and detachView cancels the pending request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.OtTimeSlotModuleDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.OtTimeSlotModuleServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.view.inter.OtTimeSlotModuleListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.BaseUserPresenter;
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

public class OtTimeSlotModuleListPresenter extends BaseUserPresenter<OtTimeSlotModuleListView> {
    /**
     * Holds only the latest subscription, which is the one detachView cancels.
     */
    private Subscription mSubscription;
    /**
     * Stays null until the first successful load. Its null state also decides whether the loading
     * UI is shown.
     */
    List<OtTimeSlotModuleBean> mOtTimeSlotModuleBeanList;

    public void updateOtTimeSlotModuleList(final String propertyId) {
        // Takes the user stream from the view's login action, so it calls getView() before
        // delegating.
        updateOtTimeSlotModuleList(propertyId,getView().showUserLoginUiAction());
    }
    public void updateOtTimeSlotModuleList(final String propertyId, Observable<UserInterface> getUserObservable) {
        if(!isViewAttached()){
            return;
        }

        // Shows the loading UI only on the first load, so a refresh keeps the current list on
        // screen.
        if (mOtTimeSlotModuleBeanList == null) {
            getView().showLoadingOtTimeSlotModuleListUi();
        }
        // Each emitted user becomes a list request for propertyId. The resulting subscription
        // replaces the stored one.
        mSubscription = getUserObservable.flatMap(new Func1<UserInterface, Observable<List<OtTimeSlotModuleBean>>>() {
            @Override
            public Observable<List<OtTimeSlotModuleBean>> call(UserInterface user) {
                OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleListArg getOtTimeSlotModuleListArg = new OtTimeSlotModuleServerInterface.GetOtTimeSlotModuleListArg(user,propertyId);
                return OtTimeSlotModuleDataManager.sOtTimeSlotModuleDataModel.getBuzObjListObservable(getOtTimeSlotModuleListArg).Observable();
            }
        }).subscribe(new Action1<List<OtTimeSlotModuleBean>>() {
            @Override
            public void call(List<OtTimeSlotModuleBean> otTimeSlotModuleBeen) {
                // The view may have detached while the request ran, in which case the result is
                // dropped and the list is left unchanged.
                if(!isViewAttached()){
                    return;
                }
                mOtTimeSlotModuleBeanList = otTimeSlotModuleBeen;
                getView().showOtTimeSlotModuleListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()){
                    return;
                }

                // When the shared handler recognises the error and deals with it (returns true),
                // only the failure UI is added here.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    getView().showFailOtTimeSlotModuleListUi();
                    return;
                }

                // A NoSuchElementException counts as no data, so it gives the empty UI rather than
                // a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyOtTimeSlotModuleListUi();
                } else {
                    // Other errors show the failure UI first. For an error code 2003, the empty UI
                    // follows. Other codes show the server's message. Errors without a code show a
                    // generic toast and print their stack trace.
                    getView().showFailOtTimeSlotModuleListUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        if (stateCode == 2003) {
                            getView().showEmptyOtTimeSlotModuleListUi();
                        } else {
                            showInfo(stateMsg);
                        }
                    } else {
                        showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the callbacks from running after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<OtTimeSlotModuleBean> getOtTimeSlotModuleBeanList() {
        return mOtTimeSlotModuleBeanList;
    }

    /**
     * Throws if no list has loaded yet or if the position is out of range.
     */
    public OtTimeSlotModuleBean getOtTimeSlotModuleBean8Position(int position) {
        return mOtTimeSlotModuleBeanList.get(position);
    }

    public void selectOtTimeSlotModule(int position)
    {

        OtTimeSlotModuleBean otTimeSlotModuleBean = getOtTimeSlotModuleBean8Position(position);
        // Toggles the flag, so a second tap on the same row deselects it. The view then gets the
        // changed bean and redraws the whole list.
        otTimeSlotModuleBean.setSelected(!otTimeSlotModuleBean.isSelected());
        getView().showSelectedOtTimeSlotModuleUiAction(otTimeSlotModuleBean);
        getView().showOtTimeSlotModuleListUi();
    }
    public int getOtTimeSlotModuleListSize()
    {
        return mOtTimeSlotModuleBeanList.size();
    }
    /**
     * Builds a new list of the selected beans in list order. Before any load it returns an empty
     * list, never null.
     */
    public ArrayList<OtTimeSlotModuleBean> getSelectedTimeSlotModuleList()
    {
        ArrayList<OtTimeSlotModuleBean> timeSlotModuleBeanSelectedList = new ArrayList<>();
        if(mOtTimeSlotModuleBeanList==null)
        {
            return timeSlotModuleBeanSelectedList;
        }
        for (OtTimeSlotModuleBean otTimeSlotModuleBean:mOtTimeSlotModuleBeanList)
        {
            if(otTimeSlotModuleBean.isSelected())
            {
                timeSlotModuleBeanSelectedList.add(otTimeSlotModuleBean);
            }
        }
        return timeSlotModuleBeanSelectedList;
    }
}
