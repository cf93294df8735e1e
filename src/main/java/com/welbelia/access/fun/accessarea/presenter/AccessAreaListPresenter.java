/*
 * Loads and holds the list of access areas and tracks which row the user has selected.
 * updateAccessAreaList waits for the view's login observable to emit a user, sets that user on a
 * shared list argument, and flatMaps into the list request. A successful result replaces the
 * stored list, which the view then reads through the size, position and list getters. Errors go to
 * an empty or fail UI: NoSuchElementException and state code 2003 count as empty, and other codes
 * show the server message.
 */
package com.welbelia.access.fun.accessarea.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accessarea.view.inter.AccessAreaListView;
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

public class AccessAreaListPresenter extends BasePresenter<AccessAreaListView> {

    private Subscription mSubscription;
    /**
     * Null until the first successful load; getAccessAreaBean8Position and getAccessAreaListSize
     * throw NullPointerException before then.
     */
    List<AccessAreaBean> mAccessAreaBeanList;
    /**
     * One argument object is reused on every refresh; only its user is replaced each time.
     */
    private AccessAreaServerInterface.GetAccessAreaListArg mGetBuzObjListArg = new AccessAreaServerInterface.GetAccessAreaListArg();
    /**
     * Integer rather than int so that null can mean no row selected yet.
     */
    private Integer mPosition;

    public void updateAccessAreaList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only on the first load; later refreshes keep the old list on
        // screen until the new result arrives.
        if (mAccessAreaBeanList == null) {
            getView().showLoadingAccessAreaListUi();
        }
        // Cancels any earlier refresh so that only the latest request delivers a list or an error.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // No request starts until the login observable emits a user, and each emitted user
        // triggers one list request through flatMap.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<AccessAreaBean>>>() {
                    @Override
                    public Observable<List<AccessAreaBean>> call(UserInterface userInterface) {
                        mGetBuzObjListArg.setUser(userInterface);
                        return AccessAreaDataManager.sAccessAreaDataModel
                                .getAccessAreaObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<AccessAreaBean>>() {
                    @Override
                    public void call(List<AccessAreaBean> accessAreaBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The new list replaces the old one as a whole; the stored selection index
                        // is not reset.
                        AccessAreaListPresenter.this.mAccessAreaBeanList = accessAreaBeanList;
                        getView().showAccessAreaListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // TODO 封装重复代码
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Errors the common handler deals with still leave the screen in the
                            // fail state.
                            getView().showFailAccessAreaListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // This exception is treated as an empty list, with no message.
                            getView().showEmptyAccessAreaListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // Authority errors are handled by the shared view utility, and no list
                            // UI state is changed.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // For example, state code 2003 shows the empty UI with no message,
                            // while any other code shows its stateMsg and then the fail UI.
                            switch (stateCode) {
                                // 2003 表示没有数据
                                case 2003:

                                    getView().showEmptyAccessAreaListUi();

                                    break;
                                default:

                                    showInfo(stateMsg);
                                    getView().showFailAccessAreaListUi();
                                    break;

                            }
                        } else {
                            // Non-error-code failures show a generic message and the fail UI, and
                            // the stack trace is printed.
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            getView().showFailAccessAreaListUi();
                            throwable.printStackTrace();

                        }


                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing also stops the login observable chain, so a user emitted later starts no
        // request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<AccessAreaBean> getAccessAreaBeanList() {
        return mAccessAreaBeanList;
    }

    public AccessAreaBean getAccessAreaBean8Position(int position) {
        // The position must be within 0 to size minus 1, or List.get throws
        // IndexOutOfBoundsException.
        return mAccessAreaBeanList.get(position);
    }

    public void selectAccessArea(int position) {
        // The index is recorded before the view is told, so isSelectedAccessArea already reports
        // it while the view handles the selection.
        mPosition = position;
        AccessAreaBean buzObjBean = getAccessAreaBean8Position(mPosition);
        getView().showSelectedAccessAreaUiAction(buzObjBean);
    }

    public boolean isSelectedAccessArea(int position) {
        // The null check comes first because comparing with a null Integer would throw when it is
        // unboxed; with no selection, every position returns false.
        return mPosition != null && position == mPosition;
    }

    public int getAccessAreaListSize() {
        return mAccessAreaBeanList.size();
    }
}
