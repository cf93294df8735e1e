/*
 * Submits an edit of the user's property record and reports the outcome on the view. Both public
 * editMyProperty overloads wrap their strings in an EditMyPropertyArg and pass it to the private
 * one. That method shows a loading dialog, waits for the view's login action to emit the user,
 * attaches the user to the arg and sends it through the static model in MyPropertyDataManager. The
 * result type picks the success or fail UI, with messages taken from the server or from string
 * resources. The success message can be switched off through setShowSuccResuultMessage, and
 * detachView cancels the request held in mSubscription.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.fun.myproperty.model.MyPropertyDataManager;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyOperationsView;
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

public class MyPropertyOperationPresenter extends BasePresenter<MyPropertyOperationsView> {

    /**
     * Holds only the latest edit request; detachView cancels it.
     */
    private Subscription mSubscription;

    public void editMyProperty(String address){

        MyPropertyServerInterface.EditMyPropertyArg arg=new MyPropertyServerInterface.EditMyPropertyArg(address);

        editMyProperty(arg);
    }

    public void editMyProperty(String phone,String address,
                               String addressDetail,String name){

        MyPropertyServerInterface.EditMyPropertyArg arg=new MyPropertyServerInterface.EditMyPropertyArg(phone,
                address,addressDetail,name);

        editMyProperty(arg);

    }

    /**
     * Every callback dismisses the loading dialog before its attachment check, so the dialog is
     * closed even when the view has gone.
     */
    private void editMyProperty(final MyPropertyServerInterface.EditMyPropertyArg arg) {

        if (!isViewAttached()){
            return;
        }

        this.showLoadingDialog();

        mSubscription=getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {

                        // The cast assumes the login action emits a BasicFunUserInterface; an
                        // exception thrown inside flatMap reaches the error handler below.
                        arg.setUser((BasicFunUserInterface) user);

                        // The model is a static field of MyPropertyDataManager rather than an
                        // instance owned by this presenter.
                        return MyPropertyDataManager.sMyPropertyDataModel.modifyBuzObjResultObservable(arg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();

                        if (!isViewAttached()){
                            return;
                        }

                        String message=resultBean.getResultMessage();

                        // Only result type 1 counts as success. For example, type 0 with a message
                        // that SysRes.isNotNAstring rejects shows the Submission_Failed string,
                        // then the fail UI with the same arg.
                        if (resultBean.getResultType()!= 1){
                            if (SysRes.isNotNAstring(message)){
                                getView().showInfo(message);
                            }else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showEditMyPropertyFailUi(arg);
                        }else {
                            // The success message is shown only while the flag from
                            // setShowSuccResuultMessage is true, its default; the success UI gets
                            // the arg and result either way.
                            if (mIsShowSuccResuultMessage){
                                if (SysRes.isNotNAstring(message)){
                                    getView().showInfo(message);
                                }else {
                                    showInfo(R.string.utils_text_Submission_successfully);
                                }
                            }

                            getView().showEditMyPropertySuccUi(arg,resultBean);
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached()){
                            return;
                        }

                        // Common errors handled by ModelSourceExceptionUtils stop here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,
                                getView())){
                            dismissLoadingDialog();
                            return;
                        }


                        // No data only closes the dialog; no message is shown.
                        if(throwable instanceof NoSuchElementException){
                            dismissLoadingDialog();
                        }else if (throwable instanceof ErrorCodeException){

                            dismissLoadingDialog();

                            //无权需要特殊处理
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors go to the view utility and end here when it handles
                            // them.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    requestStatus)) {
                                return;
                            }

                            int code = 0;
                            String message = "";
                            code = requestStatus.getStateCode();
                            message = requestStatus.getStateMsg();

                            // Otherwise the server's state message is shown as it came.
                            showInfo(message);
                        }else {
                            // Other throwables get a generic toast and are logged.
                            dismissLoadingDialog();

                            showInfo(R.string.util_toast_failed_get_data);
                            L.e(throwable);
                        }
                    }
                });
    }


    private boolean mIsShowSuccResuultMessage=true;

    /**
     * Returns this so the call can be chained where the presenter is built.
     */
    public MyPropertyOperationPresenter setShowSuccResuultMessage(boolean isShow){

        this.mIsShowSuccResuultMessage=isShow;

        return this;
    }

    /**
     * Unsubscribing drops the pending edit so its handlers no longer run after the view is gone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
