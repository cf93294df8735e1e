/*
 * Drives the screen that edits and submits one building-management record. The constructor builds
 * an upload argument from the given id, updateBuildManagentEditor hands that argument to the view,
 * and uploadEditedBuildManagent sends it to the shared data model. The same argument object is
 * used for every call, so any change made to it through the view or through getUploadBuzObjArg is
 * carried into the upload. The reply is routed to a success or failure view with a message, and
 * detachView cancels a pending upload.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentCreatorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildManagentCreatorPresenter extends BasePresenter<BuildManagentCreatorView> {

    /**
     * Created once per presenter and never replaced; the editor, upload, success and failure paths
     * all receive this same instance.
     */
    private BuildManagentServerInterface.UploadBuildManagentArg mUploadBuzObjArg;

    /**
     * Holds only the most recent upload; calling uploadEditedBuildManagent again overwrites it, so
     * detachView can cancel only that newest one.
     */
    private Subscription mSubscription;

    public BuildManagentCreatorPresenter(final String switchBuildManagentId) {
        mUploadBuzObjArg = new BuildManagentServerInterface.UploadBuildManagentArg(switchBuildManagentId);
    }

    @Override
    public void attachView(BuildManagentCreatorView view) {
        super.attachView(view);
    }

    public void updateBuildManagentEditor() {
        if (!isViewAttached()) {
            return;
        }

        getView().showBuildManagentEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedBuildManagent() {
        if (!isViewAttached()) {
            return;
        }
        // Shown before subscribing; both callbacks call dismissLoadingDialog before they check
        // whether the view is still attached.
        showLoadingDialog();

        mSubscription = BuildManagentDataManager.sBuildManagentDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean Bean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = Bean.getResultMessage();
                        // Result type 1 is success; any other value, including the default 0,
                        // takes the failure branch. In both branches a server message accepted by
                        // SysRes.isNotNAstring is shown in place of the built-in text.
                        if (Bean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedBuildManagentFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedBuildManagentSuccUi(mUploadBuzObjArg, Bean);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared helper handles the exception, the callback ends without
                        // a failure view; a NoSuchElementException also ends it with nothing
                        // shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // Runs for every other error before the error code is examined, so the
                        // failure view appears even when the authority helper then takes over.
                        getView().showUploadEditedBuildManagentFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            final RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();

                            // The view is cast to UserBadAuthorityView, so on this path the
                            // attached view must implement it; when the helper reports the code as
                            // handled, no message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) BuildManagentCreatorPresenter.this.getView(), rs)) {
                                return;
                            }

                            rs.getStateCode();
                            // The server's state message is shown; exceptions that carry no error
                            // code are only printed, with no message to the user.
                            final String s = rs.getStateMsg();
                            showInfo(s);

                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean isVcDestroyed) {
        super.detachView(isVcDestroyed);
        // Cancels after the base detach, so a pending upload delivers no further callback once the
        // view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public BuildManagentServerInterface.UploadBuildManagentArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
