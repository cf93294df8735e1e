/*
 * Submits an edited access-credentials record to the server and passes the outcome to the creator
 * view. The constructor builds one upload argument from the id. That same object is handed to the
 * view for editing, sent to the data model on upload, and returned in the success and failure
 * callbacks, so any changes the view makes to it are part of the upload.
 * uploadEditedAccessCredentials keeps a loading dialog up for the request and stores its
 * subscription so detachView can cancel it.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsCreatorView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessCredentialsCreatorPresenter extends BasePresenter<AccessCredentialsCreatorView> {

    private Subscription mSubscription;

    /**
     * Created once per presenter and shared by reference with the view, the upload call and both
     * result callbacks.
     */
    private AccessCredentialsServerInterface.UploadAccessCredentialsArg mUploadBuzObjArg;

    public AccessCredentialsCreatorPresenter(String accessCredentialsId) {
        mUploadBuzObjArg = new AccessCredentialsServerInterface.UploadAccessCredentialsArg(accessCredentialsId);
    }

    @Override
    public void attachView(AccessCredentialsCreatorView view) {
        super.attachView(view);
    }

    public void updateAccessCredentialsEditor() {
        if (!isViewAttached()) {
            return;
        }

        // The view receives the live argument object, so edits it makes are seen by the next
        // uploadEditedAccessCredentials call.
        getView().showAccessCredentialsEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedAccessCredentials() {
        if (!isViewAttached()) {
            return;
        }

        // The dialog is dismissed first in both callbacks, ahead of the attachment check, so it is
        // closed even if the view has detached meanwhile.
        showLoadingDialog();
        mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        String resultMsg = resultBean.getResultMessage();

                        // Only a result type of exactly 1 counts as success; any other value, such
                        // as 0 or 2, takes the failure branch. In both branches the server's
                        // message is preferred, and the local string resource is used when
                        // SysRes.isNotNAstring rejects it.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedAccessCredentialsFailUi(mUploadBuzObjArg);

                        } else {

                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            getView().showUploadEditedAccessCredentialsSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        //处理常规错误
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        //处理无返回错误
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // The failure UI is shown before the authority check, so it appears even
                        // when the authority helper then handles the error.
                        getView().showUploadEditedAccessCredentialsFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            // Server error codes go to the authority helper first; the server's
                            // state message is shown only if the helper declines.
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            //处理 常规没有权限错误
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus
                            )) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            showInfo(msg);

                        } else {
                            // Any other throwable only gets a stack trace and no user message.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels an upload still in flight so its callbacks stop running after the view detaches.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AccessCredentialsServerInterface.UploadAccessCredentialsArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
