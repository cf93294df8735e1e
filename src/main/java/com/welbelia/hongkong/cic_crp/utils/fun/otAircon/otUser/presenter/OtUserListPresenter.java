/*
 * Loads users for a view, either tenants matched by a name or all staff. It waits for the view's
 * login observable, builds a GetOtUserListArg with a search type and keyword, and queries the
 * shared OtUserDataManager model. The result is cached in mOtUserBeanList. selectOtUser toggles a
 * selected flag on the cached beans and getSelectedTimeSlotModuleList collects the flagged ones,
 * so selection lives in the beans and is gone once a reload replaces the list. detachView cancels
 * the latest pending request.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.OtUserDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.OtUserServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter.OtUserListView;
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

public class OtUserListPresenter extends BaseUserPresenter<OtUserListView> {


    private Subscription mSubscription;

    /**
     * Null until the first successful load; a failed reload keeps the previous list and its
     * selection flags.
     */
    List<OtUserBean> mOtUserBeanList;

    // search type 1: tenant
    public void updateOtTenantUserList(String name) {
        updateOtUserList(1, name);
    }

    // search type 2: staff
    public void updateOtStaffUserList() {
        updateOtUserList(2, "");
    }

    /**
     * searchType and keyword are final because the anonymous flatMap function reads them when the
     * login observable emits, after this method has returned.
     */
    @SuppressWarnings("unchecked")
    private void updateOtUserList(final int searchType, final String keyword) {
        //if view detached, do nothing
        if (!isViewAttached()) {
            return;
        }

        //show loading ui if need
        if (mOtUserBeanList == null) {
            // Loading is shown only before the first successful load; later reloads keep the
            // current rows visible.
            getView().showLoadingOtUserListUi();
        }

        //login and get data
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<OtUserBean>>>() {
                    @Override
                    public Observable<List<OtUserBean>> call(UserInterface user) {
                        OtUserServerInterface.GetOtUserListArg requestArg = new OtUserServerInterface.GetOtUserListArg(user, searchType,keyword);
                        // The request goes through the shared sOtUserDataModel, and Observable()
                        // on its result gives the stream that is flattened into the login chain.
                        return OtUserDataManager.sOtUserDataModel.getBuzObjListObservable(requestArg).Observable();
                    }
                })
                .subscribe(new Action1<List<OtUserBean>>() {
                    @Override
                    public void call(List<OtUserBean> timeSlotModuleBeanList) {
                        //if detached, do nothing
                        if (!isViewAttached()) {
                            return;
                        }

                        mOtUserBeanList = timeSlotModuleBeanList;

                        //show data ui
                        getView().showOtUserListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //if detached, do nothing
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors that ModelSourceExceptionUtils handles stop here with only the
                        // fail state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOtUserListUi();
                            return;
                        }

                        // A NoSuchElementException is treated as no matching users, so the empty
                        // state replaces the fail state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOtUserListUi();
                            return;
                        }

                        //if other exception, show the fail ui
                        getView().showFailOtUserListUi();
                        // After the fail state is shown, an ErrorCodeException with state code
                        // 2003 replaces it with the empty state; any other code shows the server's
                        // state message.
                        if (throwable instanceof ErrorCodeException) {
                            //if the error code is not success, show the request status info
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // 2003: empty data
                            if (stateCode == 2003) {
                                getView().showEmptyOtUserListUi();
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

    public List<OtUserBean> getOtUserBeanList() {
        return mOtUserBeanList;
    }

    /**
     * Throws if the list is still null or the position is out of range, so callers must pass only
     * positions below getOtUserListSize.
     */
    public OtUserBean getOtUserBean8Position(int position) {
        return mOtUserBeanList.get(position);
    }

    public void selectOtUser(int position) {
        OtUserBean otTenantUserBean = getOtUserBean8Position(position);
        // Selection is a toggle: selecting the same row twice leaves the bean unselected again.
        otTenantUserBean.setSelected(!otTenantUserBean.isSelected());

        getView().showSelectedOtUserUiAction(otTenantUserBean);

        //refresh ui
        getView().showOtUserListUi();
    }

    /**
     * Requires a loaded list; it throws while mOtUserBeanList is still null.
     */
    public int getOtUserListSize() {
        return mOtUserBeanList.size();
    }

    /**
     * Returns a new list, in cached order, holding only the beans whose selected flag is set, or
     * an empty list before any load.
     */
    public ArrayList<OtUserBean> getSelectedTimeSlotModuleList() {
        ArrayList<OtUserBean> selectedUserList = new ArrayList<>();
        if (mOtUserBeanList == null) {

        } else {
            for (OtUserBean otTenantUserBean : mOtUserBeanList) {
                if (otTenantUserBean.isSelected()) {
                    selectedUserList.add(otTenantUserBean);
                }
            }
        }
        return selectedUserList;
    }
}
