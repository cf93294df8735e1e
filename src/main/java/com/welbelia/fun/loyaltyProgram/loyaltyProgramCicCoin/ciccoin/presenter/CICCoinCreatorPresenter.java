/*
 * Drives the CICCoin editor screen: it builds one upload argument from the id given at
 * construction, shows it in the editor, and submits it to the data model, reporting the outcome to
 * the attached view. The same UploadCICCoinArg instance goes to the editor UI, the upload call and
 * every success or failure callback, so any changes made to it are what gets uploaded.
 * uploadEditedCICCoin keeps its subscription so detachView can cancel a pending upload.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinDataManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CICCoinCreatorPresenter extends BasePresenter<CICCoinCreatorView> {

    /**
     * Created once in the constructor and never replaced, so every method here works on the same
     * argument object.
     */
    private CICCoinServerInterface.UploadCICCoinArg mUploadBuzObjArg;

    private Subscription mSubscription;

    public CICCoinCreatorPresenter(String id){
        mUploadBuzObjArg = new CICCoinServerInterface.UploadCICCoinArg(id);
    }

    @Override
    public void attachView(CICCoinCreatorView view) {
        super.attachView(view);
    }

    /**
     * 更新查看信息
     */
    public void updateCICCoinEditor()
    {
        // With no attached view there is nowhere to show the editor, so the call is dropped.
        if (!isViewAttached()) {
            return;
        }
        getView().showCICCoinEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedCICCoin(){

        if (!isViewAttached()) {
            return;
        }

        // The loading dialog is opened before the request and closed in both the result and the
        // error callback.
        showLoadingDialog();

        // The subscription is stored so detachView can unsubscribe it and stop a late callback.
        mSubscription = CICCoinDataManager.sCICCoinDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // The dialog is dismissed before the view check, so it is closed even if the view
                // detached while the upload ran.
                dismissLoadingDialog();

                //没有绑定视图则退出
                if (!isViewAttached()) {
                    return;
                }

                String resultMessage = resultBean.getResultMessage();

                // 成功
                if(resultBean.getResultType() == 1){
                    // The server's own message is shown when SysRes.isNotNAstring accepts it;
                    // otherwise a fixed success string resource is used.
                    if(SysRes.isNotNAstring(resultMessage)){
                        getView().showInfo(resultMessage);
                    }else {
                        showInfo(R.string.utils_text_Submission_successfully);    // 提交成功
                    }

                    getView().showUploadEditedCICCoinSuccUi(mUploadBuzObjArg,resultBean);
                }else {

                    if(SysRes.isNotNAstring(resultMessage)){
                        getView().showInfo(resultMessage);
                    }else {
                        showInfo(R.string.utils_text_Submission_Failed);      // 提交失败
                    }

                    getView().showUploadEditedCICCoinFailUi(mUploadBuzObjArg);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();

                //没有绑定视图则退出
                if (!isViewAttached()) {
                    return;
                }

                //ModelSource处理异常
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                }

                // A NoSuchElementException leaves the editor as it is, with no failure UI and no
                // message.
                if (throwable instanceof NoSuchElementException) {

                } else {
                    // The failure UI is shown before a message is chosen, so it appears even when
                    // the bad-authority helper below returns true.
                    getView().showUploadEditedCICCoinFailUi(mUploadBuzObjArg);

                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                        // The view is cast to UserBadAuthorityView, so the attached
                        // CICCoinCreatorView must also implement it or this line throws
                        // ClassCastException.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                            return;
                        }

                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        showInfo(stateMsg);

                    } else {
                        // Errors that are not ErrorCodeException only print a stack trace; no
                        // message reaches the user.
                        throwable.printStackTrace();
                    }

                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the field itself, not a copy, so callers edit the same object that will be uploaded.
     */
    public CICCoinServerInterface.UploadCICCoinArg getUploadBuzObjArg(){
        return mUploadBuzObjArg;
    }
}
