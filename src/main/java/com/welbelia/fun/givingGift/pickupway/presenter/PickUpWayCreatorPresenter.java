/*
 * Drives the screen that edits and submits one pick-up way. The constructor wraps the id in an
 * UploadPickUpWayArg. updatePickUpWayEditor hands that same object to the view to fill in, and
 * uploadEditedPickUpWay sends it through the shared data model. The outcome, success or failure,
 * goes back to the view with the same argument. The subscription is kept so detachView can cancel
 * a pending upload, and each callback checks again that a view is attached, because the reply may
 * arrive after the screen is gone.
 */
package com.welbelia.fun.givingGift.pickupway.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayDataManager;
import com.welbelia.fun.givingGift.pickupway.model.PickUpWayServerInterface;
import com.welbelia.fun.givingGift.pickupway.model.bean.ResultBean;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;

public class PickUpWayCreatorPresenter extends BasePresenter<PickUpWayCreatorView> {

    private Subscription mSubscription;
    /**
     * A single argument instance shared with the view: the editor UI, the success and failure UIs
     * and getUploadBuzObjArg all see this same object, so edits made by the view are what gets
     * uploaded.
     */
    private PickUpWayServerInterface.UploadPickUpWayArg mUploadBuzObjArg;

    public PickUpWayCreatorPresenter(String mPickUpWayId) {
        mUploadBuzObjArg = new PickUpWayServerInterface.UploadPickUpWayArg(mPickUpWayId);
    }

    @Override
    public void attachView(PickUpWayCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing when no view is attached; otherwise the view fills its editor from the shared
     * argument.
     */
    public void updatePickUpWayEditor() {

        // View 是否可用
        if (!isViewAttached()) {
            return;
        }

        getView().showPickUpWayEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedPickUpWay() {
        // View 是否可用
        if (!isViewAttached()) {
            return;
        }
        // Both callbacks dismiss this dialog as their first step, before the attachment check, so
        // the dialog is closed even when the view has detached.
        showLoadingDialog();


        mSubscription = PickUpWayDataManager.sPickUpWayDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg) // 提交结果
                .Observable()
                .subscribe(
                (ResultBean resultBean) -> {
                    dismissLoadingDialog();

                    // View 是否可用
                    if (!isViewAttached()) {
                        return;
                    }
                    String resultMessage = resultBean.getResultMessage();
                    // Any result type other than 1 counts as failure. In both branches a non-empty
                    // server message wins over the default string, e.g. type 0 with message "x"
                    // shows "x" and then the failure UI.
                    if (resultBean.getResultType() != 1){
                        // 返回说明提交失败
                        if (SysRes.isNotNAstring(resultMessage)){
                            // 如果服务器有消息
                            getView().showInfo(resultMessage);
                        } else {
                            // 如果服务器不提供消息
                            showInfo(R.string.utils_text_Submission_Failed);
                        }
                        // 提交失败，做相应的 UI 显示
                        getView().showUploadEditedPickUpWayFailUi(mUploadBuzObjArg);

                    } else {
                        // 返回说明提交成功
                        if (SysRes.isNotNAstring(resultMessage)){
                            // 如果服务器有消息
                            getView().showInfo(resultMessage);
                        } else {
                            // 如果服务器不提供消息
                            showInfo(R.string.utils_text_Submission_successfully);
                        }

                        // 提交成功，做相应的 UI 显示
                        getView().showUploadEditedPickUpWaySuccUi(mUploadBuzObjArg, resultBean);
                    }


                }, (e) -> {
                    dismissLoadingDialog();

                    // View 是否可用
                    if (!isViewAttached()) {
                        return;
                    }
                    // Errors that the common helper handles, and a NoSuchElementException from a
                    // source with no element, end here without showing the failure UI.
                    boolean dealed = ModelSourceExceptionUtils.dealCommonException(e, getView());
                    if (dealed) {
                        return;
                    }
                    if (e instanceof NoSuchElementException) {
                        return;
                    }
                    // Every remaining error shows the failure UI first, before any message is
                    // chosen.
                    getView().showUploadEditedPickUpWayFailUi(mUploadBuzObjArg);

                    // Fail
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        // The cast requires the view to also implement UserBadAuthorityView; when
                        // the helper handles the status through the view, no message is shown.
                        boolean dealErrorCodeNeedView = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus);
                        if (dealErrorCodeNeedView) {
                            return;
                        }
                        int stateCode = requestStatus.getStateCode(); // 状态,错误码
                        String stateMsg = requestStatus.getStateMsg();

                        // Otherwise the server's state message is shown as it stands.
                        showInfo(stateMsg);
                    } else {
                        // Errors without an error code show no message beyond the failure UI; only
                        // the stack trace is printed.
                        e.printStackTrace();
                    }


                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops callbacks from an upload still in flight; the null check covers a
        // detach before any upload started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PickUpWayServerInterface.UploadPickUpWayArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
