/*
 * Presenter for three changes a user can make to a malfunction entry: a rating, a cancellation
 * with a remark, and a reschedule with a date and time. Each builds an UpdateMalfunctionArg with
 * action code 1, 2 or 3 and hands it to editMalfunction. editMalfunction waits for the view's
 * login observable to give a user, sets that user on the argument, then sends the update through
 * the shared data model. A result goes to the view's success or failure UI together with the
 * argument, and detachView cancels the pending subscription.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalUserOperationsView;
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

public class MalUserOperationPresenter extends BasePresenter<MalUserOperationsView> {
    
    
    /**
     * 进行评价
     */
    public void review(String M_Id, int rate) {
        // Action 1 carries the rating in the third slot. The remark, date and time are sent as
        // empty strings.
        MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = new MalfunctionServerInterface.UpdateMalfunctionArg(
                1,
                M_Id, rate, "","","");
        editMalfunction(updateMalfunctionArg);
    }
    /**
     * 进行取消
     */
    public void RequestForCancellation(String M_Id, String remark) {
        // Action 2 sends the remark with a zero rating and null date and time.
        MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = new MalfunctionServerInterface.UpdateMalfunctionArg(
                2,
                M_Id, 0, remark,null,null);
        editMalfunction(updateMalfunctionArg);
    }
    /**
     * 进行重新安排
     */
    public void RequestForRescheduling(String M_Id, String p_ReScheduleDate, String p_ReScheduleTime) {
        // Action 3 sends the new date and time with a zero rating and a null remark.
        MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg = new MalfunctionServerInterface.UpdateMalfunctionArg(
                3,
                M_Id, 0, null, p_ReScheduleDate, p_ReScheduleTime);
        editMalfunction(updateMalfunctionArg);
    }
    
    
    /**
     * 修改报修单
     */
    private void editMalfunction(final MalfunctionServerInterface.UpdateMalfunctionArg updateMalfunctionArg) {
        if (!isViewAttached()) {
            return;
        }
        // The dialog is opened before subscribing, and each result and error path closes it.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction().flatMap(
                new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        updateMalfunctionArg.setUser(user);
                        return MalfunctionDataManager.sMalfunctionDataModel.UpdateMalfunctionObservable(updateMalfunctionArg);
                    }
                }
        ).subscribe(
                new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // Nothing below runs once the view detaches, since getView() would then
                        // return null.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Here a result type of 1 is success and any other value is failure. For
                        // example, type 0 shows the server message if SysRes.isNotNAstring accepts
                        // it, or else the local Submission_Failed string, and then calls
                        // showEditMalfunctionFailUi.
                        if (resultBean.getResultType() != 1) {
                            String str = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(str)) {
                                getView().showInfo(str);
                            } else {
                                showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditMalfunctionFailUi(updateMalfunctionArg);
                        } else {
                            // On success the server message takes precedence over the local
                            // Submission_successfully string, in the same way as the failure
                            // branch.
                            String str = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(str)) {
                                getView().showInfo(str);
                            } else {
                                showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditMalfunctionSuccUi(updateMalfunctionArg,resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        //api 异常时
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            //处理通用的异常
                            dismissLoadingDialog();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // 没有数据
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        // Errors never reach showEditMalfunctionFailUi; only a result with a type
                        // other than 1 does.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = e.getRequestStatus();
                            // The view is cast to UserBadAuthorityView here, so it must implement
                            // that type or the cast throws ClassCastException. When the helper
                            // returns true, no message is shown here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                //如果要做页面切换
                                return;
                            }
                            //错误码
                            requestStatus.getStateCode();
                            //错误提示
                            String errorMsg = requestStatus.getStateMsg();
                            // Otherwise the server's state message is shown as a toast.
                            showInfo(errorMsg);
                        } else {
                            // Any other throwable gives the generic failed-to-get-data toast and
                            // is printed.
                            showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                }
        );
        
    }
    /**
     * 在退出的时候对订阅进行取消
     */
    private Subscription mSubscription;
    
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
