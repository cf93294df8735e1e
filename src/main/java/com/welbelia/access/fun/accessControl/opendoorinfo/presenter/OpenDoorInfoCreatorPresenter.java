/*
 * Drives creating one open-door record: the constructor builds a single upload argument from the
 * estate id, updateOpenDoorInfoEditor hands it to the attached view, and uploadEditedOpenDoorInfo
 * sends that same argument through the shared data model. The upload result or error is turned
 * into a message plus a success or failure UI, and both UIs receive the argument back. The view
 * must be attached before either method does anything, and detachView cancels a pending upload.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 创建开门信息的Presenter。
 */
public class OpenDoorInfoCreatorPresenter extends BasePresenter<OpenDoorInfoCreatorView> {

    /**
     * Holds only the most recent upload; each upload call overwrites it, and detachView cancels it
     * so no callback reaches a view that has gone.
     */
    private Subscription mSubscription;

    /**
     * 上传对象的Arg
     */
    private OpenDoorInfoServerInterface.UploadOpenDoorInfoArg mUploadBuzObjArg;

    /**
     * The one argument object built here is shown in the editor, uploaded, passed to both result
     * UIs and returned by getUploadBuzObjArg, so all of them see the same instance.
     */
    public OpenDoorInfoCreatorPresenter(String EstateId) {
        /*实例化mUploadBuzObjArg*/
        mUploadBuzObjArg = new OpenDoorInfoServerInterface
                .UploadOpenDoorInfoArg(EstateId);
    }

    @Override
    public void attachView(OpenDoorInfoCreatorView view) {
        super.attachView(view);
    }

    /**
     * 显示 OpenDoorInfo 编辑器 UI。
     */
    public void updateOpenDoorInfoEditor() {

        if (!this.isViewAttached()) return;

        getView().showOpenDoorInfoEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传编辑过的 OpenDoorInfo。
     */
    public void uploadEditedOpenDoorInfo() {

        if (!this.isViewAttached()) return;

        // The dialog is closed as the first step of both the result and the error callback, before
        // the attachment check, so it is dismissed even when the view has detached.
        showLoadingDialog();

        mSubscription = OpenDoorInfoDataManager.sOpenDoorInfoDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean uploadBuzObjResult) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        int resultType = uploadBuzObjResult.getResultType();
                        String resultMessage = uploadBuzObjResult.getResultMessage();
                        // Only a result type of exactly 1 counts as success; any other value, such
                        // as 0 or 2, takes the failure branch.
                        if (resultType != 1) {//失败
                            // A non-empty server message wins; otherwise a fixed resource string
                            // is shown, in both branches.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);

                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }


                            // The failure UI gets the same argument back so the editor can show
                            // what was submitted.
                            getView().showUploadEditedOpenDoorInfoFailUi(mUploadBuzObjArg);

                        } else {//成功
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);

                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedOpenDoorInfoSuccUi(mUploadBuzObjArg,
                                    uploadBuzObjResult);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) return;


                        // Errors are tried in order and the first match ends the handling: common
                        // exceptions, then NoSuchElementException, which is ignored silently;
                        // neither of these shows the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(
                                throwable, getView()
                        )) return;


                        /*如果 throwable 是 NoSuchElementException*/
                        if (throwable instanceof NoSuchElementException) return;

                        /*执行到这里说明都不是*/


                        /*回显现场*/
                        getView().showUploadEditedOpenDoorInfoFailUi(mUploadBuzObjArg);

                        // For server error codes, authority problems are passed to the shared
                        // handler; the cast requires the view to also implement
                        // UserBadAuthorityView, or it throws ClassCastException.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException)
                                    throwable).getRequestStatus();

                            /*处理错误状态码是需要显示了界面的*/
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            /*执行到这里说明是特殊情况*/
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Any other error code only shows the server's state message, after
                            // the failure UI has already been shown.
                            showInfo(stateMsg);

                        } else {
                            // Errors that are not error-code exceptions are only logged; the user
                            // sees just the failure UI.
                            throwable.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a presenter that was detached before any upload started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public OpenDoorInfoServerInterface.UploadOpenDoorInfoArg getUploadBuzObjArg() {

        return mUploadBuzObjArg;
    }

}
