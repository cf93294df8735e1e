/*
 * Submits an edit of a door-opening user, built from a card-number string, after the user logs in
 * again through the view. editOpenDoorUser shows a loading dialog and waits for the login
 * observable from the view. It then puts the logged-in user into the argument and subscribes to
 * the modify request of the shared static data model. The outcome is shown as a message plus a
 * success or failure UI that receives the same argument object. The Subscription field holds the
 * latest edit request, which detachView cancels.
 */
package com.welbelia.access.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.access.fun.accessControl.opendooruser.view.inter.OpenDoorUserOperationsView;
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

public class OpenDoorUserOperationPresenter extends BasePresenter<OpenDoorUserOperationsView> {
    private Subscription mSubscription;

    /**
     * Wraps the card-number text into the request argument; that same object is later handed back
     * to the view on success or failure.
     */
    public void editOpenDoorUser(String cardNumInfo) {
        final OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg
                = new OpenDoorUserServerInterface.EditOpenDoorUserArg(cardNumInfo);
        editOpenDoorUser(editOpenDoorUserArg);
    }

    private void editOpenDoorUser(final OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg) {
        if ( !isViewAttached()) {
            return;
        }

        // 要重新登录校验，弹Loading
        showLoadingDialog();
        // The login observable comes from the view, so the edit request starts only after it emits
        // a user. flatMap then switches to the modify request for that user.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<
                UserInterface,
                Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                // The user is set on the argument in place before the request is built; the
                // callbacks below pass this same mutated argument to the view.
                editOpenDoorUserArg.setUser(user);
                return OpenDoorUserDataManager.sOpenDoorUserDataModel.modifyBuzObjResultObservable(editOpenDoorUserArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();  // 不管有没有View 都要关闭
                if ( !isViewAttached()) {
                    return;
                }

                String message = resultBean.getResultMessage();
                // A result type of 1 takes the success branch; any other value takes the failure
                // branch. In both, a message accepted by SysRes.isNotNAstring wins over the
                // default string resource.
                if (resultBean.getResultType() == 1) {
                    // 提交成功
                    if (SysRes.isNotNAstring(message)) {
                        getView().showInfo(message);
                    } else {
                        showInfo(com.welbelia.access.R.string.utils_text_Submission_successfully);
                    }
                    getView().showEditOpenDoorUserSuccUi(editOpenDoorUserArg, resultBean);
                } else {
                    if (SysRes.isNotNAstring(message)) {
                        getView().showInfo(message);
                    } else {
                        showInfo(com.welbelia.access.R.string.utils_text_Submission_Failed);
                    }
                    getView().showEditOpenDoorUserFailUi(editOpenDoorUserArg);
                }

                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();  // 不管有没有View 都要关闭
                if ( !isViewAttached()) {
                    return;
                }
                // Errors the shared utility can show directly stop here; a NoSuchElementException
                // also ends quietly, with no message.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    // 上面已经弹框处理吧能直接显示的错误了
                    dismissLoadingDialog();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    // 登录 -- 已经关闭
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // Authority errors go to the shared utility. Other server codes show the server's
                // message, and unknown throwables show a generic string and print the stack trace.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException exception = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = exception.getRequestStatus();
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    requestStatus.getStateCode();
                    String errorMessage = requestStatus.getStateMsg();

                    showInfo(errorMessage);
                } else {
                    showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling keeps results from reaching a view that has detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
