/*
 * Drives the upload of one edited area code. The constructor builds an upload argument from the
 * area code, updateTelAreaCodeEditor hands that argument to the view for editing, and
 * uploadEditedTelAreaCode submits it through the static data model. The result callback maps the
 * result type to a success or failure screen, and the error callback sorts exceptions into common
 * handling, silent ends, authority handling or a shown message. Both public actions return
 * silently unless a view is attached, so attachView must come first; detachView unsubscribes the
 * pending upload.
 */
package com.welbelia.basic.fun.telInfo.telareacode.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeDataManager;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.ResultBean;
import com.welbelia.basic.fun.telInfo.telareacode.view.inter.TelAreaCodeCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class TelAreaCodeCreatorPresenter extends BasePresenter<TelAreaCodeCreatorView> {

    private Subscription mSubscription;
    private TelAreaCodeServerInterface.UploadTelAreaCodeArg mUploadBuzObjArg;

    public TelAreaCodeCreatorPresenter(String areaCode) {
        mUploadBuzObjArg = new TelAreaCodeServerInterface.UploadTelAreaCodeArg(areaCode);
    }

    @Override
    public void attachView(TelAreaCodeCreatorView uploadBuzObjView) {
        super.attachView(uploadBuzObjView);
    }

    public void updateTelAreaCodeEditor() {
        if (!isViewAttached())
            return;

        getView().showTelAreaCodeEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedTelAreaCode() {
        if (!isViewAttached()) {
            return;
        }

        // The dialog is shown before subscribing, and both callbacks dismiss it first, before
        // checking whether the view is still attached.
        showLoadingDialog();
        // Each call replaces the stored subscription, so detachView can only cancel the most
        // recent upload.
        mSubscription = TelAreaCodeDataManager.sTelAreaCodeDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBuzObjBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;

                        String resultMsg = resultBuzObjBean.getResultMessage();
                        switch (resultBuzObjBean.getResultType()) {
                            // default shares the failure branch with 0 and -1, so any type but 1
                            // counts as failure; for example, type 2 shows the failure UI.
                            default:
                            case 0:
                            case -1:
                                // When SysRes.isNotNAstring accepts the server message, it is
                                // shown instead of the local string resource.
                                if (SysRes.isNotNAstring(resultMsg)) {
                                    getView().showInfo(resultMsg);
                                } else showInfo(R.string.utils_text_Submission_Failed);
                                getView().showUploadEditedTelAreaCodeFailUi(mUploadBuzObjArg);
                                break;

                            case 1:
                                if (SysRes.isNotNAstring(resultMsg)) {
                                    getView().showInfo(resultMsg);
                                } else showInfo(R.string.utils_text_Submission_successfully);
                                // The success view gets both the submitted argument and the server
                                // result.
                                getView().showUploadEditedTelAreaCodeSuccUi(mUploadBuzObjArg, resultBuzObjBean);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;

                        // When the common handler claims the error, the callback ends without
                        // showing the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                            return;

                        // An empty stream also ends silently, with no failure UI and no message.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // This is shown before the error code checks, so it appears even when the
                        // authority handler takes over below.
                        getView().showUploadEditedTelAreaCodeFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the view to also implement UserBadAuthorityView.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        } else {
                            // Other exceptions are only logged; the user sees the failure UI but
                            // no message.
                            L.e(throwable);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public TelAreaCodeServerInterface.UploadTelAreaCodeArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
