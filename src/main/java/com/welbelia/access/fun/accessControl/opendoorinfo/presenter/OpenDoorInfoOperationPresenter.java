/*
 * Submits an edit of one open-door info record by id. It shows a loading dialog, waits for the
 * view's login Observable to emit a user, attaches that user to the edit argument and sends it
 * through the static model in OpenDoorInfoDataManager. The result's type picks the success or
 * failure view callback, and a message is shown, while errors pass through common, authority and
 * server-code handling. The single subscription field lets detachView cancel a pending submission.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.ResultBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OpenDoorInfoOperationPresenter extends BasePresenter<OpenDoorInfoOperationsView> {

    // 管理 请求 事件
    private Subscription mSubscription;

    // 输入 数据
    public void editOpenDoorInfo(final String openDoorInfoId) {
        // Wraps the id in the argument object that travels through the whole submission and is
        // later handed back to the view.
        final OpenDoorInfoServerInterface.EditOpenDoorInfoArg editOpenDoorInfoArg = new OpenDoorInfoServerInterface.EditOpenDoorInfoArg(openDoorInfoId);

        this.editOpenDoorInfo(editOpenDoorInfoArg);
    }

    private void editOpenDoorInfo(final OpenDoorInfoServerInterface.EditOpenDoorInfoArg editOpenDoorInfoArg) {
        // No dialog or request starts without an attached view, since the login step is asked of
        // the view.
        if (!isViewAttached()) return;

        // 显示 加载数据
        showLoadingDialog();

        // The edit request is sent only when the login Observable emits a user, so a login that
        // never emits sends nothing.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {

                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user is set on the same argument object later passed to the success
                        // and failure callbacks, so the view gets it with the user filled in.
                        editOpenDoorInfoArg.setUser(userInterface);

                        // Goes through the static model shared by OpenDoorInfoDataManager instead
                        // of a model owned by this presenter.
                        return OpenDoorInfoDataManager.sOpenDoorInfoDataModel.modifyBuzObjResultObservable(editOpenDoorInfoArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();

                        if (!OpenDoorInfoOperationPresenter.this.isViewAttached()) return;

                        final String resultMessage = resultBean.getResultMessage();

                        // Only a result type of 1 counts as success; for example, 0 or 2 takes the
                        // failure path.
                        if (resultBean.getResultType() != 1) {
                            // A server message accepted by SysRes.isNotNAstring is shown as is;
                            // otherwise a local submission-failed string is used.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                // 提交 失败
                                final int utilsTextSubmissionFailed = R.string.utils_text_Submission_Failed;
                                OpenDoorInfoOperationPresenter.this.showInfo(utilsTextSubmissionFailed);
                            }

                            getView().showEditOpenDoorInfoFailUi(editOpenDoorInfoArg);
                        } else {
                            // The same message rule applies on success, falling back to the local
                            // submitted-successfully string.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                // 提交 成功
                                final int utilsTextSubmissionSuccessfully = R.string.utils_text_Submission_successfully;
                                OpenDoorInfoOperationPresenter.this.showInfo(utilsTextSubmissionSuccessfully);
                            }

                            getView().showEditOpenDoorInfoSuccUi(editOpenDoorInfoArg, resultBean);
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!OpenDoorInfoOperationPresenter.this.isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // An empty result is dropped without any message and without calling the
                        // failure callback.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();

                        // 服务器 返回 错误代码
                        if (throwable instanceof ErrorCodeException) {
                            final ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            final RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // 处理服务器 权限错误
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }

                            final int errorCode = requestStatus.getStateCode();
                            final String errorMessage = requestStatus.getStateMsg();

                            // 显示 服务器返回错误信息
                            showInfo(errorMessage);

                            return;
                        }

                        // 显示 错误
                        final int utilTextFailedGetData = R.string.util_toast_failed_get_data;
                        // Any other error shows the generic failed-to-get-data message and prints
                        // its stack trace.
                        showInfo(utilTextFailedGetData);

                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // 取消 请求 事件
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
