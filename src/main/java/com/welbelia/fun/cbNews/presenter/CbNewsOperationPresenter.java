/*
 * Sends the activity email request after a login step. The view's login observable emits a user,
 * flatMap writes that user into the argument, and the chain then switches to the data model's send
 * observable. A ResultBean whose result type is 1 counts as success, and any other value counts as
 * failure. Both outcomes show a message and pass the same argument back to the view. The loading
 * dialog is shown at the start and dismissed in both callbacks, and detachView cancels the chain.
 */
package com.welbelia.fun.cbNews.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.cbNews.R;
import com.welbelia.fun.cbNews.model.CbNewsDataManager;
import com.welbelia.fun.cbNews.model.CbNewsServerInterface;
import com.welbelia.fun.cbNews.model.bean.ResultBean;
import com.welbelia.fun.cbNews.view.inter.CbNewsOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CbNewsOperationPresenter extends BasePresenter<CbNewsOperationsView> {
    /**
     * Holds the most recent login-and-send chain so that detachView can cancel it.
     */
    private Subscription mSubscription;


    public CbNewsOperationPresenter() {
    }

    /**
     * editNaArg is captured by the anonymous callbacks, so it must not be reassigned; it is
     * changed only through setUser.
     */
    public void sendEmailForActivity(CbNewsServerInterface.SendEmailForActivityVJArg editNaArg) {
        if (!isViewAttached())return;

        // The dialog is shown before the login observable is subscribed, and only the two
        // subscribe callbacks dismiss it.
        showLoadingDialog();
        // 1、显示用户登陆界面
        // 2、发送邮件请求，里面参数需要用到1的登陆结果
        // 3、获取结果后，执行接下来的步骤
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user from login is stored in the argument before sending, so the
                        // argument later given to showEditNaFailUi or showEditNaSuccUi carries
                        // that user.
                        editNaArg.setUser(userInterface);
                        return CbNewsDataManager.sCbNewsDataModel.SendEmailForActivityVJObservable(editNaArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached())return;

                        // Only result type 1 counts as success. Both branches pass editNaArg back,
                        // and only the success branch also passes the ResultBean.
                        if (resultBean.getResultType()!=1){
                            showInfo(R.string.commit_fail);
                            getView().showEditNaFailUi(editNaArg);
                        }else {
                            showInfo(R.string.commit_success);
                            getView().showEditNaSuccUi(editNaArg,resultBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the login observable also arrive here, because flatMap
                        // forwards upstream errors as well as those from the send.
                        dismissLoadingDialog();
                        if (!isViewAttached())return;

                        // No error path calls a view failure method; the view learns of failure
                        // only from a non-1 result type.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            dismissLoadingDialog();
                            return;
                        }else if (throwable instanceof NoSuchElementException){
                            //无数据的时候处理
                            dismissLoadingDialog();
                        }else {
                            // An ErrorCodeException shows the server's state message; other errors
                            // show the generic text and print the trace, while a
                            // NoSuchElementException shows nothing.
                            dismissLoadingDialog();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                //显示出错的讯息
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            }else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }


                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

}
