/*
 * Drives a gift-editing screen around one upload argument, built from the store id and kept for
 * the presenter's lifetime. The argument is handed to the view for editing and then submitted
 * through the shared gift data model. uploadEditedGift shows a loading dialog, subscribes to the
 * upload observable, and routes the result to a success or failure UI according to the result
 * type. When the server message is not usable it falls back to string resources. detachView
 * unsubscribes a pending upload so its callbacks stop reaching the view.
 */
package com.welbelia.fun.givingGift.gift.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.model.GiftDataManager;
import com.welbelia.fun.givingGift.gift.model.GiftServerInterface;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
import com.welbelia.fun.givingGift.gift.view.inter.GiftCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GiftCreatorPresenter
        extends BasePresenter<GiftCreatorView> {

    private Subscription mSubscription;

    /**
     * One instance shared with the view: the editor UI receives this same object, so what the view
     * edits is what uploadEditedGift submits and what getUploadBuzObjArg returns.
     */
    private GiftServerInterface.UploadGiftArg mUploadBuzObjArg;

    public GiftCreatorPresenter(String mStoreId) {
        mUploadBuzObjArg = new GiftServerInterface.UploadGiftArg(mStoreId);
    }

    @Override
    public void attachView(GiftCreatorView mvpView) {
        super.attachView(mvpView);
    }


    public void updateGiftEditor() {
        if (!isViewAttached()) {
            return;
        }
        // Passes the live reference, not a new argument, so edits land directly in the object
        // later uploaded.
        getView().showGiftEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedGift() {
        if (!isViewAttached()) {
            return;
        }
        // Shown before subscribing; both callbacks dismiss it first, before the attach check, so
        // the dialog is closed even when the view has since detached.
        showLoadingDialog();
        //返回最终的编辑结果
        mSubscription = GiftDataManager
                .sGiftDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String stateMsg =
                                result.getResultMessage();
                        // 1 表示提交成功
                        if (result.getResultType() == 1) {
                            // The server's message wins when SysRes.isNotNAstring accepts it;
                            // otherwise the generic success string resource is shown.
                            if(SysRes.isNotNAstring(stateMsg)) {
                                getView().showInfo(stateMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedGiftSuccUi(mUploadBuzObjArg, result);
                        } else {
                            if(SysRes.isNotNAstring(stateMsg)) {
                                getView().showInfo(stateMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedGiftFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared utility reports that it handled the exception, the
                        // method stops here without showing the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                        } else {
                            // The failure UI is shown before the error-code checks, so it appears
                            // even when the authority handler then takes over.
                            getView().showUploadEditedGiftFailUi(mUploadBuzObjArg);
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // Casts the view to UserBadAuthorityView, so any GiftCreatorView
                                // reaching this branch must also implement that interface or a
                                // ClassCastException is thrown.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Guards against a request that never started or has already finished, so unsubscribe runs
        // only on a live subscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public GiftServerInterface.UploadGiftArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
