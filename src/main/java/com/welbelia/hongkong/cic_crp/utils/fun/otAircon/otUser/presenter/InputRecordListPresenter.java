/*
 * Loads the stored input-record list for a view by first getting a logged-in user from the view's
 * login observable and then asking OtUserDataManager for that user's records, caching the result
 * in mInputRecordList for the position and size accessors below. updateOtTenantUserList starts the
 * request, and its success and error callbacks put the view into its list, empty or fail state.
 * detachView cancels the pending request. insertKeyword and clearAndUpdateOtTenantUserList write
 * to the same store through OtUserDataManager, and the latter reloads afterwards.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.OtUserDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.InputRecordBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter.InputRecordListView;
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

public class InputRecordListPresenter extends BaseUserPresenter<InputRecordListView> {


    /**
     * Holds the latest request so detachView can cancel it; each call to updateOtTenantUserList
     * overwrites it.
     */
    private Subscription mSubscription;

    /**
     * Null until the first successful load. Only the success callback assigns it, so a failed
     * reload leaves the last loaded list in place.
     */
    List<InputRecordBean> mInputRecordList;

    @SuppressWarnings("unchecked")
    public void updateOtTenantUserList() {
        //if view detached, do nothing
        if (!isViewAttached()) {
            return;
        }

        //show loading ui if need
        if (mInputRecordList == null) {
            // The loading state appears only on the first load; once a list exists, a reload keeps
            // the old rows visible until the result arrives.
            getView().showLoadingInputRecordListUi();
        }

        //login and get data
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<InputRecordBean>>>() {
                    @Override
                    public Observable<List<InputRecordBean>> call(UserInterface user) {
                        // flatMap chains the record query onto the login result, so the query runs
                        // only after the view has supplied a user.
                        return OtUserDataManager.getInputRecordObservable(user, getContext());
                    }
                })
                .subscribe(new Action1<List<InputRecordBean>>() {
                    @Override
                    public void call(List<InputRecordBean> timeSlotModuleBeanList) {
                        //if detached, do nothing
                        if (!isViewAttached()) {
                            return;
                        }

                        mInputRecordList = timeSlotModuleBeanList;

                        //show data ui
                        getView().showInputRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //if detached, do nothing
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors that ModelSourceExceptionUtils handles end here with the fail
                        // state and no further message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailInputRecordListUi();
                            return;
                        }

                        // A NoSuchElementException is treated as no records, so the empty state is
                        // shown rather than the fail state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyInputRecordListUi();
                            return;
                        }

                        //if other exception, show the fail ui
                        getView().showFailInputRecordListUi();
                        // The fail state is already shown at this point. State code 2003 then
                        // switches the view to the empty state, and any other code shows the
                        // server's state message as info.
                        if (throwable instanceof ErrorCodeException) {
                            //if the error code is not success, show the request status info
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // 2003: empty data
                            if (stateCode == 2003) {
                                getView().showEmptyInputRecordListUi();
                            } else {
                                showInfo(stateMsg);
                            }
                        } else {
                            //else, show the common fail info
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        //after detach, if request has not completed, unsubscribe the subscription
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<InputRecordBean> getInputRecordList() {
        return mInputRecordList;
    }

    /**
     * Returns null instead of throwing when the list is still null or the position is outside it,
     * for example position 3 on a two-item list.
     */
    public InputRecordBean getInputRecord8Position(int position) {
        try {
            return mInputRecordList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The bean passed to the view may be null, because getInputRecord8Position returns null for a
     * missing position; the list is redrawn afterwards.
     */
    public void selectInputRecord(int position) {
        InputRecordBean otTenantUserBean = getInputRecord8Position(position);

        getView().showSelectedInputRecordUiAction(otTenantUserBean);

        //refresh ui
        getView().showInputRecordListUi();
    }

    /**
     * Caps the count at 10, so 15 stored records give 10 rows. A null list gives 0 through the
     * caught exception.
     */
    public int getInputRecordListSize() {
        try {
            int size = mInputRecordList.size();
            return size > 10 ? 10 : size;
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<InputRecordBean> getSelectedTimeSlotModuleList() {
        ArrayList<InputRecordBean> selectedUserList = new ArrayList<>();
        if (mInputRecordList == null) {

        } else {
        }
        return selectedUserList;
    }

    public void insertKeyword(String key){
        OtUserDataManager.insertInputRecord(key,getContext());
    }

    /**
     * Clearing runs before the reload so that the reload reads the emptied store.
     */
    public void clearAndUpdateOtTenantUserList() {
        OtUserDataManager.clearInputRecord(getContext());
        updateOtTenantUserList();
    }
}
