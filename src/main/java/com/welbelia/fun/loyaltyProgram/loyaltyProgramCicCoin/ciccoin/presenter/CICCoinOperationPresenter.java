/*
 * Sends one edit request for a string value and reports the result to the view. editCICCoin wraps
 * the string in an edit argument and shows a loading dialog. It then waits for the view's login
 * action to emit a user and calls modify on the static model in CICCoinDataManager, so it shares
 * that model with every other user of the field. A result type of 1 counts as success and any
 * other type as failure; each branch shows the server message when present, else a string
 * resource. Both callbacks close the dialog before checking the view.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinOperationsView;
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

public class CICCoinOperationPresenter extends BasePresenter<CICCoinOperationsView> {

    /**
     * Holds the most recent edit request so that detachView can cancel it.
     */
    private Subscription mSubscription;

    public void editCICCoin(final String cicCoin) {
        // The same argument object is later handed to the view on success or failure, so the view
        // can tell which edit finished.
        editCICCoin(new CICCoinServerInterface.EditCICCoinArg(cicCoin));
    }

    private void editCICCoin(final CICCoinServerInterface.EditCICCoinArg editCICCoinArg) {
        // Without an attached view nothing is done, not even the loading dialog.
        if (!isViewAttached()) {
            return;
        }

        // 1 请求
        // 1.1 初始化 UI
        showLoadingDialog();

        // 1.2 请求服务器
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // Setting the user mutates the argument that the view later receives in
                        // its success or fail callback.
                        editCICCoinArg.setUser(user);

                        // CICCoinDataManager.sCICCoinDataModel is a static field, so this request
                        // goes through the same model instance as any other code that reads it.
                        return CICCoinDataManager.sCICCoinDataModel.modifyBuzObjResultObservable(editCICCoinArg).Observable();
                    }
                })
                // 2 处理 UI
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        String message = resultBean.getResultMessage();
                        int type = resultBean.getResultType();

                        // Only type 1 is success; any other value, such as 0 or 2, takes the
                        // failure branch.
                        switch (type) {
                            case 1: {
                                // When SysRes.isNotNAstring accepts the server message it is shown
                                // as is; otherwise a success text from resources is shown.
                                if (SysRes.isNotNAstring(message)) {
                                    getView().showInfo(message);
                                } else {
                                    showInfo(com.welbelia.fun.ciccoin.R.string.utils_text_Submission_successfully);
                                }

                                // The view receives both the argument and the full result bean.
                                getView().showEditCICCoinSuccUi(editCICCoinArg, resultBean);
                                break;
                            }
                            default: {

                                if (SysRes.isNotNAstring(message)) {
                                    getView().showInfo(message);
                                } else {
                                    // The failure branch falls back the same way, using a failure
                                    // text from resources.
                                    showInfo(com.welbelia.fun.ciccoin.R.string.utils_text_Submission_Failed);
                                }

                                getView().showEditCICCoinFailUi(editCICCoinArg);

                                break;
                            }
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is closed before the view check, so it is dismissed even if
                        // the view has already detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        //错误信息处理
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        /*-客户端request之前数据判断-----------------------------------------------------------------------------*/
                        if (throwable instanceof NoSuchElementException) {
                            // NoSuchElementException ends the edit quietly, with no message to the
                            // user.
                            dismissLoadingDialog();
                            return;
                        }

                        /*-服务器response返回处理------------------------------------------------------------------------------*/
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) { // 服务器返回的错误提示
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();

                            // 尝试各种权限申请需要的处理
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                // Statuses consumed by the shared authority handler get no further
                                // message here.
                                return;
                            }

                            // 数据处理中...
                            status.getStateCode(); // 获取错误码
                            String errorMessage = status.getStateMsg(); // 服务器的错误信息

                            // Other server errors show the server's message directly.
                            showInfo(errorMessage);
                            return;
                        }

                        /*-客户端未知错误------------------------------------------------------------------------------*/
                        showInfo(com.welbelia.fun.ciccoin.R.string.util_toast_failed_get_data);

                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Cancelling here stops the result callbacks from running after the view is gone.
            mSubscription.unsubscribe();
        }
    }
}
