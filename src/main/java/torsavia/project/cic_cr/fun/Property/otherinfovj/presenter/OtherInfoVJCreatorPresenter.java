/*
 * Drives an editor screen that builds an upload argument for one user and sends it to the server.
 * The argument is made once in the constructor and kept, so the editor view, the upload call and
 * getUploadBuzObjArg all share the same object. uploadEditedOtherInfoVJ subscribes to the data
 * model's upload observable, keeps a loading dialog up until a result or an error arrives, and
 * sends the view to the success or failure UI. detachView cancels a pending upload so its
 * callbacks do not run after the view is gone.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJDataManager;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.OtherInfoVJServerInterface;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter.OtherInfoVJCreatorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**说明
 * 对象创建者 Presenter
 */
public class OtherInfoVJCreatorPresenter extends BasePresenter<OtherInfoVJCreatorView>{
    private Subscription mSubscription;
    private OtherInfoVJServerInterface.UploadOtherInfoVJArg mUploadBuzObjArg;

    /**
     * The user id goes only into the upload argument; the presenter keeps no other copy of it.
     */
    public OtherInfoVJCreatorPresenter(String UserId) {
        mUploadBuzObjArg = new OtherInfoVJServerInterface.UploadOtherInfoVJArg(UserId);
    }

    @Override
    public void attachView(OtherInfoVJCreatorView view) {
        super.attachView(view);

    }


    /**
     * Hands the view the shared argument, so the editor shows the same object that a later upload
     * sends.
     */
    public void updateOtherInfoVJEditor() {
        if (!isViewAttached()) return;
        
        getView().showOtherInfoVJEditorUI(mUploadBuzObjArg);
    }
    

    public void uploadEditedOtherInfoVJ() {
        if (!isViewAttached()) return;

        // Both callbacks dismiss this dialog before their attach check, so it is closed even if
        // the view has gone in the meantime.
        showLoadingDialog();
        // Each call replaces mSubscription, so detachView cancels only the latest upload; an
        // earlier one that is still running is not cancelled.
        mSubscription = OtherInfoVJDataManager.sOtherInfoVJDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) return;
                                   String resultMessage = resultBean.getResultMessage();
                                   // Only a result type of exactly 1 counts as success; 0,
                                   // negative numbers and every other code take the failure
                                   // branch. In both branches a server message accepted by
                                   // SysRes.isNotNAstring is shown in place of the built-in text.
                                   if(resultBean.getResultType() != 1) {//上传失败
                                       if( SysRes.isNotNAstring(resultMessage)) {
                                           getView().showInfo(resultMessage);
                                       } else {
                                           showInfo( R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showUploadEditedOtherInfoVJFailUi(mUploadBuzObjArg);
                                   } else {//上传成功
                                       if( SysRes.isNotNAstring(resultMessage)) {
                                           getView().showInfo(resultMessage);
                                       } else {
                                           showInfo( R.string.utils_text_Submission_successfully);
                                       }
                                       getView().showUploadEditedOtherInfoVJSuccUi(mUploadBuzObjArg, resultBean);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) return;

                                // The shared utility fully handles common errors, so no failure UI
                                // is shown for them.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    //如发生通用异常 则不再往下执行 直接返回
                                    return;
                                }

                                // A NoSuchElementException ends here without a message and without
                                // the failure UI.
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }
                                // This is reached for every other error. The failure UI is shown
                                // before the error code is read, so it stays on screen even when
                                // the authority helper takes over.
                                getView().showUploadEditedOtherInfoVJFailUi(mUploadBuzObjArg);

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView, or this
                                    // cast throws ClassCastException. If the helper handles the
                                    // status, no message is shown here.
                                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)) return;
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // The switch has only a default branch, so every state code
                                    // shows the server's state message.
                                    switch (stateCode) {
                                        default://其余错误 则显示返回信息
                                            showInfo(stateMsg);
                                    }
                                } else {
                                    // An error without a code only prints its stack trace; the
                                    // user sees the failure UI but no message.
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a detach that happens before any upload was started.
        if (mSubscription != null &&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    //|||============================================================================
    //||| $Region get/set
    //|||============================================================================

    public OtherInfoVJServerInterface.UploadOtherInfoVJArg getUploadBuzObjArg() {
        // Returns the same argument object that the editor is given and that the upload sends.
        return mUploadBuzObjArg;
    }
}
