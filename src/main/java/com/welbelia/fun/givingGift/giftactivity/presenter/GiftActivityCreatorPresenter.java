/*
 * Drives the edit-and-submit screen for one gift activity. One upload argument is built from the
 * activity id, handed to the view for editing and then sent by uploadEditedGiftActivity, so any
 * change made to that object before the upload is what gets submitted. The upload shows a loading
 * dialog, subscribes to the data model and routes the ResultBean or the error to success or
 * failure UI. detachView cancels the pending upload.
 */
package com.welbelia.fun.givingGift.giftactivity.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityDataManager;
import com.welbelia.fun.givingGift.giftactivity.model.GiftActivityServerInterface;
import com.welbelia.fun.givingGift.giftactivity.model.bean.ResultBean;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GiftActivityCreatorPresenter extends BasePresenter<GiftActivityCreatorView> {
    /**
     * Created once per presenter and shared by the editor UI, the upload and both result
     * callbacks.
     */
    private GiftActivityServerInterface.UploadGiftActivityArg mUploadBuzObjArg;

    /**
     * Holds only the latest upload; calling upload again overwrites it, so detach cancels just the
     * newest one.
     */
    private Subscription mSubscription;

    public GiftActivityCreatorPresenter(String giftActivityId) {
        this.mUploadBuzObjArg = new GiftActivityServerInterface.UploadGiftActivityArg(giftActivityId);
    }

    @Override
    public void attachView(GiftActivityCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateGiftActivityEditor() {
        if (!isViewAttached()) return;

        getView().showGiftActivityEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedGiftActivity() {
        if (!isViewAttached()) return;
        showLoadingDialog();

        mSubscription = GiftActivityDataManager.sGiftActivityDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // The dialog is dismissed before the attached check, so it is closed even when the
                // view has gone.
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                String message = resultBean.getResultMessage();

                // A server message is preferred in both branches; the bundled default text is used
                // only when SysRes says the message is not a usable string.
                if (resultBean.getResultType() == 1) {
                    if (SysRes.isNotNAstring(message)) {
                        getView().showInfo(message);
                    } else {
                        showInfo(R.string.utils_text_Submission_successfully);
                    }
                    getView().showUploadEditedGiftActivitySuccUi(mUploadBuzObjArg, resultBean);
                } else {
                    if (SysRes.isNotNAstring(message)) {
                        getView().showInfo(message);
                    } else {
                        showInfo(R.string.utils_text_Submission_Failed);
                    }
                    getView().showUploadEditedGiftActivityFailUi(mUploadBuzObjArg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                // When the shared handler takes the error, handling stops here and the failure UI
                // is not shown.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }

                // An empty data source shows nothing at all, not even the failure UI.
                if (e instanceof NoSuchElementException) {
                    //数据源为空

                } else {

                    // Failure UI comes before the error-code checks, so it appears even when the
                    // bad-authority handler then returns early.
                    getView().showUploadEditedGiftActivityFailUi(mUploadBuzObjArg);

                    if (e instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) e;
                        RequestStatus requestStatus = errorCodeException.getRequestStatus();


                        // The cast requires the view to also implement UserBadAuthorityView, or a
                        // ClassCastException is thrown here.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                            return;
                        }

                        int requestCode = requestStatus.getStateCode();

                        String requestMsg = requestStatus.getStateMsg();
                        // For any other error code, the server's status message is shown to the
                        // user as is.
                        showInfo(requestMsg);
                    } else {


                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach; the attached checks in the callbacks still guard results
        // that arrive in between.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public GiftActivityServerInterface.UploadGiftActivityArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }


}
