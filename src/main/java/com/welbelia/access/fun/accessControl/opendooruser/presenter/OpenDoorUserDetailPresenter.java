/*
 * Loads the details of one open-door user. It first waits for the view's login action to emit a
 * user, then flatMaps that user into a detail request. A successful result is stored for
 * getOpenDoorUserBean before the view is told to redraw. An optional listener is informed of
 * success or failure even when no view is attached. Errors are sorted into empty, failure,
 * authority and message outcomes.
 */
package com.welbelia.access.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OpenDoorUserDetailPresenter extends BasePresenter<OpenDoorUserDetailView> {
    private Subscription mSubscription;
    /**
     * Stays null until the first successful load while a view is attached, so getOpenDoorUserBean
     * can return null.
     */
    OpenDoorUserBean mOpenDoorUserBean;
    private OnOpenDoorUserDetailListener mListener;
    public void updateOpenDoorUserDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingOpenDoorUserDetailUi();
        // A fresh argument is made per call. The user is set inside flatMap, so the request
        // carries whichever user the login action emits.
        final OpenDoorUserServerInterface.GetOpenDoorUserDetailArg getAuthorizationDetailArg=new OpenDoorUserServerInterface.GetOpenDoorUserDetailArg();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<OpenDoorUserBean>>() {
                    @Override
                    public Observable<OpenDoorUserBean> call(UserInterface user) {
                        getAuthorizationDetailArg.setUser(user);
                        return OpenDoorUserDataManager.sOpenDoorUserDataModel
                                .getBuzObjDetailObservable(getAuthorizationDetailArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<OpenDoorUserBean>() {
                    @Override
                    public void call(OpenDoorUserBean openDoorUserBean) {
                        // The listener runs before the attachment check, so it hears about results
                        // that the view will never show.
                        if (mListener != null) {
                            mListener.onGetOpenDoorUserDetailSucc(openDoorUserBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only when a view is attached. A result that arrives after detach
                        // reaches the listener but is not kept here.
                        mOpenDoorUserBean = openDoorUserBean;
                        getView().showOpenDoorUserDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetOpenDoorUserDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the creator presenter, errors consumed by the common handler
                        // still switch the view to the failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailOpenDoorUserDetailUi();
                            return;
                        }
                        // A NoSuchElementException means no detail was produced, so the empty
                        // state is shown instead of the failure state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyOpenDoorUserDetailUi();
                            return;
                        }
                        getView().showFailOpenDoorUserDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // This assumes the view implements UserBadAuthorityView. When the
                            // authority handler consumes the status, the server message is not
                            // shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Any other throwable gets the generic failed-to-load toast and a
                            // printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    //取消订阅事件
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public OpenDoorUserBean getOpenDoorUserBean() {
        return mOpenDoorUserBean;
    }
    /**
     * Returns this so it can be chained after construction. The listener is read at callback time,
     * so it can be set before or after a load starts.
     */
    public OpenDoorUserDetailPresenter setListener(OnOpenDoorUserDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnOpenDoorUserDetailListener {
        void onGetOpenDoorUserDetailSucc(OpenDoorUserBean openDoorUserBean);

        void onGetOpenDoorUserDetailFail(Throwable e);
    }
}
