/*
 * Drives the create or edit screen for one visitor record. The presenter owns one upload argument
 * built from the given id, hands it to the view through updateVisitorManagementEditor, and sends
 * it with uploadEditedVisitorManagement. The upload runs as an Rx subscription, and its result or
 * error is routed to success or failure UI plus a message. detachView cancels a pending upload so
 * no further callbacks arrive.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VisitorManagementCreatorPresenter extends BasePresenter<VisitorManagementCreatorView> {
    /**
     * A single instance is shown in the editor, uploaded, and passed back to both the success and
     * failure UI, so whatever state it holds at upload time is what is sent.
     */
    private VisitorManagementServerInterface.UploadVisitorManagementArg mUploadBuzObjArg;
    /**
     * Holds only the most recent upload. A second upload call overwrites the reference, and
     * detachView then cancels only that latest one.
     */
    private Subscription mSubscription;

    public VisitorManagementCreatorPresenter(String visitorManagementId) {
        mUploadBuzObjArg = new VisitorManagementServerInterface.UploadVisitorManagementArg(visitorManagementId);
    }

    @Override
    public void attachView(VisitorManagementCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing when no view is attached.
     */
    public void updateVisitorManagementEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showVisitorManagementEditorUI(mUploadBuzObjArg);
    }

    /**
     * Shows the loading dialog before subscribing. Every result and error callback below dismisses
     * it as its first step.
     */
    public void uploadEditedVisitorManagement() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = VisitorManagementDataManager.sVisitorManagementDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean uploadBuzObjResult) {
                        // The dialog is dismissed before the attachment check, so it is closed
                        // even when the view has gone and the rest is skipped.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = uploadBuzObjResult.getResultMessage();
                        // A result type of 1 takes the success path and any other value takes the
                        // failure path. In both, a usable server message is preferred, and
                        // otherwise a stock submit-succeeded or submit-failed string is shown.
                        if (uploadBuzObjResult.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedVisitorManagementFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedVisitorManagementSuccUi(mUploadBuzObjArg, uploadBuzObjResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A true return means the shared handler already dealt with this error, so
                        // nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        // An empty-sequence error ends silently here: no failure UI and no
                        // message.
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // The failure UI is shown before the error code is inspected, so it
                        // appears even when the code turns out to be an authority problem.
                        getView().showUploadEditedVisitorManagementFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // The cast requires the attached view to also implement
                            // UserBadAuthorityView. When the helper returns true, it has handled
                            // the authority code itself and the server message is skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Only the server's state message reaches the user.
                            showInfo(stateMsg);
                        } else {
                            // Errors that carry no request status get no message to the user, only
                            // a stack trace.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first, then any in-flight upload is unsubscribed so its callbacks
        // never fire.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public VisitorManagementServerInterface.UploadVisitorManagementArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
