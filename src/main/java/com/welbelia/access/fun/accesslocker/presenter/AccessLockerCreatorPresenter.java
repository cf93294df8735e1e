/*
 * Drives an edit-and-submit screen for one locker record. The constructor builds the upload
 * argument from an id and keeps that single object for the presenter's whole life.
 * updateAccessLockerEditor hands the object to the view, and uploadEditedAccessLocker sends the
 * same object, so whatever the view changes on it is what gets submitted. A result type of 1
 * counts as success and any other value as failure. In both cases the server's message is shown
 * when present, otherwise a stock text.
 */
package com.welbelia.access.fun.accesslocker.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesslocker.model.AccessLockerDataManager;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.ResultBean;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessLockerCreatorPresenter extends BasePresenter<AccessLockerCreatorView> {
    /**
     * The id is passed straight into the upload argument, which is never replaced afterwards.
     */
    public AccessLockerCreatorPresenter(String id) {
        mUploadBuzObjArg = new AccessLockerServerInterface.UploadAccessLockerArg(id);
    }

    @Override
    public void attachView(AccessLockerCreatorView view) {
        super.attachView(view);
    }

    public void updateAccessLockerEditor() {
        if(!isViewAttached()) return;
        getView().showAccessLockerEditorUI(mUploadBuzObjArg);
    }

    private Subscription mSubscription;

    /**
     * A loading dialog is shown before the request, and both callbacks close it before checking
     * whether the view is still attached, so the dialog never stays open. A second call overwrites
     * mSubscription without cancelling the first request.
     */
    public void uploadEditedAccessLocker() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = AccessLockerDataManager.sAccessLockerDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;

                        // Only a result type of exactly 1 reaches the success branch. For example,
                        // type 0 with an empty message shows the stock failure text, then the fail
                        // UI with the same argument.
                        String resultMsg = resultBean.getResultMessage();
                        //不成功
                        if(resultBean.getResultType()!=1){
                            //輸出一般錯誤ui
                            if(SysRes.isNotNAstring(resultMsg)) getView().showInfo(resultMsg);
                            else showInfo(R.string.utils_text_Submission_Failed);

                            getView().showUploadEditedAccessLockerFailUi(mUploadBuzObjArg);
                            return;
                        }
                        //成功
                        if(SysRes.isNotNAstring(resultMsg)) getView().showInfo(resultMsg);
                        else showInfo(R.string.utils_text_Submission_successfully);

                        //顯示上傳成功事件
                        getView().showUploadEditedAccessLockerSuccUi(mUploadBuzObjArg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) return;
                        // Common exceptions and empty results (NoSuchElementException) end here
                        // without the fail UI. Every other error shows the fail UI first, even
                        // when authority handling then takes over.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        getView().showUploadEditedAccessLockerFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            int errorCode = requestStatus.getStateCode();
                            String errorInfo = requestStatus.getStateMsg();
                            showInfo(errorInfo);
                        } else {
                            // Errors without a server code are only printed, and no message is
                            // shown.
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Cancels the pending upload so its callbacks cannot reach a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    private AccessLockerServerInterface.UploadAccessLockerArg mUploadBuzObjArg;

    /**
     * Returns the same object the upload sends, not a copy.
     */
    public AccessLockerServerInterface.UploadAccessLockerArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }


}
