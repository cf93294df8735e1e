/*
 * Prepares and uploads an edited malfunction report. getUploadBuzObjArg casts the view's user to
 * MalfunctionClerk and gets the upload argument from MalfunctionDataManager. The page methods give
 * that argument to the view. uploadEditedMalfunction checks the user and then hands off to
 * uploadEditedMalfunction1, which shows a loading dialog and subscribes to the upload. A success
 * clears the cache and shows the success UI. A network failure on the non-owner side saves the
 * argument and also shows success, while other errors close the dialog and report in various ways.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionEditorPresenter extends BaseUserPresenter<MalfunctionEditorView> {
    private Subscription mSubscription;


    /**
     * Only delegates to the base class; there is no setup of its own.
     */
    @Override
    public void attachView(MalfunctionEditorView view) {
        super.attachView(view);
    }

    /**
     * The up-page and down-page calls both end in updateMalfunctionAddition, so each gives the
     * view the same argument.
     */
    public void updateMalfunctionUpPage() {
        updateMalfunctionDownPage();
    }

    public void updateMalfunctionDownPage() {
        updateMalfunctionAddition();
    }

    private void updateMalfunctionAddition() {
        if (!isViewAttached()) {
            return;
        }

        // If building the argument fails, the view has already been sent the user-not-exist UI and
        // gets null here.
        getView().showMalfunctionArgUiAction(getUploadBuzObjArg());
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg() {
        MalfunctionClerk user;

        // Any exception, including a ClassCastException when the user is not a MalfunctionClerk,
        // sends the view to the user-not-exist UI and returns null.
        try {
            user = (MalfunctionClerk) getView().getUser_2();
        } catch (Exception e) {
            getView().showUserNoExistUiAction();
            return null;
        }

        MalfunctionServerInterface.UploadMalfunctionArg uploadArg = MalfunctionDataManager.getUploadBuzObjArg(user);
        return uploadArg;
    }

    public void uploadEditedMalfunction() {
        if (!isViewAttached()) {
            return;
        }

        try {
            // getUser_2 may throw UserNotLoginException, which the catch below turns into the
            // user-not-exist UI.
            UserInterface user = getView().getUser_2();
            MalfunctionServerInterface.UploadMalfunctionArg uploadArg = getUploadBuzObjArg();
            // Null means getUploadBuzObjArg has already shown the user-not-exist UI, so the method
            // stops without uploading.
            if (uploadArg == null) {
                return;
            }
            uploadArg.setUser(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        // Reached only when the user lookup and argument building above succeeded.
        uploadEditedMalfunction1(getUploadBuzObjArg());
    }

    public void uploadEditedMalfunction1(final MalfunctionServerInterface.UploadMalfunctionArg uploadMaintainanceArg) {
        // The success path closes this dialog before its view check; the error branches close it
        // only after theirs.
        showLoadingDialog();

        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(uploadMaintainanceArg)
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean uploadMalfunctionResult) {
                                   dismissLoadingDialog();

                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // Runs only after a successful upload and before the success UI
                                   // is shown.
                                   clearCache();
                                   getView().showCommitApplicationSuccUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Offline on the non-owner side, the argument is saved through
                                // saveFailUploadMalfunctionArg and the user sees an offline tip
                                // plus the normal success UI. The owner side goes on to the usual
                                // error handling.
                                if (throwable instanceof ModelSource.NetworkException && !MalfunctionModule.getInstance().isOwnerSide()) {
                                    dismissLoadingDialog();
                                    showInfo(R.string.offline_tips_malfuntion_cache);

                                    MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(uploadMaintainanceArg);
                                    getView().showCommitApplicationSuccUi();
                                    return;
                                }

                                // Errors the shared helper handles only close the dialog here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                    return;
                                }

                                // A NoSuchElementException also saves the argument as a failed
                                // upload, with no message and no view change.
                                if (throwable instanceof NoSuchElementException) {
                                    dismissLoadingDialog();
                                    MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(uploadMaintainanceArg);
                                } else {
                                    dismissLoadingDialog();
                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                        // Authority codes are left to the helper; other codes
                                        // toast the server's state message.
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) { return;}
                                        int errorCode = requestStatus.getStateCode();
                                        String errorMsg = requestStatus.getStateMsg();
                                        showInfo(errorMsg);
                                    } else {
                                        // Other errors are only printed after the dialog closes.
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    /**
     * Public so that callers can also clear what MalfunctionDataManager keeps for uploads, not
     * only the success path.
     */
    public void clearCache(){
        MalfunctionDataManager.clearUploadArg();
    }



}
