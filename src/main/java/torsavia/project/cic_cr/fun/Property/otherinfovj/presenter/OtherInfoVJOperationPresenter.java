/*
 * Submits an edit for a single item. The user is first obtained through the view's login action,
 * and the resulting user is written into the edit argument before the model's modify observable is
 * subscribed. The same argument object is then passed back to the view's success or fail UI. The
 * loading dialog wraps the whole chain. Server messages take priority over the built-in strings,
 * and detachView cancels the chain.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJDataManager;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter.OtherInfoVJOperationsView;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtherInfoVJOperationPresenter extends BasePresenter<OtherInfoVJOperationsView> {

    /**
     * Keeps the edit chain so detachView can cancel it. Each call to editOtherInfoVJ overwrites
     * it.
     */
    private Subscription mSubscription;

    public void editOtherInfoVJ(final String otherInfoVJId){
        OtherInfoVJServerInterface.EditOtherInfoVJArg editOtherInfoVJArg =
                new OtherInfoVJServerInterface.EditOtherInfoVJArg(otherInfoVJId);
        editOtherInfoVJ(editOtherInfoVJArg);
    }

    private void editOtherInfoVJ(final OtherInfoVJServerInterface.EditOtherInfoVJArg editOtherInfoVJArg){
        // The guard runs before showLoadingDialog, so no dialog is left open when the view is
        // gone.
        if(!isViewAttached()) return;
        showLoadingDialog();

        // 用户获取
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean> >() {
                    // The modify request is built only after the login action emits a user. If the
                    // login action emits nothing or fails, nothing is submitted and the error path
                    // runs.
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // 设置用户
                        editOtherInfoVJArg.setUser(user);

                        // submit the modification
                        return OtherInfoVJDataManager.sOtherInfoVJDataModel
                                .modifyBuzObjResultObservable(editOtherInfoVJArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
            // The dialog is dismissed before the attach check, so it is closed even when the view
            // has gone.
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if(!isViewAttached()) return;

                // A result type of 1 counts as success, and any other value counts as failure. A
                // usable server message is shown in place of the default success or failure
                // string.
                String resultMessage = resultBean.getResultMessage();
                // 成功与否
                if(resultBean.getResultType() == 1){
                    if(SysRes.isNotNAstring(resultMessage)){
                        getView().showInfo(resultMessage);
                    }else{
                        showInfo(R.string.utils_text_Submission_successfully);
                    }
                    getView().showEditOtherInfoVJSuccUi(editOtherInfoVJArg, resultBean);
                }else{
                    if(SysRes.isNotNAstring(resultMessage)){
                        getView().showInfo(resultMessage);
                    }else{
                        showInfo(R.string.utils_text_Submission_Failed);
                    }
                    getView().showEditOtherInfoVJFailUi(editOtherInfoVJArg);
                }
                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            // Every branch below closes the dialog. NoSuchElementException only closes it and
            // shows no message.
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if(!isViewAttached()) return;

                if(ModelSourceExceptionUtils.dealCommonException(
                        throwable, getView())){
                    dismissLoadingDialog();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                }else if(throwable instanceof ErrorCodeException){

                    dismissLoadingDialog();
                    // When the bad-authority helper reports that it dealt with the status, the
                    // method returns without a toast. Otherwise the server's state message is
                    // shown.
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // 错误码提示View
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);

                }else {
                    // Errors of any other type show a generic failure toast and print their stack
                    // trace.
                    dismissLoadingDialog();
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancelling on detach stops the login and submit chain from calling a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
