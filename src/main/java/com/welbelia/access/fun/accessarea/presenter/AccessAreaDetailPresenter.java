package com.welbelia.access.fun.accessarea.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accessarea.view.inter.AccessAreaDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the detail of one access area by id and keeps the result for the view, which reads it
 * through getAccessAreaBean after showAccessAreaDetailUi. An optional listener, set by the
 * chainable setListener, hears of every success or failure before the view's attach check, so it
 * is told even when the view is detached. Errors map to an empty UI for NoSuchElementException and
 * a fail UI otherwise, with messages drawn from the error code or a default string.
 */
public class AccessAreaDetailPresenter extends BasePresenter<AccessAreaDetailView> {


    private Subscription mSubscription;
    private String mAccessAreaId;
    /**
     * Stays null until a detail load succeeds while a view is attached.
     */
    AccessAreaBean mAccessAreaBean;

    private OnAccessAreaDetailListener mListener;

    public AccessAreaDetailPresenter(String accessAreaId) {
        mAccessAreaId = accessAreaId;
    }

    public void updateAccessAreaDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI is shown before the request, and each later outcome replaces it with the
        // detail, empty or fail UI.
        getView().showLoadingAccessAreaDetailUi();
        // A fresh argument is built from the stored id on every call.
        AccessAreaServerInterface.GetAccessAreaDetailArg getBuzObjDetailArg = new AccessAreaServerInterface.GetAccessAreaDetailArg(mAccessAreaId);
        mSubscription = AccessAreaDataManager.sAccessAreaDataModel
                .getBuzObjDetailObservable(getBuzObjDetailArg)
                .Observable()
                .subscribe(new Action1<AccessAreaBean>() {
                    @Override
                    public void call(AccessAreaBean accessAreaBean) {
                        if(mListener != null) {
                            // Called before the attach check, so the listener gets the bean even
                            // when no view is attached.
                            mListener.onGetAccessAreaDetailSucc(accessAreaBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only when a view is attached, so a listener can receive a bean
                        // that getAccessAreaBean does not return.
                        AccessAreaDetailPresenter.this.mAccessAreaBean = accessAreaBean;
                        getView().showAccessAreaDetailUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mListener != null) {
                            mListener.onGetAccessAreaDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Unlike the creator presenter, errors the common handler deals with
                            // still switch the screen to the fail UI.
                            getView().showFailAccessAreaDetailUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {

                            // This exception is shown as empty data, with no message.
                            getView().showEmptyAccessAreaDetailUi();
                            return;
                        }
                        // Shown for all remaining errors before their message is chosen.
                        getView().showFailAccessAreaDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // Authority errors are left to the shared view utility and get no
                            // state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);

                        } else {
                            // Non-error-code failures get a generic failed-to-get-data message,
                            // and the stack trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();

                        }


                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an unfinished load so neither the view nor the listener is called after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AccessAreaBean getAccessAreaBean() {
        return mAccessAreaBean;
    }

    public AccessAreaDetailPresenter setListener(OnAccessAreaDetailListener listener) {
        mListener = listener;
        // Returns this so the presenter can be created and given a listener in one expression.
        return this;
    }

    public interface OnAccessAreaDetailListener{
        void onGetAccessAreaDetailSucc(AccessAreaBean accessAreaBean);
        void onGetAccessAreaDetailFail(Throwable throwable);
    }
}
