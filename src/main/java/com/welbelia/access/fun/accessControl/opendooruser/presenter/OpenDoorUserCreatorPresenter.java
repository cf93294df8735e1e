/*
 * Drives the create-or-edit flow for one open-door user against a single UploadOpenDoorUserArg
 * built from the estate id. updateOpenDoorUserEditor hands that argument to the view, and callers
 * may change it through getUploadBuzObjArg. uploadEditedOpenDoorUser then sends the same instance
 * through the shared data model. The result and error callbacks translate the outcome into success
 * or failure UI and messages. detachView cancels the pending upload.
 */
package com.welbelia.access.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OpenDoorUserCreatorPresenter extends BasePresenter<OpenDoorUserCreatorView> {
    /**
     * Created once and reused for every editor refresh and upload. Whatever is changed on the
     * object returned by getUploadBuzObjArg is exactly what gets uploaded.
     */
    private OpenDoorUserServerInterface.UploadOpenDoorUserArg mUploadBuzObjArg;
    /**
     * Holds only the latest upload. A second call overwrites it, so detachView can unsubscribe
     * only the newest request.
     */
    private Subscription mSubscription;

    public OpenDoorUserCreatorPresenter(String estateId) {
        mUploadBuzObjArg = new OpenDoorUserServerInterface.UploadOpenDoorUserArg(estateId);
    }

    @Override
    public void attachView(OpenDoorUserCreatorView view) {
        super.attachView(view);
    }

    public OpenDoorUserServerInterface.UploadOpenDoorUserArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    public void updateOpenDoorUserEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showOpenDoorUserEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedOpenDoorUser() {
        if (!isViewAttached()) {
            return;

        }
        // Both callbacks call dismissLoadingDialog before checking the view, so every way the
        // request ends pairs with this call.
        showLoadingDialog();

        mSubscription = OpenDoorUserDataManager.sOpenDoorUserDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean openDoorUserBean) {

                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage=openDoorUserBean.getResultMessage();
                        // Only result type 1 counts as success; any other value takes the failure
                        // branch. In both branches a server message that passes
                        // SysRes.isNotNAstring is shown in place of the default string resource.
                        if(openDoorUserBean.getResultType()==1){
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedOpenDoorUserSuccUi(mUploadBuzObjArg,openDoorUserBean);
                        }else {
                            if(SysRes.isNotNAstring(resultMessage)){
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedOpenDoorUserFailUi(mUploadBuzObjArg);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // Exceptions handled by the common handler end here without the failure
                        // UI. A NoSuchElementException is also dropped silently. Only the
                        // remaining errors reach showUploadEditedOpenDoorUserFailUi.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        getView().showUploadEditedOpenDoorUserFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // The cast requires the view to also implement UserBadAuthorityView;
                            // otherwise it throws ClassCastException inside this callback. If the
                            // authority handler consumes the status, no server message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Errors that are not ErrorCodeException show no message; they only
                            // print a stack trace after the failure UI.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a late result from arriving. Even if one slips through, the
        // isViewAttached checks in the callbacks ignore it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
