/*
 * Presenter that records an interruption on a malfunction entry. The public addInterrupt wraps the
 * entry id and remark in a ClerkUserDoMoreTimeArg. The private overload waits for the view's login
 * observable to give a user, sets that user on the argument and submits it through
 * EditMalfunctionObservable. The result type chooses between the view's success and failure UI.
 * Errors only close the dialog and may show a toast, and detachView cancels the pending
 * subscription.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionAddInterruptView;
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

public class MalfunctionAddInterruptPresenter extends BasePresenter<MalfunctionAddInterruptView> {
    
    
    /**
     * 添加中断记录
     */
    public void addInterrupt(String M_Id, String remark) {
        MalfunctionServerInterface.ClerkUserDoMoreTimeArg clerkUserDoMoreTimeArg = new MalfunctionServerInterface.ClerkUserDoMoreTimeArg(
                M_Id,
                remark);
        addInterrupt(clerkUserDoMoreTimeArg);
    }
    
    /**
     * 添加中断记录
     */
    private void addInterrupt(final MalfunctionServerInterface.ClerkUserDoMoreTimeArg clerkUserDoMoreTimeArg) {
        if (!isViewAttached()) {
            return;
        }
        // The dialog is opened before subscribing, and every handler closes it.
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        clerkUserDoMoreTimeArg.setUser(user);
                        return MalfunctionDataManager.sMalfunctionDataModel.EditMalfunctionObservable(clerkUserDoMoreTimeArg);
                    }
                })
                .subscribe(
                        new Action1<ResultBean>() {
                            @Override
                            public void call(ResultBean resultBean) {
                                dismissLoadingDialog();
                                // Nothing is shown once the view has detached, since getView()
                                // would be null.
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Here a result type of 0 is success and anything else is failure,
                                // so type 1 takes the failure branch; in MalUserOperationPresenter
                                // the success value is 1 instead.
                                if(resultBean.getResultType()!=0) {
                                    String str = resultBean.getResultMessage();
                                    // There is no local fallback string: if SysRes.isNotNAstring
                                    // rejects the message, nothing is shown before the fail or
                                    // success UI.
                                    if (SysRes.isNotNAstring(str)) {
                                        getView().showInfo(str);
                                    }
                                    getView().showMalfunctionAddInterruptFailUi(clerkUserDoMoreTimeArg);
                                }   else {
                                    String str = resultBean.getResultMessage();
                                    if (SysRes.isNotNAstring(str)) {
                                        getView().showInfo(str);
                                    }
                                    getView().showMalfunctionAddInterruptSuccUi(clerkUserDoMoreTimeArg, resultBean);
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
                                // A no-data error only closes the dialog and shows nothing else.
                                if (throwable instanceof NoSuchElementException) {
                                    // 没有数据
                                    dismissLoadingDialog();
                                    return;
                                }
                                dismissLoadingDialog();
                                // A server error code shows the server's state message. Unlike
                                // MalUserOperationPresenter, there is no bad-authority check
                                // first.
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException e = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = e.getRequestStatus();
                                    //错误码
                                    requestStatus.getStateCode();
                                    //错误提示
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    // Any other throwable gives the generic failed-to-get-data
                                    // toast and is printed.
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
