/*
 * Submits an employee's handling of a malfunction report, with a remark, for the user held by
 * MalfunctionModule, and reports the outcome through toasts and the view. A loading dialog is
 * shown, then the office-entry submit observable is subscribed to once. Result type 0 closes the
 * page and refreshes the list, type 3 shows the kick-out dialog with the account-expired text, and
 * type 4 or any other value only shows a toast. Errors go first to the shared common handler, then
 * to the bad-authority handler for error codes, and otherwise end in a failure toast or a stack
 * trace.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.OfficeEntryDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionOperationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.functions.Action1;

/**
 * desc   :  报事处理操作界面对应的业务逻辑处理类
 * <p>
 */
public class MalfunctionOperationPresenter extends BasePresenter<MalfunctionOperationView> {

    /**
     * 员工提交处理。
     */
    public void clerkUserDo(String managerDoUserRemark) {
        // The user is read from the MalfunctionModule singleton at the moment of the call rather
        // than passed in.
        MalfunctionClerk clerk = MalfunctionModule.getInstance().getUser();
        showLoadingDialog();
        // The returned subscription is not kept, so both callbacks check isViewAttached before
        // touching the view or the dialog.
        OfficeEntryDataManager.clerkUserDoObservable(clerk, managerDoUserRemark)
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        int resultType = resultTypeBean.getType();
                        // Only type 0 leaves the page; for every other type the user stays on it.
                        switch (resultType) {
                            case 0:
                                // 派工成功
                                showInfo(R.string.malfunction_get_post_success);
                                getView().closePageAndRefreshList();
                                break;
                            case 4:
                                // 撤回
                                showInfo(R.string.malfunction_post_withdraw);
                                break;
                            case 3:
                                // 过期了！要弹出对话框了
                                String content = getResourceString(R.string.utils_User_tips_account_past_due);
                                getView().showKickOutUiAction(content);
                                break;
                            default:
                                showInfo(R.string.malfunction_get_post_fail);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the common handler takes the error, and likewise for an empty
                        // result, only the dialog is dismissed and no message is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // 获取的结果为空
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus status = ((ErrorCodeException)throwable).getRequestStatus();
                            // The view is cast to UserBadAuthorityView, so a view without that
                            // interface would throw ClassCastException here; when the helper
                            // handles the status, no further message follows.
                            if(CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView((UserBadAuthorityView)getView(),
                                            status)){
                                return;
                            }
                            // Any other error code is shown to the user as a failed post.
                            int code = status.getStateCode();
                            String msg = status.getStateMsg();
                            showInfo(R.string.malfunction_get_post_fail);
                            return;
                        }
                        // Throwables that are not error codes only print a stack trace, with no
                        // toast.
                        throwable.printStackTrace();
                    }
                });
    }
}
