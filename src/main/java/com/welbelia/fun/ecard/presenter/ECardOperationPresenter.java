/*
 * Submits an edit of one e-card: the public editECard wraps the id in an EditECardArg, and the
 * private overload runs the request. The request waits for the view's login observable, puts the
 * emitted user into the argument, then flatMaps to the shared data model's modify observable. A
 * loading dialog is shown before subscribing and dismissed on the result and error paths. The
 * result type picks the view's success or failure UI, and errors go through common, authority and
 * generic handling like the list presenters. detachView cancels the stored subscription.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.ECardOperationsView;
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

public class ECardOperationPresenter extends BasePresenter<ECardOperationsView> {

    private Subscription mSubscription;

    public void editECard(String eCardId){
        ECardServerInterface.EditECardArg arg = new ECardServerInterface.EditECardArg(eCardId);
        editECard(arg);
    }

    private void editECard(final ECardServerInterface.EditECardArg editECardArg) {
        if(!(isViewAttached())){
            return;
        }
        showLoadingDialog();
        // Because of flatMap, the edit request starts only after the view's login step emits a
        // user; if it emits none, no request is sent.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface sessionObj) {
                // Changes the final argument that the callbacks capture, so the success and
                // failure UI receive the same instance with the user set.
                editECardArg.setUser(sessionObj);
                return ECardDataManager.sECardDataModel.modifyBuzObjResultObservable(editECardArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultObj) {
                // Dismissed before the attach check, so this step runs whether or not the view is
                // still attached.
                dismissLoadingDialog();
                if(!(isViewAttached())){
                    return;
                }
                String msg = resultObj.getResultMessage();
                int resultType = resultObj.getResultType();
                // Only result type 1 counts as success; any other value, for example 0, takes the
                // failure branch.
                if (resultType != 1) {
                    // The server message is shown when SysRes.isNotNAstring accepts it; otherwise
                    // a local submission-failed string is used.
                    if(SysRes.isNotNAstring(msg)){
                        getView().showInfo(msg);
                    }else {
                        showInfo(com.welbelia.fun.ecard.impl.R.string.utils_text_Submission_Failed);
                    }
                    getView().showEditECardFailUi(editECardArg);
                } else {
                    if(SysRes.isNotNAstring(msg)){
                        getView().showInfo(msg);
                    }else {
                        showInfo(com.welbelia.fun.ecard.impl.R.string.utils_text_Submission_successfully);
                    }
                    getView().showEditECardSuccUi(editECardArg, resultObj);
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
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                // NoSuchElementException ends the flow without showing any message.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                if(throwable instanceof ErrorCodeException){
                    ErrorCodeException exception = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = exception.getRequestStatus();
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                        return;
                    }
                    requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    // Shows the server's status message; unlike the list presenters, no code gets
                    // special handling.
                    showInfo(errorMsg);
                } else{
                    // Any other throwable shows a generic data-failure toast and prints the stack
                    // trace.
                    showInfo(com.welbelia.fun.ecard.impl.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
