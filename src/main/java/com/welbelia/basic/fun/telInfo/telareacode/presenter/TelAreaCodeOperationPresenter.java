/*
 * Submits an edit of a tel area code. The view first supplies a logged-in user through an
 * Observable, the user is attached to the EditTelAreaCodeArg, and the edit request goes to the
 * shared model held in TelAreaCodeDataManager. The result or error becomes a message plus a
 * success or failure callback on the TelAreaCodeOperationsView. The loading dialog opened at the
 * start is dismissed in both the result handler and the error handler. The one Subscription field
 * lets detachView cancel the pending request.
 */
package com.welbelia.basic.fun.telInfo.telareacode.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeDataManager;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.ResultBean;
import com.welbelia.basic.fun.telInfo.telareacode.view.inter.TelAreaCodeOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户对TelAreaCode的操作，有
 *    ==> 编辑修改
 */
public class TelAreaCodeOperationPresenter extends BasePresenter<TelAreaCodeOperationsView> {


    /**
     * Holds the latest edit request. Each call overwrites it without checking for a running one,
     * so detachView can cancel only the most recent.
     */
    private Subscription mSubscription;







    public TelAreaCodeOperationPresenter() {
        super();
    }



    /**
     * Wraps the signature in an EditTelAreaCodeArg. The same arg object later receives the user
     * and is handed back to the view in both outcome callbacks.
     */
    public void editTelAreaCode(String signature) {
        // 发起请求给后台
        editTelAreaCode(new TelAreaCodeServerInterface.EditTelAreaCodeArg(signature));
    }
    /** 编辑基本信息 */
    private void editTelAreaCode(final TelAreaCodeServerInterface.EditTelAreaCodeArg editTelAreaCodeArg) {
        if (! isViewAttached()) return;
        // 显示ui
        showLoadingDialog();
        // 显示登陆ui
        Observable<UserInterface> userLoginUiAction = getView().showUserLoginUiAction();

        mSubscription = userLoginUiAction
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override public Observable<ResultBean> call(UserInterface user) {
                        // The user is set on the arg inside flatMap, so the request carries the
                        // user that was just emitted.
                        editTelAreaCodeArg.setUser(user);
                        return TelAreaCodeDataManager.sTelAreaCodeDataModel
                                .modifyBuzObjResultObservable(editTelAreaCodeArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (! isViewAttached()) return;
                        String resultMsg = resultBean.getResultMessage();
                        // When SysRes.isNotNAstring accepts the server message, that message is
                        // shown. Otherwise a default submission string is used, on both failure
                        // and success.
                        if (resultBean.getResultType() != 1) { // 1成功
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(com.welbelia.basic.fun.R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditTelAreaCodeFailUi(editTelAreaCodeArg);
                        } else {
                            // -------------- 操作成功，更新相应的 ui -------------------
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(com.welbelia.basic.fun.R.string.utils_text_Submission_successfully);
                            }

                            getView().showEditTelAreaCodeSuccUi(editTelAreaCodeArg, resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Dismissal comes before the attached check, so it runs even after the
                        // view detaches.
                        dismissLoadingDialog();
                        if (! isViewAttached()) return;
                        // 这里先处理通用错误
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {// 后台无数据，这里要求提交是有数据才是合理的
                            // This case returns without showing any message.
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) { // 错误码错误
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView. If the helper
                            // does not handle the status, the server's state message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }
                        // Any other throwable gets the generic failed-to-get-data toast and is
                        // logged.
                        showInfo(com.welbelia.basic.fun.R.string.util_toast_failed_get_data);
                        L.e(throwable);
                    }
                });
    }

    /**
     * Cancels the pending edit so that its handlers do not run after detach.
     */
    @Override public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
