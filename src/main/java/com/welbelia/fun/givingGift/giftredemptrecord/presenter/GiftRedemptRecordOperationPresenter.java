/*
 * Submits one edit operation on gift redemption records and reports the outcome through a loading
 * dialog, messages, and success or failure callbacks on the view. It takes the user from the
 * view's login action and sets it on the request argument. It then calls the static data model
 * held by GiftRedemptRecordDataManager rather than an instance of its own. A result type of 1
 * takes the success branch, any other value the failure branch, and a server message accepted by
 * SysRes replaces the default text. A new call starts a request even while one is running,
 * overwriting the stored subscription.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordDataManager;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.ResultBean;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordOperationsView;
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

public class GiftRedemptRecordOperationPresenter extends BasePresenter<GiftRedemptRecordOperationsView> {

    /**
     * Kept so detachView can cancel the running request.
     */
    private Subscription mSubscription;

    private boolean isLoading(){
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    /**
     * The same argument object goes back to the view in both outcomes, so it can tell which edit
     * finished.
     */
    public void editGiftRedemptRecord(String operate){

        GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg editGiftRedemptRecordArg = new GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg(operate);
        editGiftRedemptRecord(editGiftRedemptRecordArg);
    }

    private void editGiftRedemptRecord(final GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg editGiftRedemptRecordArg) {

        if(!isViewAttached()){
            return;
        }

        // Shown before subscribing; each handler dismisses it first, before the attachment check.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editGiftRedemptRecordArg.setUser(userInterface);

                        // Uses the shared static model, so edits go through the same model
                        // instance the data manager holds.
                        return GiftRedemptRecordDataManager.sGiftRedemptRecordDataModel.
                                modifyBuzObjResultObservable(editGiftRedemptRecordArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {

                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        String resultMessage = bean.getResultMessage();
                        int resultType = bean.getResultType();
                        // 1: submission succeeded
                        if (resultType != 1) {

                            // The server's own message wins; the resource text is only a fallback.
                            if( SysRes.isNotNAstring(resultMessage) ){
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(com.welbelia.fun.givingGift.R.string.utils_text_Submission_Failed);
                            }

                            getView().showEditGiftRedemptRecordFailUi(editGiftRedemptRecordArg);
                        }else {

                            if( SysRes.isNotNAstring(resultMessage) ){
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(com.welbelia.fun.givingGift.R.string.utils_text_Submission_successfully);
                            }

                            getView().showEditGiftRedemptRecordSuccUi(editGiftRedemptRecordArg, bean);
                        }

                        dismissLoadingDialog();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The dialog is closed even when the view has already detached.
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        // Exceptions the common helper handles need nothing more here than closing
                        // the dialog.
                        if( ModelSourceExceptionUtils.dealCommonException(throwable, getView()) ){
                            dismissLoadingDialog();
                            return;
                        }

                        // An empty result shows no message at all, unlike the list presenter's
                        // empty state.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // The cast needs the view to implement UserBadAuthorityView; authority
                            // errors the helper handles show nothing else.
                            if( CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus) ){
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // Other server error codes show the server's message as given.
                            showInfo(stateMsg);

                            return;
                        }

                        // Any other throwable shows the generic failure text and prints its stack
                        // trace.
                        showInfo(com.welbelia.fun.givingGift.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });



    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops result callbacks for a view that is gone.
        if(isLoading()){
            mSubscription.unsubscribe();
        }
    }

}
