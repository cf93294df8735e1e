/*
 * Drives the edit-and-upload flow for one record. The constructor builds an upload argument from
 * the given id, updateVistorOtherInfoEditor shows that argument in the view, and
 * uploadEditedVistorOtherInfo sends the same argument through the shared data model and reports
 * the outcome. The success and failure callbacks pass that one argument instance back to the view.
 * A stored subscription lets detachView cancel an upload that is still pending. Both update
 * methods return at once when no view is attached.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataManager;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoServerInterface;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VistorOtherInfoCreatorPresenter extends BasePresenter<VistorOtherInfoCreatorView>
{
    /**
     * Built once per presenter. The editor display, the upload and both result UIs all share this
     * single instance.
     */
    private VistorOtherInfoServerInterface.UploadVistorOtherInfoArg mUploadBuzObjArg;
    /**
     * Holds only the latest upload. A second call replaces it, so detachView cancels only that
     * latest one.
     */
    private Subscription mSubscription;

    public VistorOtherInfoCreatorPresenter(String VistorOtherInfoId){
        mUploadBuzObjArg=new VistorOtherInfoServerInterface.UploadVistorOtherInfoArg(VistorOtherInfoId);
    }

    @Override
    public void attachView(VistorOtherInfoCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateVistorOtherInfoEditor(){
        if(!isViewAttached()){
            return;
        }
        getView().showVistorOtherInfoEditorUI(mUploadBuzObjArg);
    }

    /**
     * Shows a loading dialog, subscribes to the upload, then branches on the result type and the
     * error kind.
     */
    public void uploadEditedVistorOtherInfo(){
        if(!isViewAttached()){
            return;
        }
        showLoadingDialog();
        mSubscription= VistorOtherInfoDataManager.sVistorOtherInfoDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attach check, so it is closed even
                        // when the view has already gone.
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }
                        String content=resultBean.getResultMessage();
                        // Any type other than 1 counts as failure. For example, type 0 with an
                        // empty message shows the generic failure toast and then the fail UI.
                        if(resultBean.getResultType()!=1)
                        {
                            // A server message, when present, replaces the default success or
                            // failure text.
                            if(SysRes.isNotNAstring(content)){
                                getView().showInfo(content);
                            }
                            else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedVistorOtherInfoFailUi(mUploadBuzObjArg);
                        }
                        else{
                            if(SysRes.isNotNAstring(content)){
                                getView().showInfo(content);
                            }
                            else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedVistorOtherInfoSuccUi(mUploadBuzObjArg,resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // This is dismissed first for the same reason as on success: the dialog
                        // must not be left open when the view has detached.
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }
                        // Errors the common handler consumes end here, and the fail UI is not
                        // shown.
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            return;
                        }
                        // An empty result ends silently, with no fail UI and no toast.
                        if (error instanceof NoSuchElementException) {
                            return;
                        }
                        // The fail UI is shown before the error code is examined, so it appears
                        // even when the authority handler takes over afterwards.
                        getView().showUploadEditedVistorOtherInfoFailUi(mUploadBuzObjArg);
                        if (error instanceof ErrorCodeException)
                        {

                                RequestStatus requestStatus = ((ErrorCodeException) error).getRequestStatus();

                                // The view must also implement UserBadAuthorityView, or this cast
                                // throws ClassCastException.
                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                                    return;
                                }

                                int code=requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();
                                // Any other error code shows the server's state message.
                                showInfo(message);

                        }
                        else
                        {
                            // Errors that are not error codes are only printed. The user sees the
                            // fail UI but no toast.
                            error.printStackTrace();
                        }
                    }
                });
    }





    /**
     * Unsubscribing after the parent detach stops a late upload result from reaching the released
     * view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the same instance the upload sends, so changes made through it are included in the
     * next upload.
     */
    public VistorOtherInfoServerInterface.UploadVistorOtherInfoArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
