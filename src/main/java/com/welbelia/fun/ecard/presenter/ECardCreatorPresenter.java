/*
 * Drives the card-editing screen around one upload argument built from the member id. The
 * presenter hands that argument to the view for editing, then sends it through the shared card
 * data model and routes the reply to success or failure UI. A loading dialog is shown before
 * subscribing and dismissed first in both callbacks. The subscription is kept so that detachView
 * can cancel it.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.ECardCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ECardCreatorPresenter extends BasePresenter<ECardCreatorView> {

    /**
     * The same instance goes to the editor, is uploaded, and is handed back to the view on both
     * success and failure, so whatever it holds at upload time is what is sent.
     */
    private ECardServerInterface.UploadECardArg mUploadBuzObjArg;

    public ECardCreatorPresenter(String memberId) {
        mUploadBuzObjArg = new ECardServerInterface.UploadECardArg(memberId);
    }

    @Override
    public void attachView(ECardCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing when no view is attached. Otherwise it passes the shared argument, not a copy.
     */
    public void updateECardEditor() {

        if (!isViewAttached()) {
            return;
        }

        getView().showECardEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedECard() {

        if (!isViewAttached()) {
            return;
        }
        // The dialog is only shown when a view is attached, and each callback below dismisses it.
        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean uploadMemberBuzObjBean) {

                                   // Runs before the attachment check, so the dismiss happens on
                                   // every result, including one that arrives after the view has
                                   // gone.
                                   dismissLoadingDialog();

                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   String message = uploadMemberBuzObjBean.getResultMessage();

                                   // Any type other than 1 is a failure. For example, type 0 with
                                   // a message SysRes.isNotNAstring rejects shows the stock
                                   // "submission failed" string and then the fail UI. A message it
                                   // accepts is shown as is.
                                   if (uploadMemberBuzObjBean.getResultType() != 1) {

                                       if (SysRes.isNotNAstring(message)) {
                                           getView().showInfo(message);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showUploadEditedECardFailUi(mUploadBuzObjArg);
                                       return;
                                   }

                                   // The success path uses the same message rule with the stock
                                   // success string, then gives the view both the argument and the
                                   // server result.
                                   if (SysRes.isNotNAstring(message)) {
                                       getView().showInfo(message);
                                   } else {
                                       showInfo(R.string.utils_text_Submission_successfully);
                                   }

                                   getView().showUploadEditedECardSuccUi(mUploadBuzObjArg, uploadMemberBuzObjBean);

                               }
                           }

                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {

                                // The order matters. The common handler gets first claim on the
                                // error, then NoSuchElementException is dropped without any fail
                                // UI, and only after that does the view get the fail UI.
                                dismissLoadingDialog();

                                if (!isViewAttached()) {
                                    return;
                                }

                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    return;
                                }

                                if (e instanceof NoSuchElementException) {
                                    return;
                                }

                                getView().showUploadEditedECardFailUi(mUploadBuzObjArg);

                                // An error-code failure may be consumed by the bad-authority
                                // handler. Otherwise the server's status message is shown. Any
                                // other throwable is only printed, with no message to the user.
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    // The cast needs the attached view to also implement
                                    // UserBadAuthorityView, or a ClassCastException is thrown
                                    // here.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    /**
     * Holds only the latest upload's subscription.
     */
    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing after the base detach stops a pending upload from calling back into this
        // presenter.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public ECardServerInterface.UploadECardArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
