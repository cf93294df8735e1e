/*
 * Drives the edit-and-submit screen for one unit. It keeps a single upload argument built from the
 * unit id, hands it to the view for editing, and later submits that same object to the shared data
 * model. The upload runs as an RxJava subscription whose success and error callbacks close the
 * loading dialog, then branch on the server's result type or on the kind of exception to pick a
 * message and the success or failure UI. detachView cancels a still-running upload subscription.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataManager;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementCreatorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitManagementCreatorPresenter extends BasePresenter<UnitManagementCreatorView> {

    /**
     * Created once in the constructor and never replaced, so the object shown in the editor, the
     * one uploaded and the one passed to the success or failure UI are the same instance.
     */
    private UnitManagementServerInterface.UploadUnitManagementArg mUploadBuzObjArg;

    /**
     * Holds only the latest upload's subscription, because each call to uploadEditedUnitManagement
     * overwrites it.
     */
    private Subscription mSubscription;

    public UnitManagementCreatorPresenter(String UnitManagementId) {
        mUploadBuzObjArg = new UnitManagementServerInterface.UploadUnitManagementArg(UnitManagementId);
    }

    @Override
    public void attachView(UnitManagementCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateUnitManagementEditor() {
        if (!isViewAttached()) return;
        getView().showUnitManagementEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedUnitManagement() {
        if (!isViewAttached()) return;

        // The dialog is shown before subscribing and dismissed first in both callbacks, ahead of
        // the attachment check, so it closes even when the view has gone.
        showLoadingDialog();


        mSubscription = UnitManagementDataManager
                .sUnitManagementDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()

                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean additionalSourceResultType) {
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) return;

                                   String resultMessage = additionalSourceResultType.getResultMessage();
                                   // Any result type other than 1 counts as failure. The server
                                   // message is preferred, and the stock failure string is used
                                   // when SysRes.isNotNAstring rejects it.
                                   if (additionalSourceResultType.getResultType() != 1) {   //failed
                                       if (SysRes.isNotNAstring(resultMessage) )
                                           getView().showInfo(resultMessage);
                                       else
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       getView().showUploadEditedUnitManagementFailUi(mUploadBuzObjArg);
                                   } else { //success
                                       if (SysRes.isNotNAstring(resultMessage) )
                                           getView().showInfo(resultMessage);
                                       else
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       // Unlike the failure branch, this also passes the
                                       // ResultBean so the view can read the server's reply.
                                       getView().showUploadEditedUnitManagementSuccUi(mUploadBuzObjArg,additionalSourceResultType);

                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) return;

                                // When the shared helper handles the exception it returns true,
                                // and nothing else is shown here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                                    return;

                                // NoSuchElementException ends quietly, without the failure UI or
                                // any message.
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }
                                // Every other error shows the failure UI before any message.
                                getView().showUploadEditedUnitManagementFailUi(mUploadBuzObjArg);
                                if (throwable instanceof ErrorCodeException) {
                                    //show Error Code UI
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The cast requires the view to also implement
                                    // UserBadAuthorityView. When the helper deals with the code,
                                    // the state message is not shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus))
                                        return;

                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                } else {
                                    // Errors without a request status get no message, only a stack
                                    // trace.
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    /**
     * Cancels the upload only if it is still running; a finished subscription, or none at all, is
     * left alone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        //取消所有订阅 防止资源浪费
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public UnitManagementServerInterface.UploadUnitManagementArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
