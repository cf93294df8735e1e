/*
 * Submits an edit of one prepay record. The view first supplies a logged-in user through an
 * observable, the user is set on the edit argument, and the modify observable of the shared data
 * model sends it. The result type chooses between the success and failure callbacks of the view,
 * and the server's message is preferred over a stock string for the toast. A loading dialog is
 * shown before the chain starts and dismissed in every outcome, and detachView cancels the chain
 * held in mSubscription.
 */
package com.welbelia.pay.prisalia.sicprepay.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayOperationsView;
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

public class SicPrePayOperationPresenter extends BasePresenter<SicPrePayOperationsView> {

    /**
     * Holds the login-then-edit chain so detachView can cancel it.
     */
    private Subscription mSubscription;

    public SicPrePayOperationPresenter(){

    }

    /**
     * The public entry wraps the id in the argument object that the private overload sends.
     */
    public void editSicPrePay(String sicprepayid) {
        editSicPrePay(new SicPrePayServerInterface.EditSicPrePayArg(
                sicprepayid));
    }

    private void editSicPrePay(final SicPrePayServerInterface.EditSicPrePayArg editSicPrePayArg) {
        if (!isViewAttached()) {
            return;
        }

        // The dialog is shown before the login observable is subscribed, so it spans both login
        // and submission.
        showLoadingDialog();

        // Nothing is sent until showUserLoginUiAction emits a user; flatMap then switches to the
        // modify request, so each emitted user starts one submission.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface){
                        // The user is set on the same argument object that is later handed to the
                        // success or failure UI.
                        editSicPrePayArg.setUser(userInterface);
                        return SicPrePayDataManager.sSicPrePayDataModel.
                                modifyBuzObjResultObservable(editSicPrePayArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result){
                        // Dismissed before the attachment check, so the dialog closes whether or
                        // not the view is still attached.
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        String resultMsg = result.getResultMessage();
                        switch (result.getResultType()){
                            // result type 1 means success, anything else is a failure
                            case 1:
                                // A server message accepted by isNotNAstring wins; otherwise the
                                // stock success text is shown.
                                if(SysRes.isNotNAstring(resultMsg)){
                                    getView().showInfo(resultMsg);
                                }else{
                                    showInfo(R.string.utils_text_Submission_successfully);
                                }
                                getView().showEditSicPrePaySuccUi(editSicPrePayArg, result);
                                break;
                            default:
                                if(SysRes.isNotNAstring(resultMsg)){
                                    getView().showInfo(resultMsg);
                                }else{
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                getView().showEditSicPrePayFailUi(editSicPrePayArg);
                                break;
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable){
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        // Checked in order: common exceptions first, then NoSuchElementException,
                        // which ends with only the dialog closed, then error codes.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            dismissLoadingDialog();
                            return;
                        }else if(throwable instanceof NoSuchElementException){
                            dismissLoadingDialog();
                        }else{
                            dismissLoadingDialog();
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                // Requires the view to implement UserBadAuthorityView; authority
                                // errors handled by the utility end the callback here.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                    return;
                                }

                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                // For other error codes only the server's message is shown; no
                                // failure UI is called.
                                showInfo(stateMsg);
                            }else{
                                // Failures of any other type show generic text and print the stack
                                // trace.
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

        // Cancelling stops the login or edit chain so that no callback reaches a detached view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }



}
