/*
 * Drives submission of a gift redemption record. The constructor builds an upload argument from an
 * id, and updateGiftRedemptRecordEditor hands that same object to the view for editing.
 * uploadEditedGiftRedemptRecord later sends that object to the data model, so edits the view makes
 * on it are what get uploaded. Server replies are turned into a message and a success or failure
 * screen, and detachView cancels any pending upload.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordDataManager;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordServerInterface;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.ResultBean;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GiftRedemptRecordCreatorPresenter extends BasePresenter<GiftRedemptRecordCreatorView> {
    /**
     * One instance per presenter, shared with the view through updateGiftRedemptRecordEditor and
     * getUploadBuzObjArg and sent as it stands on upload.
     */
    private GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg mUploadBuzObjArg;

    /**
     * Kept so detachView can cancel an upload still in flight; each upload call overwrites it.
     */
    private Subscription mSubscription;

    public GiftRedemptRecordCreatorPresenter(String id) {
        mUploadBuzObjArg = new GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg(id);
    }

    @Override
    public void attachView(GiftRedemptRecordCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing if no view is attached.
     */
    public void updateGiftRedemptRecordEditor() {
        if (!isViewAttached()) return;
        getView().showGiftRedemptRecordEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedGiftRedemptRecord() {
        if (!isViewAttached()) return;
        // The loading dialog is shown before subscribing and dismissed first thing in both
        // callbacks, ahead of the view check.
        showLoadingDialog();
        mSubscription = (GiftRedemptRecordDataManager.sGiftRedemptRecordDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
        ).Observable().subscribe(
                new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = resultBean.getResultMessage();
                        // Result type 1 is success and every other value is treated as failure; in
                        // both branches a non-NA server message is shown in preference to the
                        // default text.
                        switch (resultBean.getResultType()) {
                            case 1: {
                                if (SysRes.isNotNAstring(resultMessage)) {
                                    getView().showInfo(resultMessage);
                                } else {
                                    showInfo(R.string.utils_text_Submission_successfully);
                                }
                                getView().showUploadEditedGiftRedemptRecordSuccUi(mUploadBuzObjArg, resultBean);
                            }
                            break;
                            default: {
                                if (SysRes.isNotNAstring(resultMessage)) {
                                    getView().showInfo(resultMessage);
                                } else {
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                getView().showUploadEditedGiftRedemptRecordFailUi(mUploadBuzObjArg);
                            }
                            break;
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Errors the common handler deals with end here without the failure
                        // screen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // A NoSuchElementException gets no message and no failure screen.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        } else {
                            // Every remaining error shows the failure screen before any message is
                            // chosen.
                            getView().showUploadEditedGiftRedemptRecordFailUi(mUploadBuzObjArg);
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();
                                // The cast needs the view to also implement UserBadAuthorityView;
                                // if the authority helper handles the status, no further message
                                // is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                    return;
                                requestStatus.getStateCode();
                                String info = requestStatus.getStateMsg();
                                showInfo(info);
                            } else {
                                // Errors that are neither of the above only get a stack trace,
                                // with no message to the user.
                                throwable.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Cancels a pending upload after the base detach so its callbacks no longer fire.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
