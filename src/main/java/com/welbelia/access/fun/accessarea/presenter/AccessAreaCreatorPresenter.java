/*
 * Drives the create/edit screen for one access area. The constructor builds an UploadAccessAreaArg
 * from the given id, updateAccessAreaEditor hands that arg to the view, and uploadEditedAccessArea
 * submits it through AccessAreaDataManager.sAccessAreaDataModel. The reply is then routed to the
 * view's success or fail UI with a message. The view must be attached first, because both public
 * actions return at once when it is not, and detachView cancels the stored upload subscription.
 */
package com.welbelia.access.fun.accessarea.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface;
import com.welbelia.access.fun.accessarea.model.bean.ResultBean;
import com.welbelia.access.fun.accessarea.view.inter.AccessAreaCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessAreaCreatorPresenter extends BasePresenter<AccessAreaCreatorView> {

    private Subscription mSubscription;

    /**
     * The same instance is passed to the editor UI, uploaded, handed to the success and fail UIs,
     * and exposed by getUploadBuzObjArg.
     */
    private AccessAreaServerInterface.UploadAccessAreaArg mUploadBuzObjArg;

    public AccessAreaCreatorPresenter(String accessAreaId) {
        mUploadBuzObjArg = new AccessAreaServerInterface.UploadAccessAreaArg(accessAreaId);
    }

    @Override
    public void attachView(AccessAreaCreatorView view) {
        super.attachView(view);
    }

    public void updateAccessAreaEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showAccessAreaEditorUI(mUploadBuzObjArg);

    }


    public void uploadEditedAccessArea() {
        if (!isViewAttached()) {
            return;
        }
        // Both callbacks dismiss this dialog first, before their attach check, so the dialog is
        // closed even when the view has gone.
        showLoadingDialog();

        mSubscription = AccessAreaDataManager.sAccessAreaDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean serverResult) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        // A usable server message (per SysRes.isNotNAstring) is shown in place of
                        // the default resource string on both the success and the failure path.
                        String resultMessage = serverResult.getResultMessage();

                        // 结果类型 1 表示成功
                        if (serverResult.getResultType() != 1) {
                            //如果出错

                            if (SysRes.isNotNAstring(resultMessage)) {
                                //将服务器的信息提示给用户
                                getView().showInfo(resultMessage);
                            } else {
                                // Used when the server gives no usable message, so the user still
                                // sees a failure notice.
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            // Shown after the message; the same arg goes back to the view so it
                            // can keep the entered data.
                            getView().showUploadEditedAccessAreaFailUi(mUploadBuzObjArg);
                        } else {
                            //如果服务器返回成功后
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // On success the view also receives the server result along with the
                            // uploaded arg.
                            getView().showUploadEditedAccessAreaSuccUi(mUploadBuzObjArg, serverResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // TODO 封装重复代码
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // When the shared handler has dealt with the error, nothing else is
                            // shown, not even the fail UI.
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException ends here with no fail UI and no message.
                            return;
                        }
                        // Every error that reaches this point shows the fail UI before the
                        // error-code handling below.
                        getView().showUploadEditedAccessAreaFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // Authority errors are shown by the shared view utility, which then
                            // ends the handling without the state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // For any other error code, the server's state message is shown as is.
                            showInfo(stateMsg);
                        } else {
                            // Other throwables are only printed, so apart from the fail UI the
                            // user sees no message.
                            throwable.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing after detaching stops a pending upload from calling back into this
        // presenter later.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AccessAreaServerInterface.UploadAccessAreaArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
