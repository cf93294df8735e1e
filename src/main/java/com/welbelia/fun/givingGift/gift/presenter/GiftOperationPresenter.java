/*
 * Edits a gift on the server for the attached view, using RxJava to chain two steps. The view's
 * login observable supplies a user, which is put on the edit argument before the gift data model's
 * modify request runs. A result of type 1 counts as success and anything else as failure; each
 * shows the server's message or a fallback string, then calls the view. Errors go first to a
 * common handler, then to a bad-authority handler, and only then to a generic message. The single
 * subscription is kept so that detachView can cancel a request still in progress.
 */
package com.welbelia.fun.givingGift.gift.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.fun.givingGift.gift.view.inter.GiftOperationsView;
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

public  class GiftOperationPresenter extends BasePresenter<GiftOperationsView> {

    /**
     * Holds the most recent request so that detachView can cancel it; each editGift call
     * overwrites it, so only the newest request is tracked.
     */
    private Subscription mSubscription;

    /**
     * The argument holds only the id for now; the user is filled in later, once the login
     * observable emits.
     */
    public void editGift(String giftObjId){
        editGift(new GiftServerInterface.EditGiftArg(giftObjId));
    }

    /**
     * Returns at once when no view is attached, so no dialog is shown and no request starts; the
     * loading dialog shown here is dismissed in both callbacks.
     */
    private void editGift(final GiftServerInterface.EditGiftArg editGiftArg){
        if(! isViewAttached())return;
        showLoadingDialog();
        // flatMap starts the modify request only after login emits a user; the same argument
        // instance, now carrying that user, is later passed to showEditGiftSuccUi or
        // showEditGiftFailUi.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        editGiftArg.setUser(userInterface);
                        return GiftDataManager.sGiftDataModel.modifyBuzObjResultObservable(editGiftArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissing before the attachment check closes the dialog even when the
                        // view has gone away in the meantime.
                        dismissLoadingDialog();
                        if (! isViewAttached())return;
                        String msg = resultBean.getResultMessage();
                        // Only result type 1 is success; any other value, for example 0 or 2,
                        // takes the failure branch.
                        if(resultBean.getResultType() ==1) {//修改成功
                            // A message accepted by SysRes.isNotNAstring wins; otherwise the
                            // generic submission-success string is shown.
                            if(SysRes.isNotNAstring(msg)){
                                getView().showInfo(msg);
                            }else{
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditGiftSuccUi(editGiftArg, resultBean);
                        }else{//修改失败
                            if(SysRes.isNotNAstring(msg)){
                                getView().showInfo(msg);
                            }else{
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditGiftFailUi(editGiftArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (! isViewAttached())return;
                        // When the common handler reports that it handled the throwable, the code
                        // stops here so the user sees no second message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {//很多异常已经提示了，
                            dismissLoadingDialog();
                            return;
                        }else if(throwable instanceof NoSuchElementException){
                            dismissLoadingDialog();
                            return;
                        }

                        dismissLoadingDialog();
                        // Server error codes go to the bad-authority handler first; the cast
                        // requires the attached view to also implement UserBadAuthorityView, or a
                        // ClassCastException is thrown.
                        if(throwable instanceof ErrorCodeException) {//不正常的错误
                            RequestStatus thisErrorRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()),
                                    thisErrorRequestStatus))return;

                            thisErrorRequestStatus.getStateCode();
                            // If the bad-authority handler declines, the server's state message is
                            // shown unchanged.
                            String msg = thisErrorRequestStatus.getStateMsg();
                            showInfo(msg);

                        }else{
                            // Any other throwable shows the generic data-failure string and prints
                            // its stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    /**
     * After unsubscribing, neither callback runs for a request that was still in progress.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
