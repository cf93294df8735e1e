/*
 * Collects staff actions on a malfunction report (deleting, dispatching, changing dispatch info
 * and leaving messages between manager, worker and CS) into one shared update argument and submits
 * it. Each public action sets a doType code (2, 1, 7, 3, 6, 4 or 5) and usually a remark on mArg,
 * then either submits at once or first asks for confirmation in a dialog. editMalfunction waits
 * for the view's login observable to supply a user, stores it on the argument, calls the model's
 * staff-update observable and reports success or failure to the view with that same argument.
 * Because mArg is reused, fields set by one action stay for the next unless overwritten.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionStaffOperationsView;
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

/**
 * desc   : 报事编辑操作对应的业务逻辑处理类，包括派单、删除、修改派工信息以及各方之间的留言。
 * <p>
 */
public class MalfunctionStaffOperationPresenter extends BasePresenter<MalfunctionStaffOperationsView> {


    /**
     * 点击删除
     */
    public void managerDelete() {
        // doType 2 is set only when the user confirms; cancelling leaves mArg exactly as it was.
        showDialog(new AlertDialog.Builder(getContext())
                // 标题
                .setTitle(R.string.malfunction_21)
                // 确定
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mArg.setDoType(2);
                        editMalfunction(mArg);
                    }
                })
                // 取消
                .setNegativeButton(R.string.util_text_cancel, null));
    }

    /**
     * 派单
     */
    public void managerDispatch(boolean canCsSee, String remark) {
        // These fields are written before validation, so a rejected dispatch still leaves doType
        // 1, the new remark and the visibility flag on mArg.
        mArg.setDoType(1);
        mArg.setRemark(remark);
        mArg.setShowTimeToTenant(canCsSee);
        // 检查是否已选择员工以及信息是否填写完整
        if (TextUtils.isEmpty(mArg.getClerkUserId())) {
            showInfo(R.string.malfunction_select_worker_first);
            return;
        } else if ("0".equals(mArg.getClassify())) {
            showInfo(R.string.malfunction_fill_in_complete_information);
            return;
        } else if (mArg.getStartTime() == null) {
            showInfo(R.string.malfunction_fill_in_complete_information);
            return;
        }
        showDialog(new AlertDialog.Builder(getContext())
                // 设置对话框的标题
                .setTitle(R.string.malfunction_confirm_commit_title)
                // 设置对话框的按钮
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editMalfunction(mArg);
                    }
                })
                // 设置取消按钮
                .setNegativeButton(R.string.util_text_cancel, null));
    }

    /**
     * Unlike managerDispatch, no worker, classify or start-time check is made before asking for
     * confirmation, and doType 7 and the remark stay on mArg even if the user cancels.
     */
    public void managerChangeDispatchInfo(boolean canCsSee, String remark) {
        // 修改派工记录
        mArg.setDoType(7);
        mArg.setRemark(remark);
        mArg.setShowTimeToTenant(canCsSee);
        showDialog(new AlertDialog.Builder(getContext())
                // 设置对话框的标题
                .setTitle(R.string.malfunction_confirm_commit_title)
                // 设置对话框的按钮
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editMalfunction(mArg);
                    }
                })
                // 设置取消按钮
                .setNegativeButton(R.string.util_text_cancel, null));
    }

    /**
     * 管理员给CS记录信息
     */
    public void managerMsgCs(String managerRemark) {
        // Message actions submit at once with no dialog; they change only doType and remark, so
        // every other field keeps whatever the last action left.
        mArg.setDoType(3);
        mArg.setRemark(managerRemark);
        editMalfunction(mArg);
    }

    /**
     * 管理员给员工记录信息。
     */
    public void managerMsgWorker(String managerRemark) {
        mArg.setDoType(6);
        mArg.setRemark(managerRemark);
        editMalfunction(mArg);
    }

    /**
     * 员工给管理员记录消息
     */
    public void workerMsgManager(String negativeCsReasonReason) {
        mArg.setDoType(4);
        mArg.setRemark(negativeCsReasonReason);
        editMalfunction(mArg);
    }

    /**
     * CS给管理员记录消息
     */
    public void csMsgManager(String message) {
        mArg.setDoType(5);
        mArg.setRemark(message);
        editMalfunction(mArg);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops the latest submit; a callback that still arrives returns
        // early through its isViewAttached check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 提交修改
     */
    private void editMalfunction(final MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {
        // Returns before any dialog is shown, so an action confirmed after detach sends nothing.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // A second submit while one is running replaces mSubscription without cancelling the
        // first, so the first still ends; its callbacks check that the view is attached.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The login user is written into the shared argument itself, so it also
                        // stays on mArg for later submits.
                        arg.setUser(userInterface);
                        return MalfunctionDataManager.sMalfunctionDataModel
                                .StaffUpdateMalfunctionObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // 设置界面相关的内容
                        dismissLoadingDialog();
                        // The view is used below only while it is still attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        // 返回类型不等于1代表失败
                        if (resultBean.getResultType() != 1) {
                            String msg = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            // 修改失败
                            getView().showStaffUpdateMalfunctionFailUi(arg);
                        } else {
                            String msg = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // Both outcome callbacks receive the very object that was submitted,
                            // which is mArg for every public action here.
                            getView().showStaffUpdateMalfunctionSuccUi(arg, resultBean);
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
                        // Errors pass through the common handler, then the empty-result case, then
                        // the bad-authority check, each ending quietly once handled.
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
                            if(CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView((UserBadAuthorityView)getView(),
                                            status)){
                                return;
                            }
                            int code = status.getStateCode();
                            String msg = status.getStateMsg();
                            // For any other error code the server's state message is shown
                            // directly, where MalfunctionOperationPresenter uses a fixed failure
                            // string instead.
                            showInfo(msg);
                            return;
                        }
                        showInfo(R.string.util_toast_failed_get_data);
                        // 否则直接打印错误日志
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Latest submit, kept only so detachView can cancel it.
     */
    private Subscription mSubscription;

    /**
     * Single argument object shared by all actions and returned by getArg, so other code can read
     * or change it between actions.
     */
    private MalfunctionServerInterface.StaffUpdateMalfunctionArg mArg;

    public MalfunctionServerInterface.StaffUpdateMalfunctionArg getArg() {
        return mArg;
    }

    public MalfunctionStaffOperationPresenter(String patrolPointId) {
        // Built once per presenter with the patrol point id; each action later overwrites only
        // some of its fields.
        mArg = new MalfunctionServerInterface.StaffUpdateMalfunctionArg(2,
                patrolPointId,"", "0", null, null,
                1,   "");
    }


}
