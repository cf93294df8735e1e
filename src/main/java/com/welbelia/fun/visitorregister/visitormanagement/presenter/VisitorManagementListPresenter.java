/*
 * Loads the visitor list once the view has supplied a logged-in user. showUserLoginUiAction emits
 * a user, flatMap stores it on the shared list argument and switches to the list request, and the
 * emitted list is cached for the view's adapter-style accessors (size, item by position,
 * selection). Errors choose between the empty state, the failed state with a message, or handing
 * authority codes to the view. detachView cancels the chain.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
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

public class VisitorManagementListPresenter extends BasePresenter<VisitorManagementListView> {
    /**
     * Null before the first successful load. That null is also the signal to show the loading UI,
     * so later refreshes keep showing the old list instead.
     */
    List<VisitorManagementBean> mVisitorManagementBeanList;
    /**
     * A single argument reused across refreshes. Its user is overwritten on each login emission.
     */
    private VisitorManagementServerInterface.GetVisitorManagementListArg mGetBuzObjListArg = new VisitorManagementServerInterface.GetVisitorManagementListArg();
    private Subscription mSubscription;

    public void updateVisitorManagementList() {
        if (!isViewAttached()) {
            return;
        }
        if (mVisitorManagementBeanList == null) {
            getView().showLoadingVisitorManagementListUi();
        }
        // Nothing is requested until the view's login action emits a user. Each emission it
        // produces triggers a list request through flatMap.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<VisitorManagementBean>>>() {
                    @Override
                    public Observable<List<VisitorManagementBean>> call(UserInterface ui) {
                        // The user must be set before the request observable is built so that the
                        // request carries it.
                        mGetBuzObjListArg.setUser(ui);
                        return VisitorManagementDataManager.sVisitorManagementDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<VisitorManagementBean>>() {
                    @Override
                    public void call(List<VisitorManagementBean> visitorManagementBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The whole cached list is replaced, not merged.
                        mVisitorManagementBeanList = visitorManagementBeanList;
                        getView().showVisitorManagementListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors handled by the shared handler still move the screen to its failed
                        // state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailVisitorManagementListUi();
                            return;
                        }
                        // An empty-sequence error means there is nothing to list, so the empty
                        // state is shown rather than a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyVisitorManagementListUi();
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // 2003: the server reports an empty list
                            if (stateCode != 2003) {
                                // Any other state code shows the server message and then the
                                // failed state.
                                showInfo(stateMsg);
                                getView().showFailVisitorManagementListUi();
                            } else {
                                getView().showEmptyVisitorManagementListUi();
                            }
                        } else {
                            // Errors without a request status get a stock failed-to-get-data
                            // message and the failed state.
                            showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                            getView().showFailVisitorManagementListUi();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first, then the login and list chain is unsubscribed if it is still
        // live.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<VisitorManagementBean> getVisitorManagementBeanList() {
        return mVisitorManagementBeanList;
    }

    /**
     * Requires a loaded list and a position from 0 to size minus 1. Otherwise List.get throws, or
     * the null list causes a NullPointerException.
     */
    public VisitorManagementBean getVisitorManagementBean8Position(int position) {
        return mVisitorManagementBeanList.get(position);
    }

    /**
     * Looks up the bean with the same bounds rule and passes it to the view's selection action.
     */
    public void selectVisitorManagement(int position) {
        VisitorManagementBean visitorManagementBean = getVisitorManagementBean8Position(position);
        getView().showSelectedVisitorManagementUiAction(visitorManagementBean);
    }

    /**
     * Requires a successful load first, because the list is null until then.
     */
    public int getVisitorManagementListSize() {
        return mVisitorManagementBeanList.size();
    }
}
