/*
 * Loads the detail of one visitor record by id and keeps it for the view. The view reads it
 * through getVisitorManagementBean after showVisitorManagementDetailUi is called. An optional
 * listener is told of every success or failure before the attachment check, so it hears results
 * even when the view is detached. Errors pick between the empty, failed and authority-handling
 * paths, and detachView cancels a pending load.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VisitorManagementDetailPresenter extends BasePresenter<VisitorManagementDetailView> {
    /**
     * Null until a load succeeds while a view is attached. A result that arrives after detach
     * reaches the listener but is not stored.
     */
    VisitorManagementBean mVisitorManagementBean;
    private String mVisitorManagementId;
    private Subscription mSubscription;

    public VisitorManagementDetailPresenter(String visitorManagementId) {
        mVisitorManagementId = visitorManagementId;
    }

    /**
     * Each call builds a fresh request argument from the stored id and replaces the previous
     * subscription reference.
     */
    public void updateVisitorManagementDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingVisitorManagementDetailUi();

        VisitorManagementServerInterface.GetVisitorManagementDetailArg arg = new VisitorManagementServerInterface.GetVisitorManagementDetailArg(mVisitorManagementId);
        mSubscription = VisitorManagementDataManager.sVisitorManagementDataModel
                .getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<VisitorManagementBean>() {
                    @Override
                    public void call(VisitorManagementBean visitorManagementBean) {
                        // The listener fires ahead of the attachment check, so it is notified even
                        // when no view is attached.
                        if (mListener != null) {
                            mListener.onGetVisitorManagementDetailSucc(visitorManagementBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored before the UI is told to render, so the view can fetch the bean
                        // through the getter during showVisitorManagementDetailUi.
                        mVisitorManagementBean = visitorManagementBean;
                        getView().showVisitorManagementDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetVisitorManagementDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the creator screen, an error handled by the shared handler still
                        // switches the screen to its failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailVisitorManagementDetailUi();
                            return;
                        }
                        // An empty-sequence error is shown as the empty state, not as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyVisitorManagementDetailUi();
                            return;
                        }
                        // Failure UI comes first, then an optional message. Authority codes
                        // handled by the helper suppress the message.
                        getView().showFailVisitorManagementDetailUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // With no request status to report, a stock failed-to-get-data message
                            // is shown.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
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

    public VisitorManagementBean getVisitorManagementBean() {
        return mVisitorManagementBean;
    }

    /**
     * Returns this so the listener can be attached in the same expression that creates the
     * presenter.
     */
    public VisitorManagementDetailPresenter setListener(OnVisitorManagementDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnVisitorManagementDetailListener {
        void onGetVisitorManagementDetailSucc(VisitorManagementBean bean);

        void onGetVisitorManagementDetailFail(Throwable e);
    }

    /**
     * Stays null unless setListener is called. Both callbacks check for null before using it.
     */
    private OnVisitorManagementDetailListener mListener;
}
